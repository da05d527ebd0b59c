/*
 * Collects audit messages as pooled binary records, each stamped with the time the log was opened,
 * and writes them to a message sink on request. open returns null in legacy mode, when the
 * security item (2, 8) is neither enabled nor true, or when the lookup throws a
 * NullPointerException. The items array takes at most 101 records: when 100 are held, the next
 * message text is replaced by the lost-messages string. sendAll leaves the records in place; clear
 * recycles them and resets count.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

public class AuditTrailLog
{
  private static final int AUDITRECORD = 1;
  private static final int USER = 128;
  public PooledDataOutput[] items = new PooledDataOutput[100 + 1];
  public int count = 0;
  public MessageBase sink;
  public Double timestamp;

  private AuditTrailLog(MessageBase sink)
  {
    this.sink = sink;
    timestamp = new Double(Clock.getClockTime());
  }

  public static AuditTrailLog open()
  {
    try
    {
      if (ClientFlags.legacyMode)
      {
        return null;
      }
      ViewCell v = MivirioUIClient.sectionDatabase.m_securityDb.getDataItem(2, 8);
      if (v.isEnabled() || ((Boolean)v.getValue()).booleanValue())
      {
        Object messagesGroup = MivirioUIClient.session.getDataBlock("MessagesGroup_", 1000, "0");
        return new AuditTrailLog((MessagesGroup)messagesGroup);
      }
    }
    catch (LocalizedException ex)
    {
      ErrorLog.logError("Audit Trail Check Failed", ex);
    }
    catch (NullPointerException ne)
    {
    }
    return null;
  }

  public void logObject(Object object)
  {
    logMessage(object.toString());
  }

  public void logMessage(String message)
  {

    addMessage(message, 0);
  }

  public void addMessage(String message, int verbosity)
  {
    PooledDataOutput messagesRecord = PooledDataOutput.obtain();

    if (count == 100)
    {
      message = ResourceCache.getString("MessagesLostKey");
    }
    messagesRecord.writeInt(AUDITRECORD);
    // Length field: 16 plus two bytes for each character of the message and one more character.
    // For example, a 5-character message gives 16 + 2 * 6 = 28.
    messagesRecord.writeInt(16
                            + (2 * (message.length() + 1)));
    messagesRecord.writeInt(USER | verbosity);
    messagesRecord.writeTagged(AUDITRECORD, getTimestamp());
    messagesRecord.writeTagged(4, message);

    addEntry(messagesRecord);
  }

  private void addEntry(PooledDataOutput entry)
  {
    if (count <= 100)
    {
      items[count++] = entry;
    }
  }

  public Double getTimestamp()
  {
    return timestamp;
  }

  public void sendAll()
  {
    for (int i = 0; i < count; ++i)
    {
      sink.writeBuffer(items[i]);
    }
  }

  public void clear()
  {
    for (int i = 0; i < count; ++i)
    {
      PooledDataOutput.recycle(items[i]);
      items[i] = null;
    }
    count = 0;
  }
}
