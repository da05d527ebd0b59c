package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 15, log in and out: picking a configured user on the login page logs that user in (the
 * status bar's login button names them); picking the locked user logs out. A wrong password typed
 * on the login page is refused with a message, painted, while the page goes on taking input.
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

	@Test
	void wrongPasswordIsRefusedWhileThePageTakesInput() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		LoginSection login = LoginSection.instance;
		MenuScreen.showLogin(MivirioUIClient.createDataManager().getParameterScreenContext("LoginSection"));
		ViewCell user = login.getParameter(0); // the engineer picked from the list
		((ItemList) user.getValue()).selectByValue(2);
		login.setParameter(user, 0);
		((MenuScreen) window.currentPage).refresh();
		OnlineFixture.waitFor(() -> NoteJobTest.fields(window.pagePanel).size() == 1);
		NoteJobTest.type(NoteJobTest.fields(window.pagePanel).get(0), "123");

		OnlineFixture.waitFor(() -> window.frame.getTopMessage() instanceof ErrorDialog);
		ErrorDialog refusal = (ErrorDialog) window.frame.getTopMessage();
		assertTrue(refusal.getStage() == 3 && refusal.window.isModified(), "the refusal is painted");
		assertFalse(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
			.anyMatch(f -> f.getMethodName().equals("commitText")), "a thread waits on the refusal in the field's commit");
		refusal.finish();
		assertEquals(0, AccessSection.selectedUser);
		window.showHome();
	}
}
