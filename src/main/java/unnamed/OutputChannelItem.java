/*
 * Edit context for one output channel's source settings in the configuration database, named after
 * that channel's descriptor and shown only to users with output access rights.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class OutputChannelItem extends PopupEditContext {

    public static final String[] sourceKeys = {
        "ENUM_MC_DefaultSource"
    };

    public OutputChannelItem(int channel)
        throws LocalizedException
    {
        super(true);
        ((PopupEditContext) this).editManager = super.editManager = MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_OutputChannelSection");
        itemNames = sourceKeys;
        itemParams = new String[1][2];
        itemParams[0][0] = "ENUM_outputChannelIndexItem";
        // Channels are numbered from 1 but the section's index is 0-based, so channel 1 stores
        // "0".
        itemParams[0][1] = String.valueOf(channel - 1);
        name = super.editManager.updateParameterByName(itemParams, "ENUM_MC_Descriptor").getDescriptor().value.toString();
    }

    public boolean visible()
    {
        try
        {
            // Visible if either security entry (1, 15) or (1, 28) is true; a lookup failure is
            // logged and the item is hidden.
            return ((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 15)).booleanValue() || ((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 28)).booleanValue();
        }
        catch(LocalizedException ex)
        {
            ErrorLog.logError("Error getting output access permission", ex);
            return false;
        }

    }
}
