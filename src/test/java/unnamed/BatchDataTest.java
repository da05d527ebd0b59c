package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Batch fields: the start/stop/key field lists follow the batch's field count.
 */
class BatchDataTest
{
  @BeforeAll
  static void logToTemp()
  {
    // The log written while the section is built goes under the temp directory.
    System.setProperty("local_working.rootdir", System.getProperty("java.io.tmpdir"));
  }

  @Test
  void fieldListsFollowTheFieldCount() throws SectionDatabaseException
  {
    // without the VERSION4_1FEATURE option a batch has at most 6 fields
    BatchData batch = new BatchData(0, null, new OptionsSection(null, null, new Vector(), null));
    // Item 2 lists the field counts 1 to 6; item 15 is the start field list, which follows the
    // selected count.
    ItemList counts = (ItemList) batch.getItemValue(2);
    assertEquals(6, counts.size());
    assertEquals(1, counts.getItem(0).getValue());

    counts.selectByValue(4);
    batch.setItemValue(counts, 2);
    ItemList startFields = (ItemList) batch.getItemValue(15);
    // 0 (none) and fields 1 to 4
    assertEquals(5, startFields.size());
    assertEquals(4, startFields.getItem(4).getValue());
  }
}
