/*
 * Thread that repeats a key: after startRepeat, it waits one second and then calls the handler
 * with KEY_PRESSED for that key every 125 ms until repeatKey is null, then suspends itself.
 * shutdown ends the loop and clears the handler.
 */
package unnamed;

import java.awt.event.KeyEvent;

public final class KeyRepeater extends Thread {

	public FileEventListener handler = null;
	public KeyCell repeatKey;
	public boolean running = true;

	/**** Constructor ****/

	public KeyRepeater() {
		super("RepeatKey");
		this.repeatKey = null;
	}

	/**** EventListener ****/

	public void setHandler(FileEventListener handler) {
		this.handler = handler;
	}

	/**** RepeatKey ****/

	public void startRepeat(KeyCell keyCode) {
		this.repeatKey = keyCode;
		// Wake the thread from its sleep or suspension.
		interrupt();
		resume();
	}

	public void shutdown() {
		repeatKey = null;
		running = false;
	}

	public void run() {
		while ( running ) {
			try {
				Thread.sleep(1000L);
				// When startRepeat interrupts a sleep, the first catch absorbs it and the outer
				// loop starts the one-second wait again.
				while ( repeatKey != null ) {
					Thread.sleep(125L);
					handler.onEvent(KeyEvent.KEY_PRESSED,repeatKey);
				}
				suspend();
			} catch ( Exception e ) {
			} catch ( Throwable t ) {
				ErrorLog.logError("Error actioning VK Repeat:",t);
				ErrorLog.exit(-1);
			}
		}
		this.handler = null;
		repeatKey = null;
	}
}
