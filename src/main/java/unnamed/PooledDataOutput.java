/*
 * A growable byte buffer that writes DataOutput values in big-endian order, backed by a static
 * pool of at most 30 reusable instances. obtain pops a pooled buffer and resets its count, or
 * creates a new 32-byte buffer when the pool is empty. recycle pushes a buffer back. In this code,
 * CommsTransmitter recycles each buffer after writeTo. The pool methods are synchronized, but
 * writes to one instance are not, so each buffer should have a single owner at a time.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;

public final class PooledDataOutput implements DataOutput {

	/**
	 * Used as a stack, with poolSize as the top. Recycling the same instance twice stores it
	 * twice, so two later obtain calls would share it.
	 */
	public static final PooledDataOutput[] pool = new PooledDataOutput[30];
	public static int poolSize = 0;
	public int count;
	public byte buf[];


	public PooledDataOutput() {
		this(32);
	}


	public PooledDataOutput(int size) {
		buf = new byte[size];
	}


	public static synchronized void recycle(PooledDataOutput obj) {
		// When the pool already holds 30 buffers, the extra one is simply dropped.
		if (poolSize < 30)
			pool[poolSize++] = obj;
	}


	public static synchronized PooledDataOutput obtain() {
		if (poolSize == 0)
			return new PooledDataOutput();
		PooledDataOutput result = pool[--poolSize];
		// Only count is cleared; the old bytes stay in buf beyond count and are overwritten by
		// later writes.
		result.reset();
		return result;
	}


	// writeByte(int), length 1, offset 0
	public void write(int b) {
        int newcount = count + 1;
        if (newcount > buf.length) {
            // The buffer grows to the larger of double its size and the exact need. Example: a
            // 32-byte buffer with count 30 and a 10-byte write gives newcount 40 and a new length
            // of max(64, 40) = 64.
            byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
            System.arraycopy(buf, 0, newbuf, 0, count);
            buf = newbuf;
        }
        buf[count] = (byte)b;
        count = newcount;
	}


	public void write(byte[] data, int offset, int length) {
        int newcount = count + length;
        if (newcount > buf.length) {
            byte newbuf[] = new byte[Math.max(buf.length << 1, newcount)];
            System.arraycopy(buf, 0, newbuf, 0, count);
            buf = newbuf;
        }
        System.arraycopy(data, offset, buf, count, length);
        count = newcount;
	}


	public void write(byte[] data) {
		write(data, 0, data.length);
	}


	public final void writeBoolean(boolean v) {
		write(v ? 1 : 0);
	}


	public final void writeByte(int v) {
		write(v);
	}


	/**
	 * High byte first: 0x1234 writes 0x12 then 0x34.
	 */
	public final void writeShort(int v) {
		write((v >>> 8) & 0xFF);
		write((v >>> 0) & 0xFF);
	}


	public final void writeChar(int v) {
		write((v >>> 8) & 0xFF);
		write((v >>> 0) & 0xFF);
	}


	public final void writeInt(int v) {
		write((v >>> 24) & 0xFF);
		write((v >>> 16) & 0xFF);
		write((v >>>  8) & 0xFF);
		write((v >>>  0) & 0xFF);
	}


	public final void writeLong(long v) {
		write((int)(v >>> 56) & 0xFF);
		write((int)(v >>> 48) & 0xFF);
		write((int)(v >>> 40) & 0xFF);
		write((int)(v >>> 32) & 0xFF);
		write((int)(v >>> 24) & 0xFF);
		write((int)(v >>> 16) & 0xFF);
		write((int)(v >>>  8) & 0xFF);
		write((int)(v >>>  0) & 0xFF);
	}


	public final void writeFloat(float v) {
		writeInt(Float.floatToIntBits(v));
	}


	public final void writeDouble(double v) {
		writeLong(Double.doubleToLongBits(v));
	}


	/**
	 * Keeps only the low 8 bits of each char.
	 */
	public final void writeBytes(String s) {
		int len = s.length();
		for (int i = 0; i < len; i++)
			write((byte)s.charAt(i));
	}


	public final void writeChars(String s) {
		int len = s.length();
		for (int i = 0; i < len; i++) {
			int v = s.charAt(i);
			write((v >>> 8) & 0xFF);
			write((v >>> 0) & 0xFF);
		}
	}


	/**
	 * The terminator is a 2-byte zero char, matching the 2-byte chars written by writeChars.
	 */
	public final void writeNullTerminatedString(String s) {
		writeChars(s);
		writeChar(0);
	}


	/**
	 * Writes a 16-bit tag followed by its value: a double for tag 1,
	 * a null-terminated string for tag 4, and a zero short plus a
	 * null-terminated string for tag 3.
	 */
	public final void writeTagged(int tag, Object value) {
		// Any tag other than 1, 3 or 4 writes only the tag. For tag 1, value must be a Double or
		// the cast fails.
		writeShort(tag);
		if (tag == 1)
			writeDouble(((Double) value).doubleValue());
        else if (tag == 4)
        	writeNullTerminatedString(value.toString());
        else if (tag == 3) {
        	writeShort(0);
        	writeNullTerminatedString(value.toString());
        }
	}

    
    /**
     * Uses the modified UTF-8 of DataOutput: a 2-byte length, then 1 to 3 bytes per char, with
     * char 0 taking 2 bytes. For example, U+00E9 becomes 0xC3 0xA9. A length over 65535 throws
     * before anything is written.
     */
    public final void writeUTF(String str) throws IOException {
		int strlen = str.length();
		int utflen = 0;
		int c;

		/* use charAt instead of copying String to char array */
		for (int i = 0; i < strlen; i++) {
		    c = str.charAt(i);
		    if ((c >= 0x0001) && (c <= 0x007F)) {
			utflen++;
		    } else if (c > 0x07FF) {
			utflen += 3;
		    } else {
			utflen += 2;
		    }
		}

		if (utflen > 65535)
		    throw new UTFDataFormatException();

		write((utflen >>> 8) & 0xFF);
		write((utflen >>> 0) & 0xFF);
	
		for (int i = 0; i < strlen; i++) {
		    c = str.charAt(i);
		    if ((c >= 0x0001) && (c <= 0x007F)) {
			write(c);
		    } else if (c > 0x07FF) {
			write(0xE0 | ((c >> 12) & 0x0F));
			write(0x80 | ((c >>  6) & 0x3F));
			write(0x80 | ((c >>  0) & 0x3F));
		    } else {
			write(0xC0 | ((c >>  6) & 0x1F));
			write(0x80 | ((c >>  0) & 0x3F));
	    }
	}
    }


	public void writeTo(OutputStream out) throws IOException {
		out.write(buf, 0, count);
	}


	public void copyTo(PooledDataOutput dest) {
		dest.write(buf, 0, count);
	}


	public void reset() {
		count = 0;
	}


	public final int size() {
		return count;
	}


	/**
	 * Decodes the bytes with the platform default charset.
	 */
	public String toString() {
		return new String(buf, 0, count);
	}

}
