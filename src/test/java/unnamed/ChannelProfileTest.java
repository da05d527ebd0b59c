package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The channel profiles (ItemCatalog) an MC device reads its defaults and item access from.
 */
class ChannelProfileTest
{
  @Test
  void everyProfileGivesTheDeviceDefaults()
  {
    // Profiles 0 to 12 inclusive must all exist.
    for (int profile = 0; profile <= 12; profile++)
    {
      ItemCatalog catalog = MCDeviceSection.profileFor(profile);
      // The catalog's min count carries the retries and its max value the timeout, which must lie
      // in 200..1000.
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
    // With scaling type 2 the same item is only greyed.
    assertSame(Priority.MEDIUM, catalog.getAccessLevel(6, 3, 0, 2));
  }

  @Test
  void blockProfileOffersNoHighLowScaling()
  {
    ItemList types = BlockConfig.getInstance().getScalingTypes(0);
    // A checked entry is a scaling type the block profile offers: type 2 is offered, type 1 is
    // not.
    assertFalse(types.findItemByValue(1).isChecked());
    assertTrue(types.findItemByValue(2).isChecked());
  }
}
