package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 15, change password: the engineer gives himself a new password in the Access section and
 * applies it; after logging out the old password is refused and the new one logs him in.
 */
class ChangePasswordJobTest {
	@Test
	void newPasswordReplacesTheOldOne() throws Exception {
		OnlineFixture.start();
		OnlineFixture.okErrors();
		LoginSection login = LoginSection.instance;
		login.selectUser(2, "100");
		SectionDatabase security = MivirioUIClient.sectionDatabase.getSecurityDb();

		ViewCell user = security.getDataItem(1, 0);
		ItemList users = (ItemList) user.getValue();
		// Selecting user 2 in the user list and notifying it makes the following password items
		// apply to that user.
		users.selectByValue(2);
		user.notifyListeners(users);
		// Items 2 and 3 both receive the same new password.
		security.getDataItem(1, 2).notifyListeners("2468");
		security.getDataItem(1, 3).notifyListeners("2468");
		security.acceptChanges(AuditTrailLog.open());

		// Logging in as user 0 with no password logs user 2 out, so each following login is
		// checked afresh.
		login.selectUser(0, "");
		login.selectUser(2, "100");
		// A refused login leaves user 0 selected.
		assertEquals(0, AccessSection.selectedUser, "old password refused");
		login.selectUser(2, "2468");
		assertEquals(2, AccessSection.selectedUser, "new password accepted");
	}
}
