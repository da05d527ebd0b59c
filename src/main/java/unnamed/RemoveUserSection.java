/*
 * Lets a user pick another account from the AccessSection's list and remove it after confirmation.
 * Item 0 is the account list and item 1 is the remove button. The field slot holds the chosen
 * account between calls: getValue(0) moves it past the current account and accounts already marked
 * removed, and setValue(1) marks it removed once the config lock is obtained. visible() decides
 * both the access level of the cells and whether getValue adjusts the list at all.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final
class RemoveUserSection extends SecuritySection {

    /**
     * Item 0 is the account list and item 1 the remove button; other indices overrun this array.
     */
    public static final
    String itemKeys[] = {
        "RemoveUserUsernameItemKey",
        "RemoveUserRemoveItemKey"
    };

    /**
     * Chosen account index; it starts at 4 and the automatic search wraps back to 4, so indices
     * below 4 are never picked by that search.
     */
    public int slot = 4;
    public AccessSection config;

    public RemoveUserSection(
        final SectionDatabase db,
        final AccessSection conf)
    {
        super(db);
        config = conf;
    }

    public void initialise() throws SectionDatabaseException {
    }

    public boolean validate(final Vector group) {
        return true;
    }

    public ViewCell getParameter(int itemIndex)
         throws SectionDatabaseException
    {
        Priority access;
        if (visible()) {
            access = Priority.OFF;
        } else {
            access = Priority.HIGH;
        }
        // Item 0 is shown as a list and item 1 as a button; both use the same access level from
        // visible().
        switch (itemIndex) {
        case 0:
            return ViewCell.create(
                       this,
                       itemIndex,
                       getValue(itemIndex),
                       ResourceCache.getString(itemKeys[itemIndex]),
                       access,
                       ViewKind.LIST,
                       false,
                       20);
        default:
            return ViewCell.create(
                       this,
                       itemIndex,
                       getValue(itemIndex),
                       ResourceCache.getString(itemKeys[itemIndex]),
                       access,
                       ViewKind.BUTTON,
                       false,
                       20);
        }
    }

    public
    Object getItemValue(int itemIndex)
        throws SectionDatabaseException
    {
        return null;
    }

    public Object getValue(int itemIndex)
        throws SectionDatabaseException
    {
        switch (itemIndex) {
        case 0:
            {
                ItemList list = config.getAccessGroups();
                // When hidden, the list is returned as getAccessGroups gave it, and slot does not
                // move.
                if (visible()) {
                    if (slot >= config.getUserCount()) {
                        slot = 4;
                    }
                    final int c = config.getSelectedIndex();
                    // With 7 users, slot 4, current account 4 and account 5 removed: 4 equals the
                    // current index, 5 is removed, so 6 is chosen. Reaching the user count wraps
                    // back to 4.
                    while ((slot == c) || config.isRemoved(slot)) {
                        ++slot;
                        if (slot >= config.getUserCount()) {
                            slot = 4;
                        }
                    }
                    list.selectByValue(slot);
                    // The first four entries and the current account have their check marks
                    // cleared before the list is returned.
                    for (int i = 0; i < 4; i++) {
                        list.getItem(i).setChecked(false);
                    }
                    // Also uncheck the currently selected entry.
                    list.getItem(c).setChecked(false);
                }
                return list;
            }
        default:
            return Boolean.FALSE;
        }
    }

    public boolean edited() {
        // Checks both items; isEdited always returns false, so the section never reports edits.
        for (int itemIndex = 0; itemIndex < 2; itemIndex++) {
            if (isEdited(itemIndex)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEdited(int itemIndex) {
        return false;
    }

    public String getItemKey(int itemIndex) {
        return itemKeys[itemIndex];
    }

    public String keyName() {
        return "RemoveUserSection";
    }

    public
    void handleLockFailure() {
    }

    public void setParameter(
        final ViewCell cell,
        final int itemIndex)
        throws LocalizedException
    {
        setValue(cell.getValue(), itemIndex);
    }

    public void setValue(
        final Object value,
        final int itemIndex)
        throws LocalizedException
    {
        switch (itemIndex) {
        case 0:
            // Stores the picked index directly; a later getValue(0) may still move it if it equals
            // the current account or has been removed.
            slot = ((ItemList)value).getSelectedIndex();
            break;
        case 1:
            // The logged-in flag stays true for the whole confirmation and removal, and the
            // finally block resets it to false even after a dialog or parse error.
            LoginSection.setLoggedIn(true);
            try {
                view.applyValue(this);
                // The confirmation names the account in slot. Only result 4 continues, and removal
                // also needs lockTheConfig(0) to succeed; otherwise nothing changes.
                int response = ErrorDialog.createError(
                    "RemoveUserSection",
                    config.getUsername(slot),
                    132100,
                    1024).awaitResultCode();
                if (response == 4) {
                    if (MivirioUIClient.sectionDatabase.lockTheConfig(0)) {
                        // slot is copied first because it is reset to 4 before markRemoved, so the
                        // next getValue(0) starts its search afresh.
                        final int s = slot;
                        slot = 4;
                        config.markRemoved(s);
                    }
                }
            } catch (LocalizedParseException e) {
                ErrorDialog.createError(
                    getDatabase().keyName(),
                    e,
                    4,
                    4).awaitResultCode();
            } finally {
                LoginSection.setLoggedIn(false);
            }
            break;
        }
    }

    public int getDescriptor() {
        return 2;
    }

    public void saveTo(final ConfigWriter writer)
         throws IOException,
                SectionDatabaseException
    {
    }

    public void dumpTo(final Writer writer)
         throws IOException,
                SectionDatabaseException
    {
    }

    public boolean visible() {
        try {
            // Hidden when item 16 is false or access is granted. Otherwise more than 4 active
            // users are needed when the current account is below index 4, and more than 5
            // otherwise; with current account 6 and 5 active users it stays hidden. A read failure
            // also hides it.
            if (!(Boolean)config.getValue(16)
                || SecuritySettings.isAccessGranted())
            {
                return false;
            } else if (config.getSelectedIndex() < 4) {
                return config.countActiveUsers() > 4;
            } else {
                return config.countActiveUsers() > 5;
            }
        } catch (SectionDatabaseException e) {
            return false;
        }
    }

    public boolean hasContent() {
        return false;
    }
}
