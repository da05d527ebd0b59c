/*
 * Holds one snapshot of a group's settings: chart periods in milliseconds, circular-chart and grid
 * choices, logging and alarm switches, and one enable flag per entry. GroupData keeps two of them,
 * current and pending, and the copy constructor is what creates pending. resize rebuilds the flag
 * array after a configuration change and returns the same object. updateAllOff ties logged to
 * whether any flag is on.
 */
package unnamed;

public class GroupState
   {
   /**
    * True when no entry of channelEnabled is set; kept up to date by updateAllOff.
    */
   public boolean allOff;
   public boolean circularChart;
   public boolean labelsOn;
   public boolean logged;
   public boolean alarmOn;
   public boolean ackOn;
   public boolean alarmFlag;
   public boolean ackFlag;
   public boolean useCustomRate;

   public int trendType;
   public int startAtIndex;

   /**
    * Periods in milliseconds; values stored by setItemValue are whole eighths of a second, e.g.
    * 1250.
    */
   public int periodOne;
   public int periodTwo;
   public int periodThree;
   public int periodFour;

   public int chartSpeedIndex;
   public int fullActionIndex;
   public int gridType;
   public int gridLines;
   public int yAxisLines;
   public int sectionIndex;
   /**
    * Number of leading flags already given their defaults; resize initialises only the new
    * positions beyond it.
    */
   public int initialFlagCount;
   /**
    * Zero means no id yet; writeConfigBlocks then assigns its default.
    */
   public int blockId;

   public int groupBlockId;
   public String description;
   public boolean[] channelEnabled;
   public String groupId;

   public final GroupData group;

   /**
    * Fresh defaults for a group. Group 0 has its first flagCount entries on and is logged; other
    * groups start with every flag off and unlogged. entryCount 32 with flagCount 24 gives group 0
    * 24 flags on and 8 off. flagCount must not exceed entryCount.
    */
   public GroupState (GroupData group, int groupNumber, int entryCount, int flagCount)
      {
      this.group = group;

      blockId = 0;  // assign when saving
      groupBlockId = 0;  // assign when saving
      this.groupId = Integer.toString (groupNumber);  // internal number

      this.initialFlagCount = flagCount;

      channelEnabled = new boolean[entryCount];
      allOff = (flagCount == 0 || groupNumber != 0);

      int index;
      for (index = 0; index < flagCount; index++)
         {
         channelEnabled [index] = (groupNumber == 0);
         }
      for (; index < entryCount; index++)
         {
         channelEnabled [index] = false;
         }

      Object[] arg = new Object[1];
      arg[0] = new Integer (groupNumber + 1);
      description = MessageFormatter.format  // external number in user language
                    ( ResourceCache.getString ("defaultGroupDescriptor"), arg);
      trendType = 0;
      useCustomRate = false;

      circularChart = false;

      // Hydra-type instruments with the legend flag start at 7500 ms periods; others start at
      // 10000 ms.
      if( ((InstrumentConfig)GroupData.getRecorder(group).getDatabase().getCurrentDescriptor()).isHydraType() && ClientFlags.showLegend)
         {
         periodOne = 7500;
         periodTwo = 7500;
         periodThree = 7500;
         periodFour = 7500;
         }
      else
         {
         periodOne = 10000;
         periodTwo = 10000;
         periodThree = 10000;
         periodFour = 10000;
         }

      logged = !allOff;
      alarmOn = true;
      ackOn = true;
      alarmFlag = true;
      ackFlag = true;

      chartSpeedIndex = 0;
      fullActionIndex = 0;
      startAtIndex = 0;
      labelsOn = false;

      gridType = 1;
      gridLines = GroupData.getGridTotal ();
      yAxisLines = 1;
      sectionIndex = 0;
      }

   /**
    * Copies every setting and the flag array into a new array, so edits to the copy leave the
    * original alone. Block ids are reset to 0, and the start index is stored already normalised by
    * getStartAt.
    */
   public GroupState (GroupData group, GroupState copy)
      {
      this.group = group;

      blockId = 0;  // assign when saving
      groupBlockId = 0;  // assign when saving
      this.groupId = copy.groupId;  // internal number

      description = copy.description;
      trendType = copy.trendType;
      useCustomRate = copy.useCustomRate;

      periodOne = copy.periodOne;
      periodTwo = copy.periodTwo;

      logged = copy.logged;
      periodThree = copy.periodThree;
      periodFour = copy.periodFour;
      alarmOn = copy.alarmOn;
      ackOn = copy.ackOn;
      alarmFlag = copy.alarmFlag;
      ackFlag = copy.ackFlag;

      circularChart = copy.circularChart;
      chartSpeedIndex = copy.chartSpeedIndex;
      fullActionIndex = copy.fullActionIndex;
      startAtIndex = copy.getStartAt();
      this.initialFlagCount = copy.initialFlagCount;
      labelsOn = copy.labelsOn;

      gridType = copy.gridType;
      gridLines = copy.gridLines;
      yAxisLines = copy.yAxisLines;
      sectionIndex = copy.sectionIndex;

      channelEnabled = new boolean[copy.channelEnabled.length];
      allOff = copy.allOff;
      System.arraycopy (copy.channelEnabled, 0, channelEnabled, 0, copy.channelEnabled.length);
      }



   /**
    * Rebuilds the flag array at the new size, moving each enabled flag through the descriptor's
    * mapIndex; flags whose mapping falls outside the new array are dropped. New positions from
    * initialFlagCount up to flagCount get the constructor's default. It also remaps or resets the
    * scaling channel and drops grid type 2 when config value 106 is 0.
    */
   public GroupState resize (int entryCount, int flagCount)
      {
      boolean[] resizeArray;

      InstrumentConfig descriptor = ((InstrumentConfig)GroupData.getRecorder(group).getDatabase().getCurrentDescriptor());
      resizeArray = new boolean[entryCount];

      // init all enabled as off
      for (int i = 0; i < entryCount; i++)
         {
         resizeArray[i] = false;
         }

      // reinit all on depending on mapping from tag to pv
      for (int i = 0; i < channelEnabled.length; i++)
         {
         try
            {
            if (channelEnabled[i] == true)
               {
               int result = descriptor.mapIndex(i);
               resizeArray[result] = true;
               }
            }
         catch (ArrayIndexOutOfBoundsException e)
            {
            // retired tags ignored
            }
         }

      channelEnabled = resizeArray;

      // initialise new entries
      for (int i = this.initialFlagCount; i < flagCount; i++)
         {
         channelEnabled [i] = (GroupData.getGroupNumber(group) == 0);
         }

      this.initialFlagCount = flagCount;



      // map the scaling channel to its new position, or reset it
      if(sectionIndex>0)
         {
            try
            {
            // Only grid type 3 keeps a scaling channel; a mapping outside the array resets the
            // grid to the defaults.
            if(gridType == 3)
               {
               int tempIndex = sectionIndex-1;
               int result = descriptor.mapIndex(tempIndex);
               sectionIndex = result + 1;
               }
            else
               {
               sectionIndex=0;
               }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
               gridType=1;
               sectionIndex = 0;
               gridLines=GroupData.getGridTotal();
               yAxisLines=1;
            }
         }

      if(gridType == 2 && ((Integer) GroupData.getConfig(group).getValue(106)).intValue() == 0)
         {
         gridType = 1;
         sectionIndex = 0;
         gridLines=GroupData.getGridTotal();
         yAxisLines=1;
         }

      updateAllOff();
      //if logging option==0, disable adaptive trending
      if(descriptor.isLogging()== false)
         {
          trendType = 0;
         }
       return this;
      }

   /**
    * Recomputes allOff. Going from all off to some on sets logged, and all off clears it;
    * otherwise logged is left as it was.
    */
   public void updateAllOff()
      {
      boolean ao = allOff;
      allOff = true;
      for (int i = 0; i < channelEnabled.length; i++)
         {
         if (channelEnabled[i] == true)
            {
            allOff = false;
            break;
            }
         }
      if (ao == true && allOff == false)
         {
         logged = true;
         }
      if (allOff == true)
         {
         logged = false;
         }
      }



   /**
    * Normalises the start index against the chart speed. Speed 0 gives 0; speed 3 with start 0
    * gives 1; speed 9 with start 10 gives 25; speed 9 with start 30 keeps 30.
    */
   public int getStartAt()
      {
      // rules
      // 1. when chart speed=0 the start at value is 0.
      // 2. when chart speed=1 to 7 the start at value must be 1 to 24, else 1.
      // 3. when chart speed>=8 a start at value from 0 to 24 becomes 25.
      if(chartSpeedIndex == 0)
         {
         return 0;
         }
      else if((chartSpeedIndex >= 1 && chartSpeedIndex <= 7) && (startAtIndex>24||startAtIndex<1))
         {
         return 1;
         }
      else if((chartSpeedIndex >= 8) && (startAtIndex>=0 && startAtIndex<25))
         {
         return 25;
         }
      return startAtIndex;
      }





   }
