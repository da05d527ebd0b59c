/*
 * Holds one SerialCommsBlock per instrument input and presents them as a single editable section
 * whose item 0 is a port selector. activeIndex, set through item 0, picks the block that every
 * other item read and write is delegated to, so selecting a port changes what later getValue,
 * setValue and getParameter calls see. initialise and reload2 re-sync each block's active and
 * editable state from the current InstrumentConfig. validate routes incoming rows to the block
 * named in them, while edited, handleLockFailure, saveTo and dumpTo act on every block. enabled3,
 * derived from config entry 191 and the instrument type, is what reload returns.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_SerialCommsSectionItem;
import mivirio.recorder.enum_.ENUM_ConnectionsPorts;
import mivirio.recorder.enum_.ENUM_PhoenixConnectionsPorts;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class SerialCommsSection
      extends LimitedValueField

{

//Fields --------------------------------------------------------------------
//                            *** Constants ***

   public static final Integer INT_ZERO            = new Integer(0);
   public static final Integer INT_ONE             = new Integer(1);
   public static final Integer INT_TEN             = new Integer(10);
   public static final Integer INT_THIRTEEN        = new Integer(13);
   public static final Integer INT_FIFTY           = new Integer(50);
   public static final Integer INT_ONE_TWENTY_SEVEN= new Integer(127);
   public static final Integer INT_HUNDRED         = new Integer(100);
   public static final Integer INT_TWO_FIFTY       = new Integer(250);
   public static final Integer INT_THOUSAND        = new Integer(1000);
   public static final Integer INT_THREE_THOUSAND  = new Integer(3000);

   /**
    * Section identifier "12", passed to the superclass together with the name "Connections".
    */
   public static final String SECTION_ID=Integer.toString(12);

   /**
    * Result of the last validate call; reset by initialise.
    */
   public boolean unrecognised=false;

   public OptionsSection config;

   /**
    * True when config entry 191 is positive or the instrument type is 37; set in the constructor
    * and recomputed in initialise, returned by reload.
    */
   public boolean enabled3=false;

   public static final String[] DEFAULT_SETTINGS={
      "ATTACH_W_QUEUE",
      "1",
      "1",
      null,
      "SCOMMS",
      "GROUPQ",
      "0"};

   /**
    * Shared by every instance; saveTo sets its minimum integer digits to 2 each time it runs.
    */
   public static final NumberFormat TWO_DIGIT_FORMAT=
         NumberFormat.getInstance(Locale.US);

   /**
    * One block per input, indexed 0 to sectionCount-1; length fixed at construction from the
    * descriptor's input count.
    */
   public SerialCommsBlock[] sections;

   /**
    * Read once from config entry 183 at construction and not read again in this class.
    */
   public int commsType;

   /**
    * Block that item reads and writes are delegated to; changed by setParameter on item 0.
    */
   public int activeIndex=0;

   public int sectionCount;

   public InstrumentConfig descriptor;

//Constructor  --------------------------------------------------------------

   public SerialCommsSection(SectionDatabase sdb,
         SectionDatabase disc,
         OptionsSection cfg,
         SectionGroups groups,
         MCDeviceSection devices)
         throws SectionDatabaseException
   {
      super(sdb, disc, "Connections", SECTION_ID);
      config=cfg;
      descriptor=(InstrumentConfig)sdb.getCurrentDescriptor();
      // The block count is taken once here; initialise and reload2 loop over this stored count,
      // not a fresh descriptor value.
      sectionCount=descriptor.getInputCount();
      commsType=((Integer)config.getValue(183)).intValue();
      sections=new SerialCommsBlock[sectionCount];

      for(int i=0;i<sectionCount;i++)
      {
         sections[i]=new SerialCommsBlock(cfg,
               groups,
               devices,
               i,
               descriptor.isEnabled(i),
               descriptor.isVisible(i));
      }

      // When entry 191 is not positive but the instrument type is 37, the section starts on block
      // 1 instead of block 0.
      boolean a=((Integer)cfg.getValue(191)).intValue()>0;
      boolean b=descriptor.getInstrumentType()==37;

      enabled3=a||b;
      if(!a&&b)
      {
         activeIndex=1;
      }
   }

//Methods  ------------------------------------------------------------------
//                            *** Public ***

   public void initialise()
         throws SectionDatabaseException
   {
      // enabled, inherited from the superclass, is reset then ORed with each block's
      // applyPendingChanges result, so it ends true if any block reports true.
      enabled=false;
      unrecognised=false;
      for(int i=0;i<sectionCount;i++)
      {
         enabled|=sections[i].applyPendingChanges();
         sections[i].setActive(descriptor.isEnabled(i));
         sections[i].setEditable(descriptor.isVisible(i));
      }
      enabled3=((Integer)config.getValue(191)).intValue()>0
            ||descriptor.getInstrumentType()==37;
   }

   public boolean validate(Vector data)
   {
      // Instrument type 36 rejects the data without parsing, leaving unrecognised unchanged.
      if(descriptor.getInstrumentType()==36)
      {
         return false;
      }
      try
      {
         // Element 2 of the first row names the target block; an out-of-range number, or a first
         // row too short to have element 2, throws ArrayIndexOutOfBoundsException and the data
         // goes to block 0 instead.
         int cIndex=NumberFormatter.parseInt(
               (StringBuffer)((Vector)data.firstElement()).elementAt(2));
         unrecognised=sections[cIndex].parseConnectionData(data);
      }
      catch(ArrayIndexOutOfBoundsException e)
      {
         unrecognised=sections[0].parseConnectionData(data);
      }
      if(unrecognised)
      {
         System.out.println("Connections Section unrecognised");
      }
      return unrecognised;
   }

   public void addViews(ViewSet te, Container panel)
         throws SectionDatabaseException
   {
      // The reload check runs before blocks are acquired, and blocks are acquired before the
      // superclass builds its views.
      reloadIfRequired();
      for(int i=0;i<sectionCount;i++)
      {
         sections[i].acquire();
      }
      super.addViews(te, panel);
   }

   public void removeViews(ViewSet te, Container parent)
         throws ParameterException
   {
      // Releases blocks before the superclass removes views, the reverse of addViews.
      for(int i=0;i<sectionCount;i++)
      {
         sections[i].release();
      }
      super.removeViews(te, parent);
   }

   public void reload2()
         throws SectionDatabaseException
   {
      for(int i=0;i<sectionCount;i++)
      {
         sections[i].refresh();
         sections[i].setActive(descriptor.isEnabled(i));
         sections[i].setEditable(descriptor.isVisible(i));
      }
   }

   public ViewCell getParameter(int index)
         throws SectionDatabaseException
   {
      ItemList list;

      ViewCell item;
      Priority access=Priority.HIGH;
      // Item 0 is the port selector built here; every other index belongs to the active block.
      if(index==0)
      {

         // Types 34, 35, 38, 39 and 40 use the alternate port list; 37 uses the standard list but
         // is still switched off below.
         if(descriptor.getInstrumentType()==34
               ||descriptor.getInstrumentType()==40
               ||descriptor.getInstrumentType()==35
               ||descriptor.getInstrumentType()==39
               ||descriptor.getInstrumentType()==38)
         {
            list=ENUM_PhoenixConnectionsPorts.getList();
         }
         else
         {
            list=ENUM_ConnectionsPorts.getList();
         }
         list.selectByValue(activeIndex);
         if(descriptor.getInstrumentType()==37
               ||descriptor.getInstrumentType()==34
               ||descriptor.getInstrumentType()==40
               ||descriptor.getInstrumentType()==35
               ||descriptor.getInstrumentType()==39
               ||descriptor.getInstrumentType()==38)
         {
            access=Priority.OFF;
         }
         // A zero entry 191 overrides the type-based OFF and leaves the selector at HIGH access.
         if(((Integer)config.getValue(191)).intValue()==0)
         {
            access=Priority.HIGH;
         }
                // Port entry 2 is disabled either when config entry 205 is zero or when the input
                // count is too low.
                if (((Integer)config.getValue(205)).intValue() == 0)
                {
                    list.getItem(2).setEnabled(false);
                }
                // hide ports beyond the number of inputs
                if (descriptor.getInputCount() < ENUM_PhoenixConnectionsPorts.keyIndex("ENUM_PhoenixConnectionsPortsScommsUSB") + 1)
                {
                    list.getItem(2).setEnabled(false);
                }
        	 // Both thresholds come from the ENUM_PhoenixConnectionsPorts key positions, whichever
        	 // list was chosen above.
        	 if (descriptor.getInputCount() < ENUM_PhoenixConnectionsPorts.keyIndex("ENUM_PhoenixConnectionsPortsScommsRearRight") + 1)
                {
                    list.getItem(1).setEnabled(false);
                }
                    item=ViewCell.create(this, index, list,
                     ResourceCache.getString(ENUM_CSDB_SerialCommsSectionItem.keyText(index)),
                     access,
                     ViewKind.VIEW_KIND_E,
                     isEdited(index),
                     1);
                     }
      else
      {
         // The block's cell is re-pointed at this section and the outer index, so edits come back
         // through setParameter here rather than to the block.
         item= sections[activeIndex].getDescriptor(index);
         item.setDescriptor(this);
         item.setIndex(index);
      }
      return(item);

   }

   public Object getValue(int index)
         throws SectionDatabaseException
   {
      return sections[activeIndex].getValue(index);
   }

   public Object getItemValue(int index)
         throws SectionDatabaseException
   {

      // Unlike getValue, reads the block's stored value rather than its current one.
      return sections[activeIndex].getStoredValue(index);

   }

   public String getItemKey(int i)
   {
      return ENUM_CSDB_SerialCommsSectionItem.keyText(i);
   }

   public String keyName()
   {
      return "ENUM_SerialCommsSection";
   }

   public void handleLockFailure()
   {
      for(int i=0;i<sectionCount;i++)
      {
         // Drops pending changes in every block, not only the active one.
         sections[i].discardPending();
      }
   }

   public void setParameter(ViewCell item, int index)
         throws SectionDatabaseException
   {
      if(index==0)
      {
         // Only moves the selection; no block data changes.
         activeIndex=((ItemList)item.getValue()).getSelectedValue();
      }
      else
      {
         sections[activeIndex].setParameter(item, index);
      }
   }

   public void setValue(Object val, int index)
         throws SectionDatabaseException
   {
      sections[activeIndex].setValue(val, index);
   }

   public boolean edited()
   {
      // Checks every block, so a change made under a previously selected port still counts.
      for(int i=0;i<sectionCount;i++)
      {
         if(sections[i].isModified())
         {
            return true;
         }
      }
      return false;
   }

   public boolean isEdited(int index)
   {
      // The port selector is never reported as edited.
      if(index==0)
      {
         return false;
      }
      return sections[activeIndex].isChanged(index);
   }

   public int getDescriptor()
   {
      // Block 0's parameter count plus one slot for the port selector.
      return sections[0].getParameterCount()+1;
   }

   public boolean visible()
   {
      try
      {
         if(ClientFlags.showLabels)
         {
            return false;
         }
         // Visible only when access database entry (1, 15) is true and config entry 191 is
         // nonzero; a lookup failure is logged and hides the section.
         return ((Boolean)super.accessDb.getDataValue(1, 15)).booleanValue()&&((Integer)config.getValue(191)).intValue()!=0;
      }
      catch(SectionDatabaseException sdbe)
      {
         ErrorLog.logError("Error getting serial access permission", sdbe);
         return false;
      }
   }

   public String getChannelTag(int i)
   {
      return sections[i].getReportName();
   }

   public boolean isChannelUsed(int i)
   {
      // Mode 3 marks the channel as used; hasOptions looks for mode 2 instead and stops at the
      // first match.
      return sections[i].getMode()==3;
   }

   public boolean hasOptions()
   {
      boolean found=false;
      int count=0;
      while(count<sectionCount&&!found)
      {
         if(sections[count].getMode()==2)
         {
            found=true;
         }
         count++;
      }
      return found;
   }

   public void saveTo(ConfigWriter writer) throws IOException
   {

      TWO_DIGIT_FORMAT.setMinimumIntegerDigits(2); // set this before you format the number

      SectionDatabase slave=this.getDatabase();

      // The edit index of the database's current descriptor is passed to each block as the main
      // port.
      int mainPort=((InstrumentConfig)slave.getCurrentDescriptor()).getEditIndex();

      // Writes blocks from last to first: with three blocks the order is 2, 1, 0.
      for(int i=sectionCount;i>0;i--)
      {
         sections[i-1].writeBlock(writer, mainPort);
      }

   }

   public void dumpTo(Writer file)
         throws java.io.IOException, SectionDatabaseException
   {
      for(int i=0;i<sectionCount;i++)
      {
         // The port selector cell is rebuilt on each pass, so it can be written once per block,
         // before that block's own export.
         ViewCell c = getParameter(0);
         Priority a = c.getAccess();
         // Written only at MEDIUM or OFF access, and each written cell ends with CRLF.
         if((a == Priority.MEDIUM) || (a == Priority.OFF))
         {
           c.writeTo(file);
           file.write("\r\n");
         }
         // Returned to the cell pool whether or not it was written.
         ViewCell.recycle(c);
         sections[i].export(file);
      }
   }

   public boolean reload()
   {
      return enabled3;
   }

}
