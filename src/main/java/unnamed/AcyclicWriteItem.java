/*
 * Models one three-row editable item that shows the status of an acyclic write value, holds a
 * demand value the user edits, and writes that demand on a signed action. select() binds the item
 * to a session AcyclicWriteValue chosen by index and hands it the shared listener. The listener
 * copies status, descriptor and enabled into fields and recomputes writeState. getViewDescriptor
 * renders rows 0 to 2 from those fields, and setValue takes the edits back. kill() must run last:
 * it drops both registrations and nulls the references.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MCStatus;
import mivirio.recorder.uip.MivirioUIClient;

public class AcyclicWriteItem extends ItemBase {

    public int channel;
    public String keyName;
    public Double demandValue;
    public AreaConfig areaConfig;
    public int itemLimit;
    public String descriptor;
    public boolean enabled;
    public int status;
    public ValueListener4 listener;
    public Priority statusType;
    public Priority writeState;
    public ViewSet writeListener;
    public AcyclicWriteValue writeValue;
    public int valueId;
    public boolean pending;

    public AcyclicWriteItem()
    {
        super();
        valueId = 0;
        // Each callback stores its value and recomputes writeState; an int status change also
        // calls notifyListeners(0) so row 0, the status text, is refreshed.
        listener = new ValueListener4() {
            public void onIntChanged(int newValue) {
                status = newValue;
                updateWriteState();
                notifyListeners(0);
            }

            public void onTextChanged(String newValue) {
                descriptor = newValue;
                updateWriteState();
            }

            public void onFlagChanged(boolean newValue) {
                enabled = newValue;
                updateWriteState();
            }
        };

        // The session's AreaConfig keeps itemLimit in step with the configured acyclic count;
        // kill() unregisters this item from it again.
        areaConfig = (AreaConfig)MivirioUIClient.session.getItem("AreaConfig", 1000, "");
        areaConfig.applyTo(new ConfigAdapter2() {
            public void setAcyclicCounts(int newValue) {
                itemLimit = newValue;
            }
        }, this);
    }

    public void reset()
    {
        // Clears every displayed field to its unbound state, so a newly selected value never shows
        // the previous value's status, demand or enabled flag.
        status = 12;
        demandValue = new Double(0);
        descriptor = "";
        enabled = false;
        statusType = Priority.MEDIUM;
        writeState = Priority.OFF;
        pending = false;
    }

    public void setDemandValue(Double value)
    {
        this.demandValue = value;
    }

    public void setWriteListener(ViewSet view)
    {
        writeListener = view;
    }

    public void updateWriteState()
    {
        // The write action is active only while status equals 13; notifying row 2 redraws the
        // action with its new priority.
        writeState = status == 13 ? Priority.MEDIUM : Priority.OFF;
        notifyListeners(2);
    }

    public int itemCount()
    {
        // The count must match the cases handled by getViewDescriptor and setValue: 0 is status
        // text, 1 is the numeric demand, 2 is the write action.
        return 3;
    }

    public void kill()
    {
        areaConfig.removeListener(this);
        // writeValue is null until a non-zero index has been selected, so it is only unregistered
        // when present.
        if(writeValue != null) writeValue.removeListener(this);

        writeValue = null;
        areaConfig = null;

        listener = null;
    }

    public ViewDescriptor getViewDescriptor(int i)
    {
        switch(i)
        {
        case 0:
            return ViewDescriptor.obtain(ViewKind.TEXT, "", ResourceCache.getString("ENUM_acyclicWriteStatusItem"), ResourceCache.getString(ENUM_MCStatus.keyText(status)), "", Priority.MEDIUM, false, 20, false, true);

        case 1:
            // The demand field is shown at MEDIUM priority only while the bound value reports
            // enabled, and OFF otherwise.
            return ViewDescriptor.obtain(ViewKind.NUMERIC, "", ResourceCache.getString("ACYCLIC_EditConstantKeyText"), demandValue, "", enabled ? Priority.MEDIUM : Priority.OFF, false, 10, false, false);

        case 2:
            return ViewDescriptor.obtain(ViewKind.ACTION, "", ResourceCache.getString("ACYCLIC_WriteActionKeyText"), Boolean.FALSE, "", writeState, false, -1, false, true);
        }
        return null;
    }

    // wraps back to 0 once past the configured count
    public int nextIndex(int i)
    {
        // The result runs from 0 to itemLimit inclusive: with itemLimit 4, i = 3 gives 4, while i
        // = 4 gives 5, which is greater than 4, so it gives 0.
        int next = i + 1;
        if(next > itemLimit)
            next = 0;
        return next;
    }

    public void select(int i)
    {
        if(i == 0)
        {
            // Index 0 means no value is bound: unregister from the old value, clear fields and
            // mark the status HIGH; writeValue itself keeps its old reference.
            if(valueId != 0)
                writeValue.removeListener(this);
            valueId = 0;
            reset();
            statusType = Priority.HIGH;
        } else
        if(i != valueId)
        {
            // Only a different non-zero index rebinds: the old value is unregistered, and the new
            // one is fetched from the session with the index as its key and given the listener.
            // Reselecting the current index changes nothing.
            pending = false;
            if(valueId != 0)
                writeValue.removeListener(this);
            valueId = i;
            reset();
            writeValue = (AcyclicWriteValue)MivirioUIClient.session.getItem("AcyclicWriteValue_", 1000, String.valueOf(valueId));
            writeValue.notifyStatus(listener, this, 0);
        }
    }

    public void setChannel(int i, String s)
    {
        channel = i;
        keyName = s;
        // Binds to the value after the channel: channel 2 selects index 3, unless that exceeds
        // itemLimit, in which case index 0 unbinds.
        select(nextIndex(channel));
    }

    public void setPending(boolean flag)
    {
        pending = flag;
    }

    public void logAuditTrail(double value)
    {
        // When no audit log can be opened, nothing is recorded. Otherwise one message with keyName
        // and the demandValue field is sent and the log is cleared.
        AuditTrailLog auditTrailLog = AuditTrailLog.open();
        if(auditTrailLog != null)
        {
            auditTrailLog.logMessage(MessageFormatter.format(ResourceCache.getString("auditTrailDemandWriteKey"), new Object[] {
                keyName, demandValue
            }));
            auditTrailLog.sendAll();
            auditTrailLog.clear();
        }
    }

    public void setValue(int i, Object obj) throws LocalizedException, LocalizedParseException
    {
        switch(i)
        {
        case 1:
            // The edited row-1 value must be a Double or the cast fails.
            demandValue = (Double)obj;
            break;

        case 2:
            try
            {
                // The attached view first applies its value to this item, before the write
                // confirmation is asked for.
                if(writeListener != null)
                    writeListener.applyValue(this);
                // The write happens only when the dialog returns 4. It is audit-logged first only
                // when security entry (2, 8) is true.
                if(SecuritySettings.showValueDialog(MessageFormatter.format(ResourceCache.getString("SignAcyclicWriteUpdate"), new Object[] {
                    keyName
                }), "0", null) == 4)
                {
                    if(((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(2, 8)).booleanValue())
                        logAuditTrail(demandValue.doubleValue());
                    writeValue.writeConstant(demandValue.doubleValue());
                }
            }
            catch(LocalizedParseException error)
            {
                // Parse failures are shown in a modal error dialog, awaited, and then rethrown to
                // the caller.
                ErrorDialog.createError(ResourceCache.getString("ENUM_acyclicWriteDemandActionItem"), error,
                                        4, 4).awaitResultCode();
                throw error;
            }
            break;
        }
    }
}
