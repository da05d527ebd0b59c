/*
 * Backs a seven-field form for signing an action with security keys: an authorising user and
 * password, a signing user and password, and a serial number. getViewDescriptor builds each
 * field's view with an access priority chosen from the authorisation flags and the locked state.
 * setValue checks entries against session.securityStore and stores them in state, and checkKeys
 * verifies both passwords again. subscribe must run before sendSignedMessage or kill, since it
 * fetches the message, clock and point blocks they use. authIndex holds a store index plus one,
 * with 0 meaning no authoriser; signedIndex holds the store index itself.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class SecurityKeyItem
  extends ItemBase
{
  /**
   * Source of the connection and of the message, clock and point blocks fetched in subscribe.
   */
  public ClientContext registry;
  public SecuritySettings session;
  public Clock clock;

  /**
   * These block fields are set by subscribe and are null before it and after kill.
   */
  public MessagesGroup messages;
  public PointValue point1;
  public PointValue point2;
  /**
   * Latest timestamp pushed by the clock listener, sent at the head of each message.
   */
  public long lastTime;
  public boolean authRequired;
  public boolean authorisationEnabled;
  /**
   * Set by getViewDescriptor cases 2 and 5 and read by checkKeys; both start true, so both checks
   * run if those views were never built.
   */
  public boolean authValid = true;
  public boolean signValid = true;

  /**
   * Built in the constructor after the flags are set, because KeyState reads authorisationEnabled,
   * authRequired and session while it is created.
   */
  public KeyState state = null;

  /**
   * Per-form entries; the text fields start empty and are filled through setValue.
   */
  public class KeyState
  {
    public int authIndex;
    public int signedIndex;
    public String password;
    public String password2;
    public String serialNumber;
    public String authorisedKey;
    public String signedKey;

    KeyState()
    {
      authIndex = 0;
      signedIndex = 0;

      // With authorisation off both indexes stay 0. With authRequired, authIndex starts at
      // userCount + 1, one past the last user; otherwise at 0, the "no authorisation required"
      // entry of the key list.
      if (authorisationEnabled)
      {
        if (authRequired)
        {
          authIndex = session.securityStore.getUserCount() + 1;
        }
        else
        {
          authIndex = 0;
        }

        // Unlike authIndex, signedIndex is a plain store index, so it starts at userCount with no
        // offset.
        signedIndex = session.securityStore.getUserCount() + 0;
      }

      password = "";
      password2 = "";
      serialNumber = "";
      authorisedKey = "";
      signedKey = "" ;
    }

  }

  public SecurityKeyItem(ClientContext registry, SecuritySettings session,
      boolean authorisation, boolean authRequired)
  {
    this.registry = registry;
    this.session = session;

    // In offline mode both flags keep their default false, so every authorisation branch below is
    // skipped.
    if (!ClientFlags.offlineMode)
    {
      this.authRequired = authRequired;
      this.authorisationEnabled = authorisation;
    }

    state = new KeyState();
  }

  public String getSerialNumber()
  {
    return state.serialNumber;
  }

  public String getSignedKey()
  {
    return state.signedKey;
  }

  public String getAuthorisedKey()
  {
    return state.authorisedKey;
  }

  public boolean getAuthorisationEnabled()
  {
    return authorisationEnabled;
  }

  public boolean getAuthRequired()
  {
    return authRequired;
  }

  /**
   * Gets the view descriptor of an item. Depending on the security options these are handled in different ways.
   * @param index int
   * @return ViewDescriptor
   */


  public ViewDescriptor getViewDescriptor(int index)
  {
    // Stays null if a store call throws before obtain runs, so the caller then gets null once the
    // error dialog closes.
    ViewDescriptor view = null;

    Priority access;

    try
    {
      switch (index)
      {
        case 0:
          ItemList authKey;
          if (authorisationEnabled && SecuritySettings.isAccessLocked())
          {
            // The store builds the list from the current authIndex; reading the selection back
            // keeps state in step with what the list shows.
            authKey = session.securityStore.getAuthGroups(state.authIndex, authRequired);
            state.authIndex = authKey.getSelectedIndex();
            access = Priority.OFF;
          }
          else
          {
            authKey = BlankHelp.INSTANCE;
            access = Priority.HIGH;
          }

          view = ViewDescriptor.obtain(ViewKind.VIEW_KIND_E,"",ResourceCache.getString("AuthorisedKeyText"), authKey,"", access, false,
            authKey.getMaxLength(), false, false);
          break ;

        case 1 :
          // With authorisation on and access unlocked the name is entered here; when no
          // authorisation is required it is preset to the NoAuthReqd text.
          if (authorisationEnabled && !SecuritySettings.isAccessLocked())
          {
            if (authRequired)
            {
              access = Priority.OFF;
            }
            else
            {
              access = Priority.MEDIUM;
              state.authorisedKey = ResourceCache.getString("NoAuthReqd");
            }
          }
          else
          {
            access = Priority.HIGH;
          }

          view = ViewDescriptor.obtain(ViewKind.VIEW_KIND_A,"",ResourceCache.getString("AuthorisedKeyText"), state.authorisedKey,"", access,
            false, 20, false, false);
          break ;

        case 2 :
          // LOW access is given only for a chosen user whose stored password verifies against
          // neither "" nor "0"; authValid records the outcome for checkKeys. With authIndex 3,
          // store user 2 is checked.
          if (authorisationEnabled && state.authIndex > 0 &&
              !session.securityStore.verifyPassword(state.authIndex -1 , "") &&
              !session.securityStore.verifyPassword(state.authIndex -1 , "0"))
          {
            authValid = true;
            access = Priority.LOW;
          }
          else
          {
            authValid = false;
            access = Priority.HIGH;
          }

          view = ViewDescriptor.obtain(ViewKind.VIEW_KIND_A,"",ResourceCache.getString("LoginPasswordItemKey"), state.password,"", access,
            false, 20, false, false);
          break ;

        case 3 :

          ItemList signKey;
          if (authorisationEnabled && SecuritySettings.isAccessLocked())
          {
            signKey = session.securityStore.getLoginGroups(state.signedIndex);
            state.signedIndex = signKey.getSelectedIndex();
            access = Priority.OFF;
          }
          else
          {
            signKey = BlankHelp.INSTANCE;
            access = Priority.HIGH;
          }

          view = ViewDescriptor.obtain(ViewKind.VIEW_KIND_E,"",ResourceCache.getString("SignedKeyText"), signKey,"", access, false,
            signKey.getMaxLength(), false, false);
          break ;

        case 4 :
          if (authorisationEnabled && !SecuritySettings.isAccessLocked())
          {
            access = Priority.OFF;
          }
          else
          {
            access = Priority.HIGH;
          }

          view = ViewDescriptor.obtain(ViewKind.VIEW_KIND_A,"",ResourceCache.getString("SignedKeyText"), state.signedKey,"", access,
            false, 20, false, false);
          break ;

        case 5 :

          // Same test as case 2 but with no authIndex > 0 guard, and signedIndex is passed without
          // subtracting one.
          if (authorisationEnabled && !session.securityStore.verifyPassword(state.signedIndex - 0, "") &&
              !session.securityStore.verifyPassword(state.signedIndex - 0, "0"))
          {
            signValid = true;
            access = Priority.LOW;
          }
          else
          {
            signValid = false;
            access = Priority.HIGH;
          }

          view = ViewDescriptor.obtain(ViewKind.VIEW_KIND_A,"",ResourceCache.getString("LoginPasswordItemKey"), state.password2,"", access,
            false, 20, false, false);
          break ;

        case 6 :

          view = ViewDescriptor.obtain(ViewKind.VIEW_KIND_A,"",ResourceCache.getString("serialNumberKeyText"), state.serialNumber,"",
            Priority.OFF, false, 30, false, false);

          if (authorisationEnabled)
          {
            view.wrap = false;
          }
          break;

        default:
          throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");
      }
    }
    catch (SectionDatabaseException ae)
    {
      // Waits for the dialog's result before returning whatever view was built.
      ErrorDialog.createError("", ae.getLocalizedMessage(),
        4, 4).awaitResultCode();
    }
    return view;
  }

  public int itemCount()
  {
    // Matches the seven indexes, 0 to 6, handled by getViewDescriptor and setValue.
    return 7;
  }

  public void kill()
  {
    // Needs an earlier subscribe, as clock is only assigned there.
    clock.removeListener(this);

    clock = null;
    messages = null;
    point1 = null;
    point2 = null;
  }

  public void subscribe(String vId, String signedId1, String signedId2)
  {
    // Each block is fetched only while its field is null, so repeated calls reuse the blocks
    // already held.
    if (messages == null)
    {
      messages = (MessagesGroup) registry.getBlock("MessagesGroup_", 1000, vId);
    }
    if (clock == null)
    {
      clock = (Clock) registry.getBlock("Clock", 1000, "");
    }

    if (point1 == null)
    {
      point1 = (PointValue) registry.getBlock("PointValue_", 1000, signedId1);
    }

    if (point2 == null)
    {
      point2 = (PointValue) registry.getBlock("PointValue_", 1000, signedId2);
    }

    // The listener copies each timestamp into lastTime for sendSignedMessage.
    clock.addListener(new AbstractHandler()
    {
      public void setTimestamp(long l)
      {
        lastTime = l;
      }

    }, this);
  }

  public void setValue(int index, Object newValue) throws LocalizedException
  {
    int id;
    switch (index)
    {
      case 0:
        ItemList authKey = (ItemList)newValue;
        state.authIndex = authKey.getSelectedIndex();
        break ;

      case 1:
        state.authorisedKey = (String)newValue;

        // indexOfUser returns a store index or -1 for an unknown name. Accepted users are stored
        // plus one to match authIndex.
        id = session.securityStore.indexOfUser(state.authorisedKey);

        // Checks run in order: unknown name, locked account, then no authorising access, each with
        // its own error; authorisedKey is already stored when one of them throws.
        if (id == -1)
        {
          throw new SectionDatabaseException(24);
        }
        else if (session.securityStore.isUserLocked(id))
        {
          throw new SectionDatabaseException("ENUM_EventSourceUserLoginAccountDisabled");
        }
        else if (!session.securityStore.hasAuthAccess(id))
        {
          throw new SectionDatabaseException(27);
        }
        // A name at store index 2 gives authIndex 3.
        state.authIndex = id + 1;
        break ;

      case 2:
        state.password = (String)newValue;
        // Only error code 1 is rejected; any other result from validateUser is accepted.
        int error = session.securityStore.validateUser(state.authIndex -1, state.password);
        if (error == 1)
        {
          throw new SectionDatabaseException (10) ;
        }
        break ;

      case 3:
        ItemList signKey = (ItemList)newValue;
        state.signedIndex = signKey.getSelectedIndex();
        break ;

      case 4:
        // Same checks as case 1 but for login access, and the store index is kept without an
        // offset.
        state.signedKey = (String)newValue;

        id = session.securityStore.indexOfUser(state.signedKey);

        if (id == -1)
        {
          throw new SectionDatabaseException(24);
        }
        else if (session.securityStore.isUserLocked(id))
        {
          throw new SectionDatabaseException("ENUM_EventSourceUserLoginAccountDisabled");
        }
        else if (!session.securityStore.hasLoginAccess(id))
        {
          throw new SectionDatabaseException(26);
        }
        state.signedIndex = id + 0;
        break ;

      case 5:
        state.password2 = (String)newValue;
        error = session.securityStore.validateUser(state.signedIndex  - 0, state.password2);
        if(error == 1)
        {
          throw new SectionDatabaseException (10) ;
        }
        break ;

      case 6:
        state.serialNumber = (String)newValue;
        break;

      default:
        throw new IllegalArgumentException("Invalid Index " + index + " passed to setValue");
    }
  }


  public void sendSignedMessage(String sourceStr, String messageStr)
  {
    // messageBuffer holds the record body; tmpBuffer becomes the framed message.
    PooledDataOutput messageBuffer = new PooledDataOutput();
    PooledDataOutput tmpBuffer = new PooledDataOutput();
    String formatStr;
    final int ITEMS_PER_MSG = 1;
    Object[] substitutionArr = new Object[3];
    // Slots: 0 serial number, 1 signing user's name, 2 authorising user's name or empty.
    substitutionArr[0] = state.serialNumber;

    if(authorisationEnabled)
    {
      // The leading int is written only for protocol version 6 and above.
      if(MivirioUIClient.session.protocolVersion >= 6)
      {
        messageBuffer.writeInt(576);
      }
      messageBuffer.writeTagged(1, new Double(lastTime));
      if(ClientFlags.touchscreenMode)
      {
        // In touchscreen mode the remote host address, in parentheses, is added as a tag 4 field.
        messageBuffer.writeTagged(4,
            "(" + registry.getConnection().getRemoteAddress().getHostAddress() + ")");
      }
      messageBuffer.writeTagged(3, sourceStr + ",");
      messageBuffer.writeTagged(3, messageStr);
      substitutionArr[1] = session.securityStore.getUsername(state.signedIndex - 0);

      // authIndex 0 means no authoriser, so the no-authorisation format is used with an empty
      // third slot.
      if(state.authIndex == 0)
      {
        substitutionArr[2] = "";
        formatStr = MessageFormatter.format(ResourceCache.getString("noAuthReqdSignedMessageFormat"), substitutionArr);
      }
      else
      {
        substitutionArr[2] = session.securityStore.getUsername(state.authIndex - 1);
        formatStr = MessageFormatter.format(ResourceCache.getString("authorisedSignedMessageFormat"), substitutionArr);
      }
    }
    else
    {
      if(MivirioUIClient.session.protocolVersion >= 6)
      {
        messageBuffer.writeInt(520);
      }
      messageBuffer.writeTagged(1, new Double(lastTime));
      messageBuffer.writeTagged(3, sourceStr + ",");
      // Without authorisation the message text also gets a trailing comma, and the currently
      // selected user's name fills slot 1.
      messageBuffer.writeTagged(3, messageStr + ",");
      substitutionArr[1] = session.securityStore.getSelectedUsername();
      substitutionArr[2] = "";
      formatStr = MessageFormatter.format(ResourceCache.getString("unsignedMessageFormat"), substitutionArr);
    }
    messageBuffer.writeTagged(4, formatStr);
    // Frame layout: item count 1, the body length in bytes, then the body copied after it.
    tmpBuffer.writeInt(ITEMS_PER_MSG);
    tmpBuffer.writeInt(messageBuffer.size());
    messageBuffer.copyTo(tmpBuffer);
    messages.sendBuffer(tmpBuffer);

    // Both point blocks get the same serial number once the message is sent.
    point1.writeSerialNumber(state.serialNumber);
    point2.writeSerialNumber(state.serialNumber);
  }

  public boolean checkKeys()
  {
    boolean result = true;

    // With authorisation off the result is always true.
    if (authorisationEnabled)
    {
      try
      {
        // Each check runs only if its flag from getViewDescriptor is set; a failing password or a
        // store exception gives false.
        if (authValid && !session.securityStore.verifyPassword(state.authIndex  -1 , state.password))
        {
          result = false;
        }

        if (signValid && !session.securityStore.verifyPassword(state.signedIndex - 0, state.password2))
        {
          result = false;
        }
      }
      catch (SectionDatabaseException ade)
      {
        result = false;
      }
    }
    return result;
  }
}
