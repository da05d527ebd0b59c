/*
 * Holds one complete set of serial comms settings, used as both the committed and the pending copy
 * in SerialCommsBlock. The first constructor builds defaults and reads the owning block's comms
 * version to choose mode 3 for version 2. The second copies another set so edits can be made
 * without changing the original.
 */
package unnamed;

public class SerialCommsSettings {

    /**
     * Mode, connection type, baud rate, stop bits, parity and data bits are codes that
     * SerialCommsBlock selects in enum item lists.
     */
    public int mode;
    public int connectionType;
    public int baudRate;
    public int stopBits;
    public int parity;
    public int dataBits;
    public Integer turnaroundDelay;
    public Integer slaveAddress;
    public Integer retries;
    public Integer terminator;
    public Integer lineEnding;
    public boolean multiDrop;
    public String dialPrefix;
    public Integer dialRetries;
    public String dialSuffix;
    public Integer dialDelay;
    public String initString;
    public Integer hangupDelay;
    public Integer pollIntervalMs;
    public boolean wireCheck;
    public boolean modbusDevice;
    public boolean[] groupEnabled; // ASCII printout
    public boolean wireEnabled;

    /**
     * 0 marks settings edited since the last write; writeBlock then stores the caller's count
     * here.
     */
    public int changeCount;
    /**
     * Back-reference, read only by the default constructor to get commsVersion.
     */
    public final SerialCommsBlock _this;


    /**
     *  Default settings.
     */
    public SerialCommsSettings(SerialCommsBlock _this, int groupCount) {
        
        this._this=_this;
        this.mode=0;
        // Version 2 defaults to mode 3. The end of the constructor then sets parity 2 and turns
        // the wire on, the same values setValue forces when mode 3 is chosen.
        if (this._this.commsVersion == 2) {
            this.mode = 3;
        }
        wireEnabled=false;
        if (ClientFlags.showUnits) {
            connectionType=1;
        }else{
            connectionType=0;
        }
        baudRate=5;
        stopBits = 0;
        parity = 0;
        dataBits=1;
        turnaroundDelay= SerialCommsBlock.TWO_HUNDRED_FIFTY;
        slaveAddress= SerialCommsBlock.ZERO;
        retries= SerialCommsBlock.ZERO;
        slaveAddress= SerialCommsBlock.ZERO;
        terminator= SerialCommsBlock.THIRTEEN;
        lineEnding= SerialCommsBlock.TEN;
        multiDrop = false;
        dialPrefix = "";
        dialRetries= SerialCommsBlock.ZERO;
        dialSuffix = "";
        dialDelay= SerialCommsBlock.ZERO;
        initString = "";
        hangupDelay= SerialCommsBlock.ZERO;
        pollIntervalMs= SerialCommsBlock.ONE_THOUSAND;
        wireCheck = false;
        modbusDevice = false;
        groupEnabled= new boolean[groupCount];

        // Every group starts enabled; refresh uses the same default for newly added groups.
        for (int i = 0; i < groupCount; i++) {
            groupEnabled[i]=true;
        }

        changeCount =  0;

        if (mode == 3) {
            parity = 2;
            wireEnabled=true;
        }
    }

     /**
     * Clone: used to add pending changes.
     */
    public SerialCommsSettings(SerialCommsBlock _this, SerialCommsSettings old) {

        // Scalar, Integer and String fields are shared with the original, and Integer and String
        // are immutable. The group flags get a new array so that editing the pending copy never
        // changes the current one.
        this._this=_this;
        this.wireEnabled = old.wireEnabled;
        this.mode = old.mode;
        this.connectionType = old.connectionType;
        this.baudRate = old.baudRate;
        this.stopBits = old.stopBits;
        this.parity = old.parity;
        this.dataBits = old.dataBits;
        this.turnaroundDelay = old.turnaroundDelay;
        this.slaveAddress = old.slaveAddress;
        this.retries = old.retries;
        this.terminator = old.terminator;
        this.lineEnding = old.lineEnding;
        this.multiDrop = old.multiDrop;
        this.dialPrefix = old.dialPrefix;
        this.dialRetries = old.dialRetries;
        this.dialSuffix = old.dialSuffix;
        this.dialDelay = old.dialDelay;
        this.initString = old.initString;
        this.hangupDelay = old.hangupDelay;
        this.pollIntervalMs = old.pollIntervalMs;
        this.wireCheck = old.wireCheck;
        this.modbusDevice = old.modbusDevice;
        groupEnabled = new boolean[old.groupEnabled.length];
        System.arraycopy(old.groupEnabled,0,this.groupEnabled,0,old.groupEnabled.length);
        // Copying the count keeps the original's change count until setValue sets it to 0.
        this.changeCount = old.changeCount;
    }
}
