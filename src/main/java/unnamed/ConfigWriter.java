/*
 * Serialises records for the configuration file, one field at a time, into either the raw stream
 * or a chain of gzip over a byte-swapping stream. Fields are added with write or one of its many
 * aliases. Each field after the first in a record is preceded by a comma. endRecord or one of its
 * aliases ends the record and resets that state. Array and Vector forms write whole records. flush
 * finishes the gzip data and pushes out any odd byte the swapper still holds, and close then
 * closes the chain.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

/**
 * Writes the comma separated records that TokenReader reads back: ISO-8859-1 text, ',' between
 * fields, '\n' at the end of a record, and a \\uXXXX escape for a separator, a backslash or a
 * character outside ISO-8859-1. Booleans are written as 1 or 0. With compress set the text is
 * gzipped, pairs of bytes swapped. flush completes the output but leaves the stream open.
 */
public class ConfigWriter
{
  /**
   * The head of the chain that fields go to; stream is kept so flush can write a leftover byte
   * past the gzip layers.
   */
  public OutputStream out;
  public OutputStream stream;
  public SwappingOutputStream swapper;
  public GZIPOutputStream zip;
  /**
   * True once a field has been written in the current record, so the next field needs a leading
   * comma.
   */
  public boolean inRecord = false;

  public ConfigWriter(OutputStream stream, boolean compress) throws IOException
  {
    this.stream = stream;
    if (compress)
    {
      // TokenReader reads a compressed file through LookaheadInputStream, so its bytes are swapped.
      swapper = new SwappingOutputStream(stream);
      zip = new GZIPOutputStream(swapper);
      out = zip;
    }
    else
    {
      out = stream;
    }
  }

  // fields

  public void write(String value) throws IOException
  {
    if (inRecord)
    {
      out.write(',');
    }
    inRecord = true;
    // A null value writes an empty field, but still takes a separator.
    int n = value == null ? 0 : value.length();
    for (int i = 0; i < n; i++)
    {
      char c = value.charAt(i);
      if (c == ',' || c == '\n' || c == '\r' || c == '\\' || c > 0xFF)
      {
        String hex = Integer.toHexString(c).toUpperCase();
        out.write('\\');
        out.write('u');
        for (int j = hex.length(); j < 4; j++)
        {
          out.write('0');
        }
        for (int j = 0; j < hex.length(); j++)
        {
          out.write(hex.charAt(j));
        }
      }
      else
      {
        out.write(c);
      }
    }
  }

  /**
   * Boolean and Double are sent to their own formats; other objects use toString, and null is an
   * empty field.
   */
  public void write(Object value) throws IOException
  {
    if (value instanceof Boolean)
      write(((Boolean)value).booleanValue());
    else if (value instanceof Double)
      write(((Double)value).doubleValue());
    else
      write(value == null ? "" : value.toString());
  }

  public void write(int value) throws IOException { write(Integer.toString(value)); }

  public void write(long value) throws IOException { write(Long.toString(value)); }

  public void write(boolean value) throws IOException { write(value ? "1" : "0"); }

  /**
   * Example: 2.0 is written as 2 and 2.5 stays 2.5. 1.0E10 does not end in ".0", so it is written
   * unchanged.
   */
  public void write(double value) throws IOException
  {
    String s = Double.toString(value);
    write(s.endsWith(".0") ? s.substring(0, s.length() - 2) : s);
  }

  public void write(Integer value) throws IOException { write((Object)value); }

  public void write(Boolean value) throws IOException { write((Object)value); }

  public void addField(Object value) throws IOException { write(value); }
  public void addField(String value) throws IOException { write(value); }
  public void addField(int value) throws IOException { write(value); }
  public void put(String value) throws IOException { write(value); }
  public void put(int value) throws IOException { write(value); }
  public void put(boolean value) throws IOException { write(value); }
  public void writeField(String value) throws IOException { write(value); }
  public void writeField(int value) throws IOException { write(value); }
  public void writeField(boolean value) throws IOException { write(value); }
  public void writeField(double value) throws IOException { write(value); }
  public void writeField(Double value) throws IOException { write((Object)value); }
  public void writeBoolean(boolean value) throws IOException { write(value); }
  public void writeDouble(double value) throws IOException { write(value); }
  public void writeInt(int value) throws IOException { write(value); }
  public void writeNumber(int value) throws IOException { write(value); }
  public void writeString(String value) throws IOException { write(value); }
  public void writeToken(String value) throws IOException { write(value); }
  public void writeLine(String value) throws IOException { write(value); }
  public void writeLine(int value) throws IOException { write(value); }
  public void writeTag(String value) throws IOException { write(value); }
  public void writeSection(String value) throws IOException { write(value); }

  // end of a record

  public void endRecord() throws IOException
  {
    // Clearing inRecord means the next field starts a new record without a comma.
    out.write('\n');
    inRecord = false;
  }

  public void write() throws IOException { endRecord(); }
  public void end() throws IOException { endRecord(); }
  public void endBlock() throws IOException { endRecord(); }
  public void endLine() throws IOException { endRecord(); }
  public void finishTag() throws IOException { endRecord(); }
  public void newLine() throws IOException { endRecord(); }
  public void nextField() throws IOException { endRecord(); }
  public void writeEnd() throws IOException { endRecord(); }

  // whole records: the fields of an array, then the end of the record

  public void write(String[] record) throws IOException
  {
    // An array joins any record that is still open, since its first field gets a comma when
    // inRecord is true.
    for (int i = 0; i < record.length; i++)
    {
      write(record[i]);
    }
    endRecord();
  }

  public void put(String[] record) throws IOException { write(record); }
  public void writeArray(String[] record) throws IOException { write(record); }
  public void writeEntry(String[] record) throws IOException { write(record); }
  public void writeField(String[] record) throws IOException { write(record); }
  public void writeFields(String[] record) throws IOException { write(record); }
  public void writeHeader(String[] record) throws IOException { write(record); }
  public void writeLine(String[] record) throws IOException { write(record); }
  public void writeRecord(String[] record) throws IOException { write(record); }
  public void writeTokens(String[] record) throws IOException { write(record); }

  /** A record as TokenReader.readRecord returns it: one element per field. */
  public void writeRecord(Vector record) throws IOException
  {
    for (int i = 0; i < record.size(); i++)
    {
      write(record.elementAt(i));
    }
    endRecord();
  }

  /** Records as TokenReader.readRecords returns them. */
  public void writeRecords(Vector records) throws IOException
  {
    for (int i = 0; i < records.size(); i++)
    {
      writeRecord((Vector)records.elementAt(i));
    }
  }

  // one record per row

  public void write(String[][] rows) throws IOException
  {
    for (int i = 0; i < rows.length; i++)
    {
      write(rows[i]);
    }
  }

  public void writeEntry(String[][] rows) throws IOException { write(rows); }
  public void writeLines(String[] rows) throws IOException { write(rows); }
  public void writeLines(String[][] rows) throws IOException { write(rows); }
  public void writeRows(String[][] rows) throws IOException { write(rows); }
  public void writeTable(String[][] rows) throws IOException { write(rows); }
  public void writeTemplate(String[][] rows) throws IOException { write(rows); }

  public void flush() throws IOException
  {
    if (zip != null)
    {
      // finish writes the gzip trailer without closing the chain.
      zip.finish();
      // The swapper holds back a byte until its pair arrives. An odd last byte is written straight
      // to stream, unswapped.
      if (swapper.hasPending)
      {
        stream.write(swapper.pending);
        swapper.hasPending = false;
      }
    }
    out.flush();
  }

  public void close() throws IOException
  {
    flush();
    // Closing out closes the whole chain, down to the caller's stream.
    out.close();
  }
}
