package unnamed;

public class IndexedControlPanel extends PopupContext {
    public FormMenuItem valueTable;

    /**
     * Activate a menu item by its index.
     * 
     * @param index Index of menu item.
     */
    public void activateByIndex(int index) {
        
        ViewTarget[][] items = valueTable.getItemViews();
        
        // Searches only the first row of item views; if nothing has that index, no item is
        // activated.
        for(int i = 0; i < items[0].length; i ++)  {
            
            if(items[0][i].getIndex() == index)  {
                
                try { items[0][i].notifyListeners(this); }
                catch (LocalizedException e) { ErrorLog.logError("IndexedControlPanel.activateByIndex", e); }
                break;
            }
        }
    }
}
