/*
 * Callback receiving a RegionSettings value through handleEvent.
 */
package unnamed;

public interface Listener {
    void handleEvent(RegionSettings event);
}
