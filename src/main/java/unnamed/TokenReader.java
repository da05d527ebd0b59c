/*
 * Splits a character stream into records of comma-separated fields; a newline ends a record, and a
 * record starting with '[' opens a section. The constructor checks that the stream begins with the
 * expected file-type text, either plain or inside gzip, then pushes that text back so it is read
 * as data. readRecords calls readRecord, which calls readField, which calls readChar; each returns
 * a negative marker telling its caller why it stopped. Fields and records come from static pools
 * shared by every reader, and recycle returns them for reuse.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

/**
 * Reads comma separated records from a plain or gzipped stream.
 *
 */
public class TokenReader
{
  /**
   * Markers returned in place of characters: EOR ends a field at a comma, SOL ends a record at a
   * newline, SOF means the next record begins with '[', and EOF is the reader's own end value.
   */
  private static final int EOR = -2;
  private static final int EOF = -1;
  private static final int SOL = -3;
  private static final int SOF = -4;
  public PushbackReader reader;
  public static final Vector[] vectorPool = new Vector[50];
  public static int vectorPoolSize = 0;
  public static final StringBuffer[] bufferPool = new StringBuffer[100];
  public static int bufferPoolSize = 0;

  public TokenReader(BufferedInputStream is, String fileType)
                                                             throws IOException
  {
    try
    {
      int size = fileType.length();
      // The mark lets reset rewind to the start, both for the gzip attempt and after a failed
      // check.
      is.mark(500 + size);
      String s = "8859_1";
      InputStreamReader isr = new InputStreamReader(is, s);
      char[] cb = new char[size];
      isr.read(cb, 0, size);
      if (!fileType.equals(new String(cb)))
      {
        GZIPInputStream gis;
        try
        {
          is.reset();
          // LookaheadInputStream hands the bytes to the gzip decoder with each pair swapped.
          gis = new GZIPInputStream(new LookaheadInputStream(is));
          isr = new InputStreamReader(gis, s);
          isr.read(cb, 0, size);
          //check the file type in the gzipped stream
          if (!fileType.equals(new String(cb)))
          {
            is.reset();
            throw new StreamCorruptedException();
          }
        }
        //the stream is neither a plain nor a gzipped file of the expected type
        catch (IOException io)
        {
          is.reset();
          throw new StreamCorruptedException("NOT A SUPPORTED FILE FORMAT");
        }
      }
      // The pushback buffer is exactly size chars, just enough to put the header back so the first
      // record read includes it.
      reader = new PushbackReader(new BufferedReader(isr), size);
      reader.unread(cb);
    }
    catch (UnsupportedEncodingException ex)
    {
      ErrorLog.logError("8859_1 is always supported, cannot error here!", ex);
    }
  }

  private int readChar() throws IOException
  {
    int c = this.reader.read();
    while (c == '\r')
    { // skip
      c = this.reader.read();
    }

    if (c == ',')
    {
      c = EOR; // return comma as eor
    }
    else if (c == '\n')
    {
      c = SOL; //return nl as sol
    }
    else if (c == '\\')
    {
      // A backslash followed by u takes the next four chars as hex digits; for example, backslash,
      // u, 0041 gives 65. The decoded value is never negative, so an escaped comma or newline
      // stays inside the field. Any other char after a backslash is pushed back, and the backslash
      // is returned as an ordinary char.
      int c2 = this.reader.read();
      if (c2 == 'u')
      { // unicode
        c = 0;
        for (int i = 0; i < 4; i++)
        {
          int c3 = this.reader.read();
          if (c3 != -1)
          {
            if (c3 >= '0' && c3 <= '9')
            {
              c3 -= '0';
            }
            else if (c3 >= 'A' && c3 <= 'F')
            {
              c3 -= 'A';
              c3 += 10;
            }
            else if (c3 >= 'a' && c3 <= 'f')
            {
              c3 -= 'a';
              c3 += 10;
            }
            c <<= 4;
            c += c3;
          }
        }
      }
      else
      {
        this.reader.unread(c2);
        c = '\\';
      }
    }
    return c;
  }

  public int readField(StringBuffer token) throws IOException
  {
    token.setLength(0);

    int c = readChar();
    // Stops at the first marker, so a field never holds a raw comma, newline or carriage return;
    // the marker is returned to tell the caller why it stopped.
    while (c >= 0)
    {
      token.append((char)c);
      c = readChar();
    }
    return c;
  }

  public int readRecord(Vector tokens) throws IOException
  {
    tokens.removeAllElements();

    // Pooled buffers are not emptied here; readField clears each one before filling it.
    StringBuffer token = borrowBuffer();
    int c = readField(token);
    while (c == -2)
    {
      tokens.addElement(token);
      token = borrowBuffer();
      c = readField(token);
    }
    tokens.addElement(token); // last
    // Blank lines between records are skipped. The first char after them has already been read, so
    // it is pushed back for the next readRecord to start with.
    while(c == SOL)
    {
      c = readChar();
    }
    if(c == EOR)
    {
      // A comma right after the newline is restored as ',' so it is read again and seen as an
      // empty first field.
      c = ','; // the next record starts with an empty field
    }
    if(c != EOF){
      reader.unread(c);
    }
    
    // For example, a following line that starts with [ yields SOF, any other char yields SOL, and
    // the end of input yields EOF.
    if(c == '[')
    {
      c = SOF;
    }
    else if(c >=0 )
    {
      c = SOL;
    }
    return c;
  }

  public int readRecords(Vector records) throws IOException
  {
    records.removeAllElements();

    Vector record = borrowVector();
    int c = readRecord(record);
    // Gathering stops at SOF or EOF, and that value is returned so the caller can tell a new
    // section from the end of input.
    while (c == SOL)
    {
      records.addElement(record);
      record = borrowVector();
      c = readRecord(record);
    }
    if(record.size() > 0)
    {
      records.addElement(record); // last
    }
    return c;
  }

  /** The fields of one record read by readRecord, as strings, in the form ConfigWriter.write takes. */
  public static String[] fieldsOf(Vector record)
  {
    String[] fields = new String[record.size()];
    for (int j = 0; j < fields.length; j++)
      fields[j] = record.elementAt(j).toString();
    return fields;
  }

  /**
   * Which block of a slot this is: the sub-block (alarm or job) numbered, from 0, by fields 3 and 4
   * of its header ("1", number); -1 for the slot's own block; -2 for a block the slot does not read.
   */
  public static int subBlockOf(Vector data)
  {
    Vector first = (Vector) data.firstElement();
    if (first.size() <= 3)
      return -1;
    if (NumberFormatter.parseInt((StringBuffer) first.elementAt(3)) != 1)
      return -2;
    return NumberFormatter.parseInt((StringBuffer) first.elementAt(4)) - 1;
  }

  /** The fields of the block's record named own (null if none); the other records go to kept, in order. */
  public static String[] splitOwn(Vector data, String own, Vector kept)
  {
    String[] found = null;
    for (int i = 0; i < data.size(); i++)
    {
      String[] fields = fieldsOf((Vector) data.elementAt(i));
      // If several records carry the name, the last one is returned.
      if (fields[0].equals(own))
        found = fields;
      else
        kept.addElement(fields);
    }
    return found;
  }

  /**
   * The pools hold at most 100 buffers and 50 vectors, and anything beyond that is left for the
   * garbage collector. records itself is emptied but not pooled.
   */
  public void recycle(Vector records)
  {
    int nRecords = records.size();
    while (nRecords > 0)
    {
      Vector record = (Vector)records.elementAt(--nRecords);
      int nTokens = record.size();
      while (nTokens > 0)
      {
        StringBuffer token = (StringBuffer)record.elementAt(--nTokens);
        if (bufferPoolSize < bufferPool.length)
        {
          bufferPool[bufferPoolSize++] = token;
        }
      }
      record.removeAllElements();
      if (vectorPoolSize < vectorPool.length)
      {
        vectorPool[vectorPoolSize++] = record;
      }
    }
    records.removeAllElements();
  }

  private Vector borrowVector()
  {
    if (vectorPoolSize == 0)
    {
      return new Vector();
    }
    else
    {
      return vectorPool[--vectorPoolSize];
    }
  }

  private StringBuffer borrowBuffer()
  {
    if (bufferPoolSize == 0)
    {
      return new StringBuffer();
    }
    else
    {
      return bufferPool[--bufferPoolSize];
    }
  }

  public void close() throws IOException
  {
    this.reader.close();
  }
}
