package unnamed;

/**
 * An adapter implementation for the status listener interface
 *
 */
public abstract class StatusAdapter implements StatusListener
{
	/**
	 * an empty stub for the setEnabled method
	 */
	public void setEnabled (boolean value) {}
	
	/**
	 * an empty stub for the setDisabled method
	 */
	public void setDisabled (boolean value) {}
	
	/**
	 * an empty stub for the setStatusCode method
         * @param code
	 */
        public void setStatusCode (int code){}
	
	}
