/*
 * Mirrors a connection's diagnostic values as decoded from incoming messages and pushes every
 * change to the DataWriter listeners registered on the block. readValues decodes pairs of field
 * code and value, and each public setter stores one value and forwards it to all listeners.
 * writeFields registers a new listener and replays every stored value to it. requestActualFast and
 * requestActualMedium each send a one-field request. The codes array is static, so all instances
 * share the codes last given to setFieldTypes.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public class McDiagnosticsValue
    extends DataBlock
{
  /**
   * Shared by every instance, and null until setFieldTypes is called.
   */
  public static short[] codes = null;
  /**
   * The case numbers in readValues follow these positions, and the two request methods use
   * positions 19 and 20 to pick their codes.
   */
  public static final String[] fieldNames5 = {
      "ActualFast", "ActualMedium", "ActualSlow", "Address",  // 0,  1,  2, 3
      "Status",  "LastStatus",  "TotalReq", "RejectedReq",  // 4,  5,  6,  7
      "GoodResponses", "IllegalFunc", "GatewayPath", "GatewayTarget",    //8, 9, 10, 11
      "IllegalAddress", "IllegalValue", "SlaveFailure",  "Timeouts", //12, 13, 14, 15
      "Retries", "LoopBackTest", "MasterRejects", "ResetDiags", //16, 17, 18, 19
      "CommsTest","LinkErrorCount"  // 20, 21
      };

  /**
   * Fields 0 to 2 are read as doubles; all the others below are ints except status.
   */
  public double actualFast;
  public double actualMedium;
  public double actualSlow;
  public int address;
  /**
   * Decoded from a two-byte value: 0 is false and anything else is true.
   */
  public boolean status;
  public int lastStatus;
  public int totalReq;
  public int rejectedReq;
  public int goodResponses;
  public int illegalFunc;
  public int gatewayPath;
  public int gatewayTarget;
  public int illegalAddress;
  public int illegalValue;
  public int slaveFailure;
  public int timeouts;
  public int retries;
  public int masterRejects;
  public int loopBackTest;
  public int linkErrorCount;

  public McDiagnosticsValue(int crecId, String connectionId)
  {
    super("MCDiagnosticsValue_" + connectionId, crecId, fieldNames5);
  }

  /**
   * Registers lst first and then hands it the current value of each field, so it starts from the
   * same state that later updates build on. Because this method and readValues are both
   * synchronized, no change decoded by readValues can slip in between the registration and the
   * replay.
   */
  public synchronized void writeFields(DataWriter lst, Object userData)
  {

    super.addEntry(lst, userData);

    lst.setActualFast(actualFast);
    lst.setActualMedium(actualMedium);
    lst.setActualSlow(actualSlow);
    lst.setAddress(address);
    lst.setStatus(status);
    lst.setLastStatus(lastStatus);
    lst.setTotalReq(totalReq);
    lst.setRejectedReq(rejectedReq);
    lst.setGoodResponses(goodResponses);
    lst.setIllegalFunc(illegalFunc);
    lst.setGatewayPath(gatewayPath);
    lst.setGatewayTarget(gatewayTarget);
    lst.setIllegalAddress(illegalAddress);
    lst.setIllegalValue(illegalValue);
    lst.setSlaveFailure(slaveFailure);
    lst.setTimeouts(timeouts);
    lst.setMasterRejects(masterRejects);
    lst.setRetries(retries);
    lst.setLinkErrorCount(linkErrorCount);
    lst.setLoopBackTest(loopBackTest);
  }

  public short[] getFieldTypes()
  {
    return codes;
  }

  public void setFieldTypes(short[] fieldTypes)
  {
    codes = fieldTypes;
  }

  /**
   * Adds nothing to the block's own text.
   */
  @Override
  public String toString()
  {
    String s = super.toString();
    return
        s;
  }

  /**
   * Sends a request holding the code at field position 19 (named ResetDiags) followed by a short
   * 1.
   */
  public void requestActualFast()
  {
    // createRequest is given 4, the byte count of the two shorts written after it.
    PooledDataOutput out = createRequest(4);
    out.writeShort(getFieldType(19));
    out.writeShort(1);
    super.send(out);
  }

  /**
   * Same request shape, using the code at position 20 (CommsTest).
   */
  public void requestActualMedium()
  {
    PooledDataOutput out = createRequest(4);
    out.writeShort(getFieldType(20));
    out.writeShort(1);
    super.send(out);
  }

  public synchronized void readValues(DataByteArrayInputStream dis,
                                      long userTag) {
  try {
    // When accept returns false, the method returns before any field is read or any listener is
    // called.
    if (!accept(dis))
      return;
    // Each entry is a two-byte code followed by a value that the matching case reads. Every case
    // must consume its value so the next code is read from the right place.
    while (dis.available() >= 2) {
      short code = dis.readShort();
      int fieldNumber = indexOfFieldType(code);

      switch (fieldNumber) {

      case 0:
        setActualFast(dis.readDouble());
        break;

      case 1:
        setActualMedium(dis.readDouble());
        break;

      case 2:
        setActualSlow(dis.readDouble());
        break;

      case 3:
        setAddress(dis.readInt());
        break;

      case 4:
        // Any nonzero short counts as true.
        if (dis.readShort() == 0)
          setStatus(false);
        else
          setStatus(true);
        break;

      case 5:
        setLastStatus(dis.readInt());
        break;

      case 6:
        setTotalReq(dis.readInt());
        break;

      case 7:
        setRejectedReq(dis.readInt());
        break;

      case 8:
        setGoodResponses(dis.readInt());
        break;

      case 9:
        setIllegalFunc(dis.readInt());
        break;

      case 10:
        setGatewayPath(dis.readInt());
        break;

      case 11:
        setGatewayTarget(dis.readInt());
        break;

      case 12:
        setIllegalAddress(dis.readInt());
        break;

      case 13:
        setIllegalValue(dis.readInt());
        break;

      case 14:
        setSlaveFailure(dis.readInt());
        break;

      case 15:
        setTimeouts(dis.readInt());
        break;

      case 16:
        setRetries(dis.readInt());
        break;

      case 17:
        setLoopBackTest(dis.readInt());
        break;

      case 18:
        setMasterRejects(dis.readInt());
        break;

        // reset diagnostics: value is read and ignored
      case 19:

        // Reading the short is what matters: it moves the stream past the value so the following
        // code is read from the right place.
        boolean v = true;
        if (dis.readShort() == 0) v = false;

        break;

        // communication test: value is read and ignored
      case 20:

        boolean tv = true;
        if (dis.readShort() == 0) tv = false;

        break;

        
      case 21:
        setLinkErrorCount(dis.readInt());
        break;

      // An unknown code reads no value, so the bytes after it are taken as the next code.
      default:
        ErrorLog.logError("Invalid field<" + code + ">", new Exception());
        break;
      }
    }
  }
  catch (IOException ex) {
	  ErrorLog.logError(ex.getMessage(),ex);
  }
}


//Setters...
  public void setActualFast(double val) {
    // Every setter below has the same shape: store the value, then call the matching DataWriter
    // method on each registered entry in entry order. The listener is cast to DataWriter, so any
    // other listener type registered on this block would fail here.
    actualFast = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i].listener).setActualFast(actualFast);
    }
  };

  public void setActualMedium(double val) {
    actualMedium = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setActualMedium(actualMedium);
    }
  };

  public void setActualSlow(double val) {
    actualSlow = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setActualSlow(actualSlow);
    }
  };

  public void setAddress(int val) {
    address = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setAddress(address);
    }
  };

  /**
   * Called from readValues with false for a zero short and true otherwise.
   */
  public void setStatus(boolean val) {
    status = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setStatus(status);
    }
  };

  public void setLastStatus(int val) {
    lastStatus = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setLastStatus(lastStatus);
    }
  };

  public void setTotalReq(int val) {
    totalReq = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setTotalReq(totalReq);
    }
  };

  public void setRejectedReq(int val) {
    rejectedReq = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setRejectedReq(rejectedReq);
    }
  };

  public void setGoodResponses(int val) {
    goodResponses = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setGoodResponses(goodResponses);
    }
  };

  public void setIllegalFunc(int val) {
    illegalFunc = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setIllegalFunc(illegalFunc);
    }
  };

  public void setGatewayPath(int val) {
    gatewayPath = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setGatewayPath(gatewayPath);
    }
  };

  public void setGatewayTarget(int val) {
    gatewayTarget = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setGatewayTarget(gatewayTarget);
    }
  };

  public void setIllegalAddress(int val) {
    illegalAddress = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setIllegalAddress(illegalAddress);
    }
  };

  public void setIllegalValue(int val) {
    illegalValue = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setIllegalValue(illegalValue);
    }
  };

  public void setSlaveFailure(int val) {
    slaveFailure = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setSlaveFailure(slaveFailure);
    }
  };

  public void setTimeouts(int val) {
    timeouts = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setTimeouts(timeouts);
    }
  };

  public void setMasterRejects(int val) {
    // Fed by case 18 of readValues. writeFields replays it before retries, which differs from the
    // field-list order but does not change the stored values.
    masterRejects = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setMasterRejects(masterRejects);
    }
  };

  public void setRetries(int val) {
    retries = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setRetries(retries);
    }
  };

  public void setLinkErrorCount(int val) {
      linkErrorCount = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setLinkErrorCount(linkErrorCount);
    }
  };

  public void setLoopBackTest(int val) {
    loopBackTest = val;
    BlockEntry[] s = getEntryArray();
    for (int i = 0; i < s.length; i++)
    {
      ( (DataWriter) s[i]. listener).setLoopBackTest(loopBackTest);
    }
  };

}
