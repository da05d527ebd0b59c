package unnamed;

/**
 * Button for a group of screens, driven by the group configuration and status blocks.
 */
public final class ChannelGroup extends ImageTextButton
                                implements GroupView, SelectionListener {
                                    
    /**
     * The group status block.
     */
    public GroupStatusValue groupStatus;

    /**
     * The screen settings of the group.
     */
    public ScreenConfig groupStore;

    /**
     * The counter store.
     */
    public RemoteViewerUserScreens eventStore;

    /**
     * The group configuration block.
     */
    public GroupConfig groupConfig;

    /**
     * The area configuration block.
     */
    public AreaConfig areaConfig;

    /**
     * Status indicator shown on the button.
     */
    public StatusIndicator alarmHandler;

    /**
     * Whether the screen settings have been validated.
     */
    public boolean initialised;

    /**
     * Started flag.
     */
    public boolean stateFlag;

    /**
     * Create a group button.
     *
     * @param store  the configuration manager.
     * @param name   the group name and configuration block key.
     */
    public ChannelGroup(ClientContext store, String name)
    {
	// compact layout for some client settings
        if (!ClientFlags.autoScale && ClientFlags.restartRequired && ClientFlags.hoverSelect)
        {
            // Narrower text and compact layout apply only for this exact mix of client flags.
            super.maxTextWidth = 120;
            super.compactLayout = true;
        }

        // Disabled until setEnableDisplay enables it from the group configuration.
        setEnabled(false);

        // create the screen configuration
        groupStore = new ScreenConfig();
        groupStore.reset();

        // create the counter store
        eventStore = new RemoteViewerUserScreens();
        eventStore.reset();            

        // create the group parameters
        stateFlag = false;
        initialised = false;
        groupConfig = (GroupConfig)store.getBlock(
            "GroupConfig_", 1000, name);
        // This button receives both the configuration and the selection callbacks.
        groupConfig.applyTo(this, this);

        // create the group status
        areaConfig = (AreaConfig)store.getBlock(
            "AreaConfig", 1000, "");
        // Status blocks exist only above protocol 3; without them groupStatus and alarmHandler
        // stay null.
        if (areaConfig.isProtocolAbove3()) {
            alarmHandler = new StatusIndicator(this);
            alarmHandler.setCentered(true);
            imagePainter = alarmHandler;

            groupStatus = (GroupStatusValue)store.getBlock(
                "GroupStatus_", 1000, name);
            groupStatus.applyTo(this, this);
        }        
    }

    /**
     * Detaches from the configuration and status blocks.
     */
    public void dispose() {

        // Detaches both blocks; the status one only when it was attached.
        groupConfig.removeEntries(this);
        if (areaConfig.isProtocolAbove3()) {
            groupStatus.removeEntries(this);
        }        
    }

    /**
     * @return the started flag.
     */
    public boolean hasHistory() {

        return stateFlag;
    }

    /**
     * @return the display enabled state of the group.
     */
    public boolean isSelectable() {

        return groupStore.getEnableDisplay();
    }

    /**
     * @param index   the screen index.
     *
     * @return true if the screen is enabled.
     */
    public boolean usesButton(int index) {

        return groupStore.isScreenEnabled(index);
    }

    /**
     * Answer the group counter.
     *
     * @return the counter value.
     */
    public int getUserPageCount() {

        return eventStore.getCount();
    }

    /**
     * Answer the home page of the group, validating the screen settings first.
     *
     * @return the home page.
     */
    public int getDefaultButton() {

        // Settings are validated lazily, after any change to the home page or screen mask.
        if (!initialised) {
            initStore();
        }
        // With debug logging the home page is resolved rather than read directly.
        return ClientFlags.debugLogging ?
               groupStore.resolveHomePage() : groupStore.getHomePage();
    }

    /**
     * Validates the screen settings.
     */
    public void initStore() {

        // in offline mode the screens 6 to 29 are disabled
        if (ClientFlags.offlineMode) {
            // Screens 6 to 29 inclusive are disabled before the home page is checked, so it cannot
            // point at one of them.
            for (int i = 6; i <= 29; i++) {
                groupStore.setScreenEnabled(i, false);
            }
        }

        // check status of home page
        groupStore.validateHomePage();
        initialised = true;
    }

    /**
     * Update the status indicator.
     *
     * @param index   the state index.
     */
    public void setIndex (int index) {

        // alarmHandler exists only above protocol 3; otherwise this throws.
        alarmHandler.setState(index);
        resetPreferredSize();
    }

    // configuration callbacks that this button ignores

    public void setCircularExtendedBackfill(boolean flag) {
    }

    public void setEnabled2(boolean flag) {
    }

    public void setUpdateRate(int faultsRemain) {
    }

    public void setUpdateRateB(int enabledScreenMask) {
    }

    public void setCircularFullAction(int seconds) {
    }

    public void setContents(String[] displayMask) {
    }

    public void setCircularStartAt(int screenGroupValue) {
    }

    public void setGridType(int onFlag) {
    }

    public void setVisible(boolean onFlag) {
    }

    public void setGridScaleType(int onFlag) {
    }

    public void setGridDivsOrDecades(int onFlag) {
    }

    public void setGridDivsMinor(int onFlag) {
    }

    public void setTrendingType(int onFlag) {
    }

    public void setGridSpanLow(double altLowLimit) {
    }

    public void setGridSpanHigh(double altHighLimit) {
    }

    public void setGridZoneLow(double altLowLimit) {
    }

    public void setGridZoneHigh(double altMinLimit) {
    }

    public void setGridSpanLowB(double altMinLimit) {
    }

    public void setGridSpanHighB(double altMaxLimit) {
    }

    public void setGridZoneLowB(double altMinLimit) {
    }

    public void setGridZoneHighB(double altMaxLimit) {
    }

    public void setThermocoupleLife(String[] altLabels) {
    }

    /**
     * Set the name.
     *
     * @param altName   the group name.
     */
    public void setName(String altName) {

        setText(altName);
    }

    /**
     * Set the started flag.
     *
     * @param altFlag   the started flag.
     */
    public void setEnableRecording(boolean altFlag) {
        stateFlag = altFlag;
    }

    /**
     * Set the display enabled state of the group and of the button.
     *
     * @param altActive   the enabled state.
     */
    public void setEnableDisplay(boolean altActive) {

        groupStore.setEnableDisplay(altActive);
        // The stored flag and the button's enabled state are kept equal.
        setEnabled(altActive);
    }

    /**
     * Set the home page.
     *
     * @param value   the home page.
     */
    public void setHomePage(int value) {

        groupStore.setHomePage(value);
        // A new home page must be validated again before getDefaultButton returns it.
        initialised = false;
    }

    /**
     * Set the enabled state of all the screens in a single operation.
     *
     * @param value   the array of flags to indicate the enabled states of
     *                the screens in the group.
     */
    public void setEnableScreens(boolean[] value) {

        groupStore.setEnableScreens(value);
        // Changing screens can invalidate the home page, so it is checked again on next read.
        initialised = false;
    }

    /**
     * Set the counter.
     *
     * @param altCounter   the counter value.
     */
    public void setRemoteViewerUserScreens(int altCounter) {

        eventStore.setCount(altCounter);
    }
}
