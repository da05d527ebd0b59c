package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

// shows the group name and the screen title in the window title
public class ScreenTitle
		extends GroupViewAdapter {
	public final ScreenPanel screen;
	public String screenName;
	public int screenNumber;
	public String subtitle;
	public GroupConfig groupConfig;

	public ScreenTitle(ScreenPanel screen,
					   String screenName,
					   int screenNumber) {
		this.screen = screen;
		this.screenName = screenName;
		this.screenNumber = screenNumber;
		groupConfig =
				(GroupConfig)MivirioUIClient.session.getConfigItem("GroupConfig_",
						1000,
						String.valueOf(MivirioUIClient.mainWindow.getCurrentGroupIndex() + 1));
		groupConfig.applyTo(this,
				this);
	} // end of ScreenTitle constructor

	public void release() {
		if( groupConfig != null ) {
			groupConfig.removeListener(this);
			groupConfig = null;
		}
	} // end of release()

	/**
	 * Shows "<group> · <screen name>", or the user screen text plus the number when the name is
	 * empty; screenName must not be null.
	 */
	public void updateTitle() {
		String myTitle = "";
		if( this.subtitle != null )
			myTitle += subtitle + " " + /*interpunct*/
					"\u00b7" + " ";
		String screen;
		if( screenName.length() < 1 )
			screen = myTitle + ResourceCache.getStringOrKey("ENUM_viewUserScreen") +
					screenNumber;
		else
			screen = myTitle + screenName;
		MivirioUIClient.mainWindow.setStatusText(screen);
	} // end of updateTitle

	// called with the group name
	public void setName(String subtitle) {
		this.subtitle = subtitle;
		updateTitle();
	} // end of setName
}
