/*
 * Holds the editable configuration of one counter and its alarm sections, and moves it between a
 * parsed configuration record, editor cells, an audit log and a written block. load() parses
 * fields straight into current. createItem() and getValue() read pending when an edit is open and
 * current otherwise. setValue() copies current into pending on the first edit, and applyPending()
 * or clearPending() ends the edit. The range getters read the pin flags of the owning CounterData,
 * so current and pending share them, and retain() and release() count the users of two static
 * live-value items shared by every counter.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_CounterDataItem;
import mivirio.recorder.enum_.ENUM_PvFormat;
import mivirio.recorder.enum_.ENUM_ScaleType;
import mivirio.recorder.sdb.SectionDatabase;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Fields are addressed by item number: 0 to 21 belong to the counter, and 22 and above are passed
 * to the selected section with 22 subtracted, in createItem(), getValueFrom(), setValue() and
 * keyTextFor().
 */
final public class CounterData
{
    /**
     * Shared by every CounterData: the live value shown in item 1 cells, pointed at a counter by
     * select(index,3) each time such a cell is built. retain() creates it, createItem() also
     * creates it when it is null, and release() kills it once the user count reaches 0.
     */
    public static PointValueItem pointValueItem;
    
    /**
     * Shared like pointValueItem; item 4 cells select it for their counter, and a confirmed preset
     * in setValue() writes TRUE to it.
     */
    public static PointValueItem alarmStore;
    
    /**
     * One alarm section per entry, sized from option 186 of host; resizeSections() replaces the
     * array when that option changes.
     */
    public AlarmBlock[] sections=null;
    
    /**
     * Zero-based counter number; index 7 gives paddedIndex "007" and displayNumber "8".
     */
    public int index;
    
    /**
     * Fixed at construction, so later changes to the shared numberFormat's digit count do not
     * affect it.
     */
    public String paddedIndex;
    
    /**
     * One-based counter number as text, used for the default description and as an alarm reference
     * element in writeBlock().
     */
    public String displayNumber;
    
    /**
     * Number of retain() calls made online, across all counters; the shared items are created when
     * it leaves 0 and killed when release() brings it back to 0.
     */
    public static int users;
    
    /**
     * Supplies options 94, 186 and 229 and the descriptor database read by resizeSections() and
     * writeBlock().
     */
    public OptionsSection host;
    
    /**
     * Source of the lock flags in group 1 read by createItem(); also handed to each AlarmBlock.
     */
    public SectionDatabase database;
    
    /**
     * Applied state, non-null from construction on; load() writes into it directly and
     * writeBlock() writes only from it.
     */
    public CounterState current=null;
    
    /**
     * Open edit, or null when nothing is being edited; created by setValue() as a copy of current
     * and dropped by applyPending() or clearPending().
     */
    public CounterState pending=null;
    
    /**
     * Result of the last applyPending().
     */
    public boolean changed=false;
    
    /**
     * Section that item 21 and items 22 and above refer to; stored zero-based, while the item 21
     * list shows it one-based.
     */
    public int selectedSection=0;
    
    /**
     * One complete set of counter settings; the outer class keeps the applied set and an optional
     * edited copy. The span and zone getters adjust a pair whose ends collide, using the pin flags
     * of the enclosing CounterData rather than fields of this object.
     */
    final class CounterState
    {
        public boolean enabled=false;
        
        public double value=0.0D;
        
        public boolean extended=false;
        
        public double spanLow=0.0D;
        
        public double spanHigh=1.0D;
        
        /**
         * Zones are held between 0 and 100 by setValue() and at least 5 apart by the getters, and
         * createItem() labels them with the percent key.
         */
        public double zoneLow=0.0D;
        
        public double zoneHigh=100.0D;
        
        public double spanLowB=0.0D;
        
        public double spanHighB=1.0D;
        
        public double zoneLowB=0.0D;
        
        public double zoneHighB=100.0D;
        
        /**
         * Scale type 1 is the only one for which createItem() allows the grid items to be edited,
         * and writeBlock() leaves out the tag 2 block only when this and both grid values are at
         * their defaults.
         */
        public int scaleType=1;
        
        public int gridTotal=CounterData.getDefaultGridTotal();
        
        public int gridSpacing=1;
        
        public int pvFormat=0;
        
        public String units=ResourceCache.getString("defaultCounterUnits");
        
        /**
         * Wraps the counter index into 0 to 56, so index 60 starts with colour 3; the B colour
         * starts the same.
         */
        public int colourA=CounterData.getIndex(CounterData.this) % 57;
        
        public int colourB=CounterData.getIndex(CounterData.this) % 57;
        
        public String description;
        
        public int blockNumber=0;
        
        public int changeCount=0;
        
        /**
         * Reads displayNumber of the enclosing counter, so the CounterData constructor has to set
         * it before creating the first state; the one-based number is passed as argument 0 to the
         * localized descriptor pattern.
         */
        public CounterState()
        {
            Object[] keyText=new Object[1];
            keyText[0]=CounterData.getDisplayNumber(CounterData.this);
            String keys=ResourceCache.getString("defaultCounterDescriptor");
            description=MessageFormatter.format(keys, keyText);
        }
        
        /**
         * Copies source with its spans as the getters adjust them; the block number starts again
         * at 0, so the next write assigns it.
         */
        public CounterState(CounterState source)
        {
            enabled=source.enabled;
            value=source.value;
            extended=source.extended;
            spanLow=source.getSpanLow();
            spanHigh=source.getSpanHigh();
            zoneLow=source.zoneLow;
            zoneHigh=source.zoneHigh;
            spanLowB=source.getSpanLowB();
            spanHighB=source.getSpanHighB();
            zoneLowB=source.zoneLowB;
            zoneHighB=source.zoneHighB;
            scaleType=source.scaleType;
            gridTotal=source.gridTotal;
            gridSpacing=source.gridSpacing;
            pvFormat=source.pvFormat;
            units=source.units;
            colourA=source.colourA;
            colourB=source.colourB;
            description=source.description;
            changeCount=source.changeCount;
        }
        
        /**
         * When both ends of the A span are equal and the high end was edited last (spanLowPinned
         * false), the low end gives way: with spanLow and spanHigh both 10 this returns 9 and
         * getSpanHigh() keeps 10. With spanLowPinned true, getSpanHigh() returns 11 instead. Only
         * the returned value changes, never the field.
         */
        public double getSpanLow()
        {
            if(!spanLowPinned && spanHigh==spanLow)
                return spanHigh-1.0D;
            else
                return spanLow;
        }
        
        /**
         * The B span uses spanHighPinned the way the A span uses spanLowPinned: setValue() sets it
         * when the B low end is edited and clears it for the B high end.
         */
        public double getSpanLowB()
        {
            if(!spanHighPinned && spanHighB==spanLowB)
                return spanHighB-1.0D;
            else
                return spanLowB;
        }
        
        public double getSpanHigh()
        {
            if(spanLowPinned && spanHigh==spanLow)
                return spanLow+1.0D;
            else
                return spanHigh;
        }
        
        public double getSpanHighB()
        {
            if(spanHighPinned && spanHighB==spanLowB)
                return spanLowB+1.0D;
            else
                return spanHighB;
        }
        
        /**
         * When the zone is less than 5 wide and the high end was edited last, the low end moves to
         * 5 below it: zoneLow 98 with zoneHigh 100 returns 95. setValue() keeps zoneHigh at 5 or
         * more, so for values set there the result is never below 0.
         */
        public double getZoneLow()
        {
            if(!zoneLowPinned && zoneHigh-zoneLow<5.0D)
            {
                return zoneHigh-5.0D;
            }
            else
                return zoneLow;
        }
        
        /**
         * The B zone uses zoneHighPinned as its low-end pin, set by item 13 and cleared by item
         * 14.
         */
        public double getZoneLowB()
        {
            if(!zoneHighPinned && zoneHighB-zoneLowB<5.0D)
            {
                return zoneHighB-5.0D;
            }
            else
                return zoneLowB;
        }
        
        /**
         * With zoneLowPinned true, zoneLow 93 and zoneHigh 95, this returns 98; setValue() keeps
         * zoneLow at 95 or less, so for values set there the result stays within 100.
         */
        public double getZoneHigh()
        {
            if(zoneLowPinned && zoneHigh-zoneLow<5.0D)
            {
                return zoneLow+5.0D;
            }
            else
                return zoneHigh;
        }
        
        public double getZoneHighB()
        {
            if(zoneHighPinned && zoneHighB-zoneLowB<5.0D)
            {
                return zoneLowB+5.0D;
            }
            else
                return zoneHighB;
        }
        
        public int getBlockNumber()
        {
            return blockNumber;
        }
        
        /**
         * Passes the stored span and zone fields as they are, without the collision adjustments
         * the getters make.
         */
        public FunctionSnapshot snapshot()
        {
            FunctionSnapshot result=new FunctionSnapshot(scaleType,gridTotal,gridSpacing,spanLow,spanHigh,zoneLow,zoneHigh,spanLowB,spanHighB,zoneLowB,zoneHighB);
            
            return result;
        }
    }
    
    /**
     * The default is 5, replaced by the look-and-feel setting when either client flag is on.
     * setValue() also falls back to it for a grid total below 1, and writeBlock() compares against
     * it when deciding on the tag 2 block.
     */
    public static final int getDefaultGridTotal()
    {
        int result=5;
        
        if(ClientFlags.vtgModel||ClientFlags.vtgEmulation)
        {
            result=LookAndFeelConfig.getInt("VTG_v_grid_total",5);
        }
        
        return result;
    }
    
    /**
     * Returns true if this counter or any section changed. current is replaced by a copy of
     * pending, and the unrecognised flag from load() is cleared.
     */
    public boolean applyPending()
    {
        // Reset first, so a call with nothing pending and no section changes reports false.
        changed=false;
        
        if(pending!=null)
        {
            current=new CounterState(pending);
            pending=null;
            changed=true;
        }
        
        // The |= operator still calls applyChanges() on every section after one has reported a
        // change, so no section is left unapplied.
        for(int counter=0;counter<sections.length;counter++)
            changed|=sections[counter].applyChanges();
        
        unrecognised=false;
        
        return changed;
    }
    
    // Which end of each range was edited last; that end is kept when both ends collide.
    public boolean spanLowPinned=true;
    
    /**
     * Pin flag for the B span, read by getSpanLowB() and getSpanHighB(): set by item 11 and
     * cleared by item 12.
     */
    public boolean spanHighPinned=true;
    
    /**
     * Pin flag for the A zone: set by item 9 and cleared by item 10.
     */
    public boolean zoneLowPinned=true;
    
    /**
     * Pin flag for the B zone, read by getZoneLowB() and getZoneHighB(): set by item 13 and
     * cleared by item 14.
     */
    public boolean zoneHighPinned=true;
    
    /**
     * Set when load() meets input it cannot place. load() never resets it, so it stays set across
     * loads until applyPending() clears it.
     */
    public boolean unrecognised=false;
    
    /**
     * Reads one configuration record into current, or into one alarm section, and returns the
     * unrecognised flag. argument holds vectors of StringBuffer fields. The counter's own fields
     * come from element 1 as a run of tagged blocks, each a tag, a length and then that many
     * values, taken in the order 4, 3, 2, 1. Fields go straight into current, so an open pending
     * edit is not touched.
     */
    public boolean load(Vector argument)
    {
        int maxOffset;
        
        int itemOffset;
        
        Vector items=(Vector)argument.firstElement();
        
        // Four or more fields in the first vector mark a section record. Only type 1 in field 3 is
        // handled, with a one-based section number in field 4.
        if(items.size()>3)
        {
            if(NumberFormatter.parseInt((StringBuffer)items.elementAt(3))==1)
            {
                // A field 4 of 2 selects sections[1]; a number outside the array throws
                // ArrayIndexOutOfBoundsException.
                int channel=NumberFormatter.parseInt((StringBuffer)items.elementAt(4))-1;
                
                unrecognised|=sections[channel].decode(argument,4);
            }
            else
                unrecognised=true;
        }
        else
        {
            // A counter record is expected to be exactly two vectors; other sizes are flagged but
            // are still read from element 1.
            if(argument.size()!=2)
                unrecognised=true;
            
            items=(Vector)argument.elementAt(1);
            
            // writeBlock() writes this block number back, instead of fileBlockIndex, as long as it
            // is not 0.
            current.blockNumber=NumberFormatter.parseInt((StringBuffer)items.elementAt(1));
            
            // Fields 0 to 5 of the record are fixed, so the first tag is field 6. In every block
            // the tag is at maxOffset+1, its length at maxOffset+2 and its values from maxOffset+3
            // on.
            maxOffset=5;
            
            // Skip sub-blocks until a recognised tag is found
            while(true)
            {
                itemOffset=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+1));
                
                if(itemOffset==1||itemOffset==2||itemOffset==3||itemOffset==4)
                    break;
                
                unrecognised=true;
                
                // Skips a block with an unknown tag: with length 3 at maxOffset+2, maxOffset moves
                // on by 5, past the tag, the length and the three values.
                maxOffset+=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+2))+2;
            }
            
            boolean noKey=true;
            
            // Tag 4 holds the full description, which writeBlock() writes when it is longer than
            // 20 characters; noKey then stops the truncated copy in the tag 1 block from
            // overwriting it.
            if(itemOffset==4)
            {
                current.description=items.elementAt(maxOffset+3).toString();
                
                noKey=false;
                
                // The first pass still sees tag 4 itself and skips its block. Later blocks are
                // skipped until a tag from 1 to 3, without setting unrecognised, so a tag 4 block
                // placed after a lower tag is ignored quietly.
                while(true)
                {
                    itemOffset=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+1));
                    
                    if(itemOffset==1||itemOffset==2||itemOffset==3)
                    {
                        break;
                    }
                    
                    maxOffset+=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+2))+2;
                }
            }
            
            // Reset here, so a record without tag 3 gets its B range copied from the A range at
            // the end.
            current.extended=false;
            
            // Tag 3 holds five values: B span low and high, B zone low and high, and the B colour.
            if(itemOffset==3)
            {
                current.extended=true;
                
                current.spanLowB=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+3));
                
                current.spanHighB=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+4));
                
                current.zoneLowB=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+5));
                
                current.zoneHighB=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+6));
                
                current.colourB=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+7));
                
                while(true)
                {
                    itemOffset=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+1));
                    
                    if(itemOffset==1||itemOffset==2)
                    {
                        break;
                    }
                    
                    maxOffset+=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+2))+2;
                }
            }
            
            // Tag 2 holds scale type, grid total and grid spacing. Without it, these keep whatever
            // current already had.
            if(itemOffset==2)
            {
                current.scaleType=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+3));
                
                current.gridTotal=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+4));
                
                current.gridSpacing=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+5));
                
                // Unlike the tag 3 and tag 4 branches, this one steps past its block before the
                // search loop, so the loop starts at the next tag.
                maxOffset+=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+2))+2;
                
                while(true)
                {
                    itemOffset=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+1));
                    
                    if(itemOffset==1)
                    {
                        break;
                    }
                    
                    maxOffset+=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+2))+2;
                }
            }
            
            // In the tag 1 block, fields +3 and +4 hold the reference string and the index that
            // writeBlock() writes, and are not read. enabled is true only when its field starts
            // with '1'.
            current.enabled=(((StringBuffer)items.elementAt(maxOffset+5)).charAt(0)=='1');
            
            current.value=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+6));
            
            current.spanLow=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+7));
            
            current.spanHigh=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+8));
            
            current.zoneLow=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+9));
            
            current.zoneHigh=NumberFormatter.parseDouble((StringBuffer)items.elementAt(maxOffset+10));
            
            current.pvFormat=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+11));
            
            current.colourA=NumberFormatter.parseInt((StringBuffer)items.elementAt(maxOffset+12));
            
            current.units=items.elementAt(maxOffset+13).toString();
            
            // Without tag 4, the tag 1 description is the only one, and it is at most 20
            // characters when written by writeBlock().
            if(noKey)
            {
                current.description=items.elementAt(maxOffset+14).toString();
            }
            
            // A counter without a B range mirrors the A range and colour, so turning extended on
            // later in the editor starts from the A values.
            if(!current.extended)
            {
                current.spanLowB=current.spanLow;
                
                current.spanHighB=current.spanHigh;
                
                current.zoneLowB=current.zoneLow;
                
                current.zoneHighB=current.zoneHigh;
                
                current.colourB=current.colourA;
            }
        }
        
        if(unrecognised)
            System.out.println(new StringBuffer().append("CounterData ").append(index).append(" unrecognised").toString());
        
        return unrecognised;
    }
    
    /**
     * Only the first online retain() creates the two shared items. Every call, online or not,
     * opens a session on each section, and release() reverses both steps.
     */
    public final void retain()
    {
        if(!ClientFlags.offlineMode)
        {
            if(users++==0)
            {
                pointValueItem=new PointValueItem();
                
                alarmStore=new PointValueItem();
            }
        }
        
        for(int counter=0;counter<sections.length;counter++)
            sections[counter].acquireSession();
    }
    
    /**
     * Rebuilds sections to the count now held in option 186. Existing sections keep their
     * positions and are reloaded, and new AlarmBlocks fill any extra positions. When the count
     * shrinks, copying stops with an ArrayIndexOutOfBoundsException at the first index past the
     * new array; it is caught and the trailing sections are dropped. The finally block installs
     * the new array in every case.
     */
    public void resizeSections()
        throws SectionDatabaseException
    {
        AlarmBlock[] newSections=new AlarmBlock[((Integer)host.getValue(186)).intValue()];
        
        try
        {
            InstrumentConfig layoutDescriptor=(InstrumentConfig)host.getDatabase().getCurrentDescriptor();
            
            // The selection is checked against the count in the current descriptor's options
            // section, and falls back to the first section when it would point past the end.
            if(selectedSection>=((Integer)layoutDescriptor.optionsSection.getValue(186)).intValue())
                selectedSection=0;
            
            for(int counter=0;counter<sections.length;counter++)
            {
                newSections[counter]=sections[counter];
                
                newSections[counter].reload(false);
            }
            
            // Runs only when the count grew; each new section is numbered by its position.
            for(int counter=sections.length;counter<newSections.length;counter++)
                newSections[counter]=new AlarmBlock(counter,host,database);
        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
        }
        finally
        {
            sections=newSections;
        }
    }
    
    /**
     * Builds the applied state and the sections from options. index and displayNumber are set
     * before current is created, because the CounterState constructor and field initialisers read
     * them.
     */
    public CounterData(int channelIndex,OptionsSection options,SectionDatabase dataSource)
    {
        host=options;
        
        database=dataSource;
        
        int sectionCount=((Integer)host.getValue(186)).intValue();
        
        this.index=channelIndex;
        
        // numberFormat is shared, and writeBlock() leaves it at 2 digits, so it is set back to 3
        // here before padding.
        CounterData.numberFormat.setMinimumIntegerDigits(3);
        
        paddedIndex=CounterData.numberFormat.format(channelIndex);
        
        displayNumber=Integer.toString(channelIndex+1);
        
        current=new CounterState();
        
        sections=new AlarmBlock[sectionCount];
        
        for(int counter=0;counter<sectionCount;counter++)
            sections[counter]=new AlarmBlock(counter,options,dataSource);
    }
    
    /**
     * True when any counter field differs between pending and current, as isFieldChanged()
     * compares them, or when any section reports a modification. It stops at the first hit.
     */
    public boolean hasChanges()
    {
        for(int field=0;field<22;field++)
        {
            if(isFieldChanged(field))
                return true;
        }
        
        for(int counter=0;counter<sections.length;counter++)
        {
            AlarmBlock block=sections[counter];
            
            if(block.isModified())
                return true;
        }
        
        return false;
    }
    
    /**
     * Compares one counter field, 0 to 21, of pending against current. With no pending edit, every
     * field counts as unchanged and the index is not checked. Items 1, 4 and 21 never count as
     * changes.
     */
    private boolean isFieldChanged(int index)
    {
        boolean changed=false;
        
        if(pending!=null)
            switch(index)
            {
                case 0x0:
                    changed=current.enabled!=pending.enabled;
                    break;
                
                case 0x1:
                    changed=false;
                    break;
                
                case 0x2:
                    changed=!current.units.equals(pending.units);
                    break;
                
                case 0x3:
                    changed=current.value!=pending.value;
                    break;
                
                case 0x4:
                    changed=false;
                    break;
                
                case 0x5:
                    changed=!current.description.equals(pending.description);
                    break;
                
                case 0x6:
                    changed=current.extended!=pending.extended;
                    break;
                
                // Ranges are compared after the collision rule, so stored ends that differ can
                // still compare equal. Current 9 to 10, and pending 10 to 10 with spanLowPinned
                // false, both give a low end of 9.
                case 0x7:
                    changed=current.getSpanLow()!=pending.getSpanLow();
                    
                    break;
                
                case 0x8:
                    changed=current.getSpanHigh()!=pending.getSpanHigh();
                    
                    break;
                
                case 0x9:
                    changed=current.getZoneLow()!=pending.getZoneLow();
                    
                    break;
                
                case 0xa:
                    changed=current.getZoneHigh()!=pending.getZoneHigh();
                    
                    break;
                
                case 0xb:
                    changed=current.getSpanLowB()!=pending.getSpanLowB();
                    
                    break;
                
                case 0xc:
                    changed=current.getSpanHighB()!=pending.getSpanHighB();
                    
                    break;
                
                case 0xd:
                    changed=current.getZoneLowB()!=pending.getZoneLowB();
                    
                    break;
                
                case 0xe:
                    changed=current.getZoneHighB()!=pending.getZoneHighB();
                    
                    break;
                
                case 0xf:
                    changed=current.scaleType!=pending.scaleType;
                    
                    break;
                
                case 0x10:
                    changed=current.gridTotal!=pending.gridTotal;
                    
                    break;
                
                case 0x11:
                    changed=current.gridSpacing!=pending.gridSpacing;
                    
                    break;
                
                case 0x12:
                    changed=current.pvFormat!=pending.pvFormat;
                    
                    break;
                
                case 0x13:
                    changed=current.colourA!=pending.colourA;
                    
                    break;
                
                case 0x14:
                    changed=current.colourB!=pending.colourB;
                    
                    break;
                
                case 0x15:
                    changed=false;
                    break;
                
                // Reached only when an edit is open; the callers loop from 0 to 21.
                default:
                    throw new ArrayIndexOutOfBoundsException();
            }
        return changed;
    }
    
    /**
     * For each changed counter field whose cell is not at Priority.HIGH, logs the number, ')', the
     * description, the field text, the localized 'was' word and the old value taken from current.
     * Each section then gets the same prefix with its selector text, the new units and format
     * (pending if open) and the old ones (current). Must run before applyPending(), which drops
     * pending and makes every field compare equal.
     */
    public void writeAuditTrail(AuditTrailLog logger)
        throws SectionDatabaseException
    {
        StringBuffer auditText=new StringBuffer();
        
        auditText.setLength(0);
        
        auditText.append(index+1);
        
        auditText.append(')');
        
        auditText.append(current.description);
        
        auditText.append(' ');
        
        // Every log line is built by truncating back to this length and appending, so the number
        // and description prefix is written only once.
        int baseOffset=auditText.length();
        
        for(int field=0;field<22;field++)
        {
            if(isFieldChanged(field))
            {
                ViewCell item=createItem(field);
                
                if(item.getAccess()!=Priority.HIGH)
                {
                    auditText.setLength(baseOffset);
                    
                    auditText.append(item);
                    
                    auditText.append(' ');
                    
                    auditText.append(ResourceCache.getString("auditTrailWasKey"));
                    
                    auditText.append(' ');
                    
                    // The old value is read from current, while the field text from createItem()
                    // comes from pending.
                    Object value=getValueFrom(field,current);
                    
                    if(value instanceof Boolean)
                    {
                        auditText.append(((Boolean)value).booleanValue()?ResourceCache.getString("trueKeyText"):ResourceCache.getString("falseKeyText"));
                    }
                    else
                        auditText.append(value);
                    
                    logger.logObject(auditText);
                }
            }
        }
        
        CounterState currentState;
        
        if(pending==null)
            currentState=current;
        else
            currentState=pending;
        
        int oldSection=selectedSection;
        
        try
        {
            // selectedSection is stepped through every section because createItem(21) builds the
            // selector cell from it. The finally block restores the previous selection even if a
            // section throws.
            for(selectedSection=0;selectedSection<sections.length;selectedSection++)
            {
                auditText.setLength(baseOffset);
                
                auditText.append(createItem(21));
                
                sections[selectedSection].appendAuditTrail(logger,auditText,currentState.units,currentState.pvFormat,current.units,current.pvFormat);
            }
        }
        finally
        {
            selectedSection=oldSection;
        }
    }
    
    /**
     * Builds the editor cell for one item from pending when an edit is open, otherwise from
     * current. Access starts at OFF and is raised by the rules below. After the MEDIUM rules only
     * HIGH is ever assigned, so any HIGH rule wins. writeTo() exports the cells that stay at
     * MEDIUM or OFF.
     */
    public ViewCell createItem(int item)
        throws SectionDatabaseException
    {
        CounterState counterState;
        
        if(pending==null)
            counterState=current;
        else
            counterState=pending;
        
        Priority access=Priority.OFF;
        
        // Counters whose index is at or past option 94 of host are at least MEDIUM, except for the
        // section selector; an option 94 of 4 affects index 4 and up.
        int storedValue=((Integer)host.getValue(94)).intValue();
        
        if((index>=storedValue)&&(item!=21))
            access=Priority.MEDIUM;
        
        if(item<22)
        {
            // Item 1 is at least MEDIUM for every counter.
            if(item==1)
                access=Priority.MEDIUM;
            
            // Reads current, not the edited state, so the preset button follows the applied
            // enabled setting.
            if((!current.enabled)&&(item==4))
                access=Priority.HIGH;
            
            if(ClientFlags.offlineMode&&((item==1)||(item==4)))
            {
                access=Priority.HIGH;
            }
            
            // When flag 15 is off, flags 8 and 3 decide a general lock. With both on, all items
            // but 1, 3, 4 and 21 are HIGH. With flag 8 on and flag 3 off, item 21 is HIGH as well.
            // With flag 8 off, all items but 1 and 21 are HIGH.
            if(!((Boolean)database.getDataValue(1,15)).booleanValue())
            {
                if(((Boolean)database.getDataValue(1,8)).booleanValue())
                {
                    if(((Boolean)database.getDataValue(1,3)).booleanValue())
                    {
                        if((item!=21)&&(item!=1)&&(item!=3)&&(item!=4)&&(item<22))
                            access=Priority.HIGH;
                    }
                    else if((item!=1)&&(item!=3)&&(item!=4))
                    {
                        access=Priority.HIGH;
                    }
                }
                else
                {
                    if((item!=21)&&(item!=1)&&(item<22))
                        access=Priority.HIGH;
                }
            }
            
            // A disabled counter, as edited, leaves only the enable checkbox and the section
            // selector open.
            if(!counterState.enabled)
            {
                if((item!=0)&&(item!=21)&&(item<22))
                {
                    access=Priority.HIGH;
                }
            }
            
            String keyText;
            
            keyText=ResourceCache.getString(ENUM_CSDB_CounterDataItem.keyText(item));
            
            switch(item)
            {
                case 0x0:
                    return ViewCell.create(getValue(item),keyText,access,ViewKind.CHECKBOX,isFieldChanged(item),1);
                
                case 0x1:
                    // Item 1 shows the live value. The cell starts empty and, online, is attached
                    // to the shared pointValueItem after selecting this counter; the item is
                    // created here when retain() has not done so.
                    ViewCell cell=ViewCell.create("",keyText,access,ViewKind.TEXT,isFieldChanged(item),counterState.units,10);
                    
                    if(!ClientFlags.offlineMode)
                    {
                        if(pointValueItem==null)
                        {
                            pointValueItem=new PointValueItem();
                        }
                        
                        pointValueItem.select(index,3);
                        
                        cell.attachTo(pointValueItem,0);
                    }
                    
                    return cell;
                
                case 0x2:
                    return ViewCell.create(counterState.units,keyText,access,ViewKind.TEXT,isFieldChanged(item),5);
                
                case 0x3:
                    return ViewCell.create(new Double(counterState.value),keyText,access,ViewKind.NUMBER,isFieldChanged(item),counterState.units,10);
                
                case 0x4:
                    // Item 4 is a button whose value is always FALSE; pressing it is handled in
                    // setValue().
                    cell=ViewCell.create(Boolean.FALSE,keyText,access,ViewKind.BUTTON,isFieldChanged(item),1);
                    
                    if(!ClientFlags.offlineMode)
                    {
                        if(alarmStore==null)
                        {
                            alarmStore=new PointValueItem();
                        }
                        
                        alarmStore.select(index,3);
                    }
                    
                    return cell;
                
                case 0x5:
                    // The description cell is edited on one unwrapped line, unlike other long text cells.
                    cell=ViewCell.create(counterState.description,keyText,access,ViewKind.TEXT,isFieldChanged(item),30);
                    
                    cell.getDescriptor().wrap = false;
                    
                    return cell;
                
                case 0x6:
                    // An option 229 of 0 locks the extended checkbox, whatever the other rules
                    // decided.
                    int enableState=((Integer)host.getValue(229)).intValue();
                    
                    if(enableState==0)
                        access=Priority.HIGH;
                    
                    return ViewCell.create(counterState.extended?Boolean.TRUE:Boolean.FALSE,ResourceCache.getString(ENUM_CSDB_CounterDataItem.keyText(item)),access,ViewKind.CHECKBOX,isFieldChanged(item),1);
                
                case 0x7:
                    if(counterState.extended)
                    {
                        // With the B range on, the A range items switch to their A labels; items 7
                        // to 10 and 19 all do this.
                        keyText=ResourceCache.getString("ENUM_counterSpanLowAItem");
                    }
                    
                    return ViewCell.create(new Double(counterState.getSpanLow()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),counterState.units,10);
                
                case 0x8:
                    if(counterState.extended)
                    {
                        keyText=ResourceCache.getString("ENUM_counterSpanHighAItem");
                    }
                    
                    return ViewCell.create(new Double(counterState.getSpanHigh()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),counterState.units,10);
                
                case 0x9:
                    if(counterState.extended)
                    {
                        keyText=ResourceCache.getString("ENUM_counterZoneLowAItem");
                    }
                    
                    return ViewCell.create(new Double(counterState.getZoneLow()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),ResourceCache.getString("percentKey"),10);
                
                case 0xa:
                    if(counterState.extended)
                    {
                        keyText=ResourceCache.getString("ENUM_counterZoneHighAItem");
                    }
                    
                    return ViewCell.create(new Double(counterState.getZoneHigh()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),ResourceCache.getString("percentKey"),10);
                
                // The B items are locked while extended is off; items 12 to 14 and 20 do the same.
                case 0xb:
                    if(!counterState.extended)
                        access=Priority.HIGH;
                    
                    return ViewCell.create(new Double(counterState.getSpanLowB()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),counterState.units,10);
                
                case 0xc:
                    if(!counterState.extended)
                        access=Priority.HIGH;
                    
                    return ViewCell.create(new Double(counterState.getSpanHighB()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),counterState.units,10);
                
                case 0xd:
                    if(!counterState.extended)
                        access=Priority.HIGH;
                    
                    return ViewCell.create(new Double(counterState.getZoneLowB()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),ResourceCache.getString("percentKey"),10);
                
                case 0xe:
                    if(!counterState.extended)
                        access=Priority.HIGH;
                    
                    return ViewCell.create(new Double(counterState.getZoneHighB()),keyText,access,ViewKind.NUMBER,isFieldChanged(item),ResourceCache.getString("percentKey"),10);
                
                case 0xf:
                    ItemList scales=ENUM_ScaleType.getList();
                    
                    scales.selectByValue(counterState.scaleType);
                    
                    // List positions 2 and 3 are shown but cannot be chosen.
                    scales.getItem(2).setEnabled(false);
                    
                    scales.getItem(3).setEnabled(false);
                    
                    return ViewCell.create(scales,ResourceCache.getString(ENUM_CSDB_CounterDataItem.keyText(item)),access,ViewKind.LIST,isFieldChanged(item),1);
                
                case 0x10:
                case 0x11:
                    // Grid total and spacing can be edited only with scale type 1; item 17 shows
                    // the spacing and item 16 the total.
                    if(counterState.scaleType!=1)
                        access=Priority.HIGH;
                    
                    int value=((item==17)?counterState.gridSpacing:counterState.gridTotal);
                    
                    return ViewCell.create(new Integer(value),ResourceCache.getString(ENUM_CSDB_CounterDataItem.keyText(item)),access,ViewKind.NUMBER,isFieldChanged(item),2);
                
                case 0x12:
                    ItemList formatList=ENUM_PvFormat.getList();
                    
                    formatList.selectByValue(counterState.pvFormat);
                    
                    // The format list is always HIGH, whatever the rules above decided, so
                    // writeTo() never exports it.
                    return ViewCell.create(formatList,keyText,Priority.HIGH,ViewKind.LIST,isFieldChanged(item),1);
                
                case 0x13:
                    if(counterState.extended)
                    {
                        keyText=ResourceCache.getString("ENUM_counterColourAItem");
                    }
                    
                    return ViewCell.create(new Integer(counterState.colourA),keyText,access,ViewKind.COLOUR,isFieldChanged(item),3);
                
                case 0x14:
                    if(!counterState.extended)
                        access=Priority.HIGH;
                    
                    return ViewCell.create(new Integer(counterState.colourB),keyText,access,ViewKind.COLOUR,isFieldChanged(item),3);
                
                case 0x15:
                    // The selector lists 1 to the section count with the current selection shown
                    // one-based, and it never reports a change.
                    return ViewCell.create(new FixedEnumList(1,sections.length,selectedSection+1),keyText,access,ViewKind.LIST,false,1);
                
                default:
                    break;
            }
        }
        else
        {
            // Section items get only the option 94 access level, not the counter rules above,
            // together with the counter's units and format.
            return sections[selectedSection].makeItem(item-22,access,counterState.units,counterState.pvFormat);
        }
        // Every item from 0 to 21 returns from the switch, so only a negative item reaches this
        // point.
        throw new SectionDatabaseException(4);
    }
    
    /**
     * Value of an item, taken from pending when an edit is open and from current otherwise.
     */
    public Object getValue(int item)
        throws SectionDatabaseException
    {
        CounterState counterState;
        
        if(pending==null)
            counterState=current;
        else
            counterState=pending;
        
        return getValueFrom(item,counterState);
    }
    
    /**
     * Maps an item to a boxed value from source. Items 15 and 18 return newly built lists with the
     * stored value selected, and the range items go through the collision getters.
     */
    public Object getValueFrom(int item,CounterState source)
        throws SectionDatabaseException
    {
        Object retval;
        
        switch(item)
        {
            case 0x0:
                retval=source.enabled?Boolean.TRUE:Boolean.FALSE;
                
                break;
            
            // Items 1 and 4 have no stored value, so fixed placeholders are returned.
            case 0x1:
                retval=new Double(0.0D);
                break;
            
            case 0x2:
                retval=source.units;
                break;
            
            case 0x3:
                retval=new Double(source.value);
                break;
            
            case 0x4:
                retval=Boolean.FALSE;
                break;
            
            case 0x5:
                retval=source.description;
                break;
            
            case 0x6:
                retval=source.extended?Boolean.TRUE:Boolean.FALSE;
                
                break;
            
            case 0x7:
                retval=new Double(source.getSpanLow());
                break;
            
            case 0x8:
                retval=new Double(source.getSpanHigh());
                break;
            
            case 0x9:
                retval=new Double(source.getZoneLow());
                break;
            
            case 0xa:
                retval=new Double(source.getZoneHigh());
                break;
            
            case 0xb:
                retval=new Double(source.getSpanLowB());
                break;
            
            case 0xc:
                retval=new Double(source.getSpanHighB());
                break;
            
            case 0xd:
                retval=new Double(source.getZoneLowB());
                break;
            
            case 0xe:
                retval=new Double(source.getZoneHighB());
                break;
            
            case 0xf:
                ItemList scales=ENUM_ScaleType.getList();
                
                scales.selectByValue(source.scaleType);
                
                retval=scales;
                break;
            
            case 0x10:
                retval=new Integer(source.gridTotal);
                break;
            
            case 0x11:
                retval=new Integer(source.gridSpacing);
                break;
            
            case 0x12:
                ItemList formatList=ENUM_PvFormat.getList();
                
                formatList.selectByValue(source.pvFormat);
                
                retval=formatList;
                break;
            
            case 0x13:
                retval=new Integer(source.colourA);
                break;
            
            case 0x14:
                retval=new Integer(source.colourB);
                break;
            
            // Zero-based, unlike the one-based list that createItem(21) shows; setValue() for item
            // 21 accepts either an Integer or a list.
            case 0x15:
                retval=new Integer(selectedSection);
                break;
            
            // Items 22 and up read the selected section, not source.
            default:
                retval=sections[selectedSection].getValue(item-22);
                break;
        }
        return retval;
    }
    
    /**
     * Uses the same item split as the rest of the class: items below 22 use the counter
     * enumeration, and higher items use the section's own keys with 22 subtracted.
     */
    public static final String keyTextFor(int item)
    {
        String keyText;
        
        if(item<22)
            keyText=ENUM_CSDB_CounterDataItem.keyText(item);
        else
            keyText=AlarmBlock.keyText(item-22);
        
        return keyText;
    }
    
    /**
     * Reverses retain(). Online, the user count goes down, and at 0 or below both shared items are
     * killed and the count is set to 0, so an extra release() cannot leave it negative. Nothing is
     * counted when pointValueItem is already null. Section sessions are released in every case.
     */
    public final void release()
    {
        if(pointValueItem!=null)
        {
            if(!ClientFlags.offlineMode)
            {
                if(--CounterData.users<=0)
                {
                    if(pointValueItem!=null)
                    {
                        pointValueItem.kill();
                        pointValueItem=null;
                    }
                    
                    if(alarmStore!=null)
                    {
                        alarmStore.kill();
                        alarmStore=null;
                    }
                    
                    CounterData.users=0;
                }
            }
        }
        
        for(int counter=0;counter<sections.length;counter++)
            sections[counter].releaseSession();
    }
    
    /**
     * Drops the open edit on the counter and on every section; the pin flags keep their last
     * values.
     */
    public void clearPending()
    {
        pending=null;
        
        for(int counter=0;counter<sections.length;counter++)
            sections[counter].clearPending();
    }
    
    /**
     * Records an edit to one item into pending, which is created as a copy of current on first
     * use. Items 1 and 4 never create pending, and item 21 only moves the selection. Zone low ends
     * are clamped to 0 through 95, zone high ends to 5 through 100, grid total to 1 through 20
     * with values below 1 replaced by the default, and grid spacing to 1 through 20. Span values
     * are not limited.
     */
    public void setValue(Object value,int item)
        throws SectionDatabaseException
    {
        if(item==1)
            return;
        
        // Item 4 is the preset action. Online, a signature dialog is shown with the current
        // description, and only result 4 writes TRUE to the shared alarmStore. A
        // LocalizedException from the dialog is ignored, and nothing is written.
        if(item==4)
        {
            if(!ClientFlags.offlineMode)
            {
                try
                {
                    Object[] arrayKey=new Object[1];
                    arrayKey[0]=current.description;
                    String keyText=ResourceCache.getString("SignCounterPreset");
                    keyText=MessageFormatter.format(keyText,arrayKey);
                    
                    int result=SecuritySettings.showValueDialog(keyText,"0",null);
                    
                    if(result==4)
                    {
                        alarmStore.setValue(1,Boolean.TRUE);
                    }
                }
                catch(LocalizedException ex)
                {
                }
            }
            
            return;
        }
        
        // Section items at 22 and above also open pending here, so applyPending() reports a change
        // even when the counter copy equals current.
        if(pending==null&&item!=21)
        {
            pending=new CounterState(current);
        }
        
        switch(item)
        {
            case 0x0:
                pending.enabled=((Boolean)value).booleanValue();
                
                // Changing the enabled flag resets changeCount in the pending copy.
                pending.changeCount=0;
                
                break;
            
            case 0x2:
                pending.units=(String)value;
                break;
            
            case 0x3:
                pending.value=((Double)value).doubleValue();
                break;
            
            case 0x5:
                pending.description=(String)value;
                break;
            
            case 0x6:
                pending.extended=((Boolean)value).booleanValue();
                
                break;
            
            case 0x7:
                // Editing an end pins it: on a later collision this value is kept and the other
                // end moves, as the getters show.
                spanLowPinned=true;
                
                pending.spanLow=((Double)value).doubleValue();
                
                break;
            
            case 0x8:
                // Editing the high end unpins the low end, so getSpanLow() gives way on a
                // collision.
                spanLowPinned=false;
                
                pending.spanHigh=((Double)value).doubleValue();
                
                break;
            
            case 0x9:
                pending.zoneLow=((Double)value).doubleValue();
                
                // For example, 97 is stored as 95, leaving room for the 5-wide minimum below 100,
                // and -3 becomes 0.
                if(pending.zoneLow<0.0D)
                    pending.zoneLow=0.0D;
                else if(pending.zoneLow>95.0D)
                    pending.zoneLow=95.0D;
                
                zoneLowPinned=true;
                
                break;
            
            case 0xa:
                pending.zoneHigh=((Double)value).doubleValue();
                
                if(pending.zoneHigh>100.0D)
                    pending.zoneHigh=100.0D;
                else if(pending.zoneHigh<5.0D)
                    pending.zoneHigh=5.0D;
                
                // zoneLowPinned is the A zone's only pin; false here makes getZoneLow() move
                // instead of getZoneHigh().
                zoneLowPinned=false;
                
                break;
            
            case 0xb:
                // The B range pins, spanHighPinned and zoneHighPinned, take the roles that
                // spanLowPinned and zoneLowPinned have for the A range.
                spanHighPinned=true;
                
                pending.spanLowB=((Double)value).doubleValue();
                
                break;
            
            case 0xc:
                spanHighPinned=false;
                
                pending.spanHighB=((Double)value).doubleValue();
                
                break;
            
            case 0xd:
                pending.zoneLowB=((Double)value).doubleValue();
                
                if(pending.zoneLowB<0.0D)
                    pending.zoneLowB=0.0D;
                else if(pending.zoneLowB>95.0D)
                    pending.zoneLowB=95.0D;
                
                zoneHighPinned=true;
                
                break;
            
            case 0xe:
                pending.zoneHighB=((Double)value).doubleValue();
                
                if(pending.zoneHighB>100.0D)
                    pending.zoneHighB=100.0D;
                else if(pending.zoneHighB<5.0D)
                    pending.zoneHighB=5.0D;
                
                zoneHighPinned=false;
                
                break;
            
            case 0xf:
                ItemList scales=(ItemList)value;
                
                pending.scaleType=scales.getSelectedValue();
                
                break;
            
            case 0x10:
                pending.gridTotal=((Integer)value).intValue();
                
                // For example, 0 becomes the default total (5 unless the look-and-feel setting
                // applies), and 25 becomes 20.
                if(pending.gridTotal<1)
                    pending.gridTotal=CounterData.getDefaultGridTotal();
                else if(pending.gridTotal>20)
                    pending.gridTotal=20;
                
                break;
            
            case 0x11:
                pending.gridSpacing=((Integer)value).intValue();
                
                if(pending.gridSpacing<1)
                    pending.gridSpacing=1;
                else if(pending.gridSpacing>20)
                    pending.gridSpacing=20;
                
                break;
            
            case 0x12:
                ItemList formatList=(ItemList)value;
                
                pending.pvFormat=formatList.getSelectedValue();
                
                break;
            
            case 0x13:
                pending.colourA=((Integer)value).intValue();
                
                break;
            
            case 0x14:
                pending.colourB=((Integer)value).intValue();
                
                break;
            
            // Both forms are taken as zero-based, and neither is checked against the section
            // count.
            case 0x15:
                if(value instanceof ItemList)
                    selectedSection=((ItemList)value).getSelectedIndex();
                else
                    selectedSection=((Integer)value).intValue();
                
                break;
            
            // Items 22 and up go to the selected section with 22 subtracted.
            default:
                sections[selectedSection].setValue(value,item-22);
                
                break;
        }
    }
    
    /**
     * Block number of the state that createItem() would show.
     */
    public int getTargetIndex()
    {
        int result;
        
        if(pending!=null)
            result=pending.getBlockNumber();
        else
            result=current.getBlockNumber();
        
        return result;
    }
    
    /**
     * Grid and range values of the pending state when an edit is open, otherwise of current, as
     * stored.
     */
    public FunctionSnapshot getRange()
    {
        FunctionSnapshot result;
        
        if(pending!=null)
            result=pending.snapshot();
        else
            result=current.snapshot();
        
        return result;
    }
    
    /**
     * Shared by every counter and used for 3-digit indexes in the constructor and 2-digit section
     * numbers in writeBlock(); each of them sets the digit count before formatting.
     */
    public static final NumberFormat numberFormat=NumberFormat.getInstance(Locale.US);
    
    /**
     * Writes current, not pending, as one counter block followed by each section's blocks, so an
     * edit has to be applied before it is written. After the header come BLOCK, the block number
     * and the counter names, then the optional tag 4, 3 and 2 blocks, then the tag 1 block of
     * twelve values that load() reads.
     */
    public void writeBlock(ConfigWriter writer,String[] segments,int fileBlockIndex,String totalsBlockName)
        throws IOException
    {
        // With index 7 this is COUNT007. paddedIndex is the 3-digit field here, while the loop
        // below shadows it with a 2-digit section number.
        String totalisersBlockName=new StringBuffer().append("COUNT").append(paddedIndex).toString();
        
        writer.writeHeader(segments);
        
        writer.writeField("BLOCK");
        
        // A block number of 0, as after construction or applyPending(), is replaced by
        // fileBlockIndex and kept in current for later writes.
        if(current.blockNumber==0)
        {
            current.blockNumber=fileBlockIndex;
        }
        
        writer.writeField(current.blockNumber);
        
        writer.writeField(new StringBuffer().append("#COUNTERS-").append(paddedIndex).toString());
        
        writer.writeField(totalisersBlockName);
        
        writer.writeField("G");
        
        writer.writeField("COUNTER");
        
        String shortDescription=current.description;
        
        // A description over 20 characters goes out whole in a tag 4 block of length 1, and only
        // its first 20 characters go into the tag 1 block; a 25-character description writes 25
        // characters there and 20 here.
        if(shortDescription.length()>20)
        {
            writer.writeField("4");
            
            writer.writeField("1");
            
            writer.writeField(shortDescription);
            
            shortDescription=shortDescription.substring(0,20);
        }
        
        // Tag 3, length 5: the B span, the B zone and the B colour, with the range values passing
        // through the collision getters.
        if(current.extended)
        {
            writer.writeField("3");
            
            writer.writeField(5);
            
            writer.writeField(current.getSpanLowB());
            
            writer.writeField(current.getSpanHighB());
            
            writer.writeField(current.getZoneLowB());
            
            writer.writeField(current.getZoneHighB());
            
            writer.writeField(current.colourB);
        }
        
        String alarmBlocks=Integer.toString(1);
        
        String alarmBlockCount=Integer.toString(12);
        
        int pvFormat=current.pvFormat;
        
        // The tag 2 block of length 3 is written only when a scale or grid setting differs from
        // its default; without it, load() leaves these fields as they are.
        if(current.scaleType!=1||current.gridTotal!=getDefaultGridTotal()||current.gridSpacing!=1)
        {
            writer.writeField("2");
            
            writer.writeField("3");
            
            writer.writeField(current.scaleType);
            
            writer.writeField(current.gridTotal);
            
            writer.writeField(current.gridSpacing);
        }
        
        // Tag 1 with length 12 covers the twelve values from the reference string to the short
        // description.
        writer.writeField(alarmBlocks);
        
        writer.writeField(alarmBlockCount);
        
        writer.writeField(new StringBuffer().append("#CH+MATHS+TOTALISERS+").append(index).toString());
        
        writer.writeField(index);
        
        writer.writeField(current.enabled);
        
        writer.writeField(current.value);
        
        writer.writeField(current.getSpanLow());
        
        writer.writeField(current.getSpanHigh());
        
        writer.writeField(current.getZoneLow());
        
        writer.writeField(current.getZoneHigh());
        
        writer.writeField(current.pvFormat);
        
        writer.writeField(current.colourA);
        
        writer.writeField(current.units);
        
        writer.writeField(shortDescription);
        
        writer.endBlock();
        
        // Element 0 is a pattern, and elements 1 to 3 stay the same for every section. Element 4
        // is set per section below to the one-based section number followed by ']'.
        String[] alarmReference=new String[5];
        
        alarmReference[0]="[COUNTER_{1}_ALARM_{3}";
        alarmReference[1]=totalsBlockName;
        alarmReference[2]=displayNumber;
        alarmReference[3]=Integer.toString(1);
        
        String totalisersRoot=new StringBuffer().append("AC").append(paddedIndex).append("_").toString();
        
        String alarmRootPartial=new StringBuffer().append("#(CH+MATHS+TOTALISERS+").append(paddedIndex).append(")*AC+").toString();
        
        String alarmRootFinal=new StringBuffer().append("#(COUNTERS-").append(paddedIndex).append(")&(AC-").toString();
        
        InstrumentConfig systemDescriptor=(InstrumentConfig)host.getDatabase().getCurrentDescriptor();
        
        for(int sectionIndex=0;sectionIndex<sections.length;sectionIndex++)
        {
            // For index 7 and section 3 this gives partialRootName AC007_03, partialAlarmReference
            // #(CH+MATHS+TOTALISERS+007)*AC+03 and finalAlarmReference #(COUNTERS-007)&(AC-3),
            // where the last uses an unpadded section number.
            CounterData.numberFormat.setMinimumIntegerDigits(2);
            
            String paddedIndex=CounterData.numberFormat.format(sectionIndex);
            
            alarmReference[4]=new StringBuffer().append(Integer.toString(sectionIndex+1)).append("]").toString();
            
            String partialRootName=new StringBuffer().append(totalisersRoot).append(CounterData.numberFormat.format(sectionIndex)).toString();
            
            String partialAlarmReference=new StringBuffer().append(alarmRootPartial).append(paddedIndex).toString();
            
            String finalAlarmReference=new StringBuffer().append(alarmRootFinal).append(Integer.toString(sectionIndex)).append(")").toString();
            
            // Sum of the descriptor's channel, maths and totaliser counts plus this counter's
            // index; with counts of 16, 8 and 4 and index 2 it is 30.
            int highestUsedBlock=(systemDescriptor.channelCount+systemDescriptor.mathsCount+systemDescriptor.totalizerCount)+index;
            
            sections[sectionIndex].writeConfig(writer,alarmReference,highestUsedBlock,partialRootName,partialAlarmReference,finalAlarmReference,fileBlockIndex);
        }
    }
    
    /**
     * Exports the counter as text lines ending in CR LF. Fields 0 to 20, except 1 and 4, are
     * written only when their cell is at MEDIUM or OFF. Then each section gets a blank line, its
     * selector cell under the same rule, and the section's own export with the counter's units.
     */
    public void writeTo(Writer target)
        throws IOException,SectionDatabaseException
    {
        for(int field=0;field<21;field++)
        {
            switch(field)
            {
                case 0x1:
                case 0x4:
                    break;
                
                default:
                    ViewCell cell=createItem(field);
                    
                    Priority access=cell.getAccess();
                    
                    if((access==Priority.MEDIUM)||(access==Priority.OFF))
                    {
                        cell.writeTo(target);
                        
                        target.write("\r\n");
                    }
                    
                    // Each cell is handed back through ViewCell.recycle() once written, and is not
                    // used afterwards.
                    ViewCell.recycle(cell);
            }
        }
        
        int oldSection=selectedSection;
        
        // The selection is stepped as in writeAuditTrail(), so createItem(21) and the section
        // export refer to each section in turn; it is restored after the loop.
        for(selectedSection=0;selectedSection<sections.length;selectedSection++)
        {
            target.write("\r\n");
            
            ViewCell cell=createItem(21);
            
            Priority access=cell.getAccess();
            
            if(access==Priority.MEDIUM||access==Priority.OFF)
            {
                cell.writeTo(target);
                
                target.write("\r\n");
            }
            
            ViewCell.recycle(cell);
            
            // The units come from getValue(2), so an open edit's units are used.
            sections[selectedSection].exportTo(target,(String)getValue(2),0);
        }
        
        selectedSection=oldSection;
    }
    
    /**
     * No bounds check is made; item 21 and items 22 and above later index sections with this
     * value.
     */
    public void selectSection(int index)
    {
        selectedSection=index;
    }
    
    /**
     * Adds each section's summary to results under the same prefix: the localized counters label
     * followed by the one-based counter number, such as "(8)" for index 7.
     */
    public void search(int mask,int pattern,StringBuffer results)
        throws SectionDatabaseException
    {
        for(int counter=0;counter<sections.length;counter++)
        {
            String prefix=new String(new StringBuffer().append(ResourceCache.getString("ENUM_SearchCountersSection")).append(" (").append(index+1).append(")").toString());
            
            sections[counter].appendSummary(mask,pattern,results,prefix);
        }
    }
    
    /**
     * Static accessor used by the CounterState field initialisers to read the enclosing counter's
     * index.
     */
    public static int getIndex(CounterData counter)
    {
        return counter.index;
    }
    
    /**
     * Static accessor used by the CounterState constructor to fill the default description.
     */
    public static String getDisplayNumber(CounterData counter)
    {
        return counter.displayNumber;
    }
}
