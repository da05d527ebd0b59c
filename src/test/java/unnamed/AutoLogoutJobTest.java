package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 15, auto-logout: when the login timer of the main window runs out, the logged-in user is
 * logged out and the status bar names the locked user again.
 */
class AutoLogoutJobTest {
	@Test
	void loginTimerLogsTheUserOut() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		LoginSection.instance.selectUser(2, "100");
		assertEquals(2, AccessSection.selectedUser);

		// Expiring the timer directly avoids waiting out its delay; the logout is then waited for
		// rather than assumed to be immediate.
		window.timeoutTimer.timerExpired();
		OnlineFixture.waitFor(() -> AccessSection.selectedUser == 0);
		assertEquals(0, AccessSection.selectedUser);
		assertEquals(LoginSection.instance.recorderDescriptor.securityStore.getUsername(0),
				window.getInfoPanel().loginButton.text);
	}
}
