/*
 * Round-trips a user linearisation table through a text file, and checks that a file with only one
 * point is refused. config() builds an InstrumentConfig whose user linearisation section holds one
 * table with the points (0,0) and (10,20). One config's loadChannel writes the table to a file,
 * and a second config's saveChannel reads that file into its own table. The pending points must
 * then match the original pair. A hand-written file with a single x,y line must make saveChannel
 * throw LocalizedParseException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import mivirio.recorder.sdb.SectionDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A user linearisation exported to a text file and imported again, and a file with too few points
 * refused.
 */
class UserLinExportTest
{
  /**
   * JUnit gives each test a new temporary directory and deletes it afterwards, so the two tests'
   * files never meet.
   */
  @TempDir
  File dir;

  @BeforeAll
  static void logToTemp()
  {
    // Sets local_working.rootdir to the JVM's temp directory before any test runs, so paths
    // derived from that property resolve there.
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
  }

  /**
   * One record is a Vector of StringBuffers, one per field, in the shape OptionsSection and
   * validate are given here.
   */
  static Vector record(String... fields)
  {
    Vector record = new Vector();
    for (String field : fields)
      record.addElement(new StringBuffer(field));
    return record;
  }

  /** A configuration with one user linearisation, its points (0,0) and (10,20). */
  static InstrumentConfig config() throws SectionDatabaseException, IOException
  {
    Vector entries = new Vector();
    // The sixth field is the option's value, 1.
    entries.addElement(record("USERLINS", "0", "99", "0", "0", "1", "0", "k"));
    UserLinSection section = new UserLinSection(new SectionDatabase("config", new Vector()), null,
                                                new OptionsSection(null, null, entries, null));
    Vector block = new Vector();
    block.addElement(record("[USERLIN_{1}", "16", "1]"));
    // Size 7 is 3 + 2 points × 2. The last four fields, 0,0,10,20, are the points X0,Y0 and X1,Y1.
    block.addElement(record("BLOCK", "5", "#(USERLINS-00)", "USERL_00", "O", "USERLIN",
                            "1", "7", "0", "Oil", "0", "0", "0", "10", "20"));
    assertFalse(section.validate(block));
    // The template is opened by a relative path, so the tests must run from a directory that
    // contains startup/sdb/recorder.uhd. Otherwise FileInputStream throws.
    InstrumentConfig config = new InstrumentConfig(new FileInputStream("startup/sdb/recorder.uhd"), new Vector(),
                                                   new SectionDatabase("security", new Vector()), "5.7");
    // Putting the validated section into the config makes loadChannel and saveChannel act on the
    // table built above.
    config.userLinSection = section;
    return config;
  }

  @Test
  void exportedTableIsImportedAgain() throws Exception
  {
    File file = new File(dir, "userlin.txt");
    config().loadChannel(0, file);                 // export, as SectionDatabaseManager.exportUserLin

    InstrumentConfig other = config();
    other.saveChannel(0, file);                    // import, as SectionDatabaseManager.importUserLin
    UserLinTable table = other.userLinSection.userLins[0];
    assertEquals(2, table.pending.pointCount);
    // values holds the points flattened as x,y pairs. copyOf keeps the four numbers that two
    // points fill, whatever the array's length.
    assertArrayEquals(new double[] { 0, 0, 10, 20 }, Arrays.copyOf(table.pending.values, 4));
  }

  @Test
  void fileWithOnePointIsRefused() throws IOException
  {
    File file = new File(dir, "short.txt");
    try (FileWriter w = new FileWriter(file))
    {
      // Only the second line holds an x,y pair, giving a single point.
      w.write("1,\n5,6,\n");
    }
    // config() runs inside the lambda, so a LocalizedParseException from building the config would
    // also pass; any other exception fails the test.
    assertThrows(LocalizedParseException.class, () -> config().saveChannel(0, file));
  }
}
