/*
 * Declares four callbacks: onShow, onHide, onEnable and onDisable.
 */
package unnamed;

public interface ViewStateListener {
    void onShow();

    void onHide();

    void onEnable();

    void onDisable();
}
