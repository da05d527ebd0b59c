/*
 * Contract for a settings screen shown from a menu: each section reports its key name and
 * visibility, fills and empties a menu and a view panel, manages option keys, tracks unsaved
 * edits, exposes nested sub-contexts by name, and may consume fixed page key presses.
 */
package unnamed;

import java.awt.Container;

public interface Section {

  public abstract String keyName();

  public abstract void populateMenu(MenuScreen menu);

  public abstract void depopulateMenu(MenuScreen menu);

  public abstract void addViews(ViewSet view, Container panel) throws LocalizedException;

  public abstract boolean checkForOutstandingEdits(boolean ask, int action, int index) throws ParameterException;

  public abstract boolean containsSubMenus();

  public abstract boolean edited();

  public abstract Section getParameterScreenContext(String name);

  public abstract Section[] getSubContexts();

  public abstract void removeViews(ViewSet view, Container panel) throws ParameterException;

  public abstract void addOptionKeys(Container panel);

  public abstract void removeOptionKeys(Container panel);

  public abstract boolean visible();

  public abstract boolean handlePageFixedKeyPress(int key);

}
