package unnamed;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Plain holder of an Adjustable range with public fields. Subclasses override the setters, and
 * setRange calls them from this constructor, before subclass fields are set.
 */
public abstract class AdjustableRange extends FocusableComponent implements Adjustable
{
// ==========================================================================
// STATICS/DATA MEMBERS
// ==========================================================================

  public        int                     orientation,            // Orientation
                                        minimum,                // Minimum value of range
                                        maximum,                // Maximum value of range
                                        value,                  // Current cursor value
                                        blockIncrement,         // Amount to increase by when user used block area
                                        unitIncrement,          // Amount to increase by when user used arrows
                                        visibleAmount;          // Window into range

  /**
   * AWTEventMulticaster chain; null when no listeners.
   */
  public        AdjustmentListener      adjustmentListener;

// ==========================================================================
// PUBLIC CONSTRUCTORS
// ==========================================================================

  public AdjustableRange(int orient, int aValue, int vis, int min, int max, int unitInc, int blockInc)
  {
    super();

    // ------------------------------------------------------------------------
    // Intialize attributes
    // ------------------------------------------------------------------------

    blockIncrement  = blockInc;
    unitIncrement   = unitInc;
    orientation     = orient;

    // ------------------------------------------------------------------------
    // Set range using specified values
    // ------------------------------------------------------------------------

    setRange(aValue, vis, min, max);
  }

// ==========================================================================
// PUBLIC INSTANCE METHODS
// ==========================================================================

  // --------------------------------------------------------------------------
  // Sets the current value, minimum, maximum, and visible amount
  // --------------------------------------------------------------------------

  public void setRange(int aValue, int vis, int min, int max)
  {
    // Forces a valid range: max at least min+1, visible between 1 and the range size, value within
    // min..max. Note value may still exceed max-visible.
    if (max <= min)
      max = min + 1;

    if (vis > max - min)
      vis = max - min;

    if (vis < 1)
      vis = 1;

    if (aValue < min)
      aValue = min;

    if (aValue > max)
      aValue = max;

    // Order matters: setValue checks against minimum and maximum, so those are set first.
    setMinimum(min);
    setMaximum(max);
    setValue(aValue);
    setVisibleAmount(vis);
  }

  // --------------------------------------------------------------------------
  // Fires an Adjustment event of the given adjustment type to all listeners
  // who have registered via addAdjustmentListener()
  // --------------------------------------------------------------------------

 public synchronized void fireAdjustment(int type)
 {
    AdjustmentEvent adjustmentEvent;

    if (adjustmentListener != null)
    {
      // Reports getValue(), which subclasses may clamp; the ID is always ADJUSTMENT_VALUE_CHANGED
      // whatever the type.
      adjustmentEvent = new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, getValue());

      if (adjustmentListener != null)
        adjustmentListener.adjustmentValueChanged(adjustmentEvent);
    }
  }

// ==========================================================================
// PUBLIC ACCESSOR METHODS
// ==========================================================================

  // --------------------------------------------------------------------------
  // Sets the orientation for the scrollbar. HORIZONTAL or VERTICAL
  // --------------------------------------------------------------------------

  public void setOrientation(int o)
  {
    if ((o == Adjustable.VERTICAL || o == Adjustable.HORIZONTAL))
      orientation = o;
  }

  // --------------------------------------------------------------------------
  // Returns the orientation for the scrollbar
  // --------------------------------------------------------------------------

  public int getOrientation() { return(orientation); }

  // --------------------------------------------------------------------------
  // Sets the minimum value of the scrollbar
  // --------------------------------------------------------------------------

  public void setMinimum(int m) { minimum = m; }

  // --------------------------------------------------------------------------
  // Returns the minimum value of the scrollbar;
  // --------------------------------------------------------------------------

  public int getMinimum() { return(minimum); }

  // --------------------------------------------------------------------------
  // Sets the maximum value of the scrollbar
  // --------------------------------------------------------------------------

  public void setMaximum(int m) { maximum = m; }

  // --------------------------------------------------------------------------
  // Returns the maximum value of the scrollbar
  // --------------------------------------------------------------------------

  public int getMaximum() { return(maximum); }

  // --------------------------------------------------------------------------
  // Sets the unit-increment for this scrollbar
  // --------------------------------------------------------------------------

  public void setUnitIncrement(int u) { unitIncrement = u; }

  // --------------------------------------------------------------------------
  // Returns the unit-increment for this scrollbar
  // --------------------------------------------------------------------------

  public int getUnitIncrement() { return(unitIncrement); }

  // --------------------------------------------------------------------------
  // Sets the block-increment for this scrollbar
  // --------------------------------------------------------------------------

  public void setBlockIncrement(int b) { blockIncrement = b; }

  // --------------------------------------------------------------------------
  // Returns the block-increment for this scrollbar
  // --------------------------------------------------------------------------

  public int getBlockIncrement() { return(blockIncrement); }

  // --------------------------------------------------------------------------
  // Sets the amount of scrollable data visible to the user.
  // --------------------------------------------------------------------------

  public void setVisibleAmount(int v) { visibleAmount = v; }

  // --------------------------------------------------------------------------
  // Returns the amount of scrollable data visible to the user.
  // --------------------------------------------------------------------------

  public int getVisibleAmount() { return(visibleAmount); }

  // --------------------------------------------------------------------------
  // Sets the current value for this scrollbar
  // --------------------------------------------------------------------------

  public void setValue(int v)
  {
    // Values outside min..max are silently ignored, not clamped.
    if (v >= minimum && v <= maximum && v != value)
      value = v;
  }

  // --------------------------------------------------------------------------
  // Returns the current value of the scrollbar
  // --------------------------------------------------------------------------

  public int getValue() { return(value); }

  // --------------------------------------------------------------------------
  // Adds the specified listener to receive AdjutmentEvents from the scrollbar.
  // --------------------------------------------------------------------------

  public void addAdjustmentListener(AdjustmentListener l)
  {
    adjustmentListener = AWTEventMulticaster.add(adjustmentListener, l);
    enableEvents(AWTEvent.ADJUSTMENT_EVENT_MASK);
  }

  // --------------------------------------------------------------------------
  // Removes this adjustable listener
  // --------------------------------------------------------------------------

  public void removeAdjustmentListener(AdjustmentListener l)
  {
    adjustmentListener = AWTEventMulticaster.remove(adjustmentListener, l);
  }
}
