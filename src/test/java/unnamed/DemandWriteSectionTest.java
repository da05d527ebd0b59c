/*
 * Tests demand-write sections over the in-memory configuration database and offline mode of
 * CounterSectionTest. Each section is built from option pairs (DEMAND_WRITES, MCDEVICE), has items
 * set through setValue, is initialised, and has its first demand write written as text. The text
 * is parsed into a second section over a fresh database, and the values read back must match those
 * set. Only the link's own block needs CommsSectionTest.readAll; the plain block is read with
 * firstBlock.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import mivirio.recorder.enum_.ENUM_AcyclicTypes;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Demand (acyclic) writes: an ACYCLIC_WRITE block written by one section is read by another,
 * enabled and retyped through the section's items and written back; with M-COMMs the link's
 * items go out in their own block and come back; an M-COMMs item is refused while acyclic comms
 * are off.
 */
class DemandWriteSectionTest
{
  @BeforeAll
  static void offline()
  {
    // Shares the counter test's setup, so legacy mode and local file access are switched, and
    // saved, the same way for both classes.
    CounterSectionTest.offline();
  }

  @AfterAll
  static void online()
  {
    // The flags are static, so without this restore later tests in the same JVM would go on
    // running in legacy mode with local files.
    CounterSectionTest.online();
  }

  static DemandWriteSection section() throws Exception
  {
    // MCDEVICE 0 is what leaves M-COMMs off for the refusal test; the M-COMMs test builds its own
    // options with 1.
    OptionsSection options = CounterSectionTest.options("DEMAND_WRITES", "1", "MCDEVICE", "0");
    return new DemandWriteSection(options.getDatabase(), options.getDatabase(), options, null);
  }

  static String write(DemandWrite demandWrite) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    // The header pieces are joined by commas, so with this section version the header reads
    // [ACYCLIC_WRITE_{1},19,1], and 7 becomes the second field of every following line.
    demandWrite.writeBlock(writer, new String[] { "[ACYCLIC_WRITE_{1}", DemandWriteSection.sectionVersion, "1]" }, 7, DemandWriteSection.sectionVersion);
    writer.flush();
    // ISO-8859-1 maps each byte to one character and back, matching how firstBlock encodes the
    // text again.
    return bytes.toString("ISO-8859-1");
  }

  @Test
  void demandWriteReadChangedAndWrittenBack() throws Exception
  {
    DemandWriteSection section = section();
    // A block the section wrote with its defaults is read back first; the same false result is
    // expected after the reread below.
    assertFalse(section.validate(CounterSectionTest.firstBlock(write(section.demandWrites[0]))));
    section.setValue(Boolean.TRUE, 1);                      // demand write item 0: enabled
    ItemList type = ENUM_AcyclicTypes.getList();
    type.selectByValue(1);
    section.setValue(type, 2);                              // demand write item 1: type
    section.initialise();
    String written = write(section.demandWrites[0]);
    // BLOCK and WIRE share the name AW_000, and the values set above appear as 1,2 in the block
    // line.
    assertEquals("[ACYCLIC_WRITE_{1},19,1]\n"
                 + "BLOCK,7,#DEMAND_WRITES-000,AW_000,O,ACYCLIC,1,2,1,1\n"
                 + "WIRE,7,#(DEMAND_WRITES-000),POWERUP,PWRUPOUT,0,AW_000,POWERUP,0\n", written);

    // A new section over a new database, so the checked values can only come from the parsed text.
    DemandWriteSection reread = section();
    assertFalse(reread.validate(CounterSectionTest.firstBlock(written)));
    assertEquals(Boolean.TRUE, reread.getValue(1));
    assertEquals(1, ((ItemList)reread.getValue(2)).getSelectedValue());
  }

  @Test
  void mcommsLinkWrittenAndReadBack() throws Exception
  {
    OptionsSection options = CounterSectionTest.options("DEMAND_WRITES", "1", "MCDEVICE", "1");
    DemandWriteSection section = new DemandWriteSection(options.getDatabase(), options.getDatabase(), options, null);
    section.setValue(Boolean.TRUE, 1);
    ItemList type = ENUM_AcyclicTypes.getList();
    type.selectByValue(1);                                  // written over M-COMMs
    section.setValue(type, 2);
    // M-COMMs item n sits at index 1 + 4 + n: the descriptor, item 24, is index 29, and the
    // register, item 4, is index 9.
    section.setValue("Pump", 1 + 4 + 24);                   // M-COMMs item 24: descriptor
    section.setValue(new Integer(40001), 1 + 4 + 4);        // M-COMMs item 4: register
    section.initialise();

    DemandWriteSection reread = new DemandWriteSection(options.getDatabase(), options.getDatabase(), options, null);
    // The written text holds the link's block as well as the demand write's, so all blocks are
    // read, not just the first.
    assertFalse(CommsSectionTest.readAll(reread, write(section.demandWrites[0])));
    assertEquals("Pump", reread.getValue(1 + 4 + 24));
    assertEquals(new Integer(40001), reread.getValue(1 + 4 + 4));
  }

  @Test
  void mcommsItemIsRefusedWhileAcyclicCommsAreOff() throws Exception
  {
    DemandWriteSection section = section();
    // Index 5 is M-COMMs item 0; with MCDEVICE 0 the section throws error code 4.
    assertEquals(4, assertThrows(SectionDatabaseException.class, () -> section.setValue(new Double(1.0), 5)).errorCode);
  }
}
