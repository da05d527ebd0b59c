package unnamed;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
* Component that encapsulates a data display panel and/or bargraph that can
* cycle through multiple data series for multiple trend objects.
*/
public class TrendPanel extends BasePanel
                        implements ActionListener, PTimerWentOffListener {
    
    // timer shared by all instances
    public static PTimer timer;                  

    // the currently selected trend object
    public Axis currentChannel;
    
    // the display panel associated with this object
    public DisplayPanel display;    
    
    // the bargraph associated with this object
    public AbstractPointerBar bargraph;    
    
    // list of trend values
    public Axis[] channels;                      
    
    // number of trend values
    public int channelCount;       
    
    // number of values added so far
    public int addedCount;			          
    
    // index of the current trend value
    public int selectedIndex;
    
    // positions of the channels, used to select the nearest one
    public int[] channelValues; 
    
    // cycle time in seconds
    public int cycleTime;                          
    
    // display mode; mode 1 shows a second value
    public int displayMode;                        
    
    // time the current channel was selected
    public long lastCycleTime;                     
    
    // flag for bargraph use
    public boolean bargraphEnabled;                
    
    // flag for the display panel
    public boolean panelEnabled;                   
    
    // flag for the bar graph scale in the display panel
    public boolean zonesEnabled;                 
    
    // flag for the timestamp cell and the two-value display
    public boolean pressable;                      
    
    // passed to the bar graph scale
    public boolean stacked;                   
    
    // colour passed to the bar graph scale
    public Color barColour;                    
    
    // used for visual updates
    public UpdateListener2 updater;                    
    
    // configs
    public ClientContext configStore;     
    public CSfaceplatestyle faceplateStyle;
    public CSscalestyle scaleStyle;
    
    // a reusable timer specification
    public PTimerSpec cycleTimer;   
    
    // event notification list
    public transient ActionListener listeners;      
    
    static {
        // The timer is fetched once for the class, so every instance schedules its cycle specs on
        // the same PTimer.
        timer = PTimer.getTimer();
    }
       

    /**
     * Stops the cycling and detaches the bargraph.
     */
    public void stopCycle() {
        
        // Removing the listener before descheduling stops a pending expiry from calling back into
        // a stopped panel; nulling the spec lets setCycleTime start fresh.
        if (cycleTimer != null) {
            cycleTimer.removePTimerWentOffListener(this);
            timer.deschedule(cycleTimer);
            cycleTimer = null;
        }
        // The bargraph is only dereferenced when enabled, since this class never assigns it.
        if (bargraphEnabled) {
            bargraph.detachConfig();
        }
    }

    /**
     * @return the cycle time in seconds
     */
    public int getCycleTime() {
        return cycleTime;
    }

    /**
     * Sets the cycle time and schedules the timer; zero or less stops cycling.
     * 
     * @param time the cycle time in seconds
     */
    public void setCycleTime(int time) {
        
        // The stored time is kept even when zero or negative, so getCycleTime reports what was
        // requested.
        cycleTime = time;
        if (cycleTime > 0) {
            if (cycleTimer != null) {
                // The old spec is descheduled before a new one is built so two one-shot expiries
                // never run for one panel.
                timer.deschedule(cycleTimer);
            }
            cycleTimer = new PTimerSpec();
            cycleTimer.setAbsolute(false);
            // Seconds to milliseconds, e.g. 10 gives 10000; the product is int, so very large
            // values overflow before reaching setTime.
            cycleTimer.setTime(cycleTime * 1000);
            // One-shot: timerWentOff reschedules itself, which lets it shorten the next wait when
            // the channel changed by hand.
            cycleTimer.setRepeat(false);
            cycleTimer.addPTimerWentOffListener(this);
            timer.schedule(cycleTimer);
        }
        else {
            // Zero or negative disables cycling and also detaches the bargraph.
            stopCycle();
        }
    }

    /**
     * Shows or hides this component and its display panel.
     * 
     * @param flag the visibility
     */
    public void setVisible(boolean flag) {
        
        // The display panel is a separate component added by the owner, so its visibility is set
        // here as well.
        super.setVisible(flag);
        
        if (display != null) {
            display.setVisible(flag);
        }
    }

    /**
     * @return true if the second value is shown
     */
    public boolean isDisplayActive() {
        // The two-value display needs both the pressable flag and mode 1; mode 1 alone shows a
        // single value.
        return pressable && displayMode == 1;
    }
        
    /**
     * @param mode the display mode
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Moves to the next channel and notifies the listeners.
     * 
     * @param event the action event
     */
    public void actionPerformed(ActionEvent event) {
        
        // A press on the display panel advances without the animated redraw; any other source
        // redraws.
        if (event.getSource() == display) {
            nextChannel(false);
        }
        else {
            nextChannel(true);
        }
        // Listeners are told after the selection has changed, so getSelectedIndex already returns
        // the new index.
        fireSelection(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "panelPressed"));
    }

    /**
     * Cycles to the next channel once the cycle time has passed and
     * reschedules the timer.
     * 
     * @param event the timer event
     */
    public synchronized void timerWentOff(PTimerWentOffEvent event) {
        
        // Manual selection resets lastCycleTime, so the elapsed time is measured from the last
        // change of channel, not the last expiry.
        long time = System.currentTimeMillis();
        // Computed in int before widening, as in setCycleTime.
        long timeout = cycleTime * 1000;
        
        // Not yet due: wait only the remainder. With a 10 s cycle and a change 4 s ago, the next
        // wait is 6000 ms.
        if (time - lastCycleTime < timeout) {
            timeout -= time - lastCycleTime;
        }
        else {
            // An idle or missing display panel keeps its channel; the timer still reschedules a
            // full cycle.
            if (display != null && !display.isIdle()) {
                actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "cycle"));
            }
        }
        // Reschedules unconditionally, so cycleTimer must be non-null here; stopCycle removes the
        // listener first to keep this from running after it.
        cycleTimer.setTime(timeout);
        timer.schedule(cycleTimer);
    }
    
    /**
     * Selects the channel whose position is nearest, within 50.
     * 
     * @param value the position
     */
    public void selectNearestChannel(int value) {
        
        int index = -1;
        // Only positions strictly closer than 50 qualify; a tie keeps the earlier channel because
        // the test is strict.
        int diff = 50;
        
        // Loops to channelCount, not addedCount, so unadded slots still compare against their
        // default position 0; selectChannel then ignores an index at or past addedCount.
        for (int i = 0; i < channelCount; i++) {
            if (Math.abs(value - channelValues[i]) < diff) {
                diff = Math.abs(value - channelValues[i]);
                index = i;
            }
        }
        // Nothing is selected when no position is within range.
        if (index != -1) {
            selectChannel(index, true);
        }
    }
    
    /**
     * Sets the value of the current channel.
     * 
     * @param value the value
     * @param flag  the state passed with the value
     */
    public void setChannelValue(double value, int flag) {
        
        if (currentChannel != null) {
            currentChannel.setCurrentValueAndAlarm(value, flag);
            if (display != null) {
                // initialise rewrites and repaints only the value texts, not the whole panel.
                display.initialise();
            }
        }
    }
    
    /**
     * @param flag the enabled state of the current channel
     */
    public void setChannelEnabled(boolean flag) {
        
        if (currentChannel != null) {
            currentChannel.setEnabledState(flag);
            if (display != null) {
                // Enabling changes the layout, so the panel is relaid before the repaint.
                display.setNeedsLayout(true);
                display.refreshPanel();
            }
        }
    }

    /**
     * @param flag whether the current channel uses its second colour
     */
    public void setSecondColourActive(boolean flag) {
        
        if (currentChannel != null) {
            currentChannel.setColourBActive(flag);
            if (display != null) {
                display.updateDescriptorColour();
            }
        }
    }

    /**
     * Sets the two values of the current channel.
     */
    public void setChannelRange(double value, int range,
                                double value2, int range2) {
        
        if (currentChannel != null) {
            // Both value and range pairs go in one call so the two values never show out of step.
            currentChannel.setRange(value, range, value2, range2);
            if (display != null) {
                display.initialise();
            }
        }
    }
    
    /**
     * @return the index of the current channel
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * @return the display panel
     */
    public LayoutPanel getDisplayPanel() {
        return display;
    }
    
    /**
     * @return the bargraph
     */
    public AbstractBar getBargraph() {
        return bargraph;
    }
    
    /**
     * Clears the channel list and makes room for the given number.
     * 
     * @param count the number of channels
     */
    public void allocateChannels(int count) {
        
        // Clears the selection so the first addChannel after this selects index 0.
        currentChannel = null;
        channels = null;
        channelCount = count;
        addedCount = 0;
        channels = new Axis[count];
        
        for (int i = 0; i < count; i++) {
            channels[i] = null;
        }
        // Positions start at 0 for every slot and are never filled here.
        channelValues = new int[count];
    }
    
    /**
     * Adds a channel; the first one added is selected.
     * 
     * @param panel the channel
     */
    public void addChannel(Axis panel) {
        
        // No bound check: adding more than the allocated count throws
        // ArrayIndexOutOfBoundsException, and allocateChannels must run first.
        channels[addedCount++] = panel;
        if (currentChannel == null) {
            selectChannel(0, true);
        }
    }

    /**
     * Selects a channel.
     * 
     * @param index     the channel index
     * @param animate   whether the display panel is redrawn
     */
    public void selectChannel(int index, boolean animate) {
        
        // Indexes past the added channels are ignored silently; a negative index is not checked
        // and throws.
        if (index >= addedCount) {
            return;
        }
        
        if (currentChannel != null) {
            // Only one channel is attached at a time; the old one is detached before the switch.
            currentChannel.setAttached(false);
        }
        currentChannel = channels[index];
        selectedIndex = index;
        currentChannel.setAttached(true);
        
        // redraw display and bargraph
        if (panelEnabled) {
            display.setNeedsLayout(true);
            if (animate) {
                display.requestRedraw();
            }
        }        
        if (bargraphEnabled) {
            bargraph.requestRedraw();
        }
        // Restarts the cycle clock for any selection, manual or timed, which timerWentOff relies
        // on.
        lastCycleTime = System.currentTimeMillis();
    }

    /**
     * Requests a redraw of the display panel.
     */
    public void refreshDisplay() {
        
        if (display != null) {
            display.requestRedraw();
        }
    }
    
    /**
     * Lays out and redraws the display panel.
     */
    public void redrawDisplay() {
        
        if (display != null) {
            display.setNeedsLayout(true);
            display.requestRedraw();
        }
    }

    /**
     * Requests an update of the display panel.
     */
    public void requestRedraw() {
        
        if (display != null) {
            // The update goes through the updater rather than painting directly, so it is
            // coalesced with other updates.
            updater.requestUpdate(display);
        }
    }
    
    /**
     * Selects the next channel, wrapping to the first.
     * 
     * @param cleared whether the display panel is redrawn
     */        
    public void nextChannel(boolean cleared) {
        
        // Wraps to 0 once past the last added channel, e.g. with 3 added, index 2 goes to 0.
        selectedIndex++;
        if (selectedIndex >= addedCount) {
            selectedIndex = 0;
        }
        selectChannel(selectedIndex, cleared);
    }
    
    
    /**
     * @param length the width used for the bar graph scale
     */            
    public void setPlotWidth(int length) {
        // Dereferences the display without a check, so this requires the panel to be enabled.
        display.plotWidth = length;
    }
    
    /**
     * @param date the time shown in the display panel
     */            
    public void setTimestamp(Date date) {
        // Also requires the display panel and its alarm cell, which exists only when pressable.
        display.setAlarmText(LocaleHandler.formatDateTime(date));
    }
            
    /**
     * @param listener the listener to add
     */            
    public synchronized void addSelectionListener(ActionListener listener) {
        // The multicaster keeps a chain of listeners; synchronized so concurrent adds do not lose
        // one.
        listeners = AWTEventMulticaster.add(listeners, listener);
    }
    
    /**
     * @param event the event passed to the listeners
     */            
    public void fireSelection(ActionEvent event) {
        if (listeners != null) {
            listeners.actionPerformed(event);
        }
    }
    
    /**
     * @param colour the span colour of the bargraph
     */            
    public void setSpanColour(Color colour) {
        if (bargraph != null) {
            bargraph.spanColour = colour;
        }
    }
            
    /**
     * @param colour the pointer colour of the bargraph
     */            
    public void setPointerColour(Color colour) {
        if (bargraph != null) {
            bargraph.pointerColour = colour;
        }
    }
            
    /**
     * @param colour the zone colour of the bargraph
     */            
    public void setZoneColour(Color colour) {
        if (bargraph != null) {        
            bargraph.zoneColour = colour;
        }
    }
    
    /**
     * @param low  the low limit
     * @param high the high limit
     */            
    public void setLimits(int low, int high) {
        if (bargraph != null) {        
            bargraph.setLimits(low, high);
        }
    }

    //************************************************************************
    // Inner class - DisplayPanel
    //************************************************************************
    class DisplayPanel extends LayoutPanel {

        // components
        public TextCell secondValueCell;
        public TextCell secondUnitsCell;
        public TextCell alarmCell;
        public BarGraphScale barGraph;
        /**
         * The constructor sets -1 so the scale spans the panel width until setPlotWidth is called.
         */
        public int plotWidth;    // width of the bar graph scale; 0 or less uses the panel width
        /**
         * Set by requestRedraw and refreshPanel so the next update does a full paint; paint clears
         * it.
         */
        public boolean redrawPending;	
        
        // create the panel
        public DisplayPanel(boolean allowColours, boolean cycleDisplay, 
                           boolean autoRepeat, boolean visible, int initialCycleTime) {
            
            super(allowColours, cycleDisplay, autoRepeat, visible);        

            // cycle display time
            setCycleTime(initialCycleTime);
        
            // colour
            setBackground(ThemeColour.control);
            Color background = ThemeColour.control;
        
            // descriptor
            descriptorCell = new TextCell();
            descriptorCell.setFont(LookAndFeelConfig.smallBoldFont);
            descriptorCell.setAlignment(0);
            descriptorCell.setTopLeftColors(ThemeColour.window, background);
            descriptorCell.setFitToText(true);
            
            // value
            valueCell = new TextCell();
            valueCell.setFont(LookAndFeelConfig.smallBoldFont);
            valueCell.setTopLeftColors(ThemeColour.controlText, ThemeColour.control);
            valueCell.setAlignment(2);
            
            // value units
            unitsCell = new TextCell();
            unitsCell.setWideDigits(true);
            unitsCell.setFont(LookAndFeelConfig.extraSmallFont);
            unitsCell.setTopLeftColors(ThemeColour.controlText, ThemeColour.control);
            unitsCell.setAlignment(12);
            unitsCell.setAnchorCell(valueCell);
            
            // second value
            secondValueCell = new TextCell();
            secondValueCell.setFont(LookAndFeelConfig.smallBoldFont);
            secondValueCell.setTopLeftColors(ThemeColour.controlText, ThemeColour.control);
            secondValueCell.setAlignment(2);
            
            // second value units
            secondUnitsCell = new TextCell();
            secondUnitsCell.setFont(LookAndFeelConfig.extraSmallFont);
            secondUnitsCell.setTopLeftColors(ThemeColour.controlText, ThemeColour.control);
            secondUnitsCell.setAlignment(12);
            secondUnitsCell.setAnchorCell(secondValueCell);
            
            // alarm panel
            if (isPressable(TrendPanel.this)) {
                alarmCell = new TextCell();
                alarmCell.setFont(LookAndFeelConfig.smallFont);
                alarmCell.setTopLeftColors(ThemeColour.controlText, ThemeColour.control);
                alarmCell.setAlignment(2);
            }            
            // One line of the bold font plus 2 and padding on both sides; the scale adds a line of
            // the small font below.
            super.minimumSize.height = 
                LookAndFeelConfig.metricsOf(LookAndFeelConfig.smallBoldFont).getHeight() + 2 + (getInsetWidth() * 2);
            
            // bargraph
            if (hasZones(TrendPanel.this)) {
                super.minimumSize.height += 
                    LookAndFeelConfig.metricsOf(LookAndFeelConfig.extraSmallFont).getHeight();
                barGraph = new BarGraphScale(null, null, 
                                             getScaleStyle(TrendPanel.this),
                                             stacked, barColour);
                barGraph.setTopLeftColors(ThemeColour.controlText, ThemeColour.control);
                plotWidth = -1;
            }
        }    
            
        // layout panel
        public void layout(Dimension size) {
            
            int y, x;
            int w, h;
            int ax, aw;
            int alarmWidth;
            Font f;
            
            // narrow panels showing two values use the extra small font
            if (size.width < 400 && isDisplayActive()) {
                f = LookAndFeelConfig.extraSmallFont;
            }
            else {
                f = LookAndFeelConfig.smallFont;
            }
            valueCell.setFont(f);
            if (isDisplayActive()) {
                secondValueCell.setFont(f);
            }
            
            if (isPressable(TrendPanel.this)) {
                alarmCell.setFont(f);
            }    
            y = getInsetWidth();
            // Leading is left out so cells sit tight to the text height.
            h = descriptorCell.getMetrics().getHeight() - descriptorCell.getMetrics().getLeading();
            
            // more than two alarm indicators get half width each
            alarmWidth = h;
            if (currentChannel != null && currentChannel.alarms != null &&
				currentChannel.alarms.length > 2) {
                alarmWidth /= 2;
            }
            if (isPressable(TrendPanel.this)) {
                // Room for 22 digit widths plus 2, enough for the formatted timestamp.
                w = (22 * alarmCell.getDigitWidth()) + 2;
                x = size.width - getInsetWidth() - w;
                alarmCell.setBounds(x, y, w, h);
            }
            else {
                x = size.width - getInsetWidth();
                                
                if (currentChannel != null && currentChannel.alarms != null) {
                    // Indicators are placed right to left from the panel edge, each one pixel
                    // apart.
                    for (int i = currentChannel.alarms.length - 1; i >= 0; i--) {
                        x = x - (1 + alarmWidth);
                        currentChannel.alarms[i].setCentered(false);
                        currentChannel.alarms[i].setBounds(x, y, alarmWidth, h);
                    }
                }
                else {
                    // With no alarms, space for two indicators is still reserved so the values
                    // keep their place.
                    x = x - (h + 1) * 2;
                }
            }
            if (isDisplayActive()) {
                w = secondUnitsCell.getDigitWidth() * ValueModel.unitWidth;
                secondUnitsCell.setBounds(x - w + 1, y, w, h);            
                x -= w;
            
                w = secondValueCell.getDigitWidth() * ValueModel.width;
                // Placed against the units cell's left edge, so the units cell must be positioned
                // first.
                secondValueCell.setBounds(secondUnitsCell.posX - w, y, w, h);
                secondUnitsCell.alignVertically();
                x -= w;
            }
            w = unitsCell.getDigitWidth() * ValueModel.unitWidth;
            unitsCell.setBounds(x - w + 1, y, w, h);            
            
            w = valueCell.getDigitWidth() * ValueModel.width;
            valueCell.setBounds(unitsCell.posX - w, y, w, h);
            unitsCell.alignVertically();
            // The descriptor starts at the padding on both axes and ends one pixel before the
            // value cell.
            descriptorCell.setBounds(y, y, valueCell.posX - y - 1, h);
                        
            if (hasZones(TrendPanel.this)) {
                y = descriptorCell.posY + descriptorCell.height;
                if (plotWidth <= 0) {
                    ax = 0;
                    aw = size.width - (2 * getInsetWidth()); 
                }
                else {
                    ax = 0;
                    aw = plotWidth;
                }
                if (currentChannel == null) {
                    x = ax;
                    w = aw - 1;
                }
                else if (currentChannel.visible) {
                    // Zone limits are percentages of the scale width; with aw 200, a low of 25
                    // gives x 50.
                    x = ax + (int) (((double) aw) * currentChannel.zoneLowB / 100);
                    // w holds the right edge, not a width; the right padding is aw - w.
                    w = ax + (int) (((double) aw) * currentChannel.zoneHighB / 100) - 1;
                }
                else {
                    // Assumes a hidden channel is a ValueModel; any other Axis throws
                    // ClassCastException.
                    x = ax + (int) (((double) aw) * ((ValueModel) currentChannel).zoneLow / 100);
                    w = ax + (int) (((double) aw) * ((ValueModel) currentChannel).zoneHigh / 100) - 1;
                }
                barGraph.setBounds(getInsetWidth(), y, aw, size.height - y - getInsetWidth());
                barGraph.setPadding(0, x, 0, aw - w);
            }            
        }
        
        // update the alarm text
        public void setAlarmText (String value) {
            alarmCell.setText(value);
            // Paints straight away when showing instead of waiting for the next update.
            if (isShowing()) {
                Graphics g = GraphicsUtil.graphicsFor(this);
                if (g != null) {
                    alarmCell.paint(g);
                    g.dispose();
                }
            }
        }
        
        // set the value texts for the current trend object
        public void initialise() {
            if (isDisplayActive()) {
                if (currentChannel != null) {
                    valueCell.setText(currentChannel.getMinText());
                    secondValueCell.setText(currentChannel.getMaxText());
                }
                else {
                    valueCell.setText("");
                    secondValueCell.setText("");
                }
                if (isShowing()) {
                    // The graphics context is disposed after use; a null one means the panel
                    // cannot paint now.
                    Graphics g = GraphicsUtil.graphicsFor(this);
                    if (g != null) {
                        valueCell.paint(g);
                        secondValueCell.paint(g);
                        g.dispose();
                    }
                }
            }
            else {
                if (currentChannel != null) {
                    valueCell.setText(currentChannel.getValueText());
                }
                else {
                    valueCell.setText("");
                }
                if (isShowing()) {
                    Graphics g = GraphicsUtil.graphicsFor(this);
                    if (g != null) {
                        valueCell.paint(g);
                        g.dispose();
                    }
                }
            }            
        }
        
        // update the descriptor colour
        public void updateDescriptorColour() {
            Graphics g = GraphicsUtil.graphicsFor(this);
            if (g != null) {
                // Dereferences currentChannel without a check, so a channel must be selected.
                descriptorCell.setTopLeftColors(ThemeColour.control, 
                                          currentChannel.colourBActive ? 
                                              currentChannel.colourB : currentChannel.colour);            
                descriptorCell.setText(currentChannel.descriptor);
                descriptorCell.paint(g);
                g.dispose();
            }
        }
        
        // repaint the panel when the bar graph scale is shown
        public void refreshPanel() {
            
            Graphics g = GraphicsUtil.graphicsFor(this);
            // Only panels with the scale are repainted here.
            if (g != null && hasZones(TrendPanel.this)) {
                redrawPending = true;
                update(g);
            }
        }
        
        // optimised update
        public void update(Graphics g) {
            
            if (!isVisible()) {
                return;
            }
            
            // A full paint runs first when pending; paint then calls update again, which paints
            // only the cells.
            if (redrawPending) {
                paint(g);
            }
        
            if (isDisplayActive()) {
                if (currentChannel != null) {
                    valueCell.setText(currentChannel.getMinText());
                    secondValueCell.setText(currentChannel.getMaxText());
                }
                else {
                    valueCell.setText("");
                    secondValueCell.setText("");
                }
                valueCell.paint(g);
                secondValueCell.paint(g);
            }
            else {
                if (currentChannel != null) {
                    valueCell.setText(currentChannel.getValueText());
                }
                else {
                    valueCell.setText("");
                }
                valueCell.paint(g);
            }
        
            if (isPressable(TrendPanel.this)) {
                alarmCell.paint(g);
            }            
        }

        // paint the panel
        public void paint(Graphics g) {
            
            if (!isVisible()) {
                return;
            }

            // Cleared before painting so the nested update call does not paint again.
            redrawPending = false;
            super.paint(g);
            if (currentChannel != null) {
                // A channel without a descriptor or units is not drawn; its state is logged
                // instead.
                if (currentChannel.descriptor != null && currentChannel.units != null) {
                    descriptorCell.setTopLeftColors(ThemeColour.control, 
                                              currentChannel.colourBActive ? 
                                                  currentChannel.colourB : currentChannel.colour);            
                    descriptorCell.setText(currentChannel.descriptor);
                    descriptorCell.paint(g);
                    unitsCell.setText(currentChannel.units);
                    unitsCell.paint(g);
                    if (isDisplayActive())  {
                        secondUnitsCell.setText(currentChannel.units);
                        secondUnitsCell.paint(g);
                    }
                    if (hasZones(TrendPanel.this))  {
                        barGraph.setData(currentChannel);
                        barGraph.computeLayout();
                        barGraph.paint(g);
                    }
                    currentChannel.paintAlarms(g);
                    // Draws the value texts on top of the background just painted.
                    update(g);
                }
                else {
                    ErrorLog.logError(new String("PDR 7864- variable dump. m_HFPCount=" + channelCount + ", m_HFPAdded=" + 
                                      addedCount + ", m_HFPSelected=" + selectedIndex + ", m_HFPList length=" + 
                                      channels.length + ", last Cycle time=" + getLastCycleTime(TrendPanel.this) + ", " + 
                                      "current time=" + System.currentTimeMillis() + ", current colour=" + 
                                      (currentChannel.colourBActive ? currentChannel.colourB : currentChannel.colour)), null);
                }
            }
        }
        
        /**
         * @return true while the panel is not on screen, so cycling through channels waits
         */
        public boolean isIdle() {
            return !isShowing();
        }

        public void requestRedraw() {
            if (isVisible()) {
                redrawPending = true;
                // Goes through the owner's display, which is this panel, then flushes so the
                // update is not held in the queue.
                updater.requestUpdate(getPanel(TrendPanel.this));
                Platform.graphicsUtil.flush();
            }
        }
    }

    /**
     * Create the panel.
     * 
     * @param store                  the configuration manager.
     * @param update                 the model update manager.
     * @param useBargraph            the bargraph is used
     * @param showPanel              create the display panel
     * @param showZones              show the bar graph scale in the display panel
     * @param isPressable            show the timestamp cell and allow the two-value display
     * @param faceplateStyle         the faceplate style
     * @param scaleStyle             the scale style
     * @param initialCycleTime       the cycle time of the display panel
     * @param aStacked               passed to the bar graph scale
     * @param barColour              passed to the bar graph scale
     * @param visible                the initial visibility
     */
    public TrendPanel(ClientContext store, UpdateListener2 update,
                      boolean useBargraph, boolean showPanel, boolean showZones,
                      boolean isPressable, CSfaceplatestyle faceplateStyle,
                      CSscalestyle scaleStyle, int initialCycleTime,
                      boolean aStacked, Color barColour, boolean visible) {
        
        configStore = store;
        updater = update;
        this.faceplateStyle = faceplateStyle;
        this.scaleStyle = scaleStyle;
        zonesEnabled = showZones;
        stacked = aStacked;
        this.barColour = barColour;
        cycleTimer = null;
        currentChannel = null;
        channels = null;
        channelCount = 0;
        addedCount = 0;
        selectedIndex = 0;
        
        setLayout(new BorderLayout());
        setForeground(ThemeColour.controlText);
        bargraphEnabled = useBargraph;
        panelEnabled = showPanel;
        this.pressable = isPressable;
        // Hidden before the display panel exists, so it is not touched here; the panel gets the
        // flag through its own constructor.
        if (!visible)
            this.setVisible(visible);
                    
        if (panelEnabled) {

            // add a trend display panel and register as update-able object
            display = new DisplayPanel(false, true, true, visible, initialCycleTime);
            display.addActionListener(this);
            // Registered with the updater so requestRedraw calls reach this panel.
            updater.registerUpdatable(display, false);
        }

        // Zero makes the first timer expiry count as overdue unless a channel was selected since.
        lastCycleTime = 0;
    }
    
    public static boolean isPressable(TrendPanel x) {
        return x.pressable;
    }

    public static boolean hasZones(TrendPanel x) {
        return x.zonesEnabled;
    }

    public static CSscalestyle getScaleStyle(TrendPanel x) {
        return x.scaleStyle;
    }

    public static long getLastCycleTime(TrendPanel x) {
        return x.lastCycleTime;
    }

    public static DisplayPanel getPanel(TrendPanel x) {
        return x.display;
    }

}
