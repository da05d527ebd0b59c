/*
 * Holds the state of one displayed value: a primary and a B span-to-zone scaling, the current, min
 * and max readings with their statuses, lazily formatted text, display colours, grid counts and a
 * set of alarm indicators. Setters mostly store a value and raise a flag (dirty, textDirty,
 * minTextDirty, maxTextDirty) instead of recomputing; recalculate turns spans and zones into slope
 * and intercept, and the get...Text methods reformat through LocaleHandler only while their flag
 * is set. A non-zero status makes a reading inactive and substitutes a span end for it. Alarm
 * calls take 1-based numbers into the arrays built by createAlarms.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class ValueModel extends AlarmChannelAdapter
{
   public static int width = -1;
   /**
    * The chained assignment overwrites width's -1 during class initialisation, so width starts
    * equal to defaultWidth; width is static and shared by every instance's text formatting.
    */
   public static int defaultWidth = width = LookAndFeelConfig.getInt( "PV_defaultWidth", 10 );

   public static int unitWidth = LookAndFeelConfig.getInt( "PV_unitwidth", 5 );

   public static int descriptorWidth = LookAndFeelConfig.getInt( "PV_descriptorwidth", 16 );

   public static int decimalPlaces = 2;

   public String units;
   public String descriptor;
   /**
    * spanMin, spanMax and spanReversed are kept in step with these ends only by setSpanLow and
    * setSpanHigh.
    */
   public double spanLow;
   public double spanHigh;
   public boolean spanReversed;
   public double spanMin;
   public double spanMax;
   /**
    * Target range of the mapping; recalculate stores each end times 10 in the Scaled fields, e.g.
    * a zoneHigh of 50 gives 500.
    */
   public double zoneLow;
   public double zoneHigh;
   /**
    * B counterparts of the primary span and zone, written by setHysteresis, setDeadband,
    * setZoneLowB and setZoneHighB; no reversed flag is kept for them.
    */
   public double spanLowB;
   public double spanHighB;
   public double spanMinB;
   public double spanMaxB;
   public double zoneLowB;
   public double zoneHighB;
   public boolean visible;
   /**
    * Outputs of recalculate; they stay as they were after a span or zone setter until recalculate
    * runs again.
    */
   public double slope;
   public double intercept;
   public boolean dirty;
   public double zoneLowScaled;
   public double zoneHighScaled;
   public double slopeB;
   public double interceptB;
   public double zoneLowBScaled;
   public double zoneHighBScaled;
   public int alarmCount;
   public Color colour;
   public Color colourB;
   public boolean colourBActive;
   public int type;
   public int numberFormatType;
   /**
    * 2 selects the logarithmic mapping in recalculate for both the primary and the B set; written
    * by setDisplayOrder.
    */
   public short scaleType;
   public double logLow;
   public double logSpan;
   public double logLowB;
   public double logSpanB;
   /**
    * Effective grid counts follow the totals unless setGridEffective overrode them with a
    * non-negative value, as recorded in lowGridSet and highGridSet.
    */
   public short lowGridEffective;
   public short highGridEffective;
   public short lowGridTotal;
   public short highGridTotal;
   public short lowTicks;
   public short highTicks;
   public boolean lowGridSet;
   public boolean highGridSet;
   public boolean autoScale;
   public int lowDigits;
   public int layoutIndex;
   public int status;
   public boolean active;
   public boolean minActive;
   public boolean minValid;
   public int minStatus;
   public boolean maxActive;
   public boolean maxValid;
   public int maxStatus;
   public int maxDigits;
   /**
    * Boxed so it can serve as the lock for reads and writes; each write replaces it with a new
    * Double object.
    */
   public Double currentValue;
   public double minValue;
   public double maxValue;
   public boolean textDirty;
   public boolean minTextDirty;
   public boolean maxTextDirty;
   public int fractionalDigits;
   public String openText;
   public String closedText;
   public String valueText;
   public String minText;
   public String maxText;
   /**
    * True once a reading has been stored while active; until then getValueText returns an empty
    * string.
    */
   public boolean valueChanged;
   /**
    * Parallel arrays created by createAlarms and indexed by alarm number minus one; null before
    * createAlarms and after kill.
    */
   public AlarmIndicator[] alarms;
   public AlarmSetting[] alarmData;
   public TrendPanel listener;
   /**
    * Set by setColours when an explicit colour was given, which stops setColour and setColourB
    * from overwriting the display colours.
    */
   public boolean customColourA;
   public Color displayColour;
   public Color displayColourB;
   public boolean customColourB;
   public Color displayDefault;
   public Color defaultColour;
   public int alarmIndex;

   /**
    * Starts with spans of -1, zero zones, linear scaling (scaleType 1), all statuses active and no
    * reading marked as changed or valid, so all three text getters return empty strings at first.
    */
   public ValueModel()
   {
      units = "";
      descriptor = "";
      spanLow = -1.0;
      spanHigh = -1.0;
      spanReversed = false;
      spanMin = -1.0;
      spanMax = -1.0;
      zoneLow = 0.0;
      zoneHigh = 0.0;
      spanLowB = -1.0;
      spanHighB = -1.0;
      spanMinB = -1.0;
      spanMaxB = -1.0;
      zoneLowB = 0.0;
      zoneHighB = 0.0;
      visible = false;
      currentValue = new Double( 0.0 );
      slope = 0.0;
      intercept = 0.0;
      zoneLowScaled = -1.0;
      zoneHighScaled = -1.0;
      slopeB = 0.0;
      interceptB = 0.0;
      zoneLowBScaled = -1.0;
      zoneHighBScaled = -1.0;
      alarmCount = 0;
      colour = Color.black;
      colourB = Color.black;
      colourBActive = false;
      type = 0;
      numberFormatType = 0;
      scaleType = 1;
      // Both low grid fields read the same configured key, so the effective count equals the total
      // until overridden.
      lowGridTotal = (short)LookAndFeelConfig.getInt( "VTG_v_grid_total", 5 );
      highGridTotal = 1;
      lowTicks = -1;
      highTicks = -1;
      lowGridEffective = (short)LookAndFeelConfig.getInt( "VTG_v_grid_total", 5 );
      highGridEffective = 1;
      lowGridSet = false;
      highGridSet = false;
      autoScale = true;
      lowDigits = 3;
      layoutIndex = 0;
      maxActive = true;
      minActive = true;
      active = true;
      maxDigits = 0;
      maxTextDirty = false;
      minTextDirty = false;
      textDirty = false;
      openText = "";
      closedText = "";
      valueText = "";
      alarms = null;
      alarmData = null;
      maxValid = false;
      minValid = false;
      valueChanged = false;
      customColourA = false;
      customColourB = false;
      listener = null;
   }

   /**
    * Copies settings, but alarms and alarmData share arrays with the source, so killing one model
    * disposes the other's indicators. min/max values and texts are not
    * copied.
    */
   public ValueModel( ValueModel valueModel )
   {
      // Fields not assigned here keep Java defaults: status, minStatus, maxStatus and
      // fractionalDigits are 0, listener and the display and default colours are null, and dirty
      // is false.
      spanLow = valueModel.spanLow;
      spanHigh = valueModel.spanHigh;
      spanLowB = valueModel.spanLowB;
      spanHighB = valueModel.spanHighB;
      spanReversed = valueModel.spanReversed;
      spanMin = valueModel.spanMin;
      spanMax = valueModel.spanMax;
      spanMinB = valueModel.spanMinB;
      spanMaxB = valueModel.spanMaxB;
      zoneLow = valueModel.zoneLow;
      zoneHigh = valueModel.zoneHigh;
      visible = valueModel.visible;
      zoneLowB = valueModel.zoneLowB;
      zoneHighB = valueModel.zoneHighB;
      // Both models share the same Double, which is also the lock object, until either one's
      // setCurrentValue replaces it.
      currentValue = valueModel.currentValue;
      slope = valueModel.slope;
      intercept = valueModel.intercept;
      zoneLowScaled = valueModel.zoneLowScaled;
      zoneHighScaled = valueModel.zoneHighScaled;
      slopeB = valueModel.slopeB;
      interceptB = valueModel.interceptB;
      zoneLowBScaled = valueModel.zoneLowBScaled;
      zoneHighBScaled = valueModel.zoneHighBScaled;
      alarmCount = valueModel.alarmCount;
      colour = valueModel.colour;
      colourB = valueModel.colourB;
      colourBActive = valueModel.colourBActive;
      type = valueModel.type;
      numberFormatType = valueModel.numberFormatType;
      scaleType = valueModel.scaleType;
      lowGridEffective = valueModel.lowGridEffective;
      highGridEffective = valueModel.highGridEffective;
      lowGridTotal = valueModel.lowGridTotal;
      highGridTotal = valueModel.highGridTotal;
      lowTicks = valueModel.lowTicks;
      highTicks = valueModel.highTicks;
      autoScale = valueModel.autoScale;
      lowDigits = valueModel.lowDigits;
      layoutIndex = valueModel.layoutIndex;
      active = valueModel.active;
      minActive = valueModel.minActive;
      maxActive = valueModel.maxActive;
      units = valueModel.units;
      descriptor = valueModel.descriptor;
      maxDigits = valueModel.maxDigits;
      textDirty = valueModel.textDirty;
      // The three texts are copied into new String objects.
      openText = new String( valueModel.openText );
      closedText = new String( valueModel.closedText );
      valueText = new String( valueModel.valueText );
      alarms = valueModel.alarms;
      alarmData = valueModel.alarmData;
      valueChanged = valueModel.valueChanged;
      customColourA = valueModel.customColourA;
      customColourB = valueModel.customColourB;
      lowGridSet = valueModel.lowGridSet;
      highGridSet = valueModel.highGridSet;
   }

   // Derives the linear (or logarithmic) mapping from the spans onto the zones.
   public final void recalculate()
   {
      double xs;
      double yXs;
      double yXd;

      if( scaleType == 2 )
      {
         if( spanLow <= 0.0 || spanHigh <= 0.0 )
            logSpan = 0.0;
         else
         {
            logLow = Math.log( spanLow );
            logSpan = Math.log( spanHigh ) - logLow;
         }
         xs = 100.0;
         yXd = 0.0;
         yXs = 1.0;
      }
      else
      {
         // Linear case: slope*v+intercept gives zoneLowScaled at spanLow and zoneHighScaled at
         // spanHigh, e.g. span 0..50 and zone 0..100 give slope 20 and intercept 0, so 25 maps to
         // 500. Equal span ends make xs zero, so the double division yields an infinity or NaN
         // instead of throwing.
         xs = 100.0 * ( spanHigh - spanLow );
         yXd = spanLow;
         yXs = spanHigh;
      }
      slope = 1000.0 * ( zoneHigh - zoneLow ) / xs;
      // In log mode xs=100, yXd=0 and yXs=1 reduce this to slope = 10*(zoneHigh-zoneLow) and
      // intercept = 10*zoneLow, a mapping from a fraction 0..1 rather than a raw value; a
      // non-positive span end sets logSpan to 0 and leaves logLow unchanged.
      intercept = 1000.0 * ( zoneLow * yXs - zoneHigh * yXd ) / xs;
      zoneLowScaled = 1000.0 * ( zoneLow / 100.0 );
      zoneHighScaled = 1000.0 * ( zoneHigh / 100.0 );

      if( scaleType == 2 )
      {
         logLowB = Math.log( spanLowB );
         logSpanB = Math.log( spanHighB ) - logLowB;
         xs = 100.0;
         yXd = 0.0;
         yXs = 1.0;
      }
      else
      {
         xs = 100.0 * ( spanHighB - spanLowB );
         yXd = spanLowB;
         yXs = spanHighB;
      }
      slopeB = 1000.0 * ( zoneHighB - zoneLowB ) / xs;
      interceptB = 1000.0 * ( zoneLowB * yXs - zoneHighB * yXd ) / xs;
      zoneLowBScaled = 1000.0 * ( zoneLowB / 100.0 );
      zoneHighBScaled = 1000.0 * ( zoneHighB / 100.0 );
   }

   /**
    * Unregisters each indicator and then drops both arrays, so a second call returns at once.
    */
   public void kill()
   {
      if( alarms == null )
         return;

      for( int i = 0; i < alarms.length; i++ )
         alarms[i].unregister();

      alarms = null;
      alarmData = null;
   }

   /**
    * An inactive model keeps its substituted value, but textDirty is still set so the text is
    * reformatted.
    */
   public void setCurrentValue( double val )
   {
      if( active )
      {
         synchronized( currentValue )
         {
            currentValue = new Double( val );
         }
         valueChanged = true;
      }
      textDirty = true;
   }

   public double getCurrentValue()
   {
      synchronized( currentValue )
      {
         return currentValue.doubleValue();
      }
   }

   /**
    * Raises the calling thread to priority 10 (Thread.MAX_PRIORITY) for the read, then restores
    * the previous priority; getMaxValue does the same.
    */
   public double getMinValue()
   {
      int priority = Thread.currentThread().getPriority();
      Thread.currentThread().setPriority( 10 );
      double d = minValue;
      Thread.currentThread().setPriority( priority );
      return d;
   }

   public double getMaxValue()
   {
      int priority = Thread.currentThread().getPriority();
      Thread.currentThread().setPriority( 10 );
      double d = maxValue;
      Thread.currentThread().setPriority( priority );
      return d;
   }

   /**
    * Returns an empty string while active with no reading since the model last became active;
    * otherwise it reformats only when textDirty is set, using the static width. An inactive model
    * skips the blanking, so its substituted value is formatted with its status.
    */
   public String getValueText()
   {
      if( !valueChanged && active )
         return "";

      if( textDirty )
      {
         textDirty = false;
         double val = getCurrentValue();
         valueText = LocaleHandler.formatValue( numberFormatType, status, val, width, fractionalDigits, openText, closedText );
      }
      return valueText;
   }

   /**
    * Same scheme as getValueText, gated by minValid and minTextDirty and formatted with minStatus.
    */
   public String getMinText()
   {
      if( !minValid && active )
         return "";

      if( minTextDirty )
      {
         minTextDirty = false;
         double val = getMinValue();
         minText = LocaleHandler.formatValue( numberFormatType, minStatus, val, width, fractionalDigits, openText, closedText );
      }
      return minText;
   }

   public String getMaxText()
   {
      if( !maxValid && active )
         return "";

      if( maxTextDirty )
      {
         maxTextDirty = false;
         double val = getMaxValue();
         maxText = LocaleHandler.formatValue( numberFormatType, maxStatus, val, width, fractionalDigits, openText, closedText );
      }
      return maxText;
   }

   /**
    * The first two colours override the display colours only when non-null and not the same object
    * as the active colour (an identity check, not equals); otherwise they fill a display colour
    * only if it is still null. Either override sets customColourA. The third colour is checked
    * against the default colour in the same way, but when it does not override, customColourB is
    * cleared and displayDefault reset.
    */
   public void setColours( Color color, Color color2, Color color3 )
   {
      customColourA = false;
      if( color != null && color != getActiveColour() )
      {
         customColourA = true;
         displayColour = color;
      }
      else
      if( displayColour == null )
         displayColour = getActiveColour();

      if( color2 != null && color2 != getActiveColour() )
      {
         customColourA = true;
         displayColourB = color2;
      }
      else
      if( displayColourB == null )
         displayColourB = getActiveColour();

      if( color3 != null && color3 != getDefaultColour() )
      {
         customColourB = true;
         displayDefault = color3;
      }
      else
      {
         customColourB = false;
         displayDefault = getDefaultColour();
      }
   }

   public Color getActiveColour()
   {
      return colourBActive ? colourB : colour;
   }

   public Color getDefaultColour()
   {
      return defaultColour;
   }

   public void setPriority2( int newPriority )
   {
      alarmIndex = newPriority;
   }

   /**
    * Each call resets defaultColour to ThemeColour.control; the first call (displayColour null)
    * sets both display fields, and later calls update only those not marked custom by setColours.
    */
   public void setColour( Color color )
   {
      colour = color;
      defaultColour = ThemeColour.control;

      if( displayColour == null )
      {
         displayColour = colour;
         displayDefault = defaultColour;
      }
      else
      {
         if( !customColourB )
            displayDefault = defaultColour;
         if( !customColourA )
            displayColour = colour;
      }
   }

   /**
    * Same as setColour but for colourB and displayColourB, still gated by customColourA.
    */
   public void setColourB( Color color )
   {
      colourB = color;
      defaultColour = ThemeColour.control;

      if( displayColourB == null )
      {
         displayColourB = colourB;
         displayDefault = defaultColour;
      }
      else
      {
         if( !customColourB )
            displayDefault = defaultColour;
         if( !customColourA )
            displayColourB = colourB;
      }
   }

   public void setColourBActive( boolean newState )
   {
      colourBActive = newState;
   }

   public void setDescriptor( String newLabel )
   {
      descriptor = newLabel;
   }

   public void setUnits( String newUnits )
   {
      units = newUnits;
   }

   /**
    * Only writes scaleType, so a 2 switches recalculate to the logarithmic mapping; dirty is not
    * set.
    */
   public void setDisplayOrder( int newOrder )
   {
      scaleType = (short)newOrder;
   }

   /**
    * Stores the value as lowGridTotal, capped at 1 when numberFormatType is 1 (e.g. 5 becomes 1, 0
    * stays 0), and copies it to the effective count unless setGridEffective set one.
    */
   public void setBlinkRate( int newTotal )
   {
      lowGridTotal = numberFormatType == 1 && newTotal > 1 ? (short)1 : (short)newTotal;
      if( !lowGridSet )
         lowGridEffective = lowGridTotal;
   }

   /**
    * Same capping for highGridTotal and highGridEffective.
    */
   public void setAckState( int numBlinks )
   {
      highGridTotal = numberFormatType == 1 && numBlinks > 1 ? (short)1 : (short)numBlinks;
      if( !highGridSet )
         highGridEffective = highGridTotal;
   }

   /**
    * A negative argument clears that override and falls back to the total, e.g. (-1, 3) gives
    * lowGridEffective = lowGridTotal and highGridEffective = 3.
    */
   public void setGridEffective( int newLow, int newHigh )
   {
      lowGridSet = newLow >= 0;
      highGridSet = newHigh >= 0;
      lowGridEffective = lowGridSet ? (short)newLow : lowGridTotal;
      highGridEffective = highGridSet ? (short)newHigh : highGridTotal;
   }

   /**
    * A count of 0 gives empty arrays and a negative count throws NegativeArraySizeException; each
    * slot gets a fresh indicator and setting.
    */
   public void createAlarms( int count, Component friend )
   {
      alarms = new AlarmIndicator[count];
      alarmCount = count;
      alarmData = new AlarmSetting[count];

      for( int i = 0; i < count; i++ )
      {
         alarms[i] = new AlarmIndicator( true, friend );

         alarmData[i] = new AlarmSetting();
      }
   }

   /**
    * Repoints the host of each existing indicator; does nothing before createAlarms.
    */
   public void setAlarmComponent( Component friend )
   {
      if( alarms == null )
         return;

      for( int i = 0; i < alarms.length; i++ )
         alarms[i].host = friend;
   }

   /**
    * number is 1-based; only a NullPointerException (no arrays yet) is swallowed, so a number
    * outside 1..count still throws ArrayIndexOutOfBoundsException. The alarm setters below follow
    * the same rule.
    */
   public void setAlarmStatus( int number, int active )
   {
      try
      {
         alarms[number - 1].setState( active );
      }
      catch( NullPointerException e )
      {
      }
   }

   public void setRangeB( int number, int mode )
   {
      try
      {
         alarmData[number - 1].enable = mode;
      }
      catch( NullPointerException e )
      {
      }
   }

   public void paintAlarms( Graphics g )
   {
      if( alarms == null )
         return;

      for( int i = 0; i < alarms.length; i++ )
         alarms[i].paint( g );
   }

   /**
    * The indicator is updated before the type is recorded, so if the indicator calls throw a
    * NullPointerException, alarmData keeps its old type.
    */
   public void setRange( int number, int value )
   {
      try
      {
         alarms[number - 1].showAlarm( value, numberFormatType );
         alarms[number - 1].refresh();
         alarmData[number - 1].type = value;
      }
      catch( NullPointerException e )
      {
      }
   }

   /**
    * The listener's display is refreshed only for setpoint changes; setLimitB does not refresh it.
    */
   public void setLimit( int number, double value )
   {
      try
      {
         alarmData[number - 1].setpoint = value;

         if( listener != null )
            listener.refreshDisplay();
      }
      catch( NullPointerException e )
      {
      }
   }

   public void setLimitB( int number, double value )
   {
      try
      {
         alarmData[number - 1].deviation = value;
      }
      catch( NullPointerException e )
      {
      }
   }

   /**
    * Status 0 means active; any non-zero status makes the model inactive and puts spanHigh in
    * currentValue. Staying active re-stores the same value and sets valueChanged, while the step
    * from inactive to active clears valueChanged so the text blanks until a fresh reading arrives.
    */
   public void setStatus( int newStatus )
   {
      boolean flag = active;
      status = newStatus;
      active = status == 0;

      if( !active )
      {
        if( status == 2 )
        {
           currentValue = new Double( spanHigh );
        }
        else
        {
          currentValue = new Double( spanHigh );
        }
      }
      setCurrentValue( currentValue.doubleValue() );

      if( active && !flag )
         valueChanged = false;
   }

   /**
    * Treats the argument as minStatus: 0 keeps the min reading live, 2 substitutes spanHigh and
    * any other value spanLow. On the step back to live, minValid is cleared so getMinText blanks
    * until a new minimum is stored.
    */
   public void setAlarmDelay( int newDelay )
   {
      boolean wasActive = minActive;
      minStatus = newDelay;
      minActive = minStatus == 0;

      if( !minActive )
      {
         if( minStatus == 2 )
            minValue = spanHigh;
         else
         {
            minValue = spanLow;
         }
      }
      setMinValue( minValue );
      if( minActive && !wasActive )
         minValid = false;
   }

   /**
    * Same scheme as setAlarmDelay, applied to maxStatus, maxValue and maxValid.
    */
   public void setHoldTime( int newHoldtime )
   {
      boolean flag = maxActive;
      maxStatus = newHoldtime;
      maxActive = maxStatus == 0;

      if( !maxActive )
      {
        if( maxStatus == 2 )
        {
           maxValue = spanHigh;
        }
        else
        {
          maxValue = spanLow;
        }
      }
      setMaxValue( maxValue );
      if( maxActive && !flag )
         maxValid = false;
   }

   public void setOpenString( String newOpenString )
   {
      openText = newOpenString;
   }

   public void setClosedString( String newClosedString )
   {
      closedText = newClosedString;
   }

   public void setType( int newType )
   {
      type = newType;
   }

   /**
    * Keeps spanMin and spanMax ordered and flags reversal, e.g. low 100 with high 0 gives spanMin
    * 0, spanMax 100 and spanReversed true; only dirty is set, recalculate is not called.
    */
   public void setSpanLow( double newSpanLow )
   {
      spanLow = newSpanLow;
      spanMin = spanLow < spanHigh ? spanLow : spanHigh;
      spanMax = spanLow < spanHigh ? spanHigh : spanLow;
      spanReversed = spanHigh < spanLow;
      dirty = true;
   }

   public void setSpanHigh( double newSpanHigh )
   {
      spanHigh = newSpanHigh;
      spanMin = spanLow < spanHigh ? spanLow : spanHigh;
      spanMax = spanLow < spanHigh ? spanHigh : spanLow;
      spanReversed = spanHigh < spanLow;
      dirty = true;
   }

   public void setZoneLow( double newZoneLow )
   {
      zoneLow = newZoneLow;
      dirty = true;
   }

   public void setZoneHigh( double newZoneHigh )
   {
      zoneHigh = newZoneHigh;
      dirty = true;
   }

   /**
    * Sets the low end of the B span and reorders spanMinB and spanMaxB as setSpanLow does for the
    * primary span.
    */
   public void setHysteresis( double newSpanLowB )
   {
      spanLowB = newSpanLowB;
      spanMinB = spanLowB < spanHighB ? spanLowB : spanHighB;
      spanMaxB = spanLowB < spanHighB ? spanHighB : spanLowB;
      dirty = true;
   }

   public void setDeadband( double newSpanHighB )
   {
      spanHighB = newSpanHighB;
      spanMinB = spanLowB < spanHighB ? spanLowB : spanHighB;
      spanMaxB = spanLowB < spanHighB ? spanHighB : spanLowB;
      dirty = true;
   }

   public void setZoneLowB( double newZoneLowB )
   {
      zoneLowB = newZoneLowB;
      dirty = true;
   }

   public void setZoneHighB( double newZoneHighB )
   {
      zoneHighB = newZoneHighB;
      dirty = true;
   }

   public void setEnabledState( boolean value )
   {
      visible = value;
      dirty = true;
   }

   /**
    * Ignored while the min status is non-zero, but minTextDirty is still set so getMinText
    * reformats.
    */
   public void setMinValue( double newMin )
   {
      if( minActive )
      {
         minValue = newMin;
         minValid = true;
      }
      minTextDirty = true;
   }

   public void setMaxValue( double newMax )
   {
      if( maxActive )
      {
         maxValue = newMax;
         maxValid = true;
      }
      maxTextDirty = true;
   }

   public void setRequestedFractionalDigits( int count )
   {
      // The short cast wraps values outside the short range before storing into the int field,
      // e.g. 70000 becomes 4464.
      fractionalDigits = (short)count;
      textDirty = true;
   }

   /**
    * Type 1 caps lowGridEffective and maxDigits at 1 (e.g. 5 becomes 1, 0 stays 0) and forces
    * highGridEffective to 1; the totals are left as they are.
    */
   public void setNumberFormatType( int newType )
   {
      numberFormatType = newType;
      if( numberFormatType == 1 )
      {
         lowGridEffective = lowGridEffective >= 1 ? (short)1 : (short)0;
         highGridEffective = 1;
         maxDigits = maxDigits >= 1 ? 1 : 0;
      }
      textDirty = true;
   }

   /**
    * Applies the same cap of 1 under type 1, e.g. 3 gives 1 and 0 stays 0.
    */
   public void setMaxDigits( int max )
   {
      if( numberFormatType == 1 && max > 1 )
         maxDigits = 1;
      else
         maxDigits = max;
   }

   public void setListener( TrendPanel newListener )
   {
      listener = newListener;
   }

   // Settings of a single alarm.
   class AlarmSetting
   {
      public int type;
      public int enable;
      public double setpoint;
      public double deviation;

      public String toString()
      {
         return new String( "m_Type=" + type + ", m_Enable=" + enable + ", m_Setpoint=" + setpoint + ", m_Deviation=" + deviation );
      }
   }

}
