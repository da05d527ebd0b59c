/*
 * Holds the shared behaviour of one editable configuration section whose parameters live in a
 * SectionDatabase, leaving subclasses to supply the parameter count, keys, cells and values. The
 * section adds its views and Apply/Save/Discard buttons to a container, and button events push
 * view values into the database, then accept or reject the pending changes. Reads and writes by
 * index or by key lock on the database object, and reads first reload the section file when
 * flagged. The multi-entry write and update methods set selector values temporarily, do their
 * work, and restore the old values in reverse order on every exit path.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.Writer;

public abstract class ConfigSectionEditor implements Section, ActionListener {
    /**
     * The current view, set by addViews or setView and cleared by removeViews; the button handler
     * and handlePageFixedKeyPress use it.
     */
    public ViewSet view = null;
    /**
     * Only one of applyButton and saveButton is created, chosen by ClientFlags.legacyMode in
     * addOptionKeys.
     */
    public ImageTextButton applyButton = null;
    public ImageTextButton saveButton = null;
    public ImageTextButton discardButton = null;
    public boolean enabled = true ;
    /**
     * When true, fetchParameter and fetchValue reread the section file before reading; set through
     * setReloadRequired.
     */
    public boolean reloadRequired = false ;
    /**
     * Built in the constructor, for example section "net" and subsection "eth0" give
     * "net_eth0.uht" here and "net_eth0" in sectionName.
     */
    public String sectionFileName = "";
    public String sectionName = "";
    public SectionDatabase database;

    public ConfigSectionEditor(SectionDatabase database, String section, String subsection) {
        this.database = database ;
        buildFileNames(section, subsection);
    }

    public abstract void initialise() throws SectionDatabaseException;

    /**
     * Handle action button events.
     */
    public void actionPerformed(ActionEvent e) {
        // The source component's name picks the action, so it must match the names given to the
        // buttons in addOptionKeys.
        String event = ((Component) e.getSource()).getName();
        try {
            if (event.equals("apply")) {
                // Values shown in the view are copied into the section before the database is
                // asked to accept them.
                view.applyValue(this);

                // Changes are accepted and audited only when the dialog returns result code 4; any
                // other result leaves them pending.
                if (SecuritySettings.showValueDialog(getDatabase().keyName()) == 4) {
                    database.acceptChanges(AuditTrailLog.open());
                    view.refresh();
                }

            } else if (event.equals("save")) {
                view.applyValue(this);
                // Save accepts without an audit log, refreshes the view, then writes the shared
                // section database out.
                database.acceptChanges();
                view.refresh();
                MivirioUIClient.sectionDatabase.saveFile() ;
            } else if (event.equals("discard")) {
                // Pending changes are dropped and the view revalidated, so no apply step is needed
                // here.
                database.rejectChanges();
                view.validate2();
            }
        } catch (LocalizedException ex) {
            ErrorDialog.createError(getDatabase().keyName(), ex, 4, 4).awaitResultCode();
        } catch (LocalizedParseException ex) {
            ErrorDialog.createError(getDatabase().keyName(), ex, 4, 4).awaitResultCode();
        } catch (IOException ioException) {
            // After an I/O failure the shared section database is reinitialised and the
            // configuration unlocked, releasing the lock that writeParameter may have taken.
            ErrorDialog.createError(getDatabase().keyName(), ioException, 4, 4).awaitResultCode();
            MivirioUIClient.sectionDatabase.reInitialise();
            MivirioUIClient.sectionDatabase.unlockTheConfig();
        }
    }

    /**
     * @see Section#addOptionKeys
     */
    public void addOptionKeys(Container container) {
        // Legacy mode gets a Save button and other modes an Apply button; Discard is added in both
        // cases.
        if (ClientFlags.legacyMode) {
            saveButton = new ImageTextButton(ResourceCache.getString("save_button"));
            saveButton.setName("save");
            saveButton.addActionListener(this);
            container.add(saveButton);
        } else {
            applyButton = new ImageTextButton(ResourceCache.getString("buttonApply"));
            applyButton.setName("apply");
            applyButton.addActionListener(this);
            container.add(applyButton);
        }

        discardButton = new ImageTextButton(ResourceCache.getString("buttonDiscard"));
        discardButton.setName("discard");
        discardButton.addActionListener(this);
        container.add(discardButton);
    }

    /**
     * @see Section#addViews
     */
    public void addViews(ViewSet targetView, Container container) throws SectionDatabaseException {
        this.view = targetView;

        int noP = getDescriptor();

        // getDescriptor gives the parameter count; each cell is bound to the view and this
        // section, and the first parameter is placed with i + 1 = 1.
        for (int i = 0; i < noP; i++) {
            ViewBase c = getParameter(i);
            c.setHandler(targetView, this);
            c.addView(container, i + 1, 1);
        }
    }

    /**
     * Always reports no outstanding edits, whatever the arguments.
     */
    public final boolean checkForOutstandingEdits(boolean repairNaN, int ix, int row) throws ParameterException {
        return (false);
    }

    public boolean containsSubMenus() {
        return (false);
    }

    public void depopulateMenu(MenuScreen menuScreen) {
    }

    /**
     * Returns true at the first edited index, so with zero parameters the section never counts as
     * edited.
     */
    public boolean edited() {
        int noP = getDescriptor();

        for (int i = 0; i < noP; i++) {
            if (isEdited(i)) {
                return (true);
            }
        }

        return (false);
    }

    public abstract boolean isEdited(int key);

    /**
     * @see Section#logEdits
     */
    public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
        int noP = getDescriptor();
        StringBuffer line = new StringBuffer();
        line.append(getDisplayName());
        line.append(' ');

        // The length of the display-name prefix is kept so each edited item resets the buffer to
        // just that prefix before appending its own text.
        int length = line.length();

        for (int i = 0; i < noP; i++) {
            if (isEdited(i)) {
                ViewCell c = fetchParameter(i);
                // Items with HIGH access are never logged; LOW items are logged with their value
                // masked.
                if (c.getAccess() != Priority.HIGH) {
                    line.setLength(length);

                    String keyName = c.toString();
                    line.append(keyName);
                    line.append(' ');
                    line.append(ResourceCache.getString("auditTrailWasKey"));
                    line.append(' ');

                    if (c.getAccess() == Priority.LOW) {
                        line.append("******");
                    } else {
                        Object value = getItemValue(i);

                        // Booleans are logged as localised true/false text; any other value is
                        // appended through its string form.
                        if (value instanceof Boolean) {
                            line.append(((Boolean) value).booleanValue(

                            )

                                    ? ResourceCache.getString("trueKeyText") : ResourceCache.getString(
                                            "falseKeyText"));

                        } else {
                            line.append(value);
                        }
                    }

                    // One log entry per edited, non-HIGH item, such as the display name, the key,
                    // the "was" text and the value.
                    log.logObject(line);
                }
            }
        }
    }

    public SectionDatabase getDatabase() {
        return database;
    }

    /**
     * @see Section#getParameterScreenContext
     */
    public final Section getParameterScreenContext(String name) {
        return (null);
    }

    /**
     * @see Section#getSubContexts
     */
    public final Section[] getSubContexts() {
        return (null);
    }

    public abstract ViewCell getParameter(int key) throws SectionDatabaseException;

    /**
     * @see Section#fetchParameter
     */
    public final ViewCell fetchParameter(int key) throws SectionDatabaseException {
        // The lock on the database is taken before reloadIfRequired locks this section, so readers
        // hold both in that order.
        synchronized (database) {
            reloadIfRequired();
            return (getParameter(key));
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Section#findParameter(java.lang.String)
     */
    public final ViewCell findParameter(String key) throws SectionDatabaseException {
        synchronized (database) {
            int noP = getDescriptor();

            // A linear search by key; with duplicate keys the first index wins, and a missing key
            // throws SectionDatabaseException(4).
            for (int i = 0; i < noP; i++) {
                if (getItemKey(i).equals(key)) {
                    return (fetchParameter(i));
                }
            }

            throw new SectionDatabaseException(4);
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Section#updateParameter(java.lang.String[][], int)
     */
    public final ViewCell updateParameter(String[][] toChange, int key) throws LocalizedException {
        synchronized (database) {
            // Each entry of toChange is a key and an integer string; the old values are saved so
            // they can be put back after the cell is built.
            Object[] old = new Object[toChange.length];
            ViewCell ret = null;
            int i = 0;

            try {
                for (; i < toChange.length; i++) {
                    old[i] = fetchValueByName(toChange[i][0]);
                    // The integer string is parsed here, so a non-numeric entry throws before its
                    // value is changed.
                    writeValueByName(new Integer(toChange[i][1]), toChange[i][0]);
                }

                ret = fetchParameter(key);
                // The returned cell is labelled while the temporary values are still in force.
                ret.setLabels(toChange);
            } finally // tidy up on all exit paths
            {
                // i counts the entries whose old value was fetched, so only those are restored,
                // last first; for a full run of two entries it restores index 1, then 0.
                for (--i; i >= 0; i--) {
                    writeValueByName(old[i], toChange[i][0]);
                }

            }

            return (ret);
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Section#updateParameterByName(java.lang.String[][], java.lang.String)
     */
    public final ViewCell updateParameterByName(String[][] toChange, String key) throws LocalizedException {
        synchronized (database) {
            int noP = getDescriptor();

            for (int i = 0; i < noP; i++) {
                if (getItemKey(i).equals(key)) {
                    // Delegates to updateParameter with the index of the first matching key, or
                    // throws SectionDatabaseException(4) when none matches.
                    return (updateParameter(toChange, i));
                }
            }

            throw new SectionDatabaseException(4);
        }
    }

    public abstract Object getValue(int key) throws SectionDatabaseException;

    /**
     * @see Section#fetchValue
     */
    public final Object fetchValue(int key) throws SectionDatabaseException {
        synchronized (database) {
            reloadIfRequired();
            return (getValue(key));
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Section#fetchValueByName(java.lang.String)
     */
    public final Object fetchValueByName(String key) throws SectionDatabaseException {
        synchronized (database) {
            int noP = getDescriptor();

            // Matches keys in index order and reads through fetchValue, so a pending reload
            // happens before the value is returned.
            for (int i = 0; i < noP; i++) {
                if (getItemKey(i).equals(key)) {
                    return (fetchValue(i));
                }
            }

            throw new SectionDatabaseException(4);
        }
    }

    public abstract Object getItemValue(int index) throws SectionDatabaseException;

    public abstract String getItemKey(int index);

    public abstract String keyName();

    private void buildFileNames(String section, String subsection) {
        // Plain concatenation, with an underscore between the two parts and ".uht" added only to
        // the file name.
        sectionFileName = new StringBuffer().append(section).append("_").append(subsection).append(".uht").toString();
        sectionName = new StringBuffer().append(section).append("_").append(subsection).toString();
   }

    /* (non-Javadoc)
     * @see unnamed.Section#getSectionFileName()
     */
    public final String getSectionFileName() {
        return (new String(this.sectionFileName));
    }

    /* (non-Javadoc)
     * @see unnamed.Section#getSectionName()
     */
    public final String getSectionName() {
        return (new String(this.sectionName));
    }

    /**
     * @see Section#getDisplayName
     */
    public final String getDisplayName() {
        // The localised text is looked up using the subclass's keyName as the resource key.
        return (ResourceCache.getString(keyName()));
    }

    public void populateMenu(MenuScreen menuScreen) {
    }

    public void removeViews(ViewSet targetView, Container container) throws ParameterException {
        try {
            // View values are applied first; if that fails, an error is shown and
            // ParameterException(0) is thrown before the views are touched, so view stays set.
            targetView.applyValue(this);
        } catch (LocalizedException ex) {
            ErrorDialog.createError(getDatabase().keyName(),ex, 4, 4).awaitResultCode();
            throw new ParameterException(0);
        } catch (LocalizedParseException ex) {
            ErrorDialog.createError(getDatabase().keyName(),ex, 4, 4).awaitResultCode();
            throw new ParameterException(0);
        }
        targetView.attachViews(this, container);
        view = null;
    }

    public abstract void handleLockFailure();

    /**
     * Called before the logged-in user changes; sections that hold per-user state override it.
     */
    public void prepareUserChange() {
    }

    public void removeOptionKeys(Container container) {
        // Relies on addOptionKeys having run with the same ClientFlags.legacyMode value; otherwise
        // the button removed here is null.
        if (ClientFlags.legacyMode) {
            saveButton.removeActionListener(this);
            container.remove(saveButton);
        } else {
            applyButton.removeActionListener(this);
            container.remove(applyButton);
        }

        discardButton.removeActionListener(this);
        container.remove(discardButton);
        saveButton = null;
        applyButton = null;
        discardButton = null;
    }

    public abstract void setParameter(ViewCell data, int key) throws LocalizedException;

    /**
     * @see Section#writeParameter
     */
    public final void writeParameter(ViewCell data, int key) throws LocalizedException {
        synchronized (database) {
            setParameter(data, key);
        }

        // Only in non-legacy mode, and only once some item is edited, is the configuration lock
        // requested; if lockTheConfig(0) returns false, handleLockFailure is called.
        if (!ClientFlags.legacyMode && edited() && !MivirioUIClient.sectionDatabase.lockTheConfig(0))
        { handleLockFailure();}
    }

    /* (non-Javadoc)
     * @see unnamed.Section#writeParameters(ViewCell, String[][], int)
     */
    public final void writeParameters(ViewCell data, String[][] areas, int key) throws LocalizedException {
        synchronized (database) {
            // Each entry of areas is a key and an integer string that is written before the commit
            // and restored afterwards.
            Object[] old = new Object[areas.length];
            int i = 0;

            try {
                // switch to new mode
                for (; i < areas.length; i++) {
                    old[i] = fetchValueByName(areas[i][0]);
                    // Called while this method holds the database lock, so the lock request in
                    // writeParameter runs under that lock here.
                    writeValueByName(new Integer(areas[i][1]), areas[i][0]);
                }

                // do the aggregate commit
                writeParameter(data, key);
            } finally {
                // tidy up on all exit paths
                for (--i; i >= 0; i--) {
                    // Restores the saved values in reverse order whether the commit succeeded or
                    // threw.
                    writeValueByName(old[i], areas[i][0]);
                }
            }
        }
    }

    public abstract void setValue(Object data, int key) throws LocalizedException;

    /**
     * @see Section#writeValue
     */
    public final void writeValue(Object data, int key) throws LocalizedException {
        synchronized (database) {
            setValue(data, key);
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Section#writeValueByName(java.lang.Object, java.lang.String)
     */
    public final void writeValueByName(Object data, String key) throws LocalizedException {
        synchronized (database) {
            int noP = getDescriptor();

            for (int i = 0; i < noP; i++) {
                // Writes to the first index whose key matches; a missing key throws
                // SectionDatabaseException(4).
                if (getItemKey(i).equals(key)) {
                    writeValue(data, i);

                    return;
                }
            }

            throw new SectionDatabaseException(4);
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Section#writeValues(java.lang.Object, int[][], int)
     */
    public final void writeValues(Object data, int[][] areas, int key) throws LocalizedException {
        synchronized (database) {
            // Here areas holds an index and a value per entry, and setValue is called directly
            // because the database lock is already held.
            Object[] old = new Object[areas.length];
            int i = 0;

            try {
                // switch to new mode
                for (; i < areas.length; i++) {
                    old[i] = fetchValue(areas[i][0]);
                    // For example, entry {3, 1} saves index 3's value, then sets index 3 to
                    // Integer 1 until the finally block restores it.
                    setValue(new Integer(areas[i][1]), areas[i][0]);
                }

                // do the aggregate commit
                setValue(data, key);
            } finally {
                // tidy up on all exit paths
                for (--i; i >= 0; i--) {
                    setValue(old[i], areas[i][0]);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see unnamed.Section#writeValuesByName(java.lang.Object, java.lang.String[][], java.lang.String)
     */
    public final void writeValuesByName(Object data, String[][] areas, String key) throws LocalizedException {
        synchronized (database) {
            Object[] old = new Object[areas.length];
            int i = 0;

            try {
                // switch to new mode
                for (; i < areas.length; i++) {
                    old[i] = fetchValueByName(areas[i][0]);
                    // Unlike writeParameters, the temporary values are written as Strings, not
                    // parsed to integers.
                    writeValueByName(new String(areas[i][1]), areas[i][0]);
                }

                // do the aggregate commit
                writeValueByName(data, key);
            } finally {
                // tidy up on all exit paths
                for (--i; i >= 0; i--) writeValueByName(old[i], new String(
                        areas[i][0]));
            }
        }
    }

    /**
     * @see Section#setView
     */
    public void setView(ViewSet targetView) {
        this.view = targetView;
    }

    public abstract int getDescriptor();

    /**
     * @see Section#release
     */
    public void release() throws SectionDatabaseException {
    }

    public boolean visible() {
        // A section with no parameters is not visible.
        return (getDescriptor() != 0);
    }

    public abstract void saveTo(ConfigWriter out) throws IOException, SectionDatabaseException;

    /**
     * @see Section#dumpTo
     */
    public void dumpTo(Writer out) throws IOException, SectionDatabaseException {
        // Reads cells through getParameter directly, so no reload is done and no database lock is
        // taken here.
        int noP = getDescriptor();

        for (int i = 0; i < noP; i++) {
            ViewCell cell = getParameter(i);
            Priority access = cell.getAccess();

            // Only MEDIUM and OFF access cells are dumped, each followed by a CRLF line end.
            if ((access == Priority.MEDIUM) || (access == Priority.OFF)) {
                cell.writeTo(out);
                out.write("\r\n");
            }

            // Every cell is recycled after its turn, whether or not it was written.
            ViewCell.recycle(cell);
        }
    }

    /**
     * Whether the section is printed with a heading; sections that have nothing to print say no.
     */
    public boolean reload() {
        return (true);
    }

    public boolean isEditable() {
        return (true);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /* (non-Javadoc)
     * @see unnamed.Section#setReloadRequired(boolean)
     */
    public synchronized void setReloadRequired(boolean value) {
        reloadRequired = value;
    }

    /* (non-Javadoc)
     * @see unnamed.Section#isReloadRequired()
     */
    public boolean isReloadRequired() {
        return reloadRequired;
    }

    /* (non-Javadoc)
     * @see unnamed.Section#reloadIfRequired()
     */
    public synchronized void reloadIfRequired() {
        if (isReloadRequired()) {
            String configPath = "";
            try {
                // The path is the working.configdir system property, then "/sdb/", then the
                // section file name.
                configPath = System.getProperty("working.configdir") + "/sdb/" + getSectionFileName();
                database.readRequestedSectionFile(configPath);
            } catch (Exception e) {
                // A failed read is only printed to standard output, so callers go on with the
                // values already loaded.
                System.out.println("Problem reading section file " + configPath);
            }
        }
    }

    public boolean handlePageFixedKeyPress(int keyValue) {
        try {
            // Returns false whether or not the refresh succeeds; a LocalizedException from it is
            // swallowed.
            view.refresh();
            return false;
        } catch (LocalizedException ex) {
            // a failed refresh is ignored
        }
        return false;
    }
}
