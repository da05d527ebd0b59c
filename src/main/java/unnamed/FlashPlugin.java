/*
 * Drive that always reports itself as not removable and takes its type name from the "flash"
 * resource string.
 */
package unnamed;

public final class FlashPlugin extends AbstractDrive {
    public FlashPlugin(String uri, String displayname) {
        super(uri, displayname);
    }

    public boolean isRemovable() 
    {
        return false;
    }    

    public String getTypeName() {
        return ResourceCache.getString("flash");
    }
}
