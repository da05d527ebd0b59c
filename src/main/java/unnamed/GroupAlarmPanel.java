/*
 * Builds an alarm summary view for one group inside the given parent: a summary label placed North
 * and an ItemListPanel placed Center, fed by the group's status and config blocks. The group
 * config drives an anonymous GroupViewAdapter. Its setName stores the summary text and updates the
 * label and the main window status, and its setContents rebuilds the list with one ListItem per
 * name. acknowledge asks for confirmation and then sends alarm status 0 through the group status
 * block. doOptionMenuFixedKey rebuilds the option menu, and refresh undoes the constructor's
 * registrations.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;

public class GroupAlarmPanel extends ScreenPanel2 implements LocaleListener {
    public ItemListPanel alarmList;
    public GroupViewAdapter listener;
    public AreaConfig areaConfig;
    public GroupStatusValue groupStatus;
    public GroupConfig groupConfig;
    public ClientContext dataService;
    public Container parent;
    public UpdateListener2 updater;
    public InfoLabel summaryLabel;
    public String summaryText;
    public Font font;

    public GroupAlarmPanel(Container parent, String groupName, ClientContext dataService, UpdateListener2 updater, boolean option, Font font) {
        super(groupName, dataService, option, parent, updater, true);
        this.dataService = dataService;
        this.parent = parent;
        this.updater = updater;
        this.font = font;
        // Announces one updatable item; summaryLabel, registered below, is the only item this
        // constructor registers.
        updater.numberOfUpdatableItems(1);
        Container container = new BasePanel();
        this.summaryLabel = new InfoLabel();
        this.summaryLabel.setForeground(ThemeColour.themeColour(1));
        this.summaryLabel.setFont(font);
        this.updater.registerUpdatable(this.summaryLabel, false);
        container.setLayout(new FlowLayout());
        container.add(this.summaryLabel);
        parent.add(container, "North");
        this.alarmList = new ItemListPanel(parent, updater);
        parent.add(this.alarmList, "Center");
        // AreaConfig is fetched with an empty key, while both group blocks are keyed by the
        // inherited labelText; the casts expect getBlock to return those types.
        this.areaConfig = (AreaConfig)this.dataService.getBlock("AreaConfig", 1000, "");
        this.groupStatus = (GroupStatusValue)this.dataService.getBlock("GroupStatus_", 1000, super.labelText);
        this.groupConfig = (GroupConfig)this.dataService.getBlock("GroupConfig_", 1000, super.labelText);
        // The adapter has to exist before applyTo hands it to groupConfig; refresh later removes
        // this panel's entries and drops the reference.
        this.listener = new GroupViewAdapter() {
            // Each ListItem receives the summaryText current at that moment, which is still null
            // if setName has not run yet. Validating the parent lays out the new items.
            public void setContents(String[] names) {
                GroupAlarmPanel.this.alarmList.clearItems();

                for(int index = 0; index < names.length; ++index) {
                    String name = names[index];
                    GroupAlarmPanel.this.alarmList.addItem(new ListItem(GroupAlarmPanel.this.dataService, GroupAlarmPanel.this.updater, GroupAlarmPanel.this.summaryText, name, GroupAlarmPanel.this.alarmList, GroupAlarmPanel.this.font));
                }

                GroupAlarmPanel.this.alarmList.requestRefresh();
                GroupAlarmPanel.this.parent.validate();
            }

            public void setName(String name) {
                GroupAlarmPanel.this.summaryText = name;
                // When mainWindow is null, only the summary label is updated.
                if (MivirioUIClient.mainWindow != null) {
                    MivirioUIClient.mainWindow.setStatusText(name);
                }

                GroupAlarmPanel.this.summaryLabel.setText(ResourceCache.getString("ENUM_viewAlarmSummary") + ": " + GroupAlarmPanel.this.summaryText);
                GroupAlarmPanel.this.updater.requestUpdate(GroupAlarmPanel.this.summaryLabel);
            }
        };
        this.groupConfig.applyTo(this.listener, this);
        LocaleHandler.addListener(this);
    }

    /**
     * When online and security value (2,6) is true, a signing dialog is shown and only result code
     * 4 confirms. Otherwise a yes/no dialog appears with the Alarmmenutimeout setting (default 0)
     * as its timeout, and result 1 confirms. In offline mode the security database is never
     * queried. A SectionDatabaseException is logged and leaves confirmed false, so nothing is
     * sent.
     */
    public void acknowledge() {
        boolean confirmed = false;

        try {
            if (!ClientFlags.offlineMode && ((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(2, 6)).booleanValue()) {
                confirmed = SecuritySettings.showValueDialog("GroupAlarmAck") == 4;
            } else {
                ErrorDialog dialog = ErrorDialog.createError("GroupAlarmAck", "AreYouSure", 3, 2);
                dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
                confirmed = dialog.awaitResultCode() == 1;
            }
        } catch (SectionDatabaseException e) {
            ErrorLog.logError("Unable to get signing dialog", e);
        }

        if (confirmed) {
            this.groupStatus.sendAlarmStatus(0);
        }

    }

    public boolean doOptionMenuFixedKey() {
        MivirioUIClient.mainWindow.closeOptionMenu();
        MivirioUIClient.mainWindow.clearOptionMenu();
        MivirioUIClient.mainWindow.addBatchButton();
        MivirioUIClient.mainWindow.addNoteButton();
        // The acknowledge button, command id 23, is offered only when the area reports a protocol
        // above 3. It is disabled when security value (1,4) is false or the lookup throws
        // NullPointerException. It stays enabled when a SectionDatabaseException occurs, which is
        // only logged. The method always returns false.
        if (this.areaConfig.isProtocolAbove3()) {
            ImageTextButton button = new ImageTextButton(ResourceCache.getString("GroupAlarmAck"));
            button.setCommandId(23);
            button.setEnabled(true);

            try {
                if (!((Boolean)MivirioUIClient.sectionDatabase.getSecurityDb().getDataValue(1, 4)).booleanValue()) {
                    button.setEnabled(false);
                }
            } catch (SectionDatabaseException e) {
                ErrorLog.logError("Unable to obtain Alarm acknowledge Permission", e);
            } catch (NullPointerException e) {
                button.setEnabled(false);
            }

            MivirioUIClient.mainWindow.addOptionButton(button);
        }

        MivirioUIClient.mainWindow.refreshOptionMenuTimeout();
        return false;
    }

    public void refresh() {
        super.refresh();
        this.alarmList.clearItems();
        this.groupConfig.removeEntries(this);
        this.listener = null;
        LocaleHandler.removeListener(this);
        // The panel's listeners are detached before the page area is closed.
        ScreenRegistry.screenManager.closeScreen();
    }

    /**
     * Rebuilds the label from the summary text kept by setName, so the prefix follows the new
     * locale.
     */
    public void localeChanged() {
        this.summaryLabel.setText(ResourceCache.getString("ENUM_viewAlarmSummary") + ": " + this.summaryText);
        this.updater.requestUpdate(this.summaryLabel);
    }
}
