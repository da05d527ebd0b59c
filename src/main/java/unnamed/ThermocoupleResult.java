package unnamed;

/**
 * One failed thermocouple: its point name and reason code. Code 45 means the use count was
 * exceeded; any other code means the time was exceeded.
 */
public final class ThermocoupleResult {

	public String tcName;
	public int    failureReason;
	
	/**
	 * Create an instance using the specified parameters.
	 */
	public ThermocoupleResult(String pointTag,int reason) {
		tcName = pointTag;
		failureReason = reason;
	}
	
	/**
	 * Create an instance using default values.
	 */
	public ThermocoupleResult() {
		// Uses a single space rather than an empty name.
		tcName = " ";
		failureReason = 0;
	}

}
