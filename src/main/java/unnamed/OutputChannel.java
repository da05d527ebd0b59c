package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_OutputChannelDataItem;
import mivirio.recorder.enum_.ENUM_OutputOnErrorTypes;
import mivirio.recorder.enum_.ENUM_OutputTypes;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * One configured output channel: a committed state, an optional pending edit state and, when
 * M-COMMs is enabled, an EventHost handling items 11 and up.
 */
public final class OutputChannel {
  // Pending state container. Null if no changes pending.
  public ChannelState pendingState;
  // Current state restored from config. Used for ranges for the pending state during editing.
  public ChannelState currentState;

  // True if unrecognised objects were found.
  public boolean unrecognised = false;

  // Channel number of this channel.
  public int channelNumber;

  // Channel number as a human readable string.
  public String displayNumber;

  // Padded channel number as a string.
  public String paddedNumber;

  // Reference to option settings for this channel.
  public OptionsSection context;

  // True if the lower limit was set last rather than the upper limit.
  public boolean lowerLimitFixed = true;

  // True if the minimum value was set last rather than the maximum value.
  public boolean upperLimitFixed = true;

  // True if this channel is running M-COMMs. Initialised from the
  // number of M-COMMs instruments defined in the system options.
  public static boolean mcommsEnabled;

  // M-COMMs section, may be null if M-Comms is not enabled.
  public EventHost mcomms = null;

  // M-COMMs device definitions.
  public MCDeviceSection comms = null;

  // True if the output channel has changed.
  public boolean changed = false;

  // Used to convert numbers into strings.
  public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

  // Cached reference to section database.
  public SectionDatabase sectionDatabase;

  /**
   * Constructor.
   *
   * @param channelNumber The number of this output channel.
   * @param optionsSection The OPTIONS section containing the output channels configuration.
   * @param sectionDatabase The SectionDatabase object in force.
   * @param mcommsInstruments The current number of M-Comms configured instruments. Could be 0 if not enabled.
   * @param comms The M-COMMs device definitions.
   */
  public OutputChannel(int channelNumber, OptionsSection optionsSection,
        SectionDatabase sectionDatabase, int mcommsInstruments, MCDeviceSection comms) {
    // The context must be set first because maxChannels is read from it on the next lines.
    this.context = optionsSection;
    this.sectionDatabase = sectionDatabase;
    int maxChannels = ((Integer)context.getValue(233)).intValue();

    this.channelNumber = channelNumber;

    // numberFormat is a shared static, so the digit count is set again before each use; 5 gives
    // "005".
    numberFormat.setMinimumIntegerDigits(3);
    this.paddedNumber = numberFormat.format(this.channelNumber);

    // channel numbers are converted to human-accessible values for displays, so that 0 => 1, 1 => 2 etc.
    this.displayNumber = Integer.toString(this.channelNumber + 1);

    // The display number must be set before this, because the default descriptor is formatted from
    // it.
    this.currentState = new ChannelState(this, maxChannels);

    this.comms = comms;

    // now initialise the M_COMMS objects

    mcommsEnabled = mcommsInstruments > 0;

    // mcommsEnabled is static, so the last constructed channel decides it for every channel.
    if (mcommsEnabled) {
      mcomms = new EventHost(this.channelNumber, this, context, this.sectionDatabase, this.comms);
    }
  }

  /**
   * Returns the correct number of items for the selected output channel.
   *
   * @param mcommsInstruments The current number of M-Comms configured instruments.
   * @return 45 if any mcomms configured; 11 otherwise.
   */
  public static int itemCountFor(int mcommsInstruments) {
    // 11 channel items, plus 34 M-COMMs items when any M-COMMs instrument exists.
    return (mcommsInstruments > 0) ? 45 : 11;
  }

  /**
   * Gets the state of this OutputChannel.
   *
   * @return true if this channel is currently enabled and of output type 1; false otherwise.
   */
  public boolean isOutputEnabled() throws SectionDatabaseException {
    // Pending edits take priority over the committed state when reporting.
    ChannelState temp = (pendingState != null) ? pendingState : currentState;
    return (temp.enabled && temp.type == 1);
  }

  /**
   * Called when the user wishes to commit their changes. This method must be called
   * to ensure that all state is placed into the correct place.
   *
   * @return A value to indicate whether a write of this channel is required.
   */
  public boolean commitPending() {
    // Reports true if either the channel or its M-COMMs section had pending changes.
    changed = false;

    if (pendingState != null) {
      // Copying rather than reusing pendingState resets wired to 0 and fixes the clamped min, max
      // and limits as stored values.
      currentState = new ChannelState(this, pendingState);
      pendingState = null;
      changed = true;
    }

    if (mcommsEnabled) {
      changed |= mcomms.commitPending();
    }

    unrecognised = false;

    return changed;
  }
  /**
   * Reads the OutputChannel from a Vector and performs necessary mapping
   * onto internal data structures.
   *
   * @param vector the data to populate with.
   * @return a value indicating whether there were any unrecognised items in the
   * file.
   */
  public boolean parseRecord(Vector vector) {
    // The first element is the block header; three or fewer header fields marks the channel's own
    // record, otherwise field 3 selects an M-COMMs record.
    Vector blockHeader = (Vector) vector.firstElement();

    if (blockHeader.size() <= 3) {
      // should be the recorder section.
      Vector paramList = (Vector) vector.elementAt(1);

      // The wired number must be kept so writeBlock can write the same value back.
      currentState.wired = NumberFormatter.parseInt((StringBuffer)paramList.elementAt(1));
      int tag,p = 5;

      // skip past items up to the single item start tag
      while ((tag = NumberFormatter.parseInt((StringBuffer)paramList.elementAt(p+1))) != 1) {
        unrecognised = true;
        p += NumberFormatter.parseInt((StringBuffer)paramList.elementAt(p+2)) + 3;
      }

      if (tag == 1) {
        // type
        currentState.type = NumberFormatter.parseInt((StringBuffer)paramList.elementAt(p+4));
        currentState.minValue = NumberFormatter.parseDouble((StringBuffer)paramList.elementAt(p+5));
        currentState.maxValue = NumberFormatter.parseDouble((StringBuffer)paramList.elementAt(p+6));
        currentState.offset = NumberFormatter.parseDouble((StringBuffer)paramList.elementAt(p+7));
        // Lower limit is read from p+10 and upper from p+9, matching the order writeBlock writes
        // them.
        currentState.lowerLimit = NumberFormatter.parseDouble((StringBuffer)paramList.elementAt(p + 10));
        currentState.upperLimit = NumberFormatter.parseDouble((StringBuffer)paramList.elementAt(p + 9));
        currentState.descriptorKey = paramList.elementAt(p + 11).toString();
        // Enabled is stored as a flag whose first character is '1'.
        currentState.enabled = ((StringBuffer)paramList.elementAt(p + 8)).charAt(0) == '1';
        currentState.sourceIndex = NumberFormatter.parseInt((StringBuffer)paramList.elementAt(p + 12));
        currentState.errorValue = NumberFormatter.parseDouble((StringBuffer)paramList.elementAt(p + 13));
        currentState.errorType = NumberFormatter.parseInt((StringBuffer)paramList.elementAt(p + 14));
      }
    }
    else if (mcomms != null && NumberFormatter.parseInt((StringBuffer)blockHeader.elementAt(3)) == 1) {
      // should be an mcomms definitions section
      int num = (NumberFormatter.parseInt((StringBuffer)blockHeader.elementAt(4)) - 1);
      // An unrecognised M-COMMs record throws the whole channel back to defaults.
      boolean mcommsUnrecognised = mcomms.parseRecord(vector, 4);
      unrecognised |= mcommsUnrecognised;

      // if it's unrecognised than nuke the comms info by reinitialising
      if (mcommsUnrecognised) reset(((Integer)context.getValue(233)).intValue());
    }
    else unrecognised = true;

    // Only the first record parsed clears nothing; once set, unrecognised stays true until
    // commitPending.
    if (unrecognised) System.out.println("OutputChannelData " + channelNumber + " unrecognised");

    return unrecognised;
  }

  /**
   * Intentionally left empty.
   */
  public final void onUpdate() {
  }

  /**
   * Resets the channel state to the defaults and recreates the M-COMMs section.
   *
   * @param maxChannels The current number of configured output channels.
   */
  public void reset(int maxChannels) {
    // Type is set to 0 on the new default state.
    currentState = new ChannelState(this, maxChannels);
    currentState.type = 0;
    mcomms = new EventHost(this.channelNumber, this, context, this.sectionDatabase, this.comms);
  }

  /**
   * Refreshes this output channel from its embedded config.
   */
  public void refresh() throws SectionDatabaseException {
    // Config values 233 and 231 are reread so the channel follows changes to the options.
    int maxChannels = ((Integer)context.getValue(233)).intValue();
    mcommsEnabled = ((Integer)context.getValue(231)).intValue() > 0;
    // May replace the state with defaults when the source or type no longer fits.
    currentState = currentState.refreshFor(maxChannels);

    if (mcommsEnabled) {
      if (mcomms == null) {
        mcomms = new EventHost(this.channelNumber, this, context, this.sectionDatabase, this.comms);
      } else if (!mcomms.isValid()) {
        reset(maxChannels);
      }
    } else {
      // Dropping mcomms while disabled means every mcomms use must stay behind an mcommsEnabled
      // check.
      mcomms = null;
    }
  }

  /**
   * Checks for pending changes in specified item.
   *
   * @param i The item to check for changes.
   * @return true if item has changed; false otherwise.
   */
  public boolean isChanged(int i) {
    // With no pending edit nothing can differ, including M-COMMs items.
    if (pendingState == null)
      return false;

    switch (i) {
      case 0: return currentState.enabled != pendingState.enabled;
      case 1: return currentState.type != pendingState.type;
      case 2: return !currentState.descriptorKey.equals(pendingState.descriptorKey);
      // Clamped values are compared so a raw change that clamps to the same value does not count.
      case 3: return currentState.getClampedMin() != pendingState.getClampedMin();
      case 4: return currentState.getClampedMax() != pendingState.getClampedMax();
      case 5: return currentState.offset != pendingState.offset;
      case 6: return currentState.getLowerLimit() != pendingState.getLowerLimit();
      case 7: return currentState.getUpperLimit() != pendingState.getUpperLimit();
      case 8: return currentState.sourceIndex != pendingState.sourceIndex;
      case 9: return currentState.errorValue != pendingState.errorValue;
      case 10: return currentState.errorType != pendingState.errorType;
      default: {
        if (isMCommsItem(i)) {
          return mcomms.isChanged(i - 11);
        } else {
          throw new ArrayIndexOutOfBoundsException();
        }
      }
    }
  }

  /**
   * Checks for pending changes in all items.
   *
   * @return true if any item has changed; false otherwise.
   */
  public boolean hasAnyChange() {
    // Items 0 to 10 are the channel's own; M-COMMs items are checked only when enabled.
    for (int i = 0; i < 11; ++i) {
      if (isChanged(i)) return true;
    }

    if (mcommsEnabled && mcomms.hasAnyChange()) return true;

    return false;
  }

  /**
   * Appends audit trail entries to the log file.
   *
   * @param log AuditTrailLog to write entries to.
   */
  public void appendAuditTrail(AuditTrailLog log) throws SectionDatabaseException {
    StringBuffer buf = new StringBuffer();
    buf.setLength(0);
    // The prefix is display number, ')', descriptor and a space; its length is kept so each entry
    // can truncate back to it.
    buf.append(channelNumber + 1);
    buf.append(')');
    buf.append(currentState.descriptorKey);
    buf.append(' ');

    int len = buf.length();
    ChannelState temp = (pendingState == null) ? currentState : pendingState;

    for (int i = 0; i < 11; i++) {
      if (isChanged(i)) {
        ViewCell viewCell = getItemValue(i);
        // get item, only log items whose access is not HIGH
        if (viewCell.getAccess() != Priority.HIGH) {
          buf.setLength(len);
          buf.append(viewCell);
          buf.append(' ');
          buf.append(ResourceCache.getString("auditTrailWasKey"));
          buf.append(' ');
          // Logs the new value followed by the committed, previous value.
          buf.append(this.buildItem(i, currentState).getDisplayText());
          log.logObject(buf);
        }
      }
    }

    // M-COMMs entries reuse the same prefix.
    buf.setLength(len);
    if (mcommsEnabled)
      this.mcomms.appendAuditTrail(log, buf);
  }

  /**
   * Gets an ViewCell from this OutputChannel object.
   *
   * @param i Index of the item to get.
   * @return representation of the item as an ViewCell.
   */
  public ViewCell getItemValue(int i) throws SectionDatabaseException {
    ChannelState temp = (pendingState == null) ? currentState : pendingState;
    return buildItem(i, temp);
  }

  /**
   * Creates an Item representing the contents of an output channel.
   *
   * @param i The index of the item to get.
   * @param state State of the output channel from which to build the item.
   * @return an Item descriptor representing the desired item.
   */
  private ViewCell buildItem(int i, ChannelState state) throws SectionDatabaseException {
    // Access starts at OFF and is raised to MEDIUM or HIGH by the checks below; a later HIGH
    // always wins over MEDIUM.
    Priority level = Priority.OFF;
    int maxChannels;

    maxChannels = ((Integer)context.getValue(146)).intValue();
    if (channelNumber >= maxChannels)
      level = Priority.MEDIUM;

    if (i < 11) {
      // Two origins per unit of config value 260; channels at or above this cannot use list
      // entries 2 and 3.
      int maxOrigins = ((Integer) ((InstrumentConfig) this.context.getDatabase().getCurrentDescriptor()).optionsSection.getValue(260)).intValue() * 2;
      maxChannels = ((Integer)context.getValue(233)).intValue();

      if (this.channelNumber >= maxChannels)
        level = Priority.MEDIUM;

      int outputType = state.type;
      String itemKey = getItemKey(i);

      // A disabled channel shows only its enable flag as editable.
      if (!state.enabled && i != 0)
        level = Priority.HIGH;

      // Types 0 and 1 leave only the enable flag and type editable.
      if (outputType == 0 && i != 1 && i != 0)
        level = Priority.HIGH;

      if (outputType == 1 && i != 1 && i != 0)
        level = Priority.HIGH;

      // Data value (1, 15) false hides all channel items.
      if (!((Boolean) this.sectionDatabase.getDataValue(1, 15)).booleanValue())
        level = Priority.HIGH;

      switch (i) {
      case 0: {
        return ViewCell.create(state.enabled ? Boolean.TRUE : Boolean.FALSE, itemKey, level,
            ViewKind.BOOLEAN, isChanged(i), 1);
      }

      case 1: {
        ItemList itemList = ENUM_OutputTypes.getList();
        itemList.selectByValue(outputType);

        // No M-COMMs or no comms defined, don't allow MCOMM
        if (!mcommsEnabled || !comms.anyActive())
          itemList.getItem(1).setChecked(false);

        if (channelNumber >= maxOrigins) {
          itemList.getItem(2).setChecked(false);
          itemList.getItem(3).setChecked(false);
        }

        return ViewCell.create(itemList, itemKey, level, ViewKind.LIST,
            isChanged(i), 1);
      }

      case 2: {
        return ViewCell.create(state.descriptorKey, itemKey, level, ViewKind.TEXT,
            isChanged(i), 20);
      }

      case 3: {
        return ViewCell.create(new Double(state.getClampedMin()), itemKey, level,
            ViewKind.NUMBER, isChanged(i), 10);
      }

      case 4: {
        return ViewCell.create(new Double(state.getClampedMax()), itemKey, level,
            ViewKind.NUMBER, isChanged(i), 10);
      }

      case 5: {
        return ViewCell.create(new Double(state.offset), itemKey, level,
            ViewKind.NUMBER, 0, isChanged(i), 16);
      }

      case 6: {
        return ViewCell.create(new Double(state.getLowerLimit()), itemKey, level,
            ViewKind.NUMBER, 0, isChanged(i), 16);
      }

      case 7: {
        return ViewCell.create(new Double(state.getUpperLimit()), itemKey, level,
            ViewKind.NUMBER, 0, isChanged(i), 16);
      }

      case 8: {
        ItemList itemList = buildSourceList();
        itemList.selectByValue(state.sourceIndex);
        return ViewCell.create(itemList, itemKey, level,
            ViewKind.LIST, isChanged(i), 1);
      }

      case 9: {
        // The error value is used only with the constant source, index 0.
        if (state.sourceIndex != 0)
          level = Priority.HIGH;
        return ViewCell.create(new Double(state.errorValue), itemKey, level,
            ViewKind.NUMBER, isChanged(i), 10);
      }

      case 10: {
        ItemList itemList = ENUM_OutputOnErrorTypes.getList();
        itemList.selectByValue(state.errorType);
        return ViewCell.create(itemList, itemKey, level,
            ViewKind.LIST, isChanged(i), 1);
      }
      default:
        // i below 11 always matches a case, so this is only reached for negative i.
        throw new SectionDatabaseException(4);
      }
    } else if (isMCommsItem(i)) {
      return mcomms.getItemValue(i - 11);
    } else {
      throw new SectionDatabaseException(4);
    }
  }

  /**
   * Builds and returns the list of all possible origins.
   *
   * @return list of all possible origins.
   */
  public ItemList buildSourceList() throws SectionDatabaseException {
    InstrumentConfig descriptor = (InstrumentConfig) context.getDatabase().getCurrentDescriptor();
    // Slot 0 is the constant source, slots 1 to totalCount map to unit j - 1; e.g. totalCount 4
    // gives 5 entries.
    PooledItem[] origins = new PooledItem[descriptor.totalCount + 1];

    int j = 0;
    origins[j++] = PooledItem.obtain(ResourceCache.getString("outputChannelSourceConstantKey"),
        0);

    while (j <= descriptor.totalCount) {
      origins[j] =  PooledItem.obtain(descriptor.getUnits(j - 1), j);
      ++j;
    }

    return new ItemList(origins);
  }

  /**
   * @param i item to test.
   * @return true if item is a M-COMMs object; false otherwise.
   */
  public boolean isMCommsItem(int i) {
    // Only the upper bound is checked; callers reach this after the 11 channel items.
    return mcommsEnabled && i < 45;
  }

  /**
   * Gets the value of the desired item. Returns an object describing the value as
   * stored, which will be one of the following:
   * <ul>
   *   <li>Boolean - for boolean values.</li>
   *   <li>String - for string values.</li>
   *   <li>ItemList - for enumerated values.</li>
   *   <li>Double - for analogue values.</li>
   * </ul>
   *
   * The cast type used by the caller to get the value from the returned object
   * depends on the type of datum the item represents.
   *
   * @param i The index value of the item to get.
   * @return The associated item's value.
   */
  public Object getRawValue(int i) throws SectionDatabaseException {
    ChannelState temp = (pendingState == null) ? currentState : pendingState;

    switch (i) {
      case 0: return temp.enabled ? Boolean.TRUE : Boolean.FALSE;
      case 1: {
        ItemList itemList = ENUM_OutputTypes.getList();
        itemList.selectByValue(temp.type);
        return itemList;
      }
      case 2: {
        // For type 1 the descriptor comes from the M-COMMs current state instead of the channel.
        return (temp.type == 1) ? mcomms.currentState.descriptor : temp.descriptorKey;
      }
      case 3: return new Double(temp.getClampedMin());
      case 4: return new Double(temp.getClampedMax());
      case 5: return new Double(temp.offset);
      case 6: return new Double(temp.getLowerLimit());
      case 7: return new Double(temp.getUpperLimit());
      case 8: {
        ItemList list = buildSourceList();
        list.selectByValue(temp.sourceIndex);
        return list;
      }
      case 9: return new Double(temp.errorValue);
      case 10: {
        ItemList list =  ENUM_OutputOnErrorTypes.getList();
        list.selectByValue(temp.errorType);
        return list;
      }
      default: {
        if (isMCommsItem(i))
          return mcomms.getRawValue(i - 11);
        else
          throw new SectionDatabaseException(4);
      }
    }
  }

  /**
   * Static method of getting item names from OutputChannel.
   *
   * @param i The index of the item.
   *
   * @return the key identifying the item's text.
   */
  public static final String getItemName(int i) {
    return (i < 11) ? ENUM_CSDB_OutputChannelDataItem.keyText(i) : EventHost.getItemName(i - 11);
  }

  /**
   * Static method of getting item texts from OutputChannel.
   *
   * @param i The index of the item.
   *
   * @return the item's text.
   */
  public static final String getItemKey(int i) {
    return ResourceCache.getString(ENUM_CSDB_OutputChannelDataItem.keyText(i));
  }

  /**
   * Intentionally left empty.
   */
  public final void onSave() {
  }

  /**
   * Sets this item to the new value. The object value must be an instance of the
   * class type that corresponds to the item's data type. Wrappers can be used for
   * scalar value data types.
   *
   * @param newValue New value.
   * @param index Item index.
   * @throws SectionDatabaseException Thrown for errors.
   */
  public void setItemValue(Object newValue, int index) throws SectionDatabaseException {
    // The first edit copies the committed state so unedited fields keep their values.
    if (pendingState == null)
      pendingState = new ChannelState(this, currentState);

    switch (index) {
      case 0: {
        pendingState.enabled = ((Boolean) newValue).booleanValue();
        // Enable and type changes must start or drop M-COMMs pending edits.
        applyChange();
        break;
      }
      case 1: {
        pendingState.type = ((ItemList) newValue).getSelectedValue();
        applyChange();
        break;
      }
      case 2: {
        pendingState.descriptorKey = (String) newValue;
        break;
      }
      case 3: {
        // Editing min fixes it and lets max yield when they cross; editing max does the reverse.
        upperLimitFixed = true;
        pendingState.minValue = ((Double) newValue).doubleValue();
        break;
      }
      case 4: {
        upperLimitFixed = false;
        pendingState.maxValue = ((Double) newValue).doubleValue();
        break;
      }
      case 5: {
        pendingState.offset = LimitedValueField.clampToRange(((Double) newValue).doubleValue());
        break;
      }
      case 6: {
        // Same scheme for the alarm limits through lowerLimitFixed.
        lowerLimitFixed = true;
        pendingState.lowerLimit = LimitedValueField.clampToRange(((Double) newValue).doubleValue());
        break;
      }
      case 7: {
        lowerLimitFixed = false;
        pendingState.upperLimit = LimitedValueField.clampToRange(((Double) newValue).doubleValue());
        break;
      }
      case 8: {
        pendingState.sourceIndex = ((ItemList) newValue).getSelectedValue();
        break;
      }
      case 9: {
        pendingState.errorValue = ((Double) newValue).doubleValue();
        break;
      }
      case 10: {
        pendingState.errorType = ((ItemList) newValue).getSelectedValue();
        break;
      }
      default: {
        if (isMCommsItem(index))
          mcomms.setItemValue(newValue, index - 11);
        else
          throw new SectionDatabaseException(4);
      }
    }
  }


  /**
   * Writes channel to the config. The block name "OPCH_" followed by the padded
   * channel number is used for the channel's fields.
   *
   * @param cfgWrite The writer to write the block to.
   * @param headerBlock The header of the block.
   * @param wiredNumber The wired number.
   * @param pvinfoSectionName The section name used for the M-COMMs header.
   */
  public void writeBlock(ConfigWriter cfgWrite, String[] headerBlock,
      int wiredNumber, String pvinfoSectionName) throws IOException {
    numberFormat.setMinimumIntegerDigits(3);
    String optionChannel = "OPCH_" + paddedNumber;
    cfgWrite.writeHeader(headerBlock);
    cfgWrite.write("BLOCK");

    // A channel without a wired number takes the one passed in and keeps it for later writes.
    if (currentState.wired == 0)
      currentState.wired = wiredNumber;
    // set the wired number
    cfgWrite.write(currentState.wired);

    cfgWrite.write("#OUTPUT_CHANNELS-" + paddedNumber);
    cfgWrite.write(optionChannel);
    cfgWrite.write("G");
    cfgWrite.write("OP_CHAN");
    cfgWrite.write("1");
    // The field count of 12 must match the values written below.
    cfgWrite.write("12");

    cfgWrite.write(channelNumber);
    cfgWrite.write(currentState.type);
    cfgWrite.write(currentState.getClampedMin());
    cfgWrite.write(currentState.getClampedMax());
    cfgWrite.write(currentState.offset);
    cfgWrite.write(currentState.enabled);
    // Upper limit is written before lower, as parseRecord reads them.
    cfgWrite.write(currentState.upperLimit);
    cfgWrite.write(currentState.lowerLimit);
    cfgWrite.write(currentState.descriptorKey);
    cfgWrite.write(currentState.sourceIndex);
    cfgWrite.write(currentState.errorValue);
    cfgWrite.write(currentState.errorType);
    cfgWrite.endRecord();

    if (currentState.type == 2 ||
        currentState.type == 3) {

      // Source 0 is the constant, so only a real source is wired; index minus one selects the
      // channel.
      if (currentState.sourceIndex != 0) {
        InstrumentConfig descriptor = (InstrumentConfig) getContext(this).getDatabase().getCurrentDescriptor();
        int chanNumber = currentState.sourceIndex - 1;

        cfgWrite.write("WIRE");
        cfgWrite.write(currentState.wired);
        cfgWrite.write("#(OUTPUT_CHANNELS-" + paddedNumber + ")&" +
            descriptor.getDisplayName(chanNumber));
        cfgWrite.write(descriptor.getChannelLabel(chanNumber));
        cfgWrite.write("PV");
        cfgWrite.write("0");
        cfgWrite.write(optionChannel);
        cfgWrite.write("IN");
        cfgWrite.write("0");
        cfgWrite.endRecord();
      }
    }


    // if mcomms, write device now
    if (mcommsEnabled && currentState.type == 1 && currentState.enabled) {
      String[] headerBlocks = { "[OPCHANNEL_{1}_MCOMMS_{3}", pvinfoSectionName,
          displayNumber, Integer.toString(1), "1]" };
      String configSectionName = "#OUTPUT_CHANNELS-" + paddedNumber;
      mcomms.writeBlock(cfgWrite, headerBlocks, channelNumber,
          optionChannel, paddedNumber, configSectionName, wiredNumber);
    }
  }

  /**
   * Writes the current field values to a Writer.
   *
   * @param out Output stream to write to.
   */
  public void writeValues(Writer out) throws IOException, SectionDatabaseException {
    int itemSize = itemCountFor(((Integer)context.getValue(231)).intValue());
    int j = 0;

    // The switch has only a default, so every index is treated alike.
    while (j < itemSize) {
      switch (j) {
        default: {
          ViewCell viewCell = getItemValue(j);

          // only items with MEDIUM or OFF access are written
          Priority access = viewCell.getAccess();

          if (access == Priority.MEDIUM || access == Priority.OFF) {
            viewCell.writeTo(out);
            out.write("\r\n");
          }

          // Cells are pooled and returned after writing.
          ViewCell.recycle(viewCell);
        }
        break;
      }

      ++j;
    }
  }

  /**
   * Clears any pending changes and returns to the current state.
   */
  public void discardPending() {
    pendingState = null;
    if (mcommsEnabled)
      mcomms.discardPending();
  }

  /**
   * Application point for user changes.
   */
  public void applyChange() {
    //clean up when changing output types
    if (mcommsEnabled && pendingState.type == 1)
      mcomms.activate();
    else if (mcommsEnabled)
      mcomms.discardPending();
  }

  /**
   * Restarts the M-Comms link of this output if it is linked to the specified device.
   *
   * @param deviceNumber The device number to check. The restart will only occur if this
   * instance is using the M-Comms device with this number.
   */
  public void restartIfSelected(int deviceNumber) {
    // A channel using the restarted device gets a default pending state, to be applied on the next
    // commit.
    if (mcommsEnabled && currentState.type == 1) {
      if (mcomms.currentState.deviceNumber == deviceNumber) {
        int maxChannels = ((Integer)context.getValue(233)).intValue();
        mcomms.discardPending();
        pendingState = new ChannelState(this, maxChannels);
      }
    }
  }

  public static String getDisplayNumber(OutputChannel channel) {
    return channel.displayNumber;
  }

  public static OptionsSection getContext(OutputChannel channel) {
    return channel.context;
  }

  public static boolean isMCommsEnabled() {
    return mcommsEnabled;
  }

  public static int getChannelNumber(OutputChannel channel) {
    return channel.channelNumber;
  }

}
