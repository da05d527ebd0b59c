/*
 * Drives a multi-step adjustment of a 1-based, inclusive range of channels from a non-modal
 * dialog. The constructor reads the channel count from configuration, marks channels selected,
 * builds thirteen descriptor rows from getViewDescriptor, and wires the apply and discard buttons
 * to actionPerformed. Row edits arrive through setValue, which changes the range, opens a
 * per-channel checkbox list or starts an operation; refresh then rebuilds one Session per channel
 * in the range. An apply moves mode from selection to low point, the apply button steps to high
 * point and back to selection, and the discard button aborts. Each step sends a state to the
 * selected channels and polls them through waitForStatus, with a configuration lock held from
 * applyAdjust until completion or abort.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
*   Item list which manages the Adjust I/O features.
*
*/
public class ChannelAdjuster extends ItemBase implements ActionListener {

    /** Mode is Selection. */
    final static private int MODE_SELECTION = 1;
    /** Mode is Low Point. */
    final static private int MODE_LOW_POINT = 2;
    /** Mode is High Point. */
    final static private int MODE_HIGH_POINT = 3;

    /** Index of the first channel to be adjusted. */
    public int firstChannel;
    /** Index of the last channel to be adjusted. */
    public int lastChannel;
    /** Current adjust mode. */
    public int mode = MODE_SELECTION;
    /** Low adjust point. */
    public double lowPoint = 0;
    /** High adjust point. */
    public double highPoint = 5;

    /**
     * Selection flags indexed by channel number minus one and sized pointCount; operations use
     * only the entries inside firstChannel..lastChannel.
     */
    public boolean[] selected;
    public RecorderScrollBar scrollBar;
    /**
     * The thirteen fixed descriptor rows, indexed like getViewDescriptor.
     */
    public ViewTarget[] rows;
    /**
     * Rows for the currently selected channels, packed from index 0 in channel order, so their
     * indices need not match channel numbers.
     */
    public ViewTarget[] activeRows;
    public ExcludeDialog excludeDialog;
    public BaseDialog dialog;
    public Container panel;
    public BasePanel header;
    public BasePanel buttonPanel = new BasePanel();
    public Session[] channels;
    public AreaConfig areaModel;
    public RangeIndicatorPane graph;
    /**
     * Checkbox list over the current range, handed to the exclude dialog; it reads and writes
     * selected directly.
     */
    public EditableList parentWindow;
    public ImageTextButton applyButton;
    public ImageTextButton discardButton;
    /**
     * 6 unless the area configuration supplies another count; fixes the size of channels, selected
     * and activeRows.
     */
    public int pointCount = 6;
    /**
     * Set true only when the high point step completes; openDialog, apply and remove clear it, and
     * the exit row skips its confirmation while it is true.
     */
    public boolean dirty;

    /**
    *   Constructs a new ChannelAdjuster instance.
    */
    public ChannelAdjuster(AppContext context) {

        // The initial range covers channels 1 to 6, matching the default pointCount.
        firstChannel = 1;
        lastChannel = 6;

        // create dialog
        dialog = new BaseDialog(context, ResourceCache.getString("inputAdjustTitle"), false) {
            // Closing the dialog first kills every Session and removes its active rows.
            public void close() {
                releaseChannels();
                super.close();
            }
        };
        dialog.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));

        graph = new RangeIndicatorPane();
        panel = dialog.getContentPanel();
        panel.setLayout(new BorderLayout());
        panel.setFont(LookAndFeelConfig.mediumBoldFont);
        buttonPanel.setLayout(new FlowLayout());
        header = new BasePanel();
        header.setLayout(new VerticalGapLayout(0));
        panel.add(header, BorderLayout.NORTH);
        graph.add(header);
        scrollBar = new RecorderScrollBar(Adjustable.VERTICAL, graph);
        graph.setScrollBar(scrollBar);
        // One scroll unit is a line of the medium bold font plus 8 pixels.
        scrollBar.setUnitIncrement(LookAndFeelConfig.metricsOf(LookAndFeelConfig.mediumBoldFont).getHeight() + 8);
        panel.add(graph, BorderLayout.CENTER);
        panel.add(scrollBar, BorderLayout.EAST);
        panel.add(buttonPanel, BorderLayout.SOUTH);

        // Set Parent Window
        parentWindow = new ItemBase() {
            // Shows one checkbox per channel in the range. Example: first 3, last 5 gives three
            // items, and item 0 maps to selected[2].
            public int itemCount() { return lastChannel - firstChannel + 1; }
            public void setValue(int i, Object o) throws LocalizedException { selected[firstChannel - 1 + i] = ((Boolean)o).booleanValue(); }
            public void kill() {}
            public ViewDescriptor getViewDescriptor(int i) {
                Priority checkPriority = Priority.OFF;
                // With smoothTrends, channel numbers divisible by 6 get MEDIUM priority instead of
                // OFF, matching the channels left unselected at construction.
                if (ClientFlags.smoothTrends && (firstChannel + i) % 6 == 0)
                    checkPriority = Priority.MEDIUM;
                return ViewDescriptor.obtain(
                    ViewKind.CHECKBOX,
                    "",
                    ChannelAdjuster.getChannels(ChannelAdjuster.this)[firstChannel -1 + i].getLabel(),
                    ChannelAdjuster.getSelected(ChannelAdjuster.this)[firstChannel - 1 + i] ? Boolean.TRUE : Boolean.FALSE,
                    "",
                    checkPriority,
                    false,
                    1,
                    false,
                    false);
            }
        };

        // get the point count from the areaModel
        areaModel = (AreaConfig)MivirioUIClient.session.getConfig(
                "AreaConfig", 1000, "");
        // Any count this callback sets is used only if it arrives before the arrays below are
        // sized from pointCount.
        areaModel.applyTo(new ConfigAdapter2() {
            // The count is read from labels[1], so it is used only when at least two labels are
            // supplied.
            public void setPointCounts(String[] labels) {
                // A non-numeric label makes Integer.parseInt throw NumberFormatException.
                if (labels.length > 1)
                    pointCount = Integer.parseInt(labels[1]);
            }
        }, this);

        // create channels
        channels = new Session[pointCount];
        selected = new boolean[pointCount];
        for (int i = 0; i < pointCount; i++)
            if (ClientFlags.smoothTrends) { // leave every sixth point unselected
                // Example: with smoothTrends, indices 5 and 11 (channels 6 and 12) give remainder
                // 0 and stay false; every other index becomes true.
                if ( ((i + 1) % 6) > 0 )
                    selected[i] = true;
            } else
                selected[i] = true;

        // create rows
        rows = new ViewTarget[itemCount()];
        // Sized by pointCount because, at most, every channel can have an active row.
        activeRows = new ViewTarget[pointCount];
        int row = 1;
        for (int i = 0; i < itemCount(); i++) {
            rows[i] = new DescriptorRow(getViewDescriptor(i), this, i);
            // The fixed rows occupy header rows 1 to 13 in index order.
            rows[i].addView(header, row++, 1);
        }

        // create buttons
        applyButton = new ImageTextButton(ResourceCache.getString("buttonApply"));
        // Command id 1 makes actionPerformed advance the calibration; any other id, here 2,
        // aborts.
        applyButton.setCommandId(1);
        applyButton.addActionListener(this);
        buttonPanel.add(applyButton, 0);
        discardButton = new ImageTextButton(ResourceCache.getString("buttonDiscard"));
        discardButton.setCommandId(2);
        discardButton.addActionListener(this);
        // Each button is inserted at position 0, so discard ends up before apply.
        buttonPanel.add(discardButton, 0);
    }

    /**
    *   Returns a ViewDescriptor for the specified view index.
    *
    *   @param viewIndex the view index whose ViewDescriptor is to be
    *          returned
    *   @return a ViewDescriptor for the specified view index
    *   @throws IllegalArgumentException if viewIndex is not a defined index
    */
    public ViewDescriptor getViewDescriptor(int viewIndex) {
        // Rows 0 to 4 and 6 switch between OFF and HIGH priority by whether mode is selection,
        // rows 7 to 9 by low point mode, and rows 10 to 12 by high point mode. Row 4 is always
        // HIGH, and row 5 depends on the session version instead, OFF at 122 or above.
        ViewDescriptor descriptor = null;
        switch (viewIndex) {
            case 0: {
                // Choices run from 1 to pointCount with the current firstChannel preselected.
                ItemList firstChannelList = new FixedEnumList(1, pointCount, firstChannel);
                descriptor = ViewDescriptor.obtain(
                    ViewKind.CHOICE,
                    "",
                    ResourceCache.getString("AdjustFirstChannelDescriptor"),
                    firstChannelList,
                    "",
                    mode == MODE_SELECTION ? Priority.OFF : Priority.HIGH,
                    false,
                    firstChannelList.size(),
                    false,
                    false);
                break;
            }
            case 1: {
                ItemList lastChannelList = new FixedEnumList(1, pointCount, lastChannel);
                ViewDescriptor d = ViewDescriptor.obtain(
                    ViewKind.CHOICE,
                    "",
                    ResourceCache.getString("AdjustLastChannelDescriptor"),
                    lastChannelList,
                    "",
                    mode == MODE_SELECTION ? Priority.OFF : Priority.HIGH,
                    false,
                    lastChannelList.size(),
                    false,
                    false);
                descriptor = d;
                break;
            }
            case 2: {
                descriptor = ViewDescriptor.obtain(
                    ViewKind.BUTTON,
                    "",
                    ResourceCache.getString("AdjustSelectChannelsButton"),
                    Boolean.FALSE,
                    "",
                    mode == MODE_SELECTION ? Priority.OFF : Priority.HIGH,
                    false,
                    -1,
                    false,
                    false);
                break;
            }
            case 3: {
                descriptor = ViewDescriptor.obtain(
                    ViewKind.BUTTON,
                    "",
                    ResourceCache.getString("AdjustApplyButton"),
                    Boolean.FALSE,
                    "",
                    mode == MODE_SELECTION ? Priority.OFF : Priority.HIGH,
                    false,
                    -1,
                    false,
                    false);
                break;
            }
            case 4: {
                descriptor = ViewDescriptor.obtain(
                    ViewKind.BUTTON,
                    "",
                    ResourceCache.getString("AdjustRemoveButton"),
                    Boolean.FALSE,
                    "",
                    Priority.HIGH,
                    false,
                    -1,
                    false,
                    false);
                break;
            }
            case 5: {
                descriptor = ViewDescriptor.obtain(
                    ViewKind.BUTTON,
                    "",
                    ResourceCache.getString("AdjustFastSettleButton"),
                    Boolean.FALSE,
                    "",
                    MivirioUIClient.session.version >= 122 ? Priority.OFF : Priority.HIGH,
                    false,
                    -1,
                    false,
                    false);
                break;
            }
            case 6: {
                descriptor = ViewDescriptor.obtain(
                    ViewKind.BUTTON,
                    "",
                    ResourceCache.getString("AdjustExitButton"),
                    Boolean.FALSE,
                    "",
                    mode == MODE_SELECTION ? Priority.OFF : Priority.HIGH,
                    false,
                    -1,
                    false,
                    false);
                break;
            }
            case 7: {
                // Text rows pass their text length as the size argument; the settling texts at 9
                // and 12 add 30.
                String text = ResourceCache.getString("AdjustLowPointText");
                descriptor = ViewDescriptor.obtain(
                    ViewKind.TEXT,
                    "",
                    "",
                    text,
                    "",
                    mode == MODE_LOW_POINT ? Priority.OFF : Priority.HIGH,
                    false,
                    text.length(),
                    false,
                    false);
                break;
            }
            case 8: {
                // Numeric rows show the current lowPoint or highPoint, boxed afresh on each call,
                // with a size argument of 10.
                descriptor = ViewDescriptor.obtain(
                    ViewKind.NUMERIC,
                    "",
                    ResourceCache.getString("AdjustLowPointDescriptor"),
                    new Double(lowPoint),
                    "",
                    mode == MODE_LOW_POINT ? Priority.OFF : Priority.HIGH,
                    false,
                    10,
                    false,
                    false);
                break;
            }
            case 9: {
                String text = ResourceCache.getString("AdjustSettlingText_1");
                descriptor = ViewDescriptor.obtain(
                    ViewKind.TEXT,
                    "",
                    "",
                    text,
                    "",
                    mode == MODE_LOW_POINT ? Priority.OFF : Priority.HIGH,
                    false,
                    text.length() + 30,
                    false,
                    false);
                break;
            }
            case 10: {
                String text = ResourceCache.getString("AdjustHighPointText");
                descriptor = ViewDescriptor.obtain(
                    ViewKind.TEXT,
                    "",
                    "",
                    text,
                    "",
                    mode == MODE_HIGH_POINT ? Priority.OFF : Priority.HIGH,
                    false,
                    text.length(),
                    false,
                    false);
                break;
            }
            case 11: {
                descriptor = ViewDescriptor.obtain(
                    ViewKind.NUMERIC,
                    "",
                    ResourceCache.getString("AdjustHighPointDescriptor"),
                    new Double(highPoint),
                    "",
                    mode == MODE_HIGH_POINT ? Priority.OFF : Priority.HIGH,
                    false,
                    10,
                    false,
                    false);
                break;
            }
            case 12: {
                String text = ResourceCache.getString("AdjustSettlingText_2");
                descriptor = ViewDescriptor.obtain(
                    ViewKind.TEXT,
                    "",
                    "",
                    text,
                    "",
                    mode == MODE_HIGH_POINT ? Priority.OFF : Priority.HIGH,
                    false,
                    text.length() + 30,
                    false,
                    false);
                break;
            }
            default: {
                // Indices outside 0..12 throw; itemCount keeps the row loops within that range.
                throw new IllegalArgumentException("Invalid Index " + viewIndex + " passed to getViewDescriptor");
            }
        }
        return descriptor;
    }

    /**
    *   Kill this object.
    */
    public void kill() {}

    /** @return number of items */
    public int itemCount() { return 13; }

    /**
    *   Sets the value for the specified index.
    *
    *   @param viewIndex the view index to be edited
    *   @param viewValue the new view value for this index
    *   @throws LocalizedException if an error occur when setting the value
    *   @throws IllegalArgumentException if viewIndex is not a defined index
    */
    public void setValue(int viewIndex, Object viewValue) throws LocalizedException {
        // Only rows that carry input are handled; the text rows 7, 9, 10 and 12 fall to the
        // default and throw.
        switch (viewIndex) {
            case 0: {
                int newFirstChannel = ((ItemList)viewValue).getSelectedValue();
                if (newFirstChannel != firstChannel) {
                    firstChannel = newFirstChannel;
                    // Keeps first <= last. Example: range 2..4 and a new first of 5 moves last to
                    // 5. Picking the current value does nothing and skips refresh.
                    if (firstChannel > lastChannel)
                        lastChannel = firstChannel;
                    refresh();
                }
                break;
            }
            case 1: {
                int newLastChannel = ((ItemList)viewValue).getSelectedValue();
                if (newLastChannel != lastChannel) {
                    lastChannel = newLastChannel;
                    // Mirror of the first-channel rule. Example: range 3..6 and a new last of 2
                    // moves first to 2.
                    if (lastChannel < firstChannel)
                        firstChannel = lastChannel;
                    refresh();
                }
                break;
            }
            case 2: {
                // Created lazily; createChannels resets it to null, so the next open after any
                // refresh builds a fresh dialog over the current range.
                if (excludeDialog == null)
                    excludeDialog = new ExcludeDialog(
                            parentWindow, MivirioUIClient.mainWindow.suppressible,
                            ResourceCache.getString("AdjustExcludeChannelsDialog"));
                PooledNode node = PooledNode.obtain(excludeDialog);
                // If no pooled node is available the dialog is not shown, but refresh still
                // rebuilds channels from the current selection.
                if (node != null) {
                    node.setMode(6);
                    node.setDepth(LookAndFeelConfig.getInt("Batchdialogtimeout", 0));
                    node.dispatchAndWait();
                    PooledNode.release(node);
                }
                refresh();
                break;
            }
            case 3: {
                int count = 0;
                // Counts only selected channels inside the range; with none, the row does nothing
                // and no dialog appears. Only a dialog result of 4 starts the operation.
                for (int i = firstChannel; i <= lastChannel; i++)
                    if (selected[i - 1])
                        count++;
                if (count > 0) {
                    if (SecuritySettings
                            .showValueDialog("SignAdjustApply") == 4) {
                        dirty = false;
                        applyAdjust();
                    }
                }
                break;
            }
            case 4: {
                int count = 0;
                // Same gate as apply, but removal asks for its own confirmation inside
                // removeAdjust.
                for (int i = firstChannel; i <= lastChannel; i++)
                    if (selected[i - 1]) {
                        count++;
                    }
                if (count > 0) {
                    dirty = false;
                    removeAdjust(true, false);
                }
                break;
            }
            case 5: {
                // The command's outcome is not checked here.
                clearAdjust();
                break;
            }
            case 6: {
                boolean exit = true;
                // Confirmation is asked only while dirty is false, and a result of 1 closes. After
                // a completed high point step the dialog closes without asking.
                if (!dirty) {
                    int result = ErrorDialog.createError(dialog.getTitle(),
                            "AdjustConfirmExit", 3, 2)
                            .awaitResultCode();
                    exit = (result == 1);
                }
                if (exit)
                    dialog.closeOwner();
                break;
            }
            case 8: {
                // Only stored here; the value is sent when advanceCalibration reaches the low
                // point step.
                lowPoint = ((Double)viewValue).doubleValue();
                break;
            }
            case 11: {
                highPoint = ((Double)viewValue).doubleValue();
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid Index " + viewIndex + " passed to setValue");
            }
        }
    }

    /**
    *   Refreshes and returns the adjust dialog.
    */
    public BaseDialog openDialog() {
        // Rows and channels are rebuilt on every open, and dirty starts false so the exit row asks
        // for confirmation.
        refresh();
        dirty = false; // reset dirty bit
        return dialog;
    }

    /**
    *   Close all channels and release any active view rows.
    */
    public void releaseChannels() {
        // Scans every index up to pointCount, not just the range, so sessions and rows left from
        // an earlier, wider range are freed too.
        for (int i = 0; i < pointCount; i++) {
            if (channels[i] != null) {
                channels[i].kill();
                channels[i] = null;
            }
            if (activeRows[i] != null) {
                activeRows[i].removeFrom(header);
                activeRows[i] = null;
            }
        }
    }

    /**
    *   Create Channels and create active view rows.
    */
    public void createChannels() {
        // Expects releaseChannels to have run, since it overwrites entries. Every channel in the
        // range gets a Session, selected or not, but only selected ones get an active row.
        // Example: range 2..4 with channel 3 unselected makes sessions at indices 1 to 3 and
        // activeRows[0] and [1] for channels 2 and 4.
        int row = 1;
        int count = 0;
        excludeDialog = null;
        for (int i = firstChannel; i <= lastChannel; i++) {
            channels[i - 1] = new Session();
            channels[i - 1].selectPoint(i - 1, 0);
            if (selected[i - 1]) {
                activeRows[count] = new DescriptorRow(
                        channels[i - 1].getViewDescriptor(0),
                        channels[i - 1], 0);
                activeRows[count++].addView(header, row++, 1);
            }
        }
    }

    /**
    *   Update all of the views.
    */
    private void refresh() {
        // Buttons are only hidden here; applyAdjust shows them when it leaves selection mode.
        if (mode == MODE_SELECTION) {
            applyButton.setVisible(false);
            discardButton.setVisible(false);
        }
        try {
            // A LocalizedException from any row is swallowed and ends the remaining row refreshes,
            // but channels and the scroll bar are still rebuilt.
            for (int i = 0; i < itemCount(); i++)
                rows[i].refresh(false);
        } catch (LocalizedException ex) {
        }
        releaseChannels();
        createChannels();
        // Scrolls back to the top because the active rows were just replaced.
        scrollBar.setValue(scrollBar.getMinimum());
        scrollBar.invalidate();
        panel.validate();
        panel.repaint();
    }

    public void logValues(String msgKey, double newPointValue) {
        // Writes only under smoothTrends: one message per selected channel that has a Session,
        // formatted from msgKey with its label, current value and the new point value, then sends
        // and clears the batch.
        if (ClientFlags.smoothTrends) {
            AuditTrailLog auditLog = AuditTrailLog.open();
            if (auditLog != null) {
                Object[] args = new Object[3];
                String text;
                for (int i = firstChannel; i <= lastChannel; i++)
                    if (channels[i-1] != null && selected[i - 1]) {
                        args[0] = channels[i-1].getLabel();
                        args[1] = new Double(channels[i-1].getValue());
                        args[2] = new Double(newPointValue);
                        text = MessageFormatter.format(msgKey, args);
                        auditLog.addMessage(text, 16);
                    }
                auditLog.sendAll();
                auditLog.clear();
            }
        }
    }

    /**
    *   Set up the next mode for normal adjust operation.
    */
    private void advanceCalibration() {
        try {
            // Every row is reloaded before a point value is used. A LocalizedException or
            // LocalizedParseException raised anywhere in this block shows its message and skips
            // the refresh.
            for (int i = 0; i < itemCount(); i++)
                rows[i].reload();
            switch(mode) {
                // Low point success moves on to high point; failure reports, aborts, and returns
                // to selection whatever the abort's outcome.
                case MODE_LOW_POINT:
                    if (setPoint(lowPoint, 3)) {
                        logValues(
                            ResourceCache.getString("AdjustCalLowMessage"),
                            lowPoint);
                        mode = MODE_HIGH_POINT;
                    } else {
                        ErrorDialog.createError(dialog.getTitle(), "AdjustFailedAndAborted", 4, 4).awaitResultCode();
                        abortAdjust();
                        mode = MODE_SELECTION;
                    }
                    break;
                case MODE_HIGH_POINT:
                    // High point success sends state 5, logs completion, returns to selection,
                    // marks dirty, and releases the lock taken in applyAdjust.
                    if (setPoint(highPoint, 4)) {
                        logValues(
                            ResourceCache.getString("AdjustCalHighMessage"),
                            highPoint);
                        sendCommand(5);
                        AbstractAdjustMenu.logAuditMessage(ResourceCache.getString("AdjustOperationComplete"));
                        mode = MODE_SELECTION;
                        dirty = true;
                        AbstractAdjustMenu.unlockConfig();
                    } else {
                        ErrorDialog.createError(dialog.getTitle(), "AdjustFailedAndAborted", 4, 4).awaitResultCode();
                        abortAdjust();
                        mode = MODE_SELECTION;
                    }
                    break;
                // In selection mode nothing is sent; rows are still reloaded and the view
                // refreshed.
                default:
                    break;
            }
            refresh();
            return;
        } catch(LocalizedException ex) {
            ErrorDialog.createError("", ex.getLocalizedMessage(), 4, 4).awaitResultCode();
        }catch(LocalizedParseException spe) {
            ErrorDialog.createError("", spe.getLocalizedMessage(), 4, 4).awaitResultCode();
        }
    }

    /**
    *   Cancels the current adjust operation.
    *
    *   @return true if the operation is successful (or nothing is
    *           required); false otherwise
    */
    private boolean abortAdjust() {
        AbstractAdjustMenu.logAuditMessage(ResourceCache.getString("ENUM_AbortAdjust"));
        boolean aborted = false;
        // On failure, mode and buttons stay as they are; the callers in advanceCalibration set
        // selection mode themselves.
        if (sendCommand(6)) { //abort Selected channels
            mode = MODE_SELECTION;
            applyButton.setVisible(false);
            discardButton.setVisible(false);
            refresh();
            aborted = true;
        } else {
            AbstractAdjustMenu.logAuditMessage(ResourceCache.getString("AdjustAbortFailed"));
            ErrorDialog.createError(dialog.getTitle(), "AdjustAbortFailed", 4, 4).awaitResultCode();
        }
        // The configuration lock is released on either outcome.
        AbstractAdjustMenu.unlockConfig();
        return aborted;
    }

    /**
    *   Sets the Adjust Point to a new value. Note the set
    *   is blocking. i.e. this call waits for success or fail.
    *
    *   @param value the new value
    *   @param state the adjust state to request
    *   @return true if the operation is successful (or nothing is
    *           required); false otherwise
    */
    private boolean setPoint(double value, int state) {
        boolean success = true;
        // Sends the value only to selected channels in the range that have a Session, then blocks
        // in waitForStatus.
        for (int i = firstChannel; i <= lastChannel; i++)
            if (channels[i - 1] != null && selected[i - 1])
                channels[i - 1].applyValue(value, state);
        success = waitForStatus(state);
        return success;
    }

    /**
    *   Sends the adjust command for each selected channel.
    *
    *   @param state the adjust state to request
    *   @return true if the operation is successful (or nothing is
    *           required); false otherwise
    */
    private boolean sendCommand(int state) {
        boolean result = true;
        // With no selected channels nothing is sent and waitForStatus returns true at once, so an
        // empty selection counts as success.
        for (int i = firstChannel; i <= lastChannel; i++)
            if (channels[i - 1] != null && selected[i - 1])
                channels[i - 1].applyCommand(state);
        result = waitForStatus(state);
        return result;
    }

    /**
    *   Waits, for at most 20 attempts, until no selected channel
    *   reports the specified state any more.
    *
    *   @param state the requested state
    *   @return true if the operation is successful (or nothing is
    *           required); false otherwise
    */
    private boolean waitForStatus(int state) {
        int attempt = 0;
        boolean done = true;
        boolean success = true;
        // At most 20 passes, each unfinished one followed by a 500 ms sleep, so waiting ends after
        // about 10 seconds.
        while (attempt < 20) {
            done = true;
            // A pass stops at the first channel still reporting the requested state; channels
            // reporting 1 are reported as failures without stopping the pass. Example: range 1..3
            // where channel 2 still reports the state on pass one: sleep, then pass two finds none
            // and done becomes true.
            for (int i = firstChannel; i <= lastChannel; i++) {
                if (channels[i - 1] != null && selected[i - 1]) {
                    if (channels[i - 1].getState() != state) {
                        if (channels[i - 1].getState() == 1) { // failed
                            String text = ResourceCache.getString("AdjustFailureMessage");
                            Object[] args = new Object[1];
                            args[0] = channels[i-1].getLabel();
                            text = MessageFormatter.format(text, args);
                            AbstractAdjustMenu.logAuditMessage(MessageFormatter.format(ResourceCache.getString("AdjustFailureAuditMessage"), args));
                            ErrorDialog.createError("AdjustFailureTitle", text, 4,
                                    4).show();
                            success = false;
                        }
                    } else { //still waiting
                        done = false;
                        try {
                            Thread.sleep(500);
                        } catch(InterruptedException ex) {
                        }
                        break;
                    }
                }
            }
            if (done)
                break;
            attempt++;
        }
        // Both flags must hold, so any reported failure or a timeout yields false.
        return success & done;
    }

    public void logMessage(String msgKey) {
        // Unlike logValues this writes regardless of smoothTrends, one message per selected
        // channel with a Session, using only its label.
        AuditTrailLog auditLog = AuditTrailLog.open();
        if (auditLog != null) {
            Object[] args = new Object[1];
            for (int i = firstChannel; i <= lastChannel; i++)
                if (channels[i-1] != null && selected[i - 1]) {
                    args[0] = channels[i-1].getLabel();
                    auditLog.logMessage(MessageFormatter.format(msgKey, args));
                }
            auditLog.sendAll();
            auditLog.clear();
        }
    }

    /**
    *   Attempts to apply an adjust operation to the selected
    *   channels.
    */
    private void applyAdjust() {
        // If the lock cannot be taken nothing is sent or logged. On success the lock stays held
        // until advanceCalibration completes the high point step or abortAdjust releases it.
        if (!AbstractAdjustMenu.lockConfig(0))
            return;
        logMessage(ResourceCache.getString("AdjustApplyingMessage"));

        // Success enters low point mode and reveals apply and discard so the user can step on;
        // failure reports and aborts, which also unlocks.
        if (sendCommand(2)) {
            mode = MODE_LOW_POINT;
            applyButton.setVisible(true);
            discardButton.setVisible(true);
            refresh();
        } else {
            ErrorDialog.createError(dialog.getTitle(), "AdjustFailedAndAborted", 4, 4).awaitResultCode();
            abortAdjust();
        }
    }

    /**
    *   Attempts to remove an adjust operation from the selected
    *   channels.
    */
    private void removeAdjust(boolean verify, boolean noRefresh)
            throws LocalizedException {

        if (!AbstractAdjustMenu.lockConfig(0))
            return;

        try {
            boolean remove;
            // The security setting decides the gate: when true, a signature dialog must return 4;
            // otherwise verify asks for confirmation, where result 1 removes, and without verify
            // removal proceeds directly.
            boolean requirePassword = ((Boolean)MivirioUIClient.sectionDatabase
                .getSecurityDb().getDataValue(2, 6)).booleanValue();
            if (requirePassword) {
                remove = SecuritySettings.showValueDialog("SignAdjustRemove") == 4;
            } else if (verify) {
                remove = ErrorDialog.createError(
                    dialog.getTitle(),
                    "AdjustConfirmRemove",
                    3,
                    2
                    ).awaitResultCode() == 1;
            } else {
                remove = true;
            }

            // remove channels
            if (remove) {
                logMessage(ResourceCache.getString("AdjustRemovingMessage"));
                // The command result is not checked; the completion message is logged either way.
                sendCommand(7);
                AbstractAdjustMenu.logAuditMessage(ResourceCache.getString("AdjustOperationComplete"));
            }
        } catch (LocalizedException ex) {
            throw ex;
        } finally {
            // Unlocking in finally releases the lock even when the security lookup or a dialog
            // throws.
            AbstractAdjustMenu.unlockConfig();
        }
    }

    /**
    *   Attempts to clear the channel adjustments.
    */
    private void clearAdjust() throws LocalizedException {
        // Sends to the selected channels in the range and waits, without taking the configuration
        // lock.
        sendCommand(10);
    }

    /**
    *   Handles button commands for this panel.
    */
    public void actionPerformed(ActionEvent event) {
        // The cast relies on only ImageTextButtons registering this listener, as the constructor
        // does.
        ImageTextButton button = (ImageTextButton)event.getSource();
        // Id 1 (apply) advances the calibration; any other id, here discard, aborts.
        if (button.getCommandId() == 1)
            advanceCalibration();
        else
            abortAdjust();
    }

    // Pseudo accessors
    public static Session[] getChannels(ChannelAdjuster o) { return o.channels; }
    /**
     * Both accessors return this instance's own arrays, not copies, so parentWindow reads the
     * current sessions and selection.
     */
    public static boolean[] getSelected(ChannelAdjuster o) { return o.selected; }
}
