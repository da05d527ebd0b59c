/*
 * Round-trips one totaliser's configuration block through three TotaliserSection instances. The
 * block written from a fresh section is fed back through validate, and each validate must return
 * false. A preset of 250 is then set through the section's items and written again. A third
 * section reads that second text and must give back the preset. Its item 6 must equal a fresh
 * section's, and writing its totaliser must reproduce the second text exactly. The class-wide
 * hooks run CounterSectionTest's offline set-up first and its online set-up last.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Totalisers: a TOTALISER block written by one section is read by another, its preset changed
 * through the section's items and written back; a third section reads the change.
 */
class TotaliserSectionTest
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

  /**
   * Each call builds new options with TOTALISERS set to "1", and a new section over them. The
   * options' database is passed for both database arguments.
   */
  static TotaliserSection section() throws Exception
  {
    OptionsSection options = CounterSectionTest.options("TOTALISERS", "1");
    return new TotaliserSection(options.getDatabase(), options.getDatabase(), options);
  }

  /**
   * Renders only the given totaliser's block, from the header template, the number 7 and the
   * section id. The writer is flushed before the bytes are read so that nothing it still holds is
   * left out. ISO-8859-1 maps each byte to one char, so texts compare byte for byte.
   */
  static String write(Totaliser totaliser) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    totaliser.writeConfig(writer, new String[] { "[TOTALISER_{1}", TotaliserSection.sectionId, "1]" }, 7, TotaliserSection.sectionId);
    writer.flush();
    return bytes.toString("ISO-8859-1");
  }

  @Test
  void presetReadChangedAndWrittenBack() throws Exception
  {
    String first = write(section().items[0]);
    TotaliserSection section = section();
    assertFalse(section.validate(CounterSectionTest.firstBlock(first)));
    section.setValue(new Double(250.0), 7);    // totaliser item 6: preset
    section.initialise();
    String second = write(section.items[0]);
    // A differing text shows that the new preset reached the written block, not just the section's
    // items.
    assertNotEquals(first, second);

    TotaliserSection reread = section();
    assertFalse(reread.validate(CounterSectionTest.firstBlock(second)));
    assertEquals(new Double(250.0), reread.getValue(7));
    assertEquals(section().getValue(6), reread.getValue(6));   // units kept
    // Read then written again, the block comes out unchanged, so nothing is lost or reordered in
    // one pass.
    assertEquals(second, write(reread.items[0]));
  }
}
