/*
 * Callbacks for status changes; StatusHandler turns each code into display text and refreshes the
 * page.
 */
package unnamed;

/**
 * Receives status changes.
 *
 */
public interface StatusListener
{
	void setEnabled (boolean value);
	
	void setDisabled (boolean value);
	
        /**
         * StatusHandler maps codes 0 to 4 to text; any other code shows Unknown.
         */
        void setStatusCode (int code);
	}
