/*
 * Base of the operator popups. Each popup wraps a Section delegate and forwards nearly every
 * Section call to it, adding a display name and a list of refresh listeners. refresh calls every
 * registered listener, and removeViews clears the list. The static factories map a type number, or
 * the key that ENUM_OperatorPopupContext turns into one, to a concrete popup for a one-based item
 * index.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_OperatorPopupContext;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PopupContext implements Section, Refreshable2 {
  /**
   * Null until the first addListener and again after removeViews.
   */
  public Vector listeners;
  public Section delegate;
  /**
   * Set by the subclass constructors and returned by keyName.
   */
  public String name;

  /**
   * Does nothing before a listener is added; it iterates while holding the vector's lock so
   * additions wait until it finishes.
   */
  public void refresh() {
    if (listeners != null)
      synchronized (listeners) {
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements())
          ((Refreshable2) enumeration.nextElement()).refresh();
      }
  }

  /**
   * Creates the vector on the first registration.
   */
  public void addListener(Refreshable2 refresh) {
    if (listeners == null)
      listeners = new Vector();
    synchronized (listeners) {
      listeners.addElement(refresh);
    }
  }

  public String keyName() {
    return name;
  }

  public void populateMenu(MenuScreen menu) {
    delegate.populateMenu(menu);
  }

  public void depopulateMenu(MenuScreen menu) {
    delegate.depopulateMenu(menu);
  }

  public Section getParameterScreenContext(String param) {
    return delegate.getParameterScreenContext(param);
  }

  public void addViews(ViewSet view, Container container)
    throws LocalizedException {
    delegate.addViews(view, container);
  }

  /**
   * The delegate's views are removed first, then the listeners registered for this showing are
   * dropped.
   */
  public void removeViews(ViewSet view, Container container)
    throws ParameterException {
    delegate.removeViews(view, container);
    listeners = null;
  }

  public void addOptionKeys(Container container) {
    delegate.addOptionKeys(container);
  }

  public void removeOptionKeys(Container container) {
    delegate.removeOptionKeys(container);
  }

  public boolean checkForOutstandingEdits(
    boolean flag,
    int i,
    int j)
    throws ParameterException {
    return delegate.checkForOutstandingEdits(flag, i, j);
  }

  public boolean containsSubMenus() {
    return delegate.containsSubMenus();
  }

  public Section[] getSubContexts() {
    return delegate.getSubContexts();
  }

  public boolean edited() {
    return delegate.edited();
  }

  public boolean visible() {
    return delegate.visible();
  }

  /**
   * Any ArrayIndexOutOfBoundsException raised while mapping the key or building the popup yields
   * null.
   */
  public static PopupContext createFromKey(String key, int index)
    throws LocalizedException {
    try {
      return create(ENUM_OperatorPopupContext.keyIndex(key), index);
    } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
      return null;
    }
  }

  /**
   * Types 0–3, 4–7, 10–13 and 15–18 are alarms 1–4 for channels, maths, totalisers and counters.
   * Type 8 is the maths value popup, 9 the maths source popup and 14 the totaliser value popup,
   * and 19–22 are panels. Any other type gives null, and type 6 gives MathsAlarmContext(index, 3).
   */
  public static PopupContext create(int type, int index)
    throws LocalizedException {
    switch (type) {
      case 0 :
        return new ChannelAlarmContext(index, 1);
      case 1 :
        return new ChannelAlarmContext(index, 2);
      case 2 :
        return new ChannelAlarmContext(index, 3);
      case 3 :
        return new ChannelAlarmContext(index, 4);
      case 4 :
        return new MathsAlarmContext(index, 1);
      case 5 :
        return new MathsAlarmContext(index, 2);
      case 6 :
        return new MathsAlarmContext(index, 3);
      case 7 :
        return new MathsAlarmContext(index, 4);
      case 8 :
        return new MathsValueContext(index);
      case 9 :
        return new MathsSourceContext(index);
      case 10 :
        return new TotaliserAlarmContext(index, 1);
      case 11 :
        return new TotaliserAlarmContext(index, 2);
      case 12 :
        return new TotaliserAlarmContext(index, 3);
      case 13 :
        return new TotaliserAlarmContext(index, 4);
      case 14 :
        return new TotaliserValueContext(index);
      case 15 :
        return new CounterAlarmContext(index, 1);
      case 16 :
        return new CounterAlarmContext(index, 2);
      case 17 :
        return new CounterAlarmContext(index, 3);
      case 18 :
        return new CounterAlarmContext(index, 4);
      case 19 :
        return new CounterPanel(index);
      case 20 :
        return new TimerPanel(index);
      case 21 :
        return new AcyclicWritePanel(index);
      case 22 :
        return new OutputChannelItem(index);
    }
    return null;
  }

  /**
   * By default a key press is not consumed.
   */
  public boolean handlePageFixedKeyPress(int i) {
    return false;
  }
}
