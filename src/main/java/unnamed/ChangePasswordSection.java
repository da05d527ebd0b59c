/*
 * Presents a single change-password button whose access level follows visible(), which requires a
 * selected alias in the linked AccessSection and a true item 2 there. Pressing the button applies
 * the pending view value and then asks that AccessSection to show the password change. The section
 * holds no values of its own and saves or dumps nothing.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final
class ChangePasswordSection extends SecuritySection {

    /**
     * Label keys indexed by item; its single entry makes 0 the only valid index, and getParameter
     * and getItemKey throw ArrayIndexOutOfBoundsException for any other.
     */
    public static final
    String itemKeys[] = {
        "ChangePasswordItemKey"
    };

    /**
     * AccessSection whose alias selection and item 2 drive visible() and which carries out the
     * password change.
     */
    public AccessSection config;

    public ChangePasswordSection(
        final SectionDatabase db,
        final AccessSection conf)
    {
        super(db);
        config = conf;
    }

    public void initialise() throws SectionDatabaseException {
    }

    public ViewCell getParameter(int itemIndex)
         throws SectionDatabaseException
    {
        // visible() is evaluated on every call, so the cell's access tracks the AccessSection's
        // current state rather than a cached one.
        Priority access;
        if (visible()) {
            access = Priority.OFF;
        } else {
            access = Priority.HIGH;
        }
        switch (itemIndex) {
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
        // The button carries no state, so every index reads as Boolean.FALSE.
        switch (itemIndex) {
        default:
            return Boolean.FALSE;
        }
    }

    public boolean edited() {
        // Checks the one item index; since isEdited always returns false, this section never
        // reports edits.
        for (int itemIndex = 0; itemIndex < 1; itemIndex++) {
            if (isEdited(itemIndex)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEdited(int itemIndex) {
        return false;
    }

    public boolean validate(final Vector group) {
        return true;
    }

    public String getItemKey(int itemIndex) {
        return itemKeys[itemIndex];
    }

    public String keyName() {
        return "ChangePasswordSection";
    }

    public
    void handleLockFailure() {
    }

    public void setParameter(
        final ViewCell cell,
        final int itemIndex)
        throws LocalizedException
    {
        // Passes the cell's value through; setValue ignores it and acts only on the index.
        setValue(cell.getValue(), itemIndex);
    }

    public void setValue(
        final Object value,
        final int itemIndex)
        throws LocalizedException
    {
        switch (itemIndex) {
        case 0:
            try {
                // The view's pending value is applied before the password change is requested; a
                // LocalizedParseException from either call is shown in an error dialog keyed by
                // the database's key name and is not rethrown.
                view.applyValue(this);
                config.showPasswordChange(
                    null,
                    false);
            } catch (LocalizedParseException e) {
                ErrorDialog.createError(
                    getDatabase().keyName(),
                    e,
                    4,
                    4).awaitResultCode();
            }
            break;
        }
    }

    public int getDescriptor() {
        return 1;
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
        // Hidden as soon as no alias is selected, before item 2 is read.
        if (!config.hasSelectedAlias()) {
            return false;
        }
        // A SectionDatabaseException while reading item 2 counts as hidden, as does a false value.
        try {
            if ((Boolean)config.getValue(2)) {
                return true;
            }
        } catch (SectionDatabaseException e) {
        }
        return false;
    }

    public
    void addOptionKeys(final Container frame) {
    }

    public
    void removeOptionKeys(final Container frame) {
    }

    public boolean hasContent() {
        return false;
    }
}
