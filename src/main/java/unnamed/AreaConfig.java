/*
 * Holds one area's configuration block. Values decoded from a binary field stream are stored in
 * public fields and mirrored into every registered RecorderSettings view. readValues checks the
 * stream with accept, then reads each field as a short type code followed by its value. It routes
 * each field by index to a private setter, which updates the field and calls the matching setter
 * on every entry from getEntryArray. applyTo, also reached through addListener, registers a view
 * and pushes all current values to it at once, so a view added late starts in step with later
 * incremental updates.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class AreaConfig extends DataBlock
{
  /**
   * Static, so one field-type table serves every AreaConfig: setFieldTypes on any instance
   * replaces it for all of them, and it stays null until first set.
   */
  public static short[] sharedData = null ;

  /**
   * Field names in wire order. A name's position is the index that indexOfFieldType yields and
   * that readValues switches on, so reordering entries requires changing the switch cases to
   * match. The Circular entry has no field in this class.
   */
  public static final String[] fieldNames2 = new String[] {
    "Name",                 //Name                  0
    "ProtocolVersion",      //ProtocolVersion       1
    "Contents",             //Contents              2
    "TrendUnits",           //TrendUnits            3
    "PointCounts",          //PointCounts           4
    "Batch",                //Batch                 5
    "UserScreens",          //UserScreens           6
    "RemoteViewers",        //RemoteViewers         7
    "HomeTimeout",          //HomeTimeout           8
    "HomeGroup",            //HomeGroup             9
    "DarkTrendBackground",  //DarkTrendBackground   10
    "DarkReviewBackground", //DarkReviewBackground  11
    "TimerCounts",          //TimerCounts           12
    "Circular",             //Circular              13
    "MCDeviceCounts",       //MCDeviceCounts        14
    "EventButtonCounts",    //EventButtonCounts     15
    "AcyclicCounts",        //AcyclicCounts         16
    "UserScreensLevel",     //UserScreensLevel      17
    "SimulationOption",     //SimulationOption      18
    "AeroDAQOption",        //AeroDAQOption         19
    "EthernetIPOption",     //EthernetIPOption      20
    "TUSOption",            //TUSOption             21
    "GroupCyclingInterval"  //GroupCyclingInterval  22
  };

  public String  areaName = "";
  public int     protocolVersion = 0;
  /**
   * Filled by parseStrings from a delimited string. It starts as an empty array rather than null,
   * so applyTo has an array to hand to views before any data arrives.
   */
  public String  contents[] = {};
  public int     trendUnits = 0;
  public String  pointCounts[] = {};
  public int     batch = 0;
  public int     userScreens = 0;
  public int     remoteViewers = 0;
  public int     homeTimeout = 0;
  public int     homeGroup = 0;
  public boolean darkTrendBackground = false;
  public boolean darkReviewBackground = false;
  public int     timerCounts = 0;
  public int     acyclicCounts = 0;
  public int     mcDeviceCounts = 0;
  public int     eventButtonCounts = 0;
  /**
   * Defaults to 1, unlike the other counters, which start at 0.
   */
  public int     userScreensLevel = 1;
  /**
   * The option flags have no initializer, so Java starts them as false.
   */
  public boolean simulationOption;
  public boolean aeroDAQOption;
  public boolean ethernetIPOption;
  public boolean tusOption;
  public int     groupCyclingInterval = 0;

  /**
   * Creates an empty block by passing i and the field-name table to DataBlock; its values arrive
   * later through readValues.
   */
  public AreaConfig( int i )
  {
    super("AreaConfig", i, fieldNames2);
  }

  /**
   * Builds a block from an AreaConfigData snapshot, passing 0 to DataBlock as the second argument.
   * No views are notified, because none is registered yet. eventButtonCounts is not copied and
   * stays 0.
   */
  public AreaConfig( AreaConfigData areaconfigdata )
  {
    super( "AreaConfig", 0, fieldNames2 );
    areaName = areaconfigdata.areaName;
    protocolVersion = areaconfigdata.protocolVersion;
    contents = parseStrings( areaconfigdata.contents, contents );
    trendUnits = areaconfigdata.trendUnits;
    // The snapshot holds pointCounts as a single string, so a one-element array wraps it. Because
    // the field starts as an empty array, this branch always allocates here.
    if( pointCounts.length != 1 ) {
      pointCounts = new String[1];
    }
    pointCounts[0] = areaconfigdata.pointCounts;
    timerCounts = areaconfigdata.timerCounts;
    acyclicCounts = areaconfigdata.acyclicCounts;
    mcDeviceCounts = areaconfigdata.mcDeviceCounts;
    batch = areaconfigdata.batch;
    userScreens = areaconfigdata.userScreens;
    remoteViewers = areaconfigdata.remoteViewers;
    homeTimeout = areaconfigdata.homeTimeout;
    homeGroup = areaconfigdata.homeGroup;
    darkTrendBackground = areaconfigdata.darkTrendBackground;
    darkReviewBackground = areaconfigdata.darkReviewBackground;
    userScreensLevel = areaconfigdata.userScreensLevel;
    simulationOption = areaconfigdata.simulationOption;
    aeroDAQOption = areaconfigdata.aeroDAQOption;
    ethernetIPOption = areaconfigdata.ethernetIPOption;
    tusOption = areaconfigdata.tusOption;
    groupCyclingInterval = areaconfigdata.groupCyclingInterval;
  }

  /**
   * Delegates entirely to applyTo, so registering through either method gives the view the full
   * current state.
   */
  public void addListener( RecorderSettings recordersettings, Object obj )
  {
    applyTo( recordersettings, obj );
  }

  /**
   * Synchronized with readValues, so registering a view cannot interleave with decoding a stream.
   * addEntry comes first. Then each stored value goes to the new view through the same
   * RecorderSettings setter that the matching private setter uses, keeping the replay path and the
   * update path consistent.
   */
  public synchronized void applyTo( RecorderSettings recordersettings, Object obj )
  {
    super.addEntry( recordersettings, obj );
    recordersettings.setPointLabels( contents );
    recordersettings.setDisplayName( areaName );
    recordersettings.setSampleRate( protocolVersion );
    recordersettings.setStartPage( trendUnits );
    recordersettings.setPointCounts( pointCounts );
    recordersettings.setScreenCount( batch );
    recordersettings.setUserScreensOption( userScreens );
    recordersettings.setRecorderMode( remoteViewers );
    recordersettings.setChannelCount( homeTimeout );
    recordersettings.setSpeed( homeGroup );
    recordersettings.setAutoStart( darkTrendBackground );
    recordersettings.setLocked( darkReviewBackground );
    recordersettings.setTimerCounts( timerCounts );
    recordersettings.setAcyclicCounts( acyclicCounts );
    recordersettings.setSampleDepth( mcDeviceCounts );
    recordersettings.setPreTrigger( eventButtonCounts );
    recordersettings.setUserScreensLevel( userScreensLevel );
    recordersettings.setChannelEnabled( simulationOption );
    recordersettings.setAlarmEnabled( aeroDAQOption );
    recordersettings.setInverted( ethernetIPOption );
    recordersettings.setVisible2( tusOption );
    recordersettings.setDecimals( groupCyclingInterval );
  }

  @Override
  public short[] getFieldTypes()
  {
    return sharedData;
  }

  @Override
  public void setFieldTypes(short[] ashort)
  {
    sharedData = ashort;
  }

  /**
   * Lists the scalar fields after DataBlock's own text; the contents and pointCounts arrays are
   * not included.
   */
  @Override
  public String toString()
  {
    return String.valueOf(
      new StringBuffer( super.toString() ).append( ", Name=" ).append( areaName ).append(
      ", ProtocolVersion=" ).append( protocolVersion ).append( ", TrendUnits=" ).append(
      trendUnits ).append( ", Batch=" ).append( batch ).append( ", UserScreens=" ).append(
      userScreens ).append( ", RemoteViewers=" ).append( remoteViewers ).append(
      ", HomeTimeout=" ).append( homeTimeout ).append( ", HomeGroup=" ).append( homeGroup ).append(
      ", DarkTrendBackground=" ).append( darkTrendBackground ).append( ", DarkReviewBackground=" ).append(
      darkReviewBackground ).append( ", TimerCounts=" ).append( timerCounts ).append(
      ", MCDeviceCounts=" ).append( mcDeviceCounts ).append( ", EventButtonCounts=" ).append(
      eventButtonCounts ).append( ", AcyclicCounts=" ).append( acyclicCounts ).append(
      ", UserScreensLevel=" ).append( userScreensLevel ).append( ", SimulationOption=" ).append(
      simulationOption ).append( ", AeroDAQOption=" ).append( aeroDAQOption ).append(
      ", EthernetIPOption=" ).append( ethernetIPOption ).append( ", TUSOption=" ).append(
      tusOption ).append( ", GroupCyclingInterval=" ).append( groupCyclingInterval ) );
  }

  /**
   * Strict comparison: version 3 gives false and version 4 gives true. isProtocolAbove5 likewise
   * needs version 6 or higher.
   */
  public boolean isProtocolAbove3()
  {
    if( protocolVersion > 3) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isProtocolAbove5()
  {
    if( protocolVersion > 5) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * After accept approves the stream, fields are read until fewer than 2 bytes remain, because
   * each field starts with a 2-byte type code; a single trailing byte is ignored. Fields may
   * arrive in any order and in any subset, and absent fields keep their current values.
   */
  @Override
  public synchronized void readValues(DataByteArrayInputStream dataByteArrayInputstream, long l)
  {
    try {
      if( accept( dataByteArrayInputstream ) )
      {
        while( dataByteArrayInputstream.available() >= 2 )
        {
          // The raw code is translated through the shared field-type table into an index into
          // fieldNames2. The case numbers are those indexes, not the wire codes.
          switch( indexOfFieldType(dataByteArrayInputstream.readShort()) ) {
           case 0: // '\0'
             setName(dataByteArrayInputstream.readString());
             break;

          case 1: // '\001'
            setProtocolVersion(dataByteArrayInputstream.readInt());
            break;

          case 2: // '\002'
            setContents(dataByteArrayInputstream.readString());
            break;

          case 3: // '\003'
            setTrendUnits(dataByteArrayInputstream.readInt());
            break;

          case 4: // '\004'
            setPointCounts2(dataByteArrayInputstream.readString());
            break;

          case 5: // '\005'
            setBatch(dataByteArrayInputstream.readInt());
            break;

          case 6: // '\006'
            setUserScreens(dataByteArrayInputstream.readInt());
            break;

          case 7: // '\007'
            setRemoteViewers(dataByteArrayInputstream.readInt());
            break;

          case 8: // '\b'
            setHomeTimeout(dataByteArrayInputstream.readInt());
            break;

          case 9: // '\t'
            // The wire value is shifted down by one before it is stored, while 0 and negative
            // values are kept as they are: 3 becomes 2, 1 becomes 0, and 0 stays 0.
            int i = dataByteArrayInputstream.readInt();
            if( i > 0) {
              i--;
            }
            setHomeGroup(i);
            break;

          case 10: // '\n'
            // Boolean fields are sent as a short, and any non-zero value, such as 1 or -1, counts
            // as true.
            setDarkTrendBackground(dataByteArrayInputstream.readShort() != 0);
            break;

          case 11: // '\013'
            setDarkReviewBackground(dataByteArrayInputstream.readShort() != 0);
            break;

          case 12: // '\f'
            setTimerCounts2(dataByteArrayInputstream.readInt());
            break;

          case 13: // '\r'
            // Circular is written straight to the shared session object rather than to this block,
            // so no view is notified and applyTo does not replay it.
            mivirio.recorder.uip.MivirioUIClient.session.circular = dataByteArrayInputstream.readInt();
            break;

          case 14: // '\016'
            setMcDeviceCounts(dataByteArrayInputstream.readInt());
            break;

          case 15: // '\017'
            setEventButtonCounts(dataByteArrayInputstream.readInt());
            break;

          case 16: // '\020'
            setAcyclicCounts2(dataByteArrayInputstream.readInt());
            break;

          case 17: // '\021'
            setUserScreensLevel2(dataByteArrayInputstream.readInt());
            break;

          case 18: // '\022'
            setSimulationOption(dataByteArrayInputstream.readShort() != 0);
            break;

          case 19: // '\023'
            setAeroDAQOption(dataByteArrayInputstream.readShort() != 0);
            break;

          case 20: // '\024'
            setEthernetIPOption(dataByteArrayInputstream.readShort() != 0);
            break;

          case 21: // '\025'
            setTusOption(dataByteArrayInputstream.readShort() != 0);
            break;

          case 22: // '\026'
            setGroupCyclingInterval(dataByteArrayInputstream.readInt());
            break;

            // A code outside the 23 known indexes is logged, and the loop goes on to read the next
            // short as a field code.
            default:
            ErrorLog.logError( "Invalid Field", new Exception() );
            break;
          }
        }
      }
    }
    catch(IOException ioexception)
    {
      // A read failure ends the whole pass; fields applied before it stay stored and their views
      // stay notified.
      ErrorLog.logError( ioexception.getMessage(), ioexception );
    }
  }

  /**
   * Parses the contents string with parseStrings, passing the current array as its second
   * argument. It stores the result and pushes it to every view as point labels.
   */
  private void setContents(
    String s ) {
    if( mivirio.recorder.uip.MivirioUIClient.session  == null ) {
          System.out.println( "CCM is null" );
        }
        if( mivirio.recorder.uip.MivirioUIClient.session .version == 1 )
        {
          // Version 1 always uses fixed contents
          s = "1,1";
        }

        contents = parseStrings( s, contents );
        if( contents == null )
        {
          System.out.println( "m_ContentsArray is null" );
        }
        BlockEntry viewset[] = getEntryArray();
        if( viewset == null )
        {
          System.out.println( "viewSet is null" );
        }
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setPointLabels(contents);
        }
  }

  /**
   * Every private setter below follows this pattern. It stores the value first, so applyTo can
   * replay it to later views, then forwards it to the view of each entry registered now. Each view
   * must be a RecorderSettings, or the cast throws.
   */
  private void setName(
      String s ) {
        areaName = s;
        BlockEntry viewset[] = getEntryArray();
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setDisplayName(s);
        }
  }

  private void setProtocolVersion(
    int i ) {
        protocolVersion = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setSampleRate(i);
        }
  }

  private void setTrendUnits(
      int i ) {
        trendUnits = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setStartPage(i);
        }
  }

  /**
   * Unlike the constructor, which wraps a single string, this parses the string into possibly
   * several entries through parseStrings.
   */
  private void setPointCounts2(
      String s ) {
        pointCounts = parseStrings( s, pointCounts );
        BlockEntry viewset[] = getEntryArray();
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setPointCounts(pointCounts);
        }
  }

  private void setBatch(
      int i ) {
        batch = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setScreenCount(i);
        }
  }

  private void setUserScreens(
      int i ) {
        userScreens = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setUserScreensOption(i);
        }
  }

  private void setRemoteViewers(
      int i ) {
        remoteViewers = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setRecorderMode(i);
        }
  }

  private void setHomeTimeout(
      int i ) {
        homeTimeout = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setChannelCount(i);
        }
  }

  /**
   * Receives the already decremented value from readValues, so the stored and forwarded homeGroup
   * is one less than any positive wire value.
   */
  private void setHomeGroup(
      int i ) {
        homeGroup = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setSpeed(i);
        }
  }

  private void setDarkTrendBackground(
      boolean flag ) {
        darkTrendBackground = flag;
        BlockEntry viewset[] = getEntryArray();
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setAutoStart(flag);
        }
  }

  private void setDarkReviewBackground(
      boolean flag ) {
        darkReviewBackground = flag;
        BlockEntry viewset[] = getEntryArray();
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setLocked(flag);
        }
  }

  /**
   * Forwards the stored field rather than the parameter; the two are equal at that point.
   */
  private void setTimerCounts2(
      int i ) {
        timerCounts = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setTimerCounts(timerCounts);
        }
  }

  private void setAcyclicCounts2(
      int i ) {
        acyclicCounts = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setAcyclicCounts(acyclicCounts);
        }
  }

  private void setMcDeviceCounts(
      int i ) {
        mcDeviceCounts = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setSampleDepth(mcDeviceCounts);
        }
  }

  private void setEventButtonCounts(
      int i ) {
        eventButtonCounts = i;
        BlockEntry viewset[] = getEntryArray();
        for( int j = 0; j < viewset.length; j++ ) {
          ((RecorderSettings)viewset[j].view).setPreTrigger(eventButtonCounts);
        }
  }

  private void setUserScreensLevel2(
      int i ) {
    userScreensLevel = i;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setUserScreensLevel(i);
    }
  }

  private void setSimulationOption(
      boolean flag ) {
    simulationOption = flag;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setChannelEnabled(flag);
    }
  }

  private void setAeroDAQOption(
      boolean flag ) {
    aeroDAQOption = flag;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setAlarmEnabled(flag);
    }
  }

  private void setEthernetIPOption(
      boolean flag ) {
    ethernetIPOption = flag;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setInverted(flag);
    }
  }

  private void setTusOption(
      boolean flag ) {
    tusOption = flag;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setVisible2(flag);
    }
  }

  private void setGroupCyclingInterval(
      int i ) {
    groupCyclingInterval = i;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setDecimals(groupCyclingInterval);
    }
  }
}
