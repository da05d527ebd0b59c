/*
 * Callback receiving a timestamp, an index and a time-cache selection.
 */
package unnamed;

public interface ValueListener5 {
	void setTimestamp (long timestamp);
	
	void setIndex (int arg);
	
	void setSelection (TimeCache cache);
}
