/*
 * Takes one call per diagnostics value: the three update rates as doubles, the status as a boolean
 * and every other counter as an int. DiagnosticView implements it and keeps each call's value in
 * its own row.
 */
package unnamed;

/**
 * Told each M-COMMs diagnostics value of a McDiagnosticsValue block.
 */
public interface DataWriter {
	void setActualFast(double value);
	void setActualMedium(double value);
	void setActualSlow(double value);
	void setAddress(int value);
	void setStatus(boolean value);
	void setLastStatus(int value);
	void setTotalReq(int value);
	void setRejectedReq(int value);
	void setGoodResponses(int value);
	void setIllegalFunc(int value);
	void setGatewayPath(int value);
	void setGatewayTarget(int value);
	void setIllegalAddress(int value);
	void setIllegalValue(int value);
	void setSlaveFailure(int value);
	void setTimeouts(int value);
	void setMasterRejects(int value);
	void setRetries(int value);
	void setLinkErrorCount(int value);
	void setLoopBackTest(int value);
}
