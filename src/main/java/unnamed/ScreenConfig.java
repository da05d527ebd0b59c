package unnamed;

import mivirio.recorder.BridgeActiveXJNI;

/**
 * Screen configuration data, that is screen enable flags, home page, and enable display.
 */
public class ScreenConfig {
	public boolean enableDisplay;
	public int homePage;			// index of page to display when group is displayed
	public int savedHomePage;		// saved copy of home page
	public boolean[] enableScreens;	// flags for enabling/disabling screen types

	public ScreenConfig() {
		enableDisplay = true;
		homePage = 0;
		savedHomePage = 0;
		// Indexes 0 to 5 are system screens and 6 to 29 are user screens. New configs enable only
		// the system screens.
		enableScreens = new boolean[30];

		//enable the system screens/tabs
		int i;
		for (i = 0; i < 6; i++) {
			enableScreens[i] = true;
		}
		//disable the user screens/tabs
		while (i < enableScreens.length) {
			enableScreens[i++] = false;
		}
	}
	public ScreenConfig(final ScreenConfig c) {
		this.enableDisplay = c.enableDisplay;
		this.homePage = c.homePage;
		// The saved home page is taken from the copied home page, not from c.savedHomePage.
		this.savedHomePage = this.homePage;
		this.enableScreens = new boolean[c.enableScreens.length];
		System.arraycopy(c.enableScreens, 0, this.enableScreens, 0, c.enableScreens.length);
	}
	public boolean getEnableDisplay() {
		return enableDisplay;
	}
	public void setEnableDisplay(final boolean enableDisplay) {
		this.enableDisplay = enableDisplay;
	}
	/**
	 * Everything is cleared, including enableDisplay, unlike the constructor, which turns the
	 * display and system screens on.
	 */
	public void reset() {
		enableDisplay = false;
		homePage = 0;
		savedHomePage = 0;
		for (int i = 0; i < enableScreens.length; i++)
			enableScreens[i] = false;
	}
	public boolean isScreenEnabled(final int i) {
		return i < 0 || i >= enableScreens.length ? false : enableScreens[i];
	}
	public void setScreenEnabled(final int i, final boolean b) {
		if (i >= 0 && i < enableScreens.length)
			enableScreens[i] = b;
	}
	public void setEnableScreens(final boolean[] enableScreens) {
		this.enableScreens = null;
		this.enableScreens = new boolean[enableScreens.length];
		System.arraycopy(enableScreens, 0, this.enableScreens, 0, enableScreens.length);
	}
	public boolean[] getEnableScreens() {
		return enableScreens;
	}
	/**
	 * Only when debug logging is on, the home page is read from the bridge and then validated.
	 * Otherwise the stored value is returned unchanged.
	 */
	public int resolveHomePage() {
		// Read home page from the bridge; -1 restores the saved home page
		if (ClientFlags.debugLogging) {
			int p = BridgeActiveXJNI.getInstance().getHomeView();
			if (p == -1)
				homePage = savedHomePage;
			else
				homePage = p;
			validateHomePage();
		}
		return homePage;
	}
	public int getHomePage() {
		return homePage;
	}
	/**
	 * Each explicit set also updates the saved copy, which resolveHomePage restores when the
	 * bridge returns -1.
	 */
	public void setHomePage(final int homePage) {
		this.homePage = homePage;
		this.savedHomePage = this.homePage;
	}
	public String toString() {
		String s = "EnableDisplay=" + enableDisplay
			+ ", HomePage=" + homePage
			+ ", EnableScreens=" + enableScreens.length;
		for (int i = 0; i < enableScreens.length; i++)
			s += (enableScreens[i] ? ",1" : ",0");
		return s;
	}
	//---------------------------------------------------------------------------------------------
	/**
	 * Ensures that the home page is enabled. If this group does not have the current home page enabled
	 * (i.e., off), then it loops until it finds an enabled screen, and if there is none, it enables and
	 * uses the first screen.
	 */
	public void validateHomePage() {

		if( enableScreens == null )
		{
			return;
		}

		// An out of range or disabled home page moves to the first enabled screen. If no screen is
		// enabled, screen 0 is turned on and used.
		if (homePage >= enableScreens.length || !enableScreens[homePage]) {
			homePage = 0;
			while (homePage < enableScreens.length && !enableScreens[homePage])
				homePage++;
			if (homePage >= enableScreens.length) {
				homePage = 0;
				enableScreens[0] = true;
			}
		}
	}
}
