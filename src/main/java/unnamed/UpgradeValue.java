/*
 * Starts an upgrade on the remote side. sendUpgrade packs the start flag, upgrade type, four
 * string parameters and media type into one request. readValues only consumes the echoed fields to
 * keep the stream aligned and stores nothing.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class UpgradeValue extends DataBlock {
  
  public static short[] buffer = null;
  /**
   * Positions 0 to 6 are the field indexes that sendUpgrade and readValues use, in this order.
   */
  public static final String[] fieldNames10 = {
    "UpgradeStart",
    "UpgradeType",
    "UpgradeHost",
    "UpgradePath",
    "UpgradeUsername",
    "UpgradePassword",
    "UpgradeMediaType",
  };
  
  public UpgradeValue(int module) {
    super("Upgrade", module, fieldNames10);
  }
  
  public short[] getFieldTypes() {
    return buffer;
  }
  
  public void setFieldTypes(short[] fieldTypes) {
    buffer = fieldTypes;
  }
    
  public String toString() {
    return super.toString();
  }
      
  /**
   * params needs at least four entries, taken in order as host, path, username and password (field
   * indexes 2 to 5); fewer entries raise ArrayIndexOutOfBoundsException.
   */
  public void sendUpgrade(String[] params, int updateType, int mediaType) {      
      // The strings make the length unknown in advance, so the body is built in a scratch buffer,
      // measured, then copied into a request of that size.
      PooledDataOutput out = PooledDataOutput.obtain();
      
      out.writeShort(getFieldType(0));
      // UpgradeStart is set to 1 in the same request that carries the parameters.
      out.writeShort(1);
      
      out.writeShort(getFieldType(1));
      out.writeInt(updateType);
      
      out.writeShort(getFieldType(2));
      out.writeNullTerminatedString(params[0]);
      
      out.writeShort(getFieldType(3));
      out.writeNullTerminatedString(params[1]);
      
      out.writeShort(getFieldType(4));
      out.writeNullTerminatedString(params[2]);
      
      out.writeShort(getFieldType(5));
      out.writeNullTerminatedString(params[3]);
      
      out.writeShort(getFieldType(6));
      out.writeInt(mediaType);
      
      PooledDataOutput out2 = super.createRequest(out.size());
      out.copyTo(out2);
      PooledDataOutput.recycle(out);
      super.send(out2);
  }
    
    public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
        try {
            if (!accept(in)) return;
            
            while (in.available() >= 2) {
                short fieldType = in.readShort();
                
                int field = indexOfFieldType(fieldType);
                
                switch (field) {
                    // Each value is read by its field's type, short, int or string, and discarded,
                    // so the next field type is read from the right place.
                    case 0: in.readShort(); break;
                    case 1: in.readInt(); break;
                    case 2: in.readString(); break;
                    case 3: in.readString(); break;
                    case 4: in.readString(); break;
                    case 5: in.readString(); break;
                    case 6: in.readInt(); break;
                    default:
                        ErrorLog.logError("Invalid field<"+fieldType+">", new Exception());
                        break;
                }
            }
        } catch (IOException e) {
            ErrorLog.logError(e.getMessage(), e);
        }
    }
}
