/*
 * Writes characters as UTF-16 little-endian directly to the underlying stream, after a byte-order
 * mark written in the constructor; all three write methods bypass the OutputStreamWriter encoder.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class Utf16LeWriter extends OutputStreamWriter {
  public OutputStream out;

  public Utf16LeWriter(OutputStream out) throws IOException {
    super(out);
    this.out = out;
    this.out.write(0xFF);
    this.out.write(0xFE);
  }

  public void write(int c) throws IOException {
    // For example, 'A' (0x0041) becomes byte 0x41 then 0x00; any bits above the low 16 are
    // dropped.
    int b1 = (c & 0xFF00) >>> 8;
    int b2 = (c & 0xFF);

    out.write(b2);
    out.write(b1);
  }

  public void write(String str, int off, int len) throws IOException {
    while (len-- > 0) {
      char ch = str.charAt(off++);

      write(ch);
    }
  }

  public void write(char[] c, int off, int len) throws IOException {
    // The whole array becomes a string, and off and len then index into that string.
    String str = new String(c);
    write(str, off, len);
  }
}
