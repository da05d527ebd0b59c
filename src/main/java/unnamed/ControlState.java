/*
 * Declares open, close, flush and release operations plus a readiness check.
 */
package unnamed;

public interface ControlState
{
	void open();

	void close();

	void flush();

	void release();

	boolean isReady();
}
