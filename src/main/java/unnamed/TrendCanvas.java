/*
 * A scrolling, time-based plot component that draws traces, a grid, time labels, alarm bands and
 * annotation text against timeCursor. Each pixel along the time axis stands for samplePeriod time
 * units back from timeCursor. paint() does a full redraw and sets painted. Later scrolls go
 * through scrollTo or update into drawFrame, which shifts the existing pixels by scrollStep with
 * copyArea and draws only the uncovered strip. Because of this, phase, trailingPixels and the two
 * label-phase counters carry grid and label positions from one call to the next. Display modes 1,
 * 2 and 4 shift the image down, up and left. Mouse handlers move an XOR cursor and push the sample
 * under it to a PointerPanel, while a press handler turns button presses into RepeatActionEvents
 * and held presses into LongPressEvents.
 */
package unnamed;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Date;
import java.util.Enumeration;

public class TrendCanvas extends Component implements ValueListener, PageSource, Enableable, Refreshable 
{
	// traces symbols
	public PlotBase traces[] = new PlotBase[36];
	/**
	 * Number of filled slots at the front of traces; addTrace stops adding once it reaches
	 * getCapacity().
	 */
	public short traceCount = 0;
	
	// Time elements
	public long timeCursor = 0;  
	/**
	 * Time requested by seek; zero means no pending jump, and update and paint move timeCursor
	 * towards it when it is non-zero.
	 */
	public long targetTime = 0;
	public long syncTime = 0; 
	
	// Scale descriptor
	public Color cursorColor;
	public Color gridColor;
	public Color alarmColor;
	public Color backColor = Color.white;
	public short gridStyle;
	/**
	 * Grid divisions across the time axis; -1 or 0 leaves gridSpacing as set directly, while a
	 * positive count makes updateGridSpacing derive the spacing from the component size.
	 */
	public short divisions = -1;
	/**
	 * Pixel distance between time grid lines; zero or less turns off grid lines and time labels.
	 */
	public short gridSpacing = 0;
	public ValueModel scale;
	public short capacity = 36;
	public byte mode = 0;
	/**
	 * In scrollContents, mode 1 shifts pixels down and fills the top strip, mode 2 shifts up and
	 * fills the bottom strip, and mode 4 shifts left and fills the right strip; modes 3 and 4 use
	 * a vertical cursor.
	 */
	public short displayMode = 0;
	/**
	 * Time units per pixel along the time axis and a divisor throughout; setSamplePeriodValue
	 * keeps it positive.
	 */
	public int samplePeriod = 125;
	/**
	 * Value 1 makes applySelection send a value range and, on a non-selectable canvas, reserves
	 * one pixel of axisOffset.
	 */
	public int pendingMode;
	public int channel;
	/**
	 * Plot rectangle recomputed by updateBounds when dirty and handed to every trace through
	 * setPlotArea.
	 */
	public Rectangle plotBounds;
	/**
	 * Pixels reserved before the plot along the time axis; it offsets the plot, the labels and the
	 * cursor hit tests.
	 */
	public int axisOffset = 0;
	/**
	 * Pixels to shift on the next drawFrame; it is reset to zero after each full paint and each
	 * drawn frame.
	 */
	public short scrollStep;
	/**
	 * Offset of the first grid line from the leading edge; scrolling advances it and wraps it
	 * modulo gridSpacing.
	 */
	public short phase = 0;
	/**
	 * Distance from the last grid line to the far edge; drawGrid sets it and scrollContents keeps
	 * it current.
	 */
	public short trailingPixels;
	public TimeCache eventSource; 
	public MessageDataCache annotations;
	public Color textColor, labelColor;
	public int lineHeight;
	public int labelOffset;
	public Date labelDate;
	public FontMetrics metrics;
	public boolean busy = false;
	/**
	 * Grid lines crossed at the leading edge since the last label there; drawLabels emits one
	 * label per labelStep lines.
	 */
	public short leftLabelPhase = 0;
	/**
	 * Same counter for the trailing edge, used by drawLabels in display mode 2.
	 */
	public short bottomLabelPhase = 0;
	/**
	 * Grid intervals between time labels; zero or less suppresses labels.
	 */
	public short labelStep;
	/**
	 * Set initially, on resize and by addTrace; paint then recomputes the bounds, the grid spacing
	 * and each trace's plot area.
	 */
	public boolean dirty = true;
	/**
	 * Sequence of the last annotation drawn inside the plot; drawAnnotations looks it up again
	 * after a scroll; -1 when there is none.
	 */
	public short lastAnnotationRow = -1;
	public PTimerSpec delayTimer;
	public PointerPanel controller;
	/**
	 * X of the vertical cursor in modes 3 and 4.
	 */
	public int cursorPos = 10000;
	/**
	 * Y of the horizontal cursor in the other modes; -1 until the first move.
	 */
	public int cursorPosY = -1;
	/**
	 * A single timer shared by all canvases; it schedules each canvas's long-press delay.
	 */
	public static PTimer timer = PTimer.getTimer();
	public Insets padding, margin;
	/**
	 * Becomes true after the first full paint; drawFrame shifts pixels only once it is set.
	 */
	public boolean painted = false;
	public boolean painting = false;
	/**
	 * Read through isEnabled2: scrollTo draws an incremental frame at once only while this is
	 * true; each paint and each drawn frame clears it.
	 */
	public boolean needsRepaint = false;
	/**
	 * Set by setController; it turns on the XOR cursor and keeps setPendingMode from reserving
	 * axisOffset.
	 */
	public boolean selectable = false;
	public boolean showLabels = true;
	public LongFunction timeConverter;
	public UpdateListener2 updater;
	/**
	 * Guarded by the synchronized refresh and isRefreshing, so a set and a test-and-clear cannot
	 * interleave.
	 */
	public boolean refreshRequested;
	public AlarmIndicator2 dataSource;
	/**
	 * While blanked, paint draws nothing and drawFrame skips annotation text.
	 */
	public BaseFaceplate.BlankState blankState;
	public Font font;
	// for press repeat handler
	public int hitCount = 0;
	public ImageTextButton hitTargets[];
	public Rectangle hitRects[];
	/**
	 * When true, colorFor gives no colour for event segment 3.
	 */
	public boolean isPrimary;
	
	/**
	 * Builds equal insets from gap and margin, a fresh scale model and the small-font metrics,
	 * then registers with updater, which must be non-null because setVisible may already ask it
	 * for a paint.
	 */
	public TrendCanvas(LongFunction timeFunct, UpdateListener2 updater, int gap, int margin, int id, boolean visible, boolean primary)
	{
		channel = id;
		timeConverter = timeFunct;
		this.updater = updater;
		scale = new ValueModel();
		isPrimary = primary;
		plotBounds = new Rectangle();
		int d = gap;
		padding = new Insets(d, d, d, d);
		this.margin = new Insets(margin, margin, margin, margin);
		// Client session version 21 or later starts with grid style 0, a plain background fill;
		// older sessions start with style 1.
		gridStyle = MivirioUIClient.session.version >= 21 ? (short)0 : (short)1;
		mode = 1;
		labelColor = ThemeColour.themeColour(MivirioUIClient.mainWindow.altPalette ? 8 : 3);
		labelStep = 2;
		labelDate = new Date(0);
		// lineHeight is the small font's ascent and serves as the row height for annotation text.
		lineHeight = LookAndFeelConfig.metricsOf(LookAndFeelConfig.smallFont).getAscent();
		metrics = LookAndFeelConfig.metricsOf(LookAndFeelConfig.smallFont);
		setVisible(visible);
		this.updater.registerUpdatable(this, false);
        // turn on component event transmission
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
        enableEvents(2099L);
	}
	/**
	 * Acts only on a real change, and asks the updater for a full paint when the canvas becomes
	 * visible, so hidden periods are redrawn.
	 */
	public void setVisible(boolean visible)
	{
		if(visible != isVisible())
		{
			super.setVisible(visible);
			if(visible)
			{
				updater.requestPaint(this);
			}
		}
	}
	public PlotBase createTrace()
	{	
		return new PlotBase();
	} 
	/**
	 * Reports needsRepaint; scrollTo uses it to decide whether to draw a frame at once.
	 */
	public boolean isEnabled2()
	{
		return(needsRepaint);
	}
	public void setNeedsRepaint(boolean b)
	{
		needsRepaint = b;
	}	
	public void setShowLabels(boolean b)
	{
		showLabels = b;
	}
	/**
	 * Whole text rows of lineHeight below axisOffset; e.g. height 100, axisOffset 1 and lineHeight
	 * 11 give 99 / 11 = 9.
	 */
	public int getRowCount()
	{
		return((getSize().height - axisOffset) / lineHeight);
	}
	/**
	 * A resize marks the layout dirty so the next paint recomputes the bounds. In touchscreen mode
	 * it also asks for a platform graphics refresh, once the component has a graphics context and
	 * the main window exists.
	 */
	public void processComponentEvent(ComponentEvent e)
	{
		if(e.getID() == ComponentEvent.COMPONENT_RESIZED)
		{
			dirty = true;
			if(ClientFlags.touchscreenMode && getGraphics() != null && MivirioUIClient.mainWindow != null)
				Platform.graphicsUtil.refresh();
		}
		super.processComponentEvent(e);
	}
	/**
	 * Handles the two custom events itself: a long press opens the history page for this channel,
	 * fixed when displayMode is 3 or 4, and a RepeatActionEvent selects the trace whose id is its
	 * command string. Any Throwable during dispatch is logged and passed to ErrorLog.exit(-1).
	 */
	public void processEvent(AWTEvent e)
	{
		try
		{
			if(e instanceof LongPressEvent)
			{
				boolean fixIt = displayMode == 3 || displayMode == 4;
				MivirioUIClient.mainWindow.showHistoryPageAt(channel, 0, fixIt);
			}
			else if(e instanceof RepeatActionEvent)
				selectTrace(Integer.parseInt(((ActionEvent)e).getActionCommand()));
			else
				super.processEvent(e);
		}
		catch (Throwable t)
		{
			ErrorLog.logError("Unexpected Exception:" + t.getMessage(), t);
			ErrorLog.exit(-1);
		}
	}
	/**
	 * No-op in this class; processEvent calls it for every RepeatActionEvent.
	 */
	public void selectTrace(int id)
	{
	} 
	/**
	 * Appends the trace while below getCapacity(), pushes the canvas mode and displayMode into it,
	 * and sets dirty so the next paint gives it plot bounds; when the canvas is full the trace is
	 * dropped without notice.
	 */
	public void addTrace(PlotBase t)
	{
		if(traceCount < getCapacity())
		{
			traces[traceCount] = t;
			traceCount++;
			t.setMode(mode);
			t.setDisplayMode(displayMode);
			dirty = true;
		}
	}
	public void setDataSource(AlarmIndicator2 source)
	{
		dataSource = source;
	}
	public long getLastTime()
	{
		return(timeCursor);
	}
	public int getSamplePeriod()
	{
		return(samplePeriod);
	}
	public short getCapacity()
	{
		return(capacity);
	}
	public void setCapacity(short b)
	{
		capacity = b;
	}
	public void setBlankState(BaseFaceplate.BlankState state)
	{
		blankState = state;
	}
	/**
	 * Stores the cache that drawMarkers, drawMarkersB and drawAnnotations read.
	 */
	public void eventReceived(MessageDataCache cache)
	{
		annotations = cache;
	}
	public void valueChanged(String attr, long timestamp)
	{	
	}
	/**
	 * Records the target and requests an update; update then shifts the plot by the elapsed
	 * samples instead of repainting it all.
	 */
	public void seek(long time)
	{
		targetTime = time;
		requestRedraw();
	}
	/**
	 * Redraws only when axisOffset is positive.
	 */
	public void reload()
	{
		if(axisOffset > 0)
			requestRedraw();
	}
	/**
	 * Applies a scroll of count pixels ending at time, clears any pending seek and switches the
	 * display mode. Example: with plot height 200, a count of 120 exceeds 100, so scrollStep
	 * becomes 0 and a full paint is requested; a count of 40 draws an incremental frame at once if
	 * needsRepaint is set.
	 */
	public void scrollTo(short hint, short count, long time, boolean full) 
	{ 
		scrollStep = count;  
		timeCursor = time; 
		targetTime = 0;
		setDisplayMode(hint);
		// large scrolls are repainted in full rather than shifted
		if(full || scrollStep > plotBounds.height / 2)
		{
			scrollStep = 0;
			updater.requestPaint(this);
		}
		else
		{
			if(isEnabled2())
				update(getGraphics());
		}
	}
	/**
	 * Setting both values makes the next update see no gap.
	 */
	public void setTimeCursor(long t)
	{ 
		timeCursor = t; 
		targetTime = t;
	} 
	public void setCursorColor(Color c) 
	{ 
		cursorColor = c;
	} 
	public void setTextColor(Color c)
	{
		textColor = c;
	}
	public void setLabelColor(Color c)
	{
		labelColor = c;
	}
	/**
	 * Resetting divisions to -1 stops updateGridSpacing from overriding this value.
	 */
	public void setGridSpacing(int b) 
	{ 
		// used to set the gridSpacing value directly.
		gridSpacing = (short)b;
		divisions = -1;
	} 
	/**
	 * Negative values are ignored. Zero also clears gridSpacing, which turns off grid lines and
	 * labels. A positive count takes effect on the next dirty paint.
	 */
	public void setDivisions(int b)
	{
		if(b >= 0)
		{
			divisions = (short)b;
			if(divisions == 0)
				gridSpacing = 0;
		}
	}
	public void setLabelStep(int b) 
	{ 
		labelStep = (short)b;
	}
	/**
	 * Propagates the mode to every added trace, as addTrace does for new ones.
	 */
	public void setMode(int b) 
	{ 		
		mode = (byte)b;
		for(int i=0;i<traceCount;i++)
		{
			if(traces[i] != null)
				traces[i].setMode(mode);
		}
	}
	public void setGridColor(Color c) 
	{
		gridColor = c;
	} 
	public void setAlarmColor(Color c) 
	{ 
		alarmColor = c;
	} 
	public void setBackColor(Color c) 
	{ 
		backColor  = c;
	} 
	public void setGridStyle(int b) 
	{ 
		gridStyle = (short)b;
	} 
	/**
	 * This and the following setters forward to the ValueModel scale that drawTraceX and
	 * drawTraceY read.
	 */
	public void setScaleOptionD(int b)
	{
		scale.setBlinkRate(b);
	}
	public void setScaleOptionE(int b)
	{
		scale.setAckState(b);
	}
	public void setScaleOptionC(int b)
	{
		scale.setDisplayOrder(b);
	}
	public void setSpanLowLimit(double d)
	{
		scale.setSpanLow(d);
	}
	public void setSpanHighLimit(double d)
	{
		scale.setSpanHigh(d);
	}
	public void setZoneLowValue(double d)
	{
		scale.setZoneLow(d);
	}
	public void setZoneHighValue(double d)
	{
		scale.setZoneHigh(d);
	}
	public void setScaleBaseA(double d)
	{
		scale.setHysteresis(d);
	}
	public void setScaleBaseB(double d)
	{
		scale.setDeadband(d);
	}
	public void setZoneLowValueB(double d)
	{
		scale.setZoneLowB(d);
	}
	public void setZoneHighValueB(double d)
	{
		scale.setZoneHighB(d);
	}
	/**
	 * Does not set dirty, so plotBounds and gridSpacing keep their old values until a resize or
	 * addTrace sets it.
	 */
	public void setDisplayMode(short mode)
	{
		if(mode != displayMode) 
		{
			displayMode = mode;
		}
	}
	// Sets the sample period, falling back to 125 for non-positive values
	public void setSamplePeriodValue(int period)
	{
		if(period <= 0)
			period = 125;
		samplePeriod = period;
	}
	public void onLayoutChange(int mode)
	{
	}
	public void onScrollChange(int period)
	{
	}
	public void onEnabledChange(boolean flag)
	{
		
	}
	/**
	 * Mode 1 on a non-selectable canvas reserves one pixel of axisOffset, and every other case
	 * sets it to 0; plotBounds picks up the change only on the next dirty paint.
	 */
	public void setPendingMode(int mode)
	{
		pendingMode = mode;
		if(mode == 1 && !selectable)
			axisOffset  = 1;
		else
			axisOffset  = 0;
	}
	/**
	 * Hidden canvases request nothing.
	 */
	private void requestRedraw()
	{
		if(isVisible())
			updater.requestUpdate(this); 
	}
    /**
     * Without a pending seek it draws an incremental frame with the scrollStep already set. With
     * one, the gap in whole sample periods becomes scrollStep, capped at Short.MAX_VALUE; e.g.
     * timeCursor 10000, target 11000 and period 125 give 8. A target earlier than the cursor gives
     * 1. A zero cursor is first set to the target, which yields a gap of 0. A gap under one period
     * draws nothing and leaves timeCursor unchanged, so it is measured from the same point on the
     * next seek.
     */
    public void update(Graphics g) 
    {
		if(!isVisible())
			return;
    	if(targetTime != 0)
    	{
    		if(timeCursor == 0)
    			setTimeCursor(targetTime);
	    	long gap = targetTime < timeCursor ? 1 : (targetTime - timeCursor) / samplePeriod;
	    	short scrollAmount1 = (short)Math.min(gap, Short.MAX_VALUE);
	    	if(scrollAmount1 > 0)
	    	{
	    		scrollStep = scrollAmount1;
	    		timeCursor  = targetTime;
	    		drawFrame(g);
	    	}
	    	// When axisOffset is positive, every trace is also redrawn in full after the shift.
	    	if(axisOffset > 0)
	    	{
				for(int i=0;i<traceCount;i++)
				{
					traces[i].redraw(g);
				}
				return;
			}
    	}
    	else
    		drawFrame(g);
    }
    // Incremental redraw after a scroll; needs a prior full paint
    public void drawFrame(Graphics g) 
    {
    	painting = true;
    	// Does nothing before the first full paint or with nothing to scroll.
    	if(painted && scrollStep > 0)
    	{
			// The XOR cursor is erased before the pixels move and drawn again at the end, so the
			// shifted image never carries an old cursor line.
			if(selectable)
				drawCursor();
			scrollContents(g);
			drawTraces(g);
			drawLabels(g);
			drawAlarmBands(g);
			if(showLabels && (blankState == null || !blankState.isBlanked()))
			{				
				// Annotation text continues only in modes 1 and 2 and not for a HistoryReader2
				// time source: mode 1 adds the next single label and mode 2 redraws all markers.
				if(displayMode == 1)
				{	
					if(!(timeConverter instanceof HistoryReader2))
						drawAnnotations(g);
				}
				else if(displayMode == 2)
				{
					if(!(timeConverter instanceof HistoryReader2))
						drawMarkers(g);
				}
			}
			if(selectable)
	    		drawCursor();
			needsRepaint = false;
			scrollStep = 0;
    	}
		painting = false;
    } 
    /**
     * Full redraw in a fixed order: background and grid first, then samples, time labels, event
     * lines and annotation text on top. Layout is recomputed only when dirty, and any pending
     * target is taken as the new timeCursor before drawing.
     */
    public void paint(Graphics g) 
    {
		if(blankState != null && blankState.isBlanked())
		{
			return;
		}
		painting = true;
      if(dirty)
      {
        updateBounds();
        updateGridSpacing();
        for(int i=0;i<traceCount;i++) // setup traces
          traces[i].setPlotArea(plotBounds, axisOffset);
        dirty = false;
      }
        if(selectable) // a selectable plot has a cursor
        	drawCursor();
        if(targetTime != 0)
          setTimeCursor(targetTime);
        drawGrid(g);
        drawSamples(g);
        drawTimeLabels(g);
        drawEvents(g);

        if(showLabels && displayMode != 4)
        {
          	// HistoryReader2 sources use drawMarkersB, which stacks text downward from the top;
          	// other sources use drawMarkers.
          	if(timeConverter instanceof HistoryReader2)
        	{
				drawMarkersB(g);
        	}
        	else
        		drawMarkers(g);
        }
    	// Draws the cursor again on the fresh image at its stored position.
    	if(selectable)
    		drawCursor();
        painted = true;
        needsRepaint = false;
        scrollStep = 0; // the next drawFrame must follow a complete paint
		painting = false;
    } 
    // background and horizontal scale lines between ybottom and ytop
    public static final void drawTraceX(Graphics g, short style, ValueModel model, Color c, Color textColour, Color cursorColour, 
    		int xleft, int ytop, int xright, int ybottom)
    {
    	// Both counts are read from model before style 3 is resolved.
    	short lowCount = model.lowGridEffective;
    	short highCount = model.highGridEffective;  
    	// style 3 takes the style from the scale type
    	if(style == 3) {
    		// Scale types 2 and 3 map to tick style 2, other non-zero types to style 1, and type 0
    		// to a plain fill. Any explicit style clears the local model, so the second scale
    		// below is drawn only for style 3.
    		if(model != null && model.scaleType != 0)
    			style = model.scaleType == 2 || model.scaleType == 3 ? (short)2 : (short)1;
    		else
    			style = 0;
    	} 
    	else
    		model = null;
    	// Fewer than two effective grid lines on both sides also falls back to a single fill; e.g.
    	// lowCount 1 and highCount 0.
    	if(style == 0 || (lowCount <= 1 && highCount <= 1))
       	{ // single colour solid background
	        g.setColor(c);
	      	g.fillRect(xleft, ytop, xright - xleft + 1, ybottom - ytop + 1);
       	} 
       	else 
       	{ // solid and/or soft grid
    		ScaleBase scaleLines;
        	// Style 2 builds AxisTicks from the low count only, while style 1 builds a
        	// LabelledScale from both counts; lines of type 1 take cursorColour and all others
        	// take textColour.
        	if(style == 2)
        		scaleLines = new AxisTicks(model, ybottom, ytop, lowCount, false, 0, 0);
        	else
				scaleLines = new LabelledScale(model, ybottom, ytop, lowCount, highCount, false, 0, 0);
        	short lineCount = scaleLines.getCount();
        	short[] linePos = scaleLines.getValues();
        	short[] lineTypes = scaleLines.getTypes();
        	g.setColor(c);
        	g.fillRect(xleft, ytop, xright - xleft + 1, ybottom - ytop + 1);
        	for(int i = 0;i < lineCount;i++) 
        	{
        		g.setColor(lineTypes[i] == 1 ? cursorColour : textColour);
        		int y = linePos[i];
        		g.drawLine(xleft, y, xright, y);
        	}
        	// Process double scale if required
        	if(model != null && (model.zoneLowB != model.zoneLow || model.zoneHighB != model.zoneHigh)) 
        	{
        		// model.visible is set only while the second scale is built and is cleared
        		// straight afterwards.
        		model.visible = true;
        		ScaleBase scaleLinesB; 
	           	if(style == 2)
	        		scaleLinesB = new AxisTicks(model, ybottom, ytop, lowCount, false, 0, 0);
	           	else
	            	scaleLinesB = new LabelledScale(model, ybottom, ytop, lowCount, highCount, false, 0, 0);
	          	model.visible = false;
	          	short lineCountB = scaleLinesB.getCount();
	          	short[] linePosB= scaleLinesB.getValues();
	          	short[] lineTypesB= scaleLinesB.getTypes();
        		for(int i = 0;i < lineCountB;i++)
        		{
        			g.setColor(lineTypesB[i] == 1 ? cursorColour : textColour);
        			int y = linePosB[i];
        			g.drawLine(xleft, y, xright, y);
        		}
        	}
        	scaleLines = null;
        }
    }    
    // background and vertical scale lines between xleft and xright
    public static final void drawTraceY(Graphics g, short style, ValueModel model, Color c, Color textColour, Color cursorColour, 
    		int xleft, int ytop, int xright, int ybottom) 
    {
    	short lowCount = model.lowGridEffective;
    	short highCount = model.highGridEffective;
    	if(style == 3) {
    		if(model != null && model.scaleType != 0)
    			style = model.scaleType == 2 || model.scaleType == 3 ? (short)2 : (short)1;
    		else
    			style = 0;
    	} 
    	else
    		model = null;
    	if(style == 0 || (lowCount <= 1 && highCount <= 1)) 
    	{
    		g.setColor(c);
    		g.fillRect(xleft, ytop, xright - xleft + 1, ybottom - ytop + 1);
    		return;
    	}
		ScaleBase scaleLines;
    	if(style == 2)
    		scaleLines = new AxisTicks(model, xleft, xright, lowCount, false, 0, 0);
    	else
			scaleLines = new LabelledScale(model, xleft, xright, lowCount, highCount, false, 0, 0);
    	short lineCount = scaleLines.getCount();
    	short[] linePos  = scaleLines.getValues();
    	short[] lineTypes  = scaleLines.getTypes();
    	g.setColor(c);
    	g.fillRect(xleft, ytop, xright - xleft + 1, ybottom - ytop + 1);
    	for(int i = 0; i < lineCount;i++)
    	{
    		g.setColor(lineTypes[i] == 1 ? cursorColour : textColour);
    		int x = linePos[i];
    		g.drawLine(x, ybottom, x, ytop);
    	}    	
    	// Process double scale if required
    	if(model != null && (model.zoneLowB != model.zoneLow || model.zoneHighB != model.zoneHigh))
    	{
    		model.visible = true;
    		ScaleBase scaleLinesB;
        	if(style == 2)
        		scaleLinesB = new AxisTicks(model, xleft, xright, lowCount, false, 0, 0);
        	else
        		scaleLinesB = new LabelledScale(model, xleft, xright, lowCount, highCount, false, 0, 0);
      	  	model.visible = false;
      	  	short lineCountB = scaleLinesB.getCount();
      	  	short[] linePosB  = scaleLinesB.getValues();
      	  	short[] lineTypesB = scaleLinesB.getTypes();
    		for(int i = 0;i < lineCountB;i++)
    		{
    			g.setColor(lineTypesB[i] == 1 ? cursorColour : textColour);
    			int x = linePosB[i];
    			g.drawLine(x, ybottom, x, ytop);
    		}
    	}
    	scaleLines = null;
    }
	/**
	 * Fills the background through drawTraceX or drawTraceY, passing cursorColor as the fill,
	 * gridColor for ordinary scale lines and alarmColor for type-1 lines. It then adds time grid
	 * lines every gridSpacing pixels starting at phase: leftward from the right edge in mode 4,
	 * downward from axisOffset + phase otherwise.
	 */
	public void drawGrid(Graphics g) 
	{
		if(displayMode == 4)
		{
			drawTraceX(g, gridStyle, scale, cursorColor, gridColor, alarmColor,
				0, padding.top, getSize().width, getSize().height - 1 - padding.top );
			// Time grid lines need a non-zero gridStyle, a non-zero scale type when the style is
			// 3, and a positive gridSpacing.
			if(gridStyle != 0 && (gridStyle != 3 || scale != null &&
				scale.scaleType != 0)  && gridSpacing > 0)
			{
				int xright = getSize().height - 1 - padding.top; 
				int x = phase;
				g.setColor(gridColor);
			    while(x < getSize().width)
				{
					g.drawLine(plotBounds.width - 1 - x, padding.top, plotBounds.width - 1 - x, xright);
					x += gridSpacing;
				}
			}
		}
		else
		{
			drawTraceY(g, gridStyle, scale, cursorColor, gridColor, alarmColor, 
				padding.left, 0, getSize().width - 1 - padding.right, getSize().height);

			int yend;
			if(gridStyle != 0 && (gridStyle != 3 || scale != null &&
				scale.scaleType != 0)  && gridSpacing > 0) // grid lines 
			{
				yend = axisOffset + phase;
				g.setColor(gridColor);
			    while(yend < getSize().height)
				{
					g.drawLine(padding.left, yend, getSize().width - 1 - padding.right, yend);
					yend += gridSpacing;
				}
			}
			else
				yend = padding.left;
			// Example: height 100, axisOffset 0, phase 5 and spacing 20 draw lines at 5 to 85 and
			// end with yend 105, so trailingPixels = 20 - (105 - 99) = 14, the gap from the line
			// at 85 to the bottom row 99.
			trailingPixels = (short)(gridSpacing - (yend - (getSize().height - 1)));
		} 
	}
	/**
	 * Writes a date line and a time line at every labelStep-th grid line, converting the pixel
	 * offset from the leading edge to a time as timeCursor - offset * samplePeriod and then
	 * through timeConverter.
	 */
	private void drawTimeLabels(Graphics g)
	{ 
		if(gridSpacing <= 0) 
			return;
		g.setFont(LookAndFeelConfig.smallFont);
		g.setColor(labelColor);		
		if(timeCursor == 0 || labelStep <= 0)
			return;
		if(displayMode == 4)
		{ 
			int xpos = phase;
			leftLabelPhase = 0;
			int ypos = getSize().height - 1 - padding.bottom;
			while(xpos < getSize().width - 1 - axisOffset)
			{
				long t = timeCursor - (long)xpos * samplePeriod;
				labelDate.setTime(timeConverter.transform(t));
				g.drawString(LocaleHandler.formatDate(labelDate), getSize().width - 1 - xpos, ypos - metrics.getAscent() - 4);
				g.drawString(LocaleHandler.formatTime(labelDate), getSize().width - 1 - xpos, ypos - 4);
				xpos += gridSpacing * labelStep;
			}
		}
		else
		{ 
			int ypos = phase;
			leftLabelPhase = 0;
			// Example: phase 3, ascent 9 and spacing 20 put the first label at 23, and
			// leftLabelPhase 1 lets drawLabels fill in the skipped one after later scrolls.
			if(ypos < metrics.getAscent()) // no room for a label above the first grid line
			{
				ypos += gridSpacing;
				leftLabelPhase = 1;
			}
			int xpos = getSize().width - 1 - padding.right; 
			while(ypos < getSize().height - axisOffset)
			{
			  long t = timeCursor - (long)ypos * samplePeriod;
			  labelDate.setTime(timeConverter.transform(t));
			  String datestr = LocaleHandler.formatDate(labelDate);
			  int strOffset = metrics.stringWidth(datestr);
			  g.drawString(datestr, xpos - strOffset, axisOffset + ypos);
			  datestr = LocaleHandler.formatTime(labelDate);
			  strOffset = metrics.stringWidth(datestr);
			  g.drawString(datestr, xpos - strOffset, axisOffset + ypos + metrics.getAscent());
			  ypos += gridSpacing * labelStep;
			}
			ypos -= gridSpacing * labelStep;
			// Counts the whole grid intervals between the last label and the bottom edge, for
			// drawLabels in mode 2.
			bottomLabelPhase = (short)((getSize().height - axisOffset - ypos) / gridSpacing);
		}
	}
    /**
     * Each trace draws its full visible history ending at timeCursor.
     */
    public void drawSamples(Graphics g) 
    {
		for(int i = 0; i < traceCount;i++)
			traces[i].drawAll(g, timeCursor, true);
    } 
    /**
     * Places each item at or before timeCursor at its time row, (timeCursor - time) / samplePeriod
     * + plotBounds.y, or one lineHeight above the previous text if it would overlap. It stops at
     * the first later item, or when the text would start above the top. lastAnnotationRow and
     * labelOffset record the last item drawn at or below axisOffset, for drawAnnotations.
     */
    private void drawMarkers(Graphics g)
    { 
		if(annotations == null)
			return;
		lastAnnotationRow = -1;
		labelOffset = getSize().height - axisOffset;
		boolean b = true;
		int ypos = getSize().height - (lineHeight - 1);
		long tmHigh = timeCursor - (long)ypos * samplePeriod;
		int ypen;
		int xpen = plotBounds.x + 2;
		g.setFont(LookAndFeelConfig.smallFont);
		g.setColor(textColor);
		Enumeration e = annotations.enumerate((short)2);
		while(e.hasMoreElements())
		{
            MessageDataItem item = (MessageDataItem)e.nextElement();
            if(item.time <= timeCursor && ypos >= axisOffset)
            {
            	ypen = (int)((timeCursor - item.time) / samplePeriod) + plotBounds.y;
				// stack overlapping messages one line apart
				if(ypen <= ypos - (lineHeight - 1) || b)
				{
					b = false;
					ypos = ypen;
				}
				else
					ypos -= lineHeight;
				if(ypos < 0)
				{
					break;
				}
				g.drawString(item.text, xpen, ypos + (lineHeight - 1));
				if(ypos >= axisOffset)
				{
					lastAnnotationRow = item.sequence;
					labelOffset = ypos - axisOffset;
				}
			}
			else
				break;
		}    
	}  
	/**
	 * Counterpart for HistoryReader2 sources, stacking downward: an item that would land within
	 * one lineHeight below the previous text goes one line beneath it instead. Example: previous
	 * at 20, lineHeight 11 and ypen 25 give 31. Drawing stops at the bottom edge.
	 */
	private void drawMarkersB(Graphics g)
	{
		if(annotations == null)
			return;
		boolean b = true;
		int ypos = 0;
		int ypen;
		int ytot = getSize().height;
		int xpen = plotBounds.x + 2;	
		g.setFont(LookAndFeelConfig.smallFont);
		g.setColor(textColor);
		Enumeration e = annotations.enumerate((short)1);
		while(e.hasMoreElements())
		{
            MessageDataItem item = (MessageDataItem)e.nextElement();
            ypen = plotBounds.y + (int)((timeCursor - item.time) / samplePeriod);
			if(b || ypen > ypos + lineHeight)
			{
				b = false;
				ypos = ypen;
			}
			else
				ypos += lineHeight;
			if(ypos >= ytot)
				break;
			g.drawString(item.text, xpen, ypos + (lineHeight - 1));			
		}    
	}
	/**
	 * Draws a line across the plot for each coloured event in the visible span, at its row, or at
	 * its column from the right in mode 4. Each lookup starts one time unit before the last entry
	 * found, and the walk ends at the first entry older than tmLow; e.g. height 200 and period 125
	 * give tmLow = timeCursor - 25000.
	 */
	private void drawEvents(Graphics g)
	{
		if(eventSource == null)
			return;
		long tStart, span, tmLow;
		tStart = timeCursor;
		span = displayMode == 4 ? getSize().width : getSize().height;
		tmLow = timeCursor - span * samplePeriod;
		eventSource.setSearchOrder((short)2);
		Color c;
		int p;
		TimeCache.Entry item;
		while((item = eventSource.findEntryByTime(tStart)) != null)
		{
			if(item.time < tmLow)
				break;
			if((c = colorFor(item.segment)) != null) 
			{
				g.setColor(c);
				p = (int)((timeCursor - item.time) / samplePeriod);
				if(displayMode == 4)
				{ 
					int ytot = getSize().height - 1 - padding.bottom;
					p = plotBounds.width - 1 - p;
					g.drawLine(p, padding.top, p, ytot);
				}
				else
				{
					int xright = getSize().width - 1 - padding.right;
					g.drawLine(padding.left, p, xright, p);
				}
			}
			tStart = item.time - 1;
		}
	}
	/**
	 * Only the filled slots are nulled; the count restarts at zero.
	 */
	public void clearTraces()
	{
		for(int i = 0;i < traceCount;i++) traces[i] = null; 
		traceCount = 0;
	}
	
	/**
	 * Maps an event segment to a theme shade: 1 to shade 2, 2 to shade 0, 3 to shade 1. Segment 3
	 * on a primary canvas and every other value give null, and callers then draw nothing.
	 */
	public Color colorFor(int alarmMode) 
	{ 
		int id;
		switch(alarmMode) 
		{
			case 1 :
				id = 2;
				break;
			case 2 :
				id = 0;
				break;
			case 3 :
				if(isPrimary)
					return(null); 
				id = 1;
				break;
			default :
				return(null);
		}
		return(ThemeColour.shadeColour(id));
	}
	// draws the event bands for the newly scrolled-in strip
	private void drawAlarmBands(Graphics g)
	{
		if(eventSource == null)
			return;
		long tStart, tEnd, t; 
		int p;
		t = (long)scrollStep * samplePeriod;
		// In modes 1 and 4 the new strip holds the newest t = scrollStep * samplePeriod of time;
		// e.g. scrollStep 4 and period 125 give 500. Entries are walked from timeCursor - t, each
		// lookup starting just after the last one found, until one is newer than timeCursor.
		if(displayMode == 1 || displayMode == 4)
		{ 
			tStart = timeCursor - t;  
			eventSource.setSearchOrder((short)1);
			TimeCache.Entry item;
			Color c;
			while((item = eventSource.findEntryByTime(tStart)) != null)
			{
				if(item.time > timeCursor) 
					break;
				if((c = colorFor(item.segment)) != null) 
				{
					g.setColor(c);
					p = (int)((timeCursor - item.time) / samplePeriod);
					int xright = getSize().width - 1 - padding.right;
					if(displayMode == 4)
						g.drawLine(plotBounds.width - 1 - p, padding.top, plotBounds.width - 1 - p, getSize().height - 1 - padding.bottom);
					else
						g.drawLine(padding.left, p, xright, p);
				}
				tStart = item.time + 1;
			}
		}
		else
		{
			// Otherwise the new strip is the oldest part, from tEnd to tEnd + t, and each lookup
			// starts just before the last entry found until one is older than tEnd.
			tEnd = timeCursor - (long)getSize().height * samplePeriod;
			tStart = tEnd + t;
			eventSource.setSearchOrder((short)2);
			TimeCache.Entry item;
			Color c;
			while((item = eventSource.findEntryByTime(tStart)) != null)
			{
				if(item.time >= tEnd) 
				{
					if((c = colorFor(item.segment)) != null)
					{
						g.setColor(c);
						p = (int)(getSize().height - (item.time - tEnd) / samplePeriod);
						int xright = getSize().width - 1 - padding.right;
						g.drawLine(padding.left, p, xright, p);
					}
					tStart = item.time - 1 ;
				}
				else break;
			}
		}
	}
	
	// draws the time labels that scrolled into view
	private void drawLabels(Graphics g)
    {
		if(gridSpacing <= 0)
			return;
		int x = getSize().width - 1 - padding.right;
		if(labelStep > 0) 
		{
			// In the vertical modes, a label that drawTimeLabels skipped for lack of room is drawn
			// by a full drawTimeLabels call once phase has grown past the font ascent.
			if(displayMode != 4 && (leftLabelPhase > 0 && phase >= metrics.getAscent()))
				drawTimeLabels(g);
			// leftLabelPhase 0 means a label belongs on the top grid line at phase. After that,
			// one label is drawn per labelStep lines crossed, counting back from the oldest.
			// Example: labelStep 2 and leftLabelPhase 5 draw at 3 * spacing + phase and spacing +
			// phase, leaving 1.
			if(displayMode == 1)
			{
				if(leftLabelPhase == 0)
				{
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(labelColor);
					long t = timeCursor - (long)phase * samplePeriod;
					labelDate.setTime(timeConverter.transform(t));
					String datestr = LocaleHandler.formatDate(labelDate);
					int strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, axisOffset + phase);
					datestr = LocaleHandler.formatTime(labelDate);
					strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, axisOffset + phase + metrics.getAscent());
				}
				while((leftLabelPhase / labelStep) > 0)
				{
					int y = ((leftLabelPhase - labelStep) * gridSpacing) + phase;
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(labelColor);
					long t = timeCursor - (long)(y) * samplePeriod;
					labelDate.setTime(timeConverter.transform(t));
					String datestr = LocaleHandler.formatDate(labelDate);
					int strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, axisOffset + y);
					datestr = LocaleHandler.formatTime(labelDate);
					strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, axisOffset + y + metrics.getAscent());
					leftLabelPhase -= labelStep;
				}
			}
			else if(displayMode == 2)
         	{
				// Mirrors mode 1 at the bottom edge, measuring up from it by trailingPixels and
				// counting with bottomLabelPhase.
				if(bottomLabelPhase == 0)
				{
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(labelColor);
					long t = timeCursor - (long)(getSize().height - 1 - axisOffset - trailingPixels) * samplePeriod;
					labelDate.setTime(timeConverter.transform(t));
					String datestr = LocaleHandler.formatDate(labelDate);
					int strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, getSize().height - 1 - trailingPixels);
					datestr = LocaleHandler.formatTime(labelDate);
					strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, getSize().height - 1 - trailingPixels + metrics.getAscent());
				}
				while((bottomLabelPhase / labelStep) > 0)
				{			
					int y = ((bottomLabelPhase - labelStep) * gridSpacing) + trailingPixels;
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(labelColor);
					long t = timeCursor - (long)(getSize().height - 1 - axisOffset - y) * samplePeriod;
					labelDate.setTime(timeConverter.transform(t));
					String datestr = LocaleHandler.formatDate(labelDate);
					int strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, getSize().height - 1 - y);
					datestr = LocaleHandler.formatTime(labelDate);
					strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, x - strOffset, getSize().height - 1 - y + metrics.getAscent());
					bottomLabelPhase -= labelStep;
				}
         	}
			else if(displayMode == 4) 
			{
				// Labels sit along the bottom edge at x positions counted from the right.
				int ypos = getSize().height - 1 - padding.bottom;
				if(leftLabelPhase == 0)
				{
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(labelColor);
					long t = timeCursor - (long)phase * samplePeriod;
					labelDate.setTime(timeConverter.transform(t));
					String datestr = LocaleHandler.formatDate(labelDate);
					int strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, getSize().width - 1 - phase, ypos - metrics.getAscent() - 4);
					datestr = LocaleHandler.formatTime(labelDate);
					strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, getSize().width - 1 - phase , ypos - 4);
				} 
				while((leftLabelPhase / labelStep) > 0)
				{
					int xpos = ((leftLabelPhase - labelStep) * gridSpacing) + phase;
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(labelColor);
					long t2 = timeCursor - (long)(xpos) * samplePeriod;
					labelDate.setTime(timeConverter.transform(t2));
					String datestr = LocaleHandler.formatDate(labelDate);
					int strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, getSize().width - 1 - xpos, ypos - metrics.getAscent());
					datestr = LocaleHandler.formatTime(labelDate);
					strOffset = metrics.stringWidth(datestr);
					g.drawString(datestr, getSize().width - 1 - xpos, ypos );
					leftLabelPhase -= labelStep;
				}
			}
		}
    }
    // shifts the plot by scrollStep pixels and fills in the uncovered strip
    public void scrollContents(Graphics g) 
    {
		int x = getSize().width - 1 - padding.right;
        int y = getSize().height - 1 - padding.bottom;
        // cursorColor is the plot background here, as in drawGrid. The uncovered strip is filled
        // with it before its scale lines are drawn, and the side gutters get the component
        // background.
        g.setColor(cursorColor);
		if(displayMode == 1)
        {
			// Moves everything below axisOffset down by scrollStep and drops the bottom rows; the
			// new strip is the top scrollStep rows after axisOffset.
			g.copyArea(0, axisOffset, getSize().width, plotBounds.height - scrollStep, 0, scrollStep);
        	g.fillRect(padding.left, 0, getSize().width - (padding.left + padding.right), axisOffset + scrollStep);
   			// clear out the left gutter and the right gutter 
			g.setColor(getBackground());
			g.fillRect(0, 0, padding.left, axisOffset + scrollStep);
			g.fillRect(getSize().width - padding.right, 0, getSize().width, axisOffset + scrollStep);
			drawTraceY(g, gridStyle, scale, cursorColor, gridColor, alarmColor, 
				padding.left, 0 , getSize().width - 1 - padding.right, axisOffset + scrollStep - 1);
			if(gridStyle != 0) // if grid visible
			{
				// Each grid line that scrolls in at the top adds to leftLabelPhase. Example: phase
				// 15, scrollStep 8 and spacing 20 give 23, which draws a line at 3 and leaves
				// phase at 3.
				phase += scrollStep;
				if(gridSpacing > 0)
				{
					g.setColor(gridColor);
					while(phase >= gridSpacing)
					{
						phase -= gridSpacing;
						g.drawLine(padding.left, axisOffset + phase, x, axisOffset + phase);
						leftLabelPhase++;
					}
					// trailing 
					int phase2 = scrollStep / gridSpacing;
					int dy = trailingPixels - (scrollStep % gridSpacing);
					if(dy < 0) 
					{
						dy += gridSpacing;
						phase2++;
					}
					if(labelStep > 0)
						bottomLabelPhase = (short)((phase2 + bottomLabelPhase) % labelStep);
					else
						bottomLabelPhase = (short)(phase2 + bottomLabelPhase);
					trailingPixels = (short)dy;
				}
			}
        } 
        else if(displayMode == 2)
        { 
			// Moves the plot up by scrollStep and fills the bottom strip. Here trailingPixels
			// gains the scroll and phase at the top loses it, the reverse of mode 1.
			g.copyArea(0, axisOffset + scrollStep, getSize().width, plotBounds.height - scrollStep, 0, scrollStep - 2 * scrollStep);
			g.fillRect(padding.left, plotBounds.y + plotBounds.height - scrollStep, getSize().width - (padding.left + padding.right), scrollStep);
			g.setColor(getBackground());
			g.fillRect(0, plotBounds.height - scrollStep, padding.left,  scrollStep);
			g.fillRect(getSize().width - padding.right, plotBounds.height - scrollStep, getSize().width, scrollStep);
   		    drawTraceY(g, gridStyle, scale, cursorColor, gridColor, alarmColor, padding.left, plotBounds.y + plotBounds.height - 1 - (scrollStep - 1), getSize().width - 1 - padding.right, plotBounds.y + plotBounds.height - 1);		
	        if(gridStyle != 0 && gridSpacing > 0)
	        {
				trailingPixels += scrollStep;
				g.setColor(gridColor);
				while(trailingPixels >= gridSpacing)
				{
					trailingPixels -= gridSpacing;
					g.drawLine(padding.left, plotBounds.y + plotBounds.height - 1 - trailingPixels, x, plotBounds.y + plotBounds.height - 1 - trailingPixels);
					bottomLabelPhase++;
				}
				int phase2 = scrollStep / gridSpacing;
				int dy = phase - (scrollStep % gridSpacing);
				if(dy < 0) 
				{
					dy += gridSpacing;
					phase2++;
				}
				if(labelStep > 0)
					leftLabelPhase = (short)((phase2 + leftLabelPhase) % labelStep);
				else
					leftLabelPhase = (short)(phase2 + leftLabelPhase);
				phase = (short)dy;
	        }
        }
        else if(displayMode == 4) // chart is traversed in x axis from left to right 
		{
			// Moves the plot left by scrollStep, leaving the axisOffset columns on the right, and
			// fills the right strip. Only phase and leftLabelPhase are tracked, since the labels
			// sit along the bottom.
			g.copyArea(scrollStep, 0, getSize().width - scrollStep - axisOffset, getSize().height, -scrollStep, 0);
			g.fillRect(plotBounds.width - scrollStep, padding.top, scrollStep + axisOffset, plotBounds.height);
			g.setColor(getBackground());
			g.fillRect(getSize().width  - axisOffset - scrollStep, 0, axisOffset + scrollStep, padding.top);
			g.fillRect(getSize().width  - axisOffset - scrollStep, getSize().height - padding.bottom, axisOffset + scrollStep, padding.bottom);
			g.setColor(gridColor);
			drawTraceX(g, gridStyle, scale, cursorColor, gridColor, alarmColor, plotBounds.width - 1 - (scrollStep - 1), padding.top, plotBounds.width - 1 + axisOffset, getSize().height - 1 - padding.top);		
			if(gridStyle != 0 && gridSpacing > 0)
			{
				phase += scrollStep;
				while(phase >= gridSpacing)
				{
					phase -= gridSpacing;
					g.drawLine(getSize().width - 1 - axisOffset - phase, padding.top, getSize().width - 1 - axisOffset - phase, y);
					leftLabelPhase++;
				}
			}
		}
	}
    /**
     * labelOffset grows by scrollStep, the free space beyond the last annotation drawn. Once at
     * least one lineHeight is free, the item with sequence lastAnnotationRow is drawn at its time
     * row, but no closer than one line to the previous text; labelOffset then becomes that row.
     * Example: labelOffset 30, lineHeight 11 and a time row of 25 give a row of 19.
     */
    private void drawAnnotations(Graphics g)
	{
		if(annotations == null)
			return;
		labelOffset += scrollStep;
		MessageDataItem item;
		if(labelOffset >= lineHeight && (item = annotations.findBySequence(lastAnnotationRow)) != null) 
		{
			int ytot = getSize().height;
			if(displayMode == 1)
			{
				if(item.time <= timeCursor)
				{
					int ypen = (int)(timeCursor - item.time) / samplePeriod;
					if(ypen > labelOffset - lineHeight)
						ypen = labelOffset - lineHeight;
					lastAnnotationRow = item.sequence;
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(textColor);
					g.drawString(item.text, plotBounds.x + 2, plotBounds.y + ypen + (lineHeight - 1));
					labelOffset = ypen;
				}
			}
			else
			{ 
				long floor = timeCursor - (long)(ytot - axisOffset - lineHeight) * samplePeriod;
				if(item.time >= floor)
				{
					int ypen = (int)(item.time - floor) / samplePeriod;
					if(ypen > labelOffset - lineHeight)
						ypen = labelOffset - lineHeight;
					lastAnnotationRow = item.sequence;
					g.setFont(LookAndFeelConfig.smallFont);
					g.setColor(textColor);
					g.drawString(item.text, plotBounds.x + 2, ytot - 1 - ypen);
					labelOffset = ypen;
				}
			}
		}
	}
	/**
	 * Passes the display mode and the step to each trace's own scroll.
	 */
	public void drawTraces(Graphics g)
	{
		for(int i = 0;i < traceCount;i++)
			traces[i].scroll(g, displayMode, scrollStep);
	}	
    /**
     * Mode 4 spans the width less axisOffset at the right, between top and bottom padding; the
     * other modes span the padded width from axisOffset down to the bottom edge.
     */
    private void updateBounds()
    {
    	if(displayMode == 4)
    		plotBounds.setBounds(0, padding.top, getSize().width - axisOffset, getSize().height - (padding.top + padding.bottom));
    	else
    		plotBounds.setBounds(padding.left, axisOffset, getSize().width - (padding.left + padding.right), getSize().height - axisOffset);
	}
	/**
	 * Example: height 240 and 6 divisions give spacing 40; without a positive divisions count the
	 * current spacing stays.
	 */
	private void updateGridSpacing()
    {
		if(divisions > 0)
		{
			if(displayMode == 4)
				gridSpacing = (short)(getSize().width / divisions);
			else
				gridSpacing = (short)(getSize().height / divisions);
		}
    }
    public Insets getPadding()
    {
        return padding;
    }
    /**
     * Installs drag and press handlers that move the XOR cursor to the pointer's x in modes 3 and
     * 4, or to its y otherwise, then report the sample there through applySelection. Positions
     * before axisOffset are ignored. It also makes the canvas selectable and clears axisOffset.
     * applySelection needs controller, which is stored only at the end of this method.
     */
    public void setController(PointerPanel controller) 
    {
        addMouseMotionListener(new MouseMotionListener()
        {
            public void mouseDragged(MouseEvent event)
            {
                if(displayMode == 3 || displayMode == 4)
                {
                	int xpos = event.getX();
                	if(xpos >= axisOffset)
                	{
                		dragCursor(TrendCanvas.this, xpos);
                		applySelection();
                	}
                }
                else
                {
                	int ypos = event.getY();
                    if(ypos >= axisOffset)
                    {
                    	dragCursor(TrendCanvas.this, ypos);
                		applySelection();
                    }
                }
            }
            public void mouseMoved(MouseEvent event)
            {
            }
        });
        addMouseListener(new MouseAdapter()
        {
        	public void mousePressed(MouseEvent event)
        	{
            if(displayMode == 3 || displayMode == 4)
            {
            	int xpos = event.getX();
            	if(xpos >= axisOffset)
            	{
            		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            		dragCursor(TrendCanvas.this, xpos);
            		applySelection();
            	}
            }
            else
            {
                int ypos = event.getY();
                if(ypos >= axisOffset)
                {
            		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                    dragCursor(TrendCanvas.this, ypos);
                    applySelection();
                    }
            }
        }
        public void mouseEntered(MouseEvent event)
        {
			// Re-entering with button 1 held restores the move cursor for an ongoing drag.
			if((event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }
        public void mouseReleased(MouseEvent event)
        { 
        	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        public void mouseExited(MouseEvent event)
        {
        	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        });
        this.controller = controller;
        // a channel the display panel cycles to shows its sample at the cursor
        controller.addSelectionListener(event -> applySelection());
        selectable = true;
        axisOffset = 0;
    }
    /**
     * hitRects, hitTargets and hitCount must be filled before presses arrive, since the handler
     * reads them on every press.
     */
    public void attachPressHandler()
    {
        addMouseListener(new PressRepeatHandler(this));
    }
    public synchronized void refresh()
    {
    	refreshRequested = true;
    }
    // returns and clears the refresh request
    public synchronized boolean isRefreshing()
    {
    	boolean flag = refreshRequested;
    	refreshRequested = false;
        return(flag);
    }
    public void setEventSource(TimeCache cache)
    {
		eventSource = cache;
    }
    // XOR-draws the selection cursor, so a second call erases it
    public void drawCursor()  
    {
		// Modes 3 and 4 draw a vertical line at cursorPos, the others a horizontal line at
		// cursorPosY across the padded width. It uses its own Graphics, disposes of it, and draws
		// nothing if none is available.
		if(displayMode != 3 && displayMode != 4)
		{
			int xpos = getSize().width - padding.right;
			Graphics g = GraphicsUtil.graphicsFor(this);
			if(g != null)
			{
				g.setColor(cursorColor);
				g.setXORMode(backColor);
				g.drawLine(padding.left, cursorPosY, xpos, cursorPosY);
				g.dispose();
			}
    	}
    	else
    	{
    		int ypos = getSize().height - padding.top;
    		Graphics g = GraphicsUtil.graphicsFor(this);
    		if(g != null)
    		{
    			g.setColor(cursorColor);
    			g.setXORMode(backColor);
    			g.drawLine(cursorPos, padding.bottom, cursorPos, ypos);
    			g.dispose();
    		}
      }
    }
	/**
	 * Erase and redraw happen in one graphics context, so the cursor must already be showing; if
	 * no Graphics is available, the stored position is not updated.
	 */
	private void moveCursor(int pos)
    {
		if(displayMode != 3 && displayMode != 4)
		{
			int xpos = getSize().width - padding.right; 
			Graphics g = GraphicsUtil.graphicsFor(this);
			if(g != null)
			{
				g.setColor(cursorColor);
				g.setXORMode(backColor);
				// erase the old line, then draw at the new position
				g.drawLine(padding.left, cursorPosY, xpos, cursorPosY);
				cursorPosY = pos;
				g.drawLine(padding.left, cursorPosY, xpos, cursorPosY);
				g.dispose();
			}
		}
		else
		{
			int ypos = getSize().height - padding.top;
			Graphics g = GraphicsUtil.graphicsFor(this);
			if(g != null)
			{
				g.setColor(cursorColor);
				g.setXORMode(backColor);
				g.drawLine(cursorPos, padding.bottom, cursorPos, ypos);
                cursorPos = pos;
                g.drawLine(cursorPos, padding.bottom, cursorPos, ypos);
                g.dispose();
			}
		}
    }
	// passes the sample under the cursor to the controller
    public void applySelection()
    {
  		// The sample index is the pixel distance from the newest edge, clamped at 0. Example:
  		// width 300, cursorPos 250 and axisOffset 0 give index 50 and time timeCursor - 50 *
  		// samplePeriod. The controller's selected index picks the trace, so it must be below
  		// traceCount.
  		int choice = controller.getSelectedIndex();
		long floor;
		int i;
		if(displayMode == 3 || displayMode == 4)
			i = getSize().width - cursorPos - axisOffset;
		else
			i = cursorPosY - axisOffset;
		if(i < 0)
			i = 0;
    	DataCache.SeriesPoint item = traces[choice].sampleAt(i);
		floor = timeCursor - (long)i * samplePeriod;
		labelDate.setTime(timeConverter.transform(floor));
		controller.setTimestamp(labelDate);
		if(pendingMode == 1)
			controller.setChannelRange(item.value, item.code, item.altValue, item.altCode);
		else
			controller.setChannelValue(item.value, item.code);
		controller.setSecondColourActive(item.flag);
    	controller.setChannelEnabled(item.altFlag);
     } 
    /**
     * These static helpers let the inner handler reach the per-canvas delay timer spec and the
     * shared timer.
     */
    public static PTimerSpec getDelayTimer(TrendCanvas current)
    {
        return current.delayTimer;
    }
    public static PTimerSpec setDelayTimer(TrendCanvas current, PTimerSpec timerSpec)
    {
    	current.delayTimer = timerSpec;
        return current.delayTimer;
    }
    public static PTimer getTimer()
    {
        return timer;
    }
    public static void dragCursor(TrendCanvas trendChart, int cursorPosition) 
    {
        trendChart.moveCursor(cursorPosition);
    }
    // posted when a press is held without hitting a button
    private static class LongPressEvent extends AWTEvent
    {
    	LongPressEvent(Object source, int id)
    	{
    		super(source, id);
    	}
    }
	/**
	 * A press inside one of the hitRects highlights its button, and the release posts a
	 * RepeatActionEvent carrying that button's command id. A press elsewhere schedules a delay of
	 * 1000 on the shared timer, which posts a LongPressEvent unless a release or mouse exit
	 * deschedules it first.
	 */
	class PressRepeatHandler extends MouseAdapter implements PTimerWentOffListener
    {
    	public TrendCanvas chart;
    	public ImageTextButton pressedButton;
    	public Rectangle pressedRect;
    	public PressRepeatHandler(TrendCanvas trendChart)
    	{
			chart = trendChart;
			pressedButton = null;
    	}
    	public void mousePressed(MouseEvent event)
    	{ 
    		// Hit tests run only while no button is held, and the first rectangle containing the
    		// point wins.
    		if(pressedButton == null)
    		{
				Point point = event.getPoint();
				for(short i = 0; i < hitCount;i++)
				{
					pressedRect = hitRects[i];
					if(pressedRect.contains(point)) 
					{
						pressedButton = hitTargets[i];
						Graphics g = GraphicsUtil.graphicsFor(chart);
						if(g != null)
						{
							pressedButton.setHighlighted(true);
							g.setFont(font);
							pressedButton.drawButton(g, pressedRect.x, pressedRect.y, pressedRect.width, pressedRect.height, true);
							g.dispose();
						}
						break;
					}
				}
			}
			if(pressedButton == null) {
				// The timer spec is created once per canvas with this handler as its listener;
				// later presses only reschedule it.
				if(getDelayTimer(TrendCanvas.this) == null) 
				{
					setDelayTimer(TrendCanvas.this, new PTimerSpec());
					getDelayTimer(TrendCanvas.this).addPTimerWentOffListener(this);
				}
				getDelayTimer(TrendCanvas.this).setDelayTime(1000); 
				getTimer().schedule(getDelayTimer(TrendCanvas.this));
			}
    	} 
    	public void mouseReleased(MouseEvent event)
    	{
    		if(pressedButton != null)
    		{
				Graphics g = GraphicsUtil.graphicsFor(chart);
				if(g != null)
				{
					pressedButton.setHighlighted(false);
					g.setFont(font);
					pressedButton.drawButton(g, pressedRect.x, pressedRect.y, pressedRect.width, pressedRect.height, false);
					g.dispose();
				} 
				// The event goes through the system queue, so selectTrace runs later on the event
				// dispatch thread through processEvent.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new RepeatActionEvent(TrendCanvas.this, chart, pressedButton.getCommandId()));
				pressedButton = null;
			} 
			else 
			{
				getTimer().deschedule(getDelayTimer(TrendCanvas.this));
			}
    	}
    	public void mouseExited(MouseEvent event)
    	{
			getTimer().deschedule(getDelayTimer(TrendCanvas.this));
    	}
		public synchronized void timerWentOff(PTimerWentOffEvent e)
		{
			// With debugLogging on, the long press is posted only when maxTextLength is 0.
			if(!ClientFlags.debugLogging || ClientFlags.debugLogging && ClientFlags.maxTextLength == 0)
			{
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new LongPressEvent(chart, 2099));
			}
		}
    }
}
