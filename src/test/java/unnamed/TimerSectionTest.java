package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import mivirio.recorder.enum_.ENUM_TimerDateList;
import mivirio.recorder.enum_.ENUM_TimerMonthList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Timers: a TIMER block written by one section is read by another, its start date changed through
 * the section's items and written back; a day the month does not have is cut to its last day.
 */
class TimerSectionTest
{
  @BeforeAll
  static void offline()
  {
    CounterSectionTest.offline();
  }

  @AfterAll
  static void online()
  {
    CounterSectionTest.online();
  }

  static TimerSection section() throws Exception
  {
    OptionsSection options = CounterSectionTest.options("TIMERS", "1");
    return new TimerSection(options.getDatabase(), options.getDatabase(), options);
  }

  static String write(TimerData timer) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    // The header is given in pieces that make the TIMER block's name. The same call writes each
    // block that is compared below.
    timer.save(writer, new String[] { "[TIMER_{1}", TimerSection.sectionKey, "1]" }, 7, TimerSection.sectionKey);
    writer.flush();
    return bytes.toString("ISO-8859-1");
  }

  static ItemList choice(ItemList list, int value)
  {
    list.selectByValue(value);
    return list;
  }

  @Test
  void dayPastTheMonthIsCutWhenReadBack() throws Exception
  {
    TimerSection section = section();
    // A fresh section's own block is read back first; false is the expected result.
    assertFalse(section.validate(CounterSectionTest.firstBlock(write(section.timers[0]))));
    section.setValue(choice(ENUM_TimerMonthList.getList(), 4), 9);    // timer item 8: month (April)
    // Day 31 in April, a month that has only 30 days.
    section.setValue(choice(ENUM_TimerDateList.getList(), 31), 8);    // timer item 7: day
    // initialise carries the changed items into the timer before it is written.
    section.initialise();
    String written = write(section.timers[0]);

    TimerSection reread = section();
    assertFalse(reread.validate(CounterSectionTest.firstBlock(written)));
    assertEquals(4, ((ItemList)reread.getValue(9)).getSelectedValue());
    // April has 30 days, so day 31 comes back as 30.
    assertEquals(30, ((ItemList)reread.getValue(8)).getSelectedValue());
  }
}
