/*
 * Reads one page of trend history through a UhhClient and turns it into display configuration and
 * filled channel caches. open() selects the source and page filter, reads the header data set, and
 * derives the sample interval. From the header it builds the area, group and per-channel elements,
 * one DataCache per channel, a messages group and a marker clock, then runs a first scan.
 * seekForward, seekBackward and seekPrevious move the history index by time and refill the caches
 * through the shared RecordScanner, so open() must run before any seek, releaseAll or close. Every
 * seek returns the same Result instance, which the next seek overwrites.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  Reads trend history pages and feeds the records into channel caches.
 */
public class HistoryReader2 implements LongFunction, Resettable
   {
   /**
    *  Result from scanning.
     */
   public class Result
      {
      /**
       * Number of records the last seek consumed, or 0 when the seek failed.
       */
      public short count;
      /**
       * Time reached by the last seek; a failed seek leaves the previous value.
       */
      public long time;
      }


   /**
    * Page used by the last successful open or load; open() compares it to choose between
    * reselecting the source and only resetting it.
    */
   public int currentPage;
   public HistorySource history;
   /**
    * Smaller of the header's primary and secondary intervals, used as the step for all time
    * arithmetic.
    */
   public long sampleInterval;
   /**
    * Configuration elements built by open(), in order: area, group, a PointConfig and PointValue
    * pair per channel, messages group, clock.
    */
   public Vector elements = new Vector(5);
   public Channel[] records;
   public int pendingCount;
   public int recordIndex;
   /**
    * Cursor time accepted by open(), or 0 when no cursor was given or it did not fall below the
    * oldest time.
    */
   public long cursorTime;
   /**
    * One cache per channel; channels[0] is the time reference for seeks and for getStartTime.
    */
   public DataCache[] channels;
   public MessagesGroup group;
   public Clock eventSink;
   /**
    * Single instance shared by all seeks and handed back to callers.
    */
   public Result result = new Result();
   public Date epoch = new Date(0);
   public int[] fileIds;
   public int[] recordNumbers;
   public int position;
   public RecordScanner scanner;


   /**
    * Finds the element whose block name is the channel name followed by the id.
    */
   public DataBlock findChannel(String channelName, int page, String id)
      {
      DataBlock channel = null;
      for (Enumeration ee = elements.elements(); ee.hasMoreElements();)
         {
         DataBlock element = (DataBlock)ee.nextElement();
         // Matches on the exact concatenation, so channelName "Pen" with id "3" finds the block
         // named "Pen3"; the first match wins and null is returned when none matches.
         if (element.getBlockName().equals(channelName + id))
            {
            channel = element;
            break;
            }
         }
      return channel;
      }


   /**
    * Return logical number of pages.
    */
   public int getPageCount()
      {
      return position;
      }

   public HistoryReader2()
      {
      records = new Channel[5];
      for (int ll = 0; ll < records.length; ll++)
         {
         Channel objChannel = new Channel();
         records[ll] = objChannel;
         }

      // One scanner is kept for the reader's life; each seek passes cont=false, so its marker and
      // fault counters restart on every call.
      scanner = new RecordScanner();
      }


   /**
    * Seek forward up to specified number of records of pen area.
    */
   public synchronized Result seekForward(int limit)
      {
      try
         {
         // Positions the index at the next time of the first cache, so the scan continues from
         // where the cached data stops.
         history.findIndex(channels[0].getNextTime());
         // Scans in the rev=true direction, which makes the scanner append into the caches and
         // read messages oldest-first.
         result.count = scanner.scan(false, history, limit, true, group, eventSink, channels, false);
         recordIndex = pendingCount = 0;
         result.time = channels[0].getNextTime();
         }
      catch (UhhCheckedException ee)
         {
         result.count = 0;
         }
      return result;
      }


   /**
    * Seek backward up to specified number of records of pen area.
    */
   public synchronized Result seekBackward(int limit)
      {
      try
         {
         // Target time steps back limit intervals from the first ptime, e.g. first 10000, limit
         // 50, interval 10 gives 9500.
         long time = history.getFirstPtime() - (long)limit * sampleInterval;
         // The caches, message cache and markers are cleared before the rescan, because this scan
         // replaces their content instead of extending it.
         releaseAll();
         history.findIndex(time);
         // The record budget here is the cache capacity, not limit, so the rescan fills
         // roughly one cache's worth from the new position.
         result.count = scanner.scan(false, history, channels[0].getCapacity(), false, group, eventSink, channels, false);
         recordIndex = pendingCount = 0;
         // Reports the computed target time rather than a cache time.
         result.time = time;
         }
      catch (UhhCheckedException ee)
         {
         result.count = 0;
         }
      return result;
      }


   private void releaseAll()
      {
      // Needs open() to have set channels, group and eventSink; otherwise the loop or the calls
      // below throw.
      for (int page = 0; page < channels.length; page++)
         {
         channels[page].reset();
         }
      group.getCache().clearCache();
      eventSink.getMarkers().clear();
      }


   public long getSampleInterval()
      {
      return sampleInterval;
      }


   /**
    * Return time of the first record in the file.
    */
   public long getStartTime()
      {
      long time = 0;
      // Only the first slot is tested; before open() the array itself is null.
      if (channels[0] != null)
         {
         time = channels[0].getNextTime();
         }
      return time;
      }


   public int getRecordCount()
      {
      int result;
      try
         {
         long newest = history.getNewestPtime();
         // Counts whole intervals between the two times, e.g. first 10000, newest 9000, interval
         // 10 gives 100; an UhhException yields 0.
         result = (int)((history.getFirstPtime() - newest) / sampleInterval);
         }
      catch (UhhException ee)
         {
         result = 0;
         }
      return result;
      }


   public long getEndTime()
      {
      long time;
      try
         {
         time = history.getFirstPtime();
         }
      catch (UhhException ee)
         {
         time = 0;
         }
      return time;
      }


   public long getCursorTime()
      {
      return cursorTime;
      }


   public int[] getRecordNumbers()
      {
      return recordNumbers;
      }


   /**
    * Reads the previous page of pen area.
    *
    *@return    The previous value
    */
   public synchronized Result seekPrevious(int limit)
      {
      try
         {
         // Moves back one primary period from the cache's next time, e.g. next 5000, interval 10,
         // period 30 gives 4700, then scans with rev=false.
         history.findIndex(channels[0].getNextTime() - sampleInterval * channels[0].getPrimaryPeriod());
         result.count = scanner.scan(false, history, limit, false, group, eventSink, channels, false);
         recordIndex = pendingCount = 0;
         result.time = channels[0].getNextTime();
         }
      catch (UhhCheckedException ee)
         {
         result.count = 0;
         }
      return result;
      }


   /**
    * Opens history data for reading and loads information from the first record.
    */
   public synchronized void open(String historyDirectory, int pageNumber, long cursor) throws SettingException, AuditException, MediaException
      {
      // The source is selected again only when there is no client yet or the page changed;
      // reopening the same page resets the existing client instead.
      if (history == null || pageNumber != currentPage)
         {
         try
            {
            // The client is created locally or for MivirioUIClient.host depending on the flag, and
            // an existing client is closed before the new source is selected.
            if (history == null)
               history = ClientFlags.hoverSelect ? new UhhClient() : new UhhClient(MivirioUIClient.host);
            else
               history.close();
            history.selectSource(historyDirectory);
            }
         catch (UhhException ee)
            {
            throw new AuditException(ResourceCache.getString("InvalidHistoryDirectory : ") + ee.getMessage());
            }
         // Only the first file id is used to set the index.
         fileIds = history.getRecordIds();
         if (fileIds.length == 0)
            {
            throw new AuditException(ResourceCache.getString("NoHistoryFiles"));
            }
         for (int page = 0; page < fileIds.length; page++)
            {
            }
         history.setIndex(fileIds[0]);
         recordNumbers = history.getIndexRange();
         if (recordNumbers.length == 0)
            {
            throw new AuditException(ResourceCache.getString("NoHistoryData"));
            }
         // The window spans the first through last entries of the index range. An empty range
         // is reported above, before the last-index lookup.
         history.setWindow(recordNumbers[0], recordNumbers[recordNumbers.length - 1]);
         try
            {
            // The filter takes a zero-based page, hence pageNumber - 1.
            history.setFilter(pageNumber - 1, false, 36);
            }
         catch (UhhException ee)
            {
            // The message carries the file id in hex, the last record number and the page number.
            throw new AuditException(ResourceCache.getString("NoHistoryData") + "I:" + Integer.toHexString(fileIds[0])
                   + " ,F:" + recordNumbers[recordNumbers.length - 1] + " ,G:" + pageNumber + " : " + ee.getMessage());
            }
         }
      else
         {
         try
            {
            history.reset();
            }
         catch (UhhException ee)
            {
            throw new AuditException(ResourceCache.getString("NoHistoryData :") + ee.getMessage());
            }
         }
      // Stored before the header is read, so a later open of the same page takes the reset path
      // even if this one fails below.
      currentPage = pageNumber;
      history.setEnabled(false);
      history.setMode(1);
      history.setRange(1);
      DataSet header;
      try
         {
         // Steps to the first record and opens its data set, which supplies the intervals, entries
         // and extension used for the rest of open().
         history.seekNext();
         header = history.openDataSet(true, true);
         // Takes the smaller interval, e.g. primary 60 and secondary 10 give 10.
         sampleInterval = header.primaryInterval > header.secondaryInterval ? header.secondaryInterval : header.primaryInterval;
         cursorTime = 0;
         if (cursor != 0)
            {
            long newest = history.getNewestPtime();
            long oldest = history.getFirstPtime();
            // A cursor below newest moves to one interval past it, e.g. newest 1000, interval 10,
            // cursor 900 gives 1010.
            if (cursor < newest)
               {
               cursor = newest + sampleInterval;
               }
            else if ((cursor - sampleInterval) <= newest)
               {
               cursor += sampleInterval - 1;
               }
            // Only a cursor still below the oldest time positions the index and is kept as
            // cursorTime.
            if (cursor < oldest)
               {
               history.findIndex(cursor);
               cursorTime = cursor;
               }
            }
         }
      catch (UhhCheckedException ee)
         {
         // The client is closed and dropped so the next open() creates a fresh one.
         history.close();
         history = null;
         throw new MediaException(ResourceCache.getString("NoHistoryData"));
         }
      // A header with no entries is reported the same way, since no caches could be built.
      if (header.entryCount == 0)
         {
         history.close();
         history = null;
         throw new AuditException(ResourceCache.getString("NoHistoryData") + "I:" + fileIds[0] + " ,F:" + recordNumbers[recordNumbers.length - 1]
               + " ,G:" + pageNumber + "(no points)");
         }
      history.setPtime(sampleInterval);
      // the area settings of the history page: title and trend units, the rest left at their defaults
      AreaConfigData chartInfo = new AreaConfigData();
      chartInfo.areaName = "";
      chartInfo.contents = "";
      chartInfo.pointCounts = "";
      // Without an extension the area gets no title and trend units 0.
      if (header.extension == null)
         {
         chartInfo.trendUnits = 0;
         chartInfo.areaName = "";
         }
      else
         {
         chartInfo.trendUnits = header.extension.flag;
         chartInfo.areaName = header.extension.title;
         }
      AreaConfig page = new AreaConfig(chartInfo);
      // the elements of an earlier open (as at start-up) give way to this one's
      elements.removeAllElements();
      elements.addElement(page);

      // the pen (group) settings of the history page
      GroupConfigState defaults = new GroupConfigState();
      defaults.gridType = MivirioUIClient.session.protocolVersion >= 21 ? 0 : 1;
      defaults.gridDivsOrDecades = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
      defaults.gridDivsMinor = 1;
      defaults.name = "Empty";
      defaults.thermocoupleLife = "";
      defaults.screens = new ScreenConfig();
      defaults.remoteViewer = new RemoteViewerUserScreens();
      // Both update rates take the sample interval, narrowed to int.
      defaults.updateRate2 = defaults.updateRateB = (int)sampleInterval;
      if (header.extension == null)
         {
         defaults.name = "";
         defaults.gridType = 1;
         defaults.gridDivsOrDecades = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
         defaults.gridDivsMinor = 1;
         defaults.gridScaleType = 1;
         defaults.gridSpanLow = (0.0);
         defaults.gridSpanHigh = (1.0);
         defaults.gridZoneLow = (0.0);
         defaults.gridZoneHigh = (100.0);

         defaults.gridSpanLowB = (0.0);
         defaults.gridSpanHighB = (1.0);

         defaults.gridZoneLowB = (0.0);
         defaults.gridZoneHighB = (100.0);
         }
      else
         {
         defaults.name = header.extension.title;
         defaults.gridType = header.extension.enabled;
         defaults.gridDivsOrDecades = header.extension.step;
         defaults.gridDivsMinor = header.extension.spacing;
         defaults.gridScaleType = header.extension.total;
         defaults.gridSpanLow = header.extension.rangeLow;
         defaults.gridSpanHigh = header.extension.rangeHigh;
         defaults.gridZoneLow = header.extension.scaleLow;
         defaults.gridZoneHigh = header.extension.scaleHigh;
         defaults.gridSpanLowB = header.extension.offsetLow;
         defaults.gridSpanHighB = header.extension.offsetHigh;
         defaults.gridZoneLowB = header.extension.factorLow;
         defaults.gridZoneHighB = header.extension.factorHigh;
         }
      // channel count followed by the channel numbers 1..n
      StringBuffer channelList = new StringBuffer();
      // For three entries this yields "3,1,2,3".
      channelList.append(header.entryCount);
      for (int channel = 0; channel < header.entryCount; channel++)
         {
         channelList.append(',');
         channelList.append(channel + 1);
         }
      defaults.contents = channelList.toString();
      GroupConfig pen = new GroupConfig(defaults, pageNumber);
      elements.addElement(pen);
      // The contents string lists every header entry, while configurations and caches are built
      // only up to the cap below.
      int channelCount = header.entryCount;
      if (channelCount >= 36)
         { // max channels count
         channelCount = 36;
         }
      // the configuration of each history channel, built from its file entry
      PointConfigData channelModel = new PointConfigData();
      UhhClient.FileEntry[] channel_idx = header.entries;
      channels = new DataCache[channelCount];
      for (int channel_no = 0; channel_no < channelCount; channel_no++)
         {
         channelModel.type = channel_idx[channel_no].flags;
         if (channel_idx[channel_no].info == null)
            {
            channelModel.spanLow = 0.0;
            channelModel.spanHigh = 1.0;
            channelModel.zoneLow = 0.0;
            channelModel.zoneHigh = 100.0;
            channelModel.colour = 0;

            channelModel.spanLowB = 0.0;
            channelModel.spanHighB = 1.0;
            channelModel.zoneLowB = 0.0;
            channelModel.zoneHighB = 100.0;
            channelModel.colourB = 0;
            channelModel.units = "";
            channelModel.descriptor = "";
            channelModel.closedString = "";
            channelModel.openString = "";
            channelModel.numberFormatType = 0;
            channelModel.requestedFractionalDigits = 0;
            channelModel.scaleType = 1;
            channelModel.scaleDivsMajor = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
            channelModel.scaleDivsMinor = 1;
            }
         else
            {
            // extents[0] supplies the span, zone and colour, and extents[1] those of the B range.
            // Each settings object must therefore hold at least two extents.
            channelModel.spanLow = channel_idx[channel_no].info.extents[0].start;
            channelModel.spanHigh = channel_idx[channel_no].info.extents[0].end;
            channelModel.zoneLow = channel_idx[channel_no].info.extents[0].scale;
            channelModel.zoneHigh = channel_idx[channel_no].info.extents[0].offset;
            channelModel.colour = channel_idx[channel_no].info.extents[0].span;
            channelModel.spanLowB = channel_idx[channel_no].info.extents[1].start;
            channelModel.spanHighB = channel_idx[channel_no].info.extents[1].end;
            channelModel.zoneLowB = channel_idx[channel_no].info.extents[1].scale;
            channelModel.zoneHighB = channel_idx[channel_no].info.extents[1].offset;
            channelModel.colourB = channel_idx[channel_no].info.extents[1].span;
            channelModel.openString = channel_idx[channel_no].info.name;
            channelModel.closedString = channel_idx[channel_no].info.path;
            channelModel.descriptor = channel_idx[channel_no].info.type;
            channelModel.units = channel_idx[channel_no].info.description;
            channelModel.numberFormatType = channel_idx[channel_no].info.channelCount;
            channelModel.requestedFractionalDigits = channel_idx[channel_no].info.flags;
            channelModel.scaleType = channel_idx[channel_no].info.extents[0].index;
            channelModel.scaleDivsMajor = channel_idx[channel_no].info.extents[0].total;
            channelModel.scaleDivsMinor = channel_idx[channel_no].info.extents[0].stride;
            }
         // Channel numbers given to PointConfig and PointValue are one-based.
         PointConfig info = new PointConfig(channelModel, channel_no + 1);
         elements.addElement(info);
         PointValue factory = new PointValue(channel_no + 1);
         elements.addElement(factory);
         // Entry kind 2 selects the cache mode that the scanner later checks through isMinMax().
         boolean mode = channel_idx[channel_no].kind == 2;
         channels[channel_no] = factory.createCache((int)sampleInterval, (int)sampleInterval, mode);
         // Once any channel has this kind, the pen trending type and history mode stay switched
         // for the rest of the page.
         if (mode)
            {
            pen.setTrendingType(1);
            history.setMode(5);
            }
         }
      // The messages group and clock are stored in group and eventSink, which every later scan
      // writes to.
      MessagesGroup mm = new MessagesGroup(0, String.valueOf(pageNumber));
      elements.addElement(mm);
      group = mm;
      Clock clk = new Clock(0);
      elements.addElement(clk);
      eventSink = clk;
      recordIndex = pendingCount = 0;
      // Initial fill uses the cache capacity as the record budget.
      scanner.scan(false, history, channels[0].getCapacity(), false, group, eventSink, channels, false);
      }


   /**
    * Selects the history source and filter for the page without reading records.
    *
    *@param  uip     History source to select
    *@param  pageNumber    Page number
    */
   public void load(String uip, int pageNumber)
      {
      // Unlike open(), failures return silently and leave currentPage unchanged.
      try
         {
         history = (ClientFlags.hoverSelect) ? new UhhClient() : new UhhClient(MivirioUIClient.host);
         history.selectSource(uip);
         fileIds = history.getRecordIds();
         if (fileIds.length == 0)
            {
            return;
            }
         history.setIndex(fileIds[0]);
         recordNumbers = history.getIndexRange();
         if (recordNumbers.length == 0)
            {
            return;
            }
         history.setWindow(recordNumbers[0], recordNumbers[recordNumbers.length - 1]);
         history.setFilter(pageNumber - 1, true, 36);
         }
      catch (UhhException ee)
         {
         return;
         }
      // Reached only when a file, an index range and the filter were all set.
      currentPage = pageNumber;
      }


   /**
    * Close session and release the resources.
    */
   public synchronized void close()
      {
      // The client is kept, so a later open() of the same page resets it instead of selecting
      // again.
      history.rewind();
      group = null;
      elements.removeAllElements();

      // The array keeps its length with empty slots; a seek before the next open() would fail on
      // channels[0].
      for (int i = 0; i < channels.length; i++)
         {
         channels[i] = null;
         }
      }


   // Synchronized as the reads: the canvas asks for label times on the update thread while keys
   // and the cursor use the same history link on the event thread.
   public synchronized long transform(long cursor)
      {
      // Delegates to the client's adjustPtime.
      return history.adjustPtime(cursor);
      }
   }
