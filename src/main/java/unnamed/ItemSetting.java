/*
 * Holds one integer setting with limits and three values: a default or pending value, a current
 * value and a working shadow used while editing. The constructor takes the owning OptionsSection
 * and sets category flags from the setting's name, and load then fills the limits from a
 * description Vector and may find getList and keyText methods by reflection on an enum class. The
 * category flags decide which rules normalize, hasChanges, getEffectiveValue and setDefault apply.
 * getDisplayText and getListDescriptor use the reflected methods when they exist and otherwise
 * fall back to plain numbers or a FixedEnumList.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

public final class ItemSetting {
  public OptionsSection settings; // for lookup value

  public int min;
  public int max;
  public int bias;
  public int hideFrom;
  public int defaultValue; //default or pending
  public int currentValue; //current
  public int workingValue; //shadow for temporary variation
  public int decimals;

  public boolean readOnly;
  public boolean totaliser;
  public boolean internal;
  public boolean specialGroup;
  public boolean timeEvent;
  public boolean timeRecorder;

  public String name;
  public String enumName = "";
  public String lookupKey = "";
  public Method getListMethod = null;
  public Method keyTextMethod = null;

  public ItemSetting(OptionsSection settings, String name, boolean internal) {
    this.settings = settings;
    min = 0;
    max = 0;
    bias = 0;
    hideFrom = 0;
    defaultValue = 0;
    currentValue = 0;
    workingValue = 0;
    decimals = 0;
    readOnly = false;
    totaliser = false;
    specialGroup = false;
    timeEvent = false;
    timeRecorder = false;
    this.name = name;
    this.internal = internal;
    // When autoScale is on, the four category flags all stay false, so only the internal flag and
    // the plain rules apply.
    if (!ClientFlags.autoScale) {
      // initialise totaliser status
      if (this.name.equals("TOTALISERS") || this.name.equals("COUNTERS") || this.name.equals("MATHS")) totaliser = true;
      // special cases not treated by normal rules
      if (this.name.equals("GR") || this.name.equals("BATCH") || this.name.equals("AUDITOR_PACK") || this.name.equals("SECURITY_MANAGER") ||
          this.name.equals("REMOTE_VIEWER_LEVEL") || this.name.equals("USER_SCREENS_LEVEL") || this.name.equals("MCDEVICE") || this.name.equals("VIRTUAL_CHANNELS")) specialGroup = true;
      if (this.name.equals("TE")) timeEvent = true;
      if (this.name.equals("TR")) timeRecorder = true;
    }
  }

  public boolean isTotaliser(){
        return totaliser;
  }
  
  public boolean isSpecialGroup(){
	  return specialGroup;
  }
  
  public boolean isTimeEvent(){
	  return timeEvent;
  }
  public boolean isTimeRecorder(){
	  return timeRecorder;
  }
  
  /**
   * The branch order matters when flags overlap: internal wins over totaliser, and totaliser wins
   * over timeEvent. An internal item clamps its working value to min..max and adopts it; with min
   * 0, max 10 and working 12, both values become 10. A plain item throws the working value away
   * and takes the default.
   */
  public void normalize() {
    if (internal) {
      if (workingValue < min) workingValue = min;
      if (workingValue > max) workingValue = max;
      currentValue = workingValue;
    } else if (totaliser) { // an unchanged working value falls back to the default
        if (workingValue < min) workingValue = min;
        if (workingValue > max) workingValue = max;
        // If the totaliser's working value was not moved away from current, both values reset to
        // the default instead.
        if (workingValue != currentValue) {
          currentValue = workingValue;
        } else {
         workingValue = defaultValue;
         currentValue = defaultValue;
        }
    } else if (timeEvent) {
      defaultValue = workingValue;
      currentValue = workingValue;
    } else {
      workingValue = defaultValue;
      currentValue = defaultValue;
    }
  }

  /**
   * Internal and time-event items, and also special and totaliser items, count a working value
   * outside min..max as a change. Plain items compare only current against default, so their
   * working value has no effect.
   */
  public boolean hasChanges() {
    if (internal || timeEvent) {
      if (workingValue < min || workingValue > max) return true;
      return currentValue != workingValue;
    } else if (specialGroup || totaliser) {
      if (workingValue < min || workingValue > max) return true;
      return (defaultValue != workingValue || currentValue != defaultValue);
    }
    return currentValue != defaultValue;
  }

  /**
   * With an empty lookupKey, bias keeps its loaded value. A value that is not an Integer, or a
   * null value (which throws on unboxing), is printed and bias stays unchanged.
   */
  public void loadLookup() {
    if (!lookupKey.equals("")) {
      try {
        bias = ((Integer) settings.fetchValueByName(lookupKey)).intValue();
      } catch (Exception exception) {
        System.out.println(exception);
      }
    }
  }

  public boolean hasRange() {
    // A time recorder always reports a range, even when min equals max.
    if (timeRecorder) return true;
    return min != max;
  }

  public boolean isModified() {
    return currentValue != workingValue;
  }

  /**
   * Elements 1 to 7 are required, so a shorter Vector throws ArrayIndexOutOfBoundsException.
   * Element 0 is not read here, and element 8, the enum name, is optional.
   */
  public void load(Vector itemDescription) {
    min = NumberFormatter.parseInt((StringBuffer) itemDescription.elementAt(1)); // minimum value
    max = NumberFormatter.parseInt((StringBuffer) itemDescription.elementAt(2)); // maximum value
    bias = NumberFormatter.parseInt((StringBuffer) itemDescription.elementAt(3)); // upper bound of user visible items
    hideFrom = NumberFormatter.parseInt((StringBuffer) itemDescription.elementAt(4)); // lower bound of user visible items
    decimals = NumberFormatter.parseInt((StringBuffer) itemDescription.elementAt(5));
    readOnly = NumberFormatter.parseInt((StringBuffer) itemDescription.elementAt(6)) == 1;
    lookupKey = itemDescription.elementAt(7).toString();
    if (ClientFlags.legacyMode) { // force to read/write unless AC, FTP or CH
      if (!name.equals("AC") && !name.equals("FTP") && !name.equals("CH")) readOnly = false;
    }
    String enumName1 = null;
    if (itemDescription.size() >= 9) { // can be literal, lookup or enum (first 2 don't use LD section but are handled the same here)
      enumName = itemDescription.elementAt(8).toString();
      String pathname = new StringBuffer().append("mivirio.recorder.enum_.").append(enumName).toString();
      try {
        // getListMethod is assigned before keyText is looked up, so if only keyText is missing,
        // getListMethod stays set while enumName is cleared.
        Class enumClass = Class.forName(pathname); // need to trap missing classes
        getListMethod = enumClass.getMethod("getList");
        Class[] list = new Class[1];
        list[0] = Integer.TYPE;
        keyTextMethod = enumClass.getMethod("keyText", list);
      } catch (Exception exception) { // fall back on 'easy' rule
        System.out.println(new StringBuffer().append("Exception finding methods ").append(exception).toString());
        enumName = "";
      }
    }
    defaultValue = max;
    currentValue = decimals;
    workingValue = decimals;
  }

  /**
   * Returns the smaller of current and max for a special group, and otherwise the smaller of
   * current and default; with default 4 and current 7 the result is 4.
   */
  public int getClampedValue() {
    if (specialGroup) {
      if (max > currentValue) return currentValue;
      return max;
    }
    if (defaultValue > currentValue) return currentValue;
    return defaultValue;
  }

  /**
   * A working value outside the range is reported at the nearest limit. For a totaliser or time
   * event with default 3, current 5 and working 5, the result is 3, which matches the reset that
   * normalize would apply. For a special group, the result is never below the default while the
   * working value is in range.
   */
  public int getEffectiveValue() {
    if (internal || totaliser || timeEvent) {
      if (workingValue < min) return min;
      if (workingValue > max) return max;
      if (!internal && workingValue == currentValue && workingValue != defaultValue) return defaultValue;
      return workingValue;
    } else if (specialGroup) {
      if (workingValue < min) return min;
      if (workingValue > max) return max;
      if (currentValue > defaultValue) return defaultValue;
      if (workingValue < defaultValue) return defaultValue;
      return workingValue;
    }
    return defaultValue;
  }

  public int getValue() {
    return currentValue;
  }

  /**
   * The static keyText method is called with the current value, and the key it returns is resolved
   * through ResourceCache. Any failure falls through to the decimal number.
   */
  public String getDisplayText() {
    try {
      if (keyTextMethod != null) {
        Object[] argument = new Object[1];
        argument[0] = new Integer(currentValue);
        return ResourceCache.getString((String) keyTextMethod.invoke(null, argument));
      }
    } catch (Exception exception) {
    }
    return Integer.toString(currentValue);
  }

  public String getEnumName() {
    return enumName;
  }

  /**
   * Items below hideFrom and above bias are unchecked. The enum list is indexed by the value
   * itself, while the fixed list is offset by min. For example, with min 2, max 6, hideFrom 3 and
   * bias 5, the fixed list holds 5 entries for values 2 to 6, and its entries 0 and 4 are
   * unchecked. Any failure on the enum path falls back to the fixed list. An index outside the
   * fixed list returns BlankHelp.INSTANCE.
   */
  public ItemList getListDescriptor() {
    try {
      try {
        if (getListMethod != null) { // have enumeration
          ItemList list = (ItemList) getListMethod.invoke(null);
          for (int index = min; index < hideFrom; index++) list.getItem(index).setChecked(false); // mark lower limit
          for (int index = bias + 1; index <= max; index++) list.getItem(index).setChecked(false);
          list.selectByValue(getEffectiveValue()); // get current selection
          return list;
        }
      } catch(Exception caught) { // fall back on the fixed list
      }
      ItemList list = new FixedEnumList(min, max - min + 1, getEffectiveValue());
      for (int index = min; index < hideFrom; index++) list.getItem(index - min).setChecked(false); // mark lower limit
      for (int index = bias + 1; index <= max; index++) list.getItem(index - min).setChecked(false);
      return list;
    } catch (ArrayIndexOutOfBoundsException caught) {
      return BlankHelp.INSTANCE;
    }
  }

  public void commit() {
    // Drops the pending edit by copying current back into working.
    workingValue = currentValue;
  }

  public void setCurrent(int value) {
    currentValue = value;
    workingValue = currentValue;
  }

  public void setDefault(int defaultValue, boolean autoScale) {
    // After clamping, the range test below holds unless min exceeds max, in which case the value
    // ends at min and only defaultValue is stored.
    if (defaultValue > max) defaultValue = max; // maximum
    if (defaultValue < min) defaultValue = min; // minimum
    this.defaultValue = defaultValue;
    if (this.defaultValue >= min && this.defaultValue <= max) {
      // NB defaultValue must be within limits for this to take effect
      if (!totaliser && !timeEvent || (totaliser && autoScale)) {
        workingValue = this.defaultValue;
        currentValue = this.defaultValue;
      }
    }
  }

  /**
   * A rejected value leaves workingValue unchanged; code 7 means below min and code 6 means above
   * max.
   */
  public void setWorking(int value) throws SectionDatabaseException {
    if (value < min) {
      throw new SectionDatabaseException(7);
    }
    if (value > max) {
      throw new SectionDatabaseException(6);
    }
    workingValue = value;
  }

  public String getNameString() {
    return new String(name);
  }
}
