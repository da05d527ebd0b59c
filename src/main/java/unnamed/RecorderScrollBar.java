/*
 * Draws and drives an AWT scrollbar with a decrement button, an increment button, a track and a
 * thumb, in three looks chosen by style: 0 a plain scrollbar, 1 a zoom bar with grip shapes, 2 a
 * slider without working buttons. setBounds splits the component into button and track rectangles
 * and centres the arrow shapes, and layoutThumb maps value, visible amount and range onto thumb
 * pixels. processEvent sends presses to handlePress, drags to handleDrag, and releases or exits to
 * code that ends the drag and fires the final event. A held button or track area repeats through
 * two timer specs: an initial delay, then a steady repeat. Each repeat tick posts a
 * ScrollRequestEvent that processEvent turns into fireAdjustment, and the graphics lock taken on a
 * thumb press must be released on every path that clears dragging.
 */
package unnamed;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;

public class RecorderScrollBar extends AdjustableRange implements PTimerWentOffListener
{

// ==========================================================================
// FIELDS
// ==========================================================================

  public static int         scrollbarHeight, scrollbarWidth, zoombarSize, sliderSize, arrowSize;

  /**
   * Template shapes shared by all instances and built once by the first constructor. Each bar
   * clones a pair in setBounds because translate moves the points in place, so a shared shape
   * would be moved by every bar.
   */
  public static ArrowShape  upArrow, downArrow, leftArrow, rightArrow, checkerGrip, ribGrip;

  /**
   * Rectangles in component coordinates. setBounds recomputes the button and track rectangles, and
   * layoutThumb recomputes thumbBounds inside the track.
   */
  public        Rectangle   decButtonBounds,                  // Area used to represent decrement button
                            incButtonBounds,                  // Area used to represent increment button
                            trackBounds,                      // Area covered by track
                            thumbBounds;                      // Area covered by thumb
  /**
   * Updated on every mouse event while enabled; timerWentOff reads it to check that the pointer is
   * still over the part that was pressed.
   */
  public        Point       mousePoint;                       // Last mouse position

  public        ArrowShape  startArrow;                       // Polygon drawn in the first (decrement) button
  public        ArrowShape  endArrow;                         // Polygon drawn in the second (increment) button

  /**
   * dragOffset keeps the thumb from jumping to the pointer while dragging. pressValue is compared
   * on release to choose the event type. minThumbDelta is the number of pixels added when a short
   * thumb is widened to scrollbarWidth; handleDrag subtracts it from the track length so the
   * enlarged thumb still covers the whole range.
   */
  public        int         dragOffset,                       // Offset of mouse press from top of thumb
                            pressValue,                       // Position of value when mouse press was made
                            minThumbDelta;                    // Amount of dragging that needs to be done to actually move
                                                              // the thumb
  public        int         pressedPart;                      // 0 none, 1 first button, 2 second button, 3 thumb,
                                                              // 4 track before thumb, 5 track after thumb
  public        int         barOrientation;                   // Orientation: vertical or horizontal
  /**
   * Non-zero reverses direction. Buttons and track clicks swap increment and decrement in either
   * orientation, but thumb placement and dragging are mirrored only for a horizontal bar.
   */
  public        int         inverted;
  /**
   * Visible amount in unit increments, rounded to nearest, passed with the value to
   * scrollListener; visible 25 with unit 10 gives (25 + 5) / 10 = 3.
   */
  public        int         blockStep;

  /**
   * Fixed at construction from the orientation; with the default sizes a vertical bar prefers 30
   * by 65 and a horizontal bar 65 by 30.
   */
  public        Dimension   prefSize;                         // Preferred size
  /**
   * True from a thumb press until release, exit or hide. While it is true the graphics lock taken
   * in handlePress is held, so each path that clears it also unlocks.
   */
  public        boolean     dragging;

// --------------------------------------------------------------------------
// Alternative look for scrollbar
// --------------------------------------------------------------------------

  public        int         style;                            // Scrollbar style: 0 scrollbar, 1 zoom bar, 2 slider

// --------------------------------------------------------------------------
// Repeat timing stuff
// --------------------------------------------------------------------------

  public        PTimer                  repeatTimer;          // Timer used to control auto-repeat
  /**
   * Both specs are relative and repeating. The initial spec goes off after 1500, then timerWentOff
   * replaces it with repeatSpec at 200, so a held part moves once on press, again after the delay,
   * then at each repeat.
   */
  public        PTimerSpec              initialDelaySpec,     // Timer specification for initial repeat delay
                                        repeatSpec;           // Timer specification for repeat

  /**
   * Single listener, told the value and blockStep when the thumb is pressed and at each drag step
   * that changes the value.
   */
  public        transient SizeChangeListener scrollListener;  // Scroll change listener

  /**
   * While host.isEnabled2() returns true, presses and timer ticks are ignored;
   * host.setEnabled(true) is called before each button or track adjustment is fired.
   */
  public        Enableable host;

  // --------------------------------------------------------------------------
  // When set, releasing an arrow button fires an extra adjustment event
  // of type 602.
  // --------------------------------------------------------------------------

  public boolean   autoRepeat;
  
  // --------------------------------------------------------------------------
  // Sets the visibility of the component
  // --------------------------------------------------------------------------
  
  public void setVisible(boolean visible)
  {
 	  super.setVisible(visible);
 	  
	  if (visible)
	  {
	    // Showing restores the mouse events and the enabled state that hiding turned off.
	    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	    setEnabled(true);
	  }
	  else
	  {
	    // Hiding mid-drag releases the graphics lock and clears the pressed part, because no
	    // release event will reach the bar once its mouse events are disabled.
	    if (dragging)
	    {
	      dragging = false;
	      pressedPart = 0;
	      Platform.graphicsUtil.unlock();
	    }
	    setEnabled(false);
	    // With events disabled and the bar disabled, processEvent ignores mouse input while
	    // hidden.
	    disableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	  }
  }

// ==========================================================================
// PUBLIC CONSTRUCTORS
// ==========================================================================

  public RecorderScrollBar(int orientation, Enableable host)
  {
    // Style 0 gives the plain proportional scrollbar.
    this(orientation, host, 0);
  }

// ==========================================================================
// PUBLIC CONSTRUCTORS
// ==========================================================================

  public RecorderScrollBar(int orientation, Enableable host, int style)
  {
    // Range 0..1 with visible 1 and increments of 1. The setters that setRange calls reach this
    // class's layoutThumb, which returns at once because trackBounds is not yet assigned at this
    // point of construction.
    super(orientation, 0, 1, 1, 1, 1, 1);

    this.host   = host;
    this.style  = style;

    // Shared sizes and shapes are set up once, with a zero height meaning not yet loaded; a
    // configured height of 0 would make this block run again for each new bar.
    if (scrollbarHeight == 0)
    {
      scrollbarHeight = LookAndFeelConfig.getInt("Scrollbar_Height",  30);
      scrollbarWidth  = LookAndFeelConfig.getInt("Scrollbar_Width",   30);
      zoombarSize     = LookAndFeelConfig.getInt("Zoombar_Size",      30);
      sliderSize      = LookAndFeelConfig.getInt("Slider_Size",       30);

      // Smaller of the two sizes less 10; the default 30 gives 20-pixel shapes, which leaves a
      // 5-pixel margin on each side once centred in a 30-pixel button.
      arrowSize       = Math.min(scrollbarHeight - 10, scrollbarWidth - 10);

      // ----------------------------------------------------------------------
      // Initialize up and down arrows
      // ----------------------------------------------------------------------

      downArrow = new ArrowShape();
      // Each triangle lies in an arrowSize square that starts at the origin; setBounds translates
      // the clones into their buttons.
      downArrow.addPoint(0, 0);
      downArrow.addPoint(arrowSize/2, arrowSize);
      downArrow.addPoint(arrowSize, 0);

      upArrow = new ArrowShape();
      upArrow.addPoint(0, arrowSize);
      upArrow.addPoint(arrowSize/2, 0);
      upArrow.addPoint(arrowSize, arrowSize);

      // ----------------------------------------------------------------------
      // Initialize left and right arrows
      // ----------------------------------------------------------------------

      leftArrow = new ArrowShape();
      leftArrow.addPoint(arrowSize, arrowSize);
      leftArrow.addPoint(arrowSize, 0);
      leftArrow.addPoint(0, arrowSize/2);

      rightArrow = new ArrowShape();
      rightArrow.addPoint(0, 0);
      rightArrow.addPoint(arrowSize, arrowSize/2);
      rightArrow.addPoint(0, arrowSize);

      // ----------------------------------------------------------------------
      // Initialize grippers
      // ----------------------------------------------------------------------

      int min     = arrowSize;
      // With arrowSize 20, third is 6 and twoThdr is 13, so the grid lines fall at those offsets.
      int third   = arrowSize / 3;
      int twoThdr = (arrowSize * 2) / 3;

      // One path traces the square, then lines across at the two thirds both ways, giving a
      // three-by-three grid when outlined with drawPolygon for style 1.
      checkerGrip = new ArrowShape();
      checkerGrip.addPoint(0, 0); checkerGrip.addPoint(0, min);
      checkerGrip.addPoint(min, min); checkerGrip.addPoint(min, 0);
      checkerGrip.addPoint(0, 0); checkerGrip.addPoint(0, third);
      checkerGrip.addPoint(min, third); checkerGrip.addPoint(min, twoThdr);
      checkerGrip.addPoint(0, twoThdr); checkerGrip.addPoint(0, 0);
      checkerGrip.addPoint(third, 0); checkerGrip.addPoint(third, min);
      checkerGrip.addPoint(twoThdr, min); checkerGrip.addPoint(twoThdr, 0);

      // ----------------------------------------------------------------------
      // Ribbed gripper
      // ----------------------------------------------------------------------

      min     = arrowSize;
      third   = min / 3;
      twoThdr  = (min * 2) / 3;
      // With arrowSize 20: top 5, bar 3, b2 14, b3 11, b4 8. The path outlines a band from 5 to
      // 14, split across at 8 and 11 and down at 6 and 13.
      int top = min / 4;
      int bar = min / 6;
      int b2  = top + (bar * 3);
      int b3  = top + (bar * 2);
      int b4  = top + bar;

      ribGrip = new ArrowShape();
      ribGrip.addPoint(0, top); ribGrip.addPoint(0, b2);
      ribGrip.addPoint(min, b2); ribGrip.addPoint(min, top);
      ribGrip.addPoint(0, top); ribGrip.addPoint(0, b4);
      ribGrip.addPoint(min, b4); ribGrip.addPoint(min, b3);
      ribGrip.addPoint(0, b3); ribGrip.addPoint(0, top);
      ribGrip.addPoint(third, top); ribGrip.addPoint(third, b2);
      ribGrip.addPoint(twoThdr, b2); ribGrip.addPoint(twoThdr, top);

    }

    // ------------------------------------------------------------------------
    // Set orientation
    // ------------------------------------------------------------------------

    barOrientation = orientation;
    // Starts non-inverted; setInverted changes it later.
    inverted       = 0;

    // ------------------------------------------------------------------------
    // New rectangle
    // ------------------------------------------------------------------------

    decButtonBounds = new Rectangle();
    incButtonBounds = new Rectangle();
    trackBounds     = new Rectangle();
    thumbBounds     = new Rectangle();
    dragOffset      = 0;
    pressedPart     = 0;
    // The rectangles start empty, so contains checks fail and the track painting guard skips until
    // setBounds gives them a size.
    mousePoint      = new Point(0,0);

    // ------------------------------------------------------------------------
    // Allocate timers and set parameters
    // ------------------------------------------------------------------------

    autoRepeat      = false;
    repeatTimer     = PTimer.getTimer();

    // The press moves the value once and schedules this spec; when it goes off, timerWentOff
    // deschedules it and schedules repeatSpec.
    initialDelaySpec = new PTimerSpec();
    initialDelaySpec.setAbsolute(false);
    initialDelaySpec.setTime(1500);
    initialDelaySpec.setRepeat(true);

    repeatSpec = new PTimerSpec();
    repeatSpec.setAbsolute(false);
    repeatSpec.setTime(200);
    repeatSpec.setRepeat(true);

    // Both specs report to this bar, and timerWentOff tells them apart by identity.
    initialDelaySpec.addPTimerWentOffListener(this);
    repeatSpec.addPTimerWentOffListener(this);

    // ------------------------------------------------------------------------
    // Allow mouse events
    // ------------------------------------------------------------------------

    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

    // ------------------------------------------------------------------------
    // Initialize bounaries
    // ------------------------------------------------------------------------

    layoutThumb();

    // ------------------------------------------------------------------------
    // Set preferred size for scrollbar
    // ------------------------------------------------------------------------

    if (barOrientation == Adjustable.VERTICAL)
      prefSize = new Dimension(scrollbarWidth, (scrollbarHeight * 2) + 5);
    else
      prefSize = new Dimension((scrollbarWidth*2) + 5, scrollbarHeight);

    dragging       = false;
  }

  // --------------------------------------------------------------------------
  // Sets the unit-increment for this scrollbar
  // --------------------------------------------------------------------------

  public void setUnitIncrement(int u)
  {
    // A value of 1 leaves the increment unchanged, and 1 is the value the constructor sets through
    // super. Otherwise blockStep is recomputed with rounding when the visible amount is positive;
    // visible 25 with unit 10 gives 3.
    if (u != 1)
    {
      super.setUnitIncrement(u);

      int vAmount = super.getVisibleAmount();
      if (vAmount > 0)
        blockStep = (vAmount + (super.unitIncrement / 2)) / super.unitIncrement;
    }
  }

// ==========================================================================
// PUBLIC INSTANCE METHODS
// ==========================================================================

  // --------------------------------------------------------------------------
  // Get the preferred size of this scrollbar
  // --------------------------------------------------------------------------

  public Dimension getPreferredSize() { return(prefSize); }

  // --------------------------------------------------------------------------
  // The real scrollbar size is contained within a 1 pixel zone
  // --------------------------------------------------------------------------

  private void layoutThumb()
  {
    // trackBounds is null while the superclass constructor runs setRange, before this class's
    // fields are assigned.
    if (trackBounds == null)
      return;

    // Floats keep the ratios below from truncating to zero before the multiplication.
    float aMax   = (float) super.maximum;
    float aMin   = (float) super.minimum;
    float aVis   = (float) super.getVisibleAmount();
    float aVal   = (float) super.value;

    float aRange = (float)(super.maximum - super.minimum);

    // A zero or negative range leaves the thumb where it was; setRange keeps max above min, but
    // setMinimum and setMaximum called directly do not.
    if (aRange > 0)
    {
      // Offset of the value from the minimum, clamped to 0..range-visible; min 10, max 110,
      // visible 20 and value 100 give 90, clamped to 80.
      aVal = Math.min(Math.max(aVal - aMin, 0), aRange - aVis);

      int archSize = 0;
      int sliderLength = 0;
      int tmpSliderLength = barOrientation == Adjustable.VERTICAL ? trackBounds.height : trackBounds.width;

      // Styles 1 and 2 use a fixed thumb length from the configuration. Style 0 is proportional:
      // track 200, visible 20 and range 100 give 40.
      switch (style)
      {
        case 1 :
          sliderLength = zoombarSize;
          break;

        case 2 :
          sliderLength = sliderSize;
          break;

        default  :
          sliderLength = (int)((float)(tmpSliderLength * aVis) / aRange);
          break;
      }

      // ....................................................................
      // Sliders other than the slider style need to be adjusted so that
      // they cannot disappear and cannot overflow the slider area
      // ....................................................................

      if (style != 2)
      {
        // A thumb shorter than scrollbarWidth is widened so that it cannot vanish; with width 30,
        // a proportional 12 becomes 30 and minThumbDelta becomes 18.
        if (sliderLength < scrollbarWidth)
        {
          minThumbDelta   = scrollbarWidth - sliderLength;
          sliderLength    = scrollbarWidth;
        }
        else
          minThumbDelta = 0;

        // A thumb longer than the track is cut to the track less 2, but not below 2.
        if (sliderLength > tmpSliderLength)
          sliderLength = Math.max(tmpSliderLength - 2, 2);
      }

      // Offset times free pixels over range less visible; offset 40, track 200, thumb 40, range
      // 100 and visible 20 give 40 * 160 / 80 = 80.
      int sliderPosition =(int)((float)(aVal * (tmpSliderLength - sliderLength)) / (aRange - aVis));

      if (barOrientation == Adjustable.VERTICAL)
        thumbBounds.setBounds(1, sliderPosition, trackBounds.width-2, sliderLength);
      else
      {
	      // An inverted horizontal bar measures the thumb position back from the right end of the
	      // track.
	      if (inverted == 0)
	        thumbBounds.setBounds(sliderPosition, 1, sliderLength, trackBounds.height-2);
	      else
	        thumbBounds.setBounds(tmpSliderLength - sliderLength - sliderPosition, 1, sliderLength, trackBounds.height-2);
      }

      // Thumb bounds were computed relative to the track and are moved into component coordinates
      // here.
      thumbBounds.translate(trackBounds.x, trackBounds.y);

      blockStep = (int)((float)( aVis + (super.unitIncrement / 2)) / super.unitIncrement);
    }
  }

  // --------------------------------------------------------------------------
  // Sets the bounds for the slider
  // --------------------------------------------------------------------------

  public synchronized void setBounds(int x, int y, int w, int h)
  {
    // The shapes are chosen once, on the first call. A vertical bar uses grips for style 1 and
    // arrows otherwise; a horizontal bar always uses arrows.
    if (barOrientation == Adjustable.VERTICAL)
    {
      if (startArrow == null)
      {
        if (style == 1)
        {
          startArrow = (ArrowShape) checkerGrip.clone();
          endArrow   = (ArrowShape) ribGrip.clone();
        }
        else
        {
          startArrow = (ArrowShape) upArrow.clone();
          endArrow   = (ArrowShape) downArrow.clone();
        }
      }

      // ----------------------------------------------------------------------
      // Small area
      // ----------------------------------------------------------------------

      if (h < (scrollbarHeight * 2))
      {
        // Shorter than two buttons: each button gets c = h / 2 - 2, and the track shrinks to a
        // 1-pixel line between them. For h 40, c is 18, the decrement button covers rows 1 to 18,
        // the track is row 19 and the increment button starts at 20.
        int c = (h / 2) - 2;

        decButtonBounds.setBounds(1, 1, w - 2, c);
        incButtonBounds.setBounds(1, c + 2, w - 2, c);

        trackBounds.setBounds(1, c + 1, w - 2, 1);
      }
      else
      {
        // Full size: buttons scrollbarHeight tall at each end inside a 1-pixel border, with the
        // track between; h 100 and height 30 give a track from 31 with height 40 and an increment
        // button at 69.
        decButtonBounds.setBounds(1, 1, w - 2, scrollbarHeight);
        incButtonBounds.setBounds(1, h - scrollbarHeight-1, w - 2, scrollbarHeight);

        trackBounds.setBounds(1, scrollbarHeight + 1, w - 2, h - (scrollbarHeight * 2));
      }
    }
    else
    {
      if (startArrow == null)
      {
        startArrow = (ArrowShape) leftArrow.clone();
        endArrow   = (ArrowShape) rightArrow.clone();
      }

      if (w < (scrollbarHeight * 2))
      {
        // Same halving horizontally; w 40 gives c 18, the decrement button at x 1, the track at x
        // 19 and the increment button at x 23.
        int c = (w/2) - 2;
        decButtonBounds.setBounds(1, 1, c, h - 2);
        incButtonBounds.setBounds(w - c + 1, 1, c, h - 2);
        trackBounds.setBounds(c + 1, 1, 1, h - 2);
      }
      else
      {
        decButtonBounds.setBounds(1, 1, scrollbarHeight, h - 2);
        incButtonBounds.setBounds(w - scrollbarHeight-1, 1, scrollbarHeight, h - 2);
        trackBounds.setBounds(scrollbarHeight + 1, 1, (w - (scrollbarHeight * 2)), h - 2);
      }
    }

    // Centres the arrowSize box in each button; button x 1 and width 28 with arrowSize 20 give x
    // 5. ArrowShape.translate subtracts its previous offset, so repeated setBounds calls do not
    // add up.
    int xO = decButtonBounds.x + ((decButtonBounds.width - arrowSize) / 2);
    int yO = decButtonBounds.y + ((decButtonBounds.height - arrowSize) / 2);

    startArrow.translate(xO,yO);

    xO = incButtonBounds.x + ((incButtonBounds.width - arrowSize) / 2);
    yO = incButtonBounds.y + ((incButtonBounds.height - arrowSize) / 2);

    endArrow.translate(xO, yO);

    // The thumb is laid out against the new track before the component itself is resized.
    layoutThumb();

    super.setBounds(x, y, w, h);
  }

  // --------------------------------------------------------------------------
  // Repaint the specified part of the scrollbar.
  // --------------------------------------------------------------------------

  private void repaintPart(int parts)
  {
    // Paints outside paint() through a Graphics made for this bar. Slider style repaints only the
    // track, because its buttons are never drawn.
    Graphics g = GraphicsUtil.createGraphics(this);
    if (g != null)
    {
      if (style == 2)
        paintParts(g, 4);
      else
        paintParts(g, parts);

      // The created Graphics is released here because nothing else disposes it.
      g.dispose();
    }
  }

  // --------------------------------------------------------------------------
  // Overrides Component Paint.
  // --------------------------------------------------------------------------

  public void paint(Graphics g)
  {
    // Mask 15 draws the frame and every part; slider style draws only the track and thumb.
    if (style == 2)
      paintParts(g, 4);
    else
      paintParts(g, 15);
  }

  // --------------------------------------------------------------------------
  // Draws the parts of the scrollbar selected by the bit mask: 1 first
  // button, 2 second button, 4 track and thumb; 15 also draws the frame.
  // --------------------------------------------------------------------------

  private void paintParts(Graphics g, int parts)
  {
    if (g != null)
    {
      // ----------------------------------------------------------------------
      // Draw frame
      // ----------------------------------------------------------------------

      if (parts == 15)
      {
        g.setColor(ThemeColour.controlText);
        g.drawRect(0 , 0, getSize().width-1, getSize().height-1);
      }

      // ----------------------------------------------------------------------
      // Erase background
      // ----------------------------------------------------------------------

      if (trackBounds.width > 0 && trackBounds.height > 0 && (parts & 4) > 0)
      {
        if (style == 2)
          g.setColor(ThemeColour.control);
        else
          g.setColor(ThemeColour.window);

        g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);

        // --------------------------------------------------------------------
        // Draw a bar down the center of the scrollbar
        // --------------------------------------------------------------------

        if (style == 1 || style == 2)
        {
          g.setColor(ThemeColour.controlText);

          if (barOrientation == Adjustable.VERTICAL)
            g.fillRect(trackBounds.x + ((trackBounds.width - 6) / 2), trackBounds.y + 10, 6, trackBounds.height - 20);
          else
            g.fillRect(trackBounds.x + 10, trackBounds.y + ((trackBounds.height - 6) / 2), trackBounds.width - 20, 6);
        }

        // The thumb is drawn sunk and highlighted while it is pressed, that is during a drag.
        BevelPainter.drawBevel(g, pressedPart == 3 ? ThemeColour.textHighlightText : ThemeColour.control, thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2, thumbBounds.height - 2, 2, pressedPart == 3, true);

        g.setColor(ThemeColour.controlText);
        g.drawRect(thumbBounds.x, thumbBounds.y, thumbBounds.width - 1, thumbBounds.height - 1);
      }

      // ----------------------------------------------------------------------
      // Draw first (decrement) button
      // ----------------------------------------------------------------------

      if (startArrow != null && (parts & 1) > 0)
      {
        // A button is drawn pressed while pressedPart matches it. Style 1 outlines its grip shape,
        // and the other styles fill their arrow.
        boolean pressed = (pressedPart == 1);

        BevelPainter.drawBevel(g, (pressed ? ThemeColour.textHighlightText : ThemeColour.control), decButtonBounds.x, decButtonBounds.y, decButtonBounds.width, decButtonBounds.height, 3, pressed, true);

        g.setColor(ThemeColour.controlText);

        if (style == 1)
          g.drawPolygon(startArrow);
        else
          g.fillPolygon(startArrow);

        // Line along the bottom edge of the decrement button; the increment button gets one along
        // its top edge.
        g.drawLine(decButtonBounds.x, decButtonBounds.y + decButtonBounds.height-1, decButtonBounds.x + decButtonBounds.width, decButtonBounds.y + decButtonBounds.height-1);
      }

      // ----------------------------------------------------------------------
      // Draw second (increment) button
      // ----------------------------------------------------------------------

      if (endArrow != null && (parts & 2) > 0)
      {
        boolean pressed = (pressedPart == 2);

        BevelPainter.drawBevel(g, (pressed ? ThemeColour.textHighlightText : ThemeColour.control), incButtonBounds.x, incButtonBounds.y, incButtonBounds.width, incButtonBounds.height, 3, pressed, true);

        g.setColor(ThemeColour.controlText);

        if (style == 1)
          g.drawPolygon(endArrow);
        else
          g.fillPolygon(endArrow);

        g.drawLine(incButtonBounds.x, incButtonBounds.y, incButtonBounds.x + incButtonBounds.width, incButtonBounds.y);
      }
    }
  }

  // --------------------------------------------------------------------------
  // Handles events for the scrollbar
  // --------------------------------------------------------------------------

  public void processEvent(AWTEvent e)
  {
    // Mouse events are handled only while enabled. A ScrollRequestEvent posted by timerWentOff
    // fires an adjustment whose type is the event's index.
    if (isEnabled() && e instanceof MouseEvent)
    {
      MouseEvent ev = (MouseEvent) e;

      // Saved for timerWentOff, which has no event of its own to read the pointer from.
      mousePoint.x  = ev.getX();
      mousePoint.y  = ev.getY();

      switch (ev.getID())
      {
        case MouseEvent.MOUSE_PRESSED:
          handlePress(ev);
          break;

        // Leaving the component counts as a release, so repeating and dragging stop once the
        // pointer goes outside.
        case MouseEvent.MOUSE_EXITED:
        case MouseEvent.MOUSE_RELEASED:
        {
          // pressedPart is cleared before the repaint so that buttons and thumb are drawn raised.
          int tmpPressed = pressedPart;
          pressedPart = 0;

          // Both specs are descheduled, since either one may be the active one.
          repeatTimer.deschedule(initialDelaySpec);
          repeatTimer.deschedule(repeatSpec);

          if (dragging)
          {
            dragging = false;
            Platform.graphicsUtil.unlock();
          }

          // --------------------------------------------------------------------
          // Fire Drag completed event
          // --------------------------------------------------------------------

          if (tmpPressed == 3)
          {
            // On thumb release, a value below max - visible is rounded down to a multiple of the
            // unit increment; unit 10 turns 57 into 50.
            if (super.value < super.maximum - super.getVisibleAmount())
              super.value = (super.value / this.getUnitIncrement()) * this.getUnitIncrement();

            // Type 602 when the thumb ends where it was pressed, TRACK when the value moved.
            if (super.value == pressValue)
              fireAdjustment(602);
            else
              fireAdjustment(AdjustmentEvent.TRACK);
          }

          // --------------------------------------------------------------------
          // When auto-repeat is set, releasing an arrow button fires an
          // adjustment event of type 602
          // --------------------------------------------------------------------

          if ((tmpPressed == 2 || tmpPressed == 1) && autoRepeat)
            fireAdjustment(602);

          // Full repaint, including the frame, so the released part is drawn raised.
          repaintPart(15);

          break;
        }

        case MouseEvent.MOUSE_DRAGGED :
             handleDrag(ev);
             break;
      }
    }
    else
    if (e instanceof ScrollRequestEvent)
      fireAdjustment(((ScrollRequestEvent) e).getIndex());

    // Every event, handled or not, is still passed to the superclass.
    super.processEvent(e);
  }

  // --------------------------------------------------------------------------
  // Handles a mouse press on the scrollbar
  // --------------------------------------------------------------------------

  private synchronized void handlePress(MouseEvent e)
  {
    int x = e.getX();
    int y = e.getY();

    // Local copy of the value; compared with the field at the end to decide whether anything
    // changed.
    int value         = super.value;
    int unitType      = 0;
    // Highest value at which the visible window still fits in the range.
    int maximumValue  = super.maximum - super.getVisibleAmount();

    int     repaintParts  = 0;
    boolean updateTimer   = false;

    // The whole press is ignored while host.isEnabled2() returns true.
    if (host.isEnabled2())
    	return;
    
    // Slider style ignores the buttons. Style 1 jumps to the end, min or max - visible, and style
    // 0 steps by one unit, clamped; inverted swaps the directions.
    if (decButtonBounds.contains(x, y))
    {
      if (style != 2)
      {
        if (this.inverted == 0)
        {
          if (style == 1)
            value = super.minimum;
          else
            value = Math.max(super.minimum, value - super.unitIncrement);

          unitType = AdjustmentEvent.UNIT_DECREMENT;
        }
        else
        {
          if (style == 1)
            value = maximumValue;
          else
            value = Math.min(maximumValue, value + super.unitIncrement);

          unitType = AdjustmentEvent.UNIT_INCREMENT;
        }

        pressedPart   = 1;
        repaintParts  = 1;
        updateTimer   = true;
      }
    }
    else
    if (incButtonBounds.contains(x, y))
    {
      if (style != 2)
      {
        if (this.inverted == 0)
        {
          if (style == 1)
            value = maximumValue;
          else
            value = Math.min(maximumValue, value + super.unitIncrement);

          unitType = AdjustmentEvent.UNIT_INCREMENT;
        }
        else
        {
          if (style == 1)
            value = super.minimum;
          else
            value = Math.max(super.minimum, value - super.unitIncrement);

          unitType = AdjustmentEvent.UNIT_DECREMENT;
        }

        pressedPart  = 2;
        repaintParts = 2;
        updateTimer  = true;
      }
    }
    else
    if (thumbBounds.contains(x, y))
    {
      // A thumb press records the start value and the grab offset, notifies the listener, and
      // takes the graphics lock only if it is not already held.
      pressedPart  = 3;
      pressValue   = value;

      if (barOrientation == Adjustable.VERTICAL)
        dragOffset = y - thumbBounds.y;
      else
        dragOffset = x - thumbBounds.x;

      if (scrollListener != null)
        scrollListener.sizeChanged(value, blockStep);

      repaintParts = 4;

      if (dragging == false)
      {
        dragging = true;
        Platform.graphicsUtil.lock();
      }
    }
    else
    if (style != 2)
    {
      // A track click steps a block toward the side clicked; value 50, block 20 and min 0 give 30.
      // pressedPart 4 or 5 is kept so that the timer repeats it.
      boolean before;

      if (barOrientation == Adjustable.VERTICAL)
        before = (y < thumbBounds.y);
      else
        before = (x < thumbBounds.x);

      if (before)
      {
        if (this.inverted == 0)
        {
          value = Math.max(super.minimum, value - super.blockIncrement);
          unitType = AdjustmentEvent.BLOCK_DECREMENT;
        }
        else
        {
          value = Math.min(maximumValue, value + super.blockIncrement);
          unitType = AdjustmentEvent.BLOCK_INCREMENT;
        }

        pressedPart   = 4;
      }
      else
      {
        if (this.inverted == 0)
        {
          value = Math.min(maximumValue, value + super.blockIncrement);
          unitType = AdjustmentEvent.BLOCK_INCREMENT;
        }
        else
        {
          value = Math.max(super.minimum, value - super.blockIncrement);
          unitType = AdjustmentEvent.BLOCK_DECREMENT;
        }

        pressedPart   = 5;
      }

      repaintParts = 4;
      updateTimer = true;
    }

    // setValue runs only on a change. An event is fired only when a button or track action moved
    // the value, so a press at a limit fires nothing but still starts the timer.
    boolean valChanged = (value != super.value);

    if (valChanged)
      setValue(value);

    if (repaintParts != 0)
      repaintPart(repaintParts);

    if (unitType != 0 && valChanged)
    {
      host.setEnabled(true);
      fireAdjustment(unitType);
    }

    if (updateTimer)
      repeatTimer.schedule(initialDelaySpec);
  }

  // --------------------------------------------------------------------------
  // Sets the scroll position based on the current position of the mouse
  // --------------------------------------------------------------------------

  private synchronized void handleDrag(MouseEvent e)
  {
    if (pressedPart == 3)
    {
      // ----------------------------------------------------------------------
      // If the track is too small - don't bother
      // ----------------------------------------------------------------------

      if (!((barOrientation == Adjustable.VERTICAL && trackBounds.width > 0 && trackBounds.height > minThumbDelta) ||
            (barOrientation == Adjustable.HORIZONTAL && trackBounds.height > 0 && trackBounds.width > minThumbDelta)))
        return;

      int theVal = super.value;
      int maximumValue = super.maximum - super.getVisibleAmount();
      int rangeRaw = super.maximum - super.minimum;
      int x = e.getX();
      int y = e.getY();

      if (barOrientation == Adjustable.VERTICAL)
      {
        // Slider style maps the pointer itself; other styles map the thumb's leading edge, found
        // by subtracting dragOffset.
        if (style == 2)
          y = y - trackBounds.y;
        else
          y = y - (trackBounds.y + dragOffset);

        int h = (trackBounds.height - minThumbDelta);
        // Pixel to value: a 100 usable pixel track, range 200, y 30 gives 60, clamped to
        // min..max-visible. The minimum is added, so ranges need not start at zero.
        int newValue = Math.min(maximumValue, Math.max(super.minimum, super.minimum + (y * rangeRaw) / h));

        theVal = newValue;
      }
      else
      {
        if (style == 2)
          x = x - trackBounds.x;
        else
          x = x - (trackBounds.x + dragOffset);

        int w = (trackBounds.width - minThumbDelta);

        int newValue;

        // Inverted counts back from max - visible: x 30 on a 100-pixel usable track with range 200
        // gives max - visible - 60, clamped.
        if (this.inverted == 0)
          newValue = Math.min(maximumValue, Math.max(super.minimum, super.minimum + (x * rangeRaw) / w));
        else
          newValue = Math.min(maximumValue, Math.max(super.minimum, maximumValue - ((x * rangeRaw) / w)));

        theVal = newValue;
      }

      // Listener calls and repaints happen only when the value actually moves.
      if (theVal != super.value)
      {
        setValue(theVal);

        // ..................................................................
        // Update Scroller
        // ..................................................................

        if (scrollListener != null)
           scrollListener.sizeChanged(theVal, blockStep);

        repaintPart(4);
      }
    }
  }

  // --------------------------------------------------------------------------
  // Allows to register listeners for size change notifications
  // --------------------------------------------------------------------------

  public void setScrollListener(SizeChangeListener s) { scrollListener = s; }

  // --------------------------------------------------------------------------
  // Used to draw popup value indicators on scrollbars
  // --------------------------------------------------------------------------

  public void drawTooltip(Graphics g, String text, int x, int y, int digits)
  {
    // Draws only while showing. The box is digits 'n' widths plus 2 wide, its right edge at x and
    // its top at half of y, with the text centred in it.
    if (isShowing())
    {
      FontMetrics fm = g.getFontMetrics();
      int width      = (fm.charWidth('n') * digits) + 2;
      int x1         = x - width;
      int y1         = y/2;

      g.setColor(ThemeColour.textHighlightText);
      g.fillRect(x1 - 1, y1, width, fm.getHeight() + 2);
      g.setColor(ThemeColour.controlText);
      g.drawRect(x1 - 1, y1, width, fm.getHeight() + 2);
      g.drawString(text, x1 + ((width - fm.stringWidth(text))/2), y1 + fm.getAscent() + 2);
    }
  }

  // --------------------------------------------------------------------------
  // Updates slider size when the minimum range changes
  // --------------------------------------------------------------------------

  public void setMinimum(int newMinimum)
  {
    // The thumb is relaid out after each range change; during construction the null trackBounds
    // makes this a no-op.
    super.setMinimum(newMinimum);
    layoutThumb();
  }

  // --------------------------------------------------------------------------
  // Updates slider size when the maximum range changes
  // --------------------------------------------------------------------------

  public void setMaximum(int newMaximum)
  {
    super.setMaximum(newMaximum);
    layoutThumb();
  }

  // --------------------------------------------------------------------------
  // Update slider size when the visible amount changes
  // --------------------------------------------------------------------------

  public void setVisibleAmount(int newVisibleAmount)
  {
    super.setVisibleAmount(newVisibleAmount);
    layoutThumb();
  }

  // --------------------------------------------------------------------------
  // Sets the auto-repeat flag
  // --------------------------------------------------------------------------

  public void setAutoRepeat(boolean doRepeat) { autoRepeat = doRepeat; }

  // --------------------------------------------------------------------------
  // Updates slider when the value changes
  // --------------------------------------------------------------------------

  public void setValue(int newValue)
  {
    // The base setter ignores values outside min..max and equal values, so the thumb is relaid out
    // only when the stored value really changed.
    int oldValue = super.value;
    super.setValue(newValue);

    if(super.value != oldValue)
      layoutThumb();
  }

  // --------------------------------------------------------------------------
  // Sets whether a horizontal scrollbar runs in reverse (non-zero)
  // --------------------------------------------------------------------------

  public void setInverted(int s) { this.inverted = s; }

  // --------------------------------------------------------------------------
  // Specifies the current value of the slider. Directly overriden to ensure the
  // value never exceeds maximum - visibleAmount
  // --------------------------------------------------------------------------

  public int getValue()
  {
    // Caps the result at max - visible, although the stored value may reach max; max 100, visible
    // 20 and stored 95 give 80. fireAdjustment reads this method, so events carry the capped
    // value.
    int tmpVal   = super.getValue();
    int theRange = super.maximum - super.visibleAmount;

    if(tmpVal > theRange)
      tmpVal = theRange;

    return(tmpVal);
  }

  // --------------------------------------------------------------------------
  // Timer processing event
  // --------------------------------------------------------------------------

  public synchronized void timerWentOff(PTimerWentOffEvent timerEvent)
  {
    PTimerSpec timerSpec = timerEvent.getTimerSpec();

    int theValue = 0;
    int x = mousePoint.x;
    int y = mousePoint.y;
    int maximumValue = super.maximum - super.getVisibleAmount();

    int value = super.value;
    int unitType = 0;

    // Ticks are ignored while host.isEnabled2() returns true; the spec stays scheduled.
    if (host.isEnabled2())
    	return;

    // --------------------------------------------------------------------------
    // If an initial delay just finished deschedule the spec and use the repeat
    // spec
    // --------------------------------------------------------------------------

    if  (timerSpec == initialDelaySpec)
      repeatTimer.deschedule(initialDelaySpec);

    // The pointer must still be over the pressed part. Moving off it pauses the steps without
    // stopping the timer, and the buttons step one unit per tick even in style 1.
    switch (pressedPart)
    {
      case 1 :
        if (decButtonBounds.contains(x, y))
        {
          if (this.inverted == 0)
          {
            value = Math.max(super.minimum, value - super.unitIncrement);
            unitType = AdjustmentEvent.UNIT_DECREMENT;
          }
          else
          {
            value = Math.min(maximumValue, value + super.unitIncrement);
            unitType = AdjustmentEvent.UNIT_INCREMENT;
          }
        }
        break;

      case 2 :
        if (incButtonBounds.contains(x, y))
        {
          if (this.inverted == 0)
          {
            value = Math.min(maximumValue, value + super.unitIncrement);
            unitType = AdjustmentEvent.UNIT_INCREMENT;
          }
          else
          {
            value = Math.max(super.minimum, value - super.unitIncrement);
            unitType = AdjustmentEvent.UNIT_DECREMENT;
          }
        }
        break;

      case 4 :
      case 5 :
        // Track repeating stops once the thumb reaches the pointer; the direction is decided again
        // on each tick from the pointer's side of the thumb.
        if (!thumbBounds.contains(mousePoint.x, mousePoint.y))
        {
          boolean shouldScroll;

          if (barOrientation == Adjustable.VERTICAL)
            shouldScroll = y < thumbBounds.y;
          else
            shouldScroll = x < thumbBounds.x;

          if (shouldScroll)
          {
            if (this.inverted == 0)
            {
              value = Math.max(super.minimum, value - super.blockIncrement);
              unitType = AdjustmentEvent.BLOCK_DECREMENT;
            }
            else
            {
              value = Math.min(maximumValue, value + super.blockIncrement);
              unitType = AdjustmentEvent.BLOCK_INCREMENT;
            }
          }
          else
          {
            if (this.inverted == 0)
            {
              value = Math.min(maximumValue, value + super.blockIncrement);
              unitType = AdjustmentEvent.BLOCK_INCREMENT;
            }
            else
            {
              value = Math.max(super.minimum, value - super.blockIncrement);
              unitType = AdjustmentEvent.BLOCK_DECREMENT;
            }
          }
        }
        break;

      // With nothing or the thumb pressed, the method returns before repeatSpec is scheduled, so
      // no repeating follows.
      default :
        return;
    }

    theValue = value;

    if (theValue != super.value)
    {
      setValue(theValue);
      layoutThumb();
      repaintPart(4);

      if (unitType != 0)
      {
        host.setEnabled(true);

        // Instead of firing from the timer callback, the tick posts an event to the system queue,
        // so processEvent fires the adjustment on the AWT event dispatch thread.
        ScrollRequestEvent scrollEvent = new ScrollRequestEvent(this, unitType);

        enableEvents(0L);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(scrollEvent);
      }
    }

    // After the initial delay, the faster repeat spec takes over.
    if (timerSpec == initialDelaySpec)
      repeatTimer.schedule(repeatSpec);
  }
}
