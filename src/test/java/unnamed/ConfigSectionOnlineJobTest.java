package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Component;
import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Job 19 online: a configuration section opened from the Config menu takes a new value in its view
 * and its Apply key accepts it into the configuration, under a new configuration version.
 */
class ConfigSectionOnlineJobTest {
	@Test
	void systemSectionValueIsApplied() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.onWindow(() -> window.showOperatorPage("ENUM_SystemSection"));
		MenuScreen page = (MenuScreen) window.currentPage;
		ConfigSectionEditor section = (ConfigSectionEditor) page.current;
		int version = MivirioUIClient.sectionDatabase.getConfigVersion();

		// View 0 is the area name field.
		ViewCell areaName = (ViewCell) page.views.elementAt(0);
		areaName.notifyListeners("Plant A"); // as the edited field reports it
		Component apply = null;
		for (Component key : page.optionKeys.getComponents()) {
			if ("apply".equals(key.getName())) apply = key;
		}
		section.actionPerformed(new ActionEvent(apply, 0, ""));

		assertEquals("Plant A", section.getValue(0).toString());
		// After Apply the section holds the new value and no longer counts as edited.
		assertEquals(false, section.edited());
		// Accepting the change gives the configuration a new version.
		assertNotEquals(version, MivirioUIClient.sectionDatabase.getConfigVersion());
		// Going back home lets later tests start from the home page.
		OnlineFixture.onWindow(window::showHome);
	}
}
