/*
 * Shows a paged, filterable message log in a one-column table, with category and time-frame
 * drop-downs and a progress bar above it. Filter changes and page moves set categoryIndex,
 * timeSpanMillis and pageOffset, then ask the HistoryReader shared by all instances for messages,
 * passing the panel as the receiver. The methods start, setSource, setRatio, setStamp, reset and
 * stop then fill the rows and drive the progress bar. Two fixed pseudo-rows, previousPage and
 * nextPage, are recognised by reference and move through a chain of PageCursor objects. The option
 * menu, history page and dialogs are reached through the main window.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_MsgLogCategories;
import mivirio.recorder.enum_.ENUM_MsgLogTimeFrame;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MessageLogPanel extends ScreenPanel2 implements ValueListener3, ItemListener, LocaleListener
{
    public DropDownList categoryList;
    public ItemList categories;
    public DropDownList timeFrameList;
    public ItemList timeFrames;
    public UpdateListener2 updateManager;
    /**
     * Offset the next request starts from, kept equal to currentPage.stamp, with 0 at the root
     * page.
     */
    public long pageOffset;
    /**
     * Span sent with each request, in milliseconds, set by setTimeFrame; it is 0 for the default
     * selection.
     */
    public long timeSpanMillis;
    public RowList messageModel;
    public String groupName = "";
    public String[] labels = new String[1];
    public RangeIndicatorPane tablePane;
    public RecorderScrollBar scrollBar;
    public ProgressBar listView;
    public SelectionListBox messageTable;
    public BasePanel mainPanel;
    public BasePanel footerPanel;
    public boolean reviewEnabled = false;
    /**
     * Static, so one reader is shared by every panel; the first construction creates it and it is
     * kept afterwards.
     */
    public static HistoryReader dataSource;
    public int[] rowCounts = {0, 100};
    /**
     * Row currently highlighted; it decides which option buttons are enabled and what navigatePage
     * and updateSelection do.
     */
    public RecordRow selectedItem;
    /**
     * Set by refresh before cancelling and cleared by stop; refresh polls it.
     */
    public boolean busy;
    public GroupConfig groupConfig;
    /**
     * Starts at Integer.MAX_VALUE to match the value first selected in the category drop-down.
     */
    public int categoryIndex;
    public PageCursor currentPage;
    /**
     * Cursor with stamp 0 and no predecessor; every filter change returns to it.
     */
    public PageCursor rootPage = new PageCursor(this, 0L);


	public MessageLogPanel(Container parent, String screenId, ClientContext clientContext, UpdateListener2 updateManager, boolean reviewEnabled, long timeStamp)
	{
        super(screenId, clientContext, reviewEnabled, parent, updateManager, true);
        this.updateManager = updateManager;

        boolean noHistory = false;
        try {
            // Only the first panel creates the reader; later panels reuse it.
            if (dataSource == null) {
                dataSource = new HistoryReader(MivirioUIClient.host);
            }
            // screenId must be a decimal integer string, since its parsed value is passed to seek.
            int callerId = Integer.parseInt(screenId);
            dataSource.seek(callerId);
            dataSource.setSkipCount(100);
        }
        catch (UhhCheckedException uhhe) {
            // On failure the panel still builds its layout but makes no initial request.
            noHistory = true;
            showNoHistoryMessage();
        }

        pageOffset = timeStamp;
        timeSpanMillis = 0L;
        categoryIndex = Integer.MAX_VALUE;
        currentPage = new PageCursor(this, timeStamp);
        // Runs before buildLayout, so a name callback arriving now finds messageTable null and
        // only stores groupName, which buildLayout then puts into the header.
        initGroupConfig(clientContext);
        buildLayout(super.contentPanel);
        LocaleHandler.addListener(this);
        // refreshPage uses listView, so it can only run after buildLayout.
        if (!noHistory) {
            refreshPage();
        }
	}


    private void showNoHistoryMessage()
    {
        ErrorDialog dialog = ErrorDialog.createError("ENUM_viewMessageLog", "NoHistoryData", 4, 4);
        dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
        // Queued, not waited on: the page is built while the display is locked, so the dialog is
        // shown once the page swap has released it.
        dialog.postLater();
    }


    /**
     * Returns to the root cursor and requests from offset 0 through requestMessagesFrom, without
     * clearing the selection or resetting the progress bar as refreshPage does.
     */
    private void reloadRoot()
    {
        currentPage = rootPage;
        pageOffset = 0L;
        if (dataSource != null) {
            dataSource.requestMessagesFrom(this, categoryIndex, pageOffset, timeSpanMillis);
        }
    }


    /**
     * Clears the selection, resets and repaints the progress bar at once, then requests the page
     * at pageOffset with the current filters; does nothing without a reader.
     */
    private void refreshPage()
    {
        if (dataSource != null) {
            if (selectedItem != null) {
                selectedItem.setSelected(false);
                selectedItem = null;
            }
            listView.setDone(false);
            listView.setPercent(0);
            // getGraphics returns null while the bar is not displayable, and the immediate paint
            // is then skipped.
            Graphics g = listView.getGraphics();
            if (g != null) {
                listView.paint(g);
            }
            dataSource.requestMessages(this, categoryIndex, pageOffset, timeSpanMillis);
        }
    }


    // record data shown as the "PreviousMessagesKeyText" row
    public byte[] messagesKeyData = {
        0,3,0,0,
        0,'P',0,'r',0,'e',0,'v',0,'i',0,'o',0,'u',0,'s',
        0,'M',0,'e',0,'s',0,'s',0,'a',0,'g',0,'e',0,'s',0,'K',0,'e',0,'y',0,'T',0,'e',0,'x',0,'t',0,0
    };
    /**
     * Pseudo-row wrapping messagesKeyData; it is compared by reference to detect a choice of it.
     */
    public UhhDataBlock previousPage;
    // record data shown as the "MoreMessagesKeyText" row
    public byte[] moreMessagesKeyData = {
        0,3,0,0,
        0,'M',0,'o',0,'r',0,'e',
        0,'M',0,'e',0,'s',0,'s',0,'a',0,'g',0,'e',0,'s',
        0,'K',0,'e',0,'y',0,'T',0,'e',0,'x',0,'t',0,0
    };
    /**
     * Pseudo-row for the following page; setStamp sets its offset before appending it.
     */
    public UhhDataBlock nextPage;


    private void buildFilterPanel(Container container)
    {
        Container filterPanel = new BasePanel();
        filterPanel.setLayout(new FlowLayout());
        categoryList = new DropDownList();
        // The drop-down shows only the checked items plus the selected one, so its indices differ
        // from the list's; selectCheckedIndex maps them back.
        categories = ENUM_MsgLogCategories.getList();
        categories.selectByValue(Integer.MAX_VALUE);
        populateList(categoryList, categories);
        filterPanel.add(categoryList);
        categoryList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                // 1001 is ActionEvent.ACTION_PERFORMED; events with any other id are ignored.
                if (event.getID() == 1001) {
                    categories.selectCheckedIndex(categoryList.getSelectedIndex());
                    setCategoryIndex(categories.getSelectedValue());
                }
            }
        });
        timeFrameList = new DropDownList();
        timeFrames = ENUM_MsgLogTimeFrame.getList();
        // Value 5 has no case in setTimeFrame, so this default matches the span of 0 the
        // constructor sets.
        timeFrames.selectByValue(5);
        populateList(timeFrameList, timeFrames);
        filterPanel.add(timeFrameList);
        timeFrameList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                if (event.getID() == 1001) {
                    timeFrames.selectCheckedIndex(timeFrameList.getSelectedIndex());
                    setTimeFrame(timeFrames.getSelectedValue());
                }
            }
        });
        listView = new ProgressBar(updateManager, false);
        filterPanel.add(listView);
        container.add(filterPanel, BorderLayout.NORTH);
    }


    /**
     * Loads the group configuration block and registers callbacks that copy its review flag and
     * its name into this panel.
     */
    private void initGroupConfig(ClientContext clientContext)
    {
        groupConfig = (GroupConfig)clientContext.getBlock (
                        "GroupConfig_", 1000, super.labelText);
        groupConfig.applyTo(new GroupViewAdapter() {
            public void setReviewEnabled(boolean reviewEnabled)
            {
                MessageLogPanel.this.reviewEnabled = reviewEnabled;
            }


            public void setName(String name)
            {
                MessageLogPanel.this.groupName = name;
                if (MivirioUIClient.mainWindow != null) {
                    MivirioUIClient.mainWindow.setStatusText(groupName);
                }
                // Guards against the callback arriving before buildLayout has created the table.
                if (messageTable != null) {
                    labels[0] = ResourceCache.getString("ENUM_viewMessageLog")
                                    + ": " + groupName;
                    messageTable.setHeaders(labels);
                    updateManager.requestUpdate(mainPanel);
                }
            }
        }, this);
    }


    private void buildLayout(Container container)
    {
        // The pseudo-rows must exist before the first start() call, which may append previousPage.
        previousPage = new UhhDataBlock();
        previousPage.data = messagesKeyData;
        previousPage.length = messagesKeyData.length;
        nextPage = new UhhDataBlock();
        nextPage.data = moreMessagesKeyData;
        nextPage.length = moreMessagesKeyData.length;
        container.setLayout(new BorderLayout());
        buildFilterPanel(container);
        tablePane = new RangeIndicatorPane();
        scrollBar = new RecorderScrollBar(Scrollbar.VERTICAL, tablePane);
        tablePane.setScrollBar(scrollBar);

        mainPanel = new BasePanel();
        mainPanel.setLayout(new BorderLayout());
        messageTable = new SelectionListBox();
        messageTable.setSelectable(false);
        messageTable.addItemListener(this);
        messageModel = new RowList();
        messageTable.setRows(messageModel);
        updateManager.registerUpdatable(messageTable, false);
        tablePane.add(messageTable);
        mainPanel.add(tablePane, BorderLayout.CENTER);
        mainPanel.add(scrollBar, BorderLayout.EAST);
        // The footer reports a minimum height of 15 pixels.
        footerPanel = new BasePanel() {
            public Dimension size = new Dimension(1, 15);

            public Dimension getMinimumSize()
            {
                return size;
            }
        };
        mainPanel.add(footerPanel, BorderLayout.SOUTH);
        footerPanel.setLayout(new FlowLayout());

        container.add(mainPanel, BorderLayout.CENTER);
        labels[0] = ResourceCache.getString("ENUM_viewMessageLog") + ": "
                        + groupName;
        messageTable.setColumns(1, labels, rowCounts);
        super.contentPanel.validate();
        // One scroll step moves by one table row.
        scrollBar.setUnitIncrement(messageTable.getRowHeight());
    }


    /**
     * Copies into dst only the items that are checked or selected, and marks the selected one
     * checked. Example: items 0 to 3 with 1 and 3 checked and 3 selected give dst entries for 1
     * and 3, with dst index 1 selected.
     */
    private void populateList(DropDownList dst, ItemList src)
    {
        dst.clearItems();
        int selectedIndex = src.getSelectedIndex();
        int dstIndex = 0;
        dst.setForeground(Color.blue);
        for (int i = 0; i < src.size(); i++) {
            PooledItem item = src.getItem(i);
            if (item.isChecked() || i == selectedIndex) {
                item.setChecked(true);
                dst.addItem(item.getName());
                if (i == selectedIndex) {
                    dst.setSelectedIndex(dstIndex);
                }
                dstIndex++;
            }
        }
    }


    /**
     * A new category restarts paging from the root cursor.
     */
    private void setCategoryIndex(int categoryIndex)
    {
        this.categoryIndex = categoryIndex;
        currentPage = rootPage;
        pageOffset = 0;
        refreshPage();
    }


    private void refreshView()
    {
        messageTable.invalidate();
        updateManager.requestUpdate(messageTable);
        ScreenRegistry.screenManager.repaintScreen();
    }


    /**
     * Maps the drop-down value to milliseconds: 0 is one hour (3,600,000), 1 one day (86,400,000),
     * 2 three days, 3 seven days, 4 twenty-eight days; any other value gives 0. Paging then
     * restarts from the root cursor.
     */
    private void setTimeFrame(int timeFrame)
    {
        switch (timeFrame) {
            case 0:
                timeSpanMillis = 3600000L;
                break;
            case 1:
                timeSpanMillis = 86400000L;
                break;
            case 2:
                timeSpanMillis = 3L * 86400000L;
                break;
            case 3:
                timeSpanMillis = 7L * 86400000L;
                break;
            case 4:
                // The long factor matters: 28 × 86,400,000 = 2,419,200,000 exceeds
                // Integer.MAX_VALUE and would overflow in int arithmetic.
                timeSpanMillis = 28L * 86400000L;
                break;
            default:
                timeSpanMillis = 0L;
        }

        currentPage = rootPage;
        pageOffset = 0L;
        refreshPage();
    }


    /**
     * Rebuilds both drop-downs from freshly loaded lists and the header from the current
     * groupName, then repaints.
     */
    public void localeChanged()
    {
        categories = ENUM_MsgLogCategories.getList();
        populateList(categoryList, categories);
        timeFrames = ENUM_MsgLogTimeFrame.getList();
        populateList(timeFrameList, timeFrames);
        labels[0] = ResourceCache.getString("ENUM_viewMessageLog") + ": "
                        + groupName;
        messageTable.setHeaders(labels);
        messageModel.clearCache();
        super.contentPanel.repaint();
    }


    /**
     * Ends a page: the next-page row gets offset − 1, so setStamp(5000) makes a later navigatePage
     * start at 4999, and the bar is set to 100%.
     */
    public void setStamp(long offset)
    {
        nextPage.offset = offset - 1;
        messageModel.addRecord(nextPage);
        listView.setPercent(100);
        listView.requestRepaint();
        refreshView();
    }


    /**
     * Appends one record; the table is only invalidated here, and setRatio, setStamp or reset
     * request its repaint.
     */
    public void setSource(UhhDataBlock uhhDataBlock)
    {
        messageModel.addRecord(uhhDataBlock);
        messageTable.invalidate();
    }


    /**
     * Finishes loading like setStamp, but without adding a next-page row.
     */
    public void reset()
    {
        listView.setPercent(100);
        listView.requestRepaint();
        refreshView();
    }


    /**
     * Clears the rows and scrolls to the top; the previous-page row is added only when the current
     * cursor's stamp is non-zero, so the root page has none.
     */
    public void start()
    {
        messageModel.clear();
        messageTable.setLocation(0, 0);
        if (currentPage.stamp != 0L) {
            messageModel.addRecord(previousPage);
        }
        refreshView();
    }


    public void stop()
    {
        busy = false;
    }


    /**
     * A table update is requested only on multiples of 25: ratio 50.0 gives 50.0 % 25 = 0 and
     * requests one, while 37.5 does not. The bar shows the ratio truncated to an int.
     */
    public void setRatio(double ratio)
    {
        if (!messageTable.isValid() && ratio % 25L == 0L) {
            updateManager.requestUpdate(messageTable);
        }
        listView.setPercent((int)ratio);
        listView.requestRepaint();
        ScreenRegistry.screenManager.repaintScreen();
    }


    /**
     * Rebuilds the option menu: the review button is disabled without reviewEnabled, the details
     * button without a selection, and the third button is labelled after the selected pseudo-row
     * or as refresh otherwise.
     */
    public boolean doOptionMenuFixedKey()
    {
        MivirioUIClient.mainWindow.closeOptionMenu();
        MivirioUIClient.mainWindow.clearOptionMenu();
        MivirioUIClient.mainWindow.addBatchButton();
        MivirioUIClient.mainWindow.addNoteButton();

        ImageTextButton it = new ImageTextButton(ResourceCache.getString("EnterReviewPageKey"));
        it.setCommandId(27);
        if (!reviewEnabled) {
            it.setEnabled(false);
        }
        MivirioUIClient.mainWindow.addOptionButton(it);

        it = new ImageTextButton(ResourceCache.getString("buttonMessageFullDetails"));
        it.setCommandId(24);
        if (selectedItem == null) {
            it.setEnabled(false);
        }
        MivirioUIClient.mainWindow.addOptionButton(it);

        ImageTextButton it2 = null;
        if (selectedItem != null) {
            UhhDataBlock selectedRecord = selectedItem.getRecord();
            if (selectedRecord == previousPage) {
                it2 = new ImageTextButton(ResourceCache.getString("PreviousMessagesKeyText"));
            } else if (selectedRecord == nextPage) {
                it2 = new ImageTextButton(ResourceCache.getString("MoreMessagesKeyText"));
            }
        }
        if (it2 == null) {
            it2 = new ImageTextButton(ResourceCache.getString("refresh_button"));
        }
        it2.setCommandId(25);
        MivirioUIClient.mainWindow.addOptionButton(it2);
        MivirioUIClient.mainWindow.refreshOptionMenuTimeout();
        return false;
    }


    /**
     * For state change 2000 the event's row becomes the only selected one and a NaviBar task is
     * posted; any other change clears the selection.
     */
    public void itemStateChanged(ItemEvent stateEvent)
    {
        Object source = stateEvent.getSource();
        if (stateEvent.getStateChange() == 2000) {
            selectedItem = (RecordRow)stateEvent.getItem();
            messageModel.deselectAll();
            if (selectedItem != null) {
                selectedItem.setSelected(true);
                NaviBar.obtain(6).postTask();
            }
        } else {
            selectedItem = null;
        }
    }


    /**
     * Sets busy before cancelling so the loop below holds until stop() runs, then unregisters from
     * group configuration and locale updates, closes the screen and drops the current cursor.
     */
    public void refresh()
    {
        if (dataSource != null) {
            busy = true;
            dataSource.requestCancel(this);
        }

        // wait until stop() clears the busy flag
        while (busy) {
            try {
                Thread.currentThread().sleep(50L);
            }
            catch (InterruptedException ie) {}
        }
        super.refresh();
        groupConfig.removeEntries(this);
        LocaleHandler.removeListener(this);
        ScreenRegistry.screenManager.closeScreen();
        currentPage = null;
    }


    /**
     * Opens the history page at the selected record's offset; a pseudo-row or no selection opens
     * it at 0.
     */
    public void updateSelection()
    {
        if (selectedItem != null) {
            UhhDataBlock selectedRecord = selectedItem.getRecord();
            if (selectedRecord == previousPage || selectedRecord == nextPage) {
                MivirioUIClient.mainWindow.showHistoryPage(super.menuIndex, 0L);
            } else {
                MivirioUIClient.mainWindow.showHistoryPage(super.menuIndex, selectedRecord.offset);
            }
        } else {
            MivirioUIClient.mainWindow.showHistoryPage(super.menuIndex, 0L);
        }
    }


    /**
     * Walks the cursor chain: the previous-page row pops to the prior cursor, the next-page row
     * pushes a cursor at that row's offset, and any other row or no selection returns to the root.
     */
    public void navigatePage()
    {
        if (selectedItem != null) {
            UhhDataBlock selectedRecord = selectedItem.getRecord();
            if (selectedRecord == previousPage) {
                if (currentPage.previous != null) {
                    currentPage = currentPage.previous;
                } else {
                    // With no prior cursor, as when the panel opened at a non-zero timeStamp, the
                    // cursor is reset to 0 and reloaded from there.
                    currentPage.stamp = 0L;
                }
                pageOffset = currentPage.stamp;
                refreshPage();
            } else if (selectedRecord == nextPage) {
                PageCursor nextPage = new PageCursor(this, selectedRecord.offset);
                nextPage.previous = currentPage;
                currentPage = nextPage;
                pageOffset = currentPage.stamp;
                refreshPage();
            } else {
                reloadRoot();
            }
        } else {
            reloadRoot();
        }
    }


    /**
     * Shows the text of column 1 of the selected row in an error dialog with the configured
     * timeout.
     */
    public void showErrorDetails()
    {
        if (selectedItem != null) {
            ErrorDialog dialog = ErrorDialog.createError("ErrorView", selectedItem.getText(1), 4, 4);
            dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
            dialog.open();
            ErrorDialog.release(dialog);
        }
    }

}
