/*
 * Holds the operator menu's top-level sections in the static subContexts vector, filled once by
 * whichever getInstance overload runs first. The two-argument form adds an archive menu or a lone
 * FTP menu, then the manager and its three databases, then a system menu whose children depend on
 * ClientFlags.autoScale. The one-argument form adds the manager, the databases and a short system
 * menu of copy, search and about. populateMenu and depopulateMenu add or remove these sections by
 * key name, and getParameterScreenContext searches them depth-first.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabaseManager;

import java.awt.Container;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Supports the access to submenus containing data presentation/control
 * parameters or links to other menu screens to which they are attached.
 */

public class MenuContext implements Section {
  /**
   * Singleton; once it is set, later getInstance calls of either overload return it without
   * touching subContexts.
   */
  public static MenuContext instance;

  public static Vector subContexts;

  private MenuContext() {
    // do nothing
  }

  public static synchronized MenuContext getInstance(
      ClientContext controller, SectionDatabaseManager search) {
    if (instance == null) {
      instance = new MenuContext();
      // Runs under the class lock after instance is set, so concurrent callers wait until the menu
      // tree is built.
      MenuContext.initSubContexts(controller, search);
    }

    return instance;
  }

  public static synchronized MenuContext getInstance(
      SectionDatabaseManager search) {
    if (instance == null) {
      instance = new MenuContext();

      subContexts = new Vector();
      subContexts.addElement(search);
      subContexts.addElement(search.getConfigDb());
      subContexts.addElement(search.getSecurityDb());
      subContexts.addElement(search.getNetworkDb());

      // Short system menu without the clock, locale, adjustment or diagnostics entries.
      Section[] systemTasks = new Section[] {
          new CopyMenuItem(search.getSecurityDb()),
          new SearchMenuItem(search.getSecurityDb()),
          new AboutPage(search.getSecurityDb()) };

      ViewBase2 systemMenu = new ViewBase2("menuSystem", //$NON-NLS-1$
          search.getSecurityDb());
      subContexts.addElement(systemMenu);
      systemMenu.setChildren(systemTasks);
    }

    return instance;
  }

  /**
   * Rebuilds subContexts from scratch; calling it again replaces the whole list.
   */
  public static void initSubContexts(
      ClientContext controller, SectionDatabaseManager search) {
    Section[] archiveTasks = null;
    ViewBase2 archiveMenu;

    subContexts = new Vector();

    try {
      //Do we have a removable disk?
      ResourceCache.getRequired("removableMediaNameKeyKey"); //$NON-NLS-1$

      archiveTasks = new Section[] {
          new DiskOperationsMenu(search.getSecurityDb(), controller,
              false),
          new FtpMenu(search.getSecurityDb(), controller,
              "menuFtpOperations", false) }; //$NON-NLS-1$
      subContexts.addElement(archiveMenu = new ViewBase2("menuArchive", //$NON-NLS-1$
          search.getSecurityDb()));
      archiveMenu.setChildren(archiveTasks);
    } catch (MissingResourceException ex) {
      subContexts.addElement(new FtpMenu(search.getSecurityDb(),
          controller, "menuArchive", false)); //$NON-NLS-1$
    }

    subContexts.addElement(search);
    subContexts.addElement(search.getConfigDb());
    subContexts.addElement(search.getSecurityDb());
    subContexts.addElement(search.getNetworkDb());

    Section[] systemStandard = new Section[] {
        new ClockMenu(search.getSecurityDb(), controller, false),
        new LocaleMenu(search.getSecurityDb(), controller, false),
        new KeyCodeMenu(search.getSecurityDb(), controller),
        new InputAdjustMenu(search.getSecurityDb()),
        new DiagnosticsMenu(search.getSecurityDb(), controller, false),
        new NetworkDiagnosticsMenu(search.getSecurityDb(),
            controller, false),
        new CopyMenuItem(search.getSecurityDb()),
        new SearchMenuItem(search.getSecurityDb()),
        new CustomiseMenu(search.getSecurityDb()),
        new AboutPage(search.getSecurityDb()) };

    Section[] systemSmartScaling = new Section[] {
        new ClockMenu(search.getSecurityDb(), controller, false),
        new LocaleMenu(search.getSecurityDb(), controller, false),
        new KeyCodeMenu(search.getSecurityDb(), controller),
        new InputAdjustMenu(search.getSecurityDb()),
        new OutputAdjustMenu(search.getSecurityDb()),
        new DiagnosticsMenu(search.getSecurityDb(), controller, false),
        new NetworkDiagnosticsMenu(search.getSecurityDb(),
            controller, false),
        new CopyMenuItem(search.getSecurityDb()),
        new SearchMenuItem(search.getSecurityDb()),
        new CustomiseMenu(search.getSecurityDb()),
        new AboutPage(search.getSecurityDb()) };

    ViewBase2 systemMenu = new ViewBase2("menuSystem", //$NON-NLS-1$
        search.getSecurityDb());
    subContexts.addElement(systemMenu);
    // With autoScale set, the list without OutputAdjustMenu is used; otherwise the list that
    // includes it is used.
    if (ClientFlags.autoScale) {
      systemMenu.setChildren(systemStandard);
    } else {
      systemMenu.setChildren(systemSmartScaling);
    }
  }

  public final Section[] getSubContexts() {
    // Returns a copy, so callers cannot change subContexts through the array.
    Section[] children = new Section[subContexts.size()];
    subContexts.copyInto(children);
    return children;
  }

  public void depopulateMenu(MenuScreen menu) {
    for (Enumeration en = subContexts.elements(); en.hasMoreElements();) {
      Section section = (Section) en.nextElement();
      menu.removeContext(section.keyName());
    }
  }

  public void populateMenu(MenuScreen menu) {
    for (Enumeration en = subContexts.elements(); en.hasMoreElements();) {
      Section section = (Section) en.nextElement();

      // Hidden sections are skipped, and visibility is checked again each time the menu is
      // populated.
      if (section.visible()) {
        menu.putContext(section.keyName(), section);
      }
    }
  }

  /* Section interface */

  public final boolean checkForOutstandingEdits(
      boolean promptUser, int promptFlags, int defaultChoice) throws ParameterException {
    // Always returns false without prompting, whatever the arguments.
    return false;
  }

  public boolean containsSubMenus() {
    return true;
  }

  public boolean edited() {
    return false;
  }

  public String keyName() {
    return "menuOperator"; //$NON-NLS-1$
  }

  public void addOptionKeys(Container controller) {
    // no keys required
  }

  public void addViews(ViewSet controller, Container panel) {
  }

  public Section getParameterScreenContext(String key) {
    Section section = null;

    // Search order is this menu's own key, then each child's key, then a recursive search into
    // that child, so an earlier child's descendant wins over a later child with the same key.
    if (key.equals("menuOperator")) //$NON-NLS-1$
      return this;

    for (Enumeration en = subContexts.elements(); en.hasMoreElements();) {
      Section element = (Section) en.nextElement();

      if (key.equals(element.keyName()))
        return element;

      section = element.getParameterScreenContext(key);

      if (section != null)
        return section;
    }

    // Null when no section matches.
    return section;
  }

  public boolean handlePageFixedKeyPress(int keyCode) {
    // nothing to do
    return false;
  }

  public void removeOptionKeys(Container associate) {
    // no option keys added
  }

  public void removeViews(ViewSet associate, Container panel)
      throws ParameterException {
  }

  public boolean visible() {
    return true;
  }
}
