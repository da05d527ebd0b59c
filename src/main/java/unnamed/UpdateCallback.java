package unnamed;

/**
 * Told by ClientContext at the end of each recorder update cycle.
 */
public interface UpdateCallback {
	/**
	 * Called once per recorder update cycle, after that cycle's work.
	 */
	void onUpdate();
}
