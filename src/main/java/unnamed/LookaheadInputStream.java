package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Swaps each pair of bytes, holding the first byte of a pair until the second has been returned.
 */
public class LookaheadInputStream extends FilterInputStream
{
  public boolean hasLookahead = false;
  public int lookahead;

  public LookaheadInputStream(InputStream in)
  {
    super(in);
  }


  /**
   * Returns the number of bytes available from the underlying stream,
   * plus one if a byte is held back.
   *
   * @return the number of bytes that can be read from this input stream
   *         without blocking.
   *
   * @exception  IOException  if an I/O error occurs.
   *
   */
  public int available() throws IOException
  {
    return this.hasLookahead ? this.in.available() + 1
                             : this.in.available();
  }


  // Returns the bytes of the underlying stream with each pair swapped.
  public int read() throws IOException
  {
    int b;
    if(this.hasLookahead)
    {
      b = this.lookahead;
      this.hasLookahead = false;
    }
    else
    {
      this.lookahead = this.in.read();
      b = this.in.read();
      // An odd final byte is returned on its own; at end of stream both reads give -1, which is
      // returned.
      if(b == -1)
      {
        b = this.lookahead;
      }
      else
      {
        this.hasLookahead = true;
      }
    }
    return b;
  }


  /**
   * Goes byte by byte through read() so the swap applies, until len bytes or end of stream; -1
   * only when nothing was read.
   */
  public int read(byte[] b, int off, int len) throws IOException
  {
    int count = 0;
    while (count < len)
    {
        int c = read();
        if (c == -1)
        {
          if (count == 0)
          {
            count = -1;
          }
          break;
        }
        b[count + off] = (byte)c;
        ++count;
    }
    return count;
  }
}
