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
      public short count;
      public long time;
      }


   public int currentPage;
   public HistorySource history;
   public long sampleInterval;
   public Vector elements = new Vector(5);
   public Channel[] records;
   public int pendingCount;
   public int recordIndex;
   public long cursorTime;
   public DataCache[] channels;
   public MessagesGroup group;
   public Clock eventSink;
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
         // The block name is matched against the channel name and the id joined with no separator,
         // so "T" with "12" matches a block named "T12". The page argument is not used.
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

      scanner = new RecordScanner();
      }


   /**
    * Seek forward up to specified number of records of pen area.
    */
   public Result seekForward(int limit)
      {
      try
         {
         // Positions the history at the next time held in the first channel cache. The scan then
         // reads in the reverse direction (rev is true), and the scanner appends those records to
         // the caches.
         history.findIndex(channels[0].getNextTime());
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
   public Result seekBackward(int limit)
      {
      try
         {
         // The start time steps back limit sample intervals from the first ptime. For example,
         // limit 10 and interval 500 give a start 5000 earlier. The cast to long stops limit times
         // the interval from overflowing as an int.
         long time = history.getFirstPtime() - (long)limit * sampleInterval;
         // The caches, messages and markers are cleared before repositioning, so the rescan
         // refills them from the new start instead of mixing in old data.
         releaseAll();
         history.findIndex(time);
         // The record budget here is the current cache count, not limit, so the rescan fills
         // roughly one cache's worth from the new position.
         result.count = scanner.scan(false, history, channels[0].getCount(), false, group, eventSink, channels, false);
         recordIndex = pendingCount = 0;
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
      for (int page = 0; page < channels.length; page++)
         {
         channels[page].reset();
         }
      group.getCache().clearCache();
      eventSink.getMarkers().removeAll();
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
         // The first ptime is used as the later end and the newest ptime as the earlier one. The
         // difference is divided by the sample interval, so a zero interval throws
         // ArithmeticException, and that exception is not caught here.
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
   public Result seekPrevious(int limit)
      {
      try
         {
         // Steps back one primary period of samples from the first cache's next time, then scans
         // forward, prepending into the caches.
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
   public void open(String historyDirectory, int pageNumber, long cursor) throws SettingException, AuditException, MediaException
      {
      // The history client is reopened only when none exists or the page has changed. Otherwise
      // the existing selection is reset and reused.
      if (history == null || pageNumber != currentPage)
         {
         try
            {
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
         // The window spans the first through last entries of the index range. An empty range
         // makes the last-index lookup throw ArrayIndexOutOfBoundsException.
         history.setWindow(recordNumbers[0], recordNumbers[recordNumbers.length - 1]);
         try
            {
            // The filter is given pageNumber - 1, so pages are numbered from 1 here.
            history.setFilter(pageNumber - 1, false, 36);
            }
         catch (UhhException ee)
            {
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
      currentPage = pageNumber;
      history.setEnabled(false);
      history.setMode(1);
      history.setRange(1);
      DataSet header;
      try
         {
         history.seekNext();
         header = history.openDataSet(true, true);
         // The sample interval is the smaller of the primary and secondary intervals.
         sampleInterval = header.primaryInterval > header.secondaryInterval ? header.secondaryInterval : header.primaryInterval;
         cursorTime = 0;
         // A cursor of 0 means no cursor. A cursor earlier than the newest ptime is moved one
         // interval past newest. A cursor within one interval of newest is rounded up by interval
         // - 1. The cursor is kept only if it is still before the oldest (first) ptime. For
         // example, newest 1000, interval 100 and cursor 1050 give 1149.
         if (cursor != 0)
            {
            long newest = history.getNewestPtime();
            long oldest = history.getFirstPtime();
            if (cursor < newest)
               {
               cursor = newest + sampleInterval;
               }
            else if ((cursor - sampleInterval) <= newest)
               {
               cursor += sampleInterval - 1;
               }
            if (cursor < oldest)
               {
               history.findIndex(cursor);
               cursorTime = cursor;
               }
            }
         }
      catch (UhhCheckedException ee)
         {
         // On a read failure the client is closed and dropped, so the next open builds a new one.
         history.close();
         history = null;
         throw new MediaException(ResourceCache.getString("NoHistoryData"));
         }
      // A header with no channels would leave channels[0] unset, and every seek relies on
      // channels[0].
      if (header.channelCount == 0)
         {
         history.close();
         history = null;
         throw new AuditException(ResourceCache.getString("NoHistoryData") + "I:" + fileIds[0] + " ,F:" + recordNumbers[recordNumbers.length - 1]
               + " ,G:" + pageNumber + "(no points)");
         }
      // This runs before the channel caches are built.
      history.setPtime(sampleInterval);
      var chartInfo = new Object()
         {
         public String trendTitle = "";
         public int displayOptions = 0;
         public String trendGroup = "";
         public int displayOptions2 = 0;
         public String normalChannel = "";
         public int rightAxisChannel = 0;
         public int displayType = 0;
         public int vgridColor = 0;
         public int hgridColor = 0;
         public int backgroundColor = 0;
         public boolean useNormalStyle = false;
         public boolean useHighlightStyle = false;
         public int zoomThreshold = 0;
         public int scrollbars = 0;
         public int smoothing = 0;
         public int radix = 0;
         public int updateThreshold = 1;
         public boolean shadow = false;
         public boolean hoverZoom = false;
         public boolean zoomOut = false;
         public boolean autoBackground = false;
         public int tempMode = 0;
         };
      if (header.config == null)
         {
         chartInfo.displayOptions2 = 0;
         chartInfo.trendTitle = "";
         }
      else
         {
         chartInfo.displayOptions2 = header.config.displayOptions;
         chartInfo.trendTitle = header.config.pageTitle;
         }
      PageModel page = new PageModel(chartInfo);
      elements.addElement(page);

      var defaults = new Object()
         {
         public int sampleInterval = 0;
         public int captureInterval = 0;
         public int threeD = 0;
         public int visible = 0;
         public boolean frozen = false;
         public int axisIndex;
         public int gridMode = 0;
         public int verticalDivisions = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
         public int horizontalDivisions = 1;
         public double axisMin = 0.0;
         public double axisMax = 0.0;
         public double range = 0.0;
         public double scope = 0.0;
         public double tickMin = 0.0;
         public double tickMax = 0.0;
         public double dateMin = 0.0;
         public double dateMax = 0.0;
         public String trendTitle = "Empty";
         public int flags = 0;
         public String normalChannel = "";
         public boolean useHighlightStyle = false;
         public ChannelStyle normalStyle;
         public ColorMap highlightStyle;
         public String highlightChannel = "";
         {
         // Protocol versions 21 and above use axis index 0, and older versions use 1.
         axisIndex = MivirioUIClient.session.protocolVersion >= 21 ? 0 : 1;
         normalStyle = new ChannelStyle();
         highlightStyle = new ColorMap();
         }
         };
      // Both the sample and capture intervals take the long interval cast to int. An interval
      // above Integer.MAX_VALUE would wrap.
      defaults.sampleInterval = defaults.captureInterval = (int)sampleInterval;
      if (header.config == null)
         {
         defaults.trendTitle = "";
         defaults.axisIndex = 1;
         defaults.verticalDivisions = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
         defaults.horizontalDivisions = 1;
         defaults.gridMode = 1;
         defaults.axisMin = (0.0);
         defaults.axisMax = (1.0);
         defaults.range = (0.0);
         defaults.scope = (100.0);

         defaults.tickMin = (0.0);
         defaults.tickMax = (1.0);

         defaults.dateMin = (0.0);
         defaults.dateMax = (100.0);
         }
      else
         {
         defaults.trendTitle = header.config.trendTitle;
         defaults.axisIndex = header.config.axisIndex;
         defaults.verticalDivisions = header.config.verticalDivisions;
         defaults.horizontalDivisions = header.config.horizontalDivisions;
         defaults.gridMode = header.config.gridMode;
         defaults.axisMin = header.config.axisMin;
         defaults.axisMax = header.config.axisMax;
         defaults.range = header.config.range;
         defaults.scope = header.config.scope;
         defaults.tickMin = header.config.tickMin;
         defaults.tickMax = header.config.tickMax;
         defaults.dateMin = header.config.dateMin;
         defaults.dateMax = header.config.dateMax;
         }
      // channel count followed by the channel numbers 1..n
      StringBuffer channelList = new StringBuffer();
      channelList.append(header.channelCount);
      for (int channel = 0; channel < header.channelCount; channel++)
         {
         channelList.append(',');
         channelList.append(channel + 1);
         }
      defaults.normalChannel = channelList.toString();
      GroupConfig pen = new GroupConfig(defaults, pageNumber);
      elements.addElement(pen);
      int channelCount = header.channelCount;
      // Only the first 36 channels get caches, matching the 36 passed to setFilter. The list in
      // normalChannel above still names every channel in the header.
      if (channelCount >= 36)
         { // max channels count
         channelCount = 36;
         }
      var channelModel = new Object()
         {
         public int displayMode = 0;
         public double axisMin = 0.0;
         public double axisMax = 0.0;
         public double range = 0.0;
         public double scope = 0.0;
         public double tickMin = 0.0;
         public double tickMax = 0.0;
         public double dateMin = 0.0;
         public double dateMax = 0.0;
         public String normalChannel = "";
         public String highlightChannel = "";
         public int highlightStyleMode = 0;
         public int highlightStyleNumber = 0;
         public String divPeriod = "";
         public String divAmplitude = "";
         public int dec = 0;
         public int dec2 = 0;
         public int axisIndex;
         public int verticalDivisions = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
         public int horizontalDivisions = 1;
         public int fb = 0;
         public int bg = 0;
         public String tagName = "";
         {
         axisIndex = MivirioUIClient.session.protocolVersion >= 21 ? 0 : 1;
         }
         };
      UhhClient.FileEntry[] channel_idx = header.entries;
      channels = new DataCache[channelCount];
      for (int channel_no = 0; channel_no < channelCount; channel_no++)
         {
         channelModel.displayMode = channel_idx[channel_no].displayMode;
         if (channel_idx[channel_no].settings == null)
            {
            channelModel.axisMin = 0.0;
            channelModel.axisMax = 1.0;
            channelModel.range = 0.0;
            channelModel.scope = 100.0;
            channelModel.highlightStyleMode = 0;

            channelModel.tickMin = 0.0;
            channelModel.tickMax = 1.0;
            channelModel.dateMin = 0.0;
            channelModel.dateMax = 100.0;
            channelModel.highlightStyleNumber = 0;
            channelModel.divAmplitude = "";
            channelModel.divPeriod = "";
            channelModel.highlightChannel = "";
            channelModel.normalChannel = "";
            channelModel.dec = 0;
            channelModel.dec2 = 0;
            channelModel.axisIndex = 1;
            channelModel.verticalDivisions = LookAndFeelConfig.getInt("VTG_v_grid_total", 5);
            channelModel.horizontalDivisions = 1;
            }
         else
            {
            // scales[0] supplies the axis, range and scope values, and scales[1] supplies the tick
            // and date values. Each settings object must therefore hold at least two scales.
            channelModel.axisMin = channel_idx[channel_no].settings.scales[0].axisMin;
            channelModel.axisMax = channel_idx[channel_no].settings.scales[0].axisMax;
            channelModel.range = channel_idx[channel_no].settings.scales[0].range;
            channelModel.scope = channel_idx[channel_no].settings.scales[0].scope;
            channelModel.highlightStyleMode = channel_idx[channel_no].settings.scales[0].styleMode;
            channelModel.tickMin = channel_idx[channel_no].settings.scales[1].axisMin;
            channelModel.tickMax = channel_idx[channel_no].settings.scales[1].axisMax;
            channelModel.dateMin = channel_idx[channel_no].settings.scales[1].range;
            channelModel.dateMax = channel_idx[channel_no].settings.scales[1].scope;
            channelModel.highlightStyleNumber = channel_idx[channel_no].settings.scales[1].styleMode;
            channelModel.normalChannel = channel_idx[channel_no].settings.normalChannel;
            channelModel.highlightChannel = channel_idx[channel_no].settings.highlightChannel;
            channelModel.divPeriod = channel_idx[channel_no].settings.divPeriod;
            channelModel.divAmplitude = channel_idx[channel_no].settings.divAmplitude;
            channelModel.dec = channel_idx[channel_no].settings.dec;
            channelModel.dec2 = channel_idx[channel_no].settings.dec2;
            channelModel.axisIndex = channel_idx[channel_no].settings.scales[0].axisIndex;
            channelModel.verticalDivisions = channel_idx[channel_no].settings.scales[0].verticalDivisions;
            channelModel.horizontalDivisions = channel_idx[channel_no].settings.scales[0].horizontalDivisions;
            }
         PointConfig info = new PointConfig(channelModel, channel_no + 1);
         elements.addElement(info);
         PointValue factory = new PointValue(channel_no + 1);
         elements.addElement(factory);
         // Mode 2 marks a dual-mode channel. Any such channel switches the pen to trace mode 1 and
         // the history to mode 5, and this stays in effect for later channels.
         boolean mode = channel_idx[channel_no].mode == 2;
         channels[channel_no] = factory.createCache((int)sampleInterval, (int)sampleInterval, mode);
         if (mode)
            {
            pen.setTraceMode(1);
            history.setMode(5);
            }
         }
      MessagesGroup mm = new MessagesGroup(0, String.valueOf(pageNumber));
      elements.addElement(mm);
      group = mm;
      Clock clk = new Clock(0);
      elements.addElement(clk);
      eventSink = clk;
      recordIndex = pendingCount = 0;
      // Initial fill uses the cache count as the record budget.
      scanner.scan(false, history, channels[0].getCount(), false, group, eventSink, channels, false);
      }


   /**
    * Selects the history source and filter for the page without reading records.
    *
    *@param  uip     History source to select
    *@param  pageNumber    Page number
    */
   public void load(String uip, int pageNumber)
      {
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
         // Unlike open, the filter's second argument is true here.
         history.setFilter(pageNumber - 1, true, 36);
         }
      catch (UhhException ee)
         {
         ;
         }
      currentPage = pageNumber;
      }


   /**
    * Close session and release the resources.
    */
   public void close()
      {
      history.rewind();
      group = null;
      elements.removeAllElements();

      // The channel slots are nulled while the array itself is kept, so getStartTime returns 0
      // afterwards instead of throwing.
      for (int i = 0; i < channels.length; i++)
         {
         channels[i] = null;
         }
      }


   public long transform(long cursor)
      {
      return history.adjustPtime(cursor);
      }
   }
