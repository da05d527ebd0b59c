/*
 * Holds one block's status, key text and action-update flag as decoded from incoming messages, and
 * passes each change to the ValueListener4 listeners registered on the block. readValues reads
 * pairs of field code and value, and each private setter stores its value and then calls every
 * registered listener. notifyStatus registers a listener and hands it the current status at once.
 * writeConstant sends a double as the Constant field. The codes array is static, so all instances
 * share whatever setFieldTypes last stored.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class AcyclicWriteValue
    extends DataBlock {
  public static short[] codes = null;
  public static final String[] fieldNames6 = {
      "ActionUpdate", "ActionUpdateKeyText", "Constant", "Status"};
  // 0,  1,  2,  3

  public int status = 0;
  public String keyText;
  public boolean actionUpdate;
  public Boolean enabled = new Boolean(false);

  public AcyclicWriteValue(int acyclicWrite, String s) {
    super("AcyclicWriteValue_" + s, acyclicWrite, fieldNames6);
  }

  public short[] getFieldTypes() {
    return codes;
  }

  public void setFieldTypes(short[] fieldTypes) {
    codes = fieldTypes;
  }

  public synchronized void notifyStatus(ValueListener4 l, Object userData, int scale)
  {
    super.addEntry(l, userData);
    l.onIntChanged(status);
  }

  public String toString() {
    String s = super.toString();
    return s + ", Status=" + status;
  }

  public void writeConstant(double val)
  {
    // The body is built in a separate pooled buffer first because createRequest needs its size up
    // front. The body is the code at field position 0, a short 1, the code at position 2, then the
    // value. The temporary buffer goes back to the pool only after it has been copied.
    PooledDataOutput out1 = PooledDataOutput.obtain();
    out1.writeShort(getFieldType(0));
    out1.writeShort( (short) 1);
    out1.writeShort(getFieldType(2));
    out1.writeDouble(val);

    PooledDataOutput out = createRequest(out1.size());
    out1.copyTo(out);
    PooledDataOutput.recycle(out1);

    super.send(out);
  }

  public synchronized void readValues(DataByteArrayInputStream dis, long msgType)
  {
    try
    {
      if (!accept(dis))
      {
        return;
      }
      // Each entry begins with a two-byte code. Each case must read exactly its own value so that
      // the next code lines up; the case numbers follow the positions in fieldNames6.
      while (dis.available() >= 2)
      {
        short code = dis.readShort();
        int fieldNumber = indexOfFieldType(code);

        switch (fieldNumber) {

        case 0:
          boolean v = true;
          if (dis.readShort() == 0)
            v = false;
          setActionUpdate(v);
          break;

        case 1:
          setKeyText(dis.readString());
          break;

        case 2:
          dis.readDouble();
          break;

        case 3:
          setStatus(dis.readInt());
          break;

        default:
          ErrorLog.logError("Invalid field", new Exception());

        }
      }
    }
    catch (IOException exc)
    {
      ErrorLog.logError(exc.getMessage(), exc);
    }
  }

  private void setStatus(int s)
  {
    status = s;
    BlockEntry[] l = getEntryArray();
    for (int i = 0; i < l.length; i++)
    {
      ( (ValueListener4)l[i].listener).onIntChanged(status);
    }
  }

  private void setKeyText(String s)
  {
    keyText = s;
    BlockEntry[] l = getEntryArray();
    for (int i = 0; i < l.length; i++)
    {
      ( (ValueListener4)l[i].listener).onTextChanged(keyText);
    }
  }

  private void setActionUpdate(boolean v)
  {
    actionUpdate = v;
    BlockEntry[] l = getEntryArray();
    for (int i = 0; i < l.length; i++)
    {
      ( (ValueListener4)l[i].listener).onFlagChanged(actionUpdate);
    }
  }
}
