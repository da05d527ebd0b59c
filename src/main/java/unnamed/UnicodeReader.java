package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A reader for Unicode files which detects the byte order from the
 * byte-order mark at the start of the stream.
 */
public class UnicodeReader extends InputStreamReader
{
  /** The input stream */
  public InputStream in;
  
  /** Set true for big-endian files, otherwise set to little-endian */
  public boolean bigEndian;
  
  /**
   * Creates a new Unicode stream reader.
   */
  public UnicodeReader(final InputStream in) throws IOException
  {
    // Characters are decoded by hand from the raw stream kept in this.in; the superclass decoder
    // is never used.
    super(in);
    bigEndian = true;
    this.in = in;
    
    // The first 16-bit unit must be a byte-order mark; read() decodes big-endian here, so 0xfffe
    // means the file is little-endian.
    switch (read())
    {
      case 0xfeff:
        bigEndian = true;
        break;
      case 0xfffe:
        bigEndian = false;
        break;
      default:
        throw new IOException("Invalid Unicode file ");
    }
  }
  
  /**
   * Reads a single character.
   * @return the character read, or -1 if the end of the stream has been reached
   */
  public int read() throws IOException
  {
    int ch1 = 0;
    int ch2 = 0;

    ch1 = in.read();
    ch2 = in.read();
    // -1 is returned only when both bytes are -1, meaning end of stream. An odd trailing byte is
    // combined with -1 and masked, not reported as end.
    if ((ch1 | ch2) == -1) return -1;
    return bigEndian ? ((ch1 << 8) + (ch2)) & 0xffff : ((ch2 << 8) + (ch1)) & 0xffff;
  }

  /**
   * Reads characters into a portion of an array.
   * @param  cbuf  Destination buffer
   * @param  off   Offset at which to start storing characters
   * @param  len   Maximum number of characters to read
   * @return       The number of characters read
   * @exception  IOException  If an I/O error occurs
   */
  public int read(final char[] cbuf, final int off, final int len) throws IOException
  {
    int i = off;
    int c;
    for (int j = len; j > 0; j--)
    {
      c = read();
      if (c == -1) break;
      cbuf[i] = (char) c;
      i++;
    }
    
    // -1 is returned at end of stream when no characters were read.
    return (i == off && len > 0) ? -1 : i - off;
  }
}
