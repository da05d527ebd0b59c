package mivirio.recorder.util;

import mivirio.recorder.enum_.ENUM_PVTypes;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.io.UTFDataFormatException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.MissingResourceException;

import unnamed.ResourceCache;
import unnamed.ErrorLog;
import unnamed.LocaleHandler;
import unnamed.MessageFormatter;

/**
 * <code>DataByteArrayInputStream</code> isn't dependant on a stream.
 * It only needs a byte[].
 */
public final class DataByteArrayInputStream implements DataInput {

    /**
     * The pool holds up to 30 streams for reuse. freeStream drops any stream beyond that, and both
     * pool methods lock on the class.
     */
    public static final int POOL_SIZE = 30;
    public static final DataByteArrayInputStream pool[] =
        new DataByteArrayInputStream[DataByteArrayInputStream.POOL_SIZE];
    public static int numberInPool = 0;

    /**
     * The index of the next character to read from the input stream buffer.
     * This value should always be nonnegative
     * and not larger than the value of <code>count</code>.
     * The next byte to be read from the input stream buffer
     * will be <code>buf[pos]</code>.
     */
    public int pos;

    /**
     * The currently marked position in the stream.
     * Streams are marked at position zero by
     * default when constructed.  They may be marked at another
     * position within the buffer by the <code>mark()</code> method.
     * The current buffer position is set to this point by the
     * <code>reset()</code> method.  
     */
    public int mark = 0;

    /**
     * The index one greater than the last valid character in the input 
     * stream buffer.  
     * This value should always be nonnegative
     * and not larger than the length of <code>buf</code>.
     * It  is one greater than the position of
     * the last byte within <code>buf</code> that
     * can ever be read  from the input stream buffer.
     */
    public int count;

    public byte buf[];

    /**
     * Creates an empty <code>DataByteArrayInputStream</code>
     * with a small initial buffer that grows as data is appended.
     */
    public DataByteArrayInputStream() 
    {
		buf = new byte[50];
        this.pos   = 0;
        this.count = 0;
    }

    /**
     * Creates a <code>DataByteArrayInputStream</code>
     * holding a copy of <code>buf</code>.
     * The initial value of <code>pos</code>
     * is <code>nextChar</code> and the initial value
     * of <code>count</code> is <code>buf.length</code>.
     *
     * @param   buf        the input buffer.
     * @param   nextChar   the offset in the buffer of the first byte to read.
     */
    public DataByteArrayInputStream(byte buf[], int nextChar) {
		// The copy isolates this stream from later changes to the caller's array. nextChar is not
		// checked against the length.
		this.pos = nextChar;
		count = buf.length;
		this.buf = new byte[count];
		System.arraycopy(buf,0,this.buf,0,count);
    }

    /**
     * The buffer grows to exactly count+length when short of room. The loop reads until exactly
     * length bytes arrive. On end of stream, bytes already read stay counted and EOFException is
     * thrown.
     */
    public void append(InputStream stream,int length) throws IOException {
		int start = count;
		boolean expand = false;
		
		//enough room?
		if(buf.length - count < length) {
			expand = true;
		}
		
		if(expand) {
			byte[] bb = new byte[count+length];
			System.arraycopy(buf,0,bb,0,count);
			buf=bb;

		}
		int l;
		if((l=stream.read(buf,count,length))==-1) {
			try { Thread.sleep(1000); } catch(Exception e) { }
			throw new EOFException();
		}
			
		count +=l;
		//keep reading until the requested length has arrived
		l = count - start;
		while(l != length) {
			if((l = stream.read(buf,count, length - l)) == -1)
				throw new EOFException();
			count += l;
			l = count - start;
		}
    }

    /**
     * A single read takes only as many bytes as the source has left, which may be fewer than
     * length.
     */
    public void append(DataByteArrayInputStream stream,int length) throws IOException {
		boolean expand = false;
		//enough room?
		if(buf.length - this.count < length) {
			expand = true;
		}
		
		if(expand) {
			byte[] bb = new byte[this.count+length];
			System.arraycopy(buf,0,bb,0,this.count);
			buf=bb;

		}
		count += stream.read(buf,this.count,length);
    }
    
    public void append(byte source_array[]) {
		boolean expand = false;
		//enough room?
		if(buf.length - count < source_array.length) {
			expand = true;
		}
		
		if(expand) {
			byte[] bb = new byte[count+source_array.length];
			System.arraycopy(buf,0,bb,0,count);
			buf=bb;

		}
		//append to right of existing data - start at end!
		System.arraycopy(source_array,0,buf,count,source_array.length);
		count += source_array.length;
    }

    /**
     * Copies bytes 0 to count-1 regardless of pos.
     */
    public byte[] copyOf() {
    	byte[] b = new byte[count];
		System.arraycopy(buf,0,b,0,count);
		return b;
    }
    
    public static synchronized void freeStream(DataByteArrayInputStream dis) {
		if(numberInPool<POOL_SIZE) {
			pool[numberInPool++]=dis;
		}
    }    
    //Hands out a recycled stream from the pool, or a new one if the pool is empty
    public static synchronized DataByteArrayInputStream getStream() {
		// A recycled stream keeps its old buffer, but zeroed pos, count and mark make the old
		// bytes unreachable.
		if(numberInPool == 0) {
			return new DataByteArrayInputStream();
		} else {
			DataByteArrayInputStream dis =pool[--numberInPool];
			pool[numberInPool]=null;
			dis.pos = 0;
			dis.count = 0;
			dis.mark = 0;
			dis.reset();
			return dis;
		}
    }    
	
    /**
     * Yields 0..255, or -1 at the end of data.
     */
    public int read() {
		return pos < count ? (buf[pos++] & 0xff) : -1;
    }
	
    /**
     * Returns -1 only when nothing is left. len is clipped to the bytes remaining, and a len of
     * zero or less returns 0.
     */
    public int read(byte b[], int off, int len) {
		if (pos >= count)
		    return -1;
		if (pos + len > count)
		    len = count - pos;
		if (len <= 0)
		    return 0;
		System.arraycopy(buf, pos, b, off, len);
		pos += len;
		return len;
    }

    public final int read(byte b[]) throws IOException
    {
        return read(b,0,b.length);
    }
    public final void readFully(byte[] b) throws IOException  {
        readFully(b, 0, b.length); 
    }
    /**
     * Throws EOFException when data runs out before len bytes. Bytes already copied stay in b.
     */
    public final void readFully(byte[] b, int off, int len) throws IOException  {
        int n = 0;
        while (n < len)
        {
            int bytesRead = this.read(b, off + n, len - n);
            if (bytesRead < 0)
                throw new EOFException();
            n += bytesRead;
        }
    }

    public final int skipBytes(int n) throws IOException
    {
        int total = 0;
        int cur = 0;

        while ((total<n) && ((cur = (int) skip(n-total)) > 0))
        {
            total += cur;
        }

        return n;
    }

    public final boolean readBoolean() throws IOException 
    {
        int ch = this.read();
        if (ch < 0)
        throw new EOFException();
        return (ch != 0);
    }

    public final byte readByte() throws IOException 
    {
        int ch = this.read();
        if (ch < 0)
        throw new EOFException();
        return (byte)(ch);
    }

    public final int readUnsignedByte() throws IOException
    {
        int ch = this.read();
        if (ch < 0)
        throw new EOFException();
        return ch;
    }

    public final short readShort() throws IOException
    {
        int ch1 = this.read();
        int ch2 = this.read();
        if ((ch1 | ch2) < 0)
        throw new EOFException();
        // Big-endian order: bytes 0xFF 0xFE give -2, and readUnsignedShort gives 65534.
        return (short)((ch1 << 8) + (ch2 << 0));
    }

    public final int readUnsignedShort() throws IOException
    {
        int ch1 = this.read();
        int ch2 = this.read();
        if ((ch1 | ch2) < 0)
        throw new EOFException();
        return (ch1 << 8) + (ch2 << 0);
    }

    public final char readChar() throws IOException
    {
        int ch1 = this.read();
        int ch2 = this.read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (char)((ch1 << 8) + (ch2 << 0));
    }

    public final int readInt() throws IOException
    {
        int ch1 = this.read();
        int ch2 = this.read();
        int ch3 = this.read();
        int ch4 = this.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
        throw new EOFException();
        return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
    }

    public final long readLong() throws IOException
    {
        // The low word is masked so its sign does not borrow from the high word. High 1 and low -1
        // give 0x1FFFFFFFF.
        return ((long)(readInt()) << 32) + (readInt() & 0xFFFFFFFFL);
    }

    public final float readFloat() throws IOException
    {
        return Float.intBitsToFloat(readInt());
    }

    public final double readDouble() throws IOException
    {
        return Double.longBitsToDouble(readLong());
    }

    public char lineBuffer[];
    /**
     * A line ends at \n, \r, \r\n or end of data, and the terminator is dropped. null is returned
     * only when nothing was read before the end. lineBuffer is reused and grows in steps of 128
     * chars.
     */
    public final String readLine() throws IOException
    {
        char buf[] = lineBuffer;

        if (buf == null)
        {
            buf = lineBuffer = new char[128];
        }

        int room = buf.length;
        int offset = 0;
        int c;

        loop: while (true) {
        switch (c = this.read())
        {
            case -1:
            case '\n':
            break loop;

            // A byte after a lone \r is pushed back so the next read returns it.
            case '\r':
            int c2 = this.read();
            if ((c2 != '\n') && (c2 != -1))
            {
                this.unread(c2);
            }
            break loop;

            default:
            if (--room < 0)
            {
                buf = new char[offset + 128];
                room = buf.length - offset - 1;
                System.arraycopy(lineBuffer, 0, buf, 0, offset);
                lineBuffer = buf;
            }
            buf[offset++] = (char)c;
            break;
        }
        }

        if ((c == -1) && (offset == 0))
        {
            return null;
        }

        return String.copyValueOf(buf, 0, offset);
    }

    /**
     * Reads 2-byte big-endian chars up to a zero char, which is consumed but not returned.
     * EOFException is thrown if no zero char arrives.
     */
    public final String readString() throws IOException
    {
        StringBuffer string = new StringBuffer();
        char ch;

        while ((ch = this.readChar()) != '\0')
        {
            string.append(ch);
        }
        return string.toString();
    }

    static final int MF_DATE = 0x0001;
    static final int MF_DOUBLE = 0x0002;
    static final int MF_STRING = 0x0003;
    static final int MF_STRING_PURE = 0x0004;
    static final int MF_ALARM = 0x0005;
    static final int MF_ENUM = 0x0006;
    static final int MF_MESSAGE = 0x0007;


    /**
     * Each field starts with a signed short type code. MF_STRING, MF_MESSAGE and MF_ALARM read
     * further fields recursively. An unknown code throws StreamCorruptedException.
     */
    private final StringBuffer readMessageField(StringBuffer sb) throws IOException
    {
        String key;
        int nexttype;
        double d;

        nexttype = readShort();
        switch(nexttype)
        {
            case MF_DATE:
            // The date is a double holding milliseconds, truncated to long.
            d = readDouble();
            sb.append(LocaleHandler.formatDateTime(new Date((long)d)));
            sb.append(' ');
            break;

            case MF_DOUBLE:
            d = readDouble();
            // Byte order is v1, v2, then a third byte read while the arguments are built. Java
            // evaluates arguments left to right, so the call order fixes which byte is which.
            int v1 = readByte();
            int v2 = readByte();
            sb.append(LocaleHandler.formatValue((byte)v1,readByte(),d,12,(byte)v2,"",""));
            break;

            case MF_STRING:
            short id = readShort();
            key = readString();
            try
            {
                key = ResourceCache.getRequired(key);
            }
            catch(MissingResourceException e)
            {
            }
            // Each nested field needs at least its 2-byte type code. An argument count above
            // available()/2 therefore cannot be satisfied and is treated as corrupt before the
            // array is allocated. A key with no resource is used as read.
            if (id < 0 || id > available() / 2)
                throw new StreamCorruptedException();
            Object[] str_bufs = new Object[id];

            for(short i=0;i<id;i++)
            {
                str_bufs[i] = readMessageField(new StringBuffer());
            }
            sb.append(MessageFormatter.format(key,str_bufs));
            break;

            case MF_STRING_PURE:
            sb.append(readString());
            break;

            case MF_ALARM:
            StringBuffer sb_a = new StringBuffer();
            short count = readShort();
            key = ResourceCache.getString("alarmIdKey");
            Object[] pair = new Object[3];
            while(count-- != 0)
            {
                pair[1] = Integer.toString(read()+1);
                int eventscontrol = read();
                pair[0] = ResourceCache.getString(ENUM_PVTypes.keyText((eventscontrol >> 4 &0x0f)));
                for(byte i=0;i<4;i++)
                {
                    if(((eventscontrol >> i) &1) == 1)
                    {
                        pair[2] = Integer.toString(i+1);
                        sb_a.append(MessageFormatter.format(key,pair));
                    }
                }
            }
            readMessageField(sb);
            sb.append(sb_a);
            readMessageField(sb);
            break;

            case MF_ENUM:
            int idx = readShort();
            // The class must lie in mivirio.recorder.enum_ and have a static keyText(int). Any
            // failure on this path appends the bare index instead.
            String class_name = new StringBuffer().append("mivirio.recorder.enum_.").append(readString()).toString();
            try {
            Class enum_class = Class.forName(class_name);
            Method m = enum_class.getMethod("keyText",new Class[]{int.class});
            sb.append(ResourceCache.getString((String)m.invoke(null,new Object[]{new Integer(idx)})));
            } catch (Exception e) {
                sb.append(idx);
            }
            break;

            // Same layout as MF_STRING, an argument count then a key, but the key is used without
            // a resource lookup.
            case MF_MESSAGE:
            short id_m = readShort();
            String key_m = readString();
            if (id_m < 0 || id_m > available() / 2)
                throw new StreamCorruptedException();
            Object[] str_bufs_m = new Object[id_m];

            for(short i=0;i<id_m;i++)
            {
                str_bufs_m[i] = readMessageField(new StringBuffer());
            }
            sb.append(MessageFormatter.format(key_m,str_bufs_m));
            break;

            default :
            throw new StreamCorruptedException();
        }
        return sb;
    }

    /**
     * Reads fields while at least one type code remains. On a read error, the text built so far is
     * followed by every buffered byte as a signed value. That combined text is both logged and
     * returned.
     */
    public final String readMessage()
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            while(available() >= 2)
            {
                readMessageField(sb);
            }
        }
        catch(IOException e)
        {
            sb.append("[");
            for(int i=0;i<count;i++)
            {
                sb.append(buf[i]);
                sb.append(",");
            }
            sb.append("]");
            ErrorLog.logError("Didn't understand the rest of "+sb,null);
        }
        catch(IllegalArgumentException e)
        {
            sb.append("[");
            for(int i=0;i<count;i++)
            {
                sb.append(buf[i]);
                sb.append(",");
            }
            sb.append("]");
            ErrorLog.logError("Didn't understand the rest of "+sb,null);
        }
        return sb.toString();
    }

    public final String readUTF() throws IOException
    {
        // utflen counts encoded bytes, not chars. C3 A9 consumes 2 bytes and yields one char, 'é'.
        // One-, two- and three-byte forms are accepted. Any other lead byte, or a bad continuation
        // byte, throws.
        int utflen = readUnsignedShort();
        char[] chararr = new char[utflen];

        int c, char2, char3;
        int count = 0;
        int chararr_count=0;

        while (count < utflen)
        {
            c = readUnsignedByte();
            switch (c >> 4)
            {
                case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
                /* 0xxxxxxx*/
                count++;
                chararr[chararr_count++]=(char)c;
                break;
                case 12: case 13:
                /* 110x xxxx   10xx xxxx*/
                count += 2;
                if (count > utflen)
                    throw new UTFDataFormatException();
                char2 = readUnsignedByte();
                if ((char2 & 0xC0) != 0x80)
                    throw new UTFDataFormatException();
                chararr[chararr_count++]=(char)(((c & 0x1F) << 6) | (char2 & 0x3F));
                break;
                case 14:
                /* 1110 xxxx  10xx xxxx  10xx xxxx*/
                count += 3;
                if (count > utflen)
                    throw new UTFDataFormatException();
                char2 = readUnsignedByte();
                char3 = readUnsignedByte();
                if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80)) throw new UTFDataFormatException();
                chararr[chararr_count++]=(char)(((c & 0x0F) << 12) | ((char2 & 0x3F) << 6) |
                ((char3 & 0x3F) <<0));
                break;
                default:
                /* 10xx xxxx,  1111 xxxx */
                throw new UTFDataFormatException();
            }
        }

        /*The number of chars produced may be less than count*/
        return new String(chararr, 0, chararr_count);
    }


    // ---- InputStream methods ----------------------------------------------------

    /**
     * Skips <code>skipSize</code> symbols in the input channel.
     * <p>
     *
     *
     * @param skipSize     the number of symbols to be skipped.
     * @return            the number of skipped symbols.
     */
    public long skip(long skipSize) {
        // Clipped to the bytes remaining. A negative result returns 0 without moving pos.
        if (pos + skipSize > count)
            skipSize = count - pos;
        if (skipSize < 0)
            return 0;
        pos += skipSize;
        return skipSize;
    }

    /**
     * Returns the number of remaining characters that can be read (or skipped over)
     * from this input stream without blocking by the next caller of a method for this
     * input stream. The next caller might be the same thread or or another thread.
     * <p>
     *
     *
     * @return   the number of bytes that can be read from the input stream without blocking.
     */
    public int available() {
        return count - pos;
    }

    /**
     * Tests if this stream supports mark/reset.
     * The <code>markSupported</code> method of <code>DataByteArrayInputStream</code>
     * always returns <code>true</code>.
     */
    public boolean markSupported() {
        return true;
    }

    /**
     * Set the current marked position in the stream.
     *
     * @param readAheadLimit ignored.
     */
    public void mark(int readAheadLimit) {
        mark = pos;
    }

    /**
     * Resets the buffer to the marked position.  The marked position
     * is 0 unless another position was marked.
     */
    public void reset() {
        pos = mark;
    }


    /**
     * Pushback a single character; the character will be read before
     * other characters on next input.
     * Multiple consecutive pushbacks are possible.
     * <p>
     *
     * @param c     the symbol to be pushed back.
     * @throws IOException if the pushback buffer is full.
     */
    public void unread(int c) throws IOException{
        // Writes c into buf at pos-1, overwriting the byte there. This fails only at position 0.
        if (pos == 0)
            throw new IOException("Push back buffer is full");
        buf[--pos] = (byte) c;
    }
    // --- InputStream methods - end -----------------------------------------------


    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");

        for(int i=0;i<count;i++)
        {
            if (i != 0) sb.append(", ");
            // The byte at the read position is shown in brackets.
            if (i==pos)
            {
                sb.append(new StringBuffer().append("[").append(buf[i]).append("]").toString());
            }
            else
            {
                sb.append(buf[i]);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public int getPos() {
        return pos;
    }
}
