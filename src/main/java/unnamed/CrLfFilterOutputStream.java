package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
  * CrLfFilterOutputStream filters the bytes written to it unless
  * raw mode is set: a CR is followed by a NUL byte, and once
  * skipLf is set every byte other than LF is preceded by a NUL.
 */

public class CrLfFilterOutputStream extends BufferedOutputStream
{
  /**
    * When set, a CR switches on skipLf instead of being
    * followed by a NUL.
   */

  public boolean pendingCr = false;

  /**
    * When set, every byte other than LF is preceded by a NUL.
   */

  public boolean skipLf = false;

  /**
    * Specifies a raw mode where this filter stream is bypassed.
   */
  public boolean rawMode = false;

  /**
   * Basic CrLfFilterOutputStream constructor.
   * @param os Underlying output stream.
   * @param rawMode Filter bytes if false.
   */
  public CrLfFilterOutputStream(OutputStream os, boolean rawMode)
  {
    super(os);
    this.rawMode = rawMode;
  }

  /**
    * Writes a byte, filtering it unless in raw mode.
   */

  public void write(int value) throws IOException
  {
  // In filtered mode a CR is written as CR followed by NUL. Once skipLf is set it stays set in
  // this class, and every later byte except LF is preceded by a NUL.
  if (rawMode)
  {
    super.write(value);
  }
  else
  {
    if (skipLf)
    {
      if (value != '\n')
      {
        super.write('\000');
      }
    }
    else if (value == '\r')
    {
      if (pendingCr)
      {
        skipLf = true;
      }
      else
      {
        super.write('\r');
        // The NUL replaces value, so the shared write below emits it after the CR.
        value = '\000';
      }
    }
    super.write (value);
  }
}


  /**
    * Writes each byte through write(int) unless in raw mode.
   */

  public void write(byte[] buf, int offs, int len) throws IOException
  {
    if (rawMode)
    {
      super.write(buf, offs, len);
    }
    else
    {
      // Each byte goes through write(int) so that the CR and NUL state carries across buffers. The
      // sign-extended byte still compares correctly with CR and LF.
      while (--len >= 0)
      {
        write(buf[offs++]);
      }
    }
  }

}
