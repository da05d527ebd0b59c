package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 15, log in and out: picking a configured user on the login page logs that user in (the
 * status bar's login button names them); picking the locked user logs out.
 */
class LoginJobTest {
	@Test
	void operatorLogsInAndOut() throws Exception {
		Platform window = OnlineFixture.start();
		LoginSection login = LoginSection.instance;
		AccessSection users = login.recorderDescriptor.securityStore;

		login.selectUser(1, "");
		assertEquals(1, AccessSection.selectedUser);
		assertEquals(users.getUsername(1), window.getInfoPanel().loginButton.text);

		login.selectUser(0, "");
		assertEquals(0, AccessSection.selectedUser);
		assertEquals(users.getUsername(0), window.getInfoPanel().loginButton.text);
	}
}
