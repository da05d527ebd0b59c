/*
 * Interface with two operations: seek to a long offset, and reload.
 */
package unnamed;

public interface PageSource
{
	void seek(long offset);
	void reload();
}
