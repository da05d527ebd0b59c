package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import mivirio.recorder.sdb.SectionDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * User linearisation tables: a USERLIN block read by the section, changed through the section's
 * items and written back; point columns that do not increase are refused.
 */
class UserLinSectionTest
{
  @BeforeAll
  static void logToTemp()
  {
    // Set before any section is built.
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
  }

  static Vector record(String... fields)
  {
    Vector record = new Vector();
    for (String field : fields)
      record.addElement(new StringBuffer(field));
    return record;
  }

  /** Options as the .uhd template lists them: name, min, max, bias, hideFrom, value, readOnly, key. */
  static OptionsSection options(String name, int value)
  {
    Vector entries = new Vector();
    entries.addElement(record(name, "0", "99", "0", "0", Integer.toString(value), "0", "k"));
    return new OptionsSection(null, null, entries, null);
  }

  static UserLinSection sectionWithOneTable() throws SectionDatabaseException
  {
    // Option value 1 gives one table, userLins[0].
    UserLinSection section = new UserLinSection(new SectionDatabase("config", new Vector()), null, options("USERLINS", 1));
    Vector block = new Vector();
    block.addElement(record("[USERLIN_{1}", "16", "1]"));
    // data section: verb 1, size 3 + 2 points * 2, table 0, descriptor, format, X0, Y0, X1, Y1
    block.addElement(record("BLOCK", "5", "#(USERLINS-00)", "USERL_00", "O", "USERLIN",
                            "1", "7", "0", "Oil", "0", "0", "0", "10", "20"));
    assertFalse(section.validate(block));
    return section;
  }

  @Test
  void tableReadChangedAndWrittenBack() throws Exception
  {
    UserLinSection section = sectionWithOneTable();
    // setValue indices run one above the table's items: item 0 is index 1, and item 5 is index 6.
    section.setValue("Flow", 1);               // table item 0: descriptor
    section.setValue(new Double(15.0), 6);     // table item 5: X1
    section.release();                         // points still increase
    // The line expected below carries Flow and 15, so both edits must pass release and initialise
    // before writeBlock.
    section.initialise();

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    section.userLins[0].writeBlock(writer, 9);
    writer.flush();
    // the committed copy takes the block id handed to writeBlock
    assertEquals("BLOCK,9,#(USERLINS-00),USERL_00,O,USERLIN,1,7,0,Flow,0,0,0,15,20\n",
                 bytes.toString("ISO-8859-1"));
  }

  @Test
  void pointsThatDoNotIncreaseAreRefused() throws SectionDatabaseException
  {
    UserLinSection section = sectionWithOneTable();
    // X0 at 30 is above X1 at 10. setValue still takes it and only release throws, so the ordering
    // check runs at release.
    section.setValue(new Double(30.0), 4);     // X0 above X1
    assertThrows(SectionDatabaseException.class, section::release);
  }
}
