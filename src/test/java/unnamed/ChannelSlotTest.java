package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A channel's alarms: an alarm block read by the channel, changed through the channel's items and
 * written back.
 */
class ChannelSlotTest
{
  @BeforeAll
  static void logToTemp()
  {
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
  }

  static ChannelSlot channelWithOneAlarm() throws Exception
  {
    ChannelSlot channel = new ChannelSlot(0, UserLinSectionTest.options("AC", 1), null, 0, null);
    Vector block = new Vector();
    block.addElement(UserLinSectionTest.record("[CHANNEL_{1}_ALARM_{3}", "2", "1", "1", "1]"));
    // section 1: type 1, mode 1, reference 0, hysteresis 0.5, threshold 50, analogue
    block.addElement(UserLinSectionTest.record("BLOCK", "12", "#(CH-0)&(AL-0)", "AL000_00", "G", "ALM_TPL",
                                               "1", "7", "1", "1", "0", "0.5", "50", "0", "#(000)*AL+00"));
    block.addElement(UserLinSectionTest.record("WIRE", "13", "#(CH-0)&(AL-0)", "AL000_00", "ALARM", "0", "ALM_STAT", "IN", "#(000)*AL+00"));
    // validate returns true for an unrecognised block; false means the channel took all three
    // records.
    assertFalse(channel.validate(block));
    return channel;
  }

  @Test
  void alarmReadChangedAndWrittenBack() throws Exception
  {
    ChannelSlot channel = channelWithOneAlarm();
    // PARAMS + n addresses alarm item n; 75 replaces the threshold of 50 that was read in.
    channel.setValue(new Double(75.0), ChannelSlot.PARAMS + 11);   // alarm item 11: threshold
    // initialise applies the edited value before the block is written, as saving does.
    channel.initialise();

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    // 30 is the block number a changed alarm is given, as the expected BLOCK line shows; "2" is
    // the version field.
    channel.writeBlock(writer, new String[] { "[CHANNEL_{1}", "2", "1]" }, 30, "2");
    writer.flush();
    String[] lines = bytes.toString("ISO-8859-1").split("\n");
    // the channel's own block (lines 0 and 1) comes first
    assertEquals("[CHANNEL_{1}_ALARM_{3},2,1,1,1]", lines[2]);
    // a changed alarm takes a new block number; its wire number stays
    assertEquals("BLOCK,30,#(CH-0)&(AL-0),AL000_00,G,ALM_TPL,1,7,1,1,0,0.5,75,0,#(000)*AL+00", lines[3]);
    assertEquals("WIRE,13,#(CH-0)&(AL-0),AL000_00,ALARM,0,ALM_STAT,IN,#(000)*AL+00", lines[4]);
  }

  @Test
  void negativeThresholdIsRaisedToZero() throws Exception
  {
    ChannelSlot channel = channelWithOneAlarm();
    channel.setValue(new Double(-5.0), ChannelSlot.PARAMS + 11);
    // The value read back is 0.0, not the -5 that was set.
    assertEquals(new Double(0.0), channel.fetchValue(ChannelSlot.PARAMS + 11));
  }
}
