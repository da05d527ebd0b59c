/*
 * Declares adding, removing and notifying TextEditor listeners.
 */
package unnamed;

public interface ValueObserver {
    void addListener(TextEditor editor);

    void removeListener(TextEditor editor);

    void notifyListeners(TextEditor editor);
}
