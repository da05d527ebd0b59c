/*
 * Keeps one timer's settings for editing and saving: a committed copy in current, an edit copy in
 * pending, and an array of JobData sub-timers. Any item number of 15 or above goes to the
 * sub-timer at selected, shifted down by 15. parseSettings fills current from config records,
 * setValue copies current into pending on the first edit, getItem and getValue show whichever copy
 * is live, and applyPending or discardPending ends the edit. save writes current and each job as
 * config records, and write emits the visible cells as text. The static timerHandle, counted by
 * handleRefs, is shared by every instance and backs items 1 to 4.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_TimerDataItem;
import mivirio.recorder.enum_.ENUM_TimerDateList;
import mivirio.recorder.enum_.ENUM_TimerHourList;
import mivirio.recorder.enum_.ENUM_TimerMinuteList;
import mivirio.recorder.enum_.ENUM_TimerMonthList;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

public final class TimerData
{
  /**
   * Set by parseSettings when a record's layout or field type is not the expected one; cleared by
   * applyPending.
   */
  public boolean unrecognised;
  /**
   * Holds one copy of the timer's fields. Month, date, hour and minute use 0 for "not set", so
   * hours run 1 to 24 and minutes are held one higher than the stored minute.
   */
  private class TimerSettings
  {
    // internal fields
    public boolean enabled;
    public boolean repeats;
    /**
     * Only written by save; parseSettings never reads it from the record, so it keeps its default.
     */
    public int year;
    public int month;    
    public int date;
    public int hour;
    public int minute;
    public int endMinute;
    public double onTime;
    public double offTime;
    public String descriptor;
    public int timerNumber;
    /**
     * Carried across copies and reset to 0 whenever setValue changes enabled.
     */
    public int mark;
    TimerSettings ()
    {
      enabled = false;
      repeats = false;
      year = 2001; month = 0; date = 0; hour = 0; minute = 0;
      endMinute = 0;
      onTime = 0.125;
      offTime = 0.0;
      // Reads displayNumber through the enclosing instance, so the outer constructor must set
      // displayNumber before it creates a TimerSettings.
      descriptor = MessageFormatter.format(ResourceCache.getString("defaultTimerDescriptor"), new Object [] {getNumberText(TimerData.this)}); 
      timerNumber = 0;
      mark = 0;
    }

    /**
     * Copies source; the timer number starts again at 0, so the next save assigns it.
     */
    TimerSettings (TimerSettings source)
    {
      enabled = source.enabled;
      repeats = source.repeats;
      year = source.year; month = source.month; date = source.date; hour = source.hour; minute = source.minute;
      endMinute = source.endMinute;
      onTime = source.onTime;
      offTime = source.offTime;
      descriptor = source.descriptor;
      timerNumber = 0;
      mark = source.mark;
    }
    /**
     * Lowers date, in place, to the last day of month and returns it. February uses the leap-year
     * test, months 4, 6, 9 and 11 cap at thirtyDays(), and other months, including 0, pass
     * unchanged; month 4 with date 31 leaves date 30.
     */
    public int clampDate ()  
    {
      switch (month)
      {
        case 2:
        {
          if ( isLeapYear() )
            {
               if ( date > TimerData.febDaysLeap() )
               {
                  date = TimerData.febDaysLeap();
               }
            }
            else
            {
               if ( date > TimerData.febDays() )
               {
                  date = TimerData.febDays();
               }
            }
            break;
         }
         case 4:
         case 6:
         case 9:
         case 11:
         {
            if ( date > TimerData.thirtyDays() )
            {
               date = TimerData.thirtyDays();
            }
            break;
          }
          default:
          {
            break;
          }
         }

         return date;
    }


    /**
     * Tests the year of the current system date, not the year field.
     */
    public boolean isLeapYear ()  
    {
      GregorianCalendar calendar = new GregorianCalendar();
      return calendar.isLeapYear(calendar.get(Calendar.YEAR));
    }


    /**
     * Raises values below 0.125 to 0.125 and rounds others down to a multiple of 0.125, so 0.2
     * becomes 0.125.
     */
    public double clampTimeOn (double t)  
    {
      if (t < 0.125) return 0.125;
      return roundTime(t);
    }


    /**
     * Keeps the off time either 0 or above onTime: zero or negative gives 0, otherwise the rounded
     * value, bumped to onTime + 0.125 when it does not exceed onTime. With onTime 1.0, an input of
     * 0.9 rounds to 0.875 and returns 1.125; an input of 0.05 rounds to 0 and also returns 1.125.
     */
    public double clampTimeOff (double t)  
    {
      if (t <= 0.0) return 0.0;
      t = roundTime(t);
      if (t <= onTime) return onTime + 0.125;
      else return t;
    }


    /**
     * Truncates to thousandths, then integer division counts whole eighths and scales back,
     * rounding down: 1.3 gives 1300 * 8 = 10400, / 1000 = 10 eighths, 10 * 125 / 1000.0 = 1.25.
     */
    public double roundTime (double t) 
    { 
      return ((long)(t*1000.0) * 8) / 1000 * 125 / 1000.0; 
    }


  //--------------------------------------------------------------------------

  } // TimerSettings

  /**
   * Committed settings; save, the audit "was" values and the enabled test for items 3 and 4 read
   * this copy.
   */
  public TimerSettings current;
  /**
   * Uncommitted edits, null when there are none; created lazily by setValue and read in preference
   * to current by getItem and getValue.
   */
  public TimerSettings pending;

  /**
   * Shared record template written by save after each timer block; save overwrites entries 1, 2
   * and 6 for the timer being written, so between saves it holds the last timer's values.
   */
  public static String [] timerSettings = {
    "WIRE", "1", "1", "LOCALE", "TZOFFSET", "0", "", "TZOFFSET", "0"
  };

  public OptionsSection section;
  public SectionDatabase sectionDb;
  /**
   * Index into subTimers that item 14 chooses and that items of 15 and above address.
   */
  public int selected = 0;
  public int index;
  public String indexText;
  public JobData[] subTimers;
  /**
   * Result of the last applyPending.
   */
  public boolean changed;
  /**
   * Shared by every TimerData; counted by acquireHandle and releaseHandle, though getItem may also
   * create it without counting.
   */
  public static TimerSetting timerHandle;
  public static int handleRefs;
  public String displayNumber;

  public TimerData (int index, OptionsSection config, SectionDatabase db)
  {
    section = config; sectionDb = db;
    current = null;
    pending = null;
    subTimers = null;
    unrecognised = false;
    changed = false;
    // The job count comes from section value 187; resizeSections rereads it later.
    int subCount = ((Integer)section.getValue(187)).intValue();
    this.index = index;
    // indexFormat is static and save lowers its minimum digits to 1, so it is reset to 3 here
    // before use; index 7 gives "007" and displayNumber "8".
    indexFormat.setMinimumIntegerDigits(3);
    indexText = indexFormat.format(index);
    displayNumber = Integer.toString(index + 1);
    // Must follow the displayNumber assignment, which the default descriptor reads.
    current = new TimerSettings();
    subTimers = new JobData [subCount];
    for (int j = 0; j < subTimers.length; ++j)
    {
      subTimers [j] = new JobData(j, section);
    }
  }

  /**
   * Commits the edit: pending becomes current through the copy constructor, which leaves
   * current.timerNumber at 0 for save to fill, then every job commits. Returns true if the timer
   * or any job changed.
   */
  public boolean applyPending ()
  {
    changed = false;
    if (pending != null)
    {
      current = new TimerSettings(pending);
      pending = null;
      changed = true;
    }
    for (int i = 0; i < subTimers.length; ++i)
      changed |= subTimers[i].commit();

    unrecognised = false;
    return changed;
  }


  /**
   * fields is a Vector of records, each a Vector of StringBuffer. A first record with more than
   * three elements is a job record: element 3 must be 1 and element 4 is the one-based job number
   * passed to that job's decode. Otherwise the three-record compact form is read into current.
   * Returns whether anything was unrecognised; the flag accumulates until applyPending clears it.
   */
  public boolean parseSettings (Vector fields) 
  {
    Vector record = (Vector) fields.firstElement();
    if (record.size() > 3)
    {
      if (NumberFormatter.parseInt((StringBuffer)record.elementAt(3)) != 1)
      {
        unrecognised = true;
      }
      else
      {
        // Job numbers are one-based, so job 1 decodes into subTimers[0].
        int n = NumberFormatter.parseInt((StringBuffer)record.elementAt(4)) - 1;
        unrecognised |= subTimers[n].decode(fields, 4);
      }
    }
    else  // compact timer settings fields
    {
      if (fields.size() != 3) unrecognised = true;

      int offset = 0;
      // The second record holds the timer number at element 1 and, from element 6, groups made of
      // a type, a length and the values.
      record = (Vector)fields.elementAt(1); // line 2
      current.timerNumber = NumberFormatter.parseInt((StringBuffer)record.elementAt(1));

      // skip fields until one of type 1 is found
      int n = 5;	
      // Element n+1 is a group's type and n+2 its length; a group other than type 1 is skipped by
      // its length plus 2. If element 6 is type 1, n stays 5 and the eleven values fill elements 8
      // to 18, matching the "1", "11" group that save writes.
      while (NumberFormatter.parseInt((StringBuffer)record.elementAt(n + 1)) != 1)
      {
        n += NumberFormatter.parseInt((StringBuffer)record.elementAt(n + 2));
        n += 2;  // skip over field type and length
        unrecognised = true;
      }
      offset += n;

      current.enabled = ((StringBuffer)record.elementAt(offset + 3)).charAt(0) == '1';
      current.repeats = ((StringBuffer)record.elementAt(offset + 4)).charAt(0) == '1';
      current.month = NumberFormatter.parseInt((StringBuffer)record.elementAt(offset + 6));
      current.date = NumberFormatter.parseInt((StringBuffer)record.elementAt(offset + 7));
      current.hour = NumberFormatter.parseInt((StringBuffer)record.elementAt(offset + 8));
      current.minute = NumberFormatter.parseInt((StringBuffer)record.elementAt(offset + 9));
      current.endMinute = NumberFormatter.parseInt((StringBuffer)record.elementAt(offset + 10));
      current.onTime = NumberFormatter.parseDouble((StringBuffer)record.elementAt(offset + 11));
      current.offTime = NumberFormatter.parseDouble((StringBuffer)record.elementAt(offset + 12));
      current.descriptor = record.elementAt(offset + 13).toString();

      // correct values
      if (current.month == -1) current.month = 0;
      // A stored -1 means unset and maps to 0. A stored hour 0 becomes 24 and stored minutes gain
      // 1, so 0 stays free for "unset". save reverses this: a stored minute 0 becomes 1 here and 0
      // again on save.
      if (current.date == -1) current.date = 0;
       if (current.hour == -1) current.hour = 0;
       else if (current.hour == 0) current.hour = 24;
       if (current.minute == -1) current.minute = 0;
       else ++current.minute;
       if (current.endMinute == -1) current.endMinute = 0;
       else ++current.endMinute;
    }

    if (unrecognised) System.out.println("TimerData " +index+" unrecognised");
    return unrecognised; 
  }


  /**
   * Counts users of the shared handle and creates it for the first one; legacy mode neither counts
   * nor creates.
   */
  public final void acquireHandle ()
  {
    if (ClientFlags.legacyMode) return;
    handleRefs += 1;
    if (handleRefs == 1) timerHandle = new TimerSetting();
  }


  /**
   * Decrements the count and kills the handle when it reaches zero, resetting the count so extra
   * releases cannot leave it negative. A null handle or legacy mode makes it a no-op.
   */
  public static final void releaseHandle ()
  {
    if ( (timerHandle != null) && ! ClientFlags.legacyMode)
    {
      handleRefs -= 1;
      if (handleRefs <= 0)
      {
        timerHandle.kill();
        timerHandle = null;
        handleRefs = 0;
      }
    }
  }


  /**
   * Resizes subTimers to section value 187, keeping and refreshing existing jobs by position and
   * creating new ones for added slots. When the count shrinks, the copy loop overruns arr and the
   * exception is swallowed, which drops the jobs past the new length: 4 jobs cut to 2 keeps jobs 0
   * and 1.
   */
  public void resizeSections () throws SectionDatabaseException
  {
    int timerSubCount = ((Integer)section.getValue(187)).intValue();
    JobData[] arr = new JobData [timerSubCount];
    try
    {
      for (int i = 0; i < subTimers.length; ++i)
      {
        arr[i] = subTimers[i]; arr[i].refresh();
      }
      for (int i = subTimers.length; i < arr.length; ++i)
        arr[i] = new JobData(i, section);
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
    }
    finally
    {
      subTimers = arr;
      // Keeps selected a valid index after shrinking, or 0 when no jobs remain.
      if (selected >= subTimers.length) selected = Math.max(0, subTimers.length - 1);
    }
  }


  /**
   * Timer items 0 to 14 are compared only while pending exists; jobs track their own edits.
   */
  public boolean hasChanges()
  {
    for (int i = 0; i < 15; ++i)
    {
      if (isItemChanged(i))
      {
        return true;
      }
    }
    for (int i = 0; i < subTimers.length; ++i)
    {
      if (subTimers[i].hasChanges()) return true;
    }
    return false;
  }


  /**
   * Compares current with pending for one timer item. Items 1 to 4 and 14 never count as changed,
   * and any item outside 0 to 14 throws.
   */
  private boolean isItemChanged(int item)
  {
    if (pending == null)
    {
      return false;
    }
    switch (item)
    {
      case 0:
       return current.enabled != pending.enabled;
      case 1:
       return false;
      case 2:
       return false;
      case 3:
       return false;
      case 4:
       return false;
      case 5:
       return ! current.descriptor.equals(pending.descriptor);
      case 6:
       return current.repeats != pending.repeats;
      case 7:
       return current.date != pending.date;
      case 8:
       return current.month != pending.month;
      case 9:
       return current.hour != pending.hour;
      case 10:
       return current.minute != pending.minute;
      case 11:
       return current.endMinute != pending.endMinute;
      case 12:
       return current.onTime != pending.onTime;
      case 13:
       return current.offTime != pending.offTime;
      case 14:
       return false;
    }
    throw new ArrayIndexOutOfBoundsException();
  }


  /**
   * Logs one line per changed timer item whose cell is not HIGH, as "N)descriptor label was old",
   * with the old value read from current. Each job then appends its own changes.
   */
  public void writeAuditTrail(AuditTrailLog auditTrail) throws SectionDatabaseException
  {
    StringBuffer buf = new StringBuffer();
    buf.setLength(0);
    buf.append(index + 1);
    buf.append(')');
    buf.append(current.descriptor);
    buf.append(' ');
    // The prefix length lets each entry truncate back to the shared "N)descriptor " start.
    int length = buf.length();
    for (int i = 0; i < 15; ++i)
    {
      if (isItemChanged(i))
      {
        ViewCell item = getItem(i);
        // Items whose cell access is HIGH are left out of the trail.
        if (item.getAccess() == Priority.HIGH) continue;
        buf.setLength(length);
        buf.append(item);
        buf.append(' ');
        buf.append(ResourceCache.getString("auditTrailWasKey"));
        buf.append(' ');
        Object value = readValue(i, current);
        if (value instanceof Boolean)
        {
          buf.append(
           ((Boolean)value).booleanValue() ? ResourceCache.getString("trueKeyText") : ResourceCache.getString("falseKeyText"));
        }
        else buf.append(value);
        auditTrail.logObject(buf);
      }
    }

    // Do job changes  - job number is item 14
    int originalSelection = selected;

    // selected steps through every job because getItem(14) and the job entries depend on it; the
    // finally block restores the user's selection even when a job throws.
    try
    {
      for (selected = 0; selected < subTimers.length; ++selected)
      {
        buf.setLength(length);
        buf.append(getItem(14));
        subTimers[selected].appendChanges(auditTrail, buf);
      }
    }
    finally
    {
      selected = originalSelection;
    }
  }


  /**
   * Builds the display cell for an item from pending if present, else current. Access starts at
   * OFF and each later rule may overwrite it, so the last matching rule wins; write and
   * writeAuditTrail skip HIGH cells. Items 15 and above go to the selected job.
   */
  public ViewCell getItem(int item) throws SectionDatabaseException
  {
    TimerSettings t = pending == null ? current : pending;
    Priority access = Priority.OFF;
    int timerNotify = ((Integer)section.getValue(95)).intValue();
    // Timers at or beyond the index in section value 95 get MEDIUM for every item except 14.
    if ( (index >= timerNotify) && (item != 14) ) {
      access = Priority.MEDIUM;
    }

    ViewCell retValue;

    if (item >= 15)
    {
      // When section flag (1, 15) is false, every job item is HIGH.
      if (!((Boolean)sectionDb.getDataValue(1, 15)).booleanValue())
        access = Priority.HIGH;
      retValue = subTimers[selected].createItem(item - 15, access);
    }
    else
    {
      // Items 1 and 2 start at MEDIUM, which the later rules can still override to HIGH.
      if ( (item == 1) ||
           (item == 2) )
      {
        access = Priority.MEDIUM;
      }
      // Edit arguments inhibited until timer enabled.
      if ( (! current.enabled) &&
           ((item == 3) || (item == 4)) )
      {
        access = Priority.HIGH;
      }
      // Items 1 to 4 unavailable in legacy mode
      if (ClientFlags.legacyMode)
      {
        if ( (item == 1) ||
              (item == 2) ||
              (item == 3) ||
              (item == 4) ) access = Priority.HIGH;
      }
      // Date and time fields inhibited unless repeats is selected
      if ( (item != 1) &&
           (item != 2) &&
           (item != 0) &&
           (item != 3) &&
           (item != 4) &&
           (item != 14) &&
           (item != 5) &&
           (item != 12) &&
           (item != 13) &&
           (item != 6) &&
           (! t.repeats) )
      {
        access = Priority.HIGH;
      }
      // Restrict items depending on section database flags
      if ( ! ((Boolean)sectionDb.getDataValue(1, 15)).booleanValue() )
      {
        // Flag (1, 9) chooses what stays open: when set, only items 1 to 4 keep their access;
        // otherwise only 1, 2 and 14 do.
        if ( ((Boolean)sectionDb.getDataValue(1, 9)).booleanValue() )
        {
          if ( (item != 1) &&
                (item != 2) &&
                (item != 3) &&
                (item != 4) )
          {
           access = Priority.HIGH;
          }
        }
        else if ( (item != 14) && (item != 1) && (item != 2) && (item < 15) )
        {
         access = Priority.HIGH;
        }
      }
      // Turn off unless enabled - but always allow selection of timer/job
      if ( (! t.enabled) && (item != 0) &&
            (item != 14) &&
            (item < 15) )
      {
        access = Priority.HIGH;
      }

     String label = ResourceCache.getString(ENUM_CSDB_TimerDataItem.keyText(item));
     switch (item)
     {
       case 0:
        retValue = ViewCell.create(getValue(item), label,
                 access, ViewKind.LVK_Checkbox, isItemChanged(item), 1);
        break;
       case 1: 
        retValue = ViewCell.create("", label,
                 access, ViewKind.LVK_InputBlade, 
                 isItemChanged(item), ResourceCache.getString("defaultTimerUnits"), 10);
                // Items 1 to 4 bind to channels 0 to 3 of the shared handle. The handle is created
                // uncounted if absent and pointed at this timer, so it follows whichever timer
                // built a cell last.
                if (!ClientFlags.legacyMode)
                {
                    if (timerHandle == null) timerHandle = new TimerSetting();
                    timerHandle.setIndex(index);
                    retValue.attachTo(timerHandle, 0);
                }
                break;
            case 2:
                retValue = ViewCell.create("", label,
                                       access, ViewKind.LVK_InputBlade, isItemChanged(item),
                                       ResourceCache.getString("defaultTimerUnits"), 10);
                if (!ClientFlags.legacyMode) {
                    if (timerHandle == null) timerHandle = new TimerSetting();
                    timerHandle.setIndex(index);
                    retValue.attachTo(timerHandle, 1);
                }
                break;
            case 3:
                retValue = ViewCell.create(Boolean.FALSE, label,
                                       access, ViewKind.LVK_PushButton, isItemChanged(item), 1);
                if (!ClientFlags.legacyMode) {
                    if (timerHandle == null) timerHandle = new TimerSetting();
                    timerHandle.setIndex(index);
                    retValue.attachTo(timerHandle, 2);
                }
                break;
                case 4:
               retValue = ViewCell.create(Boolean.FALSE, label,
                                       access, ViewKind.LVK_PushButton, isItemChanged(item), 1);
                if (!ClientFlags.legacyMode)
                {
                    if (timerHandle == null) timerHandle = new TimerSetting();
                    timerHandle.setIndex(index);
                    retValue.attachTo(timerHandle, 3);
                }
                break;
            case 5:
                retValue = ViewCell.create(t.descriptor, label,
                                       access, ViewKind.LVK_InputBlade, isItemChanged(item), 20);
                break;
            case 6:
                retValue = ViewCell.create(getValue(item), label,
                                       access, ViewKind.LVK_Checkbox, isItemChanged(item), 1);
                break;
            case 7:
                {
                    // List contents must be truncated for months having less then 31 days
                    ItemList list = ENUM_TimerDateList.getList();
                    // clampDate also rewrites t.date in place when it exceeds the month's length.
                    list.selectByValue(t.clampDate());
                    // Disables list entries by position: 31 for 30-day months, 30 and 31 for a
                    // leap February, 29 to 31 for any other February.
                    if ((t.month == 4)|| (t.month == 6)|| (t.month == 9)|| (t.month == 11))
                    {
                        list.getItem(31).setEnabled(false);
                    }
                    if (t.month == 2 )
                    {
                       if ( t.isLeapYear() )
                       {
                           list.getItem(30).setEnabled(false);
                           list.getItem(31).setEnabled(false);
                        }
                        else
                        {
                           list.getItem(29).setEnabled(false);
                           list.getItem(30).setEnabled(false);
                           list.getItem(31).setEnabled(false);
                        }
                    }
                    retValue = ViewCell.create(list, label,
                     access, ViewKind.LVK_ListBox, isItemChanged(item), 1);
                }
                break;
            case 8:
                {
                    ItemList list = ENUM_TimerMonthList.getList();
                    list.selectByValue(t.month);
                    retValue = ViewCell.create(list, label,
                     access, ViewKind.LVK_ListBox, isItemChanged(item), 1);
                }
                break;
            case 9:
                {
                    ItemList list = ENUM_TimerHourList.getList();
                    list.selectByValue(t.hour);
                    retValue = ViewCell.create(list, label,
                     access, ViewKind.LVK_ListBox, isItemChanged(item), 1);
                }
                break;
            case 10:
                {
                    ItemList list = ENUM_TimerMinuteList.getList();
                    list.selectByValue(t.minute);
                    retValue = ViewCell.create(list, label,
                     access, ViewKind.LVK_ListBox, isItemChanged(item), 1);
                }
                break;
            case 11:
                {
                    ItemList list = ENUM_TimerMinuteList.getList();
                    list.selectByValue(t.endMinute);
                    retValue = ViewCell.create(list, label,
                     access, ViewKind.LVK_ListBox, isItemChanged(item), 1);
                }
                break;
            case 12:
                retValue = ViewCell.create(new Double(t.onTime), label,
                 access, ViewKind.LVK_TimeBox, isItemChanged(item), ResourceCache.getString("defaultTimerUnits"), 6);
                break;
            case 13:
                retValue = ViewCell.create(new Double(t.offTime), label,
                 access, ViewKind.LVK_TimeBox, isItemChanged(item), ResourceCache.getString("defaultTimerUnits"), 6);
                break;
            case 14:
                // Offers job numbers 1 to the job count, showing the current selection one-based.
                retValue = ViewCell.create(new FixedEnumList(1, subTimers.length, selected + 1),
                                       label,
                                       access, ViewKind.LVK_ListBox, false, 1);
                break;
            default:
                retValue = subTimers[selected].createItem(item - 15, access);
                break;
        }
    }

    return retValue;
  }


  /**
   * Reads from pending when present, so the view shows unsaved edits.
   */
  public Object getValue (int item) throws SectionDatabaseException
  {
    TimerSettings t = pending == null ? current : pending;
    return readValue(item, t);
  }


  /**
   * Takes the settings copy as a parameter so writeAuditTrail can read old values from current.
   * Items 1 and 2 always read 0.0 and items 3 and 4 false; item 14 gives selected as a zero-based
   * Integer, and 15 and above go to the selected job.
   */
  public Object readValue (int item, TimerSettings t) throws SectionDatabaseException
  {
      switch (item)
      {
      case 0:
        return t.enabled ? Boolean.TRUE : Boolean.FALSE;
      case 1:
        return new Double (0.0);
      case 2:
        return new Double (0.0);
      case 3:
        return Boolean.FALSE;
      case 4:
        return Boolean.FALSE;
      case 5:
        return t.descriptor;
      case 6:
        return t.repeats ? Boolean.TRUE : Boolean.FALSE;
      case 7:
      {  
        ItemList list = ENUM_TimerDateList.getList();
        list.selectByValue(t.clampDate());
        return list;
      }
      case 8:
      {  
        ItemList list = ENUM_TimerMonthList.getList();
        list.selectByValue(t.month );
        return list;
      }
      case 9:
      {  
        ItemList list = ENUM_TimerHourList.getList();
        list.selectByValue(t.hour);
        return list;
      }
      case 10:
      {  
        ItemList list = ENUM_TimerMinuteList.getList();
        list.selectByValue(t.minute);
        return list;
      }
      case 11:
      {  
        ItemList list = ENUM_TimerMinuteList.getList();
        list.selectByValue(t.endMinute);
        return list;
      }
      case 12:
        return new Double(t.onTime);
      case 13:
        return new Double(t.offTime);
      case 14:
        return new Integer(selected);
    }

    return subTimers[selected].getValue(item - 15);
  }


  /**
   * Applies an edit. Items 1 and 2 are ignored, and items 3 and 4 trigger actions on the shared
   * handle instead of edits. Item 14 changes only selected. Every other item first copies current
   * into pending, so current keeps the committed values.
   */
  public void setValue (Object value, int item) throws SectionDatabaseException
  {
    if ( (item == 1) || (item == 2) )
      return;

    if ( (item == 3) || (item == 4))
    {
      if ( ! ClientFlags.legacyMode)
      {
        try
        {
          Object [] args = new Object [1];
          args[0] = current.descriptor;
          switch (item)
          {
            case 3:
              // The action is sent only if the confirmation dialog returns 4; a LocalizedException
              // from it is swallowed and nothing is sent.
              if ( SecuritySettings.showValueDialog(
                 MessageFormatter.format(ResourceCache.getString("SignTimerReset"), args), "0", null) == 4)
                timerHandle.setValue(2, new Boolean(true));
              break;
            case 4:
              if ( SecuritySettings.showValueDialog(
                 MessageFormatter.format(ResourceCache.getString("SignTimerStart"), args), "0", null) == 4)
                timerHandle.setValue(3, new Boolean(true));
              break;
          }
        }
        catch (LocalizedException ex)
        {
        }
      }
      return;
    }

    // Item 14 is a navigation choice, not a setting, so it does not open an edit.
    if (pending == null && item != 14)
    {
      pending = new TimerSettings(current);
    }

    switch (item)
    {
      case 0:
       pending.enabled = ((Boolean)value).booleanValue();
       pending.mark = 0;
       break;
      case 5:
       pending.descriptor = (String)value;
       break;
      case 6:
       pending.repeats = ((Boolean)value).booleanValue();
       break;
      case 7:
       pending.date = ((ItemList)value).getSelectedValue();
       break;
      case 8:
       pending.month = ((ItemList)value).getSelectedValue();
       break;
      case 9:
       pending.hour = ((ItemList)value).getSelectedValue();
      break;
      case 10:
       pending.minute = ((ItemList)value).getSelectedValue();
       break;
      case 11:
       pending.endMinute = ((ItemList)value).getSelectedValue();
       break;
      case 12:
       // Rechecks offTime after onTime moves, so it stays 0 or above onTime: with offTime 1.5,
       // setting onTime 2.0 makes offTime 2.125.
       pending.onTime = pending.clampTimeOn(((Double)value).doubleValue()); 
       pending.offTime = pending.clampTimeOff(pending.offTime);
       break;
      case 13:
       pending.offTime = pending.clampTimeOff(((Double)value).doubleValue());
       break;
      case 14:
       // Accepts either a list, using its selected index, or a zero-based Integer as getValue
       // returns it. Out-of-range values throw with code 7 when negative or 6 when too large.
       int selectedNew;
       if (value instanceof ItemList)
       {
        selectedNew = ((ItemList)value).getSelectedIndex();
       }
       else
       {
         selectedNew = ((Integer)value).intValue();
       }
       if (selectedNew < 0) throw new SectionDatabaseException(7);
       else if (selectedNew >= subTimers.length) throw new SectionDatabaseException(6);
       selected = selectedNew;
       break;
      default:
       subTimers[selected].setValue(value, item - 15);
       break;
      }
    }


  /**
   * Writes the timer's BLOCK record, then the shared settings template, then one set of blocks per
   * job. The timer number is taken from newTimerNumber only while it is 0. Internal values convert
   * back to the stored form, reversing parseSettings: 0 becomes "-1", hour 24 becomes "0" and
   * minutes drop by one.
   */
  public void save (ConfigWriter writer, String [] parents, int newTimerNumber, String timerPath) throws IOException
  {
    String timerName = "#TIMERS-" + indexText;
    String timerPath1 = "TIMER" + indexText;
    writer.writeField(parents);
    writer.writeField("BLOCK");
    if (current.timerNumber == 0) current.timerNumber = newTimerNumber;
    writer.writeField(current.timerNumber);
    writer.writeField(timerName);
    writer.writeField(timerPath1);
    writer.writeField("G");
    writer.writeField ("TIMER");
    // Group type 1 with eleven values, the layout parseSettings looks for.
    writer.writeField("1");
    writer.writeField("11");
    writer.writeField(current.enabled);
    writer.writeField(current.repeats);
    writer.writeField(current.year);
    if (current.month == 0) writer.writeField("-1");
    else writer.writeField(current.month);
    if (current.date == 0) writer.writeField("-1");
    else writer.writeField(current.clampDate());
    if (current.hour == 0) writer.writeField("-1");
    else if (current.hour == 24) writer.writeField("0");
    else writer.writeField(current.hour);
    if (current.minute == 0) writer.writeField("-1");
    else writer.writeField(current.minute - 1);
    if (current.endMinute == 0) writer.writeField("-1");
    else writer.writeField(current.endMinute - 1);
    writer.writeField(current.onTime);
    writer.writeField(current.offTime);
    writer.writeField(current.descriptor);
    writer.writeEnd();

    timerSettings[1] = Integer.toString(current.timerNumber);
    timerSettings[2] = timerName;
    timerSettings[6] = timerPath1;
    writer.writeField(timerSettings);

    String[] w = new String[parents.length + 2];

    // The job path copies parents, suffixes the first entry with "_JOB_{n}]" where n is the parent
    // count, and strips ']' from the last entry. It then adds "1" and, per job, the one-based job
    // number with a closing ']'.
    w[0] = parents[0] + "_JOB_{" + Integer.toString(parents.length) + "}]";
    for (int i = 1; i < parents.length; ++i) w[i] = parents[i];
    w[parents.length - 1] = parents[parents.length - 1].replace(']', ' ').trim();
    w[parents.length] = Integer.toString(1);
    // For "TIMER007", characters 5 to 7 are "007", giving "JI00700"; each job then appends its
    // index, so job 0 uses "JI007000".
    String itemRootName = "JI" + timerPath1.substring(5,8) + "00";

    for (int i = 0; i < subTimers.length; ++i)
    {
      w[parents.length + 1] = Integer.toString(i + 1) + "]";
      JobData job = subTimers[i];
      // This leaves the shared indexFormat at one digit; the constructor sets it back to 3 before
      // it formats.
      indexFormat.setMinimumIntegerDigits(1);
      String suffix = indexFormat.format(i);
      job.writeBlocks(writer, w, itemRootName + suffix, timerPath1, "ACTIVE", -1,"#(TIMERS-"+indexText+")"+"&(JS-"+suffix+")",newTimerNumber);
    }
  }


  /**
   * Emits timer items 0 to 13, skipping 1 to 4, then for each job a blank line, the job-number
   * cell and the job's own output. Only cells with access MEDIUM or OFF are written, each ending
   * in CRLF, and every cell is recycled after use.
   */
  public void write (Writer writer) throws IOException, SectionDatabaseException
  {
    for (int i = 0; i < 14; ++i)
    {
      switch (i)
      {
        case 1:
        case 2:

        case 3:
        case 4:
          break;
        default:
        {
          ViewCell item = getItem(i);
          Priority level = item.getAccess();
          if (level == Priority.MEDIUM || level == Priority.OFF)
          {
            item.writeTo(writer); writer.write("\r\n");
          }
          ViewCell.recycle(item);
        }
        break;
      }
    }

    int originalSelection = selected;
    // Steps selected through every job so getItem(14) describes that job, then restores it after
    // the loop.
    for (selected = 0; selected < subTimers.length; ++selected)
    {
      writer.write("\r\n");
      ViewCell item = getItem(14);
      Priority level = item.getAccess();
      if (level == Priority.MEDIUM || level == Priority.OFF)
      {
        item.writeTo(writer); writer.write("\r\n");
      }
      ViewCell.recycle(item);
      subTimers[selected].writeTo(writer);
    }
    this.selected = originalSelection;
  }


  /**
   * Drops the edits on the timer and on every job; current stays as it was.
   */
  public void discardPending()
  {
    pending = null;
    for (int i = 0; i < subTimers.length; ++i) subTimers[i].discardPending();
  }



  public void selectSection(int index)
  {
    selected = index;
   }


  /**
   * Keys below 15 name timer items; higher keys are shifted down by 15 and named by JobData.
   */
  public static final String keyName (int key)
  {
    if (key < 15) return ENUM_CSDB_TimerDataItem.keyText(key);
    return JobData.describeKey(key - 15);
  }


  /**
   * Each job appends its matches under a root label made of the search-section name and the
   * one-based timer number.
   */
  public void search (int sectionStart, int keyLimit, StringBuffer result) throws SectionDatabaseException
  {
    for (int i = 0; i < subTimers.length; ++i)
    {
      String root = new String(ResourceCache.getString("ENUM_SearchTimersSection") + " (" + (index + 1) + ")");
      subTimers[i].appendMatch(sectionStart, keyLimit, result, root);
    }
  }


  /**
   * The default descriptor in TimerSettings reads the number through this accessor.
   */
  public static String getNumberText(TimerData t)
  {
    return t.displayNumber;
  }  


  /**
   * Shared by every instance; the constructor and save both change its minimum digits, so each
   * user sets it before formatting.
   */
  public static final NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);
  public static int leapDays = 31;
  /**
   * monthDays, leapDaysFeb and monthDaysFeb are the limits clampDate applies through the accessors
   * below; they are public and mutable, so changing them changes clamping for every timer.
   */
  public static int monthDays = 30;
  public static int leapDaysFeb = 29;
  public static int monthDaysFeb = 28;
  
    
  static public int febDaysLeap()
  { 
    return leapDaysFeb;
  }
  
  static public int febDays()
  { 
    return monthDaysFeb;
  }
  
  static public int thirtyDays()
  { 
    return monthDays;
  }

} // TimerData
