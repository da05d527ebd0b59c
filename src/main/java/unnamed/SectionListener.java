/*
 * Single-method callback that receives a section event as an ItemPair.
 */
package unnamed;

public interface SectionListener {
	public abstract void handleEvent(ItemPair event);
}
