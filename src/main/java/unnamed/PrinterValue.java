/*
 * Mirrors a printer block. readValues decodes the printer status, stores it and reports it through
 * onValueChanged to each registered PrinterListener. applyTo registers a listener and replays the
 * current status. sendPrinterTest writes an int test parameter as a request.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

/**
 * Model a PrinterValue variable
 */
public class PrinterValue extends DataBlock {
    public int status = 0;
    public Boolean printerTest = new Boolean(false);
    
    public static short[] buffer = null;
    /**
     * Index 0 is PrinterTest and index 1 is PrinterStatus; getFieldType and the cases in
     * readValues both use these positions.
     */
    public static final String[] fieldNames11 = {
        "PrinterTest",
        "PrinterStatus",
    };
    
    public PrinterValue(int module, String name) {
        super("PrinterValue_"+name, module, fieldNames11);
    }
    
    /**
     * Registers the callback, then passes it the current status at once.
     */
    public synchronized void applyTo(PrinterListener callback, Object userData, int temp) {
        super.addEntry(callback, userData);
        
        callback.onValueChanged(status);
    }
    
    public short[] getFieldTypes() {
        return buffer;
    }
    
    public void setFieldTypes(short[] fieldTypes) {
        buffer = fieldTypes;
    }
    
    public String toString() {
        return super.toString()+", Status="+status;
    }
    
    public synchronized void readValues(DataByteArrayInputStream in, long timestamp) {
        try {
            if (! accept(in)) return;
            
            while (in.available() >= 2) {
                short fieldType = in.readShort();
                
                int field = indexOfFieldType(fieldType);
                
                switch (field) {
                    // The PrinterTest value is read and discarded to keep the stream aligned; only
                    // the status is stored.
                    case 0: in.readInt(); break;
                    case 1: setStatus(in.readInt()); break;
                    // No value is consumed for an unknown type, so the bytes after it are read as
                    // the next field type.
                    default: 
                        ErrorLog.logError("Invalid field", new Exception());
                        break;
                }
            }            
        } catch (IOException e) {
            ErrorLog.logError(e.getMessage(), e);
        }
    }
    
    //NB private methods normally need to be synchronized if called in multiple threads
    private void setStatus(int newValue) {
        // Stores the status first so that later applyTo calls replay it, then notifies the value
        // of each registered entry.
        status = newValue;
        
        BlockEntry[] callbacks = getEntryArray();
        for (int i=0; i < callbacks.length; i++) {
            PrinterListener callback = (PrinterListener)callbacks[i].value;
            callback.onValueChanged(status);
            
        }
    }
    
    public void sendPrinterTest(int testParam){
        // The body is written to a scratch buffer so that its size can set the request length; the
        // buffer is copied into the request and then recycled.
        PooledDataOutput out = PooledDataOutput.obtain();
        out.writeShort(getFieldType(0));
        out.writeInt(testParam);
        
        PooledDataOutput out2 = super.createRequest(out.size());
        out.copyTo(out2);
        PooledDataOutput.recycle(out);
        super.send(out2);
        // Also prints a line to standard output each time a test is sent.
        System.out.println("Sent test command");
        
        
    }
}
