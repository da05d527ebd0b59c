/*
 * Builds maths sections over an empty config database, with options for one MATHS channel. One
 * section gets a new name and constant and is committed. Its first item is saved, the output is
 * split into comma records, and a fresh section validates that block and must give back the same
 * name and constant. Setting index 0 must fail with error code 6.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import mivirio.recorder.sdb.SectionDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Maths channels: a channel changed through the section's items, taken as the database takes
 * edits (release, then initialise), written and read back; a channel number past the last is
 * refused.
 */
class MathsSectionTest
{
  @BeforeAll
  static void logToTemp()
  {
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
  }

  static MathsSection section() throws SectionDatabaseException
  {
    // Each call builds a new section over a new empty database, so the reading section shares no
    // state with the writing one.
    return new MathsSection(new SectionDatabase("config", new Vector()), null, UserLinSectionTest.options("MATHS", 1), null);
  }

  @Test
  void channelChangedWrittenAndReadBack() throws Exception
  {
    MathsSection section = section();
    section.setValue("Flow total", 1 + MathController.NAME);
    section.setValue(new Double(2.5), 1 + 7);          // item 7: the constant of source 1
    section.release();
    section.initialise();

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    // The flush below comes before the bytes are read, so whatever the writer holds reaches the
    // stream first.
    section.items[0].saveTo(writer, new String[] { "[MATH_{1}", "9", "1]" }, 3, "9");
    writer.flush();
    Vector block = new Vector();
    // The -1 limit keeps trailing empty fields, so a line ending in commas still yields its full
    // field count.
    for (String line : bytes.toString("ISO-8859-1").split("\n"))
      block.addElement(UserLinSectionTest.record(line.split(",", -1)));

    MathsSection read = section();
    // The saved block goes through validate on the fresh section before its values are read back.
    assertFalse(read.validate(block));
    assertEquals("Flow total", read.getChannelName(0));
    // Double equality compares 2.5 by value, so a boxed copy read back still matches.
    assertEquals(new Double(2.5), read.getValue(1 + 7));
  }

  @Test
  void channelPastTheLastIsRefused() throws SectionDatabaseException
  {
    // The refusal is checked by its error code, 6, not only by the exception type.
    assertEquals(6, assertThrows(SectionDatabaseException.class, () -> section().setValue(new Integer(1), 0)).errorCode);
  }
}
