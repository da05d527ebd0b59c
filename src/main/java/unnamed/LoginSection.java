/*
 * Drives the login screen. It builds views for a user list or typed user id, a password, the
 * password's remaining lifetime and logout, and turns entries on those views into a change of the
 * active user. setParameter, selectUser and resetSelection go through loginAs, which checks the
 * password and, unless a password change is forced, commits the index into
 * AccessSection.selectedUser and then informs listeners and the area status. Whether access is
 * locked decides which user view is prominent and whether the user comes from a list or a typed
 * id. Login and logout events are written as binary buffers to message groups, and the static
 * instance field lets static callers reach the last constructed section.
 */
package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.EuNative;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

public final class LoginSection extends SecuritySection {

  /**
   * Indexed by view index 0 to 4; indices 0 and 1 share one key, so the user list and the typed
   * user id get the same label.
   */
  public static final String[] loginItemKeys = {"LoginUsernameItemKey",
                                                "LoginUsernameItemKey", "LoginPasswordItemKey",
                                                "LoginPasswordExpiresItemKey",
                                                "LoginLogoutItemKey"};


  /**
   * Layout the panel had before addViews replaced it; removeViews puts it back.
   */
  public LayoutManager savedLayout;
  public SecuritySettings recorderDescriptor;
  /**
   * Index of the user being logged in; it can differ from the committed AccessSection.selectedUser
   * until loginAs accepts the password.
   */
  public int selectedIndex = 0;
  /**
   * Shared by every instance; adding, removing and notifying all lock this Vector, so they do not
   * interleave.
   */
  public static Vector userListeners = new Vector();


  /**
   * User id typed in unlocked mode, kept so a later password entry is checked against the same
   * user.
   */
  public String currentUserName;
  public DefaultField instructionLabel;
  public BasePanel centerPanel;
  public BasePanel topPanel;
  /**
   * Set by addViews and cleared by removeViews; getValue(5) reads it.
   */
  public boolean viewShown = false;
  /**
   * Written only through setLoggedIn; while true, getValue(5) is FALSE whatever viewShown says.
   */
  public static boolean loggedIn = false;


  public static final void addUserListener(UserChangeListener listener) {
    synchronized (userListeners) {
      userListeners.addElement(listener);
    }
  }

  public static final void removeUserListener(UserChangeListener listener) {
    synchronized (userListeners) {
      userListeners.removeElement(listener);
    }
  }

  /**
   * Packs five Boolean settings from store indices 23 to 27 into a bit mask, with bit i for index
   * 23 + i; for example, only 23 and 25 true gives 1 | 4 = 5.
   */
  public void updateAreaStatus() throws SectionDatabaseException {
    int logins = 0;

    for (int i = 0; i < 5; i++) {
      logins = logins |
        ( ( (Boolean) recorderDescriptor.securityStore.getValue(23 + i) == true) ? 1 << i : 0);
    }

    // A NullPointerException while fetching or sending to the area status object is dropped, so
    // the update is skipped without error.
    try {
      // application distributed object to store areas
      AreaStatus areastatus = (AreaStatus) MivirioUIClient.session.getObject("AreaStatus", 1000, "");
      areastatus.sendUserLoggedInWithAccessPermission(logins);
    }
    catch (NullPointerException e) {
    }

  }

  /**
   * Called after a new user is committed; listeners run in registration order while the list lock
   * is held.
   */
  private static void notifyUserChanged() {
    synchronized (userListeners) {
      Enumeration listeners = userListeners.elements();
      while (listeners.hasMoreElements()) {
        UserChangeListener listener = (UserChangeListener) listeners.nextElement();
        listener.userChanged();
      }
    }
  }

  /**
   * Runs before the selection changes; the options section gets prepareUserChange first, but only
   * when both the section database and its config database exist.
   */
  private static void notifyUserChanging() throws SectionDatabaseException {
    synchronized (userListeners) {

      //dependency here on section name...
      if(MivirioUIClient.sectionDatabase!=null && MivirioUIClient.sectionDatabase.getConfigDb()!=null)
        MivirioUIClient.sectionDatabase.getConfigDb().getSection("ENUM_OptionsSection").prepareUserChange();
      Enumeration listeners = userListeners.elements();
      while (listeners.hasMoreElements()) {
        UserChangeListener listener = (UserChangeListener) listeners.nextElement();
        listener.userChanging();
      }
    }
  }

  /**
   * Publishes itself as the static instance and builds the keyboard retry callback used when a
   * forced password change must wait for the on-screen keyboard.
   */
  public LoginSection(SectionDatabase public_selection) {
    super(public_selection);
    recorderDescriptor = (SecuritySettings) public_selection.getCurrentDescriptor();
    instance = this;
    retryCallback = new KeyboardListenerItem() {

      LoginSection owner = LoginSection.this;

      // Removes itself before opening the dialog, so one Enter opens one dialog.
      public void onEnter() {
        VirtualKeyboard.removeListener(LoginSection.getRetryCallback(owner));
        owner.showPasswordChangeDialog();
      }

      public void onCancel() {}
    };
    if(ClientFlags.hoverSelect)
    {
      //start with the first user as the local user
      EuNative.setLocalUser(recorderDescriptor.securityStore.getUsername(0));
    }
  }

  public void initialise() {
  }


  public void addOptionKeys(Container panel) {

  }

  public boolean validate(Vector errorTable) {
    // dealwith the whole form if you wish
    // add errors to the errortable if necessary
    return false;
  }

  /**
   * Swaps the panel to a border layout, with the instruction label at the top and the inherited
   * views in a vertical center panel; selection starts from the committed user.
   */
  public void addViews(ViewSet public_view, Container panel) throws SectionDatabaseException {
    savedLayout = panel.getLayout();


    panel.setLayout(new BorderLayout());
    selectedIndex = AccessSection.selectedUser;
    currentUserName = "";
    view = public_view;

    instructionLabel = new DefaultField(true,-1);
    instructionLabel.setEnabled(false);
    instructionLabel.setVisibleColumns(30);
    // Rows are the instruction length divided by the 30 columns, plus one, so a 75 character text
    // gets 2 + 1 = 3 rows.
    instructionLabel.setVisibleRows(ResourceCache.getString("LoginInstruction").length() / 30 + 1);
    instructionLabel.setForeground(ThemeColour.controlText);
    // The prompt depends on the mode: users are picked from a list when access is locked and typed
    // as an id otherwise.
    if(SecuritySettings.isAccessLocked())
    {
      instructionLabel.insertText(ResourceCache.getString("LoginInstruction"));
    }
    else
    {
      instructionLabel.insertText(ResourceCache.getString("LoginEnterIdInstruction"));
    }


    topPanel = new BasePanel();
    topPanel.setLayout(new FlowLayout());
    panel.add(topPanel, "North");
    topPanel.add(instructionLabel);
    centerPanel = new BasePanel();
    centerPanel.setLayout(new VerticalGapLayout());
    panel.add(centerPanel, "Center");

    super.addViews(public_view, centerPanel);
    viewShown = true;
  }

  public void removeOptionKeys(Container panel) {

  }

  /**
   * Undoes addViews; savedLayout only holds a layout after addViews has run on this panel.
   */
  public void removeViews(ViewSet public_view, Container panel) throws ParameterException {
    public_view.attachViews(this, panel);

    super.view = null;
    panel.removeAll();
    panel.setLayout(savedLayout);
    viewShown = false;
  }

  public ViewCell getParameter(int viewIndex) throws SectionDatabaseException {

    Priority priority = Priority.OFF;

    switch (viewIndex) {
      case 0:
        // View 0 is HIGH only when access is unlocked and view 1 only when it is locked, so
        // exactly one of the two is prominent.
        if (!SecuritySettings.isAccessLocked()) {
          priority = Priority.HIGH;
        }
        else {
          priority = Priority.OFF;
        }
        // The list is preselected with the user being logged in; the boolean passed is true while
        // that user is not yet committed.
        ItemList selectedUser = recorderDescriptor.securityStore.getPermissionGroups();
        selectedUser.selectByValue(selectedIndex);
        return ViewCell.create(this, viewIndex, selectedUser, ResourceCache.getString(
            getItemKey(viewIndex)), priority, ViewKind.LIST,
                               selectedIndex != AccessSection.selectedUser, 2);
      case 1:
        if (SecuritySettings.isAccessLocked()) {
          priority = Priority.HIGH;
        }
        else {
          priority = Priority.OFF;

        }
        return ViewCell.create(this, viewIndex, currentUserName, ResourceCache.getString(
            getItemKey(viewIndex)), priority, ViewKind.TEXT, false, 20);
      case 2:
      // An account whose empty password verifies gets the password field at HIGH; otherwise the
      // field drops to LOW only while the chosen user is not yet committed.
      if(recorderDescriptor.securityStore.verifyPassword(selectedIndex,""))
        {
          priority = Priority.HIGH;
        }
        else if (selectedIndex != AccessSection.selectedUser) {
          priority = Priority.LOW;
        }
        else {
          priority = Priority.HIGH;
        }
        return ViewCell.create(this, viewIndex, "", ResourceCache.getString(getItemKey(viewIndex)),
                               priority, ViewKind.TEXT, false, 20);
      case 3:
        // Remaining password lifetime in whole minutes, truncated toward zero; a past timeout is
        // shown as 0 minutes.
        long timeout = recorderDescriptor.securityStore.getTimeout(selectedIndex);
        int minutes = (int) ( (timeout -
                               Clock.getClockTime()) / 60000);
        String unit = "minutesUnitsKey";
        // value shown in the chosen unit
        int shownValue = minutes;
        if (minutes < 0) {
          shownValue = 0;
        }
        else if (minutes < 60) {
          unit = "minutesUnitsKey";
        }
        else if (minutes < 24 * 60) {
          unit = "hoursUnitsKey";
          shownValue = minutes / 60;
        }
        else {
          unit = "daysUnitsKey";
          shownValue = minutes / 1440;
        }

        // A timeout of 0 or an aliased account raises this view to HIGH; the boolean argument is
        // true below 10080 minutes, which is seven days.
        priority = Priority.MEDIUM;
        if(timeout == 0)
        {
          priority = Priority.HIGH;
        }
        if (recorderDescriptor.securityStore.hasAlias(selectedIndex))
        {
          priority = Priority.HIGH;
        }
        return ViewCell.create(this, viewIndex, new Integer(shownValue), ResourceCache.getString(getItemKey(
            viewIndex)), priority, ViewKind.NUMBER, minutes < 10080,
                               ResourceCache.getString(unit), 4);
      case 4:
        // The logout button is HIGH when user 0 is the committed user and LOW otherwise.
        if (AccessSection.selectedUser == 0)
        {
          priority = Priority.HIGH;
        }
        else
        {
          priority = Priority.LOW;
        }
        return ViewCell.create(this, viewIndex, Boolean.FALSE, ResourceCache.getString(getItemKey(
            viewIndex)), priority, ViewKind.BUTTON,
                               false, 1);
      default:
        // Any index outside 0 to 4 throws with code 4.
        throw new SectionDatabaseException(4);
    }

  }

  public Object getItemValue(int index) throws SectionDatabaseException {
    return null;

  }

  /**
   * Index 5 reports TRUE only when nobody is logged in and the login view is not shown; every
   * other index returns the selected user name.
   */
  public Object getValue(int viewIndex) {
    if(viewIndex==5)
    {
      if(loggedIn)
      {
        return Boolean.FALSE;
      }
      else
      {
        return (viewShown) ? Boolean.FALSE : Boolean.TRUE;
      }
    }
    return recorderDescriptor.securityStore.getSelectedUsername();
  }

  public boolean isEdited(int viewIndex) {
    return false;
  }

  public static boolean isLoggedIn() {
    return loggedIn;
  }

  /**
   * Indices outside 0 to 4 throw ArrayIndexOutOfBoundsException.
   */
  public String getItemKey(int viewIndex) {
    return loginItemKeys[viewIndex];
  }

  public String keyName() {
    return "LoginSection";
  }

  /**
   * Needs a constructed instance. In locked mode the alias may match the selected user's name or
   * alias, ignoring case; when unlocked it must equal the alias exactly. A match is reported to
   * the ActiveX bridge.
   */
  public static boolean authenticateUser(String alias) {
    boolean ok= false;
    if(SecuritySettings.isAccessLocked())
    {
      if((alias.equalsIgnoreCase(instance.recorderDescriptor.securityStore.getSelectedUsername())) ||
         (alias.equalsIgnoreCase(instance.recorderDescriptor.securityStore.getSelectedAlias())))
      {
        ok = true;
      }
    }
    else
    {
      if(alias.equals(instance.recorderDescriptor.securityStore.getSelectedAlias()))
      {
        ok = true;
      }
    }

    if(ok)
    {
      //notify the ActiveX bridge of the logged in user
      BridgeActiveXJNI.getInstance().loginSucceeded(instance.recorderDescriptor.securityStore.getSelectedUsername());
    }
    return ok;
  }

  /**
   * Logs in from outside the screen by pushing values into the view cells; any failure is thrown
   * as an exception, and success is reported to the bridge with the user name.
   */
  public static void buildFileNames(String alias, String password) throws Exception {
    //throws on any access violation
    int loginIndex = -1;
    // Locked mode: the alias must name a known user who passes validateUser, and the list cell is
    // then pointed at that user.
    if(SecuritySettings.isAccessLocked())
    {
      loginIndex = instance.recorderDescriptor.securityStore.indexOfUser(alias);
      if(loginIndex == -1)
      {
        throw new Exception();
      }
      //check the account may log in
      instance.validateUser(instance.recorderDescriptor.securityStore.getAlias(loginIndex));
      ViewCell select = instance.getParameter(0);
      ItemList list = (ItemList)select.getValue();
      list.selectByValue(loginIndex);
      select.notifyListeners(list);
    }
    else
    {
      // Unlocked mode: the alias goes into the id view before its index is looked up.
      instance.getParameter(1).notifyListeners(alias);
      loginIndex = instance.recorderDescriptor.securityStore.indexOfUser(alias);
    }
    // The password is pushed only while that user is not already committed; the second check
    // throws if the user is still not committed afterwards.
    if(loginIndex != AccessSection.selectedUser)
    {
      instance.getParameter(2).notifyListeners(password);
    }
    if(loginIndex != AccessSection.selectedUser)
    {
      throw new Exception();
    }
    BridgeActiveXJNI.getInstance().loginSucceeded(instance.recorderDescriptor.securityStore.getUsername(loginIndex));
  }

  /**
   * Searches aliases exactly, case-sensitively. On a hit, lastLoginUser records the alias for the
   * later logout event, prefixed in touchscreen mode with the host address in parentheses.
   */
  public void loginWithId(String alias, String password)
  {
    for(int i=0; i < recorderDescriptor.securityStore.getUserCount(); i++)
    {
      if( alias.equals(recorderDescriptor.securityStore.getAlias(i)) )
      {
        selectUser(i,password);
        lastLoginUser = "";
        if( ClientFlags.touchscreenMode )
        {
          lastLoginUser = "("+MivirioUIClient.session.getConnection().getAddress().getHostAddress()+")";
        }
        lastLoginUser += alias;
        return;
      }
    }
    //no such id - do as if logout
    postLogoutEvent(alias);
    // Falls back to user 0 with an empty password; if notifying listeners fails, the selection is
    // left untouched.
    try
    {
      notifyUserChanging();
      selectUser(0,"");
    }
    catch (SectionDatabaseException ex)
    {
    }
  }

  /**
   * notifyUserChanging runs before selectedIndex moves, so listeners are told while the old user
   * is still selected.
   */
  public void selectUser(int userIndex, String password)
  {
    int oldIndex = selectedIndex;
    try {
      notifyUserChanging();
      selectedIndex = userIndex;
      try {
        loginAs(password);
      }
      catch (SectionDatabaseException ex1) {
        // Falls back to user 0 once; if user 0 itself fails, the failure is passed to the outer
        // handler.
        if (userIndex == 0) {
          throw ex1;
        }
        selectUser(0,"");
      }
    }
    catch (SectionDatabaseException ex) {
      // keep the previous selection
      selectedIndex = oldIndex;
    }
  }

  /**
   * Static reset to user 0 with an empty password, then posts the login or logout event through
   * updateLoggedInState; failures are ignored.
   */
  static public void resetSelection() {
    instance.selectedIndex = 0;
    try {
      instance.loginAs("");
      instance.updateLoggedInState();
    }
    catch (SectionDatabaseException ex1) {
    }
  }

  /**
   * Checks the password for selectedIndex. On a match it commits the user unless a password change
   * is forced; on a mismatch it throws code 10 and commits nothing.
   */
  public void loginAs(String password) throws SectionDatabaseException {

    if (recorderDescriptor.securityStore.verifyPasswordCase(selectedIndex, password, true) == true) {
      boolean selectAllowed = true;
      try {
        // Empty passwords and aliased accounts skip the expiry checks. Otherwise the stored
        // expired flag, or a timed expiry when centralised login is on, forces a change unless in
        // legacy mode.
        if( !password.equals("") && !recorderDescriptor.securityStore.hasAlias(selectedIndex))
        {
          boolean expirationOn = recorderDescriptor.accessControl.isCentralisedLogin();
          boolean expired = ((Boolean)recorderDescriptor.securityStore.getSecret(selectedIndex)).booleanValue();
          if( !ClientFlags.legacyMode && ( expired ||
              ( isPasswordExpired() && expirationOn ) ) )
          {
            //force password change
            selectAllowed = false;
            // With the keyboard open, the dialog waits for Enter through retryCallback; either way
            // selectAllowed stays false, so the user is not committed here.
            if(VirtualKeyboard.isKeyboardShown())
            {
              VirtualKeyboard.addListener(getRetryCallback(this));
            }
            else
            {
              showPasswordChangeDialog();
            }
          }
        }
        if(selectAllowed)
        {
          // The shared selected user is set first, so listeners and the area status see the new
          // user.
          AccessSection.selectedUser = selectedIndex;
          notifyUserChanged();
          updateAreaStatus();
        }
      }
      catch (SectionDatabaseException ex2)
      {
        System.out.println("Error Loggin in");
      }
    }
    else {
      throw new SectionDatabaseException(10);
    }
  }


  public static void setLoggedIn(boolean state)
  {
    loggedIn=state;
  }

  public void prepareUserChange() {
  }

  /**
   * Cases 0 and 1 share code: the user comes from the list when locked or from the typed id when
   * unlocked, and is tried with an empty password and, failing that, with "0".
   */
  public void setParameter(ViewCell viewData, int viewIndex) throws SectionDatabaseException {
    int userIndex = -1;
    switch (viewIndex) {
      case 0:
        //Op has selected a user from the list (or has hover select back...)
      case 1:
        if (!SecuritySettings.isAccessLocked())
        {
          currentUserName = viewData.getValue().toString();
          // Throws for an unknown, locked or remotely expired id before any listener is notified.
          userIndex = validateUser(currentUserName);
        }
        try
        {
          notifyUserChanging();
          if (SecuritySettings.isAccessLocked())
          {
            selectedIndex = ( (ItemList)viewData.getValue()).getSelectedValue();
          }
          else
          {
            selectedIndex = userIndex;
          }
          try {
            loginAs("");
            updateLoggedInState();
          }
          catch (SectionDatabaseException ex1) {
            //try the no users option
            try {
              loginAs("0");
              updateLoggedInState();
            }
            catch (SectionDatabaseException ex2) {
            }
          }
        }
        catch (SectionDatabaseException ex1) {
        }
        break;
      // Password entry: validateUser runs only for its checks, throwing before the password is
      // tried.
      case 2:
        if (!SecuritySettings.isAccessLocked())
        {
          //get valid user index for names
          validateUser(currentUserName);
        }
        try {
          loginAs(viewData.getValue().toString());
        }
        catch (SectionDatabaseException ex1) {
          if(!ClientFlags.legacyMode)
          {
            AreaStatus areaStatus = (AreaStatus)MivirioUIClient.session.getObject("AreaStatus",1000,"");
            areaStatus.sendInvalidPasswordEntryAttempt(true);
          }
          // On a wrong password, retries is the access control's password history value, forced to
          // 0 for aliased accounts.
          int retries = recorderDescriptor.accessControl.getPasswordHistory();
          if(recorderDescriptor.securityStore.hasAlias(selectedIndex))
          {
            retries = 0;
          }
          if (retries > 0)
          {
            // When recordFailedLogin returns true, the account is announced as disabled to the
            // group and system messages, the selection falls back to the committed user, and the
            // method returns without throwing.
            if(recorderDescriptor.securityStore.recordFailedLogin(selectedIndex,true))
            {
              if(!ClientFlags.legacyMode)
              {
                Object[] message = new Object[1];
                message[0] = recorderDescriptor.securityStore.getUsername(selectedIndex);
                MessagesGroup messages = (MessagesGroup)
                  MivirioUIClient.session.getObject("MessagesGroup_",1000,"0");
                postLoginDisabledEvent(messages, message);
                MessagesSystem systemMessages = (MessagesSystem)
                  MivirioUIClient.session.getObject("MessagesSystem",1000,"");
                postLoginDisabledEvent(systemMessages, message);
                AreaStatus areaStatus = (AreaStatus)MivirioUIClient.session.getObject("AreaStatus",1000,"");
                areaStatus.sendUserLoginAccountDisabled(true);
              }
              //cancel selection
              selectedIndex = AccessSection.selectedUser;
              break;
            }
          }
          else if(!ClientFlags.legacyMode)
          {
            Object[] message = new Object[2];
            message[0] = recorderDescriptor.securityStore.getUsername(
                selectedIndex);
            message[1] = "";
            MessagesGroup messages = (MessagesGroup)
              MivirioUIClient.session.getObject("MessagesGroup_",1000,"0");
            postLoginFailedEvent(messages, message);
          }

          throw ex1;
        }
        // A successful password entry resets the account's failed login count.
        recorderDescriptor.securityStore.recordFailedLogin(selectedIndex,false);
        updateLoggedInState();
        break;
      // Logout: returns to user 0 with an empty password, then posts the event.
      case 4:
        selectUser(0,"");
        updateLoggedInState();
        break;
      default:
        throw new SectionDatabaseException(4);
    }

  }

  public void setValue(Object value, int viewIndex) {
  }

  /**
   * Writes the int 1, a size, the int 32, a tagged timestamp and the tagged text; the size is 16
   * plus two bytes per character and closing zero, so 10 characters give 16 + 22 = 38.
   */
  public static void postLoginFailedEvent(MessageBase messages, Object[] message) {
    if(!ClientFlags.legacyMode)
    {
      PooledDataOutput userdata = new PooledDataOutput();
      String eventText =
        MessageFormatter.format(ResourceCache.getString("LoginFailedKey"),
                                message);
      userdata.writeInt(1);
      //key + close zero
      userdata.writeInt(16 + (eventText.length() +1) * 2);
      //event code
      userdata.writeInt(32);
      //timestamp
      userdata.writeTagged(1, new Double(Clock.getClockTime()));
      //event text
      userdata.writeTagged(4, eventText);
      messages.writeBuffer(userdata);
    }
  }

  /**
   * Same buffer layout as postLoginFailedEvent, with the disabled-account text; skipped in legacy
   * mode.
   */
  public static void postLoginDisabledEvent(MessageBase messages, Object[] message) {
    if(!ClientFlags.legacyMode)
    {
      PooledDataOutput userdata = new PooledDataOutput();
      String eventText =
        MessageFormatter.format(ResourceCache.getString("LoginDisabledAfterRetriesKey"),
                                message);
      userdata.writeInt(1);
      //key + close zero
      userdata.writeInt(16 + (eventText.length() +1) * 2);
      //event code
      userdata.writeInt(32);
      //timestamp
      userdata.writeTagged(1, new Double(Clock.getClockTime()));
      //event text
      userdata.writeTagged(4, eventText);

      messages.writeBuffer(userdata);
    }
  }

  /**
   * Posts a login event for a non-zero selected user and remembers its label in lastLoginUser; for
   * user 0 it posts one logout event for that label and clears it, so repeated logouts stay
   * silent.
   */
  public void updateLoggedInState()
  {
    // In hover select mode the local user follows the selection, falling back to user 0's name
    // when user 0 is selected.
    if(ClientFlags.hoverSelect)
    {
      EuNative.setLocalUser(recorderDescriptor.selectedUser == 0 ?
                            recorderDescriptor.securityStore.getUsername(0) :
                            recorderDescriptor.securityStore.getSelectedUsername());
    }
    boolean eventsOn = recorderDescriptor.accessControl.isEnabledOption();
    if(eventsOn && !ClientFlags.legacyMode)
    {
      MessagesGroup messages = (MessagesGroup)
        MivirioUIClient.session.getObject("MessagesGroup_",1000,"0");
      PooledDataOutput userdata = new PooledDataOutput();
      boolean hasEvent = true;
      String eventText="";
      Object[] message = new Object[1];

      if(recorderDescriptor.selectedUser != 0)
      {
        lastLoginUser = "";
        if( ClientFlags.touchscreenMode )
        {
          lastLoginUser = "("+MivirioUIClient.session.getConnection().getAddress().getHostAddress()+")";
        }
        lastLoginUser += recorderDescriptor.securityStore.getSelectedUsername();
        message[0] = lastLoginUser;
        eventText = MessageFormatter.format(ResourceCache.getString(
        "LoginEventKey"), message);
      }
      else
      {
        if(lastLoginUser == null)
        {
          //do not log logout event
          hasEvent = false;
        }
        else
        {
          message[0] = lastLoginUser;
          eventText = MessageFormatter.format(ResourceCache.getString(
              "LogoutEventKey"), message);
          lastLoginUser = null;
        }
      }
      if(hasEvent)
      {
        userdata.writeInt(1);
        userdata.writeInt(16 + (eventText.length() +1) * 2);
        userdata.writeInt(32);
        userdata.writeTagged(1, new Double(Clock.getClockTime()));
        userdata.writeTagged(4, eventText);
        messages.writeBuffer(userdata);
      }
    }
  }

  /**
   * Label of the last logged-in user, or null when there is none; the next logout event consumes
   * it.
   */
  public String lastLoginUser = null;
  /**
   * Logs a logout event for userId when it is not empty, events are enabled and legacy mode is
   * off.
   */
  public void postLogoutEvent(String userId)
  {
    if(!userId.equals(""))
    {
      boolean eventsOn = recorderDescriptor.accessControl.isEnabledOption();
      if(eventsOn && !ClientFlags.legacyMode)
      {
        MessagesGroup messages = (MessagesGroup)
          MivirioUIClient.session.getObject("MessagesGroup_",1000,"0");
        PooledDataOutput userdata = new PooledDataOutput();

        String eventText="";
        Object[] message = new Object[1];

        message[0] =  userId;
        eventText = MessageFormatter.format(ResourceCache.getString(
            "LogoutEventKey"), message);
        userdata.writeInt(1);
        userdata.writeInt(16 + (eventText.length() +1) * 2);
        userdata.writeInt(32);
        userdata.writeTagged(1, new Double(Clock.getClockTime()));
        userdata.writeTagged(4, eventText);
        messages.writeBuffer(userdata);
      }
    }
  }

  public int getDescriptor() {
    return 5;
  }

  public void saveTo(ConfigWriter output) {

  }

  public void dumpTo(Writer output) {

  }

  public void handleLockFailure() {

  }

  public boolean reload() {
    return false;
  }

  /**
   * Posts the change dialog for selectedIndex only if the store reports the account as enabled;
   * otherwise it shows an error saying the password cannot be edited.
   */
  public void showPasswordChangeDialog() {
    try {
      if(recorderDescriptor.securityStore.isEnabled(selectedIndex))
      {
          WindowTask task = PooledNode.obtain(new PasswordChangeDialog(MivirioUIClient.mainWindow.suppressible,
              recorderDescriptor,
              ResourceCache.getString("PasswordChangeDialogTitle"),
              this,
              recorderDescriptor,
              selectedIndex).getDialog());
          if (task != null) {
            task.setAppPriority(3);
            task.setRank(6);
            task.postTask();
          }
      }
      else
      {
        ErrorDialog err = ErrorDialog.createError("PasswordChangeDialogTitle", "passwordCannotBeEdited", 4, 4);
        err.postTask();
      }
    }
    catch (SectionDatabaseException ex2)
    {
      ErrorLog.logError("Error Loggin in", ex2);
    }
  }


  /**
   * Commits selectedIndex without any password check and posts the login event; errors are logged
   * and rethrown.
   */
  public void commitLogin()
    throws SectionDatabaseException
  {
    try
    {
      AccessSection.selectedUser = selectedIndex;
      notifyUserChanged();
      updateAreaStatus();
      updateLoggedInState();
    }
    catch (SectionDatabaseException ex2)
    {
      ErrorLog.logError("Error Loggin in", ex2);
      throw ex2;
    }
  }

  /**
   * Truncating division counts a timeout less than a minute ahead as expired: 30000 ms ahead gives
   * 0 minutes. A timeout of 0 never expires.
   */
  public boolean isPasswordExpired()
  {
    long timeout = recorderDescriptor.securityStore.getTimeout(selectedIndex);
    int delta = (int)((timeout -
                           Clock.getClockTime()) / 60000);
    return (delta <= 0) && (timeout != 0);
  }

  /**
   * Returns the user index or throws: code 24 for an unknown name, an account-disabled error for a
   * locked user, and a remote-connection error for an expired user in touchscreen mode.
   */
  public int validateUser(String viewUserName) throws SectionDatabaseException {
    int userIndex = recorderDescriptor.securityStore.indexOfUser(
        viewUserName);
    if(userIndex == -1)
    {
      throw new SectionDatabaseException(24);
    }
    if(recorderDescriptor.securityStore.isUserLocked(userIndex))
    {
      throw new SectionDatabaseException("ENUM_LoginFailedAccountDisabled");
    }
    if( ClientFlags.touchscreenMode)
    {
      if(recorderDescriptor.securityStore.isUserExpired(userIndex))
      {
        throw new SectionDatabaseException("ENUM_LoginFailedNoConnectFromRemote");
      }
    }
    return userIndex;
  }

  //global instance
  public static LoginSection instance;
  //retry password
  public KeyboardListenerItem retryCallback = null;
  /**
   * Static accessor the callback itself uses to find the keyboard listener it must remove.
   */
  public static KeyboardListenerItem getRetryCallback(LoginSection that)
  {
    return that.retryCallback;
  }
}
