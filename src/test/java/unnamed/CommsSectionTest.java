package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Email: the mail server block and an email block written by the section are read by another,
 * which then holds the same server, recipient list and email; an email edited after reading is
 * written with the wire id it was read with; a number of recipient lists outside 0..5 is refused.
 */
class CommsSectionTest
{
  @BeforeAll
  static void offline()
  {
    // The offline switch is undone after all tests, so other classes see the online state again.
    CounterSectionTest.offline();
  }

  @AfterAll
  static void online()
  {
    CounterSectionTest.online();
  }

  static CommsSection section() throws Exception
  {
    OptionsSection options = CounterSectionTest.options("MESSAGES", "1");
    return new CommsSection(options.getDatabase(), options.getDatabase(), options);
  }

  /** Hands every block of the text to the section, as the configuration reader does. */
  static boolean readAll(LimitedValueField section, String text) throws Exception
  {
    // The header line is prepended because TokenReader refuses a stream that does not start with
    // it; readRecord then consumes that line.
    TokenReader reader = new TokenReader(new BufferedInputStream(new ByteArrayInputStream(("HEADER,34\n" + text).getBytes("ISO-8859-1"))), "HEADER");
    reader.readRecord(new Vector());
    boolean unrecognised = false;
    int state = 0;
    // readRecords returns -1 after the last block; an empty block is skipped, not validated.
    while (state != -1)
    {
      Vector block = new Vector();
      state = reader.readRecords(block);
      if (block.size() > 0)
        unrecognised |= section.validate(block);
    }
    return unrecognised;
  }

  /** Applies the section's edits and writes it, as saving the configuration does. */
  static String written(CommsSection section) throws Exception
  {
    section.initialise();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    section.saveTo(writer);
    writer.flush();
    return bytes.toString("ISO-8859-1");
  }

  @Test
  void serverListAndEmailWrittenAndReadBack() throws Exception
  {
    CommsSection section = section();
    section.setValue("smtp.example", 0);
    section.setValue(new Integer(2525), 1);
    // Item 5 is the number of recipient lists, limited to 0..5; items 6 and 7 belong to the first
    // list.
    section.setValue(new Integer(1), 5);                    // one recipient list
    section.setValue("Ops", 6);                             // its tag
    section.setValue("ops@example", 7);                     // its first recipient
    section.setValue("Daily", CommsSection.ITEMS);          // email item 0: descriptor
    String saved = written(section);

    CommsSection reread = section();
    assertFalse(readAll(reread, saved));
    assertEquals("smtp.example", reread.getValue(0));
    assertEquals(new Integer(2525), reread.getValue(1));
    assertEquals("ops@example", reread.getValue(7));
    assertEquals("Daily", reread.getValue(CommsSection.ITEMS));
    assertEquals("Ops", reread.getRemoteList().getItem(0).getName());
  }

  @Test
  void editedEmailKeepsTheWireIdItWasReadWith() throws Exception
  {
    CommsSection section = section();
    section.setValue("Daily", CommsSection.ITEMS);
    String saved = written(section);

    CommsSection reread = section();
    // The section wrote block and wire id 0; turning both into 12 checks that the next write keeps
    // the id that was read rather than giving a new one.
    assertFalse(readAll(reread, saved.replace("BLOCK,0,", "BLOCK,12,").replace("WIRE,0,", "WIRE,12,")));
    reread.setValue("Weekly", CommsSection.ITEMS);
    assertTrue(written(reread).contains("BLOCK,12,#(EMAIL-000),MAIL_000,G,MAIL,1,9,Weekly,"));
  }

  @Test
  void recipientListCountOutsideTheListsIsRefused() throws Exception
  {
    CommsSection section = section();
    // Error code 6 refuses a count above 5 and code 7 a count below 0.
    assertEquals(6, assertThrows(SectionDatabaseException.class, () -> section.setValue(new Integer(6), 5)).errorCode);
    assertEquals(7, assertThrows(SectionDatabaseException.class, () -> section.setValue(new Integer(-1), 5)).errorCode);
  }
}
