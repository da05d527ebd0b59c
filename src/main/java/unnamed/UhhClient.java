package unnamed;

import mivirio.recorder.EuNative;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Speaks a fixed-layout binary protocol, either in process through EuNative or over a socket.
 * Request layout: bytes 0-2 hold the payload length, 3 the transport (1 local, 2 remote), 8 the
 * target level, 9 the command, 10-13 the handle, 14-31 the arguments, and the payload starts at
 * 0x20. Response layout: bytes 0-2 hold the length, 3 the status, 4-15 small results, and the
 * payload starts at 16. All calls share the request, response and pos fields, so calls must not
 * overlap.
 */
public final class UhhClient implements HistorySource
{
  public int handle;
  public Socket socket;
  public OutputStream out;
  public InputStream in;
  public byte[][] blocks;
  public int pos;
  public byte[] response;
  public int responseLength;
  public byte[] request;
  public int requestLength;
  public int targetVersion; // Version reported by the target
  public boolean local;


  public UhhClient() throws UhhException
  {
    local = true;
    initialize();
  }


  public UhhClient(String host) throws UhhException
  {
    local = false;
    connect(host);
    initialize();
  }


  public void close()
  {
    beginRequest(0x18);
    exchange();
  }


  public int[] getRecordIds()
  {
    beginRequest(0x11);
    // The count is at offset 4, then each id takes 3 bytes starting at 16. Any failure gives an
    // empty array.
    if (exchange() != 0) return new int[0];
    pos = 4;
    int count = readUnsignedShort();
    int[] ids = new int[count];
    pos = 16;
    for (int i=0; i<count; ++i) ids[i] = readInt24();
    return ids;
  }


  public int readRecords(Channel[] queries, int count) throws
    UhhCheckedException
  {
    // The request asks for the smaller of the array length and count. The loop then uses the count
    // the response reports at offset 4.
    int len = queries.length;
    if (len > count) len = count;
    beginRequest(0x2D);
    putShort(14, len);
    int code = exchange();
    // Codes 0x11 to 0x13 each raise their own exception type; any other non-zero status raises
    // UhhException carrying that code.
    switch (code)
    {
      case 0: break;
      case 0x11: throw new PolarGridAxis();
      case 0x12: throw new PolarTickAxis();
      case 0x13: throw new UnitDefinition();
      default: throw new UhhException(code);
    }
    pos = 4;
    len = readUnsignedShort();
    pos = 16;
    for (int i=0; i<len; ++i) readRecord(queries[i]);
    return len;
  }


  public void readRecord(UhhDataBlock into, long ptime) throws
    UhhCheckedException
  {
    beginRequest(0x31);
    putLong(14, ptime);
    int code = exchange();
    switch (code)
    {
      case 0: break;
      case 0x11: throw new PolarGridAxis();
      case 0x12: throw new PolarTickAxis();
      case 0x13: throw new UnitDefinition();
      default: throw new UhhException(code);
    }
    pos = 16;
    readBlockData(into);
  }


  public long getOldestPtime() throws UhhException
  {
    beginRequest(0x1D);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
    pos = 4;
    return readLong();
  }

  public long getNewestPtime() throws UhhException
  {
    beginRequest(0x1E);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
    pos = 4;
    return readLong();
  }


  public long getFirstPtime() throws UhhException
  {
    beginRequest(0x1F);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
    pos = 4;
    return readLong();
  }


  public DataSet openDataSet(boolean includeExtensions, boolean entries)
    throws UhhException
  {
    beginRequest(0x28);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
    DataSet ret = new DataSet();
    pos = 16;
    ret.entryCount = readUnsignedShort();
    ret.version = readUnsignedShort();
    ret.primaryInterval = readLong();
    ret.secondaryInterval = readLong();
    // The flag byte after the header is read only when includeExtensions is set. The extension is
    // fetched by a separate request that replaces the response.
    if (includeExtensions && readBool())
    {
      beginRequest(0x29);
      code = exchange();
      if (code != 0) throw new UhhException(code);
      HeaderExtension ext = ret.extension = new HeaderExtension(ret);
      pos = 16;
      ext.title = readString();
      ext.kind = readUnsignedByte();
      ext.unit = readString();
      ext.format = readString();
      ext.note = readString();
      ext.mode = readUnsignedByte();
      ext.tag = readString();
      ext.label = readString();
      ext.code = readString();
      ext.count = readInt32();
      ext.extra = readString();
      ext.footer = readString();
      ext.flag = readUnsignedByte();
      // Each target version appends fields at the end, so these checks must stay in ascending
      // order.
      if (targetVersion >= 0x105)
      {
        ext.enabled = readUnsignedByte();
        ext.total = readUnsignedByte();
        ext.step = readUnsignedByte();
        ext.spacing = readUnsignedByte();
        ext.rangeLow = Double.longBitsToDouble(readLongBits());
        ext.rangeHigh = Double.longBitsToDouble(readLongBits());
        ext.scaleLow = Float.intBitsToFloat(readInt32());
        ext.scaleHigh = Float.intBitsToFloat(readInt32());
      }
      if (targetVersion >= 0x106)
      {
        ext.offsetLow = Double.longBitsToDouble(readLongBits());
        ext.offsetHigh = Double.longBitsToDouble(readLongBits());
        ext.factorLow = Float.intBitsToFloat(readInt32());
        ext.factorHigh = Float.intBitsToFloat(readInt32());
      }
    }
    if (!entries) return ret;
    // One request per entry, with the entry index at offset 14.
    ret.entries = new FileEntry[ret.entryCount];
    for (int i=0; i<ret.entryCount; ++i)
    {
      beginRequest(0x2A);
      putShort(14, i);
      code = exchange();
      if (code != 0) throw new UhhException(code);
      FileEntry fe = ret.entries[i] = new FileEntry(ret);
      pos = 16;
      fe.kind = readUnsignedByte();
      fe.size = readUnsignedShort();
      fe.flags = readUnsignedByte();
      // Targets before 0x102 send no version byte, so version 1 is assumed.
      if (targetVersion >= 0x102) fe.version = readUnsignedByte();
      else fe.version = 1;
      FileInfo fi = new FileInfo(fe);
      // Before 0x101 the two extents arrive in the entry response; from 0x101 on they arrive in
      // the extension response.
      if (targetVersion < 0x101)
      {
        fi.extents = new FileExtent[2];
        for (int j=0; j<2; ++j)
        {
          FileExtent file = fi.extents[j] = new FileExtent(fe);
          file.index = readUnsignedByte();
          file.start = Double.longBitsToDouble(readLongBits());
          file.end = Double.longBitsToDouble(readLongBits());
          file.scale = Float.intBitsToFloat(readInt32());
          file.offset = Float.intBitsToFloat(readInt32());
          file.span = readUnsignedByte();
          file.total = readUnsignedByte();
        }
      }
      // fe.info is set only when the extension is fetched. Otherwise fi, along with any extents
      // read above, is not kept.
      if (!includeExtensions || !readBool()) continue;
      beginRequest(0x2B);
      putShort(14, i);
      code = exchange();
      if (code != 0) throw new UhhException(code);
      fe.info = fi;
      pos = 16;
      fi.name = readString();
      fi.path = readString();
      fi.type = readString();
      fi.description = readString();
      fi.channelCount = readUnsignedByte();
      fi.flags = readUnsignedByte();
      fi.valueCount = readUnsignedByte();
      fi.values = new int[fi.valueCount];
      for (int j=0; j<fi.valueCount; ++j) fi.values[j] = readUnsignedByte();
      if (targetVersion >= 0x101)
      {
        fi.extents = new FileExtent[2];
        for (int j=0; j<2; ++j)
        {
          FileExtent file = fi.extents[j] = new FileExtent(fe);
          file.index = readUnsignedByte();
          file.start = Double.longBitsToDouble(readLongBits());
          file.end = Double.longBitsToDouble(readLongBits());
          file.scale = Float.intBitsToFloat(readInt32());
          file.offset = Float.intBitsToFloat(readInt32());
          file.span = readUnsignedByte();
          file.total = readUnsignedByte();
          // Before 0x105, stride keeps its default of 1.
          if (targetVersion >= 0x105) file.stride = readUnsignedByte();
        }
      }
    }
    return ret;
  }


  public int[] getIndexRange()
  {
    beginRequest(0x13);
    if (exchange() != 0) return new int[0];
    pos = 4;
    // The count is one byte at offset 4, then each value is one byte starting at 16.
    int count = readUnsignedByte();
    int[] range = new int[count];
    pos = 16;
    for (int i=0; i<count; ++i) range[i] = readUnsignedByte();
    return range;
  }


  public void setFilter(int indexType, boolean reverse, int maxRecords)
    throws UhhException
  {
    beginRequest(0x17);
    putByte(14, indexType);
    putByte(15, reverse ? 1 : 0);
    // The value sent is maxRecords + 1.
    putShort(16, maxRecords + 1);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
  }


  public void setCategory(int category) throws UhhException
  {
    beginRequest(0x2F);
    putByte(14, category);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
  }


  public void reset() throws UhhException
  {
    beginRequest(0x27);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
  }


  public void rewind()
  {
    beginRequest(0x26);
    exchange();
  }


  public void setEnabled(boolean mode)
  {
    beginRequest(0x19);
    putByte(14, mode ? 1 : 0);
    exchange();
  }


  public void selectSource(String path) throws UhhException
  {
    beginRequest(0x10);
    int len = path.length();
    // More than 256 chars would overflow the 512-byte payload area, so this fails with code 8.
    if (len > 0x100) throw new UhhException(8);
    putInt24(0, requestLength = len*2);
    // Each char goes out as two big-endian bytes starting at 0x20. Header bytes 0-2 and
    // requestLength both hold the byte count.
    for (int p1=0, p2=0x20; p1<len; ++p1, p2+=2) putShort(p2, path.charAt(p1));
    int code = exchange();
    if (code != 0) throw new UhhException(code);
  }


  public void setWindow(int backward, int forward)
  {
    beginRequest(0x15);
    putByte(0xE, forward);
    putByte(0xF, backward);
    exchange();
  }


  public void setIndex(int index)
  {
    beginRequest(0x12);
    putInt24(0xE, index);
    exchange();
  }


  public void setPtime(long ptime)
  {
    beginRequest(0x1A);
    putLong(0xE, ptime);
    exchange();
  }


  public void setCount(int count)
  {
    beginRequest(0x30);
    putInt(0xE, count);
    exchange();
  }


  public void setRange(int range)
  {
    beginRequest(0x1b);
    putInt(0xE, range);
    exchange();
  }


  public int findIndex(long ptime) throws UhhCheckedException
  {
    beginRequest(0x23);
    putLong(0xE, ptime);
    int code = exchange();
    switch (code)
    {
      case 0: break;
      case 0x11: throw new PolarGridAxis();
      case 0x12: throw new PolarTickAxis();
      case 0x13: throw new UnitDefinition();
      default: throw new UhhException(code);
    }
    pos = 4;
    return readInt32();
  }


  public long seekNext() throws UhhException
  {
    beginRequest(0x22);
    int code = exchange();
    if (code != 0) throw new UhhException(code);
    pos = 4;
    return readLong();
  }


  public void setMode(int mode)
  {
    beginRequest(0x1C);
    putInt(0xE, mode);
    exchange();
  }


  /**
   * Only remote clients hold a socket.
   */
  public void release()
  {
    if (!local) closeSocket();
  }


  public long computePtime(long base, long offset)
  {
    beginRequest(0x32);
    putLong(0xE, base);
    // base fills 7 bytes starting at 0xE, so offset starts at 0x15.
    putLong(0x15, offset);
    // On failure this returns base unchanged.
    if (exchange() != 0) return base;
    pos = 4;
    return readLong();
  }


  public long adjustPtime(long ptime)
  {
    beginRequest(0x24);
    putLong(0xE, ptime);
    // On failure this returns 0.
    if (exchange() != 0) return 0;
    pos = 4;
    return readLong();
  }


  /**
   * Sends command 0x11 at level 1 with the handle as its argument. Clearing handle stops a second
   * call from sending it again. Afterwards the request stays at level 1 with handle bytes 10-13
   * zeroed.
   */
  public void finalize()
  {
    if (handle != 0)
    {
      beginRequest(0x11);
      putByte(8, 1);
      putInt(10, 0);
      putInt(14, handle);
      exchange();
      handle = 0;
    }
  }


  private void closeSocket()
  {
    try
    {
      if (socket != null)
      {
        socket.close();
        socket = null;
      }
      out = null;
      in = null;
    }
    catch (IOException ex) { }
  }


  /**
   * Order matters here. The version query and creation run at level 0, the first ping and
   * navigator creation at level 1, and the last ping at level 2 with the returned handle in bytes
   * 10-13.
   */
  private void initialize() throws UhhException
  {
    handle = 0;

    // 0x220 is the 32-byte header plus 512 payload bytes, which is the longest selectSource path:
    // 256 chars at 2 bytes each.
    request = new byte[0x220];
    putByte(3, local ? 1 : 2);
    putInt(4, 0);
    // 16 bytes holds only the header; exchange grows the buffer when a payload arrives.
    response = new byte[0x10];
    int code;

    putByte(8, 0);
    beginRequest(0x10);
    if ((code = exchange()) != 0)
    {
      System.out.println("UHH Failed to get target version: " + code);
      throw new UhhException("UHH Failed to get target version: " + code);
    }
    pos = 4;
    targetVersion = readUnsignedShort();

    // Fields gated on target versions up to 0x106 are the newest ones this class parses.
    if (targetVersion > 0x106)
    {
      System.out.println("UHH Target version too high: " + targetVersion + " vs " + 0x106);
      throw new UhhException("UHH Target version too high: " + targetVersion + " vs " + 0x106);
    }

    beginRequest(0x11);
    if ((code = exchange()) != 0)
    {
      System.out.println("UHH Failed to create Nav Mgr: " + code);
      throw new UhhException("UHH Failed to create Nav Mgr: " + code);
    }
    putByte(8, 1);
    beginRequest(0x1);
    if ((code = exchange()) != 0)
    {
      System.out.println("UHH Failed to ping Nav Mgr: " + code);
      throw new UhhException("UHH Failed to ping Nav Mgr: " + code);
    }

    beginRequest(0x10);
    if ((code = exchange()) != 0)
    {
      System.out.println("UHH Failed to create Navigator: " + code);
      throw new UhhException("UHH Failed to create Navigator: " + code);
    }
    pos = 4;
    handle = readInt32();
    putByte(8, 2);
    putInt(10, handle);
    beginRequest(1);
    if ((code = exchange()) != 0)
    {
      System.out.println("UHH Failed to ping Navigator: " + code);
      throw new UhhException("UHH Failed to ping Navigator: " + code);
    }

    // This shared empty array becomes a record's messages when the response sends none.
    blocks = new byte[0][];
  }


  private void connect(String host) throws UhhException
  {
    try
    {
      socket = new Socket(host, 0xC35A);
      // A zero timeout makes reads block with no limit.
      socket.setSoTimeout(0);
      out = socket.getOutputStream();
      in = socket.getInputStream();
    }
    catch (UnknownHostException ex)
    {
      closeSocket();
      // The message prints the port in decimal, 50010.
      throw new UhhException("(UHE)Unable to open socket to : " + host + " Port : " + 0xC35A + ex.getMessage());
    }
    catch (IOException ex)
    {
      closeSocket();
      throw new UhhException("Unable to open socket to : " + host + " Port : " + 0xC35A + ex.getMessage());
    }
  }


  /**
   * Only bytes 0-2 and 14-31 are cleared, so the transport byte, target level and handle set
   * during initialize carry over to every request. requestLength goes back to 0, so only the
   * 32-byte header is sent unless a payload is added.
   */
  private void beginRequest(int code)
  {
    for (int i=0; i<3; ++i) request[i] = 0;
    requestLength = 0;
    for (int i=14; i<32; ++i) request[i] = 0;
    request[9] = (byte)code;
  }


  /**
   * Returns the response status byte, where 0 means success. A remote failure closes the socket
   * and returns 5, and from then on every call returns 5 without any I/O.
   */
  private int exchange()
  {
    if (local)
    {
      // Status 7 means the response buffer was too small. The needed size is at offset 4, so the
      // buffer is grown and the request is reissued as command 2.
      EuNative.uhhRequest(request, response);
      int code = response[3];
      if (code == 7)
      {
        pos = 4;
        response = new byte[readInt24()];
        request[9] = 2;
        EuNative.uhhRequest(request, response);
        code = response[3];
      }
      return code;
    }
    else
    {
      if (socket == null) return 5;
      int length = 16, temp = 0, read = 0;
      try
      {
        int state = 1;
        // Sends the header plus the payload; after selectSource that is 32 + 2*len bytes.
        out.write(request, 0, requestLength+32);
        state = 2;
        // read may return fewer bytes than asked, so this loops until the 16-byte header is
        // complete; a negative count means the stream ended.
        do
        {
          if ((temp = in.read(response, read, length)) < 0)
          {
            state = 123456;
            throw new IOException();
          }
          state = 50;
          read += temp;
        } while ((length -= temp) > 0);
        state = 2;
        pos = 0;
        // This length counts only the payload that follows the 16-byte header.
        length = responseLength = readInt24();
        state = 3;
        if (length > 0)
        {
          // The header already read is copied into the larger buffer. The buffer never shrinks.
          if (16 + length > response.length)
          {
            byte[] temp2 = new byte[16+length];
            for (int i=0; i<16; ++i) temp2[i] = response[i];
            response = temp2;
          }
          do
          {
            if ((temp = in.read(response, read, length)) < 0)
            {
              state = 234567;
              throw new IOException();
            }
            state = 100;
            read += temp;
          } while ((length -= temp) > 0);
        }
      }
      catch (IOException ex)
      {
        closeSocket();
        return 5;
      }
      return response[3];
    }
  }


  private void putByte(int offset, int value)
  {
    request[offset] = (byte)value;
  }


  private void putShort(int offset, int value)
  {
    request[offset++] = (byte)(value>>8);
    request[offset] = (byte)value;
  }


  private void putInt24(int offset, int value)
  {
    request[offset++] = (byte)(value>>16);
    request[offset++] = (byte)(value>>8);
    request[offset] = (byte)value;
  }


  private void putInt(int offset, int value)
  {
    request[offset++] = (byte)(value>>24);
    request[offset++] = (byte)(value>>16);
    request[offset++] = (byte)(value>>8);
    request[offset] = (byte)value;
  }


  // Writes a 56-bit value: the low 24 bits of the high word, then the low word
  private void putLong(int offset, long value)
  {
    int temp = (int)(value >> 32);
    putInt24(offset, temp);
    offset += 3;
    putInt(offset, (int)value);
  }


  private boolean readBool()
  {
    return response[pos++] != 0;
  }


  /**
   * The length prefix counts UTF-16 code units, each two big-endian bytes.
   */
  private String readString()
  {
    int len = readUnsignedShort();
    char[] value = new char[len];
    for (int i=0; i<len; ++i) value[i] = (char)readUnsignedShort();
    return new String(value);
  }


  private int readUnsignedByte()
  {
    return response[pos++] & 0xff;
  }


  private byte[] readBytes()
  {
    int len = readInt32();
    checkAvailable(len);
    byte[] value = new byte[len];
    for (int i=0; i<len; ++i) value[i] = response[pos++];
    return value;
  }


  private int readUnsignedShort()
  {
    return ((response[pos++]<<8) & 0xff00) + (response[pos++] & 0xff);
  }


  private void checkAvailable(long needed)
  {
    // Rejects a negative length as well as one running past the end, before any array is
    // allocated.
    if (needed < 0 || needed > response.length - pos)
      throw new IndexOutOfBoundsException("Response too short: " + needed);
  }


  private int readInt24()
  {
    return ((response[pos++]<<16) & 0xff0000) +
      ((response[pos++]<<8) & 0xff00) + (response[pos++] & 0xff);
  }


  private int readInt32()
  {
    // The top byte is left unmasked so the result keeps its sign.
    return (response[pos++]<<24) + ((response[pos++]<<16) & 0xff0000) +
      ((response[pos++]<<8) & 0xff00) + (response[pos++] & 0xff);
  }


  /**
   * Reverses putLong by reading 32 bits and then 24 bits. The result is 56 bits, signed by its
   * first byte; for example 00 00 00 01 00 00 02 gives 0x1000002.
   */
  private long readLong()
  {
    return (((long)readInt32()) << 24) | readInt24();
  }


  private long readLongBits()
  {
    // low is masked so its sign bit does not spread into the high word.
    long high = readInt32(), low = readInt32();
    return (high << 32) | (low & 0xffffffffL);
  }


  private void readRecord(Channel q)
  {
    boolean extended = readBool();
    q.startTime = readLong();
    q.endTime = readLong();
    q.flags = readInt32();
    // Targets before 0x104 send no kind byte and no fault or calibration counts, so these read as
    // 0.
    if (targetVersion >= 0x104) q.kind = readUnsignedByte();
    else q.kind = 0;
    if (extended)
    {
      q.formatChanges = readInt32();
      q.powerEvents = readInt32();
      q.alarmEvents = readInt32();
      if (targetVersion >= 0x104)
      {
        q.faultEvents = readInt32();
        q.calibrationEvents = readInt32();
      }
      else q.faultEvents = q.calibrationEvents = 0;
      q.adjusted = readBool();
      q.inverted = readBool();
      q.visible = readBool();
    }
    else
    {
      q.faultEvents = q.calibrationEvents = q.alarmEvents = q.powerEvents = q.formatChanges = 0;
      q.adjusted = q.inverted = q.visible = false;
    }
    int len = readUnsignedShort();
    // Arrays are reused when the count matches, so segment objects already held by callers are
    // updated in place.
    if (q.values.length != len)
    {
      q.values = new ChannelSegment[len];
      for (int j=0; j<len; ++j) q.values[j] = new ChannelSegment(q);
    }
    ChannelSegment[] fa = q.values;
    for (int j=0; j<len; ++j)
    {
      ChannelSegment file = fa[j];
      file.enabled = response[pos++] != 0;
      file.inverted = response[pos++] != 0;
      file.visible = response[pos++] != 0;
      int count = response[pos++] & 0xff;
      if (extended)
      {
        file.start = readInt32();
        file.end = readInt32();
        file.step = readInt32();
      }
      else file.step = file.end = file.start = 0;
      if (file.segments.length != count)
      {
        file.segments = new FileSegment[count];
        for (int l=0; l<count; ++l) file.segments[l] = new FileSegment(file);
      }
      FileSegment[] segments = file.segments;
      for (int l=0; l<count; ++l)
      {
        FileSegment file2 = segments[l];
        file2.amplitude = Double.longBitsToDouble(readLongBits());
        file2.kind = response[pos++];
        file2.flags = extended ? readInt32() : 0;
      }
    }
    // Each message needs at least its 4-byte length, so 4*len is checked first. Long arithmetic
    // keeps a large count from overflowing. With no messages, the shared empty array is used.
    if (extended && (len = readInt32()) > 0)
    {
      checkAvailable(4L * len);
      byte[][] entries = q.messages = new byte[len][];
      for (int i=0; i<len; ++i) entries[i] = readBytes();
    }
    else q.messages = blocks;
  }


  /**
   * The layout is a 7-byte offset, 4-byte flags, a 4-byte length, then exactly that many bytes.
   */
  private void readBlockData(UhhDataBlock into)
  {
    into.offset = readLong();
    into.flags = readInt32();
    into.length = readInt32();
    checkAvailable(into.length);
    byte[] data = into.data = new byte[into.length];
    for (int i=0; i<data.length; ++i) data[i] = response[pos++];
  }




  public static final class ChannelSegment
  {
    public final Channel channel;

    public boolean enabled;
    public boolean inverted;
    public boolean visible;
    public int start;
    public int end;
    public int step;
    public FileSegment[] segments;


    public ChannelSegment(Channel channel)
    {
      this.channel = channel;
      segments = new FileSegment[0];
    }
  }




  public static final class FileSegment
  {
    public final ChannelSegment segment;

    public double amplitude;
    public byte kind;
    public int flags;


    public FileSegment(ChannelSegment segment)
    {
      this.segment = segment;
    }
  }




  public static final class HeaderExtension
  {
    public final DataSet dataSet;

    public String title;
    public int kind;
    public String unit;
    public String format;
    public String note;
    public int mode;
    public String tag;
    public String label;
    public String code;
    public int count;
    public String extra;
    public String footer;
    public int flag;
    public int enabled;
    public int total;
    public int step;
    public int spacing;
    public double rangeLow;
    public double rangeHigh;
    public float scaleLow;
    public float scaleHigh;
    public double offsetLow;
    public double offsetHigh;
    public float factorLow;
    public float factorHigh;


    /**
     * These defaults remain when the target is older than 0x105.
     */
    public HeaderExtension(DataSet dataSet)
    {
      this.dataSet = dataSet;
      enabled = 1;
      total = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
      step = 1;
    }
  }




  public static final class FileEntry
  {
    public final DataSet dataSet;

    public int kind;
    public int size;
    public int flags;
    public int version;
    public FileInfo info;


    public FileEntry(DataSet dataSet)
    {
      this.dataSet = dataSet;
    }
  }




  public static final class FileInfo
  {
    public final FileEntry entry;

    public String name;
    public String path;
    public String type;
    public String description;
    public int channelCount;
    public int flags;
    public int valueCount;
    public int[] values;
    public FileExtent[] extents;


    public FileInfo(FileEntry entry)
    {
      this.entry = entry;
    }
  }




  public static final class FileExtent
  {
    public final FileEntry entry;

    public int index;
    public double start;
    public double end;
    public float scale;
    public float offset;
    public int span;
    public int total;
    public int stride;


    /**
     * These defaults remain for fields the target version does not send.
     */
    public FileExtent(FileEntry entry)
    {
      this.entry = entry;
      span = 1;
      total = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
      stride = 1;
    }
  }
}
