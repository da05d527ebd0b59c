package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Vector;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import org.junit.jupiter.api.Test;

/**
 * The channel profiles (ItemCatalog) an MC device reads its defaults and item access from, and the
 * MC device section's slots that found devices are assigned to.
 */
class ChannelProfileTest
{
  @Test
  void everyProfileGivesTheDeviceDefaults()
  {
    for (int profile = 0; profile <= 12; profile++)
    {
      ItemCatalog catalog = MCDeviceSection.profileFor(profile);
      assertEquals(3, catalog.getMinCount().intValue(), "retries of profile " + profile);
      int timeout = catalog.getMaxValue().intValue();
      assertTrue(timeout >= 200 && timeout <= 1000, "timeout of profile " + profile);
    }
  }

  @Test
  void channelSettingsAccessFollowsTheFormatColumn()
  {
    ItemCatalog catalog = ChannelSettings.getInstance();
    // an unknown format code reads no column: greyed
    assertSame(Priority.MEDIUM, catalog.getAccessLevel(0, 3, 0, 0));
    // item 6 is hidden unless the scaling type is 2 or 5
    assertSame(Priority.HIGH, catalog.getAccessLevel(6, 3, 0, 1));
    assertSame(Priority.MEDIUM, catalog.getAccessLevel(6, 3, 0, 2));
  }

  @Test
  void blockProfileOffersNoHighLowScaling()
  {
    ItemList types = BlockConfig.getInstance().getScalingTypes(0);
    assertFalse(types.findItemByValue(1).isChecked());
    assertTrue(types.findItemByValue(2).isChecked());
  }

  @Test
  void declinedClearWarningAssignsNoDevice() throws Exception
  {
    Platform window = OnlineFixture.start();
    // the recorder's configuration, with options that fit two device slots
    SectionDatabase config = MivirioUIClient.sectionDatabase.getConfigDb();
    SectionDatabase access = MivirioUIClient.sectionDatabase.getSecurityDb();
    Vector fitted = new Vector();
    fitted.addElement(CounterSectionTest.record("MCDEVICE", "0", "999", "0", "0", "2", "0", "k"));
    OptionsSection options = new OptionsSection(config, access, fitted, null);
    MCDeviceSection section = new MCDeviceSection(config, access, options);
    OnlineFixture.onWindow(() -> window.showContextPage(section));
    NetworkDescriptor found = new NetworkDescriptor();
    found.descriptor = "Found device";
    found.ipAddress = "192.168.1.20";
    found.mbAddress = 5;
    String text = ResourceCache.getString("DEVICE_PreGlobalAutoScanWarningMessage");
    new Thread(() -> {
      try
      {
        OnlineFixture.waitFor(() -> window.frame.getTopMessage() instanceof ErrorDialog && window.frame.getTopMessage().getStage() == 3
                                    && text.equals(((ErrorDialog)window.frame.getTopMessage()).message));
        MessageDialog warning = ((ErrorDialog)window.frame.getTopMessage()).dialog;
        warning.actionPerformed(new ActionEvent(warning.buttons[10], ActionEvent.ACTION_PERFORMED, ""));  // Cancel
      }
      catch (InterruptedException ignored)
      {
      }
    }).start();
    // Apply in the auto-detect dialog with overwrite ticked, as its button press runs it
    OnlineFixture.onWindow(() -> section.assignSlaves(new boolean[] { true }, new NetworkDescriptor[] { found }, true));
    assertFalse(section.sections[0].isOnline(), "the declined warning leaves slot 1 unassigned");
  }
}
