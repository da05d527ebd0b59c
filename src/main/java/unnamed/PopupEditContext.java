/*
 * Popup backed by a config-section editor. Subclasses set editManager, itemNames and itemParams in
 * their constructors. addViews then builds one view cell per item name from those parameters,
 * places it in the container, and keeps the cells so activateContext can find one by item key.
 * Option keys are forwarded only if enabled at construction, and removing the views also calls
 * handleLockFailure on the editor.
 */
package unnamed;

import java.awt.Container;

public class PopupEditContext extends PopupContext {
  public ConfigSectionEditor editManager;
  public String[] itemNames;
  public String[][] itemParams;
  /**
   * Holds the cells from the latest addViews; it is null before the first call.
   */
  public ViewCell[] editContexts;
  public boolean optionKeysEnabled;

  public PopupEditContext(boolean optionKeysEnabled) {
    this.optionKeysEnabled = optionKeysEnabled;
  }

  public void addOptionKeys(Container container) {
    if (optionKeysEnabled)
      super.addOptionKeys(container);
  }

  public void removeOptionKeys(Container container) {
    if (optionKeysEnabled)
      super.removeOptionKeys(container);
  }

  /**
   * Compares each built cell's item key with key and notifies only the first match. Null slots
   * from failed items are skipped, and a notification failure is logged.
   */
  public void activateContext(String key) {
    for (int i = 0; i < editContexts.length; i++)
      if (editContexts[i] != null && editManager
        .getItemKey(editContexts[i].getIndex2())
        .equals(key)) {
        try { editContexts[i].notifyListeners(this); }
        catch (LocalizedException e) { ErrorLog.logError("PopupEditContext.activateContext", e); }
        break;
      }
  }

  public void addViews(ViewSet viewset, Container container)
    throws SectionDatabaseException {
    editManager.setView(viewset);
    // One slot per item name; a slot stays null if building that item fails.
    editContexts = new ViewCell[itemNames.length];
    for (int i = 1; i <= itemNames.length; i++)
      try {
        editContexts[i - 1] =
          editManager.updateParameterByName(itemParams, itemNames[i - 1]);
        editContexts[i - 1].setHandler(viewset, this);
        // Passes i + 1 and 1 as the placement, so the first item gets 2 and the fifth gets 6.
        editContexts[i - 1].addView(container, i + 1, 1);
      } catch (LocalizedException localizedexception) {
        // The failed item is logged by name and skipped, and the remaining items are still built.
        ErrorLog.logError(
          "Error creating popup edit context:" + itemNames[i - 1],
          null);
      }
  }

  public void removeViews(ViewSet viewset, Container container)
    throws ParameterException {
    // The base removes the delegate's views and drops the listeners before the editor's
    // handleLockFailure runs.
    super.removeViews(viewset, container);
    editManager.handleLockFailure();
  }
}
