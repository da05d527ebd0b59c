/*
 * Holds one recorder group's settings as a committed GroupState (current) and an optional edit
 * copy (pending), and converts them between three forms: a parsed section vector (loadFromVector),
 * a numbered list of view cells for the editing screen (describeItem, getItemValue, setItemValue),
 * and the block text written back out (writeConfigBlocks). Item indices 0 to 41 are fixed
 * settings, and each index from 42 up addresses one entry of channelEnabled. The first
 * setItemValue call clones current into pending, applyPending promotes it and clearPending drops
 * it. isItemChanged compares the two states per index to drive hasChanges and writeAuditEntries.
 * The static speed factors and minimum periods are shared by all groups and are rewritten by
 * updateScales and setItemValue.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_GroupDataItem;
import mivirio.recorder.enum_.ENUM_CircularChartSpeed;
import mivirio.recorder.enum_.ENUM_CircularFullAction;
import mivirio.recorder.enum_.ENUM_CopySections;
import mivirio.recorder.enum_.ENUM_GridType;
import mivirio.recorder.enum_.ENUM_StartAt;
import mivirio.recorder.enum_.ENUM_TrendType;
import mivirio.recorder.sdb.SectionDatabaseManager;

import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public final class GroupData
   {
   /**
    * Conversion factors shared by every group and rewritten by updateScales before each
    * conversion. A rate per hour is 3600000 × factor ÷ period in milliseconds, so with factor 1/3
    * a 10000 ms period shows as 120 in the mm/hr cells.
    */
   public static double speedFactorA;
   /**
    * Same role as speedFactorA for the in/hr cells; with 1/80 a 10000 ms period shows as 3600000 /
    * 80 / 10000 = 4.5.
    */
   public static double speedFactorB;
   
   /**
    * Lower bound in milliseconds for the third and fourth periods. It is static, so the value last
    * set by setItemValue (1000 for instrument type 40, otherwise 125) applies to every group.
    */
   public static int minLogPeriod = 125;
   /**
    * Lower bound for the first and second periods. loadFromVector also checks a loaded periodOne
    * against it when the third period is absent.
    */
   public static int minSamplePeriod = 125;


   /**
    * Text of item 39, which setSelectedItems parses as comma-separated one-based positions or
    * ranges such as "2,4-6" within the section chosen by copySection.
    */
   public String selection = "";
   /**
    * Selected value of item 38. setSelectedItems maps 1, 4, 5 and 6 to the first to fourth
    * sections; any other value leaves the range empty, so every selection is rejected.
    */
   public int copySection = 1;

   /**
    * Shared formatter; writeConfigBlocks sets two minimum integer digits on each call before use,
    * so group 3 is written as "03".
    */
   public static final NumberFormat twoDigitFormat = NumberFormat.getInstance(Locale.US) ;
   
   /**
    * View kind for each fixed item, indexed by item number 0 to 41. It must stay in step with
    * itemLengths and with the case numbers in describeItem, getValueFrom, setItemValue and
    * isItemChanged.
    */
   public static final ViewKind[] itemTypes =
      {
      ViewKind.VIEW_KIND_A, ViewKind.VIEW_KIND_E, ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_C,
      ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C,
      ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C,
      ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_E, ViewKind.VIEW_KIND_E, ViewKind.VIEW_KIND_E,
      ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_E, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C,
      ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_E, ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_C,
      ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C,
      ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C, ViewKind.VIEW_KIND_C,
      ViewKind.VIEW_KIND_A, ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_D,
      ViewKind.VIEW_KIND_D, ViewKind.VIEW_KIND_M, ViewKind.VIEW_KIND_E, ViewKind.VIEW_KIND_A,
      ViewKind.VIEW_KIND_F, ViewKind.VIEW_KIND_F,
      };



   /**
    * Field length passed to ViewCell.create for the same item index as itemTypes, e.g. 20 for the
    * description at index 0; items 18 to 21 override it in describeItem.
    */
   public static final int[] itemLengths =
      {
      20, 1, 1, 10, 10, 10, 10, 10,
      10, 10, 10, 10, 1, 1, 2, 2,
      2, 1, 1, 1, 1, 1, 1, 10,
      10, 10, 10, 10, 10, 10, 10, 10,
      10, 1, 1, 1, 1, 20, 1, 20,
      1, 1
      };

   /**
    * Chart periods in seconds, indexed by chartSpeedIndex; valid indices are 0 to 12. When the
    * circular chart is on, setItemValue feeds the entry to items 5 and 11, so index 5 gives 60.0 s
    * and periodOne 60000 ms.
    */
   public static final double chartPeriods[] =
      {
      5.0, 10.0, 20.0, 30.0, 40.0, 60.0, 80.0, 120.0, 240.0, 840.0, 1680.0, 3360.0, 3600.0
      };



   /**
    * Zero-based group number: it is shown as groupNumber + 1 in the audit text, and group 0 is the
    * one whose flags start enabled in GroupState.
    */
   public int groupNumber;
   /**
    * Committed state; it is read by writeConfigBlocks and filled by loadFromVector, and it is
    * replaced by resize in reloadConfig or by pending in applyPending.
    */
   public GroupState current = null;
   /**
    * Edit copy created on the first setItemValue call; getItemValue, describeItem and isRecording
    * read it in preference to current, and null means there are no unsaved edits.
    */
   public GroupState pending = null;
   /**
    * Set by loadFromVector when it meets content it does not recognise, and cleared by
    * applyPending.
    */
   public boolean changed = false;

   /**
    * Source of the instrument descriptor (via getDatabase), the unit choice and the archive
    * section used for item 32.
    */
   public SectionGroups recorder;
   public OptionsSection config;
   public ChannelSection context;

   /**
    * Lengths of the four consecutive runs of channelEnabled. Their sum is the array length, and
    * setSelectedItems uses the running sums as offsets into item indices from 42 up.
    */
   public int firstSectionLen;
   public int secondSectionLen;
   public int thirdSectionLen;
   public int fourthSectionLen;

   /**
    * Reads the four section lengths and a flag count from config and builds a fresh current state;
    * pending starts null.
    */
   public GroupData (int groupNumber, SectionGroups recorder, OptionsSection config, ChannelSection context)
      {
      this.groupNumber = groupNumber;
      this.config = config;

      this.firstSectionLen = ((Integer) config.getValue (176)).intValue ();
      this.secondSectionLen = ((Integer) config.getValue (179)).intValue ();
      this.thirdSectionLen = ((Integer) config.getValue (180)).intValue ();
      this.fourthSectionLen = ((Integer) config.getValue (181)).intValue ();
      // Passed to GroupState as flagCount, the number of leading entries that group 0 turns on by
      // default.
      int revisedChannelCount = ((Integer) config.getValue (177)).intValue ();

      this.recorder = recorder;
      this.context = context;
      // Entry count is the sum of the four sections: lengths 16, 8, 4 and 4 give 32 flags, so item
      // indices run to 73.
      this.current = new GroupState (this, groupNumber, firstSectionLen + secondSectionLen + thirdSectionLen + fourthSectionLen, revisedChannelCount);
      }



   /**
    * Default number of grid lines, used by GroupState, setItemValue and writeConfigBlocks as the
    * "unchanged" grid value.
    */
   public static final int getGridTotal ()
      {
      // With both client flags off the value is fixed; otherwise a look-and-feel setting decides,
      // with the same fallback.
      if (!ClientFlags.hoverSelect && !ClientFlags.showLegend)
         {
         return 5;
         }
      return LookAndFeelConfig.getInt ("VTG_v_grid_total", 5);
      }

   /**
    * Upper limit for the grid-line counts of items 18 to 20 (outside grid type 2) and for item 19.
    */
   public static final int getGridMax ()
      {
      if (!ClientFlags.hoverSelect && !ClientFlags.showLegend)
         {
         return 10;
         }
      return LookAndFeelConfig.getInt ("VTG_v_grid_max", 10);
      }



   /**
    * Promotes pending to current and reports whether there was anything to promote. It clears
    * changed in both cases.
    */
   public boolean applyPending ()
      {
      changed = false;
      if (pending != null)
         {
         current = pending;
         pending = null;
         return true;
         }
      else
         return false;
      }


   /**
    * Fills current from a parsed group section whose elements are vectors of StringBuffer tokens:
    * element 0 is a header, 1 the group block, 2 the channel-enable block, 3 the alarm-message
    * block and 5 the ack-message block. Items inside a block are a code, a value count and the
    * values, in the order that writeConfigBlocks emits. Returns changed, which is true when
    * anything was skipped or unexpected.
    */
   public boolean loadFromVector (Vector<?> section)
      {
      Vector<?> subSection;

      Vector<?> info = (Vector<?>)section.firstElement ();
      // A header with more than three fields marks the group changed and none of its block
      // contents are read.
      if (info.size () > 3)
         {
         NumberFormatter.parseInt ((StringBuffer)info.elementAt (3));
         changed = true;
         }
      else
         {
         subSection = (Vector<?>)section.elementAt (1);

         // Offset of the first item code in the group block; tokens before it are the block
         // header, of which element 1 is the block id.
         int groupOffset = 6;
         int itemCode = 0;

         // Items 8, 7, 5 and 3 are optional, so these defaults stand when an item is absent.
         current.trendType = 0;                       // it's not present by default

         current.circularChart = false;               // not circular as a default
         current.labelsOn = false;                    // labels off by default
         current.useCustomRate = false;               // first - third period to be used by default

         // Each step moves past code, count and values: code 5 at offset 6 with count 1 and its
         // value at 8 leaves the next code at offset 9.
         while (true)
            {
            itemCode = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset));
            // Code 1 stops the walk before its count is read, so groupOffset still points at the
            // description item's code.
            if (itemCode == 1)
               {
               break;
               }

            int subIndex = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 1));

            switch (itemCode)
               {
               case 8:
                  // Only the first character counts: '1' means on.
                  current.labelsOn = (((StringBuffer)subSection.elementAt (groupOffset + 2)).charAt (0) == '1');
                  break;

               case 7:
                  // The presence of item 7 is what marks a custom rate; writeConfigBlocks writes
                  // it only in that case.
                  current.useCustomRate = true;
                  current.periodTwo = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 2));
                  current.periodFour = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 3));
                  break;

               case 6:
                  StringBuffer buffer = (StringBuffer)subSection.elementAt (groupOffset + 2);
                  // writeConfigBlocks writes grid type 2 as an expression starting with this
                  // prefix rather than a number, so it is mapped back here instead of parsed.
                  if (buffer.toString ().startsWith ("#(LOG_SCALES"))
                     {
                     current.gridType = 2;
                     }
                  else
                     {
                     current.gridType = NumberFormatter.parseInt (buffer);
                     }

                  current.gridLines = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 3));
                  current.yAxisLines = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 4));
                  // Item 6 carries nine values; the digits, offsets and scales after these four
                  // are not read back and are skipped by the count.
                  current.sectionIndex = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 5));
                  break;

               case 5:
                  current.circularChart = (((StringBuffer)subSection.elementAt (groupOffset + 2)).charAt (0) == '1');
                  break;

               case 4:
                  current.chartSpeedIndex = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 2));
                  current.fullActionIndex = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 3));
                  current.startAtIndex = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 4));
                  break;

               case 3:
                  // The trend value is written as "#1*(ADAPTIVE_RECORDING&1)", so the character
                  // after '#' decides trend type 1.
                  if (((StringBuffer)subSection.elementAt (groupOffset + 2)).charAt (1) == '1')
                     {
                     current.trendType = 1;
                     }
                  break;

               case 2:
                  // Three flags in write order: logged, alarm on, ack on.
                  current.logged = (((StringBuffer)subSection.elementAt (groupOffset + 2)).charAt (0) == '1');
                  current.alarmOn = (((StringBuffer)subSection.elementAt (groupOffset + 3)).charAt (0) == '1');
                  current.ackOn = (((StringBuffer)subSection.elementAt (groupOffset + 4)).charAt (0) == '1');
                  break;

               default:
                  // An unknown code still advances by its own count, so later items are read
                  // correctly.
                  changed = true;
                  break;
               }
            // Code, count, then subIndex values.
            groupOffset += subIndex + 2;
            // writeConfigBlocks puts item 2 directly before item 1, so stopping here leaves
            // groupOffset on item 1's code.
            if (itemCode == 2)
               {
               break;
               }
            }

         // Item 2 is written only when one of its flags is false, so reaching code 1 without it
         // means all three are true.
         if (itemCode == 1)
            {
            current.logged = true;
            current.alarmOn = true;
            current.ackOn = true;
            }

         // Relative to item 1's code: +1 count, +2 group number, +3 description, +4 first period,
         // +5 a written zero, +6 third period.
         current.description = subSection.elementAt (groupOffset + 3).toString ();
         current.periodOne = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 4));


         // A short item 1 with no third period throws from elementAt; the third period then
         // defaults to 1000 ms, and a first period below minSamplePeriod is raised to 1000 as
         // well.
         try
            {
            current.periodThree = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 6));
            }
         catch (ArrayIndexOutOfBoundsException e)
            {
            current.periodThree = 1000;
            if (current.periodOne < minSamplePeriod)
               {
               current.periodOne = 1000;
               }
            }

         // Without custom rate the second periods mirror the first ones, so the view shows
         // matching values.
         if (current.useCustomRate == false)
            {
            current.periodTwo = current.periodOne;
            current.periodFour = current.periodThree;
            }

         current.groupBlockId = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (1));


         // In the channel-enable block the code sits one token later than in the group block
         // (offset + 1) and the count at offset + 2. Unknown items are skipped until the array
         // form (1) or the multi-bit form (2) is found, whichever comes first.
         subSection = (Vector<?>)section.elementAt (2);
         groupOffset = 5;
         itemCode = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 1));
         while (itemCode != 1 && itemCode != 2)
            {
            changed = true;
            groupOffset += NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 2));
            groupOffset += 2;
            itemCode = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 1));
            }

         current.blockId = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (1));

         try
            {
            if (itemCode == 1)                              // array
               {
               // The count includes the "#CH" selector token, hence the minus one, and flags start
               // at +4. With 8 channels the written count is 9, and the 8 flags sit at +4 to +11.
               int itemCount = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 2)) - 1;
               for (int item = 0; item < itemCount; item++)
                  {
                  current.channelEnabled[item] = (((StringBuffer)subSection.elementAt (groupOffset + 4 + item)).charAt (0) == '1');
                  }
               }
            else if (itemCode == 2)                         // multi-bit
               {
               // Layout: +3 selector text, +4 number of groups, then per group a name at +5, its
               // count at +6 and flags from +7. Advancing by count + 2 brings the next group's
               // name to +5, and absoluteItem keeps filling channelEnabled in channel, maths,
               // totaliser, counter order.
               int groupCount = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 4));
               int absoluteItem = 0;
               for (int group = 0; group < groupCount; group++)
                  {
                  int itemCount = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 6));
                  for (int item = 0; item < itemCount; item++)
                     {
                     current.channelEnabled[absoluteItem++] = (((StringBuffer)subSection.elementAt (groupOffset + 7 + item)).charAt (0) == '1');
                     }
                  groupOffset += itemCount + 2;
                  }
               }
            }
         catch (ArrayIndexOutOfBoundsException e)
            {
            // A short vector or more flags than channelEnabled holds stops the copy; flags read so
            // far are kept and the group is marked changed.
            changed = true;
            }
         // Clearing allOff first means updateAllOff cannot force logged to true; it only sets
         // logged false when no flag is on.
         current.allOff = false;
         current.updateAllOff ();

         // Alarm-message block: code at 6, count at 7, selector at 8, "#AC" at 9 and the flag at
         // 10, which is offset + 4 once code 1 is found.
         subSection = (Vector<?>)section.elementAt (3);
         groupOffset = 6;
         itemCode = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset));
         while (itemCode != 1)
            {
            changed = true;

            groupOffset += NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 1));
            groupOffset += 2;
            itemCode = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset));
            }

         current.alarmFlag = (((StringBuffer)subSection.elementAt (groupOffset + 4)).charAt (0) == '1');


         // Element 4 is not read; the ack-message block at element 5 has the same layout as the
         // alarm block.
         subSection = (Vector<?>)section.elementAt (5);
         groupOffset = 6;                             // array item code; array group length
         itemCode = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset));
         while (itemCode != 1)
            {
            changed = true;

            groupOffset += NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset + 1));
            groupOffset += 2;
            itemCode = NumberFormatter.parseInt ((StringBuffer)subSection.elementAt (groupOffset));
            }

         current.ackFlag = (((StringBuffer)subSection.elementAt (groupOffset + 4)).charAt (0) == '1');
         }

      if (changed)
         {
         System.out.println ("GroupData " + groupNumber + " unrecognised");
         }
      return changed;
      }


   /**
    * Rereads the section lengths and flag count from config and rebuilds current's flags through
    * GroupState.resize, which remaps enabled entries to their new positions.
    */
   public void reloadConfig () throws SectionDatabaseException
      {
      this.firstSectionLen = ((Integer) config.getValue (176)).intValue ();
      this.secondSectionLen = ((Integer) config.getValue (179)).intValue ();
      this.thirdSectionLen = ((Integer) config.getValue (180)).intValue ();
      this.fourthSectionLen = ((Integer) config.getValue (181)).intValue ();
      int revisedChannelCount = ((Integer) config.getValue (177)).intValue ();

      this.current = this.current.resize (firstSectionLen + secondSectionLen + thirdSectionLen + fourthSectionLen, revisedChannelCount);
      }




   /**
    * Scans every index that isItemChanged knows; with pending null each index reports false, so
    * the result is false.
    */
   public boolean hasChanges ()
      {
      for (int index = 0; index < getItemCount (); index++)
         {
         if (isItemChanged (index) == true)
            {
            return true;
            }
         }
      return false;
      }


   /**
    * Compares current with pending for one item index. Indices that show the same field in
    * different units share one comparison (3 to 8 are periodOne, 9 to 11 periodTwo, 23 to 28
    * periodThree, 29 to 31 periodFour, 18 and 20 gridLines), so editing any of them flags the
    * whole set. Items 32 and 37 to 41 hold no state and report no change.
    */
   public boolean isItemChanged (int index)
      {
      if (pending == null)
         {
         return false;
         }

      switch (index)
         {
         case 0:
         return !current.description.equals (pending.description);

         case 1:
         return current.trendType != pending.trendType;

         case 2:
         return current.useCustomRate != pending.useCustomRate;

         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         return current.periodOne != pending.periodOne;

         case 9:
         case 10:
         case 11:
         return current.periodTwo != pending.periodTwo;

         case 12:
         return current.circularChart != pending.circularChart;

         case 13:
         return current.chartSpeedIndex != pending.chartSpeedIndex;

         case 14:
         return current.fullActionIndex != pending.fullActionIndex;

         case 15:
         // Normalised start values are compared, so two raw indices that getStartAt maps to the
         // same result count as unchanged.
         return current.getStartAt () != pending.getStartAt ();

         case 16:
         return current.labelsOn != pending.labelsOn;

         case 17:
         return current.gridType != pending.gridType;

         case 18:
         case 20:
         return current.gridLines != pending.gridLines;

         case 19:
         return current.yAxisLines != pending.yAxisLines;

         case 21:
         return current.sectionIndex != pending.sectionIndex;

         case 22:
         return current.logged != pending.logged;

         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         return current.periodThree != pending.periodThree;

         case 29:
         case 30:
         case 31:
         return current.periodFour != pending.periodFour;

         case 32:
         return false;

         case 33:
         return current.alarmOn != pending.alarmOn;

         case 34:
         return current.ackOn != pending.ackOn;

         case 35:
         return current.alarmFlag != pending.alarmFlag;

         case 36:
         return current.ackFlag != pending.ackFlag;

         case 37:
         case 38:
         case 39:
         case 40:
         case 41:
         return false;
         }

      // Flag indices rely on pending having been copied from current, so both arrays have the same
      // length.
      int item = index - 42;
      return (current.channelEnabled[item] != pending.channelEnabled[item]);
      }



   /**
    * Logs one line per changed, non-hidden item, built as "N)description " followed by the item
    * label, a localised key text and the value from current. It must run before applyPending:
    * afterwards pending is null and no item reports a change.
    */
   public void writeAuditEntries (AuditTrailLog auditTrail) throws SectionDatabaseException
      {
      ViewCell dataItem;
      StringBuffer buffer = new StringBuffer ();
      Object value;

      buffer.setLength (0);            // reset our buffer
      // Prefix for group 0 with description "Group 1" is "1)Group 1 "; its length is kept so each
      // entry truncates back to it.
      buffer.append (groupNumber + 1);
      buffer.append (')');
      buffer.append (current.description);
      buffer.append (' ');
      int length = buffer.length ();

      int itemCount = getItemCount ();
      for (int index = 0; index < itemCount; index++)
         {
         if (isItemChanged (index) == true)
            {
            dataItem = describeItem (index);

            // HIGH is the access level that writeItems drops, so items hidden from the screen are
            // not audited either.
            if (dataItem.getAccess () != Priority.HIGH)
               {
               buffer.setLength (length);

               // key
               buffer.append (dataItem);

               // modification type
               buffer.append (' ');
               buffer.append (ResourceCache.getString ("auditTrailWasKey"));
               buffer.append (' ');

               // committed value
               value = getValueFrom (index, current);
               // Booleans are logged as localised true/false text; lists and numbers use their own
               // string form.
               if (value instanceof Boolean)
                  {
                  buffer.append
                  (((Boolean)value).booleanValue ()?ResourceCache.getString ("trueKeyText")
                   :ResourceCache.getString ("falseKeyText"));
                  }
               else
                  {
                  buffer.append (value);
                  }

               auditTrail.logObject (buffer);
               }
            }
         }
      }




   /**
    * Uses the unsaved edit when one exists, so the answer follows what is on screen; both logged
    * and alarmOn must be set.
    */
   public boolean isRecording ()
      {
      GroupState group = (pending==null) ?current :pending;
      return (group.logged && group.alarmOn);
      }




   /**
    * Builds the view cell for one item: value from getItemValue, localised label, access level,
    * view kind, changed flag, optional unit text and field length. Access starts at OFF and the
    * rules below raise it. writeItems writes OFF and MEDIUM cells and drops HIGH ones, and the
    * channel branch's own comment says MEDIUM shows the entry greyed. Reads pending when present.
    */
   public ViewCell describeItem (int index) throws SectionDatabaseException
      {
      Priority access = Priority.OFF;
      GroupState group;

      // Groups numbered at or beyond config value 96 start every fixed item at MEDIUM; later rules
      // may still raise it to HIGH.
      int maxColouredGroups = ((Integer) config.getValue (96)).intValue ();
      if (groupNumber >= maxColouredGroups)
         {
         access = Priority.MEDIUM;
         }

      if (pending == null)
         {
         group = this.current;
         }
      else
         {
         group = this.pending;
         }


      // With no flag enabled the logged switch is greyed.
      if (index == 22 && group.allOff)    // all channels not enabled
         {
         access = Priority.MEDIUM;
         }

      // individual items
      if (index < 42)
         {
         String keyText = ResourceCache.getString (getKeyText (index));
         // Units 0 and 1 pick the mm/hr or in/hr variant of each rate. The seconds variant does
         // not depend on units, so with units 0 and no custom rate items 3 and 5 show while item 4
         // is hidden.
         int units = recorder.getUnits ();

         switch (index)
            {
            case 0:                    // description
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);

            case 1:                    // trend type
            // Leaves the switch so that the shared rule after it decides the trend item's access.
            break;

            case 2:                    // custom rate
            // Custom rate is hidden when config value 229 is 0.
            if (((Integer)config.getValue (229)).intValue () == 0)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);

            case 3:                    // 3: chart speed in mm/hr if custom rate is disabled and units set to mm stroke
            // Speed items are greyed while the circular chart is on, because setItemValue then
            // takes the periods from chartPeriods; the unit rule below can still hide them.
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (group.useCustomRate || units != 0)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("ENUM_mm_hr"), itemLengths[index]);

            case 4:                    // 4: chart speed in in/hr if custom rate is disabled and units set to in stroke
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (group.useCustomRate || units != 1)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("ENUM_in_hr"), itemLengths[index]);

            case 5:                    // 5: chart speed in seconds if custom rate is disabled
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (group.useCustomRate)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("secondsKey"), itemLengths[index]);

            case 6:                    // 6: group chart period in mm/hr (custom rate)
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            // Items 6 to 11 are the custom-rate variants, so the test is inverted compared with
            // items 3 to 5.
            if (!group.useCustomRate || units != 0)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("ENUM_mm_hr"), itemLengths[index]);

            case 7:                    // 7: group chart period in in/hr (custom rate)
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (!group.useCustomRate || units != 1)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("ENUM_in_hr"), itemLengths[index]);

            case 8:                    // 8: group chart period in seconds (custom rate)
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (!group.useCustomRate)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("secondsKey"), itemLengths[index]);

            case 9:                    // 9: second period in mm/hr (custom rate)
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (!group.useCustomRate || units != 0)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("ENUM_mm_hr"), itemLengths[index]);

            case 10:                    // 10: second period in in/hr (custom rate)
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (!group.useCustomRate || units != 1)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("ENUM_in_hr"), itemLengths[index]);

            case 11:                    // 11: second period in seconds (custom rate)
            if (group.circularChart)
               {
               access = Priority.MEDIUM;
               }
            if (!group.useCustomRate)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
               ResourceCache.getString ("secondsKey"), itemLengths[index]);

            case 12:                    // 12:circular chart on or off
            // The circular chart switch is hidden when config value 190 is 0.
            if (((Integer)config.getValue (190)).intValue () == 0)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);

            case 13:                    // 13:circular chart speed
            case 14:                    // 14:circular chart full action
            // Speed and full action are visible only with the circular chart on; the empty branch
            // leaves access unchanged.
            if (group.circularChart)
               {
               }
            else
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);

            case 15:                    // 15. start at drop down list
            // rules:
            // 1. when chart speed=0 only 0 (out) is available.
            // 2. when chart speed=1 to 7 only 1 to 24 are available.
            // 3. when chart speed>=8 only entries from 25 on are available.
             {
            // Start-at is visible only with the circular chart on and either a nonzero full action
            // or chart speed index 11.
            if (group.circularChart)
                  {
                  if ((group.fullActionIndex == 0) && (group.chartSpeedIndex != 11))
                     {
                     access = Priority.HIGH;
                     }
                  }
                 else
                  {
                  access = Priority.HIGH;
                  }
            // highlight only the proper time. Need to be done before return
            int totalItems;
            ItemList startAt = ENUM_StartAt.getList();
            startAt.selectByValue(group.getStartAt());
            totalItems=startAt.size();
            // Entries that do not fit the chart speed are cleared with setChecked(false). Speed
            // index 3 clears entry 0 and entries 25 and up, leaving 1 to 24; index 9 clears 0 to
            // 24.
            for(int i=0;i<totalItems;i++)
               {
               if (group.chartSpeedIndex == 0 && i>0)
                  {
                  startAt.getItem(i).setChecked(false);
                  }
               else if((group.chartSpeedIndex >= 1 && group.chartSpeedIndex <= 7) && (i>24 || i<1))
                  {
                  startAt.getItem(i).setChecked(false);
                  }
               else if((group.chartSpeedIndex >= 8) && (i>=0 && i<25))
                  {
                  startAt.getItem(i).setChecked(false);
                  }
               }
            return ViewCell.create (startAt, keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);
            }


            case 16:                    // 16:circular chart labels
            if (!group.circularChart)
               {
               access = Priority.HIGH;
               }
            if (((Integer)config.getValue (139)).intValue () == 0) // user labels disabled
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);

            case 17:                    // 17:grid type
               ItemList gridTypes = ENUM_GridType.getList ();
               gridTypes.selectByValue (group.gridType);

            // Grid type entry 2 is cleared when config value 106 is 0; GroupState.resize also
            // falls back from type 2 under the same setting.
            if (((Integer)config.getValue (106)).intValue () == 0)
               {
               gridTypes.getItem (2).setChecked (false);
               }
            return ViewCell.create (gridTypes, keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);

            case 18:                    // 18:number of graph grid lines
            case 19:                    // 19:number of grid lines for y axis
            // Item 17 is read through getItemValue, so the pending grid type decides. Items 18 and
            // 19 are visible only for type 1, item 20 only for type 2 and item 21 only for type 3.
            if (((ItemList)getItemValue (17)).getSelectedValue () != 1)
               {
               access = Priority.HIGH;
               }
            // Fixed kind and a length of 2 are used here instead of the table entries.
            return ViewCell.create (getItemValue (index), keyText, access, ViewKind.VIEW_KIND_C, isItemChanged (index), 2);

            case 20:                    // 20:number of graph grid lines for grid type 2
            if (((ItemList)getItemValue (17)).getSelectedValue () != 2)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, ViewKind.VIEW_KIND_C, isItemChanged (index), 2);

            case 21:                    // 21:choose which channel to scale to
            if (((ItemList)getItemValue (17)).getSelectedValue () != 3)
               {
               access = Priority.HIGH;
               }
            return ViewCell.create (getItemValue (index), keyText, access, ViewKind.VIEW_KIND_E, isItemChanged (index), 1);

            case 22:                    // 22:group logged
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);


            case 23:  // chart speed in mm/hr if custom rate is disabled and units set to mm stroke
            case 24:  // chart speed in in/hr if custom rate is disabled and units set to in stroke
            case 25:  // chart speed in seconds if custom rate is disabled
            case 26:  // group chart period in mm/hr (custom rate)
            case 27:  // group chart period in in/hr (custom rate)
            case 28:  // group chart period in seconds (custom rate)
            case 29:  // second period in mm/hr (custom rate)
            case 30:  // second period in in/hr (custom rate)
            case 31:  // second period in seconds (custom rate)
            case 32:  // ave length of a full chart
            case 33:  // process alarm
            case 34:  // alarm requiring ack

            // getValueFrom returns the Boolean.FALSE constant itself, so the identity test matches
            // an unlogged group and greys items 23 to 34.
            if ( ( (Boolean)getItemValue(22) ) == Boolean.FALSE )
               {
               access = Priority.MEDIUM;
               }

            switch ( index )
               {
               case 23:
                  if (group.useCustomRate || units != 0)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("ENUM_mm_hr"), itemLengths[index]);
               case 24:
                  if (group.useCustomRate || units != 1)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("ENUM_in_hr"), itemLengths[index]);
               case 25:
                  if (group.useCustomRate)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("secondsKey"), itemLengths[index]);
               case 26:
                  if (!group.useCustomRate || units != 0)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("ENUM_mm_hr"), itemLengths[index]);
               case 27:
                  if (!group.useCustomRate || units != 1)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("ENUM_in_hr"), itemLengths[index]);
               case 28:
                  if (!group.useCustomRate)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("secondsKey"), itemLengths[index]);
               case 29:
                  if (!group.useCustomRate || units != 0)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("ENUM_mm_hr"), itemLengths[index]);
               case 30:
                  if (!group.useCustomRate || units != 1)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("ENUM_in_hr"), itemLengths[index]);
               case 31:
                  if (!group.useCustomRate)
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("secondsKey"), itemLengths[index]);
               case 32:
                  // The full-chart length is computed, so it is greyed regardless of the rules
                  // above, and setItemValue ignores it.
                  return ViewCell.create (getItemValue (index), keyText, Priority.MEDIUM, itemTypes[index], isItemChanged (index),
                     ResourceCache.getString ("daysUnitsKey"), itemLengths[index]);
               case 33:
                  // The archive-to-media item is hidden when the instrument has no logging.
                  if (!((InstrumentConfig)recorder.getDatabase ().getCurrentDescriptor ()).isLogging ())
                     {
                     access = Priority.HIGH;
                     }
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);
               case 34:
                  // The ack switch keeps only the greying from the logged rule.
                  return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);
               default:
                  break;
               }
            break;

            default:
            return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);
            }

         // Only the trend type (item 1) reaches this point; every other fixed case returns inside
         // the switch. It is hidden when config value 105 is zero or less.
         if (((Integer)config.getValue (105)).intValue () <= 0)
            {
            access = Priority.HIGH;
            }
         return ViewCell.create (getItemValue (index), keyText, access, itemTypes[index], isItemChanged (index), itemLengths[index]);
         }
      else
         {
         try
            {
            // Access is reset so that the group-count rule does not grey channel flags.
            access = Priority.OFF;
            // A channel flag is greyed out when its entry is inactive on the current instrument.
            // It is labelled through getUnits: a channel with its tag.
            if (((InstrumentConfig)recorder.getDatabase ().getCurrentDescriptor ()).isActive (index - 42) == false)
               {
               access = Priority.MEDIUM;
               }
            return ViewCell.create
                      (getItemValue (index), ((InstrumentConfig)recorder.getDatabase ().getCurrentDescriptor ()).getUnits (index - 42),
                       access, ViewKind.VIEW_KIND_D, isItemChanged (index), 1);
            }
         catch (ArrayIndexOutOfBoundsException e)
            {
            // An index past the descriptor's entries is reported as a SectionDatabaseException
            // with code 4.
            throw new SectionDatabaseException (4);
            }
         }
      }


   /**
    * Reads from pending when there are unsaved edits, otherwise from current.
    */
   public Object getItemValue (int index) throws SectionDatabaseException
      {
      GroupState group;

      if (pending == null)
         {
         group = this.current;
         }
      else
         {
         group = this.pending;
         }
      return getValueFrom (index, group);
      }


   /**
    * Returns one item's value from the given state in display form: Boolean, Double, Integer,
    * String or an ItemList with the stored value selected. updateScales runs first so the rate
    * factors match the current config. With factor 1/3 and periodOne 10000 ms, items 3, 5 and 4
    * give 120.0, 10.0 and, with factor 1/80, 4.5.
    */
   public Object getValueFrom (int index, GroupState group) throws SectionDatabaseException
      {
      updateScales();
      switch (index)
         {
         case 0: // description
         return group.description;

         case 1: // trend type
         ItemList trendTypes = ENUM_TrendType.getList ();
         trendTypes.selectByValue (group.trendType);
         return trendTypes;

         case 2: // custom rate
         return group.useCustomRate ? Boolean.TRUE : Boolean.FALSE;

         case 3: // 3: chart speed in mm/hr if custom rate is disabled and units set to mm stroke
         case 6: // 6: group chart period in mm/hr (custom rate)
         return new Double ( (3600000.0 * speedFactorA) / group.periodOne);

         case 4: // 4: chart speed in in/hr if custom rate is disabled and units set to in stroke
         case 7: // 7: group chart period in in/hr (custom rate)
         return new Double ( (3600000.0 * speedFactorB) / group.periodOne);

         case 5: // 5: chart speed in seconds
         case 8: // 8: group chart period in seconds (custom rate)
         return new Double (group.periodOne / 1000.0);

         case 9: // 9: second period in mm/hr
         return new Double ( (3600000.0 * speedFactorA) / group.periodTwo);

         case 10: // 10: second period in in/hr
         return new Double ( (3600000.0 * speedFactorB) / group.periodTwo);

         case 11: // 11: second period in seconds
         return new Double (group.periodTwo / 1000.0);

         case 12: // 12:circular chart on or off
         return group.circularChart ? Boolean.TRUE : Boolean.FALSE;

         case 13: // 13:circular chart speed
         ItemList speeds = ENUM_CircularChartSpeed.getList ();
         speeds.selectByValue (group.chartSpeedIndex);
         return speeds;

         case 14: // 14:circular chart full action
         ItemList fullActions = ENUM_CircularFullAction.getList ();
         fullActions.selectByValue (group.fullActionIndex);
         return fullActions;

         case 15: // Start at
         ItemList startAt = ENUM_StartAt.getList ();
         startAt.selectByValue (group.getStartAt ());
         return startAt;

         case 16: // 16:circular chart labels
         return group.labelsOn ? Boolean.TRUE : Boolean.FALSE;

         case 17: // 17:grid type
         ItemList gridTypes = ENUM_GridType.getList ();
         gridTypes.selectByValue (group.gridType);
         return gridTypes;

         case 18: // 18:number of graph grid lines
         case 20: // 20:number of graph grid lines for grid type 2
         return new Integer (group.gridLines);

         case 19: // 19:number of grid lines for y axis
         return new Integer (group.yAxisLines);

         case 21: // 21:choose which channel to scale to
         // map to first section enabled
         ItemList intf= ((InstrumentConfig)config.getDatabase ().getCurrentDescriptor ()).getChannelList (true,true, true,true);
         // sectionIndex is one-based with 0 meaning none, while the list is zero-based; both 0 and
         // 1 select the first channel.
         intf.selectByValue(group.sectionIndex > 0 ?group.sectionIndex-1 :0);
         return intf;


         case 22: // 22:group logged
         return group.logged ? Boolean.TRUE : Boolean.FALSE;


         case 23: // 23:chart speed in mm/hr if custom rate is disabled and units set to mm stroke
         case 26: // 26:group chart period in mm/hr (custom rate)
         return new Double ( (3600000.0 * speedFactorA) / group.periodThree);

         case 24: // 24:chart speed in in/hr if custom rate is disabled and units set to in stroke
         case 27: // 27:group chart period in in/hr (custom rate)
         return new Double ( (3600000.0 * speedFactorB) / group.periodThree);

         case 25: // 25:chart speed in seconds
         case 28: // 28:group chart period in seconds (custom rate)
         return new Double (group.periodThree / 1000.0);

         case 29: // 29:second period in mm/hr
         return new Double ( (3600000.0 * speedFactorA) / group.periodFour);

         case 30: // 30:second period in in/hr
         return new Double ( (3600000.0 * speedFactorB) / group.periodFour);

         case 31: // 31:second period in seconds
         return new Double (group.periodFour / 1000.0);

         case 32: // 32:ave length of a full chart
         // Derived from the archive section's lifetime for this group's share, returned as
         // formatted text rather than a number.
         return LocaleHandler.formatDouble (recorder.archiveSection.scaledLifetime (groupNumber, recorder.archiveSection.groupShares ()[groupNumber]),
                                            10, 2, false);

         case 33: // 33:process alarm
         return group.alarmOn ? Boolean.TRUE : Boolean.FALSE;

         case 34: // 34:alarm requiring acknowledgement
         return group.ackOn ? Boolean.TRUE : Boolean.FALSE;

         case 35: // 35:alarm message condition
         return group.alarmFlag ? Boolean.TRUE : Boolean.FALSE;

         case 36: // 36:acknowledge message condition
         return group.ackFlag ? Boolean.TRUE : Boolean.FALSE;


         // disable channel selection items if there are not enough sections
         case 37:                   // 37:Copy all/sel'd sections
         // The copy button carries no value.
         return new String ();

         case 38:                   // 38:Copy all/sel'd sections option buttons
             ItemList cSections = ENUM_CopySections.getList ();
             // Entries 1, 4, 5 and 6 stand for the four sections (the same values setSelectedItems
             // maps) and are cleared when that section is empty. Entries 0, 2, 3 and 7 to 9 are
             // cleared in every case, so the list must hold at least ten entries.
             if (firstSectionLen == 0)
                 {
                 cSections.getItem (1).setChecked (false);           // first group section
                 }
             if (secondSectionLen == 0)
                 {
                 cSections.getItem (4).setChecked (false);           // second group section
                 }
             if (fourthSectionLen == 0)
                 {
                 cSections.getItem (6).setChecked (false);           // fourth group section
                 }
             if (thirdSectionLen == 0)
                {
                cSections.getItem (5).setChecked (false);           // third group section
                }
             cSections.getItem (0).setChecked (false);
             cSections.getItem (2).setChecked (false);
             cSections.getItem (3).setChecked (false);
             cSections.getItem (7).setChecked (false);
             cSections.getItem (8).setChecked (false);
             cSections.getItem (9).setChecked (false);
             cSections.selectByValue(copySection);
             return cSections;

         case 39:                   // 39:Item selection
         return selection;

         case 40:                   // 40:Select All Button
         case 41:                   // 41:Deselect All Button
         // Buttons always read as not pressed; setItemValue performs their action.
         return Boolean.FALSE;

         default: // channel (alarm) enablers

         // Flags follow the 42 fixed items: index 42 is channelEnabled[0].
         int item = index - 42;

         try
            {
            return group.channelEnabled[item] ? Boolean.TRUE : Boolean.FALSE;
            }
         catch (ArrayIndexOutOfBoundsException e)
            {
            throw new SectionDatabaseException (4);

            }
         }

      }


   /**
    * Label key for a fixed item index, resolved through ResourceCache by describeItem.
    */
   public static final String getKeyText (int index)
      {
      return ENUM_CSDB_GroupDataItem.keyText (index);
      }


   /**
    * The count follows current's array: 32 flags give 74 items, with the flags at 42 to 73.
    */
   public int getItemCount ()
      {
      return 42 + current.channelEnabled.length;
      }

   /**
    * Stores a value from the editing screen into pending, creating it from current on first use.
    * Rate items in mm/hr or in/hr are converted to seconds and passed on to the seconds item, so
    * clamping and rounding are done only in the seconds cases. The static minimum periods are
    * reset from the instrument type on each call.
    */
   public void setItemValue (Object value, int index) throws SectionDatabaseException
      {
      InstrumentConfig descriptor;

      descriptor = (InstrumentConfig)recorder.getDatabase ().getCurrentDescriptor ();

      if (descriptor.getInstrumentType () == 40)
         {
         minLogPeriod = 1000;
         minSamplePeriod = 1000;
         }
      else
         {
         minLogPeriod = 125;
         minSamplePeriod = 125;
         }

      updateScales ();

      if (pending == null) // create pending from current if not yet present
         {
         pending = new GroupState (this, current);
         }

      switch (index)
         {
         case 0: // description
         pending.description = value.toString ();
         break;

         case 1: // trend type
         pending.trendType = ((ItemList)value).getSelectedValue ();
         break;

         case 2: // custom rate
         pending.useCustomRate = ((Boolean)value).booleanValue ();
         break;

         case 3: // 3: chart speed in mm/hr if custom rate is disabled and units set to mm stroke
         case 6: // 6: group chart period in mm/hr (custom rate)
               {
               double mmValue = ((Double)value).doubleValue ();  // mm/hr
               // 120 mm/hr with factor 1/3 gives 3600 × (1/3) / 120 = 10 s, which item 5 turns
               // into a periodOne of 10000 ms.
               mmValue = (3600.0 * speedFactorA / mmValue);      // seconds
               // Items 5 and 8 share one case, so the custom-rate items 6 and 7 also end up in
               // periodOne.
               setItemValue (new Double (mmValue), 5);           // secs
               }
         break;

         case 4: // 4: chart speed in in/hr if custom rate is disabled and units set to in stroke
         case 7: // 7: group chart period in in/hr (custom rate)
               {
               double inValue = ((Double)value).doubleValue ();  // in/hr
               inValue = (3600.0 * speedFactorB / inValue);      // seconds
               setItemValue (new Double (inValue), 5);           // secs
               }
         break;

         case 5: // 5: chart speed in seconds
         case 8: // 8: group chart period in seconds (custom rate)
               {
               // Clamped to minSamplePeriod..3600000 ms, then rounded down to an eighth of a
               // second: 1.3 s gives 1300 ms, 1300 × 8 / 1000 = 10, and 10 × 1000 / 8 = 1250 ms. A
               // zero rate gives infinity, which the int cast turns into Integer.MAX_VALUE and the
               // clamp turns into 3600000.
               int periodOne = (int) (1000.0 * ((Double)value).doubleValue ());
               if (periodOne < minSamplePeriod)
                  {
                  periodOne = minSamplePeriod;
                  }
               else if (periodOne > 3600000)
                  {
                  periodOne = 3600000;
                  }

               periodOne = periodOne * 8 / 1000;            // truncated to whole eighths of a second
               pending.periodOne = periodOne * 1000 / 8;
               }
         break;

         case 9: // 9: second period in mm/hr
               {
               double mmValue = ((Double)value).doubleValue ();  // mm/hr
               mmValue = (3600.0 * speedFactorA / mmValue);      // seconds
               setItemValue (new Double (mmValue), 11);           // secs
               }
         break;

         case 10: // 10: second period in in/hr
               {
               double inValue = ((Double)value).doubleValue ();  // in/hr
               inValue = (3600.0 * speedFactorB / inValue);      // seconds
               setItemValue (new Double (inValue), 11);           // secs
               }
         break;

         case 11: // 11: second period in secs
               {
               // Same clamp and eighth-second rounding as the first period, stored in periodTwo.
               int periodTwo = (int) (1000.0 * ((Double)value).doubleValue ());
               if (periodTwo < minSamplePeriod)
                  {
                  periodTwo = minSamplePeriod;
                  }
               else if (periodTwo > 3600000)
                  {
                  periodTwo = 3600000;
                  }

               periodTwo = periodTwo * 8 / 1000;
               pending.periodTwo = periodTwo * 1000 / 8;
               }
         break;

         case 12: // 12:circular chart on or off
         pending.circularChart = ((Boolean)value).booleanValue ();

         // With the circular chart on, both sample periods follow the chart speed table;
         // circularChart is set first so the recursion sees the new state.
         if (pending.circularChart == true)
            {
            setItemValue (new Double (chartPeriods[pending.chartSpeedIndex]), 5);
            setItemValue (new Double (chartPeriods[pending.chartSpeedIndex]), 11);
            }

         break;

         case 13: // 13:circular chart speed
         // A new speed only changes the periods when the circular chart is already on.
         pending.chartSpeedIndex = ((ItemList)value).getSelectedValue ();

         if (pending.circularChart == true)
            {
            setItemValue (new Double (chartPeriods[pending.chartSpeedIndex]), 5);
            setItemValue (new Double (chartPeriods[pending.chartSpeedIndex]), 11);
            }
         break;

         case 14: // 14:circular chart full action
         pending.fullActionIndex = ((ItemList)value).getSelectedValue ();
         break;
         case 15: // 15:circular chart "start at" setting
         pending.startAtIndex = ((ItemList)value).getSelectedValue ();
         break;
         case 16: // 16:circular chart user labels
         pending.labelsOn = ((Boolean)value).booleanValue ();
         break;

         case 17: // 17:grid type
         pending.gridType = ((ItemList)value).getSelectedValue ();
         // Grid type 3 needs a scaling channel, so sectionIndex 0 (none) is moved to 1, the first
         // entry.
         if(pending.gridType==3&&pending.sectionIndex==0)
            {
            pending.sectionIndex=1;
            }
         break;

         case 18: // 18:number of graph grid lines
         case 20: // 20:number of graph grid lines for grid type 2
               {
         pending.gridLines = ((Integer)value).intValue ();

         // Uses the pending grid type. For type 2, counts below 1 become 5 and the cap is 20 on
         // hydra-type instruments, otherwise 10. Other types fall back to getGridTotal and are
         // capped at getGridMax, so 12 with both client flags off becomes 10.
         if(((ItemList)getItemValue (17)).getSelectedValue ()==2)
            {
            if(pending.gridLines<1)
               {
               pending.gridLines=5;
               }
            else if(descriptor.isHydraType()==true)
               {
               if(pending.gridLines>20)
                  {
                  pending.gridLines=20;
                  }
               }
            else
               {
               if (pending.gridLines > 10) pending.gridLines = 10;
               }
            }
         else
            {
            if(pending.gridLines<1)
               {
               pending.gridLines=getGridTotal ();
               }
            else
               {
               int tMax = getGridMax ();
               if (pending.gridLines > tMax)
                  {
                  pending.gridLines = tMax;
                  }
               }
            }
               }
         break;

         case 19: // 19:number of grid lines for y axis
            {
            // Clamped to 1..getGridMax; 0 becomes 1.
            pending.yAxisLines = ((Integer)value).intValue ();
            if(pending.yAxisLines<1)
               {
               pending.yAxisLines=1;
               }
            else
               {
               int tMax = getGridMax ();
               if (pending.yAxisLines > tMax)
                  {
                  pending.yAxisLines = tMax;
                  }
               }
            }
         break;

         case 21: // 21:choose which channel to scale to
         // Stored one-based so that 0 can mean no scaling channel.
         pending.sectionIndex = ((ItemList)value).getSelectedValue () + 1;
         break;

         case 22: // 22:group logged
         pending.logged = ((Boolean)value).booleanValue ();
         // A warning dialog is shown each time the switch is set to false, even if it was already
         // false.
         if (pending.logged == false)
            {
            ErrorDialog.createError ("warning", "noCachingOfUnrecordedGroup", 4, 4).show ();
            }
         break;



         case 23: // 23:chart speed in mm/hr if custom rate is disabled and units set to mm stroke
         case 26: // 26:group chart period in mm/hr (custom rate)
            // Logging periods are ignored while the group is not logged.
            if (pending.logged == true)
               {
               double mmValue = ((Double)value).doubleValue ();  // mm/hr
               mmValue = (3600.0 * speedFactorA / mmValue);      // seconds
               setItemValue (new Double (mmValue), 25);           // secs
               }
            break;

         case 24: // 24:chart speed in in/hr if custom rate is disabled and units set to in stroke
         case 27: // 27:group chart period in in/hr (custom rate)
            if (pending.logged == true)
               {
               double inValue = ((Double)value).doubleValue ();  // in/hr
               inValue = (3600.0 * speedFactorB / inValue);      // seconds
               setItemValue (new Double (inValue), 25);           // secs
               }
            break;

         case 25: // 25:chart speed in seconds
         case 28: // 28:group chart period in seconds (custom rate)
            if (pending.logged == true)
               {
               // Same rounding as the sample periods, but bounded below by minLogPeriod.
               int periodThree = (int) (1000.0 * ((Double)value).doubleValue ());
               if (periodThree < minLogPeriod)
                  {
                  periodThree = minLogPeriod;
                  }
               else if (periodThree > 3600000)
                  {
                  periodThree = 3600000;
                  }

               // truncated to whole eighths of a second
               periodThree = periodThree * 8 / 1000;
               pending.periodThree = periodThree * 1000 / 8;
               }
            break;

         case 29: // 29:second period in mm/hr
            if (pending.logged == true)
               {
               double mmValue = ((Double)value).doubleValue ();  // mm/hr
               mmValue = (3600.0 * speedFactorA / mmValue);      // seconds
               setItemValue (new Double (mmValue), 31);           // secs
               }
            break;

         case 30: // 30:second period in in/hr
            if (pending.logged == true)
               {
               double inValue = ((Double)value).doubleValue ();  // in/hr
               inValue = (3600.0 * speedFactorB / inValue);      // seconds
               setItemValue (new Double (inValue), 31);           // secs
               }
            break;

         case 31: // 31:second period in seconds
            if (pending.logged == true)
               {
               // Clamped to minLogPeriod..3600000 ms and rounded down to an eighth of a second
               // like periodThree.
               int periodFour = (int) (1000.0 * ((Double)value).doubleValue ());
               if (periodFour < minLogPeriod)
                  {
                  periodFour = minLogPeriod;
                  }
               else if (periodFour > 3600000)
                  {
                  periodFour = 3600000;
                  }

               periodFour = periodFour * 8 / 1000;
               pending.periodFour = periodFour * 1000 / 8;
               }
            break;

         case 32: // 32:ave length of a full chart
            // not connected
            break;

         case 33: // 33:process alarm
         pending.alarmOn = ((Boolean)value).booleanValue ();
         break;

         case 34: // 34:alarm requiring acknowledgement
         pending.ackOn = ((Boolean)value).booleanValue ();
         break;

         case 35: // 35:alarm message condition
         pending.alarmFlag = ((Boolean)value).booleanValue ();
         break;

         case 36: // 36:acknowledge message condition
         pending.ackFlag = ((Boolean)value).booleanValue ();
         break;



         case 37:                   // 37:Copy all/sel'd sections
         break;

         case 38:                   // 38:Copy all/sel'd sections option buttons
         // Chooses which section setSelectedItems works on.
         copySection = ((ItemList)value).getSelectedValue ();
         break;

         case 39:                   // 39:Item selection
               selection = value.toString ();
         break;

         case 40:                   // 40:Select All Button
         // Applies selection to the chosen section by calling setItemValue on each flag index, so
         // every step goes through the flag case below.
         setSelectedItems (true);
         break;

         case 41:                   // 41:Deselect All Button
         setSelectedItems (false);
         break;



         default: // channel (alarm) enablers
               {
         int item = index - 42;

         try
            {
            pending.channelEnabled[item] = ((Boolean)value).booleanValue ();
            // Turning on a flag while all were off sets logged; turning off the last one clears
            // logged.
            pending.updateAllOff ();
            }
         catch (ArrayIndexOutOfBoundsException e)
            {
            // An index beyond pending's array is reported as code 4, as in getValueFrom.
            throw new SectionDatabaseException (4);
            }
         }
         }
      }

   /**
    * Writes this group's blocks from current, so pending must be applied first. Emits in order:
    * the GRPID settings block, the flag block, alarm and ack message blocks with their queue
    * attachments, channel and maths error blocks, the queue, the PV array, zone and colour
    * switching groups, optional totaliser and counter groups, and the ALENGP group. It also
    * updates current: block ids, and sectionIndex, grid lines and grid type when a scaling channel
    * is used.
    */
   public void writeConfigBlocks (ConfigWriter out, int defaultBlockID) throws IOException
      {
      InstrumentConfig descriptor = (InstrumentConfig)recorder.getDatabase ().getCurrentDescriptor ();

      twoDigitFormat.setMinimumIntegerDigits(2);
      // Two-digit group id used in every block name, e.g. "GRPID_03".
      String twoDigitID = twoDigitFormat.format (groupNumber);

      // section header
      String groupScalePrefix = "#(GR-" + twoDigitID + ")";

      out.write ("BLOCK");
      // define block ID
      int sectionID = -1;
      // With grid type 3 and a scaling channel, that channel's decimals become a candidate block
      // id; a lookup failure leaves -1.
      if ( current.gridType == 3 && current.sectionIndex > 0 )
         {
         try
            {
            sectionID = descriptor.getDecimals ( current.sectionIndex-1 );
            }
         catch ( SectionDatabaseException e )
            {
            sectionID = -1;
            }
         }

      // Block id 0 (unassigned) or zero decimals take the default. Otherwise the id is only ever
      // raised: id 2 with decimals 3 becomes 3, while decimals 1 leave it at 2.
      if (current.groupBlockId == 0 || sectionID == 0 )
         {
         current.groupBlockId = defaultBlockID;
         }
      else
         {
         if ( sectionID > current.groupBlockId )
            {
            current.groupBlockId = sectionID;   // if we've a new section
            }                                   // with more precision
         }

      out.write (current.groupBlockId);       // block id
      out.write (groupScalePrefix);
      out.write ("GRPID_" + twoDigitID);
      out.write ("O");                        // operand type
      out.write ("GRPID");                    // block name

      // Item 8 is written only when labels are on; loadFromVector defaults them to off.
      if (current.labelsOn)                 // graphics group labels
         {
         out.write ("8");                   // user labels
         out.write ("1");                   // len
         out.write (current.labelsOn);      // values
         }

      // Item 7 with six values: the two second periods, then two offset/scale pairs from the
      // scaling channel or the defaults 0, 1, 0 and 100.
      if (current.useCustomRate)          // custom rate settings
         {
         out.write ("7");
         out.write ("6");

         out.write (current.periodTwo);
         out.write (current.periodFour);

         double startOffsetValue1 = 0;             // Vm1
         double startScaleValue1 = 1.0;            // Vm1
         double endOffsetValue2 = 0;               // Vm2
         double endScaleValue2 = 100.0;            // Vm2

         if (current.gridType != 3)
            {
            // Outside grid type 3 the scaling channel is cleared in current itself, not only in
            // the output.
            current.sectionIndex = 0;
            }

         if (current.sectionIndex > 0)
            {
            try
               {
               FunctionSnapshot section = descriptor.getChannelInfo (current.sectionIndex-1);
               if (section != null)
                  {
                  startOffsetValue1 = section.getStartOffset ();
                  startScaleValue1 = section.getStartScale ();
                  endOffsetValue2 = section.getEndOffset ();
                  endScaleValue2 = section.getEndScale ();
                  }
               }
            catch (SectionDatabaseException e)
               {
               // not handled
               }
            }

         out.write (startOffsetValue1);       // offset for minimum      V
         out.write (startScaleValue1);        // scale factor for maximum V

         out.write (endOffsetValue2);         // offset for minimum      V
         out.write (endScaleValue2);          // scale factor for maximum V
         }


      // Item 6 is skipped when the grid matches the GroupState defaults (type 1, getGridTotal
      // lines, one y-axis line); loadFromVector then keeps the values it already has.
      if (current.gridType != 1 ||
          current.gridLines != getGridTotal () ||
          current.yAxisLines != 1) // default values
         {
         out.write ("6");                   // add grid settings
         out.write ("9");

         int trailingDigits = 1;
         double startOffsetValue1 = 0;             // Vm1
         double startScaleValue1 = 1.0;            // Vm1
         double endOffsetValue2 = 0;               // Vm2
         double endScaleValue2 = 100.0;            // Vm2


         if (current.gridType != 3)
            {
            current.sectionIndex = 0;
            }

         // With a scaling channel, the line counts come from the channel, with the defaults set
         // first in case it returns null. A failed lookup reverts current to grid type 1 with no
         // channel.
         if (current.sectionIndex > 0)
            {
            current.gridLines = getGridTotal ();
            current.yAxisLines = 1;
            try
               {
               FunctionSnapshot section = descriptor.getChannelInfo (current.sectionIndex-1);
               if (section != null)
                  {
                  current.gridLines = section.getValueCount ();
                  current.yAxisLines = section.getValueStep ();
                  trailingDigits = section.getPrecision ();
                  startOffsetValue1 = section.getMinOffset ();
                  startScaleValue1 = section.getMinScale ();
                  endOffsetValue2 = section.getMaxOffset ();
                  endScaleValue2 = section.getMaxScale ();
                  }
               }
            catch (SectionDatabaseException e)
               {
               current.gridType = 1;
               current.sectionIndex = 0;
               }
            }

         // Type 2 is written as an expression; loadFromVector recognises it by its "#(LOG_SCALES"
         // prefix.
         if (current.gridType == 2)
            out.write ("#(LOG_SCALES&1)+1");
         else
            out.write (current.gridType);

         out.write (current.gridLines);       // number of main gridlines
         out.write (current.yAxisLines);      // number of sections (for y axis type ONLY)
         out.write (current.sectionIndex);    // channel id
         out.write (trailingDigits);          // trailing digits
         out.write (startOffsetValue1);       // offset for minimum      V
         out.write (startScaleValue1);        // scale factor for maximum V
         out.write (endOffsetValue2);         // offset for minimum      V
         out.write (endScaleValue2);          // scale factor for maximum V
         }



      // Items 5 and 4 are written for every group, so the loader meets them before items 3, 2 and
      // 1.
      out.write ("5");                   // circular chart on or off
      out.write ("1");

      out.write (current.circularChart?"1":"0");


      out.write ("4");                   // circular chart settings
      out.write ("3");


      out.write (current.chartSpeedIndex);     // index to circularChartSpeed arrays
      out.write (current.fullActionIndex);     // index to full action arrays

      out.write (current.getStartAt());



      // The trend expression puts the type digit right after '#', where loadFromVector looks for
      // it.
      if (current.trendType == 1) // it's not present by default
         {
         out.write ("3");                // Trend Type
         out.write ("1");

         out.write ("#" + current.trendType + "*(ADAPTIVE_RECORDING&1)");
         }

      // Item 2 is omitted when all three are true, matching the loader's default.
      if (current.logged == false || current.alarmOn == false || current.ackOn == false)
         {
         out.write ("2");                // logged,alarm, ack
         out.write ("3");

         out.write (current.logged?"1":"0");
         out.write (current.alarmOn?"1":"0");
         out.write (current.ackOn?"1":"0");
         }

      // Item 1 with five values; the loader reads the description at +3, periodOne at +4 and
      // periodThree at +6 from the code.
      out.write ("1");                   // description
      out.write ("5");

      out.write (groupNumber);                // group number
      out.write (current.description);        // description
      out.write (current.periodOne);
      out.write (0);
      out.write (current.periodThree);

      out.endBlock ();

      // output channel enable switches

      out.write ("BLOCK");
      // The flag block keeps its own id, defaulted the same way as the group block id.
      if (current.blockId == 0)
         {
         current.blockId = defaultBlockID;
         }
      out.write (current.blockId);
      out.write (groupScalePrefix);
      out.write ("GROUP_" + twoDigitID);        // name

      out.write ("O");
      out.write ("BOOLAR_O");

      // The multi-bit form is written when maths, totalisers or counters exist, with a count of
      // channelEnabled.length + 8. Loops index channelEnabled by the descriptor's four counts, so
      // their total must not exceed the array length.
      if (descriptor.totalizerCount > 0 || descriptor.mathsCount > 0 || descriptor.counterCount > 0)
         {
         out.write ("2");                      // group
         out.write (current.channelEnabled.length + 2 + (3*2));
         out.write ("#COUNTERS+TOTALISERS+MATHS+CH"); // monitor selector

         out.write (4);       // monitor selector
         out.write ("#CH");
         out.write (descriptor.channelCount);
         for (int index = 0; index < descriptor.channelCount; index++)
            {
            out.write (current.channelEnabled[index]);
            }
         out.write ("#MATHS");
         out.write (descriptor.mathsCount);
         for (int index = descriptor.channelCount; index < descriptor.channelCount + descriptor.mathsCount; index++)
            {
            out.write (current.channelEnabled[index]);
            }
         out.write ("#TOTALISERS");
         out.write (descriptor.totalizerCount);
         for (int index = descriptor.channelCount + descriptor.mathsCount; index < descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount; index++)
            {
            out.write (current.channelEnabled[index]);
            }
         out.write ("#COUNTERS");
         out.write (descriptor.counterCount);
         for (int index = descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount; index < descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount + descriptor.counterCount; index++)
            {
            out.write (current.channelEnabled[index]);
            }
         }


      // The array form is written after the multi-bit one; loadFromVector reads whichever of the
      // two it meets first.
      out.write ("1");                      // array
      out.write (descriptor.channelCount + 1);  // area, items
      out.write ("#CH");
      for (int index = 0; index < descriptor.channelCount; index++)
         {
         out.write (current.channelEnabled[index]);
         }

      out.endBlock ();

      // Alarm-message block under the group block id; its flag at the fifth value position is what
      // loadFromVector reads as alarmFlag.
      String galmsgName = "GALMSG" + twoDigitID;
      out.write ("BLOCK");
      out.write (current.groupBlockId);
      out.write (groupScalePrefix);
      out.write (galmsgName);
      out.write ("O");
      out.write ("ALM_MSG");

      out.write ("1");  // dispAlarm section
      out.write ("9");

      out.write ("#CH+TOTALISERS+MATHS+COUNTERS");  //alarm selector

      out.write ("#AC");                     // alarm condition
      out.write (current.alarmFlag?"1":"0");

      out.write ("1");                       // fStarAlmmsg section
      out.write ("4");

      out.write ("AlarmOnPreKeyText");
      out.write ("AlarmOnPostKeyText");
      out.write ("AlarmOffPreKeyText");
      out.write ("AlarmOffPostKeyText");

      out.endBlock ();

      // Attaches the alarm-message block to this group's queue GROUPQnn.
      out.write ("ATTACH_W_QUEUE");
      out.write ("1");
      out.write (groupScalePrefix);
      out.write ("GROUPQ" + twoDigitID);
      out.write (galmsgName);        // this
      out.write ("GROUPQ");             // that (back to the queue)
      out.write ("0");                  // char - yes, a zero
      out.endBlock ();

      // Ack-message block, laid out like the alarm block with ackFlag in the same position.
      String gakmsgName = "GAKMSG" + twoDigitID;
      out.write ("BLOCK");
      out.write (current.groupBlockId);
      out.write (groupScalePrefix);
      out.write (gakmsgName);
      out.write ("O");
      out.write ("ACK_MSG");

      out.write ("1");                // dispMsg section
      out.write ("7");

      out.write ("#CH+TOTALISERS+MATHS+COUNTERS");

      out.write ("#AC");              // alarm condition
      out.write (current.ackFlag?"1":"0");

      out.write ("1");                // strack section
      out.write ("2");

      out.write ("AckPreKeyText");
      out.write ("AckPostKeyText");

      out.endBlock ();

      out.write ("ATTACH_W_QUEUE");
      out.write ("1");
      out.write (groupScalePrefix);
      out.write ("GROUPQ" + twoDigitID);
      out.write (gakmsgName);       // this
      out.write ("GROUPQ");         // that (back to the queue)
      out.write ("0");              // char - yes, a zero
      out.endBlock ();

      // Channel-error block under the flag block id, selecting the enabled channels only.
      out.write ("BLOCK");
      out.write (current.blockId);
      out.write (groupScalePrefix);
      out.write ("G" + twoDigitID + "_CERR");
      out.write ("O");
      out.write ("CERR");

      out.write ("2");                      // (selectors
      out.write (descriptor.channelCount + 1);  // area, items)
      out.write ("#CH");
      for (int index = 0; index < descriptor.channelCount; index++)
         {
         out.write (current.channelEnabled[index]);
         }

      out.write ("1");               // 1 msg section
      out.write ("3");

      out.write ("#CH");
      out.write ("ChannelErrorPreText");
      out.write ("ChannelErrorPostText");

      out.endBlock ();

      // Group queue declared with size 5000 when auto-scale or hydra saving is set, otherwise
      // 12000.
      out.write ("QUEUE");
      out.write ("1");
      out.write (groupScalePrefix);
      out.write ("GROUPQ" + twoDigitID);
      if (ClientFlags.autoScale || SectionDatabaseManager.m_saveAsHydra)
         {
         out.write ("5000");
         }
      else
         {
         out.write ("12000");
         }
      out.write ("2");
      out.endBlock ();

      // Connects the channel-error block from the group queue to OUTQ.
      out.write ("ATTACH_W_QUEUE");
      out.write ("1");
      out.write (groupScalePrefix);
      out.write ("GROUPQ" + twoDigitID);
      out.write ("G" + twoDigitID + "_CERR"); // this
      out.write ("OUTQ");                     // that (back to the queue)
      out.write ("0");                        // char - yes, a zero
      out.endBlock ();

      // Maths-error block; the "&MATHS" suffix on the scale prefix scopes it to maths, and it
      // covers the maths run of channelEnabled.
      out.write ("BLOCK");
      out.write (current.blockId);
      out.write (groupScalePrefix + "&MATHS");
      out.write ("G" + twoDigitID + "_MERR");
      out.write ("O");
      out.write ("CERR");

      out.write ("2");                      // (selectors
      out.write (descriptor.mathsCount + 1); // area, items)
      out.write ("#MATHS");
      for (int index = descriptor.channelCount; index < descriptor.channelCount + descriptor.mathsCount; index++)
         {
         out.write (current.channelEnabled[index]);
         }

      out.write ("1");               // 1 msg section
      out.write ("3");

      out.write ("#MATHS");
      out.write ("MathsErrorPreText");
      out.write ("MathsErrorPostText");

      out.endBlock ();

      out.write ("ATTACH_W_QUEUE");
      out.write ("1");
      out.write (groupScalePrefix + "&MATHS");
      out.write ("GROUPQ" + twoDigitID);
      out.write ("G" + twoDigitID + "_MERR"); // this
      out.write ("OUTQ");                     // that (back to the queue)
      out.write ("0");                        // char - yes, a zero
      out.endBlock ();

      // Process-value array in the same multi-bit layout as the flag block, written here whether
      // or not maths, totalisers or counters exist.
      out.write ("BLOCK");
      out.write (current.blockId);
      out.write (groupScalePrefix);
      out.write ("G" + twoDigitID + "_PVS");
      out.write ("G");
      out.write ("PV_ARRAY");

      out.write ("2");                      // (selectors
      out.write (current.channelEnabled.length + 2 + (3*2));  // area, items)
      out.write ("#COUNTERS+TOTALISERS+MATHS+CH");

      out.write (4);       // monitor Selector
      out.write ("#CH");
      out.write (descriptor.channelCount);
      for (int index = 0; index < descriptor.channelCount; index++)
         {
         out.write (current.channelEnabled[index]);
         }
      out.write ("#MATHS");
      out.write (descriptor.mathsCount);
      for (int index = descriptor.channelCount; index < descriptor.channelCount + descriptor.mathsCount; index++)
         {
         out.write (current.channelEnabled[index]);
         }
      out.write ("#TOTALISERS");
      out.write (descriptor.totalizerCount);
      for (int index = descriptor.channelCount + descriptor.mathsCount; index < descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount; index++)
         {
         out.write (current.channelEnabled[index]);
         }
      out.write ("#COUNTERS");
      out.write (descriptor.counterCount);
      for (int index = descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount; index < descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount + descriptor.counterCount; index++)
         {
         out.write (current.channelEnabled[index]);
         }

      out.write ("1");                       // 1 msg section
      out.write ("1");
      out.write ("#TOTALISERS+MATHS+CH+COUNTERS");
      out.endBlock ();

      // Forks the group queue to output nn.
      out.write ("ATTACH_W_QUEUE");
      out.write ("1");
      out.write (groupScalePrefix + "&VERSION1_7FEATURE");
      out.write ("GROUPQ" + twoDigitID);
      out.write ("FORKQ");
      out.write ("OUT");
      out.write (twoDigitID);
      out.endBlock ();

      // Zone-switching group fed from the flag block's ALL output and wired into input nn of
      // ZONEBOR.
      String zonebName = "ZONEB" + twoDigitID;
      out.write ("BLOCK");
      out.write (current.groupBlockId);
      out.write (groupScalePrefix + "& AB_SWITCHING");
      out.write (zonebName);
      out.write ("O");
      out.write ("BOOLGRP");

      out.write ("1");                       // 1 msg section
      out.write ("1");
      out.write ("#CH+TOTALISERS+MATHS+COUNTERS");

      out.endBlock ();

      out.write ("WIRE");                     // wire
      out.write ("1");
      out.write (groupScalePrefix + "& AB_SWITCHING");
      out.write ("GROUP_" + twoDigitID);
      out.write ("ALL");
      out.write ("0");
      out.write (zonebName);                           // this
      out.write ("GROUP");                    // that
      out.write ("0");                        // char - yes, a zero
      out.endBlock ();

      out.write ("WIRE");                     // wire
      out.write ("1");
      out.write (groupScalePrefix + "& AB_SWITCHING");
      out.write (zonebName);                           // this
      out.write ("OUT");                      // that
      out.write ("0");
      out.write ("ZONEBOR");
      out.write ("IN");
      out.write (twoDigitID);                           // this

      out.endBlock ();

      // Colour-switching group wired like the zone group, into input nn of COLORBOR.
      String colorbName = "COLORB" + twoDigitID;
      out.write ("BLOCK");
      out.write (current.groupBlockId);
      out.write (groupScalePrefix + "& AB_SWITCHING");
      out.write (colorbName);
      out.write ("O");
      out.write ("BOOLGRP");

      out.write ("1");                       // 1 msg section
      out.write ("1");
      out.write ("#CH+TOTALISERS+MATHS+COUNTERS");

      out.endBlock ();

      out.write ("WIRE");                     // wire
      out.write ("1");
      out.write (groupScalePrefix + "& AB_SWITCHING");
      out.write ("GROUP_" + twoDigitID);
      out.write ("ALL");
      out.write ("0");
      out.write (colorbName);                          // this
      out.write ("GROUP");                    // that
      out.write ("0");                        // char - yes, a zero
      out.endBlock ();

      out.write ("WIRE");                     // wire
      out.write ("1");
      out.write (groupScalePrefix + "& AB_SWITCHING");
      out.write (colorbName);                          // this
      out.write ("OUT");                      // that
      out.write ("0");
      out.write ("COLORBOR");
      out.write ("IN");
      out.write (twoDigitID);
      out.endBlock ();


      // Any totalisers block
      if (descriptor.totalizerCount > 0)
         {

         // Totaliser flags copied into their own boolean array, then fed to an OR group (TGRPPR)
         // and an AND-style group (TGRPEN) wired into TGRPPROR and TGRPENOR at input nn.
         out.write ("BLOCK");                // 1
         out.write (current.groupBlockId);
         out.write (groupScalePrefix + "&JOBS_PACK&(TOTALISERS)");
         out.write ("TGRP" + twoDigitID);
         out.write ("O");
         out.write ("BOOLAR_O");

         out.write ("1");                    // 1 msg section, with block IDs
         out.write (descriptor.totalizerCount);
         out.write ("#TOTALISERS");
         for (int index = descriptor.channelCount + descriptor.mathsCount; index < descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount; index++)
            {
            out.write (current.channelEnabled[index]);
            }
         out.endBlock ();

         String tgrpprName = "TGRPPR" + twoDigitID;
         out.write ("BLOCK");
         out.write (current.groupBlockId);
         out.write (groupScalePrefix + "&JOBS_PACK&(TOTALISERS)");
         out.write (tgrpprName);
         out.write ("O");
         out.write ("BOOLGRP");

         out.write ("1");                       // msg area section
         out.write ("1");
         out.write ("#TOTALISERS");

         out.endBlock ();

         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(TOTALISERS)");
         out.write ("TGRP" + twoDigitID);
         out.write ("ALL");
         out.write ("0");
         out.write (tgrpprName);
         out.write ("GROUP");
         out.write ("0");
         out.endBlock ();


         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(TOTALISERS)");
         out.write (tgrpprName);
         out.write ("OUT");
         out.write ("0");
         out.write ("TGRPPROR");
         out.write ("IN");
         out.write (twoDigitID);

         out.endBlock ();


         String tgrpenName = "TGRPEN" + twoDigitID;
         out.write ("BLOCK");
         out.write (current.groupBlockId);
         out.write (groupScalePrefix + "&JOBS_PACK&(TOTALISERS)");
         out.write (tgrpenName);
         out.write ("O");
         out.write ("BOOLGRPA");

         out.write ("1");                       // msg area section
         out.write ("1");
         out.write ("#TOTALISERS");

         out.endBlock ();

         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(TOTALISERS)");
         out.write ("TGRP" + twoDigitID);
         out.write ("ALL");
         out.write ("0");
         out.write (tgrpenName);
         out.write ("GROUP");
         out.write ("0");
         out.endBlock ();

         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(TOTALISERS)");
         out.write (tgrpenName);
         out.write ("OUT");
         out.write ("0");
         out.write ("TGRPENOR");
         out.write ("IN");
         out.write (twoDigitID);

         out.endBlock ();
         }

      // Any counter block
      if (descriptor.counterCount > 0)
         {

         // Counter equivalent of the totaliser blocks, using the counter run at the end of
         // channelEnabled.
         out.write ("BLOCK");
         out.write (current.groupBlockId);
         out.write (groupScalePrefix + "&JOBS_PACK&(COUNTERS)");
         out.write ("CGRP" + twoDigitID);
         out.write ("O");
         out.write ("BOOLAR_O");

         out.write ("1");                    // 1 msg section, with block IDs
         out.write (descriptor.counterCount);
         out.write ("#COUNTERS");
         for (int index = descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount; index < descriptor.channelCount + descriptor.mathsCount + descriptor.totalizerCount + descriptor.counterCount; index++)
            {
            out.write (current.channelEnabled[index]);
            }
         out.endBlock ();

         String cgrpprName = "CGRPPR" + twoDigitID;
         out.write ("BLOCK");
         out.write (current.groupBlockId);
         out.write (groupScalePrefix + "&JOBS_PACK&(COUNTERS)");
         out.write (cgrpprName);
         out.write ("O");
         out.write ("BOOLGRP");

         out.write ("1");                       // msg area section
         out.write ("1");
         out.write ("#COUNTERS");

         out.endBlock ();

         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(COUNTERS)");
         out.write ("CGRP" + twoDigitID);
         out.write ("ALL");
         out.write ("0");
         out.write (cgrpprName);
         out.write ("GROUP");
         out.write ("0");
         out.endBlock ();


         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(COUNTERS)");
         out.write (cgrpprName);
         out.write ("OUT");
         out.write ("0");
         out.write ("CGRPPROR");
         out.write ("IN");
         out.write (twoDigitID);

         out.endBlock ();


         String cgrpenName = "CGRPEN" + twoDigitID;
         out.write ("BLOCK");
         out.write (current.groupBlockId);
         out.write (groupScalePrefix + "&JOBS_PACK&(COUNTERS)");
         out.write (cgrpenName);
         out.write ("O");
         out.write ("BOOLGRPA");

         out.write ("1");                       // msg area section
         out.write ("1");
         out.write ("#COUNTERS");

         out.endBlock ();

         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(COUNTERS)");
         out.write ("CGRP" + twoDigitID);
         out.write ("ALL");
         out.write ("0");
         out.write (cgrpenName);
         out.write ("GROUP");
         out.write ("0");
         out.endBlock ();

         out.write ("WIRE");
         out.write ("1");
         out.write (groupScalePrefix + "&JOBS_PACK&(COUNTERS)");
         out.write (cgrpenName);
         out.write ("OUT");
         out.write ("0");
         out.write ("CGRPENOR");
         out.write ("IN");
         out.write (twoDigitID);

         out.endBlock ();
         }





      // All-entries group wired from GROUP_nn to input nn of ALENGPOR; written for every group.
      String alengpName = "ALENGP" + twoDigitID;
      out.write ("BLOCK");
      out.write (current.groupBlockId);
      out.write (groupScalePrefix + "&JOBS_PACK");
      out.write (alengpName);
      out.write ("O");
      out.write ("BOOLGRPA");

      out.write ("1");                       // 1 msg section
      out.write ("1");
      out.write ("#CH+TOTALISERS+MATHS+COUNTERS");

      out.endBlock ();

      out.write ("WIRE");
      out.write ("1");
      out.write (groupScalePrefix + "&JOBS_PACK");
      out.write ("GROUP_" + twoDigitID);
      out.write ("ALL");
      out.write ("0");
      out.write (alengpName);
      out.write ("GROUP");
      out.write ("0");
      out.endBlock ();


      out.write ("WIRE");
      out.write ("1");
      out.write (groupScalePrefix + "&JOBS_PACK");
      out.write (alengpName);
      out.write ("OUT");
      out.write ("0");
      out.write ("ALENGPOR");
      out.write ("IN");
      out.write (twoDigitID);

      out.endBlock ();
      }


   /**
    * Writes each visible cell (OFF or MEDIUM) followed by CRLF in item order, and hands every cell
    * back to ViewCell.recycle, hidden ones included.
    */
   public void writeItems (Writer writer) throws IOException, SectionDatabaseException
      {
      ViewCell cell;
      Priority access;

      for (int index = 0; index < getItemCount (); index++)
         {
         cell = describeItem (index);

         access = cell.getAccess ();
         if (access == Priority.MEDIUM || access == Priority.OFF)
            {
            cell.writeTo (writer);
            writer.write ("\r\n");
            }

         ViewCell.recycle (cell);
         }
      }


   /**
    * Discards unsaved edits; current is untouched.
    */
   public void clearPending ()
      {
      pending = null;
      }



   /**
    * Sets or clears the flags named in selection within the section chosen by copySection. With
    * sections 16 and 8 and copySection 4, offset is 58 and high 8, so "2,4-6" sets index 59 and 61
    * to 63. Range ends beyond the section are clipped. A zero, a start past the section, a
    * reversed range or a non-number raises NumberFormatException, shows an error dialog and stops,
    * leaving earlier entries already set.
    */
   public void setSelectedItems(boolean On)throws SectionDatabaseException
      {
      try
         {
         Boolean value;
         int low = 0;
         int high = 0;
         int offset = 0;

         value = new Boolean(On);

         // Determine the correct range to look in
         switch (copySection)
            {
            case 1: // first group section
               // The first section starts right after the 42 fixed items.
               offset = 42;
               high = firstSectionLen;
               break;
            case 4: // second group section
               offset = 42+firstSectionLen;
               high = secondSectionLen;
               break;
            case 5:// third group section
               offset = 42+firstSectionLen+secondSectionLen;
               high = thirdSectionLen;
               break;
            case 6:// fourth group section
               offset = 42+firstSectionLen+secondSectionLen+thirdSectionLen;
               high = fourthSectionLen;
               break;
            default:
               break;
            }

        // Split current string up here on ',' into field ranges
        // Assume only digits as entries
        String[] fields = splitText(selection,",");
        int itemIndex = 0;
        for (int i = 0; i < fields.length; i++)
           {
           if(fields[i].indexOf('-') != -1)
              {
              // A lone "-3" splits into one token and is rejected as malformed.
              String [] smallFields = splitText(fields[i],"-");
              if(smallFields.length ==2)
                 {
                 int field1 = (Integer.valueOf(smallFields[0])).intValue();
                 int field2 = (Integer.valueOf(smallFields[1])).intValue();
                 if(field1 != 0 && field2 != 0)
                    {
                    if (field1 > high)
                       {
                      throw new NumberFormatException();
                      }
                    int startField = field1 + offset;
                    int endField =  field2 + offset;
                    if (field2 > high)
                       {
                       endField =  offset + high;
                       }
                    // Both ends are converted from one-based positions to item indices.
                    if(endField >= startField)
                      {
                      startField--;
                      endField--;
                      for(int index = startField; index<=endField;index++)
                         {
                         setItemValue(value,index);
                        }
                     }
                     else
                     {
                      throw new NumberFormatException();
                    }
                 }
                 else
                 {
                    throw new NumberFormatException();
                 }
              }
              else
              {
                 throw new NumberFormatException();
              }
           }
           else
           {
               // Integer.valueOf throws NumberFormatException for non-digits, which the catch
               // below turns into the error dialog.
               itemIndex = (Integer.valueOf(fields[i])).intValue() ;
               if ((itemIndex > 0) && itemIndex <= high)
                  {
                  itemIndex--; // Convert to group index number
                  itemIndex += offset;
                  // Update the group with selected information
                  setItemValue(value,itemIndex);
                  }
               else
               {
                  throw new NumberFormatException();
               }
            }
         }
      }
      catch (NumberFormatException iae)
         {
         ErrorDialog.createError ("Error", "Invalid Selection", 4, 4).show ();
         }
      }

    /**
     * StringTokenizer drops empty tokens, so "1,,2" gives two fields and an empty string gives
     * none, which setSelectedItems accepts without changes.
     */
    private String[] splitText(String stringToSplit, String delim)
    {
    StringTokenizer tokens = new StringTokenizer(stringToSplit,delim);
    Vector<Object> temp = new Vector<Object>();
    int i =0;
    while (tokens.hasMoreTokens())
      {
      temp.addElement(tokens.nextToken());
      i++;
      }
    String[] result = new String[i];
    i = temp.size();
    for (int j =0;j<i ;j++)
       {
       result[j]=(String)temp.elementAt(j);
       }
    return result;
    }

    /**
     * Chooses the shared rate factors: 0.25 and 0.01 when config value 128 is positive and the
     * legend flag is set, otherwise 1/3 and 1/80. With 0.25, a 10000 ms period shows as 90 mm/hr.
     */
    public void updateScales()
      {
      boolean isCustomMinimum = ((Integer) config.getValue(128)).intValue() > 0;
      if (isCustomMinimum && ClientFlags.showLegend)
         {
         speedFactorA = 0.25;
         speedFactorB = 0.01;
         }
      else
         {
         speedFactorA = 1.0 / 3.0;
         speedFactorB = 1.0 / 80.0;
         }

      }


   /**
    * Static accessors used by GroupState to reach the owning group's recorder, number and config.
    */
   public static SectionGroups getRecorder(GroupData group)
   {
      return group.recorder;
   }


   public static int getGroupNumber(GroupData group)
   {
      return group.groupNumber;
   }


   public static OptionsSection getConfig(GroupData group)
   {
      return group.config;
   }
   }
