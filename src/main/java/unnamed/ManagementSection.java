/*
 * Holds the twelve integer security-management items of one section database. It keeps a committed
 * snapshot and a pending copy that is created on the first edit and receives all edits. Views read
 * items through getParameter and getValue, which turn them into Boolean toggles, selection lists
 * or Integers and pick a priority from the static mode and client flags. setValue and setParameter
 * write into the pending copy, and initialise commits it, reacting to changes in items 1, 2, 4 and
 * 10. validate clamps values loaded into the committed snapshot, saveTo writes them back, and
 * registered listeners receive the login timeout from items 1 and 2.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_SSDB_ManagementDataItem;
import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class ManagementSection
  extends SecuritySection
{
  /**
   * Built once at class load from the working.configdir system property; initialise creates this
   * empty file when signing is switched on.
   */
  public static final String ignoreSigPath = new StringBuffer().append(System.getProperty("working.configdir")).append("/sdb/ignoresig.tmp").toString();
  /**
   * Set by validate for any malformed, unknown or clamped entry; this class only ever sets it to
   * true, so once set it stays set across later validate calls.
   */
  public boolean unrecognised = false;
  /**
   * Shared by every instance; each access is synchronized on the vector itself.
   */
  public static Vector listeners = new Vector();
  /**
   * Committed values; validate writes loaded values straight into it.
   */
  public ManagementSnapshot current;
  /**
   * Uncommitted edits, null until the first setValue copies current; initialise promotes it and
   * handleLockFailure drops it.
   */
  public ManagementSnapshot pending;
  public SecuritySettings descriptor;
  /**
   * Most recently constructed section, read by the static getPrimaryValue and getSecondaryValue;
   * null until a section exists.
   */
  public static ManagementSection instance = null;
  public final int passwordRetryMax = 3;
  public final int timeoutOptionCount = 3;
  public final int scrollOptionCount = 2;
  public InstrumentConfig modelDescriptor;
  /**
   * Shared display mode, read as 0, 1 or 2 throughout; many reads treat mode 2 and mode 1 with
   * ClientFlags.autoScale alike.
   */
  public static int mode = 1;
  /**
   * Defaults to true, which keeps item 10 readable in every mode and forces item 11's priority to
   * OFF.
   */
  public static boolean forceVisible = true;
  /**
   * Kind of each of the 12 items, indexed by item number; validate picks its clamp and readValue
   * its conversion from this.
   */
  public static final ViewKind[] itemTypes = {
    ViewKind.TOGGLE, ViewKind.NUMERIC, ViewKind.SCROLL_LIST, ViewKind.SCROLL_LIST, ViewKind.NUMERIC, 
    ViewKind.NUMERIC, ViewKind.TOGGLE, ViewKind.TOGGLE, ViewKind.TOGGLE, ViewKind.TOGGLE, 
    ViewKind.TOGGLE, ViewKind.TOGGLE };
  /**
   * Digit count for numeric items, giving the clamp ceiling in validate, e.g. width 3 caps
   * at 999.
   */
  public static final int[] itemWidths = { 1, 2, 3, 1, 3, 1, 
    1, 1, 1, 1, 1, 1 };
  /**
   * Resource key for each item's unit label: item 1 is shown in minutes and item 4 in days, and
   * the others have none.
   */
  public static final String[] unitsKeys = { "", "minutesUnitsKey", "", "", "daysUnitsKey", "", 
    "", "", "", "", "", "" };
  
  public ManagementSection(SectionDatabase paramSectionDatabase)
  {
    super(paramSectionDatabase);
    // The database's current descriptor must be a SecuritySettings, or this cast throws.
    this.descriptor = ((SecuritySettings)paramSectionDatabase.getCurrentDescriptor());
    // Starts from the mode-dependent defaults that ManagementSnapshot sets.
    this.current = new ManagementSnapshot(this);
    instance = this;
    // Listeners registered before this point get the default timeout straight away.
    notifyListeners(this.current.getValue(1), this.current.getValue(2));
  }
  
  /**
   * Listeners are never removed; one added after construction hears nothing until the next
   * validate or a commit that changes item 1 or 2.
   */
  public static final void addListener(SettingsListener paramSettingsListener)
  {
    synchronized (listeners)
    {
      listeners.addElement(paramSettingsListener);
    }
  }
  
  /**
   * Pushes item 1 as the timeout in minutes and item 2 as the timeout mode to each listener in
   * registration order, holding the vector's lock so addListener cannot change it mid-loop.
   */
  private static void notifyListeners(int timeoutMinutes, int timeoutMode)
  {
    synchronized (listeners)
    {
      Enumeration localEnumeration = listeners.elements();
      while (localEnumeration.hasMoreElements()) {
        ((SettingsListener)localEnumeration.nextElement()).setLoginTimeout(timeoutMinutes, timeoutMode);
      }
    }
  }
  
  /**
   * Commits pending into current and does nothing when there are no pending edits; the
   * notification is sent after the swap, so listeners see committed values.
   */
  public void initialise()
    throws SectionDatabaseException
  {
    boolean bool = false;
    if (this.pending != null)
    {
      // When item 4 goes from zero to nonzero, every entry in the security store is enabled, and
      // the reverse move below disables them; each re-initialises the store, and a change between
      // two nonzero values leaves it untouched.
      if ((this.current.getValue(4) == 0) && (this.pending.getValue(4) != 0))
      {
        this.descriptor.securityStore.setAllEnabled(true);
        this.descriptor.securityStore.initialise();
      }
      if ((this.current.getValue(4) != 0) && (this.pending.getValue(4) == 0))
      {
        this.descriptor.securityStore.setAllEnabled(false);
        this.descriptor.securityStore.initialise();
      }
      // Only a change to item 1 or item 2 triggers a notification.
      if ((this.current.getValue(1) != this.pending.getValue(1)) || (this.current.getValue(2) != this.pending.getValue(2))) {
        bool = true;
      }
      try
      {
        // Switching item 10 on outside legacy mode creates an empty ignore-signature file and then
        // sets the default security version.
        if ((!ClientFlags.legacyMode) && (this.current.getValue(10) == 0) && (this.pending.getValue(10) != 0))
        {
          new FallbackFileOutputStream(ignoreSigPath).close();
          SectionDatabaseManager.singleton.defaultSecurityVersion(true);
        }
        // Switching it off resets the default only when no primary security version exists (-1).
        if ((!ClientFlags.legacyMode) && (this.current.getValue(10) != 0) && (this.pending.getValue(10) == 0) && (SectionDatabaseManager.singleton.getSecurityVersionPrimary() == -1)) {
          SectionDatabaseManager.singleton.defaultSecurityVersion(false);
        }
      }
      catch (IOException localIOException)
      {
        // A failed file write is only logged; the commit below still happens.
        ErrorLog.logError("Error trying to create secman ignore sig file", localIOException);
      }
      this.current = this.pending;
      this.pending = null;
    }
    if (bool) {
      notifyListeners(this.current.getValue(1), this.current.getValue(2));
    }
  }
  
  /**
   * Checks rows already parsed from a saved section and writes each into current. The first row
   * must hold exactly one element, which fits the one-token header line saveTo writes, and each
   * later row is a key followed by a StringBuffer value. Returns true when anything was malformed
   * or out of range.
   */
  public boolean validate(Vector paramVector)
  {
    try
    {
      int i = 0;
      int j = 0;
      // These arrays collect the values of keys that saveTo writes more than once, in the order
      // they appear; a third RecordLogins or a fourth RequireSigning overflows its array and flags
      // the row through the inner catch.
      int[] recordLoginsValues = new int[2];
      int[] requireSigningValues = new int[3];
      Enumeration localEnumeration = paramVector.elements();
      if ((localEnumeration.hasMoreElements()) && (((Vector)localEnumeration.nextElement()).size() == 1))
      {
        while (localEnumeration.hasMoreElements())
        {
          Vector localVector = (Vector)localEnumeration.nextElement();
          try
          {
            // Rows with no value are skipped, and rows with extra fields are flagged but still
            // applied.
            if (localVector.size() < 2)
            {
              this.unrecognised = true;
            }
            else
            {
              if (localVector.size() > 2) {
                this.unrecognised = true;
              }
              if (localVector.elementAt(0).toString().equals("ENUM_RecordLogins")) {
                recordLoginsValues[(i++)] = NumberFormatter.parseInt((StringBuffer)localVector.elementAt(1));
              }
              if (localVector.elementAt(0).toString().equals("ENUM_RequireSigning")) {
                requireSigningValues[(j++)] = NumberFormatter.parseInt((StringBuffer)localVector.elementAt(1));
              }
              // Each row is also stored under its own key, so the last duplicate wins until the
              // positional remap below.
              this.current.setValue(ENUM_SSDB_ManagementDataItem.keyIndex(localVector.elementAt(0).toString()), NumberFormatter.parseInt((StringBuffer)localVector.elementAt(1)));
            }
          }
          catch (Exception localException)
          {
            this.unrecognised = true;
          }
        }
        // Repeated keys are mapped to their items by position
        if (i > 1)
        {
          // Example: rows RecordLogins 1 then RecordLogins 0 put 1 into PasswordChangeOnExpiry and
          // 0 into RecordLogins.
          this.current.setValue(ENUM_SSDB_ManagementDataItem.keyIndex("ENUM_PasswordChangeOnExpiry"), recordLoginsValues[0]);
          this.current.setValue(ENUM_SSDB_ManagementDataItem.keyIndex("ENUM_RecordLogins"), recordLoginsValues[1]);
        }
        // With a single RequireSigning row, no remap runs and its value stays under RequireSigning
        // alone.
        if (j > 1)
        {
          this.current.setValue(ENUM_SSDB_ManagementDataItem.keyIndex("ENUM_LoginByUserList"), requireSigningValues[0]);
          this.current.setValue(ENUM_SSDB_ManagementDataItem.keyIndex("ENUM_CentralisedSecurity"), requireSigningValues[1]);
          this.current.setValue(ENUM_SSDB_ManagementDataItem.keyIndex("ENUM_RequireSigning"), requireSigningValues[2]);
        }
        // Clamps every item to its kind's range; reads go through getValue, which returns 0 for
        // most items in mode 0, so those items pass unchanged.
        for (int k = 0; k < 12; k++)
        {
          if (this.current.getValue(k) < 0)
          {
            this.current.setValue(k, 0);
            this.unrecognised = true;
          }
          if (itemTypes[k] == ViewKind.NUMERIC)
          {
            int m = 1;
            // Item 1 (width 2) caps at 99 and item 5 (width 1) at 9; a value of 150 for item 1
            // becomes 99 and flags the section.
            switch (itemWidths[k])
            {
            case 1: 
              m = 9;
              break;
            case 2: 
              m = 99;
              break;
            case 3: 
              m = 999;
              break;
            default: 
              System.out.println("BAD IMPLEMENTATION - NUMERIC WIDTH");
            }
            if (this.current.getValue(k) > m)
            {
              this.current.setValue(k, m);
              this.unrecognised = true;
            }
          }
          else if (itemTypes[k] == ViewKind.TOGGLE)
          {
            if (this.current.getValue(k) > 1)
            {
              this.current.setValue(k, 1);
              this.unrecognised = true;
            }
          }
          else if (itemTypes[k] == ViewKind.SCROLL_LIST) {
            // Item 3 indexes the four-entry retries list, so values above 3 fall to its last
            // entry; item 2 out of range is reset to 0 rather than capped.
            if (k == 3)
            {
              if (this.current.getValue(k) > 3)
              {
                this.current.setValue(k, 3);
                this.unrecognised = true;
              }
            }
            else if (k == 2)
            {
              if (this.current.getValue(k) > 2)
              {
                this.current.setValue(k, 0);
                this.unrecognised = true;
              }
            }
            else {
              System.out.println("BAD IMPLEMENTATION - UNSUPPORTED SCROLL LIST");
            }
          }
          else
          {
            System.out.println("BAD IMPLEMENTATION - UNSUPPORTED TYPE");
          }
        }
      }
      else
      {
        this.unrecognised = true;
      }
    }
    catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException)
    {
      // Catches an out-of-range index from the remap or clamp steps, which sit outside the per-row
      // catch.
      this.unrecognised = true;
    }
    if (this.unrecognised) {
      System.out.println("ManagementSection unrecognised");
    }
    // Listeners are told the loaded timeout whether or not the data was valid.
    notifyListeners(this.current.getValue(1), this.current.getValue(2));
    return this.unrecognised;
  }
  
  /**
   * Builds the view cell for item paramInt, showing pending edits. Priority starts OFF, and each
   * rule below may override it, with later rules winning: mode 0 makes every item HIGH, item 7
   * becomes HIGH when item 6 is off, item 2 becomes HIGH when item 1 is 0, and in mode 1 without
   * autoScale every item except 0 and 8 is HIGH.
   */
  public ViewCell getParameter(int paramInt)
    throws SectionDatabaseException
  {
    Priority localPriority = Priority.OFF;
    if (mode == 0) {
      localPriority = Priority.HIGH;
    }
    // Comparing with Boolean.FALSE by reference works because readValue returns the Boolean
    // constants.
    if ((paramInt == 7) && (getValue(6) == Boolean.FALSE)) {
      localPriority = Priority.HIGH;
    }
    if ((paramInt == 2) && (((Integer)getValue(1)).intValue() == 0)) {
      localPriority = Priority.HIGH;
    }
    if ((localPriority == Priority.OFF) && (mode == 1) && (!ClientFlags.autoScale) && (paramInt != 0) && (paramInt != 8)) {
      localPriority = Priority.HIGH;
    }
    // Item 11 goes back to OFF in mode 2, in autoScaled mode 1, or when forceVisible is set, even
    // after an earlier HIGH.
    if ((paramInt == 11) && ((mode == 2) || ((mode == 1) && (ClientFlags.autoScale)) || (forceVisible))) {
      localPriority = Priority.OFF;
    }
    // Items still OFF become MEDIUM while signing (item 10) is committed on.
    if ((localPriority == Priority.OFF) && (isSigningRequired())) {
      localPriority = Priority.MEDIUM;
    }
    // Item 10 ignores every rule above and depends only on configuration value (21, 102): 0 gives
    // HIGH and anything else gives OFF.
    if (paramInt == 10)
    {
      if (((Integer)MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 102)).intValue() == 0) {
        localPriority = Priority.HIGH;
      } else {
        localPriority = Priority.OFF;
      }
    }
    try
    {
      Object localObject = ViewCell.create(this, paramInt, getValue(paramInt), ResourceCache.getString(ENUM_SSDB_ManagementDataItem.keyText(paramInt)), localPriority, itemTypes[paramInt], isEdited(paramInt), ResourceCache.getStringOrKey(unitsKeys[paramInt]), itemWidths[paramInt]);
      
      return (ViewCell)localObject;
    }
    catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException)
    {
      // An index beyond the 12 items comes out as error code 4, as in readValue.
      throw new SectionDatabaseException(4);
    }
  }
  
  /**
   * Converts one stored int for display: toggles become Boolean.TRUE for any nonzero value, items
   * 3 and 2 become freshly built selection lists with the stored value selected, and the rest
   * become Integers.
   */
  private Object readValue(int paramInt, ManagementSnapshot paramManagementSnapshot)
    throws SectionDatabaseException
  {
    try
    {
      if (itemTypes[paramInt] == ViewKind.TOGGLE) {
        return paramManagementSnapshot.getValue(paramInt) == 0 ? Boolean.FALSE : Boolean.TRUE;
      }
      if (paramInt == 3) {
        return buildRetriesList(paramManagementSnapshot.getValue(paramInt));
      }
      if (paramInt == 2) {
        return buildTimeoutList(paramManagementSnapshot.getValue(paramInt));
      }
      return new Integer(paramManagementSnapshot.getValue(paramInt));
    }
    catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException)
    {
      throw new SectionDatabaseException(4);
    }
  }
  
  public Object getValue(int paramInt)
    throws SectionDatabaseException
  {
    // Reads pending when edits exist, so views see uncommitted changes; getItemValue below always
    // reads committed values.
    return readValue(paramInt, this.pending == null ? this.current : this.pending);
  }
  
  public Object getItemValue(int paramInt)
    throws SectionDatabaseException
  {
    return readValue(paramInt, this.current);
  }
  
  /**
   * True when any of the 12 items reports an edit; false when there is no pending copy.
   */
  public boolean edited()
  {
    for (int i = 0; i < 12; i++) {
      if (isEdited(i)) {
        return true;
      }
    }
    return false;
  }
  
  public boolean isEdited(int paramInt)
  {
    if (this.pending == null) {
      return false;
    }
    for (int i = 0; i < 12; i++) {
      if (this.current.getValue(paramInt) != this.pending.getValue(paramInt)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Reads committed values only, so an uncommitted change to item 10 has no effect here until
   * initialise.
   */
  public boolean isSigningRequired()
  {
    return this.current.getValue(10) == 1;
  }
  
  public boolean isCentralisedSecurity()
  {
    return this.current.getValue(11) == 1;
  }
  
  /**
   * Builds four entries with values 0 to 3: entry 0 has its own label, and entries 1 to 3 format
   * their number into a shared pattern. Only the last entry is marked checked, and the stored
   * value then picks the selection.
   */
  private ItemList buildRetriesList(int paramInt)
  {
    PooledItem[] arrayOfPooledItem = new PooledItem[4];
    arrayOfPooledItem[0] = PooledItem.obtain(ResourceCache.getString("PasswordRetriesListFirstElement"), 0);
    Object[] arrayOfObject = new Object[1];
    String str = ResourceCache.getString("PasswordRetriesListElement");
    for (int i = 1; i < arrayOfPooledItem.length; i++)
    {
      arrayOfObject[0] = new Integer(i);
      arrayOfPooledItem[i] = PooledItem.obtain(MessageFormatter.format(str, arrayOfObject), i);
      arrayOfPooledItem[i].setChecked(false);
    }
    arrayOfPooledItem[3].setChecked(true);
    ItemList localItemList = new ItemList(arrayOfPooledItem);
    localItemList.selectByValue(paramInt);
    return localItemList;
  }
  
  /**
   * Two entries with values 0 and 1, selected by the stored value.
   */
  private ItemList buildTimeoutList(int paramInt)
  {
    PooledItem[] arrayOfPooledItem = new PooledItem[2];
    arrayOfPooledItem[0] = PooledItem.obtain(ResourceCache.getString("LoginTimeoutStrategyIgnore"), 0);
    arrayOfPooledItem[1] = PooledItem.obtain(ResourceCache.getString("LoginTimeoutStrategyDiscard"), 1);
    ItemList localItemList = new ItemList(arrayOfPooledItem);
    localItemList.selectByValue(paramInt);
    return localItemList;
  }
  
  /**
   * Returns item 1 in mode 2 or autoScaled mode 1, and 0 otherwise. getSecondaryValue returns item
   * 2 in exactly the other modes, so for any mode at most one of the two is nonzero; both return 0
   * before a section exists.
   */
  public static int getPrimaryValue()
  {
    if ((instance != null) && ((mode == 2) || ((mode == 1) && (ClientFlags.autoScale)))) {
      return instance.current.getValue(1);
    }
    return 0;
  }
  
  public static int getSecondaryValue()
  {
    if ((instance != null) && (mode != 2) && ((mode != 1) || (!ClientFlags.autoScale))) {
      return instance.current.getValue(2);
    }
    return 0;
  }
  
  /**
   * Returns item 3 in mode 2, in autoScaled mode 1, or in legacy mode 1 when the instrument type
   * is not 34, 35 or 40 and units are hidden; otherwise 0. The instrument descriptor is fetched
   * the first time it is needed and then cached.
   */
  public int getPasswordHistory()
  {
    boolean bool = false;
    if (ClientFlags.legacyMode)
    {
      if (this.modelDescriptor == null) {
        this.modelDescriptor = ((InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor());
      }
      if ((this.modelDescriptor.getInstrumentType() != 34) && (this.modelDescriptor.getInstrumentType() != 40) && (this.modelDescriptor.getInstrumentType() != 35) && (!ClientFlags.showUnits)) {
        bool = true;
      }
    }
    if ((mode == 2) || ((mode == 1) && (ClientFlags.autoScale)) || ((mode == 1) && (bool))) {
      return this.current.getValue(3);
    }
    return 0;
  }
  
  public long getExpiryMillis()
  {
    if ((mode == 2) || ((mode == 1) && (ClientFlags.autoScale))) {
      // Item 4 holds days, and the long multiplier avoids int overflow; for example, 30 days gives
      // 2,592,000,000 ms, which is beyond Integer.MAX_VALUE.
      return this.current.getValue(4) * 24L * 60L * 60L * 1000L;
    }
    return 0L;
  }
  
  public boolean isEnabledOption()
  {
    return this.current.getValue(0) == 1;
  }
  
  /**
   * This method and the next two report their toggle only in mode 2 or autoScaled mode 1, and
   * return false otherwise.
   */
  public boolean isPasswordExpiryEnabled()
  {
    if ((mode == 2) || ((mode == 1) && (ClientFlags.autoScale))) {
      return this.current.getValue(6) == 1;
    }
    return false;
  }
  
  public boolean isLoginTimeoutEnabled()
  {
    if ((mode == 2) || ((mode == 1) && (ClientFlags.autoScale))) {
      return this.current.getValue(7) == 1;
    }
    return false;
  }
  
  public boolean isCentralisedLogin()
  {
    if ((mode == 2) || ((mode == 1) && (ClientFlags.autoScale))) {
      return this.current.getValue(9) == 1;
    }
    return false;
  }
  
  public String getItemKey(int paramInt)
  {
    return ENUM_SSDB_ManagementDataItem.keyText(paramInt);
  }
  
  public String keyName()
  {
    return "ManagementSection";
  }
  
  public void handleLockFailure()
  {
    // Drops uncommitted edits so current stays as it was.
    this.pending = null;
  }
  
  public void setParameter(ViewCell paramViewCell, int paramInt)
    throws SectionDatabaseException
  {
    setValue(paramViewCell.getValue(), paramInt);
  }
  
  /**
   * Creates the pending copy from current on the first edit. It then stores a Boolean as 1 or 0,
   * an Integer directly, a list as its selected value, and anything else by parsing its text,
   * which throws NumberFormatException for non-numeric text. Values pass through
   * ManagementSnapshot.setValue, so negatives become 0.
   */
  public void setValue(Object paramObject, int paramInt)
    throws SectionDatabaseException
  {
    if (this.pending == null) {
      this.pending = new ManagementSnapshot(this, this.current);
    }
    if ((paramObject instanceof Boolean)) {
      this.pending.setValue(paramInt, ((Boolean)paramObject).booleanValue() ? 1 : 0);
    } else if ((paramObject instanceof Integer)) {
      this.pending.setValue(paramInt, ((Integer)paramObject).intValue());
    } else if ((paramObject instanceof ItemList)) {
      this.pending.setValue(paramInt, ((ItemList)paramObject).getSelectedValue());
    } else {
      this.pending.setValue(paramInt, Integer.parseInt(paramObject.toString()));
    }
  }
  
  public static final void setMode(int paramInt)
  {
    mode = paramInt;
  }
  
  public static final void setForceVisible(boolean paramBoolean)
  {
    forceVisible = paramBoolean;
  }
  
  public static final int getModeValue()
  {
    return mode;
  }
  
  public int getDescriptor()
  {
    return 12;
  }
  
  /**
   * Never shown for instrument type 40. Otherwise it needs permission flag (1, 16) in this
   * section's database, plus either a nonzero mode or forceVisible; a database error is logged and
   * hides the section.
   */
  public boolean visible()
  {
    try
    {
      InstrumentConfig localInstrumentConfig = (InstrumentConfig)MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
      if (localInstrumentConfig.getInstrumentType() == 40) {
        return false;
      }
      int i = getModeValue();
      if (((Boolean)getDatabase().getDataValue(1, 16)).booleanValue()) {
        if ((i != 0) || (forceVisible)) {
          return true;
        }
      }
      return false;
    }
    catch (SectionDatabaseException localSectionDatabaseException)
    {
      ErrorLog.logError("Error getting Management permission", localSectionDatabaseException);
    }
    return false;
  }
  
  /**
   * Writes the header, then the shared-key rows, then each remaining item under its own key, all
   * from committed values.
   */
  public void saveTo(ConfigWriter paramConfigWriter)
    throws IOException, SectionDatabaseException
  {
    paramConfigWriter.writeString("[2]");
    paramConfigWriter.endLine();
    // Items sharing a key are written first, in the order the loader maps them
    paramConfigWriter.writeString(new String("ENUM_RecordLogins"));
    // Item 9 goes out under RecordLogins, and items 11 then 10 under RequireSigning. The loop
    // below writes RecordLogins and RequireSigning again with their own values, which gives
    // validate the repeat counts it remaps by position.
    paramConfigWriter.writeInt(this.current.getValue(9));
    paramConfigWriter.endLine();
    paramConfigWriter.writeString(new String("ENUM_RequireSigning"));
    paramConfigWriter.writeInt(this.current.getValue(11));
    paramConfigWriter.endLine();
    paramConfigWriter.writeString(new String("ENUM_RequireSigning"));
    paramConfigWriter.writeInt(this.current.getValue(10));
    paramConfigWriter.endLine();
    for (int i = 0; i < 12; i++) {
      // The three items that only travel under another key are skipped.
      if ((!ENUM_SSDB_ManagementDataItem.keyText(i).equals("ENUM_PasswordChangeOnExpiry")) && (!ENUM_SSDB_ManagementDataItem.keyText(i).equals("ENUM_CentralisedSecurity")) && (!ENUM_SSDB_ManagementDataItem.keyText(i).equals("ENUM_LoginByUserList")))
      {
        paramConfigWriter.writeString(ENUM_SSDB_ManagementDataItem.keyText(i));
        paramConfigWriter.writeInt(this.current.getValue(i));
        paramConfigWriter.endLine();
      }
    }
  }
  
  public static int getCurrentMode()
  {
    return mode;
  }
  
  public static boolean isForceVisible()
  {
    return forceVisible;
  }
}
