/*
 * Keeps a growable array of user accounts and exposes their values, chooser lists and login checks
 * to the surrounding views; the constructor creates four accounts in slots 0-3, and removal is
 * refused for those slots. Edits flow in through setParameter and setValue into the account at
 * currentIndex, while getValue reads the account at the static selectedUser unless overrideAccess
 * is set. Additions and removals are staged: addUser appends an account copied from a template,
 * and markRemoved sets changeSuppressed. Later, initialise drops suppressed accounts and commits
 * the rest, while handleLockFailure drops new accounts and discards pending edits. validate grows
 * the array one slot when parsed data names the next index, and writeConfig emits the
 * remote-viewer accounts behind a count header.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

// Section holding the user accounts and their access rights
public final class AccessSection extends SecuritySection {

    /**
     * Index of the account that view cells and the setParameter/setValue edits address; removeUser
     * keeps it pointing at the same account, and dumpTo sweeps it temporarily.
     */
    public int currentIndex;
    /**
     * Static, so shared by every instance: getValue and the getSelected* accessors read this
     * account, and setValue index 0 sets it.
     */
    public static int selectedUser;
    /**
     * Set false only in the constructor; after that validate only ORs into it or sets it true, so
     * one bad record keeps it true.
     */
    public boolean unrecognised;
    public UserAccount[] users;
    public SecuritySettings descriptor;
    /**
     * When true, getValue answers Boolean.TRUE for every index, whatever the selected account
     * holds.
     */
    public boolean overrideAccess;
    /**
     * Optional follower whose initialise runs after this section's own.
     */
    public ConfigSectionEditor nextSection;

    /**
     * Hidden when the descriptor's instrument type is 40, or when the selected user has neither
     * value 2 nor value 16 true; a database failure is logged and also hides the section.
     */
    public boolean visible() {
        try {
            InstrumentConfig descriptor = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb().getCurrentDescriptor();
            if (descriptor.getInstrumentType() == 40) {
                return false;
            }
            if (!((Boolean) getValue(2)).booleanValue() &&
                    !((Boolean) getValue(16)).booleanValue()) {
                return false;
            }
            return true;
        } catch (SectionDatabaseException e) {
            ErrorLog.logError("Error getting access permission", e);
            return false;
        }
    }

    /**
     * Key for parameter 0 only; getItemKey passes indices from 1 upward on to UserAccount.
     */
    public static final String[] itemKeys = new String[] {
        "AccessUsernameItemKey",
    };

    public String keyName() {
        return "AccessSection";
    }


    public AccessSection(SectionDatabase database) {
        super(database);
        unrecognised = false;
        currentIndex = 0;
        overrideAccess = false;

        descriptor = (SecuritySettings) database.getCurrentDescriptor();

        // Four blank base accounts, indices 0-3; markRemoved and removeUser ignore these slots.
        users = new UserAccount[4];
        for (int i = 0; i < users.length; i++)
            users[i] = new UserAccount(i, this);
    }

    /**
     * Calls validatePending on each account in order, stopping at the first that throws.
     */
    public void release() throws SectionDatabaseException {
        for (int i = 0; i < users.length; i++)
            users[i].validatePending();
    }

    /**
     * Applies staged changes: accounts flagged changeSuppressed are deleted, every other account
     * is committed, and then nextSection is initialised.
     */
    public void initialise() throws SectionDatabaseException {
        for (int i = 0; i < users.length; i++) {
            if (users[i].changeSuppressed) {
                removeUser(i);
                // removeUser shifted the later accounts down one slot, so stepping back
                // re-examines the account that moved into this slot.
                i--;
            } else
                users[i].commit();
        }
        if (nextSection != null)
            nextSection.initialise();
    }

    /**
     * Both names are trimmed first. An empty login name raises error 18, a login name equal to an
     * existing one ignoring case raises 12, an empty full name raises 19, and a duplicate full
     * name raises 25. The new account is built from users[template], so template must be a valid
     * index. Example: with 4 users, adding "bob" makes a 5-element array with the new account at
     * index 4.
     */
    public void addUser(String username, String fullname, String templateName, String password, int template) throws SectionDatabaseException {
        String str = username.trim();
        if (str.equals("")) {
            throw new SectionDatabaseException(18);
        }

        for (int i = 0; i < users.length; i++) {
            // Compares against every slot, including accounts marked removed that have not yet
            // been dropped.
            if (str.equalsIgnoreCase(getAlias(i))) {
                throw new SectionDatabaseException(12);
            }
        }

        String str2 = fullname.trim();
        if (str2.equals("")) {
            throw new SectionDatabaseException(19);
        }

        for (int j = 0; j < users.length; j++) {
            if (str2.equalsIgnoreCase(getUsername(j))) {
                throw new SectionDatabaseException(25);
            }
        }

        // The new account is given index users.length, which is the slot it lands in after the
        // array grows by one.
        UserAccount access = new UserAccount(users.length, this, str, str2, templateName, password, users[template]);
        UserAccount[] _users = new UserAccount[users.length + 1];
        System.arraycopy(users, 0, _users, 0, users.length);
        users = _users;
        users[users.length - 1] = access;
    }

    /**
     * Element 1 of the first sub-vector holds the account index. An index equal to the current
     * length first grows the array by one blank account, so a new account is accepted only one
     * past the end. A larger index throws ArrayIndexOutOfBoundsException, which is caught and
     * marks the data unrecognised. Returns the accumulated flag.
     */
    public boolean validate(Vector parameters) {
        try {
            int index = NumberFormatter.parseInt((StringBuffer) ((Vector) parameters.firstElement()).elementAt(1));
            if (index == users.length) {
                UserAccount[] _users = new UserAccount[users.length + 1];
                System.arraycopy(users, 0, _users, 0, users.length);
                users = _users;
                users[users.length - 1] = new UserAccount(index, this);
            }
            // OR keeps an earlier failure from being cleared by a later good record.
            unrecognised |= users[index].loadFromVector(parameters);
        } catch (ArrayIndexOutOfBoundsException e) {
            unrecognised = true;
        }
        if (unrecognised) {
            System.out.println("AccessSection unrecognised");
        }
        return unrecognised;
    }

    /**
     * Starts editing at the selected account, except that selectedUser 3 maps to account 0.
     */
    public void addViews(ViewSet context, Container container) throws SectionDatabaseException {
        if (selectedUser == 3)
            currentIndex = 0;
        else
            currentIndex = selectedUser;

        super.addViews(context, container);
    }

    /**
     * Parameter 0 is the account chooser. Any other index n maps to field n-1 of the account at
     * currentIndex, and the cell is re-pointed at this section and index n.
     */
    public ViewCell getParameter(int index) throws SectionDatabaseException {
        if (index == 0) {
            ItemList itemList = getAccessGroups();
            Priority priority;
            // When the selected user's value 16 is false, the chooser gets HIGH priority and is
            // pinned to selectedUser; otherwise it is OFF and stays on currentIndex.
            if (!((Boolean) getValue(16)).booleanValue()) {
                priority = Priority.HIGH;
                currentIndex = selectedUser;
            } else {
                priority = Priority.OFF;
            }
            itemList.selectByValue(currentIndex);
            return ViewCell.create(this, index, itemList, ResourceCache.getString("AccessUsernameItemKey"), priority, ViewKind.CHOICE, false, 2); // user
        } else {
            ViewCell cell = users[currentIndex].getItem(index - 1);
            cell.setDescriptor(this);
            cell.setIndex(index);
            return cell;
        }
    }

    /**
     * A choice in cell 0 switches the account that later cells edit; any other cell writes field
     * index-1 of that account.
     */
    public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {
        if (index == 0) {
            ItemList list = (ItemList) cell.getValue();
            currentIndex = list.getSelectedValue();
        } else {
            users[currentIndex].setAccessValue(cell.getValue(), index - 1);
        }
    }


    public Object getItemValue(int index) throws SectionDatabaseException {
        return null;
    }


    /**
     * Reads follow selectedUser even while edits target currentIndex, so the two can refer to
     * different accounts.
     */
    public Object getValue(int index) throws SectionDatabaseException {
        if (overrideAccess) {
            return Boolean.TRUE;
        }
        return users[selectedUser].getValue(index);
    }

    /**
     * Unlike setParameter, index 0 here changes the static selectedUser; other indices still write
     * to the account at currentIndex.
     */
    public void setValue(Object value, int index) throws SectionDatabaseException {
        if (index == 0) {
            ItemList list = (ItemList) value;
            selectedUser = list.getSelectedValue();
        } else {
            users[currentIndex].setAccessValue(value, index - 1);
        }
    }


    /**
     * Stores the value as field 37 of the given account.
     */
    public void setFlag(Object password, int index) throws SectionDatabaseException {
        users[index].setAccessValue(password, 37);
    }

    /**
     * Returns field 30 of the given account.
     */
    public Object getSecret(int index) throws SectionDatabaseException {
        return users[index].getValue(30);
    }

    public boolean isEdited(int index) {
        return false;
    }

    /**
     * The first loop checks the single section-level item, which isEdited reports as unedited, so
     * the result depends on whether any account hasChanges.
     */
    public boolean edited() {
        for (int i = 0; i < 1; i++) {
            if (isEdited(i)) {
                return true;
            }
        }

        for (int i = 0; i < users.length; i++) {
            if (users[i].hasChanges()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Suppressed accounts get only a removal line. Every other account gets an added line when
     * isNew, followed by that account's own field changes.
     */
    public void logEdits(AuditTrailLog audit) throws SectionDatabaseException {
        for (int i = 0; i < users.length; i++) {
            if (users[i].changeSuppressed) {
                Object[] arguments = new Object[1];
                arguments[0] = users[i].getFullName();
                audit.logMessage(MessageFormatter.format(ResourceCache.getString("auditTrailUserRemoved"), arguments));
            } else {
                if (users[i].isNew) {
                    Object[] arguments = new Object[1];
                    arguments[0] = users[i].getFullName();
                    audit.logMessage(MessageFormatter.format(ResourceCache.getString("auditTrailUserAdded"), arguments));
                }
                users[i].writeAuditTrail(audit);
            }
        }
    }

    /**
     * Index 0 is the chooser key; index n of 1 or more uses UserAccount.getItemKey(n-1), the same
     * offset getParameter uses.
     */
    public String getItemKey(int index) {
        if (index < 1) {
            return itemKeys[index];
        } else {
            return UserAccount.getItemKey(index - 1);
        }
    }

    public int getDescriptor() {
        return 41;
    }

    /**
     * True when field 2 of the given account holds TRUE.
     */
    public final boolean isEnabled(int index) throws SectionDatabaseException {
        return ((Boolean) (users[index].getValue(2))).booleanValue();
    }

    public boolean isUserLocked(int index) {
        return users[index].isDisabled();
    }

    public boolean isUserExpired(int index) {
        return users[index].isRemoteDisabled();
    }

    public final int getSelectedIndex() {
        return selectedUser;
    }

    /**
     * Returns the first account whose full name or login name equals name, ignoring case, or -1 if
     * none does.
     */
    public final int indexOfUser(String name) {
        int selected = -1;

        for (int i = 0; i < getUserCount(); i++)
            if (name.equalsIgnoreCase(getUsername(i)) ||
                    name.equalsIgnoreCase(getAlias(i))) {

                selected = i;
                break;
            }

        return selected;
    }

    /**
     * Matches login names only; an empty alias returns -1 without searching.
     */
    public int indexOfAlias(String alias) {
        int result = -1;

        if (alias.length() != 0) {
            for (int i = 0; i < users.length; i++) {
                if (alias.equalsIgnoreCase(getAlias(i))) {
                    return i;
                }
            }
        }

        return result;
    }

    /**
     * Counts the accounts that are not staged for removal.
     */
    public final int countActiveUsers() {
        int result = 0;

        for (int i = 0; i < users.length; i++) {
            if (!users[i].changeSuppressed) {
                result++;
            }
        }

        return result;
    }

    public final int getUserCount() {
        return users.length;
    }

    public final String getSelectedName() {
        return users[selectedUser].getEffectiveUserName();
    }

    public boolean isRemoved(int index) {
        return users[index].changeSuppressed;
    }

    /**
     * A change time of 0 yields 0; otherwise the result is the change time plus the configured
     * expiry. Example: a change at 1000 with an expiry of 500 gives 1500.
     */
    public long getTimeout(int index) {
        long time = users[index].getPasswordChangeTime();
        if (time == 0) {
            return 0;
        } else {
            return time + descriptor.accessControl.getExpiryMillis();
        }
    }

    public String getSelectedUsername() {
        return users[selectedUser].getFullName();
    }

    public String getUsername(int index) {
        return users[index].getFullName();
    }

    public String getSelectedAlias() {
        return users[selectedUser].getLoginName();
    }

    public String getAlias(int index) {
        return users[index].getLoginName();
    }

    public String getSelectedDescription() {
        return users[selectedUser].getDomainName();
    }

    public String getDescription(int index) {
        return users[index].getDomainName();
    }

    /**
     * True when the selected account's domain name is non-empty.
     */
    public boolean hasSelectedAlias() {
        return !getDescription(selectedUser).equals("");
    }

    public boolean hasAlias(int index) {
        return !getDescription(index).equals("");
    }

    /**
     * Rolls back staged edits: accounts flagged isNew are dropped, and the rest discard their
     * pending changes. The i-- revisits the slot that the shift refilled.
     */
    public void handleLockFailure() {
        for (int i = 0; i < users.length; i++) {
            if (users[i].isNew) {
                removeUser(i);
                i--;
            } else {
                users[i].discardPending();
            }
        }
    }

    /**
     * Only stages the removal; initialise performs the deletion and logEdits reports it.
     */
    public void markRemoved(int index) {
        if ((index < users.length && index >= 4)) { // the first four users are fixed
            users[index].changeSuppressed = true;
        }
    }

    /**
     * Deletes the slot and renumbers the accounts after it so that each index matches its slot.
     * selectedUser and currentIndex are shifted to follow the same accounts. Example: with 6
     * accounts, removing 4 while currentIndex is 5 leaves 5 accounts with currentIndex 4; had
     * currentIndex been 4, it would reset to 0.
     */
    public void removeUser(int index) {
        if ((index < users.length && index >= 4)) { // the first four users are fixed
            UserAccount[] _users = new UserAccount[users.length - 1];
            System.arraycopy(users, 0, _users, 0, index);
            System.arraycopy(users, index + 1, _users, index, users.length - index - 1);
            users = _users;

            for (int i = index; i < users.length; i++) {
                users[i].setUserIndex(i);
            }

            // A selection after the removed slot moves down one. If the removed account was both
            // selected and last, the selection falls back to 0.
            if (selectedUser > index) {
                selectedUser--;
            } else if (selectedUser == users.length) {
                selectedUser = 0;
            }

            if (currentIndex == index) {
                currentIndex = 0;
            } else if (currentIndex > index) {
                currentIndex--;
            }
        }
    }

    /**
     * Builds one item per account, labelled with its full name and valued by its index; accounts
     * staged for removal are unchecked.
     */
    public ItemList getAccessGroups() throws SectionDatabaseException {
        PooledItem[] items = new PooledItem[users.length];
        for (int i = 0; i < users.length; i++) {
            items[i] = PooledItem.obtain(users[i].getFullName(), i);
            if (users[i].changeSuppressed) {
                items[i].setChecked(false);
            }
        }
        return new ItemList(items);
    }

    /**
     * An account stays checked only if its current value 0 is false, it is neither removed nor
     * new, and, in touchscreen mode, it is a remote viewer. allowSelf becomes false when any such
     * account has value 16 true; otherwise account 3 is forced checked.
     */
    public ItemList getPermissionGroups() throws SectionDatabaseException {
        PooledItem[] items = new PooledItem[users.length];
        boolean allowSelf = true;
        for (int i = 0; i < users.length; i++) {
            items[i] = PooledItem.obtain(users[i].getFullName(), i);

            boolean enabled = true;
            if (ClientFlags.touchscreenMode && !(users[i].current.remoteViewer)) {
                enabled = false;
            }

            if (!((Boolean) users[i].getCurrentValue(0)).booleanValue() && !(users[i].changeSuppressed) && !(users[i].isNew) && enabled) {
                if (((Boolean) users[i].getValue(16)).booleanValue()) {
                    allowSelf = false;
                }
            } else {
                items[i].setChecked(false);
            }
        }
        if (allowSelf) {
            items[3].setChecked(true);
        }
        return new ItemList(items);
    }

    /**
     * Puts a "no authorisation required" entry at position 0, unchecked when authRequired, and
     * shifts each permission item up one. Accounts whose current value 20 is false are unchecked.
     * The selection prefers index, then the first checked entry, and otherwise forces position 4,
     * which is account 3.
     */
    public ItemList getAuthGroups(int index, boolean authRequired) throws SectionDatabaseException {
        PooledItem[] items = new PooledItem[users.length + 1];

        ItemList base = getPermissionGroups();

        items[0] = PooledItem.obtain(ResourceCache.getString("NoAuthReqd"));
        if (authRequired) {
            items[0].setChecked(false);
        }

        for (int i = 0; i < users.length; i++) {
            // These are the same item objects that base holds, so unchecking one here also changes
            // base.
            items[i + 1] = base.getItem(i);
            if (!((Boolean) users[i].getCurrentValue(20)).booleanValue()) {
                items[i + 1].setChecked(false);
            }
        }

        ItemList authGroups = new ItemList(items);
        if (authGroups.getItem(index).isChecked()) {
            authGroups.setSelectedIndex(index);
        } else if (authGroups.countChecked() > 0) {
            authGroups.selectCheckedIndex(0);
        } else {
            items[4].setChecked(true);
            authGroups.setSelectedIndex(4);
        }

        return authGroups;
    }

    /**
     * Same scheme as getAuthGroups, but without the extra entry and using current value 19; if
     * nothing is checked, it forces account 3.
     */
    public ItemList getLoginGroups(int index) throws SectionDatabaseException {
        PooledItem[] items = new PooledItem[users.length];

        ItemList base = getPermissionGroups();

        for (int i = 0; i < users.length; i++) {
            items[i] = base.getItem(i);
            if (!((Boolean) users[i].getCurrentValue(19)).booleanValue()) {
                items[i].setChecked(false);
            }
        }

        ItemList loginGroups = new ItemList(items);
        if (loginGroups.getItem(index).isChecked()) {
            loginGroups.setSelectedIndex(index);
        } else if (loginGroups.countChecked() > 0) {
            loginGroups.selectCheckedIndex(0);
        } else {
            items[3].setChecked(true);
            loginGroups.setSelectedIndex(3);
        }

        return loginGroups;
    }

    public void setOverride(boolean value) {
        overrideAccess = value;
    }

    /**
     * Defaults to a case-insensitive comparison.
     */
    public boolean verifyPassword(int index, String password) throws SectionDatabaseException {
        return verifyPasswordCase(index, password, false);
    }

    public boolean verifyPasswordCase(int index, String password, boolean caseSensitive) throws SectionDatabaseException {
        return users[index].checkPassword(password, caseSensitive);
    }

    /**
     * Returns 0 for a correct password, 1 for a wrong one, and 2 when the failure also triggers
     * lockout. On success, recordFailedLogin is called with false. Accounts with a non-empty
     * domain name never count toward lockout, because maxTries is forced to 0.
     */
    public int validateUser(int index, String password) throws SectionDatabaseException {
        int result = 0;

        if (verifyPassword(index, password)) {
            descriptor.securityStore.recordFailedLogin(index, false);
        } else {
            int maxTries = descriptor.accessControl.getPasswordHistory();

            if (hasAlias(index)) {
                maxTries = 0;
            }

            // Short-circuit: when maxTries is 0 or less, recordFailedLogin is not called at all.
            if ((maxTries > 0) && descriptor.securityStore.recordFailedLogin(index, true)) {
                result = 2;

                // Outside legacy mode, a disabled event naming the user is posted to both message
                // targets.
                if (!ClientFlags.legacyMode) {
                    Object arguments[] = new Object[1];
                    arguments[0] = descriptor.securityStore.getUsername(index);

                    MessagesGroup messagesGroup = (MessagesGroup) MivirioUIClient.session.getEntry("MessagesGroup_", 1000, "0");
                    LoginSection.postLoginDisabledEvent(messagesGroup, arguments);

                    MessagesSystem messagesSystem = (MessagesSystem) MivirioUIClient.session.getEntry("MessagesSystem", 1000, "");
                    LoginSection.postLoginDisabledEvent(messagesSystem, arguments);
                }
            } else {
                result = 1;
            }
        }

        return result;
    }

    public boolean recordFailedLogin(int index, boolean failed) throws SectionDatabaseException {
        return users[index].recordFailedLogin(failed);
    }

    /**
     * Calls markChanged with the same flag on each account.
     */
    public void setAllEnabled(boolean enabled) {
        for (int index = 0; index < users.length; index++) {
            users[index].markChanged(enabled);
        }
    }

    public void setUserValue(Object value, int descriptor, int index) throws SectionDatabaseException {
        users[index].setAccessValue(value, descriptor);
    }

    public Object getUserField(int index) throws SectionDatabaseException {
        return users[index].getCurrentPassword();
    }

    /**
     * True only when field 20 is Boolean.TRUE.
     */
    public boolean hasAuthAccess(int index) throws SectionDatabaseException {
        return users[index].getValue(20) == Boolean.TRUE;
    }

    public boolean hasLoginAccess(int index) throws SectionDatabaseException {
        return users[index].getValue(19) == Boolean.TRUE;
    }

    /**
     * With no user given, the shown name is the selected login name and domain joined by '@'. The
     * dialog is posted only if a window task could be obtained.
     */
    public void showPasswordChange(String user, boolean mandatory) {
        if (user == null) {
            user = getSelectedAlias() + "@" + getSelectedDescription();
        }

        ChangePasswordDialog dialog = new ChangePasswordDialog(MivirioUIClient.mainWindow.suppressible,
                ResourceCache.getString("PasswordChangeDialogTitle"), user, mandatory);
        WindowTask task = PooledNode.obtain(dialog.getWindow());
        if (task != null) {
            task.setAppPriority(3);
            task.setRank(4);
            task.postTask();
        }
    }

    /**
     * Each account writes itself in array order, including accounts staged for removal.
     */
    public void saveTo(ConfigWriter writer) throws IOException, SectionDatabaseException {
        for (int index = 0; index < users.length; index++) {
            users[index].save(writer);
        }
    }

    /**
     * Renders parameters 0-40 for each account by moving currentIndex through the array, and keeps
     * only cells at MEDIUM or OFF access. currentIndex is restored at the end. When the selected
     * user's value 16 is false, the loop stops after the first account.
     */
    public void dumpTo(Writer writer) throws IOException, SectionDatabaseException {
        int savedIndex = currentIndex;

        currentIndex = 0;

        while (currentIndex < users.length) {
            if (currentIndex != 0) {
                // A separator goes between accounts, never before the first.
                writer.write("\r\n--------------------\r\n\r\n");
            }

            for (int i = 0; i < 41; i++) {
                ViewCell cell = getParameter(i);

                Priority priority = cell.getAccess();
                if ((priority == Priority.MEDIUM) || (priority == Priority.OFF)) {
                    cell.writeTo(writer);
                    writer.write("\r\n");
                }

                ViewCell.recycle(cell);
            }
            if (!((Boolean) getValue(16)).booleanValue()) {
                break;
            }
            currentIndex++;
        }

        currentIndex = savedIndex;
    }

    /**
     * Writes "NA" with the number of entries that follow. The count is the number of remote-viewer
     * accounts, plus one when default access is configured. Each entry is prefixed by a 0-based
     * sequence number. Example: accounts 1 and 5 as remote viewers plus default access give a
     * count of 3 and entries numbered 0, 1 and 2.
     */
    public void writeConfig(ConfigWriter writer) throws IOException, SectionDatabaseException {
        int count = 0;
        for (int i = 0; i < users.length; i++) {
            if (users[i].current.remoteViewer) {
                count++;
            }
        }
        if (SecuritySettings.hasDefaultAccess()) {
            count++;
        }

        writer.write("NA");
        writer.write(count);
        writer.nextField();

        int index = 0;
        for (int i = 0; i < users.length; i++) {
            if (users[i].current.remoteViewer) {
                writer.write(index++);
                writer.nextField();
                users[i].writeRemoteAccess(writer);
            }
        }

        if (SecuritySettings.hasDefaultAccess()) {
            writer.write(index);
            writer.nextField();
            UserAccount.writeDefaultAccess(writer);
        }
    }

}
