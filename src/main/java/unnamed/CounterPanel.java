/*
 * Popup for one counter. The constructor binds to the counters config section, sets the value and
 * preset-action items as editable, and takes its name from the counter's descriptor. addViews
 * activates the preset action once the views exist. visible requires either of two security flags;
 * if the lookup fails, it logs the error and returns false.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

public class CounterPanel extends PopupEditContext
{
    public CounterPanel(int i) throws LocalizedException {
        super(false);
        delegate = editManager = MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_CountersSection");
        
        itemNames = counterItems;
        
        itemParams = new String[1][2];
        itemParams[0][0] = "ENUM_counterIndexItem";
        // Zero-based key, so counter 1 is looked up as index "0".
        itemParams[0][1] = String.valueOf(i - 1);

        ViewBase top  = editManager.updateParameterByName(itemParams, "ENUM_counterDescriptorItem");

        name = top.getDescriptor().value.toString();
    }

    public void addViews(ViewSet vs, Container toAdd) throws SectionDatabaseException {
        super.addViews(vs, toAdd);
        activateContext("ENUM_counterPresetActionItem");
    }

    public boolean visible()  {

        boolean visible = false;
        
        try  {
            
            visible = (Boolean)MivirioUIClient.sectionDatabase.getSecurityDb()
                .getDataValue(1, 15)
                || (Boolean)MivirioUIClient.sectionDatabase.getSecurityDb()
                .getDataValue(1, 8);
                
        }
        catch(SectionDatabaseException sde)  {
            
            ErrorLog.logError("Error getting counter access permission", sde);
        }
        
        return visible;
    }
    
    public static final String counterItems[] = 
        { "ENUM_counterValueItem", "ENUM_counterPresetActionItem"};
}
