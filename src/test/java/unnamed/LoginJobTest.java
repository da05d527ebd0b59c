package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 15, log in and out: picking a configured user on the login page logs that user in (the
 * status bar's login button names them); picking the locked user logs out. On the recorder (hover
 * select) the pointer over the login page's password field gives it the input. A wrong password
 * typed on the login page is refused with a message, painted, while the page goes on taking input.
 * A window takes the keyboard focus the toolkit gives it after start-up (the main window's own may come
 * that late), so a typed PIN reaches the page.
 */
class LoginJobTest {
	@Test
	void operatorLogsInAndOut() throws Exception {
		Platform window = OnlineFixture.start();
		LoginSection login = LoginSection.instance;
		AccessSection users = login.recorderDescriptor.securityStore;

		// The login button's text follows the selected user.
		login.selectUser(1, "");
		assertEquals(1, AccessSection.selectedUser);
		assertEquals(users.getUsername(1), window.getInfoPanel().loginButton.text);

		// User 0 is the locked user, so picking it logs out.
		login.selectUser(0, "");
		assertEquals(0, AccessSection.selectedUser);
		assertEquals(users.getUsername(0), window.getInfoPanel().loginButton.text);
	}

	@Test
	void passwordFieldTakesTheHoverOnTheRecorder() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		OnlineFixture.onWindow(() -> NavigationJobTest.click(window.getInfoPanel().loginButton));
		OnlineFixture.waitFor(() -> window.currentPage instanceof MenuScreen);
		DropDownList user = dropDown(window.pagePanel);
		user.notifyValueChanged(2); // the engineer: his password field shows
		OnlineFixture.waitFor(() -> NoteJobTest.fields(window.pagePanel).size() == 1);
		TextInputField password = NoteJobTest.fields(window.pagePanel).get(0);
		// hoverSelect is static; the finally block turns it off and returns to the group page so
		// later tests start plain.
		ClientFlags.hoverSelect = true;
		try {
			password.mouseEntered(new MouseEvent(password, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
			assertTrue(password.isFocusTraversable());
			password.mouseExited(new MouseEvent(password, MouseEvent.MOUSE_EXITED, 0, 0, 50, 50, 0, false));
		} finally {
			ClientFlags.hoverSelect = false;
			OnlineFixture.onWindow(() -> window.selectGroupAndButtonOnly(window.groupIndex, 0));
		}
	}

	@Test
	void windowTakesTheFocusTheToolkitGivesIt() throws Exception {
		OnlineFixture.start();
		Frame other = new Frame();
		other.setBounds(0, 0, 50, 50);
		other.setVisible(true);
		OnlineFixture.waitFor(other::isFocused);
		// Read once, then the window is hidden before the assertion so a failure does not leave it
		// shown.
		boolean focused = other.isFocused();
		other.setVisible(false);
		assertTrue(focused, "the toolkit's focus reaches a window after start-up");
	}

	/**
	 * Depth first; returns the first DropDownList found, or null if there is none.
	 */
	static DropDownList dropDown(java.awt.Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof DropDownList) return (DropDownList) k;
			DropDownList inside = k instanceof java.awt.Container ? dropDown((java.awt.Container) k) : null;
			if (inside != null) return inside;
		}
		return null;
	}

	@Test
	void wrongPasswordIsRefusedWhileThePageTakesInput() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		LoginSection login = LoginSection.instance;
		OnlineFixture.onWindow(() -> MenuScreen.showLogin(MivirioUIClient.createDataManager().getParameterScreenContext("LoginSection")));
		ViewCell user = login.getParameter(0); // the engineer picked from the list
		((ItemList) user.getValue()).selectByValue(2);
		// Writes the changed selection back so the page shows that user's password field.
		login.setParameter(user, 0);
		OnlineFixture.onWindow(() -> ((MenuScreen) window.currentPage).refresh());
		OnlineFixture.waitFor(() -> NoteJobTest.fields(window.pagePanel).size() == 1);
		// "123" is refused as the password.
		NoteJobTest.type(NoteJobTest.fields(window.pagePanel).get(0), "123");

		OnlineFixture.waitFor(() -> window.frame.getTopMessage() instanceof ErrorDialog);
		ErrorDialog refusal = (ErrorDialog) window.frame.getTopMessage();
		assertTrue(refusal.getStage() == 3 && refusal.window.isModified(), "the refusal is painted");
		// No thread may be left waiting in commitText, so the field goes on taking input while the
		// refusal shows.
		assertFalse(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
			.anyMatch(f -> f.getMethodName().equals("commitText")), "a thread waits on the refusal in the field's commit");
		// Dismissed with no user logged in; the selection stays 0.
		refusal.finish();
		assertEquals(0, AccessSection.selectedUser);
		OnlineFixture.onWindow(window::showHome);
	}
}
