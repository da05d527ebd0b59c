/*
 * Base for configuration section editors that shows a section only when the access database
 * permits it. It also supplies static helpers for numeric limits: clampToRange bounds a value's
 * magnitude, and lowerLimit and upperLimit replace a limit that is equal to the other one, more
 * than 20 decades away from it, or not positive for data types 2 and 3. refresh re-runs the
 * subclass's reload2.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.util.Vector;

public abstract class LimitedValueField
  extends ConfigSectionEditor
{
  public SectionDatabase accessDb;

  public LimitedValueField(SectionDatabase sDb, SectionDatabase accessDb,
                           String cDataPath, String section)
  {
    super(sDb, cDataPath, section);
    this.accessDb = accessDb;
  }

  public abstract boolean validate(Vector changedFields);
  public abstract void reload2() throws SectionDatabaseException;

  /** Called for every section when a change of the options is applied; nothing to follow here. */
  public void applyChange(AuditTrailLog change) throws SectionDatabaseException
  {
  }

  /** Rebuilds the section from the options once a change of them is applied. */
  public void refresh() throws SectionDatabaseException
  {
    reload2();
  }

  public boolean visible()
  {
    if (super.visible())
    {
      try
      {
        // Visible only if the access database value (1, 15) is true; a read error is logged and
        // hides the section.
        return ((Boolean)accessDb.getDataValue(1, 15)).booleanValue();
      }
      catch (SectionDatabaseException ex)
      {
        ErrorLog.logError("Error getting access permission", ex);
      }
    }
    return false;
  }

  /**
   * Clamp the magnitude of the specified value to the range 1e-37
   * to 1e37; NaN and infinite values become 1e37.
   */
  public static double clampToRange(double value)
  {
    // Zero matches none of the branches and is returned unchanged. For example, 5e-40 becomes
    // 1e-37 and -2e38 becomes -1e37.
    if (Double.isNaN(value) ||
      Double.isInfinite(value))
    {
      value = 1.0e37;
    }
    else if (value > 0.0)
    {
      if (value > 1.0e37)
      {
        value = 1.0e37;
      }
      else if (value < 1.0e-37)
      {
        value = 1.0e-37;
      }
    }
    else if (value < 0.0)
    {
      if (value < -1.0e37)
      {
        value = -1.0e37;
      }
      else if (value > -1.0e-37)
      {
        value = -1.0e-37;
      }
    }
    return value;
  }

  /**
   * Returns a replacement minimum when the given one cannot stand, otherwise minlimit itself.
   * Example: data type 2, min 0, max 100, radix 0. Min <= 0 forces the exchange, magnMax is
   * round(log10 100) = 2, and max is over 1, so the result is 99.
   */
  public static double lowerLimit(boolean isRealTimeScale, double minlimit,
                                  double maxlimit, int dataType,
                                  int radixPosition)
  {
    double newMin = minlimit;
    boolean exchange = false;
    if ((dataType == 2) ||
        (dataType == 3))
    {
      if (minlimit <= 0d)
      {
        exchange = true;
        if (maxlimit <= 0d)
        {
          return 1.0d;
        }
      }
    }
    int magnMax = 0;
    if(maxlimit != 0d)
    {
      magnMax = (int)Math.round(Math.log(Math.abs(maxlimit))/
                          Math.log(10.0));
    }
    // The equal-limits and over-20-decade checks run only when the scale is not real-time. For
    // example, min 2 and max 2 with data type 0 and radix 0 give a new minimum of 1.
    if(!exchange && !isRealTimeScale)
    {
      if(maxlimit == minlimit)
      {
        exchange = true;
      }
      else if(minlimit != 0d)
      {
        int magnMin =
            (int)Math.round(Math.log(Math.abs(minlimit))/
                        Math.log(10.0));
        if(Math.abs(magnMax - magnMin) > 20)
        {
          exchange = true;
        }
      }
    }
    if(exchange)
    {
      if(magnMax <= -36)
      {
        newMin = maxlimit*10.0d;
      }
      else if((radixPosition == 3) ||
            (((dataType == 2) ||
              (dataType == 3)) &&
             (maxlimit <= 1.0d)))
      {
        newMin = maxlimit/10.0d;
      }
      else
      {
        newMin = maxlimit - 1.0d;
      }
    }
    return newMin;
  }

  public static double upperLimit(boolean isRealTimeScale, double minlimit,
                                  double maxlimit, int dataType,
                                  int radixPosition)
  {
    double newMax = maxlimit;
    boolean exchange = false;
    if ((dataType == 2) ||
        (dataType == 3))
    {
      if (maxlimit <= 0d)
      {
        exchange = true;
        if (minlimit <= 0d)
        {
          return 1.0d;
        }
      }
    }
    int magnMin = 0;
    if(minlimit != 0d)
    {
      magnMin = (int)Math.round(Math.log(Math.abs(minlimit))/
                          Math.log(10.0));
    }
    // Unlike lowerLimit, these checks run only for a real-time scale, so each limit is exchanged
    // for these reasons in only one of the two modes.
    if(!exchange && isRealTimeScale)
    {
      if (minlimit == maxlimit)
      {
        exchange = true;
      }
      else if(maxlimit != 0d)
      {
        int magnMax =
            (int)Math.round(Math.log(Math.abs(maxlimit))/
                        Math.log(10.0));
        if(Math.abs(magnMax - magnMin) > 20)
        {
          exchange = true;
        }
      }
    }
    // Example: data type 3, min 2, max -5, radix 0. Max <= 0 forces the exchange, magnMin is
    // round(log10 2) = 0, so the result is 2 + 1 = 3.
    if(exchange)
    {
      if (magnMin >= 36)
      {
        newMax = minlimit/10.0d;
      }
      else
      if(radixPosition == 3)
      {
        newMax = minlimit*10.0d;
      }
      else
      {
        newMax = minlimit + 1.0d;
      }
    }
    return newMax;
  }
}
