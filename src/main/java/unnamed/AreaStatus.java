/*
 * Handles an area's status block in both directions. readValues decodes incoming status fields
 * into public fields and mirrors them to every registered RecorderSettings view. The send and
 * alarm methods build outgoing requests keyed by the same field-type codes. Alarm and change-count
 * messages first name the sink through the ClientIpAddress field, then carry a feature or
 * change-count field. incrementChangeCount sets a flag for its kind before sending, so the next
 * count of that kind to arrive updates the field without notifying views and clears the flag.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class AreaStatus extends DataBlock
{
  /**
   * Static field-type table shared by every AreaStatus: getFieldTypes returns it, and
   * setFieldTypes replaces it for all instances.
   */
  public static short[] sharedData = null;

  /**
   * Wire field order. Positions 0 to 16 are the indexes that readValues switches on and that the
   * send methods pass to getFieldType.
   */
  public static final String fieldNames3[] = {
    "SystemError",             // SystemError               0
    "GlobalAlarmStatus",       // GlobalAlarmStatus         1
    "BatteryStatus",           // BatteryStatus             2
    "ClientIpAddress",         // ClientIpAddress           3
    "ConfigurationChanged",    // ConfigurationChanged      4
    "UserScreensChanged",      // UserScreensChanged        5
    "InputAdjustChanged",      // InputAdjustChanged        6
    "LnfSetupChanged",         // LnfSetupChanged           7
    "ConfigurationFeature",    // ConfigurationFeature      8
    "UserScreensFeature",      // UserScreensFeature        9
    "InputAdjustFeature",      // InputAdjustFeature        10
    "LnfSetupFeature",         // LnfSetupFeature           11
    "InvalidPasswordEntryAttempt", // InvalidPasswordEntryAttempt  12
    "UserLoginAccountDisabled",    // UserLoginAccountDisabled     13
    "UserLoggedInWithAccessPermissionN", // UserLoggedInWithAccessPermissionN  14
    "TrialStatus",                 // TrialStatus                  15
    "TrialTimeRemaining"           // TrialTimeRemaining           16
  };

  public boolean systemError = false;
  public int globalAlarmStatus = 0;
  public int batteryStatus = 0;
  public int trialStatus = 0;
  public int trialTimeRemaining = 0;
  public String configurationFeature;
  public String userScreensFeature;
  public String inputAdjustFeature;
  public String lnfSetupFeature;
  /**
   * The last counts received from the stream. incrementChangeCount sends one more than these but
   * does not change them itself.
   */
  public int configurationChangeCount;
  public int userScreensChangeCount;
  public int inputAdjustChangeCount;
  public int lnfSetupChangeCount;

  /**
   * Set by suppressChangeNotification and cleared by the next incoming count of the same kind.
   */
  public boolean configurationChangeSuppressed = false;
  public boolean userScreensChangeSuppressed = false;
  public boolean inputAdjustChangeSuppressed = false;
  public boolean lnfSetupChangeSuppressed = false;

  public AreaStatus( int i )
  {
    super( "AreaStatus", i, fieldNames3 );
  }

  public void addListener( RecorderSettings recordersettings, Object obj )
  {
    applyTo( recordersettings, obj );
  }

  /**
   * Registers the view, then replays the five scalar status values. Feature strings and change
   * counts reach the view only when they next arrive.
   */
  public synchronized void applyTo( RecorderSettings recordersettings, Object obj )
  {
    super.addEntry( recordersettings, obj );
    recordersettings.setStoreEnabled( systemError );
    recordersettings.setTriggerMode( globalAlarmStatus );
    recordersettings.setTriggerLevel( batteryStatus );
    recordersettings.setOffset( trialStatus );
    recordersettings.setGain( trialTimeRemaining );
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
   * Request size 6 is the 2-byte field code plus the 4-byte int value.
   */
  public void sendGlobalAlarmStatus( int i )
  {
    PooledDataOutput dataByteArrayInputputstream = createRequest(6);
    dataByteArrayInputputstream.writeShort(getFieldType(1));
    dataByteArrayInputputstream.writeInt(i);
    super.send(dataByteArrayInputputstream);
  }

  /**
   * Sent only when the session version is 30 or higher; on older sessions the call does nothing.
   * Size 4 is the 2-byte code plus the flag as a 2-byte short, 1 for true and 0 for false.
   */
  public void sendInvalidPasswordEntryAttempt( boolean flag ) {

    if( mivirio.recorder.uip.MivirioUIClient.session.version >= 30 ) {
      PooledDataOutput dataByteArrayInputputstream = createRequest(4);
      dataByteArrayInputputstream.writeShort(getFieldType(12));
      dataByteArrayInputputstream.writeShort( flag ? 1 : 0 );
      super.send(dataByteArrayInputputstream );
    }
  }

  public void sendUserLoginAccountDisabled( boolean flag ) {
    if( mivirio.recorder.uip.MivirioUIClient.session.version >= 30 ) {
      PooledDataOutput dataByteArrayInputputstream = createRequest(4);
      dataByteArrayInputputstream.writeShort( getFieldType(13) );
      dataByteArrayInputputstream.writeShort( flag ? 1 : 0 );
      super.send( dataByteArrayInputputstream );
    }
  }

  /**
   * Same version gate; size 6 covers the 2-byte code and a 4-byte int.
   */
  public void sendUserLoggedInWithAccessPermission( int i ) {
    if( mivirio.recorder.uip.MivirioUIClient.session.version >= 30 ) {
      PooledDataOutput dataByteArrayInputputstream = createRequest(6);
      dataByteArrayInputputstream.writeShort( getFieldType(14) );
      dataByteArrayInputputstream.writeInt( i );
      super.send( dataByteArrayInputputstream );
    }
  }

  /**
   * Sends the sink's own name as the alarm message. clearAlarm sends an empty message for the same
   * field, so the two payloads differ only in that text.
   */
  public void raiseAlarm( int i )
  {
    String s = getSink().getName();
    sendAlarm( i, s );
  }

  public void clearAlarm( int i )
  {
    String s = "";
    sendAlarm( i, s );
  }

  /**
   * Always addresses the message to the current sink's name.
   */
  private void sendAlarm( int i, String s )
  {
    String s1 = getSink().getName();
    writeAlarm( i, s, s1 );
  }

  /**
   * The payload is built in a pooled scratch buffer because its length depends on two strings. Its
   * exact size then sizes the request, the bytes are copied in, and the scratch buffer is recycled
   * before sending. Layout: the ClientIpAddress code, the sink name, the feature field for alarm
   * type 1 to 4 (indexes 8 to 11), then the message. Any other type writes 0 as the code.
   */
  private void writeAlarm( int activeAlarm, String alarmMessage, String sinkName )
  {
    int nextField = 0;
    PooledDataOutput dataByteArrayInputpoolputstream = PooledDataOutput.obtain();
    dataByteArrayInputpoolputstream.writeShort(getFieldType(3));
    dataByteArrayInputpoolputstream.writeNullTerminatedString(sinkName);
    switch( activeAlarm )
    {
    case 1:
      nextField = getFieldType(8);
      break;

    case 2:
      nextField = getFieldType(9);
      break;

    case 3:
      nextField = getFieldType(10);
      break;

    case 4:
      nextField = getFieldType(11);
      break;
    }

    dataByteArrayInputpoolputstream.writeShort(nextField);
    dataByteArrayInputpoolputstream.writeNullTerminatedString(alarmMessage);
    PooledDataOutput dataByteArrayInputputstream = createRequest(dataByteArrayInputpoolputstream.size());
    dataByteArrayInputpoolputstream.copyTo(dataByteArrayInputputstream);
    PooledDataOutput.recycle(dataByteArrayInputpoolputstream);
    super.send(dataByteArrayInputputstream);
  }

  /**
   * Addresses the given name with an empty message.
   */
  public void raiseNamedAlarm( String name, int alarmType )
  {
    String alarmMessage = "";
    writeAlarm( alarmType, alarmMessage, name );
  }

  public void raiseAlarmWithMessage( String alarmMessage, int alarmType )
  {
    // The message text also serves as the sink name.
    String sinkName = alarmMessage;
    writeAlarm( alarmType, alarmMessage, sinkName );
  }

  /**
   * Announces a local change of kind 1 to 4 by sending the last received count plus one; for
   * example, a configurationChangeCount of 4 sends 5 under ConfigurationChanged. The flag is set
   * before sending, so when that count comes back, views are not told of a change made here. An
   * unknown kind sends code 0 with value 0 and sets no flag.
   */
  public void incrementChangeCount( int i )
  {
    int j = 0;
    int nextField = 0;
    suppressChangeNotification( i );
    String s1 = getSink().getName();
    PooledDataOutput dataByteArrayInputpoolputstream = PooledDataOutput.obtain();
    dataByteArrayInputpoolputstream.writeShort( getFieldType(3) );
    dataByteArrayInputpoolputstream.writeNullTerminatedString( s1 );
    switch( i )
    {
    case 1:
      nextField = getFieldType(4);
      j = configurationChangeCount + 1;
      break;

    case 2:
      nextField = getFieldType(5);
      j = userScreensChangeCount + 1;
      break;

    case 3:
      nextField = getFieldType(6);
      j = inputAdjustChangeCount + 1;
      break;

    case 4:
      nextField = getFieldType(7);
      j = lnfSetupChangeCount + 1;
      break;
    }

    dataByteArrayInputpoolputstream.writeShort( nextField );
    dataByteArrayInputpoolputstream.writeInt( j );
    PooledDataOutput dataByteArrayInputputstream = createRequest( dataByteArrayInputpoolputstream.size() );
    dataByteArrayInputpoolputstream.copyTo( dataByteArrayInputputstream );
    PooledDataOutput.recycle( dataByteArrayInputpoolputstream );
    super.send( dataByteArrayInputputstream );
  }

  @Override
  public synchronized void readValues(DataByteArrayInputStream dataByteArrayInputstream, long l)
  {
    // After accept, reads a 2-byte field code and its value until fewer than 2 bytes remain; the
    // break at the top is the only way out of the loop. Booleans come as a short where non-zero is
    // true, counts as ints, and features as strings.
    try
    {
      if( accept( dataByteArrayInputstream ) )
      {
        do
        {
          if( dataByteArrayInputstream.available() < 2) {
            break;
          }
          switch( indexOfFieldType( dataByteArrayInputstream.readShort() ) )
          {

          case 0:
            setSystemError(dataByteArrayInputstream.readShort() != 0);
            break;

          case 1:
            setGlobalAlarmStatus(dataByteArrayInputstream.readInt());
            break;

          case 2:
            setBatteryStatus(dataByteArrayInputstream.readInt());
            break;

          case 3:
            // ClientIpAddress is only written by outgoing messages; here the code is reported, and
            // no value is read or stored.
            System.out.println("ClientIpAddress - Write only field - should not be updating");
            break;

          case 4:
            setConfigurationChangeCount(dataByteArrayInputstream.readInt());
            break;

          case 5:
            setUserScreensChangeCount(dataByteArrayInputstream.readInt());
            break;

          case 6:
            setInputAdjustChangeCount(dataByteArrayInputstream.readInt());
            break;

          case 7:
            setLnfSetupChangeCount(dataByteArrayInputstream.readInt());
            break;

          case 8:
            setConfigurationFeature(dataByteArrayInputstream.readString());
            break;

          case 9:
            setUserScreensFeature(dataByteArrayInputstream.readString());
            break;

          case 10:
            setInputAdjustFeature(dataByteArrayInputstream.readString());
            break;

          case 11:
            setLnfSetupFeature(dataByteArrayInputstream.readString());
            break;

          case 12 : //InvalidPasswordEntryAttempt
          case 13: //UserLoginAccountDisabled
          case 14: //UserLoggedInWithAccessPermissionN
            // These fields are written only by the send methods; nothing is stored for them here.
            break;

          case 15:
            setTrialStatus(dataByteArrayInputstream.readInt());
            break;

          case 16:
            setTrialTimeRemaining( dataByteArrayInputstream.readInt());
            break;

          default:
            ErrorLog.logError( "Invalid Field", new Exception() );
            break;
          }
        } while( true );
      }
    }
    catch( IOException ioexception )
    {
      // An IOException ends the pass; fields applied before it stay applied.
      ErrorLog.logError( ioexception.getMessage(), ioexception );
    }
  }

  /**
   * Each setter stores its value, then forwards it to every registered view, which must be a
   * RecorderSettings for the cast to hold.
   */
  private void setBatteryStatus( int i ) {
    batteryStatus = i;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setTriggerLevel(i);
    }
  }

  private void setGlobalAlarmStatus( int i )
  {
    globalAlarmStatus = i;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setTriggerMode(i);
    }
  }

  private void setSystemError(
      boolean flag ) {
    systemError = flag;
    BlockEntry viewset[] = getEntryArray();
    for( int i = 0; i < viewset.length; i++ ) {
      ((RecorderSettings)viewset[i].view).setStoreEnabled(flag);
    }
  }

  /**
   * Feature strings are forwarded but not replayed by applyTo, so a view registered later receives
   * them only on the next update.
   */
  private void setConfigurationFeature(
      String s ) {
    configurationFeature = s;
    BlockEntry viewset[] = getEntryArray();
    for( int i = 0; i < viewset.length; i++ ) {
      ((RecorderSettings)viewset[i].view).setHostName(s);
    }
  }

  private void setUserScreensFeature(
      String s ) {
        userScreensFeature = s;
        BlockEntry viewset[] = getEntryArray();
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setServerAddress(s);
        }
  }

  private void setInputAdjustFeature(
      String s ) {
        inputAdjustFeature = s;
        BlockEntry viewset[] = getEntryArray();
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setUserName(s);
        }
  }

  private void setLnfSetupFeature(
      String s ) {
        lnfSetupFeature = s;
        BlockEntry viewset[] = getEntryArray();
        for( int i = 0; i < viewset.length; i++ ) {
          ((RecorderSettings)viewset[i].view).setPassword(s);
        }
  }

  /**
   * Views are told only when no local increment is pending. The flag is cleared unconditionally,
   * so only the one incoming count that follows the increment is kept from the views.
   */
  private void setConfigurationChangeCount(
      int i )
  {
    configurationChangeCount = i;
    if( !configurationChangeSuppressed )
    {
      BlockEntry viewset[] = getEntryArray();
      for( int j = 0; j < viewset.length; j++ ) {
        ((RecorderSettings)viewset[j].view).setTimeout(i);
      }
    }
    configurationChangeSuppressed = false;
  }

  private void setUserScreensChangeCount(
      int i )
  {
    userScreensChangeCount = i;
    if( !userScreensChangeSuppressed )
    {
      BlockEntry viewset[] = getEntryArray();
      for( int j = 0; j < viewset.length; j++ ) {
        ((RecorderSettings)viewset[j].view).setRetries(i);
      }
    }
    userScreensChangeSuppressed = false;
  }

  private void setInputAdjustChangeCount(
      int i )
  {
    inputAdjustChangeCount = i;
    if( !inputAdjustChangeSuppressed )
    {
      BlockEntry viewset[] = getEntryArray();
      for( int j = 0; j < viewset.length; j++ ) {
        ((RecorderSettings)viewset[j].view).setBaudIndex(i);
      }
    }
    inputAdjustChangeSuppressed = false;
  }

  private void setLnfSetupChangeCount(
      int i )
  {
    lnfSetupChangeCount = i;
    if( !lnfSetupChangeSuppressed )
    {
      BlockEntry viewset[] = getEntryArray();
      for( int j = 0; j < viewset.length; j++ ) {
        ((RecorderSettings)viewset[j].view).setPort(i);
      }
    }
    lnfSetupChangeSuppressed = false;
  }

  private void setTrialStatus(
      int i ) {
    trialStatus = i;
    BlockEntry viewset[] = getEntryArray();
    for( int j = 0; j < viewset.length; j++ ) {
      ((RecorderSettings)viewset[j].view).setOffset(trialStatus);
    }
  }

  private void setTrialTimeRemaining(
      final int i ) {
    trialTimeRemaining = i;
    BlockEntry blockentry[] = getEntryArray();
    for( int j = 0; j < blockentry.length; j++ ) {
        ((RecorderSettings)blockentry[j].view).setGain(i);
    }
  }

  // Skips the view notification for the next incoming change count of this kind
  private void suppressChangeNotification( int i )
  {
    switch( i )
    {
    case 1:
      configurationChangeSuppressed = true;
      break;

    case 2:
      userScreensChangeSuppressed = true;
      break;

    case 3:
      inputAdjustChangeSuppressed = true;
      break;

    case 4:
      lnfSetupChangeSuppressed = true;
      break;
    }
  }
}
