package unnamed;

/**
 * Receives replies from the group batch service for one UiHandle.
 */
public final class ServiceListener implements unnamed.ValueHandler {

	public final UiHandle theAx;
	
	private ServiceListener(UiHandle implicitArgumnet) {
		this.theAx = implicitArgumnet;
	}


	public void handleEvent(BatchInfo vv) {
		/* Ignore */
	}

	/**
	 * The text reply ends the wait in runLifeCheck. The point list is set before verifying is
	 * cleared, so the polling thread reads this reply's pointList.
	 */
	public void handleText(String text) {
		UiHandle.setPointList(theAx, text);
		UiHandle.setVerifying(theAx, false);
	}

	public ServiceListener(UiHandle owner, AccessTag tag) {
		this(owner);
	}

}
