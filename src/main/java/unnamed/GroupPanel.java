/*
 * Draws one group as a tile that follows its batch state and responds to the mouse. The
 * constructor fetches three config blocks, two from the given context and one from the session,
 * and lets each pass its values to this panel, which then registers with the updater. handleEvent
 * stores each incoming BatchInfo and builds the tile's second line, and setName sets the first. An
 * active batch gets two centred lines in a small bold font with a selection highlight; otherwise
 * only the name is drawn, in a medium bold font. unregister detaches the panel from all three
 * blocks.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class GroupPanel
        extends BasePanel
        implements ButtonMouseHandler, Refreshable, GroupView, RecorderSettings,
        ValueHandler {

    /**
     * Set and cleared by mouse handling; paint reads it to pick the fill colour for an active
     * batch.
     */
    public boolean selected;
    public GroupConfig groupConfig;
    /**
     * Last BatchInfo from handleEvent; it stays null until one arrives, which keeps hasActiveBatch
     * false.
     */
    public BatchInfo batchState;
    public GroupBatch groupBatch;
    public AreaConfig areaConfig;

    /**
     * Set through setScreenCount; while it is zero the tile uses the name-only layout.
     */
    public int groupIndex;

    public String groupName;
    public String batchText;
    /**
     * Key used to look up this group's blocks; clearSelection also parses it as an integer and
     * subtracts one, so key "3" selects group index 2.
     */
    public String configKey;
    public boolean dirty;
    public UpdateListener2 updater;

    public GroupPanel( final String configKey, final ClientContext configRegistry,
                       final UpdateListener2 updater,
                       final boolean listening ) {
        this.configKey = configKey;
        this.updater = updater;

        // 16 is the AWT mouse event mask; a panel built without listening is hidden instead, and
        // the setVisible override then turns those events off.
        if( listening ) {
            enableEvents( 16 );
        } else {
            setVisible( listening );
        }

        setFocusTraversableFlag( true );
        // Each block is looked up by prefix and key, then applyTo or onAttach is given this panel
        // as receiver; unregister removes the panel from these same three blocks.
        groupConfig = (GroupConfig) configRegistry.getBlock( "GroupConfig_", 1000, this.configKey );
        groupConfig.applyTo( this, this );
        groupBatch = (GroupBatch) MivirioUIClient.session.getBlock( "GroupBatch_", 1000, this.configKey );
        groupBatch.onAttach( this, this );
        areaConfig = (AreaConfig) configRegistry.getBlock( "AreaConfig", 1000, "" );
        areaConfig.applyTo( this, this );
        this.updater.numberOfUpdatableItems( 1 );
        this.updater.registerUpdatable( this, false );
    }

    @Override
    public synchronized void refresh()
    {
        dirty = true;
    }

    /**
     * Reads and clears the flag in one synchronized step: after two refresh calls, the next two
     * isRefreshing calls return true and then false.
     */
    @Override
    public synchronized boolean isRefreshing()
    {
        boolean ret = dirty;
        dirty = false;
        return ret;
    }

    public void setVisible(final boolean visible) {
        super.setVisible( visible );

        // Mouse events are received only while the panel is visible.
        if( visible ) {
            enableEvents( 16 );
        } else {
            disableEvents( 16 );
        }
    }

    private void clearSelection() {
        // Only a selected tile repaints and, if its batch is active, asks the main window to
        // select its group; clearHandlerIf is called with this panel in either case.
        if( selected ) {
            selected = false;
            paintNow();

            if( hasActiveBatch() ) {
                MivirioUIClient.mainWindow.selectGroup( Integer.parseInt( configKey ) - 1 );
            }
        }

        MivirioUIClient.mainWindow.frame.clearHandlerIf( this );

    }

    @Override
    public void handleRelease( final MouseEvent mouseEvent ) {
        clearSelection();
    }

    public void processEvent(final AWTEvent event) {
        if( event instanceof MouseEvent ) {
            MouseEvent mouseEvent = (MouseEvent) event;

            switch( event.getID() ) {
                case 500: // MOUSE_CLICKED = 500;
                    requestFocus();
                    break;

                // hoverSelect off: a press selects, focuses and repaints, then falls into the
                // entered case, which sets selected again and stops. hoverSelect on: a press on a
                // selected tile stops here, and otherwise the entered case selects, focuses, sets
                // this panel as the frame's handler and repaints.
                case 501: // MOUSE_PRESSED = 501;
                    if( !ClientFlags.hoverSelect ) {
                        selected = true;
                        requestFocus();
                        paintNow();
                    } else if( selected ) {
                        break;
                    }

                    // no break
                case 504: // MOUSE_ENTERED = 504;
                    selected = true;

                    if( ClientFlags.hoverSelect ) {
                        requestFocus();
                        MivirioUIClient.mainWindow.frame.setHandler( (ButtonMouseHandler) this );
                        paintNow();
                    }
                    break;

                case 505: // MOUSE_EXITED = 505;
                    selected = false;

                    if( ClientFlags.hoverSelect ) {
                        MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
                    }

                    paintNow();
                    break;

                case 506: // MOUSE_DRAGGED = 506;

                    // A drag flips selected only when the pointer crosses the tile edge, so
                    // selected tracks whether the pointer is inside; no repaint happens here.
                    if( contains( mouseEvent.getX(), mouseEvent.getY() ) != selected ) {
                        selected = !selected;
                    }
                    break;

                case 502: // MOUSE_RELEASED = 502;
                    clearSelection();
                    break;

                default:
                    break;
            }
        }

        // Every event, mouse or not, still goes to the base class, so registered listeners receive
        // it.
        super.processEvent( event );
    }

    public Dimension getPreferredSize() {
        FontMetrics fontmetrics = LookAndFeelConfig.metricsOf( LookAndFeelConfig.extraSmallFont );
        // Two lines of the extra-small font; the width of 0 leaves the width to the layout.
        return new Dimension( 0, fontmetrics.getHeight() * 2 );
    }

    private void paintNow() {
        // Paints straight to the screen outside the normal repaint cycle, so the highlight changes
        // at once; nothing is drawn if no graphics context is available.
        Graphics graphics = GraphicsUtil.getGraphics( this );

        if( graphics != null ) {
            paint( graphics );
            graphics.dispose();
        }
    }

    public void paint( final Graphics g ) {
        Dimension dimension = getSize();

        if( hasActiveBatch() ) {
            if( selected ) {
                g.setColor( ThemeColour.textHighlightText );
            } else {
                g.setColor( ThemeColour.featureColour( 12 ) );
            }

            g.fillRect( 0, 0, dimension.width, dimension.height );
            FontMetrics fontMetrics = LookAndFeelConfig.metricsOf( LookAndFeelConfig.extraSmallBoldFont );
            int fontAscent = fontMetrics.getAscent();
            g.setFont( LookAndFeelConfig.extraSmallBoldFont );
            g.setColor( ThemeColour.controlText );

            // Both lines are trimmed to the tile width and centred, so a 60-pixel string in a
            // 100-pixel tile starts at x = 20. The name's baseline is at the font ascent and the
            // batch text's is half the tile height lower.
            String grpText = ClientFlags.truncateWithEllipsis( groupName, dimension.width, fontMetrics );
            g.drawString( grpText, ( dimension.width - fontMetrics.stringWidth( grpText ) ) / 2, fontAscent );

            String batchTextTrunc = ClientFlags.truncateWithEllipsis( batchText, dimension.width, fontMetrics );
            g.drawString( batchTextTrunc, ( dimension.width - fontMetrics.stringWidth( batchTextTrunc ) ) / 2, fontAscent + dimension.height / 2 );
        } else {
            g.setColor( ThemeColour.featureColour( 12 ) );
            g.fillRect( 0, 0, dimension.width, dimension.height );
            FontMetrics fontmetrics1 = LookAndFeelConfig.metricsOf( LookAndFeelConfig.mediumBoldFont );

            g.setFont( LookAndFeelConfig.mediumBoldFont );
            g.setColor( ThemeColour.controlText );

            String grpText = ClientFlags.truncateWithEllipsis( groupName, dimension.width, fontmetrics1 );
            // Centres the text by its ascent: in a 40-pixel tile with ascent 12 the baseline is 40
            // - (40 - 12) / 2 = 26.
            g.drawString( grpText, ( dimension.width - fontmetrics1.stringWidth( grpText ) ) / 2, dimension.height - ( dimension.height - fontmetrics1.getAscent() ) / 2);
        }
    }

    public void unregister() {
        groupConfig.removeEntries(this);
        groupBatch.removeEntries(this);
        areaConfig.removeEntries(this);
    }

    @Override
    public void setScreenCount(int count ) {
        groupIndex = count;
    }

    @Override
    public void handleEvent(BatchInfo p_BatchInfo) {
        batchState = p_BatchInfo;
        // Enabled and running gives the first description and first data value joined by a space,
        // so "Batch" and "42" give "Batch 42". Enabled but stopped gives the localised not-running
        // text, and disabled gives an empty string.
        if( batchState.enabled ) {
            if( batchState.running ) {
                batchText = new StringBuffer()
                        .append( batchState.fieldDescs[ 0 ] )
                        .append( " " )
                        .append( batchState.fieldData[ 0 ] )
                        .toString();
            } else {
                batchText = ResourceCache.getString( "batchNotRunning" );
            }
        } else {
            batchText = "";
        }


        // Drawing is left to the updater rather than done here, just as in setName.
        updater.requestUpdate( this );
    }

    @Override
    public void handleText(String p_String) {

    }

    @Override
    public void setName(String p_String) {

        groupName = p_String;
        updater.requestUpdate( this );
    }

    private boolean hasActiveBatch() {
        // All four conditions must hold for the two-line layout; instance mode shows the name-only
        // tile even when the batch is enabled.
        return groupIndex != 0 && batchState != null && batchState.enabled && !batchState.instanceMode;
    }

    @Override
    public void setContents(String[] p_String) {

    }

    @Override
    public void setThermocoupleLife(String[] p_String) {

    }

    @Override
    public void setEnableRecording(boolean p_boolean) {

    }

    @Override
    public void setEnableDisplay(boolean p_boolean) {

    }

    @Override
    public void setHomePage(int p_int) {

    }

    @Override
    public void setEnableScreens(boolean[] p_booleans) {

    }

    @Override
    public void setUpdateRate(int p_int) {

    }

    @Override
    public void setUpdateRateB(int p_int) {

    }

    @Override
    public void setCircularFullAction(int p_int) {

    }

    @Override
    public void setCircularExtendedBackfill(boolean p_boolean) {

    }

    @Override
    public void setCircularStartAt(int p_int) {

    }

    @Override
    public void setGridScaleType(int p_int) {

    }

    @Override
    public void setGridDivsOrDecades(int p_int) {

    }

    @Override
    public void setGridType(int p_int) {

    }

    @Override
    public void setGridSpanLow(double p_double) {

    }

    @Override
    public void setGridSpanHigh(double p_double) {

    }

    @Override
    public void setGridZoneLow(double p_double) {

    }

    @Override
    public void setGridZoneHigh(double p_double) {

    }

    @Override
    public void setGridSpanLowB(double p_double) {

    }

    @Override
    public void setGridSpanHighB(double p_double) {

    }

    @Override
    public void setGridZoneLowB(double p_double) {

    }

    @Override
    public void setGridZoneHighB(double p_double) {

    }

    @Override
    public void setGridDivsMinor(int p_int) {

    }

    @Override
    public void setTrendingType(int p_int) {

    }

    @Override
    public void setPointLabels(String[] p_String) {
    }

    @Override
    public void setDisplayName(String p_String) {

    }

    @Override
    public void setSampleRate(int p_int) {

    }

    @Override
    public void setStartPage(int p_int) {

    }

    @Override
    public void setPointCounts(String[] p_String) {

    }

    @Override
    public void setUserScreensOption(int p_int) {

    }

    @Override
    public void setRecorderMode(int p_int) {

    }

    @Override
    public void setStoreEnabled(boolean p_boolean) {

    }

    @Override
    public void setTriggerMode(int p_int) {

    }

    @Override
    public void setTriggerLevel(int p_int) {

    }

    @Override
    public void setChannelCount(int p_int) {

    }

    @Override
    public void setSpeed(int p_int) {

    }

    @Override
    public void setAutoStart(boolean p_boolean) {

    }

    @Override
    public void setLocked(boolean p_boolean) {

    }

    @Override
    public void setTimerCounts(int p_int) {

    }

    @Override
    public void setAcyclicCounts(int p_int) {

    }

    @Override
    public void setSampleDepth(int p_int) {

    }

    @Override
    public void setPreTrigger(int p_int) {

    }

    @Override
    public void setHostName(String p_String) {

    }

    @Override
    public void setServerAddress(String p_String) {

    }

    @Override
    public void setUserName(String p_String) {

    }

    @Override
    public void setPassword(String p_String) {

    }

    @Override
    public void setTimeout(int p_int) {

    }

    @Override
    public void setRetries(int p_int) {

    }

    @Override
    public void setBaudIndex(int p_int) {

    }

    @Override
    public void setPort(int p_int) {

    }

    @Override
    public void setUserScreensLevel(int p_int) {

    }

    @Override
    public void setChannelEnabled(boolean p_boolean) {

    }

    @Override
    public void setAlarmEnabled(boolean p_boolean) {

    }

    @Override
    public void setRemoteViewerUserScreens(int p_int) {

    }

    @Override
    public void setGain(int p_int) {

    }

    @Override
    public void setOffset(int p_int) {

    }

    @Override
    public void setInverted(boolean p_boolean) {

    }

    @Override
    public void setVisible2(boolean p_boolean) {

    }

    @Override
    public void setDecimals(int p_int) {

    }
}
