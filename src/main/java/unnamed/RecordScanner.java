/*
 * Reads history records into channel caches, direction by direction, and posts event markers.
 * scan() pulls records in batches of up to five through HistorySource.readRecords. For each record
 * it forwards messages to the group up to the message cache's capacity, then pushes (rev=false) or
 * appends (rev=true) each channel's single value or min/max pair into its DataCache. Records
 * carrying calibration, power, fault or alarm events post a marker to the Clock. The marker and
 * fault counters survive between calls only when cont is true. A scan stops at the record limit,
 * on a format mismatch, when a cache refuses a value, or when it hits most read errors.
 */
package unnamed;

/**
 * Scans history records into channel caches and posts event markers.
 */
public class RecordScanner
   {
   /**
    * Calibration and alarm events counted since the last reset.
    */
   public int markerCount;
   /**
    * Fault events counted since the last reset.
    */
   public int faultCount;
   public int markerLimit;


   public RecordScanner()
      {
      reset();
      }


   public void reset()
      {
      // Default cap on calibration and alarm markers when adjusting; setLimit() can change it.
      markerLimit = 2;
      markerCount = faultCount = 0;
      }


   public void setLimit(int limit)
      {
      markerLimit = limit;
      }


   public short scan(boolean cont, HistorySource history, int limit, boolean rev, MessagesGroup group, Clock eventSink, DataCache[] channels, boolean adjust)
      {
      if (!cont)
         {
         reset();
         }
      short sent = 0;
      int count = 0;
      int iterator = 0;
      int size = 0;
      int index = 0;
      long time = 0;
      long ts = 0;

      if (group != null)
         {
         // Messages read per scan are capped by the group's cache capacity.
         count = group.getCache().getCapacity();
         }
      Channel[] operand = new Channel[5];
      for (int x = 0; x < operand.length; x++)
         {
         Channel objChannel = new Channel();
         operand[x] = objChannel;
         }
      Channel dummy = operand[0];
      history.setEnabled(rev);
      loop : for (; sent < limit; sent++)
         {
         try
            {
            // When the batch is used up, the next one is requested, asking for no more than the
            // records still allowed.
            if (index >= iterator)
               {
               index = iterator = 0;
               iterator = history.readRecords(operand, limit - sent);
               }
            Channel result = operand[index++];
            long aux = time;
            if (adjust)
               {
               // With adjust, the record's end time is mapped through adjustPtime before it is
               // stored or marked.
               time = history.adjustPtime(result.endTime);
               }
            else
               {
               time = result.endTime;
               }
            // matches() returns true on a mismatch, so a format change that no longer fits the
            // caches stops the scan.
            if (result.formatChanges > 0 && matches(result, history.openDataSet(false, true), channels))
               {
               break;
               }
            // A record with fewer values than there are caches stops the scan.
            if (result.values.length < channels.length)
               {
               break;
               }
            if (group != null)
               {
               for (int x = 0; x < result.messages.length; x++)
                  {
                  // Without rev, messages go in reverse order with code 2; with rev, in order with
                  // code 1. size counts across the whole scan, e.g. capacity 3 and two records of
                  // two messages read only three.
                  if (!rev)
                     {
                     if (size < count)
                        {
                        size++;
                        group.readMessage(result.messages[result.messages.length - 1 - x], time, 2);
                        }
                     }
                  else
                     {
                     if (size < count)
                        {
                        size++;
                        group.readMessage(result.messages[x], time, 1);
                        }
                     }
                  }
               }
            // With adjust, a record that has zero flags and is already adjusted is skipped and not
            // counted.
            if (result.flags != 0 || !result.adjusted || !adjust)
               {
               for (int x = 0; x < channels.length; x++)
                  {
                  UhhClient.FileSegment[] seg = result.values[x].segments;
                  boolean d1 = result.values[x].enabled;
                  boolean d2 = result.values[x].inverted;
                  // Two segments are written as a min/max pair; otherwise only the first segment
                  // is written.
                  if (seg.length > 1)
                     {
                     if (!rev)
                        {
                        // A cache refusing the value ends the whole scan before sent is
                        // incremented, so this record is not counted.
                        if (!channels[x].pushMinMax(seg[0].amplitude, seg[0].kind, seg[1].amplitude, seg[1].kind, d1, d2, time))
                           {
                           break loop;
                           }
                        }
                     else
                        {
                        if (!channels[x].appendMinMax(seg[0].amplitude, seg[0].kind, seg[1].amplitude, seg[1].kind, d1, d2, time))
                           {
                           break loop;
                           }
                        }
                     }
                  else
                     {
                     if (!rev)
                        {
                        if (!channels[x].pushSingle(seg[0].amplitude, seg[0].kind, d1, d2, time))
                           {
                           break loop;
                           }
                        }
                     else
                        {
                        if (!channels[x].appendSingle(seg[0].amplitude, seg[0].kind, d1, d2, time))
                           {
                           break loop;
                           }
                        }
                     }
                  }

               // Only the first present event type is used, in the order calibration, power,
               // fault, alarm; only calibration, alarm and fault raise the counters.
               int eventType = 0;
               if (result.calibrationEvents > 0)
                  {
                  eventType = 2;
                  markerCount++;
                  }
               else if (result.powerEvents > 0)
                  {
                  eventType = 1;
                  }
               else if (result.faultEvents > 0)
                  {
                  eventType = 3;
                  faultCount++;
                  }
               else if (result.alarmEvents > 0)
                  {
                  eventType = 4;
                  markerCount++;
                  }
               if (eventType != 0)
                  {
                  // Adjusted duration minus raw duration, e.g. raw 100 to 160 mapped to 100 and
                  // 220 gives 220 - 100 - 60 = 60, so the marker spans time - 60 to time.
                  long delta = history.adjustPtime(result.endTime)
                         - history.adjustPtime(result.startTime) - (result.endTime - result.startTime);
                  // when adjusting, stop at an event that is not within its limit
                  if (adjust && (eventType != 2 && eventType != 4 || markerCount >= markerLimit) && (eventType != 3 || faultCount >= 2))
                     {
                     break;
                     }
                  // post marker on the trend
                  eventSink.recordTimeChange(time - delta, time, eventType);
                  }
               }
            else
               {
               // Offsets the loop increment so the skipped record does not count toward limit.
               sent--;
               }
            }
         catch (UnitDefinition ee)
            {
            // continue still runs sent++, so a record failing this way counts toward limit.
            continue;
            }
         catch (UhhException re)
            {
            // Client, axis and checked errors end the scan with what was read so far.
            break;
            }
         catch (PolarTickAxis fe)
            {
            break;
            }
         catch (PolarGridAxis ee)
            {
            break;
            }
         catch (UhhCheckedException ee)
            {
            break;
            }
         }
      if (group != null)
         {
         // The status code reports how many messages were read.
         group.setStatusCode(size);
         }
      return sent;
      }


   /**
    * Returns true on a mismatch: the entry count differs from the number of caches, or any entry's
    * kind-2 flag disagrees with its cache's min/max mode.
    */
   private static boolean matches(Channel record, DataSet header, DataCache[] channels)
      {
      boolean mismatch = false;
      int length = channels.length;
      if (header.entryCount != length)
         {
         mismatch = true;
         }
      if (!mismatch)
         {
         // compare if the same channels have been captured
         for (int i = 0; i < length; i++)
            {
            if ((header.entries[i].kind == 2) != channels[i].isMinMax())
               {
               mismatch = true;
               break;
               }
            }
         }
      return mismatch;
      }

   }
