/*
 * View state listener whose show, hide, enable and disable callbacks do nothing.
 */
package unnamed;

public class NullListener implements ViewStateListener {
 

    public void onShow()
    {
        
    }

    public void onHide()
    {
        
    }

    public void onEnable()
    {
        
    }

    public void onDisable()
    {
        
    }
}
