package unnamed;

/**
 * Mixin interface for objects that can be refreshed.
 * 
 */
public interface Refreshable2
{
	/**
	 * Reinitialise all child components.
	 */
	public abstract void refresh();
}
