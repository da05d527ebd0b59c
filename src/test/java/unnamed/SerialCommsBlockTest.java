/*
 * Builds a serial port block from options via CounterSectionTest, changes its data bits, protocol
 * and baud rate, writes it with ConfigWriter and parses the first block into a fresh block. The
 * class runs offline and switches back online afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import mivirio.recorder.enum_.ENUM_SerialCommsBaudRate;
import mivirio.recorder.enum_.ENUM_SerialCommsDataBits;
import mivirio.recorder.enum_.ENUM_SerialCommsProtocol;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Serial comms settings: a port's block written by one block is read by another after a change of
 * protocol and baud rate; Modbus forces the data bits, as the block's rule says.
 */
class SerialCommsBlockTest
{
  @BeforeAll
  static void offline()
  {
    // Every test in the class runs offline; the AfterAll counterpart restores online so later
    // classes are unaffected.
    CounterSectionTest.offline();
  }

  @AfterAll
  static void online()
  {
    CounterSectionTest.online();
  }

  static SerialCommsBlock port() throws Exception
  {
    // Each call builds a new block from the same options, so the reread block starts without the
    // changes made to the first.
    return new SerialCommsBlock(CounterSectionTest.options("BATCH", "1"), null, null, 0, true, true);
  }

  static String write(SerialCommsBlock port) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ConfigWriter writer = new ConfigWriter(bytes, false);
    // The block is written with the index argument 3 and flushed before the bytes are read.
    port.writeBlock(writer, 3);
    writer.flush();
    return bytes.toString("ISO-8859-1");
  }

  static ItemList choice(ItemList list, int value)
  {
    // Returns the same list after selecting, so it can be passed inline to setValue.
    list.selectByValue(value);
    return list;
  }

  @Test
  void modbusPortReadBackWithItsBaudRateAndForcedDataBits() throws Exception
  {
    SerialCommsBlock port = port();
    port.setValue(choice(ENUM_SerialCommsDataBits.getList(), 0), 9);
    port.setValue(choice(ENUM_SerialCommsProtocol.getList(), 1), 4);   // Modbus slave
    port.setValue(choice(ENUM_SerialCommsBaudRate.getList(), 3), 6);
    // Applied before writing, so the written block holds the three new choices.
    port.applyPendingChanges();

    SerialCommsBlock reread = port();
    assertFalse(reread.parseConnectionData(CounterSectionTest.firstBlock(write(port))));
    assertEquals(1, ((ItemList)reread.getValue(4)).getSelectedValue());
    assertEquals(3, ((ItemList)reread.getValue(6)).getSelectedValue());
    // Data bits read back as 1 although 0 was chosen: the Modbus protocol overrides the data bits
    // choice.
    assertEquals(1, reread.currentSettings.dataBits);
  }
}
