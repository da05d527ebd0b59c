/*
 * Builds a popup for one acyclic write channel. The constructor looks up the channel's descriptor
 * in the acyclic write config section and passes the zero-based index and the name to the model's
 * item. addViews reads the default source and the constant-edit flag from the same section before
 * building the views. removeViews clears the pending flag that addViews may set.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;

/**
 * An acyclic write popup for one acyclic write channel
 */
public class AcyclicWritePanel extends IndexedControlPanel {
    public String[][] queryArgs;

    public AcyclicWritePanel(int i) throws LocalizedException  {
        delegate = valueTable = new AcyclicWriteModel();

        queryArgs = new String[1][2];

        queryArgs[0][0] = "ENUM_acyclicWriteIndexItem";
        // The key is zero-based, so channel 3 is looked up as index "2".
        queryArgs[0][1] = String.valueOf(i-1);
                
        ViewBase top = MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_AcyclicWriteSection").
            updateParameterByName(queryArgs, "ENUM_MC_Descriptor");

        name = top.getDescriptor().value.toString();
        
        ((AcyclicWriteModel)valueTable).getIndex().setChannel(i - 1, name);
    }

    public void addViews(ViewSet v, Container parent) throws LocalizedException  {
 
        boolean allowConstantEdits = (Boolean)MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_AcyclicWriteSection").
            updateParameterByName(queryArgs, "ENUM_MC_AllowConstantEdits").getDescriptor().value;

        ViewBase defaultSource = MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_AcyclicWriteSection").
            updateParameterByName(queryArgs, "ENUM_MC_DefaultSource");

        ((AcyclicWriteModel)valueTable).getIndex().setDemandValue(((Double)defaultSource.getDescriptor().value).doubleValue());

        // When constant edits are not allowed, the item is marked pending before its views exist.
        if(!allowConstantEdits)  {
           
            ((AcyclicWriteModel)valueTable).getIndex().setPending(true);
        }
            
        super.addViews(v, parent);
 
        // Notifies the listeners of the item view whose index is 2. If no view has that index,
        // nothing happens.
        activateByIndex(2);
    }

    public void removeViews(ViewSet v, Container parent) throws ParameterException  {
          
        ((AcyclicWriteModel)valueTable).getIndex().setPending(false);
        
        super.removeViews(v, parent);
    }

    public boolean visible() {
        
        boolean visible = false;
        
        try  {
            
            ViewBase enableItem = MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_AcyclicWriteSection").
                updateParameterByName(queryArgs, "ENUM_acyclicWriteEnableItem");
            
            // The popup shows only when either security flag is set and the channel's enable item
            // is true. A lookup failure is logged and leaves the popup hidden.
            visible = ((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 15)
                || (Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 29))
                && (Boolean)enableItem.getDescriptor().value;
        }
        catch(LocalizedException ex)  {
            
            ErrorLog.logError("Error getting acyclic access permission", ex);
        }
        
        return visible;
    }
}
