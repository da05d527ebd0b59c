/*
 * An output filter that swaps each pair of bytes. The first byte of a pair is held, and when the
 * second arrives it is written before the held one. For example, 0x12 0x34 0x56 becomes 0x34 0x12,
 * and 0x56 is written unswapped on close.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SwappingOutputStream extends FilterOutputStream {
    public int pending;
	public boolean hasPending = false;


	public SwappingOutputStream(OutputStream out) {
		super(out);
	}
	
	
	public void write(int byte0) throws IOException {
		if (hasPending)
		{
			out.write(byte0);
			out.write(pending);
			hasPending = false;
		}
		else
		{
			pending = byte0;
			hasPending = true;	
		}
	}
	
	
	public void write(byte b[], int off, int len) throws IOException {
		// Routes every byte through write(int), so pairing carries across separate array writes.
		for (int i = 0; i < len; i++)
			write(b[off + i]);
	}


	/**
	 * A held odd byte is written only by the next write or by close; flush passes through without
	 * it.
	 */
	public void close() throws IOException {
		if (hasPending)
			out.write(pending);
		hasPending = false;
		out.close();
	}
	

}
