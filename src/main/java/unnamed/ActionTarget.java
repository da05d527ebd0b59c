package unnamed;

/**
 * Takes numbered actions, either at once or posted for later.
 */
public interface ActionTarget {
	/**
	 * Runs the action within this call.
	 */
	void handleAction(int actionType);

	/**
	 * Queues the action to run after this call returns.
	 */
	void postAction(int actionType);
}
