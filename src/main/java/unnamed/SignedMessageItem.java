package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

/**
 * Seven items in a fixed order: 0 authorising key list, 1 authorising key text, 2 authorising
 * password, 3 signing key list, 4 signing key text, 5 signing password, 6 operator note. itemCount
 * and both switches must stay in step.
 */
public class SignedMessageItem extends ItemBase
{
    // Members

    /**
     * Contains information about the blocks requested via the instrument connection.
     */
    private ClientContext store;

    /**
     * The session object responsible for maintaining the current session with an instrument.
     */
    private SecuritySettings session;

    /**
     * The clock available from the bridge.
     */
    private Clock clock;

    /**
     * The current time.
     */
    private long timestamp;

    /**
     * The list of messages
     */
    private MessagesGroup messages;

    /**
     * The configuration of a group.
     */
    private GroupConfig groupConfig;

    /**
     * Indicates whether the message is authorised or not.
     */
    private boolean authorised = false;

    /**
     * Indicates whether the message is signed or not.
     */
    private boolean signed = false;

    /**
     * Indicates whether the operator note field should be shown.
     */
    private boolean showNote = true;

    /**
     * Indicates whether the current authorised login key needs to be checked.
     */
    private boolean needAuthCheck = true;

    /**
     * Indicates whether the current signing login key needs to be checked.
     */
    private boolean needSignedCheck = true;

    /**
     * The value edit context.
     */
    private SignedState state = null;

    /**
     * Listener for group name.  Updated by config.
     */
    private GroupViewAdapter nameListener;

    /**
     * Group name
     */
    private String name;

    // Constructors

    /**
     * Constructs an instance for a particular instrument connection.
     *
     * @param store contains information about the blocks requested via the instrument connection.
     * @param session the session object responsible for maintaing the session with an instrument.
     * @param hasPrivilege indicates whether the signed option is to be available.
     * @param isPwdRequired indicates whether the message has to be authorised.
     * @param showNote whether the operator note field should be shown.
     */
    public SignedMessageItem(ClientContext store, SecuritySettings session, boolean hasPrivilege, boolean isPwdRequired,  boolean showNote)
    {
        this.store = store;
        this.session = session;

        // In offline mode the flags given are ignored. The item is then unsigned and unauthorised,
        // and the note is shown.
        if (!ClientFlags.offlineMode)
        {
            this.authorised = isPwdRequired;
            this.signed = hasPrivilege;
            this.showNote = showNote;
        }

        // SignedState must be built after the flags are set, because its constructor reads
        // isSigned and isAuthorised.
        state = new SignedState();
    }

    /**
     * Validate the fields within this item. This should be called before any message is sent.
     * @return true if both the authorised and sign keys are valid.
     */
    public boolean isValid()
    {
        boolean valid = true;

        if (isSigned())
        {
            try
            {
                // Passwords are only checked for signed messages. needAuthCheck and
                // needSignedCheck are set when descriptors 2 and 5 are built. Until then both are
                // true, so both passwords are checked. Any store error makes the item invalid.
                if ((needAuthCheck) && (!session.securityStore.verifyPassword(state.authorisedIndex - 1, state.authorisedPassword)))
                {
                    // Authorised password is invalid.
                    valid = false;
                }

                if ((needSignedCheck) && (!session.securityStore.verifyPassword(state.signedIndex - 0, state.signedPassword)))
                {
                    // Signed password is invalid.
                    valid = false;
                }
            }
            catch (SectionDatabaseException sdbex)
            {
                // Don't report the error but render as invalid.
                valid = false;
            }
        }

        return valid;
    }

    // ItemBase

    /**
     * @return a message string containing the operator note entered by the user.
     */
    public String getOperatorNote()
    {
        return state.operatorNote;
    }

    /**
     * @return a message string containing the signing key entered by the user.
     */
    public String getSignedKeyText()
    {
        return state.signedKeyText;
    }

    /**
     * @return a message string containing the authorisation key entered by the user.
     */
    public String getAuthorisedKeyText()
    {
        return state.authorisedKeyText;
    }

    /**
     * @return whether the message being entered is being signed or not.
     */
    public boolean isSigned()
    {
        return signed;
    }

    /**
     * @return whether the message being entered is being authorised or not.
     */
    public boolean isAuthorised()
    {
        return authorised;
    }

    /**
     * @inheritDoc
     */
    public ViewDescriptor getViewDescriptor(int index)
    {
        ViewDescriptor vd = null;

        try
        {
            switch (index)
            {
                case 0: // for Authorised Key list
                    ItemList authorisedList;
                    Priority stateValue;

                    // Locked access decides which item carries the key. The list is used when
                    // locked, and the text item when not. Items 0 and 1, and items 3 and 4, use
                    // opposite conditions.
                    if ((signed) && (SecuritySettings.isAccessLocked()))
                    {
                        // Building this descriptor writes the list's selection back to
                        // authorisedIndex, so merely viewing item 0 can change the index.
                        authorisedList = session.securityStore.getAuthGroups(state.authorisedIndex, authorised);

                        //pass the index
                        state.authorisedIndex = authorisedList.getSelectedIndex();
                        stateValue = Priority.OFF;
                    }
                    else
                    {
                        authorisedList = BlankHelp.INSTANCE;

                        stateValue = Priority.HIGH;
                    }

                    vd = ViewDescriptor.obtain(ViewKind.CHOICE, "",  //$NON-NLS-1$
                        ResourceCache.getString("AuthorisedKeyText"), authorisedList, "", stateValue, false, authorisedList.getMaxLength(), false, false//$NON-NLS-1$
                    );
                    break;

                case 1: // for Authorised Key Text
                    if ((signed) && (!SecuritySettings.isAccessLocked()))
                    {
                        if (authorised)
                        {
                            stateValue = Priority.OFF;
                        }
                        else
                        {
                            stateValue = Priority.MEDIUM;
                            // When authorisation is not required, building item 1 overwrites the
                            // key text with the no-authorisation text.
                            state.authorisedKeyText = ResourceCache.getString("NoAuthReqd");
                        }
                    }
                    else
                    {
                        stateValue = Priority.HIGH;
                    }

                    vd = ViewDescriptor.obtain(ViewKind.TEXT, "",  //$NON-NLS-1$
                        ResourceCache.getString("AuthorisedKeyText"), state.authorisedKeyText, "", stateValue, false, 20, false, false//$NON-NLS-1$
                    );
                    break;

                case 2: // for Authorised Login Password
                    // authorisedIndex holds the store index plus 1, with 0 meaning no authoriser.
                    // The index is therefore shifted down and skipped at 0.
                    if ((signed) && (state.authorisedIndex > 0))
                    {
                        // If the account's password verifies against either probe value, no
                        // password is needed and isValid skips the check.
                        if ((session.securityStore.verifyPassword(state.authorisedIndex - 1, ""))  //$NON-NLS-1$
                                || (session.securityStore.verifyPassword(state.authorisedIndex - 1, "0"))  //$NON-NLS-1$
                        )
                        {
                            needAuthCheck = false;
                            stateValue = Priority.HIGH;
                        }
                        else
                        {
                            needAuthCheck = true;
                            stateValue = Priority.LOW;
                        }
                    }
                    else
                    {
                        needAuthCheck = false;
                        stateValue = Priority.HIGH;
                    }

                    vd = ViewDescriptor.obtain(ViewKind.TEXT, "",  //$NON-NLS-1$
                        ResourceCache.getString("LoginPasswordItemKey"), state.authorisedPassword, "", stateValue, false, 20, false, false//$NON-NLS-1$
                    );
                    break;

                case 3: // for Signed Key list
                    if ((signed) && (SecuritySettings.isAccessLocked()))
                    {
                        authorisedList = session.securityStore.getLoginGroups(state.signedIndex);

                        //pass the index
                        state.signedIndex = authorisedList.getSelectedIndex();
                        stateValue = Priority.OFF;
                    }
                    else
                    {
                        authorisedList = BlankHelp.INSTANCE;

                        stateValue = Priority.HIGH;
                    }

                    vd = ViewDescriptor.obtain(ViewKind.CHOICE, "",  //$NON-NLS-1$
                        ResourceCache.getString("SignedKeyText"), authorisedList, "",  //$NON-NLS-1$
                        stateValue, false, authorisedList.getMaxLength(), false, false//$NON-NLS-1$
                    );
                    break;

                case 4: // for Signed Key Text
                    if ((signed) && (!SecuritySettings.isAccessLocked()))
                    {
                        stateValue = Priority.OFF;
                    }
                    else
                    {
                        stateValue = Priority.HIGH;
                    }

                    vd = ViewDescriptor.obtain(ViewKind.TEXT, "",  //$NON-NLS-1$
                        ResourceCache.getString("SignedKeyText"), state.signedKeyText, "", stateValue, false, 20, false, false//$NON-NLS-1$
                    );
                    break;

                case 5: // for Signed Login Password
                    // There is no index guard here, unlike item 2, because signedIndex holds the
                    // store index itself and 0 is a real account.
                    if (signed)
                    {
                        if ((session.securityStore.verifyPassword(state.signedIndex - 0, ""))  //$NON-NLS-1$
                                || (session.securityStore.verifyPassword(state.signedIndex - 0, "0"))  //$NON-NLS-1$
                        )
                        {
                            needSignedCheck = false;
                            stateValue = Priority.HIGH;
                        }
                        else
                        {
                            needSignedCheck = true;
                            stateValue = Priority.LOW;
                        }
                    }
                    else
                    {
                        needSignedCheck = false;
                        stateValue = Priority.HIGH;
                    }

                    vd = ViewDescriptor.obtain(ViewKind.TEXT, "",  //$NON-NLS-1$
                        ResourceCache.getString("LoginPasswordItemKey"), state.signedPassword, "", stateValue, false, 20, false, false//$NON-NLS-1$
                    );
                    break;

                case 6: // for Operator Note
                    if (showNote)
                    {
                        // The current configuration descriptor must be an InstrumentConfig. Its
                        // operator list supplies the note's choices.
                        InstrumentConfig instrumentConfig =
                            ((InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor());

                        vd = ViewDescriptor.obtain(ViewKind.TEXT_WITH_CHOICES, "",  //$NON-NLS-1$
                            ResourceCache.getString("operatorNoteKeyText"), state.operatorNote,  //$NON-NLS-1$
                            0, "<",  //$NON-NLS-1$
                            Priority.OFF, false, 120, false, false, instrumentConfig.getOperatorList()
                        );
                    }
                    else
                    {
                        vd = ViewDescriptor.obtain(ViewKind.TEXT, "",  //$NON-NLS-1$
                            ResourceCache.getString("operatorNoteKeyText"),  //$NON-NLS-1$
                            state.operatorNote, "", Priority.OFF,  //$NON-NLS-1$
                            false, 120, false, false
                        );
                    }

                    // The note does not wrap for signed messages. This must be set after obtain,
                    // which always resets wrap to true.
                    if (signed)
                    {
                        vd.wrap = false;
                    }

                    break;

                default:
                    throw new IllegalArgumentException("Invalid Index " + index + " passed to getViewDescriptor");  //$NON-NLS-1$//$NON-NLS-2$
            }
        }
        catch (SectionDatabaseException sdbex)
        {
            // After a store error the message is shown and null is returned for this item.
            ErrorDialog errorDialog = ErrorDialog.createError(
                "",  //$NON-NLS-1$
                sdbex.getLocalizedMessage(),
                4,
                4
            );

            errorDialog.show();
        }

        return vd;
    }

    /**
     * @inheritDoc
     */
    public int itemCount()
    {
        return 7;
    }

    /**
     * @inheritDoc
     */
    public void kill()
    {
        // kill must only follow start, since clock is dereferenced without a check.
        clock.removeHandlers(this);
        clock = null;
        messages = null;
        groupConfig = null;
    }
    
    /**
     * Requests the blocks used by this item and registers for their updates.
     *
     * @param context the group context of the requested blocks.
     */
    public void start(String context)
    {
        // Blocks are fetched only once, but every call adds another clock handler and registers
        // the name listener again.
        if (messages == null)
        {
            messages = (MessagesGroup)store.getBlock("MessagesGroup_", 1000, context); //$NON-NLS-1$
        }

        if (clock == null)
        {
            clock = (Clock)store.getBlock("Clock", 1000, ""); //$NON-NLS-1$ //$NON-NLS-2$
        }

       if( groupConfig == null )
       {
          groupConfig = (GroupConfig)store.getBlock( "GroupConfig_", 1000, context ); //$NON-NLS-1$
       }

        if( nameListener == null )
        {
            nameListener = new GroupViewAdapter()
            {
                /**
                 * Called when the group name is updated.
                 * @param name the new name
                 */
                public void setName( String name )
                {
                  SignedMessageItem.this.name = name;
                }
            };
        }

        // Register to receive updates.
        clock.addHandler(
            new AbstractHandler()
            {
                /**
                 * Called when the clock is updated.
                 * @param timestamp the current time.
                 */
                public void setTimestamp(long timestamp)
                {
                    SignedMessageItem.this.timestamp = timestamp;
                }
            }, this
        );

       // add name listener
       groupConfig.addListener( nameListener, this );
   }

    /**
     * @inheritDoc
     */
    public void setValue(int index, Object value)
        throws LocalizedException
    {
        switch (index)
        {
            case 0: // for Authorised Key list
                ItemList itemList = (ItemList) value;

                //pass the index
                state.authorisedIndex = itemList.getSelectedIndex();
                break;

            case 1: // for Authorised Key Text
                state.authorisedKeyText = (String) value;

                // A user is accepted only if found (24), enabled, and holding authorisation access
                // (27). On success authorisedIndex becomes the store index plus 1. The key text is
                // stored even when the user is rejected.
                int index1 = session.securityStore.indexOfUser(state.authorisedKeyText);

                if (index1 == -1)
                {
                    throw new SectionDatabaseException(24);
                }
                else if (!session.securityStore.isEnabled(index1))
                {
                    throw new SectionDatabaseException("ENUM_EventSourceUserLoginAccountDisabled"); //$NON-NLS-1$
                }
                else if (!session.securityStore.hasAuthAccess(index1))
                {
                    throw new SectionDatabaseException(27);
                }
                else
                {
                    //pass the index
                    state.authorisedIndex = index1 + 1;
                }

                break;

            case 2: // for Authorised login Password
                state.authorisedPassword = (String) value;

                // Only a validateUser result of 1 is rejected. The password is stored before the
                // check, so it remains even when rejected.
                if (session.securityStore.validateUser(state.authorisedIndex - 1, state.authorisedPassword) == 1)
                {
                    throw new SectionDatabaseException(10);
                }

                break;

            case 3: // for Signed Key list
                itemList = (ItemList) value;

                //pass the index
                state.signedIndex = itemList.getSelectedIndex();
                break;

            case 4: // for Signed Key Text
                state.signedKeyText = (String) value;

                // The same checks apply as for item 1, but with login access (26). Here the plain
                // store index is stored.
                index1 = session.securityStore.indexOfUser(state.signedKeyText);

                if (index1 == -1)
                {
                    throw new SectionDatabaseException(24);
                }
                else if (!session.securityStore.isEnabled(index1))
                {
                    throw new SectionDatabaseException("ENUM_EventSourceUserLoginAccountDisabled"); //$NON-NLS-1$
                }
                else if (!session.securityStore.hasLoginAccess(index1))
                {
                    throw new SectionDatabaseException(26);
                }
                else
                {
                    //pass the index
                    state.signedIndex = index1 + 0;
                }

                break;

            case 5: // for Signed login Password
                state.signedPassword = (String) value;

                if (session.securityStore.validateUser(state.signedIndex - 0, state.signedPassword) == 1)
                {
                    throw new SectionDatabaseException(10);
                }

                break;

            case 6: // for Operator Note
                state.operatorNote = (String) value;

                break;

            default:
                throw new IllegalArgumentException("Invalid Index " + index + " passed to setValue");  //$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Sends a message to the connected instrument, formatted with the template
     * that matches whether it is signed and authorised.
     *
     * @param userName that performed the action.
     */
   public void sendSignedMessage(String userName)
   {
      String note = null;

      // Body layout: an optional leading int when the protocol version is 6 or more (576 signed, 8
      // unsigned), then tagged fields: 1 timestamp as Double, 4 address (touchscreen only), 3
      // user, and 4 note last.
      PooledDataOutput msg = new PooledDataOutput();
      PooledDataOutput packet = new PooledDataOutput();

      // Format arguments: {0} the note, {1} the signer or selected user, {2} the authoriser or an
      // empty string.
      Object[] params = new Object [3];
      params[0] = state.operatorNote;

      if (signed)
      {
         if (MivirioUIClient.session.protocolVersion >= 6)
         {
            msg.writeInt(576);
         }

         // timestamp tag
         msg.writeTagged(1, new Double(timestamp));

         if( ClientFlags.touchscreenMode )
         {
            // add the connection's IP address to the message
            StringBuffer ipIdent = new StringBuffer();
            ipIdent.append("(").append( store.getConnection().getAddress().getHostAddress() ).append(")" );
            msg.writeTagged(4, ipIdent.toString());
         }

         // the user who performed the action
         msg.writeTagged(3, userName);

         params[1] = session.securityStore.getUsername(state.signedIndex - 0);

         // An authorisedIndex of 0 means no authoriser. Any other value names the user at store
         // index authorisedIndex - 1.
         if (state.authorisedIndex == 0)
         {
            // no authorisation required, so no authorising key
            params[2] = ""; //$NON-NLS-1$

            note = MessageFormatter.format(ResourceCache.getString("noAuthReqdSignedMessageFormat"), params); //$NON-NLS-1$
         }
         else
         {
            params[2] = session.securityStore.getUsername(state.authorisedIndex - 1);

            note = MessageFormatter.format(ResourceCache.getString("authorisedSignedMessageFormat"), params); //$NON-NLS-1$
         }
      }
      else
      {
         if (MivirioUIClient.session.protocolVersion >= 6)
         {
            msg.writeInt(8);
         }

         // timestamp tag
         msg.writeTagged(1, new Double(timestamp));

         params[1] = session.securityStore.getSelectedUsername();

         // as operator signing not required the authorised key set to empty string.
         params[2] = ""; //$NON-NLS-1$

         // unsigned messages have a different message format
         note = MessageFormatter.format(ResourceCache.getString("unsignedMessageFormat"), params); //$NON-NLS-1$
      }

       // For signed touchscreen messages tag 4 appears twice, first with the address and then with
       // the note.
       msg.writeTagged(4, note);

      // message type and length, followed by the message body
      packet.writeInt(1);
      // The packet is type 1, then the body size, then the body, so a reader knows where the body
      // ends.
      packet.writeInt(msg.size());
      msg.copyTo( packet );

      // The timestamp is the last one the clock handler delivered, and 0 before the first update.
      messages.sendMessage(packet);
   }
   
   /**
    * The two indexes use different bases. For example, store user 3 gives signedIndex 3 but
    * authorisedIndex 4, because authorisedIndex reserves 0 for no authoriser.
    */
   private class SignedState
   {
      /**
       * The key index which authorised the message.
       */
      private int authorisedIndex = 0;

      /**
       * The key index which signed the message.
       */
      private int signedIndex = 0;

      /**
       * The user name/key corresponding to the authorisedIndex.
       */
      private String authorisedKeyText;

      /**
       * The password for the authorised key.
       */
      private String authorisedPassword;

      /**
       * The user name/key for the signedIndex.
       */
      private String signedKeyText;

      /**
       * The password for the sign key.
       */
      private String signedPassword;

      /**
       * A note entered by the operator entering the message.
       */
      private String operatorNote;

      public SignedState()
      {
         // A signed message starts with the selected user as signer, and also as authoriser when
         // authorisation is required. For example, selected user 2 gives signedIndex 2 and
         // authorisedIndex 3, or 0 when not authorised.
         if (isSigned())
         {
            if(isAuthorised() )
            {
               this.authorisedIndex = session.securityStore.getSelectedIndex() + 1;
            }
            else
            {
               this.authorisedIndex = 0;
            }

            this.signedIndex = session.securityStore.getSelectedIndex() + 0;
         }

         // All strings start empty, so the getters never return null before setValue.
         this.authorisedPassword = ""; //$NON-NLS-1$
         this.signedPassword = ""; //$NON-NLS-1$
         this.operatorNote = ""; //$NON-NLS-1$
         this.authorisedKeyText = ""; //$NON-NLS-1$
         this.signedKeyText = ""; //$NON-NLS-1$
      }
   }
}
