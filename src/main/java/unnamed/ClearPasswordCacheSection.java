/*
 * Offers one button that, after a confirmation dialog, sends a clear-password-cache command
 * through a Transmitter. Visibility needs legacy mode off, an active password policy and a true
 * item 16 in the linked AccessSection, and getParameter turns that into the button's access level.
 * The section keeps no values and writes nothing on save or dump.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

public final
class ClearPasswordCacheSection extends SecuritySection {

    /**
     * Only index 0 is valid; other indices overrun this array in getParameter and getItemKey.
     */
    public static final
    String itemKeys[] = {
        "ClearPasswordCacheItemKey"
    };

    public AccessSection config;

    public ClearPasswordCacheSection(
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
        // Recomputed from visible() on each call, so changes to the flags or policy between calls
        // show up in the next cell.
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
        switch (itemIndex) {
        default:
            return Boolean.FALSE;
        }
    }

    public boolean edited() {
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
        return "ClearPasswordCacheSection";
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
            try {
                // Applies the view first; a LocalizedParseException from here or the confirmation
                // dialog is caught below and reported under the database key name.
                view.applyValue(this);
                // Only a result code of 4 from the confirmation leads to sending the command; any
                // other result leaves everything untouched.
                int response = ErrorDialog.createError(
                    "ClearPasswordCacheSection",
                    "",
                    132100,
                    1024).awaitResultCode();
                if (response == 4) {
                    try {
                        Transmitter t = new Transmitter();
                        // With ClientFlags.hoverSelect set the command goes to a fixed host,
                        // otherwise to the host returned by getBridgeName().
                        if (ClientFlags.hoverSelect) {
                            t.setHost("127.0.0.1");
                        } else {
                            t.setHost(MivirioUIClient.getBridgeName());
                        }
                        // A new salt is drawn for every request and sent in front of the encrypted
                        // fixed code, so the payload differs between requests and the receiver
                        // gets salt and ciphertext together in one command argument.
                        String salt = XorHexCipher.randomString(8);
                        String cypher = XorHexCipher.encrypt("CLEAR_CACHE_CODE", salt);
                        t.addCommand(
                            "clearpasswordcache@",
                            salt + cypher);
                        // A failed send raises IOException, which is shown in its own dialog and
                        // not rethrown; there is no retry.
                        t.send();
                    } catch (IOException e) {
                        ErrorDialog.createError(
                            "failedToClearPasswordCache",
                            "",
                            4,
                            4).awaitResultCode();
                    }
                }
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
        // Checks run in order and the first failing one returns false: legacy mode, then an
        // inactive password policy, then item 16 of AccessSection.
        if (ClientFlags.legacyMode) {
            return false;
        }
        if (!UserAccount.isPasswordPolicyActive()) {
            return false;
        }
        // A read failure on item 16 is swallowed and treated as hidden.
        try {
            if ((Boolean)config.getValue(16)) {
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
