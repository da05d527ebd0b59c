/*
 * Single callback that tells the implementer to reload its content.
 */
package unnamed;

public interface NoteListener {
	public void reload();
}
