package unnamed;

import mivirio.recorder.enum_.ENUM_MCCommonDataItems;
import mivirio.recorder.enum_.ENUM_MCControllerModes;
import mivirio.recorder.enum_.ENUM_MCDataTypes;
import mivirio.recorder.enum_.ENUM_MCFunctionCodes;
import mivirio.recorder.enum_.ENUM_MCPointTypes;
import mivirio.recorder.enum_.ENUM_MCScalingTypes;
import mivirio.recorder.enum_.ENUM_MCUpdateIntervals;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.util.Vector;

/**
 * The M-COMMs (Modbus master) link of one output channel or demand write: the 34 common data
 * items of ENUM_MCCommonDataItems, held as a committed state and, while edited, a pending copy.
 * Item 0 is the MC device slot, item 24 the descriptor and item 28 the default value.
 */
public final class EventHost
{
  /** The kind of each item: L list, B flag, I whole number, D number, S text. */
  public static final String kinds = "LBILILLDDILIILIDDDDIISSSSLLLDBBBBB";

  public final int index;
  public final Object owner;
  public OptionsSection config;
  public SectionDatabase database;
  public MCDeviceSection context;
  public MCommsState currentState;
  public MCommsState pendingState = null;
  public PointConfigData pointConfig = null;

  public final class MCommsState
  {
    public int deviceNumber = 0;
    public String descriptor;
    boolean descriptorEdited = false;
    public double amount = 0.0;
    public Object[] values = new Object[kinds.length()];

    MCommsState()
    {
      for (int i = 0; i < values.length; ++i)
      {
        switch (kinds.charAt(i))
        {
          case 'B': values[i] = Boolean.FALSE; break;
          // ScaleHigh, SpanHigh and ZoneHigh start at 100.0, so a fresh link scales over 0 to 100.
          // Every other number starts at 0.0.
          case 'D': values[i] = new Double(i == ENUM_MCCommonDataItems.ENUM_MC_ScaleHigh || i == ENUM_MCCommonDataItems.ENUM_MC_SpanHigh || i == ENUM_MCCommonDataItems.ENUM_MC_ZoneHigh ? 100.0 : 0.0); break;
          case 'S': values[i] = ""; break;
          default: values[i] = new Integer(0);
        }
      }
      // This reads the host's index and owner, so the host constructor must set both before it
      // builds a state. Index 0 gives descriptor number 1.
      descriptor = MessageFormatter.format(ResourceCache.getString(owner instanceof DemandWrite ? "defaultMCDemandWriteDescriptor" : "defaultOutputChannelDescriptor"), new Object[] { new Integer(index + 1) });
    }

    MCommsState(MCommsState source)
    {
      deviceNumber = source.deviceNumber;
      descriptor = source.descriptor;
      descriptorEdited = source.descriptorEdited;
      amount = source.amount;
      // The array is cloned so that pending edits never reach the committed state. The boxed
      // values inside it are shared.
      values = (Object[])source.values.clone();
    }

    /** The stored value of item i: device, descriptor and default value live in their own fields. */
    public Object get(int i)
    {
      switch (i)
      {
        case ENUM_MCCommonDataItems.ENUM_MC_Device: return new Integer(deviceNumber);
        case ENUM_MCCommonDataItems.ENUM_MC_Descriptor: return descriptor;
        case ENUM_MCCommonDataItems.ENUM_MC_DefaultSource: return new Double(amount);
        default: return values[i];
      }
    }

    public void set(int i, Object value)
    {
      switch (i)
      {
        case ENUM_MCCommonDataItems.ENUM_MC_Device: deviceNumber = ((Integer)value).intValue(); break;
        case ENUM_MCCommonDataItems.ENUM_MC_Descriptor: descriptor = (String)value; break;
        case ENUM_MCCommonDataItems.ENUM_MC_DefaultSource: amount = ((Double)value).doubleValue(); break;
        default: values[i] = value;
      }
    }
  }

  public EventHost(int index, Object owner, OptionsSection config, SectionDatabase database, MCDeviceSection context)
  {
    this.index = index;
    this.owner = owner;
    this.config = config;
    this.database = database;
    this.context = context;
    // This must stay after index and owner are set, because the state's constructor reads them for
    // the default descriptor.
    currentState = new MCommsState();
  }

  public static String getItemName(int i)
  {
    return ENUM_MCCommonDataItems.keyText(i);
  }

  /** Commits the pending copy; true when there was one. */
  public boolean commitPending()
  {
    if (pendingState == null)
      return false;
    currentState = pendingState;
    pendingState = null;
    return true;
  }

  public void discardPending()
  {
    pendingState = null;
  }

  /** Starts a pending copy, so the link's items can be edited. */
  public void activate()
  {
    // Only the first call copies, so later edits add to the same pending copy.
    if (pendingState == null)
      pendingState = new MCommsState(currentState);
  }

  /** The link is valid while its MC device slot is online. */
  public boolean isValid()
  {
    try
    {
      // A device number outside the slot table counts as invalid instead of throwing.
      return context.isSectionActive(currentState.deviceNumber);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return false;
    }
  }

  /**
   * Reads the values from the second record of a block, the first at field start, in item order;
   * true when the record is too short or a value does not parse.
   */
  public boolean parseRecord(Vector records, int start)
  {
    try
    {
      // Only the second record is read here. The first record is not used.
      Vector fields = (Vector)records.elementAt(1);
      for (int i = 0; i < kinds.length(); ++i)
      {
        // A record with fewer than start + 34 fields throws here, which ends the parse.
        String text = fields.elementAt(start + i).toString();
        switch (kinds.charAt(i))
        {
          // Only a leading '1' reads as true. An empty field throws.
          case 'B': currentState.set(i, text.charAt(0) == '1' ? Boolean.TRUE : Boolean.FALSE); break;
          case 'D': currentState.set(i, new Double(NumberFormatter.parseDouble(new StringBuffer(text)))); break;
          case 'S': currentState.set(i, text); break;
          // List items and whole-number items are both stored as Integer.
          default: currentState.set(i, new Integer(NumberFormatter.parseInt(new StringBuffer(text))));
        }
      }
      return false;
    }
    catch (RuntimeException e)
    {
      return true;
    }
  }

  /** Writes the block header, then one MCOMMS record: wired number, block id, owner name and the values from field 4 on. */
  public void writeBlock(ConfigWriter writer, String[] header, int ownerIndex, String blockId, String indexText, String ownerName, int wiredNumber) throws IOException
  {
    writer.writeHeader(header);
    writer.write("MCOMMS");
    writer.write(wiredNumber);
    writer.write(blockId);
    writer.write(ownerName);
    // This is the order parseRecord reads, so a record written here reads back with start 4.
    for (int i = 0; i < kinds.length(); ++i)
    {
      Object value = currentState.get(i);
      if (value instanceof Boolean)
        writer.write(((Boolean)value).booleanValue());
      else
        writer.write(value.toString());
    }
    writer.endRecord();
  }

  public boolean isChanged(int i)
  {
    // This compares with equals because get boxes a new object on each call. It is always false
    // without a pending copy.
    return pendingState != null && !pendingState.get(i).equals(currentState.get(i));
  }

  public boolean hasAnyChange()
  {
    for (int i = 0; i < kinds.length(); ++i)
      if (isChanged(i))
        return true;
    return false;
  }

  public Object getRawValue(int i) throws SectionDatabaseException
  {
    return valueOf(i, pendingState == null ? currentState : pendingState);
  }

  private Object valueOf(int i, MCommsState state) throws SectionDatabaseException
  {
    if (i < 0 || i >= kinds.length())
      throw new SectionDatabaseException(4);
    Object value = state.get(i);
    // Only list items are wrapped. Every other item returns the stored object.
    if (kinds.charAt(i) != 'L')
      return value;
    ItemList list;
    switch (i)
    {
      case ENUM_MCCommonDataItems.ENUM_MC_Device: list = context.getChannelList(true); break;
      case ENUM_MCCommonDataItems.ENUM_MC_ReadType: list = ENUM_MCFunctionCodes.getList(); break;
      case ENUM_MCCommonDataItems.ENUM_MC_DataType: list = ENUM_MCDataTypes.getList(); break;
      case ENUM_MCCommonDataItems.ENUM_MC_Scaling: list = ENUM_MCScalingTypes.getList(); break;
      case ENUM_MCCommonDataItems.ENUM_MC_PointType: list = ENUM_MCPointTypes.getList(); break;
      case ENUM_MCCommonDataItems.ENUM_MC_ControllerMode: list = ENUM_MCControllerModes.getList(); break;
      // The output source has a fixed choice of 0 to 2 and no shared list.
      case ENUM_MCCommonDataItems.ENUM_MC_OutputSource: return new FixedEnumList(0, 2, ((Integer)value).intValue());
      // Every other list item takes the update-interval list.
      default: list = ENUM_MCUpdateIntervals.getList();
    }
    list.selectByValue(((Integer)value).intValue());
    return list;
  }

  public ViewCell getItemValue(int i) throws SectionDatabaseException
  {
    return buildItem(i, pendingState == null ? currentState : pendingState);
  }

  private ViewCell buildItem(int i, MCommsState state) throws SectionDatabaseException
  {
    // Items are hidden without the acyclic/output permission (1, 15), like the owner's own items.
    Priority access = ((Boolean)database.getDataValue(1, 15)).booleanValue() ? Priority.OFF : Priority.HIGH;
    String label = ResourceCache.getString(getItemName(i));
    // The last argument is the width: 1 for lists and flags, 20 for text, 10 for numbers.
    switch (kinds.charAt(i))
    {
      case 'L': return ViewCell.create(valueOf(i, state), label, access, ViewKind.LIST, isChanged(i), 1);
      case 'B': return ViewCell.create(state.get(i), label, access, ViewKind.BOOLEAN, isChanged(i), 1);
      case 'S': return ViewCell.create(state.get(i), label, access, ViewKind.TEXT, isChanged(i), 20);
      default: return ViewCell.create(state.get(i), label, access, ViewKind.NUMBER, isChanged(i), 10);
    }
  }

  /** Lists and whole numbers are stored by value; the first edit starts the pending copy. */
  public void setItemValue(Object value, int i) throws SectionDatabaseException
  {
    if (i < 0 || i >= kinds.length())
      throw new SectionDatabaseException(4);
    activate();
    if (value instanceof ItemList)
      value = new Integer(((ItemList)value).getSelectedValue());
    pendingState.set(i, value);
    // This marks the descriptor as user-set, so handleRefresh no longer replaces it once it is
    // committed.
    if (i == ENUM_MCCommonDataItems.ENUM_MC_Descriptor)
      pendingState.descriptorEdited = true;
  }

  /** Logs each changed, visible item after the prefix in buffer, with the committed value it replaces. */
  public void appendAuditTrail(AuditTrailLog log, StringBuffer buffer) throws SectionDatabaseException
  {
    int length = buffer.length();
    for (int i = 0; i < kinds.length(); ++i)
    {
      if (isChanged(i))
      {
        ViewCell cell = getItemValue(i);
        // HIGH marks a hidden item, which is left out of the trail.
        if (cell.getAccess() != Priority.HIGH)
        {
          // The buffer is cut back to the caller's prefix before each entry.
          buffer.setLength(length);
          buffer.append(cell);
          buffer.append(' ');
          buffer.append(ResourceCache.getString("auditTrailWasKey"));
          buffer.append(' ');
          // The committed state supplies the value being replaced.
          buffer.append(buildItem(i, currentState).getDisplayText());
          log.logObject(buffer);
        }
      }
    }
    // This leaves the buffer as the caller passed it.
    buffer.setLength(length);
  }

  /** The recorder's configuration of the point this link reads (PointConfigItem). */
  public void onPointConfig(PointConfigData data)
  {
    pointConfig = data;
  }

  /** On the event thread (EventForwarder): the reported point descriptor becomes the link's own when none was edited. */
  public static void handleRefresh(EventHost host)
  {
    // The refresh is skipped while a pending copy exists, so the committed descriptor does not
    // change under an edit.
    if (host.pointConfig != null && host.pendingState == null && !host.currentState.descriptorEdited)
      host.currentState.descriptor = host.pointConfig.descriptor;
  }
}
