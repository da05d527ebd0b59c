/*
 * Builds the batch editing window on top of the batch editor base. The window is a scrolling
 * column of thirteen descriptor rows above a button bar whose commands create, store, start or
 * stop a batch, or close the window. Each row is built from getViewDescriptor and writes back
 * through the editor. Store, start and stop first validate the working batch and ask
 * SecuritySettings for a signature. When the batch block changes, notifyListeners posts a
 * RefreshEvent, and the rows are rebuilt on the event queue only while running is set. In remote
 * mode the window opens as a new batch, shows only the start command and has no close button.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BatchDialog extends BatchEditorBase implements ActionListener, LocaleListener, UserChangeListener, NoteListener, EditableDialog {
    /**
     * Only the value 2 lets updateButtons enable any command; the constructor sets 2 and setMode
     * can change it.
     */
    public int mode;
    /**
     * Gates RefreshEvent handling: getDialog sets it, and the new command and a stop that opens
     * the trend dialog clear it.
     */
    public boolean running;
    public BaseDialog dialog;
    public Container contentPane;
    public BasePanel buttonPanel;
    public BasePanel batchPanel;
    public ImageTextButton newButton;
    public ImageTextButton storeButton;
    public ImageTextButton startButton;
    public ImageTextButton stopButton;
    public ImageTextButton closeButton;
    public RecorderScrollBar scrollBar;
    public RangeIndicatorPane scrollPane;
    /**
     * Source of every posted RefreshEvent; its processEvent calls refreshRows only while running
     * is set.
     */
    public Component eventComponent;
    /**
     * One row per index below itemCount; index 12 is the summary row, which refreshRows replaces
     * rather than refreshes.
     */
    public ViewTarget[] items;
    /**
     * When true the window starts as a new batch, shows only the start command and has no close
     * button.
     */
    public boolean remote;

    public BatchDialog(AppContext context, ClientContext clientContext, boolean remote) {
        super(clientContext);
        this.buttonPanel = new BasePanel();
        this.newButton = new ImageTextButton();
        this.storeButton = new ImageTextButton();
        this.startButton = new ImageTextButton();
        this.stopButton = new ImageTextButton();
        this.closeButton = new ImageTextButton();
        // mode is set to 2 before the check below, so only remote can set newBatch here.
        this.mode = 2;
        this.remote = remote;
        if (this.mode == 1 || this.remote) {
            super.newBatch = true;
        }
        String title = this.remote ? ResourceCache.getString("batchRemoteDialogTitle") : ResourceCache.getString("batchTitle");
        // Closing kills the editor, detaching it from the group blocks. While edits are unsent,
        // the dialog refuses a login timeout with code 0.
        this.dialog = new BaseDialog(context, title, false) {
            public EditableDialog editable = (EditableDialog) BatchDialog.this;

            @Override
            public void close() {
                this.editable.kill();
                super.close();
            }

            public boolean containsEdits() {
                return this.editable.edited();
            }

            @Override
            public boolean canLoginTimeout(int code) {
                if (this.editable.edited() && code == 0) {
                    return false;
                }
                return true;
            }
        };
        this.dialog.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));
        this.contentPane = this.dialog.getContentPanel();
        this.contentPane.setLayout(new BorderLayout());
        this.contentPane.setFont(LookAndFeelConfig.mediumBoldFont);
        this.buttonPanel.setLayout(new FlowLayout());
        this.batchPanel = new BasePanel() {
            public Insets getInsets() {
                return new Insets(10, 0, 5, 0);
            }
        };
        this.scrollPane = new RangeIndicatorPane();
        this.batchPanel.setLayout(new VerticalGapLayout(0));
        this.batchPanel.setFont(LookAndFeelConfig.mediumBoldFont);
        this.scrollPane.add(this.batchPanel);
        this.scrollBar = new RecorderScrollBar(1, this.scrollPane);
        this.scrollPane.setScrollBar(this.scrollBar);
        // One scroll step moves one text line plus 8 pixels; for example, a 14-pixel font height
        // gives 22.
        this.scrollBar.setUnitIncrement(LookAndFeelConfig.metricsOf(LookAndFeelConfig.mediumBoldFont).getHeight() + 8);
        this.contentPane.add(this.scrollPane, "Center");
        this.contentPane.add(this.scrollBar, "East");
        this.contentPane.add(this.buttonPanel, "South");
        // Panel rows are 1-based: item i goes in row i + 1, the same row refreshRows uses when it
        // re-adds the summary.
        int row = 1;
        this.items = new ViewTarget[itemCount()];
        for (int i = 0; i < this.items.length; i++) {
            this.items[i] = new DescriptorRow(getViewDescriptor(i), this, i);
            this.items[i].addView(this.batchPanel, row++, 1);
        }
        // These replace the blank buttons made at the top of the constructor; in remote mode
        // closeButton keeps its blank instance.
        this.newButton = new ImageTextButton(ResourceCache.getString("buttonNewBatch"));
        this.newButton.setCommandId(1);
        this.newButton.addActionListener(this);
        this.buttonPanel.add(this.newButton, 0);
        this.storeButton = new ImageTextButton(ResourceCache.getString("buttonStoreBatch"));
        this.storeButton.setCommandId(2);
        this.storeButton.addActionListener(this);
        this.buttonPanel.add(this.storeButton, 0);
        this.startButton = new ImageTextButton(ResourceCache.getString("buttonStartBatch"));
        this.startButton.setCommandId(3);
        this.startButton.addActionListener(this);
        this.buttonPanel.add(this.startButton, 0);
        this.stopButton = new ImageTextButton(ResourceCache.getString("buttonStopBatch"));
        this.stopButton.setCommandId(4);
        this.stopButton.addActionListener(this);
        this.buttonPanel.add(this.stopButton, 1);
        if (!this.remote) {
            this.closeButton = new ImageTextButton(ResourceCache.getString("buttonClose"));
            this.closeButton.setCommandId(5);
            this.closeButton.addActionListener(this);
            this.buttonPanel.add(this.closeButton);
        }
        // updateButtons removes the four command buttons just added and re-adds only the set that
        // fits the current state and user access.
        updateButtons();
        // Registers for locale and user changes, which relabel the buttons and recheck their
        // access.
        LocaleHandler.addListener(this);
        LoginSection.addUserListener(this);
        // Receives posted refresh events so the rows are rebuilt on the event thread
        this.eventComponent = new Component() {
            {
                super.enableEvents(0L);
            }

            @Override
            public final void processEvent(AWTEvent event) {
                // Events posted before getDialog, or after the new command cleared running, are
                // dropped.
                if (event instanceof RefreshEvent && BatchDialog.this.running) {
                    BatchDialog.this.refreshRows();
                }
            }
        };
    }

    @Override
    public void setGroup(String str) {
        // super.setGroup clears newBatch and rereads currentBatch, so the title is rebuilt from
        // the new batch's instanceMode and the name.
        super.setGroup(str);
        updateTitle();
    }

    public void updateTitle() {
        String title = this.remote ? ResourceCache.getString("batchRemoteDialogTitle") : ResourceCache.getString("batchTitle");
        // In instance mode the name, supplied by the group config listener, is appended after " -
        // ".
        if (super.currentBatch.instanceMode) {
            title = title + MessageFormatter.format(" - {0}", new Object[]{super.name});
        }
        this.dialog.setTitle(title);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Command ids 1 to 5 were set on the new, store, start, stop and close buttons in the
        // constructor.
        switch (((ImageTextButton) ev.getSource()).getCommandId()) {
            case 1:
                // Switches the rows to new-batch access, makes a fresh working copy of the current
                // batch and blanks fields as resetEntries decides.
                super.newBatch = true;
                resetEntries();
                refreshRows();
                // From here on, batch updates no longer rebuild the rows until getDialog is called
                // again.
                this.running = false;
                // With smoothTrends, a batch needing pre-batch adjustment opens the trend dialog;
                // otherwise compact layout opens the life check for the group.
                if (ClientFlags.smoothTrends && super.currentBatch.preBatchAdjust) {
                    MivirioUIClient.mainWindow.showTrendDialog();
                    return;
                } else if (ClientFlags.compactLayout) {
                    MivirioUIClient.mainWindow.showLifeCheck(super.group);
                    return;
                } else {
                    return;
                }
            case 2:
                try {
                    // Rows are reloaded before the check below reads workingBatch.fieldData.
                    for (int i = 0; i < this.items.length; i++) {
                        this.items[i].reload();
                    }
                    // With useCounter, field 0 is skipped. For example, useCounter true with
                    // fieldsInUse 3 checks fields 1 and 2 and throws batchEntryIncomplete if
                    // either is empty.
                    int check = 0;
                    if (super.currentBatch.useCounter) {
                        check = 0 + 1;
                    }
                    for (int i2 = check; i2 < super.currentBatch.fieldsInUse; i2++) {
                        if (super.workingBatch.fieldData[i2].length() == 0) {
                            throw new LocalizedException("batchEntryIncomplete");
                        }
                    }
                    // The batch is stored, with its message and dismiss, only when the sign dialog
                    // returns 4; otherwise the dialog stays as it was, entries and all.
                    if (SecuritySettings.showValueDialog(ResourceCache.getString("SignStoreBatch"), super.group, null) == 4) {
                        super.newBatch = false;
                        storeBatch();
                        ErrorDialog.createError("warning", "batchStoreMessage", 4, 4).show();
                        this.dialog.dismiss();
                    }
                    return;
                } catch (LocalizedException batchExcep) {
                    ErrorDialog.createError("", batchExcep.getLocalizedMessage(), 4, 4).show();
                    return;
                } catch (LocalizedParseException storeBatchExcep) {
                    ErrorDialog.createError("", storeBatchExcep.getLocalizedMessage(), 4, 4).show();
                    return;
                }
            case 3:
                try {
                    for (int i3 = 0; i3 < this.items.length; i3++) {
                        this.items[i3].reload();
                    }
                    // Same check as for store: every field from check2 up to fieldsInUse must be
                    // non-empty.
                    int check2 = 0;
                    if (super.currentBatch.useCounter) {
                        check2 = 0 + 1;
                    }
                    for (int i4 = check2; i4 < super.currentBatch.fieldsInUse; i4++) {
                        if (super.workingBatch.fieldData[i4].length() == 0) {
                            throw new LocalizedException("batchEntryIncomplete");
                        }
                    }
                    // This editor is passed as the callback: on consent the sign step reloads it,
                    // which sends the batch through saveBatch. As with store, the dialog is
                    // dismissed only when the sign dialog returns 4.
                    if (SecuritySettings.showValueDialog(ResourceCache.getString("SignStartBatch"), super.group, this) == 4) {
                        super.newBatch = false;
                        // In compact layout, the life check controller, if there is one, is told
                        // to show its result before the window closes.
                        if (ClientFlags.compactLayout) {
                            UiHandle handle = MivirioUIClient.mainWindow.getLifeCheckController();
                            if (handle != null) {
                                handle.showLifeCheckResult();
                            }
                        }
                        this.dialog.dismiss();
                    }
                    return;
                } catch (LocalizedException batchExcep2) {
                    ErrorDialog.createError("", batchExcep2.getLocalizedMessage(), 4, 4).show();
                    return;
                } catch (LocalizedParseException storeBatchExcep2) {
                    ErrorDialog.createError("", storeBatchExcep2.getLocalizedMessage(), 4, 4).show();
                    return;
                }
            case 4:
                // The stop command sends through stopBatch, which calls sendStopBatch in the base
                // class.
                if (SecuritySettings.showValueDialog(ResourceCache.getString("SignStopBatch"), super.group, null) == 4) {
                    stopBatch();
                    // running is cleared only when the trend dialog opens; without postBatchAdjust
                    // it keeps its value.
                    if (ClientFlags.smoothTrends && super.currentBatch.postBatchAdjust) {
                        this.running = false;
                        MivirioUIClient.mainWindow.showTrendDialog();
                    }
                    this.dialog.dismiss();
                    return;
                }
                return;
            // Reached only in local mode, since the close button is created and listened to only
            // when remote is false.
            case 5:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }

    /**
     * Callers should obtain the dialog through this method, since it is what turns on RefreshEvent
     * handling.
     */
    public BaseDialog getDialog() {
        this.running = true;
        return this.dialog;
    }

    /**
     * Copies currentBatch into a fresh workingBatch, then blanks the first clearNFields of the ten
     * fields, or all ten when remote. For example, clearNFields 3 blanks fields 0 to 2 and keeps 3
     * to 9 from the current batch. The loop needs fieldData to hold at least ten entries.
     */
    public void resetEntries() {
        setBatch(super.currentBatch);
        for (int i = 0; i < 10; i++) {
            if (super.currentBatch.clearNFields > i || this.remote) {
                super.workingBatch.fieldData[i] = "";
            }
        }
    }

    @Override
    public void localeChanged() {
        this.newButton.setText(ResourceCache.getString("buttonNewBatch"));
        this.storeButton.setText(ResourceCache.getString("buttonStoreBatch"));
        this.startButton.setText(ResourceCache.getString("buttonStartBatch"));
        this.stopButton.setText(ResourceCache.getString("buttonStopBatch"));
        // closeButton is never null here, even when remote, because the constructor always creates
        // a blank one.
        this.closeButton.setText(ResourceCache.getString("buttonClose"));
        updateTitle();
    }

    /**
     * Reads two access flags from the security database, then removes the command buttons and
     * re-adds the set for the state. Remote shows only start, a new batch shows store and start,
     * and otherwise new is shown, plus stop for a running complex batch.
     */
    private void updateButtons() {
        boolean configAccess = false;
        boolean startStopAccess = false;
        try {
            // If a lookup throws, both flags stay false and every command button except remote
            // start and close ends up disabled.
            configAccess = ((Boolean) MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 18)).booleanValue();
            // startStopAccess is read only without autoScale; with autoScale it stays false.
            if (!ClientFlags.autoScale) {
                startStopAccess = ((Boolean) MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 31)).booleanValue();
            }
        } catch (SectionDatabaseException sde) {
        }
        this.buttonPanel.remove(this.newButton);
        this.buttonPanel.remove(this.storeButton);
        this.buttonPanel.remove(this.startButton);
        this.buttonPanel.remove(this.stopButton);
        if (this.remote) {
            this.buttonPanel.add(this.startButton, 0);
            this.startButton.setEnabled(true);
            return;
        }
        if (super.newBatch) {
            // Both go in at index 0, so store ends up before start, and close, which is never
            // removed, stays last.
            this.buttonPanel.add(this.startButton, 0);
            this.buttonPanel.add(this.storeButton, 0);
            // configAccess enables both, startStopAccess alone enables only store, and any mode
            // other than 2 disables both.
            if (configAccess && this.mode == 2) {
                this.startButton.setEnabled(true);
                this.storeButton.setEnabled(true);
                return;
            } else if (startStopAccess && this.mode == 2) {
                this.startButton.setEnabled(false);
                this.storeButton.setEnabled(true);
                return;
            } else {
                this.startButton.setEnabled(false);
                this.storeButton.setEnabled(false);
                return;
            }
        }
        this.buttonPanel.add(this.newButton, 0);
        // Stop is shown only for a complex, running batch in mode 2, but its enabled state is set
        // below either way.
        if (super.currentBatch.complex && super.currentBatch.running && this.mode == 2) {
            this.buttonPanel.add(this.stopButton, 1);
        }
        if (configAccess && this.mode == 2) {
            this.newButton.setEnabled(true);
            this.stopButton.setEnabled(true);
        } else if (startStopAccess && this.mode == 2) {
            this.newButton.setEnabled(true);
            this.stopButton.setEnabled(false);
        } else {
            this.newButton.setEnabled(false);
            this.stopButton.setEnabled(false);
        }
    }

    @Override
    public void userChanging() throws SectionDatabaseException {
    }

    @Override
    public void userChanged() {
        updateButtons();
    }

    @Override
    public void reload() {
        // Sends the working batch with sendBatchData, unlike the store command, which goes through
        // sendBatchWithoutStart.
        saveBatch();
    }

    /**
     * Rebuilds the summary row and refreshes the others from the editor state, then updates the
     * buttons, scrolls to the top and lays out the content again.
     */
    private void refreshRows() {
        try {
            for (int i = 0; i < this.items.length; i++) {
                // The summary row is rebuilt, the others are refreshed in place
                if (i == 12) {
                    this.items[i].removeFrom(this.batchPanel);
                    this.items[i] = new DescriptorRow(getViewDescriptor(i), this, i);
                    this.items[i].addView(this.batchPanel, i + 1, 1);
                } else {
                    this.items[i].refresh(false);
                }
            }
        } catch (LocalizedException e) {
        }
        // Buttons and layout are still updated when a LocalizedException has ended the row loop
        // early.
        updateButtons();
        // Back to the top; invalidate and validate let the replaced summary row take its new size.
        this.scrollBar.setValue(this.scrollBar.getMinimum());
        ((Component) this.scrollBar).invalidate();
        this.contentPane.validate();
        this.buttonPanel.repaint();
        this.batchPanel.repaint();
    }

    @Override
    public void notifyListeners(int value) {
        // refreshRows is not called here; it is deferred by posting a RefreshEvent to the system
        // event queue.
        super.notifyListeners(value);
        RefreshEvent evt = new RefreshEvent(this.eventComponent);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(evt);
    }

    public void setMode(int value) {
        // updateButtons is not called here, so a new mode affects the buttons on the next refresh
        // or user change.
        this.mode = value;
    }

    /** a remote dialog (a start requested from outside) always opens as a new batch */
    public void setRemote(boolean remote) {
        this.remote = remote;
        if (remote) {
            super.newBatch = true;
        }
        updateTitle();
    }

    /** refills the entries from the current batch before the dialog is shown again */
    public void rebuild() {
        resetEntries();
    }
}
