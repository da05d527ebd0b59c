/*
 * Mirrors one networked device's settings and data status on the client and sends it configuration
 * and scan commands. readValues decodes (type code, value) records into the NetworkDescriptor in
 * deviceValue, then hands every registered ValueListener2 a clone. The op_ fields in the stream
 * are read but not kept. sendNetworkConfig, sendConfirmDataRead and sendAbortAutoScan write the
 * op_ positions 0 to 6. onAttach and readValues share the instance lock, so a new listener gets a
 * consistent snapshot.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class MCDevice
    extends DataBlock
{
    /**
     * Static and starting null, so setFieldTypes sets one code table for all MCDevice instances.
     */
    public static short [] shortValues = null;
    /**
     * Positions 0 to 6 are the op_ fields the send methods write; positions 7 to 13 are the device
     * values readValues keeps.
     */
    public static final String[] fieldNames25 = {
        "op_NetworkType",           // integer
        "op_IPAddress",             // String
        "op_ModbusAddress",         // integer
        "op_Timeout",               // integer
        "op_ActionAutoScan",        // boolean
        "op_ConfirmDataRead",       // boolean
        "op_AbortAutoScan",         // boolean
        "Descriptor",               // String
        "NetworkType",              // integer
        "IPAddress",                // String
        "ModbusAddress",            // integer
        "ProfileType",              // integer
        "AutoScanActionKeyText",    // String
        "DataStatus"                // enumerate
    };
    /**
     * Created by the first readValues call; listeners only receive clones of it.
     */
    public NetworkDescriptor deviceValue = null;

    public MCDevice(int id, String name)
    {
        super("MCDeviceValue_"+name, id, fieldNames25);
    }//constructor

    /**
     * Adds the listener, then pushes a clone of the current value if one exists, so the listener
     * need not wait for the next update.
     */
    public synchronized void onAttach(ValueListener2 vl2, Object param)
    {
        super.addEntry(vl2, param);

        if (deviceValue != null) {
            vl2.handleValue((NetworkDescriptor) deviceValue.clone());
        }
    }//onAttach

    public short [] getFieldTypes() {
        return shortValues;
    }

    public void setFieldTypes(short[] fTypes) {
        this.shortValues = fTypes;
    }

    public String toString()
    {
        String val = super.toString();
        return val;
    }//toString

    /**
     * Size 2+2 is the 2-byte type code for position 5 plus a 2-byte boolean where 1 means true, so
     * the request is written directly with no pooled buffer.
     */
    public void sendConfirmDataRead()
    {
        PooledDataOutput msg = createRequest(2+2);
        msg.writeShort(getFieldType(5));
        msg.writeShort(1);
        super.send(msg);
    }//sendConfirmDataRead

    /**
     * Writes the network type, the IP address as a null-terminated string, the Modbus address and
     * the timeout, then op_ActionAutoScan as 1, so the new settings go out in the same request as
     * the auto-scan action. The body size depends on the address string, so it is built in a
     * pooled buffer first and copied into a request of that size.
     */
    public void sendNetworkConfig(int networkType,
                                  int modbusAddress,
                                  String ipAddress,
                                  int timeOut)
    {
        PooledDataOutput pdo = PooledDataOutput.obtain();

        pdo.writeShort(getFieldType(0));
        pdo.writeInt(networkType);
        pdo.writeShort(getFieldType(1));
        pdo.writeNullTerminatedString(ipAddress);
        pdo.writeShort(getFieldType(2));
        pdo.writeInt(modbusAddress);
        pdo.writeShort(getFieldType(3));
        pdo.writeInt(timeOut);
        pdo.writeShort(getFieldType(4));
        pdo.writeShort(1);

        PooledDataOutput msg = createRequest(pdo.size());
        pdo.copyTo(msg);
        PooledDataOutput.recycle(pdo);
        super.send(msg);
    }//sendNetworkConfig

    /**
     * Same 4-byte layout as sendConfirmDataRead, but using position 6.
     */
    public void sendAbortAutoScan()
    {
        PooledDataOutput msg = createRequest(2+2);
        msg.writeShort(getFieldType(6));
        msg.writeShort(1);
        super.send(msg);
    }//sendAbortAutoScan

    /**
     * Each record is a 2-byte type code followed by a value sized by the field, read until fewer
     * than 2 bytes remain. Unlike GroupBatch, listeners are notified even after an IOException,
     * with whatever fields were decoded before it. A stream that fails accept returns early
     * without any notification.
     */
    public synchronized void readValues(DataByteArrayInputStream dbais, long valueType)
    {
        int stype = 0;
        short varType = 0;
        String strVal = "";
        boolean result = true;
        try {

            if (deviceValue == null) {
                deviceValue = new NetworkDescriptor();
            }
            if (!accept(dbais)) {
                return;
            }
            while (true) {
                if (dbais.available() < (2)) {
                    break;
                }
                varType = dbais.readShort();
                stype = indexOfFieldType(varType);
                switch (stype) {
                    case 0: // OP_NetworkType
                        // The op_ values in cases 0 to 6 are read and dropped, or kept only in
                        // locals; reading them just moves past their bytes.
                        dbais.readInt();
                        break;
                    case 1: // OP_IPAddress
                        strVal = dbais.readString();
                        break;
                    case 2: // OP_ModbusAddress
                        dbais.readInt();
                        break;
                    case 3: // OP_Timeout
                        dbais.readInt();
                        break;
                    case 4: // OP_ActionAutoScan
                        result = true;
                        if (dbais.readShort() == 0) {
                            result = false;
                        }
                        break;
                    case 5: // OP_ConfirmDataRead
                        result = true;
                        if (dbais.readShort() == 0) {
                            result = false;
                        }
                        break;
                    case 6: // OP_AbortAutoScan
                        result = true;
                        if (dbais.readShort() == 0) {
                            result = false;
                        }
                        break;
                    case 7: // Descriptor
                        deviceValue.descriptor = dbais.readString();
                        break;
                    case 8: // NetworkType
                        deviceValue.network = dbais.readInt();
                        break;
                    case 9: // IPAddress
                        deviceValue.ipAddress = dbais.readString();
                        break;
                    case 10: // ModbusAddress
                        deviceValue.mbAddress = dbais.readInt();
                        break;
                    case 11: // ProfileType
                        deviceValue.profile = dbais.readInt();
                        break;
                    case 12: // AutoScanActionKeyText
                        deviceValue.tag = dbais.readString();
                        break;
                    case 13: // DataStatus
                        deviceValue.dataReady = dbais.readInt();
                        break;
                    default:
                        // An unknown position is logged with its raw code, and the loop goes on
                        // with the next 2 bytes.
                        ErrorLog.logError("Invalid field<"+varType+">", new Exception());
                }
            }
        } //try
        catch (IOException e) {
            ErrorLog.logError(e.getMessage(), e);
        }
        notifyDeviceValue();
    }//readValues

    /**
     * One clone is shared by all listeners. Each entry target is cast to ValueListener2, the type
     * onAttach registers.
     */
    public void notifyDeviceValue()
    {
        NetworkDescriptor clone = (NetworkDescriptor)deviceValue.clone();
        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
           ((ValueListener2)(entries[i].target)).handleValue(clone);
    }//notifyDeviceValue

} //MCDevice
