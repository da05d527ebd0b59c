/*
 * Popup for one timer. The constructor binds to the timers config section, lists duration, repeat,
 * reset and start as its items, and takes its name from the timer's descriptor. addViews activates
 * the reset action and then the start action after the views are built. visible requires either of
 * two security flags; if the lookup fails, it logs the error and returns false.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

/**
 * A timer popup, containing the timer's editable items
 */
public class TimerPanel extends PopupEditContext
{
    public TimerPanel(int i) throws LocalizedException {
        super(false);

        delegate = editManager = MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_TimersSection");
        
        itemParams = new String[1][2];
        itemParams[0][0] = "ENUM_timerIndexItem";
        // Zero-based key, so timer 1 is looked up as index "0".
        itemParams[0][1] = String.valueOf(i - 1);

        itemNames = timerItems;
        
        ViewBase top  = editManager.updateParameterByName(itemParams, "ENUM_timerDescriptorItem");

        name = top.getDescriptor().value.toString();
    }

    public void addViews(ViewSet vs, Container toAdd) throws SectionDatabaseException {
        super.addViews(vs, toAdd);
        activateContext("ENUM_timerResetActionItem");
        activateContext("ENUM_timerStartActionItem");
    }

    public boolean visible() {
        boolean visible = false;
        try
        {
            visible = (Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 15) || (Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 9);
        }
        catch(SectionDatabaseException sde)
        {
            ErrorLog.logError("Error getting timer access permission", sde);
        }
        return visible;
    }

    public static final String[]  timerItems =
    {
        "ENUM_timerDurationValueItem", 
        "ENUM_timerRepeatValueItem", 
        "ENUM_timerResetActionItem", 
        "ENUM_timerStartActionItem" 
    };
}
