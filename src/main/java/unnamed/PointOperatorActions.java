/*
 * Tracks one operator action's key text and enabled flag and relays changes to registered
 * ActionListener2 targets. readValues decodes (type code, value) records, and each decoded field
 * updates state and is pushed to every listener at once, rather than all together at the end.
 * sendActionEnabled writes the Action1 flag back, and onAttach replays the stored state to a new
 * listener.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class PointOperatorActions
    extends DataBlock
{
    /**
     * Static, so setFieldTypes sets one code table shared by all instances.
     */
    public static short [] shortValues = null;
    public static final String[] fieldNames23 = {
        "Action1KeyText", // String
        "Action1"         // boolean
    };
    /**
     * Starts non-null, with empty key text and the action disabled, so onAttach always has
     * something to replay.
     */
    public ActionState state = new ActionState();

    public PointOperatorActions(int id, String name) {
        super("PointOperatorActions_"+name, id, fieldNames23);
    }//constructor

    /**
     * Replays the stored key text and enabled flag, which are "" and false before any update.
     */
    public synchronized void onAttach(ActionListener2 als, Object param) {
        super.addEntry(als, param);
        als.setKeyText(state.keyText);
        als.setEnabled(state.enabled);
    }//onAttach

    public short [] getFieldTypes() {
        return shortValues;
    }

    public void setFieldTypes(short[] fTypes) {
        this.shortValues = fTypes;
    }

    /**
     * Four bytes: the type code for position 1 (Action1) and a short of 1 or 0.
     */
    public void sendActionEnabled(boolean enable) {
        PooledDataOutput msg = createRequest(2+2); // field type, enable

        msg.writeShort(getFieldType(1));
        msg.writeShort(enable ? 1 : 0);

        super.send(msg);
    }//sendActionEnabled

    /**
     * Each record is a 2-byte code followed by a string (position 0) or a short boolean (position
     * 1), read until fewer than 2 bytes remain. An IOException is logged, and fields already
     * applied to state and listeners stay applied.
     */
    public synchronized void readValues(DataByteArrayInputStream dbais, long time)
    {
        try {
        short varType = 0;
        int type = 0;
        String keyText = "";
        boolean result = true;

        if (!accept(dbais)) {
            return;
        }
        while (true) {
            if (dbais.available() < (2)) {
                break;
            }
            varType = dbais.readShort();
            type = indexOfFieldType(varType);
            switch (type) {
                case 0:
                    keyText = dbais.readString();
                    setActionKeyText(keyText);
                    break;
                case 1: // Action1
                    result = true;
                    if (dbais.readShort() == 0) {
                        result = false;
                    }
                    setActionEnabled(result);
                    break;
                default:
                    // An unknown position is logged, and the loop goes on with the next 2 bytes.
                    ErrorLog.logError("Invalid field", new Exception());
            } //switch
        } //while
        } //try
        catch(IOException e) {
            ErrorLog.logError(e.getMessage(), e);
        }
    }//readValues

    private void setActionKeyText(String keyText) {
        state.keyText = keyText;
        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ActionListener2)entries[i].target).setKeyText(keyText);
    }//setActionKeyText

    private void setActionEnabled(boolean enabled)
    {
        state.enabled = enabled;
        BlockEntry[] entries = getEntryArray();
        for (int i = 0; i < entries.length; i++)
            ((ActionListener2)entries[i].target).setEnabled(enabled);
    }//setActionEnabled

    /**
     * Non-static inner holder for the action's last known key text and enabled flag.
     */
    class ActionState
        implements Cloneable
    {
        String keyText = "";
        boolean enabled = false;

        public ActionState()
        {
            // nothing to do
        }

        /**
         * Shallow copy through Object.clone. Since the class implements Cloneable, the catch
         * branch, which would log and return null, is not expected to run.
         */
        public Object clone()
        {
            Object obj = null;
            try {
                obj = super.clone();
            } catch(CloneNotSupportedException e) {
                ErrorLog.logError(e.getMessage(), e);
            }
            return obj;
        }//clone
    } //ActionState

} //PointOperatorActions
