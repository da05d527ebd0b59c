/*
 * Callback that receives a boolean each time a watched state changes.
 */
package unnamed;

public interface StateListener
{

    public void onStateChanged(boolean isSelected);
}
