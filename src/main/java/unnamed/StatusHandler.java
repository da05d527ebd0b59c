package unnamed;

public class StatusHandler extends StatusAdapter {
    public String status;
    public int statusCode;
    public final EthernetIPSection owner;

    StatusHandler(EthernetIPSection parent) {
        owner = parent;
        // Shows "Unknown" until the first status arrives; code 0 matches the not-suspended case in
        // the section.
        status = new String("Unknown");;
        statusCode = 0;
    }

    /**
     * This method is required by the interface, but we dont need to do anything here
     */
    public void setEnabled(boolean dontCare) {
    }

    /**
     * This method is required by the interface, but we dont need to do anything here
     */
    public void setDisabled(boolean dontCare) {
    }

    /**
     * Codes 0-4 map to localized texts and anything else to "Unknown". Code 2 is the one the
     * section treats as suspended.
     */
    public void setStatusCode(int code) {

        statusCode = code;

        switch (code) {

        case 0:
            status = new String(ResourceCache.getString("EthernetIPStatus0"));
            break;
        case 1:
            status = new String(ResourceCache.getString("EthernetIPStatus1"));
            break;
        case 2:
            status = new String(ResourceCache.getString("EthernetIPStatus2"));
            break;
        case 3:
            status = new String(ResourceCache.getString("EthernetIPStatus3"));
            break;
        case 4:
            status = new String(ResourceCache.getString("EthernetIPStatus4"));
            break;
        default:
            status = new String("Unknown");
        }
        try {         
            // No page is set until addViews runs, so early status updates only store the values.
            if(owner.getPage(owner)!=null) 
                owner.getPage(owner).refresh();
        } catch (LocalizedException ex) {
            ErrorLog.logError("Error updating EthernetIP config display", ex);
        }
    }
}
