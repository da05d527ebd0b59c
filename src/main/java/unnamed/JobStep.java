/*
 * Describes one job action as a kind code plus integer coordinates, checks it against limits held
 * by its owning JobData, and renders it as localized text. next reads the owner's context values
 * and descriptor counts for the current kind and returns the same object while the position is in
 * range, sometimes after rewriting count through mapIndex; otherwise it returns a new all-zero
 * step. Because kind 0 always passes next unchanged, that new step stays an end marker on later
 * calls. isPending answers a yes/no question by kind and index alone. toString fetches six items
 * from the owner and picks a resource key by kind and index.
 */
package unnamed;

import java.util.MissingResourceException;

public class JobStep
{
   /**
    * Owning job; every limit in next and every value shown by toString is read through it.
    */
   public final JobData owner;
   /**
    * kind picks the branch in next, isPending and toString, and index picks the variant within
    * that kind; count, sub and limit are compared with per-kind limits. extra and phase are only
    * copied or reset here, never read.
    */
   public int sub,
       count,
       kind,
       index,
       extra,
       limit,
       phase;
   public boolean valid;
   /**
    * Builds the all-zero step, kind 0, that next returns when a position runs out of range.
    */
   public JobStep(JobData jobData)
   {
      super();
      owner=jobData;
      phase=0;
      valid=true;
      kind=0;
      index=0;
      count=0;
      sub=0;
      limit=0;
      extra=0;
   }

   /**
    * Copies the coordinates of step but attaches jobData as owner, and resets phase to 0 and valid
    * to true rather than copying them.
    */
   public JobStep(JobData jobData, JobStep step)
   {
      super();
      owner=jobData;
      phase=0;
      valid=true;
      kind=step.kind;
      index=step.index;
      count=step.count;
      sub=step.sub;
      limit=step.limit;
      extra=step.extra;
   }

   // returns this step while it is still valid, otherwise a fresh end step
   public JobStep next(OptionsSection config)
         throws SectionDatabaseException
   {
      // Each branch either returns this (in range) or breaks to the end-step return at the bottom;
      // a kind above 16 or below 0 goes straight to the default end step.
      switch(kind)
      {
         // Kinds 0 and 5 need no limits, so any such step stays valid.
         case 0:
         case 5:
            return this;
         case 1:
            // Two limits from the owner's context: index must be below entry 242, and count below
            // the entry at 243+index; for index 2 that is entry 245.
            if(index<((Integer)JobData.getContext(owner).getValue(242)).intValue())
            {
               if(count<((Integer)JobData.getContext(owner).getValue(243+index)).intValue())
               {
                  return this;
               }
            }
            break;
         case 2:
            try
            {
               // Indices 0 and 1 rewrite count through mapIndex and are always kept; 2 and 3 also
               // need count below channelCount and a nonzero totalizerCount; 4 and above end the
               // step.
               if(index<4)
               {
                  switch(index)
                  {
                     case 0:
                     case 1:
                        // next mutates count here, so calling it twice can move the step, not just
                        // test it.
                        count=JobData.getDescriptor(owner).mapIndex(count);
                        return this;
                     case 2:
                     case 3:
                        if(count<JobData.getDescriptor(owner).channelCount
                              &&JobData.getDescriptor(owner).totalizerCount>0)
                        {
                           return this;
                        }
                        break;
                  }
               }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {}
            break;
         case 3:
            // Four checks must all hold: count below channelCount, index 0 to 2, and both sub and
            // limit below option203.
            if(count<JobData.getDescriptor(owner).channelCount
                  &&index<3
                  &&sub<JobData.getDescriptor(owner).option203
                  &&limit<JobData.getDescriptor(owner).option203)
            {
               return this;
            }
            break;
         case 4:
            try
            {
               // count is remapped before index is tested, so even a step that then ends with
               // index 4 or more has its count rewritten.
               count=JobData.getDescriptor(owner).mapIndex(count);
               if( index<4 )
          {
               return this;
            }
          }
            catch(ArrayIndexOutOfBoundsException e)
            {}
            break;
         case 6:
            try
            {
               // Same pattern as kind 2 with more variants: 0 to 3 remap count, 4 and 5 need count
               // below channelCount and a nonzero counterCount.
               if(index<6)
               {
                  switch(index)
                  {
                     case 0:
                     case 1:
                     case 2:
                     case 3:
                        count=JobData.getDescriptor(owner).mapIndex(count);
                        return this;
                     case 4:
                     case 5:
                        if(count<JobData.getDescriptor(owner).channelCount
                              &&JobData.getDescriptor(owner).counterCount>0)
                        {
                           return this;
                        }
                        break;
                  }
               }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {}
            break;
         case 7:
            // Bounded by batchCount rather than channelCount, with index 0 to 2.
            if( count<JobData.getDescriptor(owner).batchCount&&index<3 )
            {
               return this;
            }
            break;
         case 8:
            if( count<JobData.getDescriptor(owner).channelCount )
            {
            // Ends the step even when count is in range if option188 is not positive.
            if( (JobData.getDescriptor(owner).option188>0)&&
                (index<3 ))
            {
             return this;
          }
            }
          break;
         case 9:
            // Indices 0 and 1 are bounded by channel count; index 2 ignores count and depends only
            // on context entry 236 being nonzero.
            if(index<3)
            {
              switch(index)
              {
           case 0:
           case 1:
              if(count<JobData.getDescriptor(owner).channelCount)
                   {
                     return this;
                   }
              break;
           case 2:
              if(((Integer)JobData.getContext(owner).getValue(236)).intValue()!=0)
           {
             return this;
           }
              break;
              }
            }
            break;
         case 10:
               try
               {
                  // Indices 0 and 2 remap count, 1, 3 and 4 need count below channelCount, 5 to 7
                  // need context entry 236 nonzero; 8 or more ends.
                  if( index<8 )
                  {
                  switch( index )
                  {
                     case 0:
                     case 2:
                        count= JobData.getDescriptor(owner).mapIndex(count);
                  return this;
                     case 1:
                     case 3:
                     case 4:
                        if(count<JobData.getDescriptor(owner).channelCount)
                        {
                           return this;
                        }
                        break;
                     case 5:
                     case 6:
                     case 7:
                        if(((Integer)JobData.getContext(owner).getValue(236)).intValue()
                              !=0)
                        {
                           return this;
                        }
                        break;
                  }
                  }
                     }
                     catch(ArrayIndexOutOfBoundsException e)
               {}
               break;
         case 11:
            // index<1 admits index 0 (and negatives); count is bounded by option233 here and by
            // option234 in kind 12.
            if( count<JobData.getDescriptor(owner).option233 )
            {
            if( index<1 )
            {
             return this;
          }
            }
          break;
         case 12:
            if( count<JobData.getDescriptor(owner).option234 )
            {
            if( index<1 )
            {
               return this;
            }
          }
            break;
         case 13:
            try
            {
               // No upper index check: 0 and 4 always pass, 1 and 5 need a channel count, 2 and 6
               // remap, 3 and 7 remap then test sub; any other index falls out of the switch and
               // ends.
               switch(index)
               {
                  case 0:
                  case 4:
                     return this;
                  case 1:
                  case 5:
                     if(count<JobData.getDescriptor(owner).channelCount)
                     {
                        return this;
                     }
                     break;
                  case 2:
                  case 6:
                     count=JobData.getDescriptor(owner).mapIndex(count);
                     return this;
                  case 3:
                  case 7:
                  {
                     // The bound on sub comes from context entry 186 and is read before the remap,
                     // so an exception from either lookup ends the step.
                     int subLimit=((Integer)JobData.getContext(owner).getValue(186)).intValue();
                     count=JobData.getDescriptor(owner).mapIndex(count);
                     if(sub<subLimit)
                     {
                        return this;
                     }
                     break;
                  }
               }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {}
            break;
         case 14:
               // Indices 0 to 6 always pass; 7 to 14 depend on flags; 15 and above end.
               switch(index)
               {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                     return this;
                  case 7:
                  case 8:
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                     // Outside legacy mode, the step is kept only if the resource lookup finds the
                     // key; a MissingResourceException ends the step. In legacy mode the showGrid
                     // flag decides instead.
                     if(!ClientFlags.legacyMode)
                     {
                        try
                        {
                           ResourceCache.getRequired("removableMediaNameKeyKey");
                           return this;
                        }
                        catch(MissingResourceException e)
                        {
                           break;
                        }
                     }
                     if(!ClientFlags.showGrid)
                     {
                     return this;
                  }
                  break;
               }
            break;
         case 15:
            // sub must be under 5 and index 0, with count bounded by option203.
            if(sub<5)
            {
               if(index<1)
               {
                  if(count<JobData.getDescriptor(owner).option203)
                  {
                     return this;
                  }
               }
            }
            break;
         case 16:
                                // Needs count below channelCount and index 0 to 3; indices 1 and 2
                                // are cut off when autoScale is off and descriptor entry 0 is not
                                // visible, and the rest is bounded by option183.
                                if( (count<JobData.getDescriptor(owner).channelCount)&&
                                    index<4)
                                {
                                    if(!ClientFlags.autoScale&&(index==1||index==2)&&!JobData.getDescriptor(owner).isVisible(0))
                                    {
                                        return new JobStep(owner); // end
                                    }
                                    if(sub<JobData.getDescriptor(owner).option183)
                                    {
                     return this;
            }
          }
          break;
         default:
            return new JobStep(owner); // end
      }
      // Common end for every branch that broke out; returns a fresh kind-0 step rather than
      // resetting this one.
      return new JobStep(owner); // end
   }

   /**
    * Decides only from kind and index, with no owner lookups; kinds 0, 1, 10 and any kind above 16
    * fall to the default and return true.
    */
   public boolean isPending()
   {
      switch(kind)
      {
         case 2:
            switch(index)
            {
               case 0:
               case 2:
                  return false;
               default:
                  return true;
            }
         // These kinds break out of the switch and reach the final false, whatever their index.
         case 3:
         case 5:
         case 8:
         case 11:
         case 12:
         case 15:
         case 16:
            break;
         case 4:
            switch( index )
            {
               case 0:
               case 3:
                  return false;
               default:
                  return true;
            }
         case 6:
            switch( index )
            {
               case 0:
               case 2:
               case 3:
               case 4:
                  return false;
               default:
                  return true;
            }
         case 7:
            switch( index )
            {
               case 0:
               case 1:
                  return false;
               default:
                  return true;
            }
         case 9:
            // Kind 9 is pending for every index except 2.
            return(index!=2);
         case 13:
            switch( index )
            {
               case 4:
               case 5:
               case 6:
               case 7:
                  return true;
               default:
                  return false;
            }
         case 14:
            // Of kind 14, only index 13 is pending; 5, 12 and out-of-range indices hit the default
            // and return false.
            switch(index)
            {
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
               case 11:
               case 14:
                  return false;
               case 13:
                  return true;
               default:
                  return false;
            }
         default:
            return true;
      }
      return false;
   }

   /**
    * Fills six format arguments before choosing the key, so a SectionDatabaseException while
    * fetching them skips the key choice, logs the error and formats the empty key with whatever
    * arguments were filled.
    */
   public String toString()
   {
    String messageKey;
      Object wrappers[]=new Object[6];
    try
    {
    wrappers[0]=owner.createItemFor(0,Priority.MEDIUM,this).getValue();
    wrappers[1]=owner.createItemFor(1,Priority.MEDIUM,this).getValue();
    wrappers[2]=owner.createItemFor(2,Priority.MEDIUM,this).getValue();
    wrappers[3]=owner.createItemFor(3,Priority.MEDIUM,this).getValue();
    wrappers[4]=owner.createItemFor(4,Priority.MEDIUM,this).getValue();
    // Unlike the first five, the sixth argument is the created item itself, not its value.
    wrappers[5]=owner.createItemFor(5,Priority.MEDIUM,this);
    switch(kind)
    {
      case 1:
      messageKey="JobDriveRelayToString";
      break;
      case 2:
      messageKey="JobTotaliserToString";
      break;
      case 3:
        // Index 2 chooses the group wording; in both wordings sub equal to limit switches to the
        // single-message key.
        if(index == 2)
        {
          messageKey="JobMessageToGroupToString";
          if(sub == limit)
          {
            messageKey="JobSingleMessageToGroupToString";
          }
        }
        else
        {
          messageKey="JobMessageToString";
          if(sub == limit)
          {
            messageKey="JobSingleMessageToString";
          }
        }
        break;
      case 4:
        messageKey="JobMathToString";
        break;
      case 5:
        messageKey="JobClockToString";
        break;
      case 6:
        messageKey="JobCounterToString";
        break;
      case 7:
      messageKey="JobTimerToString";
      break;
      case 8:
      messageKey="JobBatchGroupModeToString";
        // A descriptor channel total of 0 switches to the instance-mode wording.
        if(JobData.getDescriptor(owner).getChannelTotal() == 0)
        {
          messageKey="JobBatchInstModeToString";
        }
      break;
      case 9:
        messageKey="JobRecordingToString";
        break;
      case 10:
        messageKey="JobTrendToString";
        break;
      case 11:
        messageKey="JobOutputToString";
        break;
      case 12:
        messageKey="JobAcyclicWriteToString";
        break;
      case 13:
        // Indices 0 to 3 are the acknowledge variants and 4 to 7 the matching disable variants,
        // mirroring kind 13 in next.
        switch(index)
      {
        case 0:
           messageKey="JobAlarmGlobalAcknowledgeToString";
           break;
        case 1:
           messageKey="JobAlarmGroupAcknowledgeToString";
           break;
        case 2:
          messageKey="JobAlarmPointAcknowledgeToString";
      break;
        case 3:
          messageKey="JobAlarmAcknowledgeToString";
      break;
      case 4:
          messageKey="JobAlarmGlobalDisableToString";
          break;
      case 5:
          messageKey="JobAlarmGroupDisableToString";
          break;
      case 6:
          messageKey="JobAlarmPointDisableToString";
      break;
      case 7:
          messageKey="JobAlarmDisableToString";
      break;
        // Unknown index yields an empty key, as in the exception path.
        default:
          messageKey="";
      break;
      }
           break;
      case 14:
        switch(index)
        {
          case 0:
          messageKey="JobArchiveFTPHourToString";
          break;
          case 1:
          messageKey="JobArchiveFTPDayToString";
          break;
          case 2:
          messageKey="JobArchiveFTPWeekToString";
          break;
          case 3:
          messageKey="JobArchiveFTPMonthToString";
          break;
          case 4:
          messageKey="JobArchiveFTPAllToString";
          break;
          case 5:
          messageKey="JobArchiveFTPUpToDateToString";
          break;
          case 6:
          messageKey="JobArchiveFTPCancelToString";
          break;
          case 7:
          messageKey="JobArchiveMediaHourToString";
          break;
          case 8:
          messageKey="JobArchiveMediaDayToString";
          break;
          case 9:
          messageKey="JobArchiveMediaWeekToString";
          break;
          case 10:
          messageKey="JobArchiveMediaMonthToString";
          break;
          case 11:
          messageKey="JobArchiveMediaAllToString";
          break;
          case 12:
          messageKey="JobArchiveMediaUpToDateToString";
          break;
          case 13:
          messageKey="JobArchiveMediaSuspendToString";
          break;
          case 14:
          messageKey="JobArchiveMediaCancelToString";
          break;
          default: messageKey= "";
          break;
        }
        break;
      case 15:
      messageKey="JobEmailToString";
      break;
      case 16:
        messageKey="JobReportToString";
        if(index == 0)
        {
          messageKey="JobSingleReportToString";
        }
        break;
      default:
        // Kinds not listed, including 0 (the end step), render with the no-action key.
        messageKey="ENUM_NoAction";
        break;
      }
   }
   catch(SectionDatabaseException e)
   {
        ErrorLog.logError("JobData",e);
        messageKey="";
   }
     // Looks up the template for the chosen key and substitutes the six arguments.
     return(MessageFormatter.format(ResourceCache.getString(messageKey),wrappers));
   }
}
