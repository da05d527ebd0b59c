/*
 * Declares a refresh action and a check for whether one is running.
 */
package unnamed;

public interface Refreshable {
    void refresh();

    boolean isRefreshing();
}
