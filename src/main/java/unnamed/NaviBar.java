/*
 * Turns a navigation button press into a short-lived task that delivers one action code to the
 * windows on the main message stack, and builds the six-button bar that produces those codes.
 * Tasks come from a small pool: obtain reuses or creates one and sets its action, and execute or
 * cancel returns it through recycle. execute dispatches through wakeAndStop, which walks the stack
 * from the top, while the menu action may instead close the root menu or keep the task alive.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.GridLayout;

public final class NaviBar
  extends WindowTask
{
  /**
   * Action code: 1 to 4 move, 5 selects, 6 opens options, 7 is the menu key, 8 the root menu key
   * and 9 the login timeout, as dispatched in wakeAndStop.
   */
  public int action;
  /**
   * Holds up to six idle tasks; further recycled ones are simply not kept.
   */
  public static final NaviBar[] pool = new NaviBar[6];
  public static int poolSize = 0;
  /**
   * Action codes for the six buttons, matched by position with buttonIcons; codes 5, 8 and 9 have
   * no button.
   */
  public static final int[] buttonCodes = { 1, 2, 3, 4, 6, 
    7 };
  public static final String[] buttonIcons = { "naviUp.gif", "naviDown.gif", "naviLeft.gif", "naviRight.gif", 
    "options.gif", "menu.gif" };
  
  public static synchronized void recycle(NaviBar paramNaviBar)
  {
    // Clears the task's references before pooling it, whether or not there is room.
    paramNaviBar.clearRefs();
    if (poolSize < 6) {
      pool[(poolSize++)] = paramNaviBar;
    }
  }
  
  public static synchronized NaviBar obtain(int paramInt)
  {
    NaviBar localNaviBar;
    if (poolSize == 0)
    {
      localNaviBar = new NaviBar();
    }
    else
    {
      // Takes the most recently recycled task and nulls its slot, then resets its state with 5,
      // the value the constructor also passes.
      localNaviBar = pool[(--poolSize)];
      pool[poolSize] = null;
    }
    localNaviBar.action = paramInt;
    localNaviBar.resetState(5);
    return localNaviBar;
  }
  
  private NaviBar()
  {
    super(5);
  }
  
  public static void addButtons(BasePanel paramBasePanel, int paramInt)
  {
    NaviButtonListener localNaviButtonListener = new NaviButtonListener();
    paramBasePanel.setLayout(new GridLayout(1, 6));
    // Each button gets width/6 rounded down; for example, 500 px gives five buttons of 83 and a
    // last one of 85.
    int i = paramInt / 6;
    boolean bool = false;
    if (((ClientFlags.restartRequired) && (ClientFlags.hoverSelect)) || ((ClientFlags.showUnits) && (ClientFlags.hoverSelect))) {
      bool = true;
    }
    for (int j = 0; j < 6; j++)
    {
      ImageTextButton localImageTextButton = new ImageTextButton(ImageLoader.loadImage(new StringBuffer().append("mivirio/recorder/images/").append(buttonIcons[j]).toString(), null), buttonCodes[j], bool);
      // The last button takes up the remainder of the width
      if ((ClientFlags.hoverSelect) && (ClientFlags.showUnits) && (ClientFlags.showLegend))
      {
        // With hover selection, units and legend all on, buttons get a fixed width and a height of
        // 78; otherwise they are sized directly at 41 high.
        localImageTextButton.setFixedWidth(j == 5 ? paramInt - 5 * i : i);
        localImageTextButton.setFixedHeight(78);
      }
      else
      {
        localImageTextButton.setSize(j == 5 ? paramInt - 5 * i : i, 41);
      }
      localImageTextButton.addActionListener(localNaviButtonListener);
      paramBasePanel.add(localImageTextButton);
    }
  }
  
  public static void relayout(BasePanel paramBasePanel, int paramInt)
  {
    // Every child is assumed to be an ImageTextButton; each is detached from its listener and
    // removed before the bar is rebuilt at the new width.
    Component[] arrayOfComponent = paramBasePanel.getComponents();
    for (int i = 0; i < arrayOfComponent.length; i++)
    {
      ImageTextButton localImageTextButton = (ImageTextButton)arrayOfComponent[i];
      localImageTextButton.removeDefaultListener();
      paramBasePanel.remove(localImageTextButton);
    }
    addButtons(paramBasePanel, paramInt);
  }
  
  /**
   * Walks the stack from top to bottom and hands the action to each task that is in stage 3 and
   * has an input. The first handler that returns false stops the walk and makes the result false,
   * so an action reaches lower tasks only while the upper ones let it through.
   */
  private boolean wakeAndStop()
  {
    MessageStackFrame localMessageStackFrame = MivirioUIClient.mainWindow.frame;
    for (int i = localMessageStackFrame.getStackTop(); i >= 0; i--)
    {
      WindowTask localWindowTask = localMessageStackFrame.getMessage(i);
      if ((localWindowTask != null) && (localWindowTask.getStage() == 3) && (localWindowTask.input != null)) {
        switch (this.action)
        {
        case 1: 
          if (!localWindowTask.input.moveUp()) {
            return false;
          }
          break;
        case 2: 
          if (!localWindowTask.input.moveDown()) {
            return false;
          }
          break;
        case 3: 
          if (!localWindowTask.input.moveLeft()) {
            return false;
          }
          break;
        case 4: 
          if (!localWindowTask.input.moveRight()) {
            return false;
          }
          break;
        case 5: 
          if (!localWindowTask.input.doSelectKey()) {
            return false;
          }
          break;
        case 6: 
          // The options and menu actions first need the database initialised with 3 whenever the
          // bridge is ready, and a failure blocks them.
          if ((MivirioUIClient.bridgeReady) && (MivirioUIClient.sectionDatabase != null) && (!MivirioUIClient.sectionDatabase.initialiseDatabase(3))) {
            return false;
          }
          if (!localWindowTask.input.doOptionMenuFixedKey()) {
            return false;
          }
          break;
        case 7: 
          if ((MivirioUIClient.bridgeReady) && (MivirioUIClient.sectionDatabase != null) && (!MivirioUIClient.sectionDatabase.initialiseDatabase(3))) {
            return false;
          }
          // The object pool is reset before the menu key is delivered.
          ObjectPool.reset();
          if (!localWindowTask.input.doMenuKey()) {
            return false;
          }
          break;
        case 9: 
          if (!localWindowTask.input.canLoginTimeout(MivirioUIClient.mainWindow.loginTimeoutMode)) {
            return false;
          }
          break;
        case 8: 
          // A root menu result of -1 stops the walk, 0 shows the home view and continues, and any
          // other value just continues.
          switch (localWindowTask.input.doRootMenuKey())
          {
          case -1: 
            return false;
          case 0: 
            MivirioUIClient.mainWindow.showHome();
          }
        }
      }
    }
    return true;
  }
  
  /**
   * Returns true only when the menu action opens the root menu, which skips recycling so this task
   * stays in use; every other path recycles it and returns false.
   */
  public boolean execute()
  {
    switch (this.action)
    {
    case 7: 
      // The menu action does nothing in legacy mode or when database initialisation fails.
      if (((MivirioUIClient.bridgeReady) && (MivirioUIClient.sectionDatabase != null) && (!MivirioUIClient.sectionDatabase.initialiseDatabase(3))) || (ClientFlags.legacyMode)) {
        break;
      }
      DialogWindow localDialogWindow = MivirioUIClient.mainWindow.getRootMenuRefreshed();
      if (localDialogWindow == null) {
        break;
      }
      WindowTask localWindowTask = MivirioUIClient.mainWindow.frame.getTopMessage();
      if ((localWindowTask.input != null) && (!localWindowTask.input.canOpenMenu())) {
        break;
      }
      // An open root menu is closed through its owner; otherwise it opens only when the top task's
      // app priority is below 2 and the walk lets the action through.
      if (localDialogWindow.isVisible())
      {
        localDialogWindow.getOwner().finish();
      }
      else
      {
        if (2 <= localWindowTask.getAppPriority()) {
          break;
        }
        if (wakeAndStop()) {
          return true;
        }
      }
      break;
    case 9: 
      // When every task accepts the login timeout, the login selection is reset, and with debug
      // logging on the bridge is told the user was logged out for inactivity.
      if (wakeAndStop())
      {
        LoginSection.resetSelection();
        if (ClientFlags.debugLogging) {
          BridgeActiveXJNI.getInstance().loggedOutDueToInactivity();
        }
      }
      break;
    case 8: 
    case 1: 
    case 2: 
    case 3: 
    case 4: 
    case 5: 
    case 6: 
      wakeAndStop();
    }
    recycle(this);
    return false;
  }
  
  public void refresh()
  {
    // Makes the refreshed root menu both the window and the input of this task and registers this
    // task as its owner; depth comes from the Rootmenutimeout look-and-feel setting, with 0 passed
    // as the default.
    setStage(3);
    MivirioUIClient.mainWindow.getRootMenuRefreshed().setOwner(this);
    this.window = MivirioUIClient.mainWindow.getRootMenuRefreshed();
    this.input = MivirioUIClient.mainWindow.getRootMenuRefreshed();
    setDepth(LookAndFeelConfig.getInt("Rootmenutimeout", 0));
    super.refresh();
  }
  
  public WindowTask cancel()
  {
    // Cancelling also returns the task to the pool.
    WindowTask localWindowTask = super.cancel();
    recycle(this);
    return localWindowTask;
  }
}
