/*
 * Drives a screen dump block with one field, start_dump. sendStartDump writes the value 1 to that
 * field in a four-byte request. readValues reads incoming start_dump values only to keep the
 * stream aligned, and stores nothing.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class ScreenDumpValue extends DataBlock {
  
  public static short[] buffer = null;
  public static final String[] fieldNames13 = {
    "start_dump",
  };
  
  public ScreenDumpValue(int module, String name) {
    // The block name is "ScreenDump" plus the given name, with no separator.
    super("ScreenDump"+name, module, fieldNames13);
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
  
  public void sendStartDump() {      
      // Four bytes: the two-byte field type and the two-byte value 1.
      PooledDataOutput out2 = super.createRequest(4);
      out2.writeShort(getFieldType(0));
      out2.writeShort(1);
      super.send(out2);
  }
  
    
    /**
     * No accept check is made here, so every stream passed in is parsed from its current position.
     */
    public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
        try {
            while (in.available() >= 2) {
                short fieldType = in.readShort();
                
                int field = indexOfFieldType(fieldType);
                
                switch (field) {
                    case 0: 
                        if(in.readShort() == 0){
                            
                        }else{
                            
                        }break;
                        
                        // No value is consumed for an unknown type, so the bytes after it are read
                        // as the next field type.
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
