/*
 * Builds a screen with a summary label across the top and a scrolling list of group items in the
 * centre of the given container, then binds it to the GroupConfig block fetched from the settings.
 * Updates arrive through the anonymous GroupViewAdapter: setThermocoupleLife rebuilds the item
 * list from a flat array of triples, and setName stores the summary text, shows it in the main
 * window's status bar and redraws the label. localeChanged rebuilds the label from the stored
 * text. refresh undoes the config and locale registrations made in the constructor.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;

public class GroupConfigPanel extends ScreenPanel2 implements LocaleListener {
    public GroupConfig groupConfig;
    public ClientContext settings;
    public GroupItemsPanel itemPanel;
    public GroupViewAdapter listener;
    public Container container;
    public UpdateListener2 updater;
    public Font font;
    public InfoLabel summaryLabel;
    /**
     * Kept so localeChanged can rebuild the label in the new language without waiting for another
     * setName call.
     */
    public String summaryText;

    public GroupConfigPanel(Container panel, String heading, ClientContext settings, UpdateListener2 updater, boolean showInactiveSensors, Font font) {
        super(heading, settings, showInactiveSensors, panel, updater, true);

        this.settings = settings;
        this.container = panel;
        this.updater = updater;
        this.font = font;

        // summary label
        updater.numberOfUpdatableItems(1);

        Container summaryPanel = new BasePanel();

        summaryLabel = new InfoLabel();
        summaryLabel.setForeground(ThemeColour.themeColour(1));
        summaryLabel.setFont(font);
        // The same updater is later asked to update this label by setName and localeChanged.
        this.updater.registerUpdatable(summaryLabel, false);

        summaryPanel.setLayout(new FlowLayout());
        summaryPanel.add(summaryLabel);
        // The NORTH and CENTER constraints are BorderLayout keys, so the given container is
        // expected to use a BorderLayout.
        panel.add(summaryPanel, BorderLayout.NORTH);

        // list of group items
        itemPanel = new GroupItemsPanel(panel, updater);
        panel.add(itemPanel, BorderLayout.CENTER);

        // group config registration
        groupConfig = (GroupConfig) this.settings.getBlock("GroupConfig_", 1000, labelText);

        // The adapter is built before applyTo so the config receives a ready listener that can
        // call back into this panel.
        listener = new GroupViewAdapter() {
            public void setThermocoupleLife(String[] newNames) {
                itemPanel.clearItems();
                // The array holds groups of three entries: name, phone id, device id. For example,
                // six entries give two items. The length must be a multiple of three, or
                // newNames[e + 1] or newNames[e + 2] throws. An empty array leaves the list
                // cleared.
                for (int e = 0; e < newNames.length; e += 3) {
                    String name = newNames[e];
                    String phoneId = newNames[e + 1];
                    String deviceId = newNames[e + 2];
                    itemPanel.addItem(new GroupItem(GroupConfigPanel.this.font, GroupConfigPanel.this.settings, labelText, name, phoneId, deviceId, GroupConfigPanel.this.updater));
                }

                // requestRefresh marks the list dirty for its own update pass, and validate lays
                // out the newly added children.
                itemPanel.requestRefresh();
                container.validate();
            }

            public void setName(String name) {
                summaryText = name;

                // The status bar is only set when the main window exists. The label below is
                // updated either way.
                if (MivirioUIClient.mainWindow != null) MivirioUIClient.mainWindow.setStatusText(name);

                summaryLabel.setText(ResourceCache.getString("ENUM_viewThermocoupleLifeSummary") + ": " + summaryText);
                GroupConfigPanel.this.updater.requestUpdate(summaryLabel);
            }
        };

        // The config is registered before the locale listener, and refresh removes both.
        groupConfig.applyTo(listener, this);

        LocaleHandler.addListener(this);
    }

    /**
     * Rebuilds the option menu from scratch: it closes and clears it, adds the batch and note
     * buttons, then restarts its timeout.
     */
    public boolean doOptionMenuFixedKey() {
        MivirioUIClient.mainWindow.closeOptionMenu();
        MivirioUIClient.mainWindow.clearOptionMenu();
        MivirioUIClient.mainWindow.addBatchButton();
        MivirioUIClient.mainWindow.addNoteButton();
        MivirioUIClient.mainWindow.refreshOptionMenuTimeout();

        // Returns false after showing the option menu.
        return false;
    }

    /**
     * Tears the panel down: it unregisters from the config and locale handler and closes the page
     * area.
     */
    public void refresh() {
        super.refresh();

        // Items are cleared before the config registration is removed, so no callback fills a list
        // that is being discarded.
        itemPanel.clearItems();

        groupConfig.removeEntries(this);
        listener = null;

        LocaleHandler.removeListener(this);
        ScreenRegistry.screenManager.closeScreen();
    }

    public void localeChanged() {
        summaryLabel.setText(ResourceCache.getString("ENUM_viewThermocoupleLifeSummary") + ": " + summaryText);
        updater.requestUpdate(summaryLabel);
    }
}
