/*
 * Mirrors an output adjustment block as one Adjustment object. readValues overwrites the object's
 * fields from type-tagged values, then notifyListeners hands every registered OutputAdjustListener
 * a single shared clone. sendAdjustment writes back the output, reading and calibration command.
 * applyTo registers a listener and, once data exists, replays a clone of it, so no listener ever
 * holds the block's own object.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class OutputAdjustValue extends DataBlock {
  
  /**
   * Stays null until the first readValues call; applyTo skips the replay while it is null.
   */
  public Adjustment adjustment = null;
  
  
  public static short[] buffer = null;
  public static final String[] fieldNames12 = {
    "Output",
    "Reading",
    "CalCommand",
    "AdjustStatus",
    "DisplayOutput",
  };
  
  public OutputAdjustValue(int index, String name) {
    super("OutputAdjust_"+name, index, fieldNames12);
  }
  
  public synchronized void applyTo(OutputAdjustListener callback, Object userData) {
    super.addEntry(callback, userData);
    
    // The listener gets a clone, so changes it makes do not reach the block's copy.
    if (adjustment != null) callback.updateAdjustment((Adjustment)adjustment.clone());    
  }
  
  public short[] getFieldTypes() {
    return buffer;
  }
  
  public void setFieldTypes(short[] fieldTypes) {
    buffer = fieldTypes;
  }
      
  public void sendAdjustment(Adjustment newValue) {
    // 26 bytes: the output (2 + 8), the reading (2 + 8) and the calibration command (2 + 4).
    PooledDataOutput out = super.createRequest(26);
    out.writeShort(getFieldType(0));
    out.writeDouble(newValue.output);
    out.writeShort(getFieldType(1));
    out.writeDouble(newValue.reading);
    out.writeShort(getFieldType(2));
    out.writeInt(newValue.calCommand);
    
    super.send(out);
  }
    
  public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
    try {
      // Created before the accept check, so notifyListeners below always has an object to clone.
      if (adjustment == null) adjustment = new Adjustment();
      
      if (!accept(in)) return;
      
      while (in.available() >= 2) {
        short fieldType = in.readShort();
        
        int field = indexOfFieldType(fieldType);
        
        switch (field) {
          case 0: adjustment.output = in.readDouble(); break;
          case 1: adjustment.reading = in.readDouble(); break;
          case 2: adjustment.calCommand = in.readInt(); break;
          case 3: adjustment.adjustStatus = in.readDouble(); break;
          case 4: adjustment.displayOutput = in.readDouble(); break;                    
          default: 
            ErrorLog.logError("Invalid field", new Exception());
            break;
        }
      }
    } catch (IOException e) {
      ErrorLog.logError(e.getMessage(), e);
    }
    
    // This call is outside the try, so listeners are notified even when accept returns false or an
    // IOException stops the parse part way, and they then receive the fields parsed so far.
    notifyListeners();
  }
  
  
  public void notifyListeners() {
    // One clone is made and shared by every listener in this pass.
    Adjustment clone = (Adjustment)adjustment.clone();
    
    BlockEntry[] callbacks = getEntryArray();
    for (int i=0; i < callbacks.length; i++) {
      OutputAdjustListener callback = (OutputAdjustListener)callbacks[i].value;
      callback.updateAdjustment(clone);
    }
  }
  
  
  // Inner classes
  
  /**
   * Adjustment contains the values for an output adjustment
   *
   */
  public class Adjustment implements Cloneable {
    /**
     * All five fields are primitives, so the shallow copy from clone is enough to separate the
     * copies.
     */
    public double output = 0.0;
    public double reading = 0.0;
    public int calCommand = 0;
    public double adjustStatus = 0.0;
    public double displayOutput = 0.0;
    
    /**
     * Adjustment implements Cloneable, so Object.clone copies the five fields; the catch path logs
     * the exception and returns null.
     */
    public Object clone() {
      Object clon = null;
      
      try {
        clon = super.clone();
      } catch (java.lang.CloneNotSupportedException t) {
        ErrorLog.logError(t.getMessage(), t);
      }
      return clon;
    }
  }
  
  
}
