package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Counters: a COUNTER block written by one section is read by another, changed through the
 * section's items and written back; a counter selection outside the counters is refused.
 */
class CounterSectionTest
{
  /**
   * Saved before offline() changes them so online() can put back the static state that later tests
   * see.
   */
  static boolean wasLegacy;
  static FileAccess wasFileAccess;

  /** As the offline configuration tool runs: legacy mode, local files. */
  @BeforeAll
  static void offline()
  {
    // Set before LocalFileAccess is created below, so the local root is the system temp directory
    // from the start.
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
    wasLegacy = ClientFlags.legacyMode;
    wasFileAccess = MivirioUIClient.fileAccess;
    ClientFlags.legacyMode = true;
    MivirioUIClient.fileAccess = new LocalFileAccess();
  }

  @AfterAll
  static void online()
  {
    ClientFlags.legacyMode = wasLegacy;
    MivirioUIClient.fileAccess = wasFileAccess;
  }

  /**
   * Each field goes in as a StringBuffer in a raw Vector, the shape the section readers take a
   * record in.
   */
  static Vector record(String... fields)
  {
    Vector record = new Vector();
    for (String field : fields)
      record.addElement(new StringBuffer(field));
    return record;
  }

  /** A configuration database whose current descriptor is a bare instrument of type 34. */
  static SectionDatabase database() throws IOException
  {
    InstrumentConfig instrument = new InstrumentConfig(new ByteArrayInputStream("[Hydra Instrument Descriptor]\n34,KEY\n".getBytes("ISO-8859-1")), new Vector(), null, "test");
    instrument.channelCount = 1;
    instrument.prevChannelCount = 1;
    instrument.totalCount = 1;
    SectionDatabase database = new SectionDatabase("config", instrument);
    // Set directly so getCurrentDescriptor returns this instrument, which options() then casts to
    // InstrumentConfig.
    database.m_currentDescriptor = instrument;
    return database;
  }

  /** Options as the .uhd template lists them: name, min, max, bias, hideFrom, value, readOnly, key. */
  static OptionsSection options(String... nameValue) throws IOException
  {
    Vector entries = new Vector();
    // nameValue is read in pairs, so an odd count throws ArrayIndexOutOfBoundsException at
    // nameValue[i + 1].
    for (int i = 0; i < nameValue.length; i += 2)
      entries.addElement(record(nameValue[i], "0", "999", "0", "0", nameValue[i + 1], "0", "k"));
    SectionDatabase database = database();
    OptionsSection options = new OptionsSection(database, null, entries, null);
    ((InstrumentConfig)database.getCurrentDescriptor()).optionsSection = options;
    return options;
  }

  static CounterSection section(int counters) throws Exception
  {
    OptionsSection options = options("COUNTERS", Integer.toString(counters));
    return new CounterSection(options.getDatabase(), options.getDatabase(), options);
  }

  static String write(CounterData counter) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    // Tag 7 and the three header parts give the block's first line; the reader expects the header
    // in this form.
    counter.writeBlock(writer, new String[] { "[COUNTER_{1}", CounterSection.sectionId, "1]" }, 7, CounterSection.sectionId);
    writer.flush();
    return bytes.toString("ISO-8859-1");
  }

  static Vector firstBlock(String text) throws IOException
  {
    // A "HEADER,34" line goes in front; the first readRecord takes it, so readRecords gets only
    // the block.
    TokenReader reader = new TokenReader(new BufferedInputStream(new ByteArrayInputStream(("HEADER,34\n" + text).getBytes("ISO-8859-1"))), "HEADER");
    reader.readRecord(new Vector());
    Vector block = new Vector();
    reader.readRecords(block);
    return block;
  }

  @Test
  void counterReadChangedAndWrittenBack() throws Exception
  {
    // The block comes from a fresh section and is read by another, so nothing read comes from the
    // writer's own state.
    String first = write(section(1).items[0]);
    CounterSection section = section(1);
    // validate returns false when the block is accepted.
    assertFalse(section.validate(firstBlock(first)));
    section.setValue("Bottles", 6);            // counter item 5: descriptor
    // Must run after setValue so the new descriptor is in the block written next.
    section.initialise();
    // the long default descriptor went out whole in a tag 4 sub-block and cut in the main fields
    assertEquals(first.replace(",4,1,Default Counter Descriptor 1", "").replace("Default Counter Desc", "Bottles"),
                 write(section.items[0]));
  }

  @Test
  void selectionOutsideTheCountersIsRefused() throws Exception
  {
    CounterSection section = section(2);
    // Both ends are refused: -1 gives code 7, and 2, one past the last of two counters, gives code
    // 6 (ENUM_tooLarge, as FoundationTest shows).
    assertEquals(7, assertThrows(SectionDatabaseException.class, () -> section.setValue(new Integer(-1), 0)).errorCode);
    assertEquals(6, assertThrows(SectionDatabaseException.class, () -> section.setValue(new Integer(2), 0)).errorCode);
  }
}
