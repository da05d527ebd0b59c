/*
 * Draws a trend as a clock face: time sweeps clockwise from 12 o'clock through one window of
 * spanHours, and samples are plotted between the hub and the outer edge. setSamplePeriodValue
 * derives spanHours from the sample period at 720 samples per turn. setTimeCursor aligns the
 * window start, firstdisplayedT, to that span, to the start setting loadSC and to the mode loadDM.
 * paint lays out the geometry when dirty, moves the window once the target time passes its end,
 * then draws the grid, time labels, samples and event spokes. update redraws only the new samples
 * through drawFrame unless the window start changed since the last paint.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public final class CircularTrendChart
  extends TrendCanvas
{
  /**
   * Spans in hours the face may show, ended by 0, where every scan over the table stops; an
   * entry's index also picks the matching item in the comma-separated CTG segment properties.
   */
  public static short[] validSpanHours = new short[] { 1, 2, 4, 6, 8, 12, 16, 24, 48, 168, 336, 672, 720, 0 };

  // start hour (1-24) or start weekday (25-31) of the displayed window
  public short loadSC = 0;
  // 0 advances the face by one major segment, 1 replaces the whole face
  public short loadDM = 0;
  /**
   * Maps loadSC minus 25 to Calendar.DAY_OF_WEEK values, so 25 is Monday (2) and 31 is Sunday (1).
   */
  public static int[] DAYS = new int[] { 2, 3, 4, 5, 6, 7, 1 };

  public ButtonPanel bc;
  public SpeedDisplayPanel lc;
  // the buttons of bc as drawn on the chart face, and the font they are drawn in
  public ImageTextButton[] buttons;
  /**
   * Rebuilt by drawMarkersB on each paint, with one equal-height row per button drawn on the face.
   */
  public Rectangle[] buttonBounds;
  /**
   * Set to zero by paint while the attached panels are shown, otherwise to the number of bc's
   * components drawn on the face.
   */
  public int buttonCount;
  public Font signalLevel;
  /**
   * Window start at the last full paint; update repaints fully when firstdisplayedT differs from
   * it, otherwise it draws only the new samples.
   */
  public long lastPaintTime = 0L;
  /**
   * Stays -1 until setTimeCursor first runs, and paint draws no labels, samples or markers while
   * it is -1; once set, lastdisplayedT is always firstdisplayedT plus spanMillis.
   */
  public long firstdisplayedT = -1L;
  public long lastdisplayedT = -1L;

  /**
   * Face geometry in pixels, recomputed by computeLayout when the chart is dirty and read by the
   * draw methods and by the traces' bounds.
   */
  public int boxX;
  public int boxY;
  public int centerX;
  public int centerY;
  public int diameter;
  public int radius;
  public int ringStep;
  public int hubDiameter;
  public int outerEdgeWidth;
  public int hubRadius;
  /**
   * Number of equal ring steps between hub and outer edge; computeLayout shrinks the radius to a
   * whole multiple of it.
   */
  public int divisions2 = 5;

  public int labelWidth;
  public int labelAscent;

  /**
   * Major and minor segment counts for the current span, reloaded from configuration whenever
   * spanHours changes.
   */
  public short majTicks;
  public short minTicks;
  public short spanHours = 1;

  public boolean dispLabels = true;
  /**
   * Window length in milliseconds, spanHours times 3,600,000.
   */
  public double spanMillis;

  public NumberFormat df;
  public Font labelFont = LookAndFeelConfig.extraSmallFont;
  public Font panelFont;
  public FontMetrics tlMetrics;

  public String fullScreen;
  public String normalView;
  public boolean makeVisible = true;
  public boolean initPaint = true;
  /**
   * Set by onEnabledChange; it switches samples to timed drawing and makes update repaint on
   * segment-2 events.
   */
  public boolean timeFrozen = false;

  public Color hubColor, ringColor;

  public CircularTrendChart(LongFunction progTimer, UpdateListener2 datasource,
      int minutes, int orientation,
      int mn, boolean autoround, boolean sync) {
    super(progTimer, datasource, minutes, orientation, mn, autoround, sync);
    fullScreen = new String(ResourceCache.getString("buttonFullScreen"));
    normalView = new String(ResourceCache.getString("buttonNormalView"));
    setDisplayMode((short)5);
    setCapacity((short)LookAndFeelConfig.getInt("CTG_max_trendable_points", 12));
    hubDiameter = (short)LookAndFeelConfig.getInt("CTG_hub_diameter", 26);
    outerEdgeWidth = (short)LookAndFeelConfig.getInt("CTG_outer_edge_width", 1);
    labelColor = ThemeColour.controlText;
    metrics = LookAndFeelConfig.metricsOf(labelFont);
    df = NumberFormat.getInstance();
    df.setMinimumFractionDigits(0);
    df.setMinimumIntegerDigits(2);
    // With the initial spanHours of 1 this is 3,600,000 ms, so the period passed on is 3,600,000 /
    // 720 = 5,000 ms. That maps back to a one-hour span, so setSamplePeriodValue sees no span
    // change and the segment counts must be loaded explicitly below.
    spanMillis = (3600000L * spanHours);
    setSamplePeriodValue((int)(spanMillis / 720.0D));
    majTicks = loadSegments("CTG_major_segs", 12);
    minTicks = loadSegments("CTG_minor_segs", 2);
    setShowLabels(false);
  }

  public PlotBase createTrace() {
    return new RadialSeriesRenderer();
  }

  /**
   * Traces span from just outside the hub to the outer radius; the geometry may not be computed
   * yet here, so paint resets these bounds whenever it recomputes the layout.
   */
  public void addTrace(PlotBase trace) {
    super.addTrace(trace);
    ((RadialSeriesRenderer)trace).setBounds(centerX, centerY, hubRadius + 1,

      radius);
  }

  /**
   * A frozen chart reports that it wants a redraw.
   */
  public boolean requestRedraw() {
    return timeFrozen;
  }

  public int updateBounds()
  {
    return diameter;
  }

  public int updateGridSpacing()
  {
    return boxX;
  }

  /**
   * Reads integers separated by commas or semicolons and returns the item at spanHours' position
   * in validSpanHours, or the first item if the span is not in the table. Example: spanHours 4 has
   * index 2, so the third token is used. A missing property gives defaultValue, and so does a bad
   * number or too few tokens, after logging.
   */
  private final short loadSegments(String property, int defaultValue) {
    int segments = 0;
    String val = LookAndFeelConfig.getTrimmed(property);
    if (val != null) {
      // the position of the current span in validSpanHours selects the list entry
      short spanIndex = 0;
      short span;
      for (short idx = 0; (span = validSpanHours[idx]) != 0; idx = (short)(idx + 1))
        if (span == spanHours) {
          spanIndex = idx;
          break; }
      StringTokenizer tok = new StringTokenizer(val, ",;", false);
      try {
        // Tokens before the wanted one are parsed too, so an invalid earlier item also falls back
        // to the default.
        for (short i = 0; i <= spanIndex; i = (short)(i + 1))
          segments = LookAndFeelConfig.numberFormat.parse(tok.nextToken().trim()).intValue();
        return (short)segments;
      }
      catch (ParseException e) {
        ErrorLog.logError("Invalid segments property", e);
      } catch (Exception e) {
        ErrorLog.logError("Invalid segments property", e);
      }
    }
    return (short)defaultValue;
  }

  /**
   * Aligns the window start to the current span from time Y, using the Calendar fields 5 day of
   * month, 7 day of week, 11 hour of day, 12 minute, 13 second and 14 millisecond. Several
   * branches assign T = C, after which both names refer to one calendar, so changes to C also move
   * T.
   */
  public void setTimeCursor(long Y)
  {
    super.setTimeCursor(Y);
    Calendar C = new GregorianCalendar();
    C.setTime(new Date(Y));
    Calendar T = new GregorianCalendar();

    // Spans up to 24 hours need a start hour (1 to 24) and longer ones a start weekday (25 to 31);
    // out-of-range values fall back to the first of each range. A one-hour span leaves loadSC
    // unchanged.
    if (spanHours > 1)
      if (spanHours <= 24) {
        if ((loadSC < 1) || (loadSC > 24))
          loadSC = 1;
      } else if ((loadSC < 25) || (loadSC > 31))
        loadSC = 25;
    // Whole hours per major segment, truncated; it is 0 when there are more segments than hours.
    long hpt = spanHours / majTicks;

    short days = 0;
    short hrs = 0;
    // One week per segment, for example 672 hours over 4 segments, steps back to the latest start
    // weekday at midnight. With the start on Monday (2) and today a Sunday (1), days = 7 + (1 - 2)
    // = 6.
    if (hpt / 24L == 7L) {
      int newDefault = DAYS[(loadSC - 25)];
      int c = C.get(7);
      if (c == newDefault) days = 0; else if (c > newDefault)
        days = (short)(c - newDefault); else {
        days = (short)(7 + (c - newDefault));
      }
      T.setTime(C.getTime());
      T.set(11, 0);
      T.set(12, 0);
      T.add(7, -days);

      // In rotate mode the face holds majTicks weeks ending with the current one, so the start
      // moves back a further majTicks - 1 weeks.
      if (loadDM == 0)
        T.add(5, -((majTicks - 1) * 7));
    } else if (loadDM == 1) {
      T.setTime(new Date(loadSC));
      if (spanHours == 1) {
        T = C;
      } else if (spanHours <= 24) {
        // Example: spanHours 8, loadSC 7 (start 06:00) and now 15:20 give (24 + 15 - 6) % 8 = 1,
        // so the window starts at 14:00 once minutes are cleared, in step with 06:00, 14:00 and
        // 22:00.
        int startHr = loadSC - 1;
        int hrsOffs = (24 + (C.get(11) - startHr)) % spanHours;
        T = C;
        T.add(11, -hrsOffs);
      } else {
        int newDefault = DAYS[(loadSC - 25)];
        int c = C.get(7);
        // Spans shorter than a week repeat every spanHours / 24 days from the start weekday: with
        // 48 hours, a Monday start and today a Thursday, (5 - 2) % 2 = 1 day back, to Wednesday
        // midnight.
        if (spanHours < 168)
          if (c >= newDefault) days = (short)((c - newDefault) % (spanHours / 24));
          else
            days = (short)((7 + (c - newDefault)) % (spanHours / 24));
        else if (c == newDefault) days = 0; else if (c > newDefault)
          days = (short)(c - newDefault); else {
          days = (short)(7 + (c - newDefault));
        }
        T.setTime(C.getTime());
        T.set(11, 0);
        T.add(7, -days);
      }
      T.set(12, 0);
    } else {
      T = C;
      if ((hpt == 0L) || (hpt % 24L != 0L))
      {
        if (spanHours > 24) {
          // Example: 48 hours over 12 segments gives hpt 4; at 13:xx hrs = 4 - 13 % 4 = 3 and
          // minutes are cleared, so the start is 45 hours back at 16:00 and the window ends at
          // 16:00 today.
          hrs = (short)(hpt - C.get(11) % hpt);
          C.set(12, 0);

          T.add(11, -(int)(spanHours - hrs));
        } else {
          // Example: one hour over 12 segments gives a 5-minute period; at 10:37 the start moves
          // back 60 - (5 - 37 % 5) = 57 minutes to 09:40, so the window ends at 10:40.
          long spanMinutes = spanHours * 60;
          long spanPeriod = spanMinutes / majTicks;

          T.add(12, -(int)(spanMinutes - (spanPeriod - C.get(12) % spanPeriod)));
        }
      }
      else {
        // Segments of whole days: the window covers today and the preceding days up to the coming
        // midnight, so 48 hours starts at midnight yesterday.
        T.set(11, 0);
        T.set(12, 0);
        T.add(5, -(spanHours / 24 - 1));
      }
    }
    // Clearing seconds and milliseconds in every branch puts both window bounds on whole minutes.
    T.set(13, 0);
    T.set(14, 0);
    firstdisplayedT = T.getTime().getTime();
    lastdisplayedT = ((long)(firstdisplayedT + spanMillis));
  }

  /**
   * Called once the target time has passed lastdisplayedT. Replace mode jumps a whole span, so the
   * next block starts where the last ended; rotate mode turns by one major segment, for example 5
   * minutes for one hour over 12 segments.
   */
  private void advanceWindow()
  {
    switch (loadDM) {
    case 1:
      firstdisplayedT = lastdisplayedT;
      break;
    default:
      firstdisplayedT = ((long)(firstdisplayedT + spanMillis / majTicks));
    }

    lastdisplayedT = ((long)(firstdisplayedT + spanMillis));
  }

  /**
   * Caches bc's components, which must all be ImageTextButton or the cast fails, together with
   * bc's font, so the buttons can be drawn on the face.
   */
  private void setButtonPanel(ButtonPanel C) {
    bc = C;
    if (bc != null) {
      String label = null;
      int count = bc.getComponentCount();
      buttons = new ImageTextButton[count];
      buttonBounds = new Rectangle[count];
      signalLevel = bc.getFont();
      for (int i = 0; i < count; i++) {
        ImageTextButton button = (ImageTextButton)bc.getComponent(i);
        switch (i + 1) {
        case 0:
          label = "Replace mode";
          break;
        case 1:
          label = fullScreen;
        }

        button.setText(label);
        buttons[i] = button;
      }
    }
  }

  /**
   * Caches the panel font, its metrics, ascent and display width, all of which drawEvents needs to
   * centre the panel text.
   */
  private void setLabelPanel(SpeedDisplayPanel C)
  {
    lc = C;
    if (lc != null) {
      panelFont = lc.getFont();
      tlMetrics = LookAndFeelConfig.metricsOf(panelFont);
      labelAscent = tlMetrics.getAscent();
      labelWidth = lc.getDisplayWidth();
    }
  }

  public void attach(PointerPanel parent, AlarmIndicator2 datasource, ButtonPanel bc, SpeedDisplayPanel lc) {
    controller = parent;
    setDataSource(datasource);
    setButtonPanel(bc);
    setLabelPanel(lc);
  }

  /**
   * Handles the two face buttons: index 0 toggles between rotate and replace mode, and index 1
   * toggles makeVisible, showing or hiding bc, lc, the controller panel and the data source
   * together.
   */
  public void selectTrace(int j) {
    switch (j) {
    case 0:
      // The next button's text names the mode a further press would switch back to, not the one
      // now active.
      int mode = this.loadDM == 0 ? 1 : 0;
      // The count check guards the lookup of the button after this one.
      if ((bc != null) && (bc.getComponentCount() > j + 1))
        ((ImageTextButton)bc.getComponent(j + 1)).setText(

          mode == 1 ? "Rotate mode" : "Replace mode");
      onLayoutChange(mode);
      break;
    case 1:
      makeVisible = (!makeVisible);
      if (bc != null) {
        bc.setVisible(makeVisible);
        ((ImageTextButton)bc.getComponent(j - 1)).setText(
          makeVisible ? fullScreen : normalView);

      }

      if (lc != null)
        lc.setVisible(makeVisible);
      if (controller != null)
        ((TrendPanel)controller).setVisible(makeVisible);
      if (dataSource != null)
        dataSource.setVisible(makeVisible);
      // With debug logging the fixed keys show only when maxTextLength is 0; otherwise they always
      // show.
      if (ClientFlags.debugLogging) {
        MivirioUIClient.mainWindow.setFixedKeysVisible(ClientFlags.maxTextLength == 0);
      }
      else MivirioUIClient.mainWindow.setFixedKeysVisible(true);
      // Marks the layout dirty so the next paint recomputes the face for the changed size, then
      // lays out the page panel again.
      super.dirty = true;
      MivirioUIClient.mainWindow.pagePanel.validate();
    }
  }

  /**
   * Converts a sample period in milliseconds to hours, with one turn of the face holding 720
   * samples; an invalid period gives 1 hour. Example: 20,000 ms gives 20 * 720 / 3600 = 4 hours.
   */
  public static final short moveCursor(int by)
  {
    short hoursToDisplay;
    if (isValidSpan(by)) {
      hoursToDisplay = (short)(by / 1000 * 720 / 3600);
    }
    else
    {
      hoursToDisplay = 1;
    }
    return hoursToDisplay;
  }

  /**
   * The period is truncated to whole seconds first, and it is valid only when 720 samples make a
   * whole number of hours found in validSpanHours. Example: 7,000 ms gives 5,040 seconds, not
   * whole hours; 70,000 ms gives 14 hours, which is not in the table.
   */
  public static final boolean isValidSpan(int by) {
    boolean isValid = false;
    short hoursToDisplay = (short)(by / 1000 * 720 / 3600);
    if ((short)(by / 1000 * 720 % 3600) == 0) {
      short newSpan;
      for (short i = 0; (newSpan = validSpanHours[i]) != 0; i = (short)(i + 1))
        if (newSpan == hoursToDisplay) {
          return true;
        }
      return isValid;
    }
    return isValid;
  }

  /**
   * dispLabels goes false for an invalid period, which stops drawSamples and drawTraces. The base
   * class always receives the period recomputed from the span, so 7,000 ms is stored as 5,000 ms.
   */
  public void setSamplePeriodValue(int by)
  {
    short oldTimeSpanHours = spanHours;

    dispLabels = isValidSpan(by);
    spanHours = moveCursor(by);

    spanMillis = (3600000L * spanHours);
    super.setSamplePeriodValue((int)(spanMillis / 720.0D));

    // A new span needs its own segment counts and window, and the face is repainted at once
    // instead of waiting for update.
    if (spanHours != oldTimeSpanHours) {
      majTicks = loadSegments("CTG_major_segs", 12);
      minTicks = loadSegments("CTG_minor_segs", 2);

      setTimeCursor(targetTime);
      Graphics g = GraphicsUtil.getGraphics(this);
      if (g != null) {
        paint(g);
        g.dispose();
      }
    }
  }

  /**
   * mode 0 is rotate and 1 is replace, as in loadDM; the window is realigned and repainted only on
   * a real change.
   */
  public void onLayoutChange(int mode) {
    if ((short)mode != loadDM) {
      loadDM = (short)mode;
      setTimeCursor(targetTime);
      Graphics g = GraphicsUtil.getGraphics(this);
      if (g != null) {
        paint(g);
        g.dispose();
      }
    }
  }

  /**
   * Repaints only if the new start hour or weekday actually moves the window start.
   */
  public void onScrollChange(int position) {
    if (loadSC != (short)position) {
      loadSC = (short)position;
      long oldFirstT = firstdisplayedT;
      setTimeCursor(targetTime);
      if (firstdisplayedT != oldFirstT) {
        Graphics g = GraphicsUtil.getGraphics(this);
        if (g != null) {
          paint(g);
          g.dispose();
        }
      }
    }
  }

  /**
   * While frozen the blank state update interval is set to 60 instead of 1 and samples are drawn
   * as timed series; the window is realigned and repainted.
   */
  public void onEnabledChange(boolean frozen) {
    if (frozen != timeFrozen) {
      timeFrozen = frozen;
      if (timeFrozen)
        blankState.setUpdateInterval(60);
      else {
        blankState.setUpdateInterval(1);
      }
      setTimeCursor(targetTime);
      Graphics g = GraphicsUtil.getGraphics(this);
      if (g != null) {
        paint(g);
        g.dispose();
      }
    }
  }

  /**
   * The angle on the face of a time: the window start sits at 12 o'clock, which is 3 * PI / 2 in
   * screen coordinates, and each whole sample period after it turns half a degree clockwise,
   * wrapping after one turn.
   */
  public static double angleFor(long time, long windowStart, int samplePeriod) {
    // Example: a 5,000 ms period and 30 minutes after the start give 360 periods, and 360 * PI /
    // 360 = PI, so 3 * PI / 2 + PI wraps to PI / 2, the 6 o'clock position. Only one turn is
    // removed, and the long division drops partial periods.
    double angle = 4.71238898038469D + 0.008726646259971648D * ((time - windowStart) / samplePeriod);
    if (angle >= 6.283185307179586D)
      angle -= 6.283185307179586D;
    return angle;
  }

  public void setHubColor(Color hubColor) {
    this.hubColor = hubColor;
  }

  public void setRingColor(Color ringColor) {
    this.ringColor = ringColor;
  }

  public void setDivisions2(int val) {
    divisions2 = val;
  }

  public void paint(Graphics g)
  {
    // The first paint runs the button-1 action once, flipping makeVisible and the visibility of
    // the attached panels and controller.
    if (initPaint) {
      selectTrace(1);
      initPaint = false;
    }

    // Nothing is drawn while blankState reports blanked.
    if ((blankState == null) || (!blankState.isBlanked())) {
      painting = true;

      // After a resize or visibility change, the geometry and every trace's bounds are recomputed
      // before any drawing, and the controller redraws its own display.
      if (super.dirty) {
        int oldDiameter = diameter;
        computeLayout();
        for (int i = 0; i < traceCount; i++) {
          ((RadialSeriesRenderer)super.traces[i]).setBounds(centerX, centerY, hubRadius + 1,

            radius);
        }

        if (controller != null) {
          ((TrendPanel)controller).redrawDisplay();
        }

        super.dirty = false;
      }
      if (selectable)
        drawCursor();
      // targetTime 0 means there is no current time yet: only the empty grid is drawn.
      if (targetTime != 0L) {
        setTimeCursor(targetTime);
        if (targetTime > lastdisplayedT) {
          advanceWindow();
        }
      }
      // drawGrid clears the plot area, so labels, samples and markers must come after it.
      drawGrid(g);
      if ((targetTime != 0L) && (firstdisplayedT != -1L)) {
        drawTimeLabels(g);
        drawSamples(g);
        drawMarkers(g);
      }
      // With the panels shown, their own components display the buttons and text; otherwise both
      // are painted onto the face.
      if (makeVisible) {
        buttonCount = 0;
      }
      else {
        if ((bc != null) && (
          (!ClientFlags.hoverSelect) || 
          (!ClientFlags.restartRequired))) {
          buttonCount = bc.getComponentCount();
          drawMarkersB(g);
        }
        if (lc != null) {
          drawEvents(g);
        }
      }
      if (selectable) drawCursor();
      // Recording the window start lets update tell whether the next frame needs a full repaint.
      lastPaintTime = firstdisplayedT;
      painted = true;
      painting = false;
    }
  }

  /**
   * Paints back to front: background, then a hubColor disc enlarged by outerEdgeWidth - 1 on each
   * side to form the edge, the cursorColor face inside it, value rings, radial spokes, and finally
   * the hub and outer circles on top.
   */
  public void drawGrid(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(super.plotBounds.x, super.plotBounds.y, super.plotBounds.width, super.plotBounds.height);

    g.setColor(hubColor);
    g.fillOval(boxX - (outerEdgeWidth - 1), boxY - (outerEdgeWidth - 1), diameter + (outerEdgeWidth - 1) * 2, 
      diameter + (outerEdgeWidth - 1) * 2);

    g.setColor(cursorColor);
    g.fillOval(boxX + 1, boxY + 1, diameter - 2, diameter - 2);

    short gridDensity = super.scale.lowGridEffective;
    ValueModel sd = null;
    short gridMode;
    // gridStyle 3 takes the ring style from the scale: scale types 2 and 3 use AxisTicks, other
    // nonzero types use LabelledScale, and type 0 or no scale draws no rings. Rings also need a
    // grid density above 1.
    if (this.gridStyle == 3) {


      sd = super.scale;
      if ((sd != null) && (sd.scaleType != 0))
        gridMode = (short)(sd.scaleType == 2 ? 2 : sd.scaleType == 3 ? 2 : 1);

      else gridMode = 0;
    } else { gridMode = this.gridStyle;
    }
    if ((gridMode != 0) && (gridDensity > 1)) {
      ScaleBase scaleA;
      if (gridMode == 2)
        scaleA = new AxisTicks(sd, 1, radius - hubRadius, 
          gridDensity, 
          false, 0, 0);
      else {
        scaleA = new LabelledScale(sd, 1, radius - hubRadius, gridDensity, (short)1, false, 0, 0);
      }

      short scales = scaleA.getCount();
      short[] scale1 = scaleA.getValues();
      short[] scale1Types = scaleA.getTypes();
      g.setColor(alarmColor);
      for (int i = 0; i < scales; i++) {
        // Only type-0 ticks become rings; each tick value r is a distance outward from the hub,
        // giving a circle of radius about hubRadius + r around the centre.
        if (scale1Types[i] == 0) {
          int r = scale1[i];
          g.drawOval(boxX + radius - hubRadius - r, boxY + radius - hubRadius - r, hubDiameter + 
            r * 2, hubDiameter + 
            r * 2);
        }
      }

      // When the scale's zone limits differ from their B counterparts, a second tick set is built
      // with sd.visible set true only during construction, and its type-0 ticks are drawn as rings
      // as well.
      if ((sd != null) && ((sd.zoneLowB != sd.zoneLow) || (sd.zoneHighB != sd.zoneHigh))) {
        sd.visible = true;
        ScaleBase sdA;
        if (gridMode == 2)
          sdA = new AxisTicks(sd, 1, radius - hubRadius, 
            gridDensity, 
            false, 0, 0);
        else {
          sdA = new LabelledScale(sd, 1, radius - hubRadius, gridDensity, (short)1, false, 0, 0);
        }

        sd.visible = false;
        short scales2 = sdA.getCount();
        short[] scale2 = sdA.getValues();
        short[] scale2Types = sdA.getTypes();
        for (int i = 0; i < scales2; i++) {
          if (scale2Types[i] == 0) {
            int r = scale2[i];
            g.drawOval(boxX + radius - hubRadius - r, boxY + radius - hubRadius - r, hubDiameter + 
              r * 2, hubDiameter + 
              r * 2);
          }
        }
      }

      scaleA = null;
    }

    double angle = 4.71238898038469D;
    // majTicks * minTicks spokes start at 12 o'clock; the first of each major group is drawn in
    // gridColor and the rest in alarmColor. Example: 12 and 2 give 24 spokes 15 degrees apart,
    // with a major spoke every 30 degrees.
    double rad = 6.283185307179586D / (majTicks * minTicks);
    for (int i = 0; i < majTicks; i++) {
      g.setColor(gridColor);
      for (int j = 0; j < minTicks; j++) {
        g.drawLine(centerX + (int)((hubRadius + 1) * Math.cos(angle)), 

          centerY + (int)((hubRadius + 1) * Math.sin(angle)), 

          centerX + (int)(radius * Math.cos(angle)), 

          centerY + (int)(radius * Math.sin(angle)));

        angle += rad;
        if (angle >= 6.283185307179586D)
          angle -= 6.283185307179586D;
        g.setColor(alarmColor);
      }
    }

    g.setColor(ringColor);
    g.drawOval(boxX + radius - hubRadius, boxY + radius - hubRadius, hubDiameter, hubDiameter);
    g.setColor(hubColor);
    g.drawOval(boxX, boxY, diameter, diameter);
  }

  /**
   * Writes one label per major spoke, stepping spanMillis / majTicks from the window start. The
   * first goes centred above 12 o'clock with date and time, and when majTicks is even the 6
   * o'clock label goes centred below the face.
   */
  private void drawTimeLabels(Graphics g)
  {
    Font tickFont = LookAndFeelConfig.extraSmallFont;

    Calendar C = new GregorianCalendar();
    Date D = new Date();
    String tickLabel = new String();
    String dateLabel = new String();
    String timeLabel = new String();
    double angle = 4.71238898038469D;

    double increment = 6.283185307179586D;
    increment /= majTicks;
    // For 12 segments midPt is 6 and the quarter spokes qTicks and rqTicks are 3 and 9; -1 marks
    // that no such spoke exists.
    int midPt = majTicks % 2 == 0 ? majTicks / 2 : -1;
    int qTicks = -1;
    int rqTicks = -1;
    long dSP = (long)(spanMillis / majTicks);
    long lastTime = firstdisplayedT;
    if (majTicks % 4 == 0) {
      qTicks = majTicks / 4;
      rqTicks = qTicks * 3;
    }

    // gap is about one text line and pushes labels in the lower half below their spoke ends, since
    // drawString places text by its baseline.
    int gap = super.metrics.getAscent() - 1;
    if (!ClientFlags.hoverSelect) {
      gap -= 3;
    }
    int tickWidth = 0;
    int dateWidth = 0;
    int timeWidth = 0;
    g.setFont(tickFont);
    g.setColor(labelColor);
    for (int i = 0; i < majTicks; i++) {
      D.setTime(lastTime);
      dateLabel = LocaleHandler.formatDate(D);
      dateWidth = super.metrics.stringWidth(dateLabel);
      C.setTime(D);
      timeLabel = new StringBuffer().append(df.format(C.get(11))).append(":")
        .append(df.format(C.get(12))).toString();
      timeWidth = super.metrics.stringWidth(timeLabel);
      if (i == 0) {
        tickLabel = new StringBuffer().append(dateLabel).append(" ").append(timeLabel).toString();
        tickWidth = super.metrics.stringWidth(tickLabel);

        g.drawString(tickLabel, centerX - tickWidth / 2, 

          centerY - radius - outerEdgeWidth - 3);
      }
      else {
        short quadrant;
        // Screen y grows downward, so angles from 3 * PI / 2 up are the upper right (0), up to PI
        // / 2 the lower right (1), up to PI the lower left (2), and the rest the upper left (3).
        if (angle >= 4.71238898038469D) {
          quadrant = 0;
        }
        else if (angle <= 1.5707963267948966D)
          quadrant = 1;
        else if (angle <= 3.141592653589793D)
          quadrant = 2;
        else {
          quadrant = 3;
        }
        boolean isCrossmidnight = false;
        // Spans of a week or more show only the date. Replace mode shows only the time for one
        // hour, or for 24 hours or up to 12 hours when loadSC - 1 is a multiple of spanHours.
        // Everything else gets date and time.
        if (spanHours >= 168) {
          tickLabel = dateLabel;
        }
        else if ((loadDM == 1) && ((
          (spanHours == 1) || (((spanHours == 24) || (spanHours <= 12)) && ((loadSC - 1) % spanHours == 0)))))
        {
          tickLabel = timeLabel;
        } else {
          tickLabel = new StringBuffer().append(dateLabel).append(" ").append(timeLabel).toString();
          isCrossmidnight = true;
        }
        tickWidth = super.metrics.stringWidth(tickLabel);
        if (i == midPt) {
          g.drawString(tickLabel, centerX - tickWidth / 2, 
            centerY + radius + outerEdgeWidth + 3 + gap);
        }
        else {
          int xOffset;
          // Right-side labels start at the spoke end and left-side ones end there.
          if ((quadrant == 0) || (quadrant == 1)) {
            xOffset = 1;
          }
          else xOffset = -(tickWidth - 1);

          int start;
          // The 3 and 9 o'clock labels drop by half a gap to sit level with their spoke.
          if ((i == qTicks) || (i == rqTicks)) start = gap / 2;
          else if ((quadrant == 1) || (quadrant == 2)) start = gap; else
            start = 0;
          boolean labelDrawn = false;
          int labelX = centerX + xOffset + (int)((radius + outerEdgeWidth + 2) * Math.cos(angle));
          int labelY = centerY + start + (int)((radius + outerEdgeWidth + 2) * Math.sin(angle));
          // A left label that crosses the plot edge is moved right by the width of its time part.
          // If it has date and time and now fits, they go on two lines with right edges aligned;
          // otherwise the label is left out, as labelDrawn is set either way.
          if ((quadrant != 0) && (quadrant != 1))
          {
            int edge = super.plotBounds.x + 1;
            if (labelX < edge) {
              labelX += tickWidth - dateWidth;
              // too wide on the left: split date and time over two lines
              if ((isCrossmidnight) && (labelX >= edge)) {
                g.drawString(dateLabel, labelX, labelY);
                g.drawString(timeLabel, labelX + dateWidth - timeWidth, labelY + 
                  gap + 2);
              }
              labelDrawn = true;
            }
          } else {
            int edge = super.plotBounds.x + super.plotBounds.width - 1;
            // A right label past the edge is split onto two lines when its date part fits;
            // otherwise it is left out.
            if (labelX + tickWidth > edge) {
              // too wide on the right: split date and time over two lines
              if ((isCrossmidnight) && (labelX + dateWidth <= edge)) {
                g.drawString(dateLabel, labelX, labelY);
                g.drawString(timeLabel, labelX + dateWidth - timeWidth, labelY + 
                  gap + 2);
              }
              labelDrawn = true;
            }
          }
          if (!labelDrawn)
            g.drawString(tickLabel, labelX, labelY);
        }
      }
      angle += increment;
      if (angle >= 6.283185307179586D) angle -= 6.283185307179586D;
      lastTime += dSP;
    }
  }

  /**
   * Walks the event cache backwards from the time cursor, searching for each next entry from one
   * millisecond before the last one found, and stops at the first entry before the window start.
   * Each event whose segment has a colour is drawn as a spoke at the angle of its time.
   */
  private void drawMarkers(Graphics g)
  {
    if ((super.eventSource != null) && (timeCursor != 0L)) {
      TimeCache.Entry event = null;
      long fT = timeCursor;
      long timeFromTrendStart = timeCursor - firstdisplayedT;
      super.eventSource.setSearchOrder((short)2);
      while ((event = super.eventSource.findEntryByTime(fT)) != null) {
        if (event.time < firstdisplayedT) break;
        fT = event.time - 1L;
        Color c = colorFor(event.segment);
        if (c != null) {
          g.setColor(c);
          double angle = angleFor(event.time, firstdisplayedT, super.samplePeriod);
          g.drawLine(centerX + (int)((hubRadius + 1) * Math.cos(angle)), 
            centerY + (int)((hubRadius + 1) * Math.sin(angle)), 
            centerX + (int)(radius * Math.cos(angle)), 
            centerY + (int)(radius * Math.sin(angle)));
        }
      }
    }
  }

  /**
   * Frozen charts draw timed series through timeConverter and the event source, and running ones
   * draw the series over the span; nothing is drawn for an invalid period.
   */
  public void drawSamples(Graphics g)
  {
    if (dispLabels) {
      for (int i = 0; i < traceCount; i++) {
        if (timeFrozen) {
          ((RadialSeriesRenderer)super.traces[i]).drawTimedSeries(g, firstdisplayedT, timeCursor, 
            timeConverter, true, super.eventSource);
        }
        else {
          ((RadialSeriesRenderer)super.traces[i]).drawSeries(g, firstdisplayedT, timeCursor, spanMillis, true);
        }
      }
    }
  }

  /**
   * Stacks the buttons from the chart's top-left corner in rows of bc's height divided by
   * buttonCount, recording each row in buttonBounds.
   */
  private void drawMarkersB(Graphics g) {
    if (bc != null) {
      Dimension size = bc.getSize();
      int width = size.width;
      int buttonHeight = size.height / buttonCount;
      int y = 0;

      g.setFont(signalLevel);
      for (int i = 0; i < buttonCount; i++) {
        buttonBounds[i] = new Rectangle(0, y, width, buttonHeight);

        buttons[i].drawButton(g, 0, y, width, buttonHeight, false);
        y += buttonHeight;
      }
    }
  }

  /**
   * Draws the panel text centred in a labelWidth-wide column at the chart's right edge, with its
   * baseline one ascent below the top.
   */
  private void drawEvents(Graphics g)
  {
    if (lc != null) {
      g.setColor(ThemeColour.controlText);
      g.setFont(panelFont);
      String txt = lc.getText();
      int txtWidth = tlMetrics.stringWidth(txt);
      int offset = (labelWidth - txtWidth) / 2;
      g.drawString(txt, getSize().width - labelWidth + offset, 

        labelAscent);
    }
  }

  /**
   * Paints incrementally: numScroll counts the whole sample periods since the cursor, so 12,000 ms
   * at a 5,000 ms period gives 2. A target behind the cursor realigns the window and scrolls one
   * step, and with no target time yet only drawFrame runs.
   */
  public void update(Graphics g) {
    if (targetTime != 0L) {
      if (timeCursor == 0L) {
        setTimeCursor(targetTime);
      }
      short numScroll;
      if (targetTime < timeCursor) {
        setTimeCursor(targetTime);
        numScroll = 1;
      } else {
        numScroll = (short)(int)((targetTime - timeCursor) / super.samplePeriod);
      }

      if (targetTime > lastdisplayedT) {
        advanceWindow();
      }
      // While frozen, any event of segment 2 found searching forward from the cursor forces a full
      // repaint and cancels the scroll.
      if (timeFrozen) {
        if (super.eventSource != null) {
          TimeCache.Entry event = null;
          long fT = timeCursor;
          super.eventSource.setSearchOrder((short)1);
          while ((event = super.eventSource.findEntryByTime(fT)) != null) {
            if (event.segment == 2) {
              paint(g);
              numScroll = 0;
              break;
            }
            fT = event.time + 1L;
          }
        }
      }
      // A moved window start needs the whole face redrawn; otherwise only the new samples are
      // drawn, with scrollStep recording how many for drawTraces.
      if (firstdisplayedT != lastPaintTime) {
        paint(g);
      } else if (numScroll > 0) {
        super.scrollStep = numScroll;

        timeCursor = targetTime;

        drawFrame(g);
      }
    } else {
      drawFrame(g);
    }
  }

  /**
   * Finds the angle of the oldest of the scrollStep new samples and passes it with scrollStep to
   * each trace's drawRings. Example: a target 100 periods after the start with scrollStep 3 gives
   * 98 periods, so 270 + 49 = 319 degrees.
   */
  public void drawTraces(Graphics g) {
    if (dispLabels) {
      double angle = 4.71238898038469D;
      double rad = 0.008726646259971648D;
      double thisX = (targetTime - firstdisplayedT) / super.samplePeriod - 
        (super.scrollStep - 1);

      angle += rad * thisX;
      if (angle >= 6.283185307179586D) angle -= 6.283185307179586D;
      for (int i = 0; i < traceCount; i++) {
        ((RadialSeriesRenderer)super.traces[i]).drawRings(g, super.scrollStep, angle, spanMillis);
      }
    }
  }

  /**
   * plotBounds is the area inside the padding, and the face is fitted inside both padding and
   * margin, with the radius cut so that hub to edge holds divisions2 whole ring steps. Example: a
   * 300 by 200 area, hub 26, edge 1 and 5 divisions give hubRadius 13, ringStep (100 - 1 - 13 - 2)
   * / 5 = 16, radius 13 + 80 + 1 = 94, and a 188-pixel face 56 pixels in from the left and 6 from
   * the top.
   */
  private void computeLayout() {
    super.plotBounds.setBounds(super.padding.left, super.padding.top, 
      getSize().width - (super.padding.left + super.padding.right), 
      getSize().height - (super.padding.top + super.padding.bottom));

    Rectangle r = new Rectangle(super.padding.left + super.margin.left, 
      super.padding.top + super.margin.top, 
      getSize().width - (super.padding.left + super.padding.right + 
      super.margin.left + super.margin.right), 
      getSize().height - (super.padding.top + super.padding.bottom + 
      super.margin.top + super.margin.bottom));
    hubRadius = (hubDiameter / 2);
    diameter = (r.height < r.width ? r.height : r.width);
    // Taking off the edge width added by drawGrid keeps the outer edge inside the area.
    diameter -= (outerEdgeWidth - 1) * 2;
    ringStep = ((diameter / 2 - outerEdgeWidth - hubRadius - 2) / divisions2);
    radius = (hubRadius + ringStep * divisions2 + outerEdgeWidth);
    diameter = (radius * 2);
    boxX = (r.x + (r.width - diameter) / 2);
    boxY = (r.y + (r.height - diameter) / 2);
    centerX = (boxX + radius);
    centerY = (boxY + radius);
  }
}
