/*
 * Round-trips one header line and one block through ConfigWriter and TokenReader, both plain and
 * compressed, and checks the zip that wraps a .uhz. sample writes the records, and readAll reads
 * the header with readRecord and then the whole block with readRecords, asserting the return code
 * of each step. The zip test writes through SwappingOutputStream and shows that ZipInputStream
 * finds the entry only when it reads through LookaheadInputStream.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The record format of the configuration files (.uht, security.uhs, network.unh) and the byte
 * swapped zip of a .uhz: what ConfigWriter writes, TokenReader and LookaheadInputStream read back.
 */
class ConfigFileFormatTest
{
  private static byte[] sample(boolean compress) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, compress);
    writer.addField("HEADER");
    writer.addField(34);
    writer.endLine();
    // The array is written as one record, so it reads back as the block's first element with its
    // brackets kept in the fields.
    writer.writeArray(new String[] { "[TIMER_{1}", "15", "3]" });
    writer.writeField("BLOCK");
    // One field holds a comma, a newline, a backslash, a space and non-ASCII characters, all of
    // which must come back as that same single field.
    writer.writeField("a,b\nc\\d \u00e9\u20ac");
    // Booleans are written as 1 and 0, and 100.0 comes back as 100 with no fraction.
    writer.writeBoolean(true);
    writer.writeBoolean(false);
    writer.writeDouble(2.5);
    writer.writeDouble(100.0);
    writer.writeEnd();
    writer.flush();
    return bytes.toByteArray();
  }

  private static Vector readAll(byte[] data) throws IOException
  {
    TokenReader reader = new TokenReader(new BufferedInputStream(new ByteArrayInputStream(data)), "HEADER");
    Vector header = new Vector();
    // -4 after the header means a block follows; readRecords then returns -1 at the end of the
    // data.
    assertEquals(-4, reader.readRecord(header)); // a block follows the header line
    assertEquals("HEADER", header.elementAt(0).toString());
    assertEquals(34, NumberFormatter.parseInt((StringBuffer)header.elementAt(1)));
    Vector block = new Vector();
    assertEquals(-1, reader.readRecords(block));
    return block;
  }

  @Test
  void recordsWrittenAreReadBackFieldForField() throws IOException
  {
    Vector block = readAll(sample(false));
    assertEquals("[[TIMER_{1}, 15, 3]]", block.elementAt(0).toString());
    Vector record = (Vector)block.elementAt(1);
    assertEquals("BLOCK", record.elementAt(0).toString());
    assertEquals("a,b\nc\\d \u00e9\u20ac", record.elementAt(1).toString());
    assertEquals("1", record.elementAt(2).toString());
    assertEquals("0", record.elementAt(3).toString());
    assertEquals(2.5, NumberFormatter.parseDouble((StringBuffer)record.elementAt(4)));
    assertEquals("100", record.elementAt(5).toString());
  }

  @Test
  void compressedRecordsReadTheSame() throws IOException
  {
    // The reader is built with no compression flag, so it must read both outputs to equal text.
    assertEquals(readAll(sample(false)).toString(), readAll(sample(true)).toString());
  }

  @Test
  void fileOfAnotherKindIsRefused()
  {
    // A first record other than HEADER makes the constructor throw before any read.
    byte[] network = "#NETWORK,1\n[IP]\n".getBytes();
    assertThrows(StreamCorruptedException.class,
        () -> new TokenReader(new BufferedInputStream(new ByteArrayInputStream(network)), "HEADER"));
  }

  @Test
  void swappedZipIsReadOnlyThroughTheLookaheadStream() throws IOException
  {
    ByteArrayOutputStream file = new ByteArrayOutputStream();
    ZipOutputStream zos = new ZipOutputStream(new SwappingOutputStream(file));
    zos.putNextEntry(new ZipEntry("config.uht"));
    zos.write(sample(false));
    zos.closeEntry();
    zos.close();

    ZipInputStream swapped = new ZipInputStream(new LookaheadInputStream(new ByteArrayInputStream(file.toByteArray())));
    ZipEntry entry = swapped.getNextEntry();
    assertNotNull(entry);
    assertEquals("config.uht", entry.getName());
    // Two elements: the TIMER array and the BLOCK record.
    assertEquals(2, readAll(swapped.readAllBytes()).size());

    // A plain ZipInputStream over the same swapped bytes finds no entry.
    assertNull(new ZipInputStream(new ByteArrayInputStream(file.toByteArray())).getNextEntry());
  }
}
