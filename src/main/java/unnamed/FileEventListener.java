/*
 * Callback receiving an integer event code together with its KeyCell.
 */
package unnamed;

import java.util.EventListener;

public interface FileEventListener extends EventListener
{
    public void onEvent(int eventCode, KeyCell key);
}
