/*
 * Holds one user's access record as a committed UserAccessData (current) plus an optional edit
 * copy (pending), which is created the first time setAccessValue or markChanged runs. An edit goes
 * through setAccessValue into pending. getValue and getItem read pending when it exists, isChanged
 * compares it with current, and validatePending checks it. Then commit moves pending into current,
 * or discardPending drops it. loadFromVector reads tagged rows into current and save writes the
 * same tags back. checkPassword and recordFailedLogin handle login by slot type, domain login or
 * stored password. Item keys 0–6 name the text and remote fields in itemKeyNames, and key k from 7
 * upward addresses accessFlags[k - 7].
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AccessPermissions;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Slots 0 to 3 are built-in accounts whose login and display names come from userIdKeys, while
 * slots 4 and above use the stored userName and fullName.
 */
public final class UserAccount {
    /**
     * Read only at the end of loadFromVector to print a console line, and cleared by commit.
     */
    public boolean logUnrecognised = false;
    /**
     * Set by the seven-argument constructor. While true, isChanged reports every key as changed,
     * save writes nothing for this account, and audit lines carry no old value. commit clears it.
     */
    public boolean isNew = false;
    /**
     * While true, isChanged reports every key as changed, the same as a new account.
     * discardPending clears it.
     */
    public boolean changeSuppressed = false;
    public int userIndex;
    /**
     * Supplies the security descriptor, the users array used for remote-name uniqueness checks,
     * and the config values 2 and 16 that decide item visibility.
     */
    public AccessSection config;
    public UserAccessData current = null;
    /**
     * Null when no edit is in progress. Otherwise it is a separate copy of current that getValue,
     * getItem, getPassword and getEffectiveUserName prefer.
     */
    public UserAccessData pending = null;
    /**
     * Counts consecutive failed logins for recordFailedLogin. A successful login resets it, and
     * commit resets it when an edit re-enables a disabled account.
     */
    public int failedLoginCount = 0;
    public String userName = "";
    /**
     * Indexed by slot 0–3 to get the resource key for the built-in account names.
     */
    public static final String[] userIdKeys = new String[]{
            "lockedUserIdKey", "operatorUserIdKey", "engineerUserIdKey", "serviceUserIdKey"
    };
    /**
     * Indexed by item keys 0–6: domain, password, retype, remote-viewer switch, remote user name,
     * remote password, remote retype.
     */
    public static final String[] itemKeyNames = new String[]{
            "accessDomainNameItemKey",
            "accessPasswordItemKey", "accessRetypePasswordItemKey", "connectFromRemotePermissionKey",
            "connectFromRemoteUsernameKey", "connectFromRemotePasswordKey", "connectFromRemoteRetypePasswordKey"
    };

    /**
     * Inner class, so its constructor reads the outer account's config and userIndex. Both must be
     * assigned before a UserAccessData is created, or the constructor has no descriptor to read.
     */
    public class UserAccessData implements Cloneable {
        public String fullName;
        public String domainName;
        public String password;
        public String retypePassword;
        public String remoteUserName;
        public String remotePassword;
        public String remoteRetypePassword;
        public int retries;
        /**
         * One entry per permission index, 33 in all. Index 0 set to true means the account is
         * disabled, as isDisabled and the login checks read it.
         */
        public boolean[] accessFlags;
        public boolean remoteViewer;
        /**
         * Clock time of the last password change. getExpiryMillis exposes it only in modes that
         * track expiry, and a value of 0 means no tracking.
         */
        public long passwordChangeTime;

        public UserAccessData() {
            this.retries = 0;
            this.passwordChangeTime = 0L;
            this.accessFlags = new boolean[33];
            SecuritySettings settings = UserAccount.this.config.descriptor;

            // Builds the defaults for the account's slot. Each case first sets the whole flag
            // array and then overrides single entries, so the per-index lines must come after the
            // loop.
            int mode = ManagementSection.getModeValue();
            // Defaults depend on which built-in user slot this account occupies
            switch (getUserIndex(UserAccount.this)) {
                case 1:
                    for (int i = 0; i < this.accessFlags.length; ++i) {
                        this.accessFlags[i] = false;
                    }

                    this.accessFlags[2] = true;
                    // This test is the negation of the mode test in getExpiryMillis. In mode 2, or
                    // mode 1 with autoScale, this slot gets a preset password, and in every other
                    // mode it gets an empty one.
                    if (mode != 2 && (mode != 1 || !ClientFlags.autoScale)) {
                        this.password = "";
                        this.retypePassword = "";
                    } else {
                        this.password = "100";
                        this.retypePassword = "100";
                    }

                    this.accessFlags[4] = true;
                    this.remoteViewer = true;
                    this.remoteUserName = ResourceCache.getString(UserAccount.userIdKeys[getUserIndex(UserAccount.this)]);
                    this.remotePassword = "";
                    this.remoteRetypePassword = "";
                    this.accessFlags[32] = true;
                    break;
                // Every flag starts true, then 0, 17 and 21 are cleared. Clearing 0 leaves the
                // account enabled.
                case 2:
                    for (int i = 0; i < this.accessFlags.length; ++i) {
                        this.accessFlags[i] = true;
                    }

                    this.accessFlags[17] = false;
                    this.accessFlags[4] = true;
                    this.accessFlags[21] = false;
                    this.accessFlags[0] = false;
                    this.password = "100";
                    this.retypePassword = "100";
                    this.remoteViewer = true;
                    this.remoteUserName = ResourceCache.getString(UserAccount.userIdKeys[getUserIndex(UserAccount.this)]);
                    this.remotePassword = "";
                    this.remoteRetypePassword = "";
                    this.accessFlags[32] = true;
                    break;
                // Like slot 2 except that flag 17 stays true and the preset password differs.
                case 3:
                    for (int i = 0; i < this.accessFlags.length; ++i) {
                        this.accessFlags[i] = true;
                    }

                    this.accessFlags[21] = false;
                    this.accessFlags[0] = false;
                    this.accessFlags[4] = true;
                    this.password = "99";
                    this.retypePassword = "99";
                    this.remoteViewer = true;
                    this.remoteUserName = ResourceCache.getString(UserAccount.userIdKeys[getUserIndex(UserAccount.this)]);
                    this.remotePassword = "";
                    this.remoteRetypePassword = "";
                    this.accessFlags[32] = true;
                    break;
                // Slot 0 and every slot from 4 up start with only flag 0 set, so they are
                // disabled, and with remote viewing off and an empty remote name.
                default:
                    for (int i = 0; i < this.accessFlags.length; ++i) {
                        this.accessFlags[i] = false;
                    }

                    this.accessFlags[0] = true;
                    this.password = "";
                    this.retypePassword = "";
                    this.remoteViewer = false;
                    this.remoteUserName = "";
                    this.remotePassword = "";
                    this.remoteRetypePassword = "";
                    this.accessFlags[32] = false;
                    break;
            }

            // These run after the switch for every slot, so flag 30 ends up false even for slots 2
            // and 3, whose loops set all flags true.
            this.fullName = "";
            this.domainName = "";
            this.accessFlags[30] = false;
        }

        /**
         * Returns 0 outside mode 2 and outside mode 1 with autoScale. Callers such as commit,
         * setAccessValue and getValue treat 0 as expiry not being tracked.
         */
        public long getExpiryMillis() {
            SecuritySettings settings = UserAccount.this.config.descriptor;
            int mode = ManagementSection.getModeValue();
            if (mode == 2 || mode == 1 && ClientFlags.autoScale) {
                return this.passwordChangeTime;
            } else {
                return 0L;
            }
        }

        public boolean hasDomainName() {
            // Requires domainName to be non-null. Every constructor and loader path assigns at
            // least an empty string.
            return !this.domainName.equals("");
        }

        /** the data to edit: a copy of this, so the items not edited keep their values */
        public UserAccessData copy() {
            try {
                UserAccessData data = (UserAccessData) super.clone();
                // super.clone copies fields by reference only, so the flag array is cloned on its
                // own. Without this, editing pending flags would also change current.
                data.accessFlags = (boolean[]) this.accessFlags.clone();
                return data;
            } catch (CloneNotSupportedException e) {
                // Cannot happen because the class implements Cloneable; it is turned into an
                // unchecked error so callers need no handler.
                throw new InternalError(e.toString());
            }
        }
    }

    /**
     * Reads config item (21,179) as an Integer. Any exception, such as a missing value or a value
     * of another type, counts as disabled. When this is false, getItem hides flags 5 and 6.
     */
    private boolean isCopyEnabled() {
        try {
            return ((Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 179)).intValue() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Item (21,181) decides whether getItem shows flag 8, with the same fallback to false on any
     * exception.
     */
    private boolean isRenameEnabled() {
        try {
            return ((Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 181)).intValue() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * config is assigned before current is built because the UserAccessData constructor reads
     * config.descriptor and the slot index.
     */
    public UserAccount(int inIndex, AccessSection top) {
        this.userIndex = inIndex;
        this.config = top;
        this.current = new UserAccessData();
    }

    /**
     * Creates a new, not-yet-saved account whose local password is localisedName. Without a domain
     * name, a password shorter than the minimum length in accessControl value 5 is rejected with
     * exception 10 before any field is set.
     */
    public UserAccount(int inIndex, AccessSection top, String name, String useName, String domainName, String localisedName, UserAccount acct) throws SectionDatabaseException {
        int minChars = ((Integer) top.descriptor.accessControl.getValue(5)).intValue();
        if (domainName.equals("") && localisedName.length() < minChars) {
            throw new SectionDatabaseException(10);
        } else {
            this.userIndex = inIndex;
            this.config = top;
            this.userName = name;
            this.current = new UserAccessData();
            this.current.fullName = useName;
            this.current.domainName = domainName;
            this.current.password = localisedName;
            this.current.retypePassword = localisedName;
            if (this.current.passwordChangeTime != 0L) {
                this.current.passwordChangeTime = Clock.getClockTime();
            }

            try {
                // Round-tripping through ISO-8859-1 turns characters that charset cannot hold into
                // '?', so a name that changes here cannot be used as the remote name and falls
                // back to a generated "User" name.
                this.current.remoteUserName = new String(name.getBytes("8859_1"), "8859_1");
                int suffix = 1;
                if (!this.current.remoteUserName.equals(name)) {
                    this.current.remoteUserName = "User" + suffix;
                }

                // Pick the first "UserN" name not already taken by another account
                while (true) {
                    boolean valid = true;
                    // The other accounts' names come from getEffectiveUserName, so a name held
                    // only in another account's pending edit also counts as taken.
                    for (int i = 0; i < this.config.users.length; ++i) {
                        if (i != this.userIndex && this.current.remoteUserName.equals(this.config.users[i].getEffectiveUserName())) {
                            valid = false;
                            break;
                        }
                    }

                    if (valid) {
                        // The remote password copies the local one only when it is shorter than
                        // minChars and survives the Latin-1 round trip. Given the check at the
                        // top, that can only happen when a domain name was supplied, so otherwise
                        // the remote password stays empty.
                        if (localisedName.length() < minChars && localisedName.equals(new String(localisedName.getBytes("8859_1"), "8859_1"))) {
                            this.current.remotePassword = localisedName;
                        } else {
                            this.current.remotePassword = "";
                        }
                        break;
                    }

                    ++suffix;
                    this.current.remoteUserName = "User" + suffix;
                }
            } catch (UnsupportedEncodingException e) {
                ErrorLog.logError("8859_1 is always supported, cannot error here!", e);
            }

            // The retype field always mirrors the remote password, so validatePending's mismatch
            // check passes for a fresh account.
            this.current.remoteRetypePassword = this.current.remotePassword;
            this.isNew = true;
        }
    }

    /**
     * Does nothing without a pending edit. The checks run in a fixed order and the first failure
     * throws: short password (21), password mismatch (9), remote password mismatch (15), remote
     * password not Latin-1 (17), duplicate remote user name (16).
     */
    public void validatePending() throws SectionDatabaseException {
        UserAccount n;
        int minChars;
        int n2;
        if (this.pending != null) {
            minChars = ((Integer) this.config.descriptor.accessControl.getValue(5)).intValue();
            // The length rule applies only when the password or domain changed. isChanged returns
            // true for new or change-suppressed accounts, so those are always checked.
            if (!this.pending.hasDomainName() && this.pending.password.length() < minChars && (this.isChanged(1) || this.isChanged(0))) {
                throw new SectionDatabaseException(21);
            }

            // Domain accounts skip the local retype check because setAccessValue clears both local
            // passwords when a domain is set.
            if (!this.pending.hasDomainName() && !this.pending.password.equals(this.pending.retypePassword)) {
                throw new SectionDatabaseException(9);
            } else if (!this.pending.remotePassword.equals(this.pending.remoteRetypePassword)) {
                throw new SectionDatabaseException(15);
            } else {
                try {
                    // Runs only when remote viewing is on, so a remote password that cannot be
                    // written in Latin-1 is rejected only when it would be used.
                    if (this.pending.remoteViewer && !this.pending.remotePassword.equals(new String(this.pending.remotePassword.getBytes("8859_1"), "8859_1"))) {
                        throw new SectionDatabaseException(17);
                    }
                } catch (UnsupportedEncodingException e) {
                    ErrorLog.logError("8859_1 is always supported, cannot error here!", e);
                }

                // Compares against every other slot's effective name, including names held in
                // their pending edits, so two accounts being edited at once cannot claim the same
                // remote name.
                for (n2 = 0; n2 < this.config.users.length; ++n2) {
                    n = this.config.users[n2];
                    if (n2 != this.userIndex && this.pending.remoteUserName.equals(n.getEffectiveUserName())) {
                        throw new SectionDatabaseException(16);
                    }
                }
            }
        }
    }

    /**
     * Throws 30 for any character in badchars or above 127. Throws 29 when every character
     * upper-cases to 'A'..'Z', meaning the password has no character other than a letter. An empty
     * password also throws 29. Examples: "abc" gives 29, "abc1" passes, "a*b" gives 30.
     */
    public void validateNewPassword(String pass) throws SectionDatabaseException {
        String badchars = "*;,`'<>=?@[]{}|~+#^\u00c2\u00a3";
        char[] c = pass.toCharArray();
        boolean letterOrDigit = false;

        for (int i = 0; i < c.length; ++i) {
            if (badchars.indexOf(c[i]) >= 0 || c[i] > 127) {
                throw new SectionDatabaseException(30);
            }

            char tmp2 = Character.toUpperCase(c[i]);
            // 65 to 90 are the ASCII codes of 'A' to 'Z'. Any character outside that range after
            // upper-casing, such as a digit, sets the flag that lets the password pass.
            if (tmp2 < 65 || tmp2 > 90) {
                letterOrDigit = true;
            }
        }

        if (!letterOrDigit) {
            throw new SectionDatabaseException(29);
        }
    }

    public void commit() throws SectionDatabaseException {
        this.isNew = false;
        if (this.pending != null) {
            // When both sides track expiry and the password text is unchanged, the old change time
            // is kept, so unrelated edits do not restart the expiry period. This also replaces a
            // stamp that markChanged(true) put on pending.
            if (this.pending.getExpiryMillis() != 0L && this.current.getExpiryMillis() != 0L && this.current.password.equals(this.pending.password)) {
                this.pending.passwordChangeTime = this.current.getExpiryMillis();
            }

            // Flag 0 going from disabled in current to enabled in pending resets the failure
            // count, so recordFailedLogin does not disable the account again on the next failed
            // attempt.
            if (!this.pending.accessFlags[0] && this.current.accessFlags[0]) {
                this.failedLoginCount = 0;
            }

            // The pending object itself becomes current, with no copy made. pending must be set to
            // null so that later edits start from a fresh copy.
            this.current = this.pending;
            this.pending = null;
        }

        this.logUnrecognised = false;
    }

    /**
     * Reads a saved record into current. The first element is skipped and every other element must
     * be a Vector whose first entry is a tag. It returns true when an unknown tag or a malformed
     * PC, AP or RC row was seen, and keeps loading the remaining rows either way.
     */
    public boolean loadFromVector(Vector save) {
        boolean hasErrors = false;
        boolean gotFullName = false;
        Enumeration all = save.elements();
        // Skips the record's first element. An empty vector would make this throw
        // NoSuchElementException, so callers must pass at least that element.
        all.nextElement();

        while (all.hasMoreElements()) {
            Vector one = (Vector) all.nextElement();
            if ("UN".equals(one.firstElement().toString())) {
                try {
                    // Vector.elementAt throws ArrayIndexOutOfBoundsException when a row holds only
                    // its tag, so each catch gives the field its empty default.
                    this.userName = one.elementAt(1).toString();
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.userName = "";
                }
                continue;
            }

            if ("FN".equals(one.firstElement().toString())) {
                gotFullName = true;
                try {
                    this.current.fullName = one.elementAt(1).toString();
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.current.fullName = "";
                }
                continue;
            }

            if ("DN".equals(one.firstElement().toString())) {
                try {
                    this.current.domainName = one.elementAt(1).toString();
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.current.domainName = "";
                }
                continue;
            }

            if ("PW".equals(one.firstElement().toString())) {
                try {
                    this.current.password = one.elementAt(1).toString();
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.current.password = "";
                } finally {
                    // Runs whether or not the value was present, so the retype field always equals
                    // the loaded password.
                    this.current.retypePassword = this.current.password;
                }
                continue;
            }

            if ("EP".equals(one.firstElement().toString())) {
                try {
                    String textPassword = one.elementAt(1).toString();
                    // An empty value stays empty without decoding because save writes an empty
                    // string, not an encoded one, for an empty password.
                    if (textPassword.equals("")) {
                        this.current.password = textPassword;
                    } else {
                        // Decoding uses the slot index that save encoded with, so an EP value only
                        // decodes back correctly under the same userIndex.
                        byte[] binarray = SafeTextCodec.decodeBase64(textPassword, this.userIndex);
                        this.current.password = new String(binarray, "8859_1");
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.current.password = "";
                } catch (UnsupportedEncodingException e) {
                    this.current.password = "";
                    ErrorLog.logError("8859_1 is always supported, cannot error here!", e);
                } catch (LocalizedException2 e) {
                    this.current.password = "";
                    ErrorLog.logError("Password File has been Hacked user id = " + this.userIndex, e);
                } finally {
                    this.current.retypePassword = this.current.password;
                }
                continue;
            }

            if ("PC".equals(one.firstElement().toString())) {
                try {
                    // Slots 0 and 3 ignore the stored change time and keep the default of 0.
                    if (this.userIndex != 0 && this.userIndex != 3) {
                        this.current.passwordChangeTime = Long.parseLong(one.elementAt(1).toString());
                    }
                } catch (Exception e) {
                    hasErrors = true;
                }
                continue;
            }

            if ("AP".equals(one.firstElement().toString())) {
                try {
                    int index;
                    // A row with more than three entries is the six-field form save writes for
                    // non-standard keys (AP, flag 0 key, value, EAP, key, value), read at
                    // positions 4 and 5. Shorter rows are AP, key, value. A StringBuffer value
                    // starting with '1' means true.
                    if (one.size() > 3) {
                        index = ENUM_AccessPermissions.keyIndex(one.elementAt(4).toString());
                        this.current.accessFlags[index] = ((StringBuffer) one.elementAt(5)).charAt(0) == 49;
                    } else {
                        index = ENUM_AccessPermissions.keyIndex(one.elementAt(1).toString());
                        this.current.accessFlags[index] = ((StringBuffer) one.elementAt(2)).charAt(0) == 49;
                        // Slots 2 and 3 have flag 11 forced on when the file version string is
                        // empty, whatever the row says.
                        if ((this.userIndex == 2 || this.userIndex == 3) && index == 11 && SecuritySettings.getFileVersion().length() == 0) {
                            this.current.accessFlags[index] = true;
                        }
                    }
                } catch (Exception e) {
                    hasErrors = true;
                }
                continue;
            }

            if ("RC".equals(one.firstElement().toString())) {
                try {
                    this.current.remoteViewer = ((StringBuffer) one.elementAt(1)).charAt(0) == 49;
                } catch (Exception e) {
                    hasErrors = true;
                }
                continue;
            }

            if ("RU".equals(one.firstElement().toString())) {
                try {
                    this.current.remoteUserName = one.elementAt(1).toString();
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A missing RU value falls back to userName, which holds a value only if the
                    // UN row came earlier in the record.
                    this.current.remoteUserName = this.userName;
                }
                continue;
            }

            if ("RP".equals(one.firstElement().toString())) {
                try {
                    this.current.remotePassword = one.elementAt(1).toString();
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.current.remotePassword = "";
                } finally {
                    this.current.remoteRetypePassword = this.current.remotePassword;
                }
                continue;
            }

            if ("ER".equals(one.firstElement().toString())) {
                try {
                    String textPassword = one.elementAt(1).toString();
                    if (textPassword.equals("")) {
                        this.current.remotePassword = textPassword;
                    } else {
                        byte[] binarray = SafeTextCodec.decodeBase64(textPassword, this.userIndex);
                        this.current.remotePassword = new String(binarray, "8859_1");
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.current.remotePassword = "";
                } catch (UnsupportedEncodingException e) {
                    this.current.remotePassword = "";
                    ErrorLog.logError("8859_1 is always supported, cannot error here!", e);
                } catch (LocalizedException2 e) {
                    this.current.remotePassword = "";
                    ErrorLog.logError("Password File has been Hacked user id = " + this.userIndex, e);
                } finally {
                    this.current.remoteRetypePassword = this.current.remotePassword;
                }
                continue;
            }

            // Reached only by rows whose tag matches none of the known ones.
            hasErrors = true;
        }

        // Without an FN row, the full name falls back to the login name read from UN.
        if (!gotFullName) {
            this.current.fullName = this.userName;
        }

        if (this.logUnrecognised) {
            System.out.println("AccessData " + this.userIndex + " unrecognised");
        }

        // Slots 2 and 3 always end loading with flag 22 on, overriding any stored value.
        if (this.userIndex == 2 || this.userIndex == 3) {
            this.current.accessFlags[22] = true;
        }

        return hasErrors;
    }

    /**
     * Slot 0 accepts any password. Slot 3 checks a code built from the clock. Domain accounts
     * check through a remote login. All other accounts compare the stored password and require
     * getValue(0) to be false, which also fails an expired password.
     */
    public boolean checkPassword(String pass, boolean doWarnings) throws SectionDatabaseException {
        if (this.userIndex == 0) {
            return true;
        } else if (this.userIndex == 3) {
            // The service account's password is derived from the current hour and date
            Calendar today = Calendar.getInstance();
            // In legacy mode the system time from Calendar.getInstance is used directly. Otherwise
            // the calendar is set from Clock.getClockTime.
            if (!ClientFlags.legacyMode) {
                today.setTime(new Date(Clock.getClockTime()));
            }

            int hour = today.get(11);
            int day = today.get(5);
            int month = today.get(2) + 1;
            int year = today.get(1);
            char[] ptext = new char[8];
            // Each pair of characters is the tens digit plus one and the units digit plus one,
            // both modulo 10, for hour, day, month and year in that order. Example: hour 14 gives
            // (1+1)%10 = '2' and (14+1)%10 = '5'.
            ptext[0] = (char) ((hour / 10 + 1) % 10 + 48);
            ptext[1] = (char) ((hour + 1) % 10 + 48);
            ptext[2] = (char) ((day / 10 + 1) % 10 + 48);
            ptext[3] = (char) ((day + 1) % 10 + 48);
            ptext[4] = (char) ((month / 10 + 1) % 10 + 48);
            ptext[5] = (char) ((month + 1) % 10 + 48);
            ptext[6] = (char) ((year / 10 + 1) % 10 + 48);
            ptext[7] = (char) ((year + 1) % 10 + 48);
            return pass.equals(new String(ptext));
        } else if (this.current.hasDomainName()) {
            if (ClientFlags.legacyMode) {
                return false;
            } else {
                // Domain credentials are checked by logging in to a service on the local host when
                // hoverSelect is set, or else on the bridge host. The user is login@domain and the
                // password is a random 8-character key followed by the password encrypted with
                // that key.
                FtpClient domainChecker = new FtpClient();

                try {
                    if (ClientFlags.hoverSelect) {
                        domainChecker.connect("127.0.0.1");
                    } else {
                        domainChecker.connect(MivirioUIClient.getBridgeName());
                    }

                    String key = XorHexCipher.randomString(8);
                    String attempt = XorHexCipher.encrypt(pass, key);
                    domainChecker.login(this.getLoginName() + "@" + this.getDomainName(), key + attempt);
                    String reply = domainChecker.getReply();
                    domainChecker.close();
                    int expiry = 0;
                    int opening;
                    int closing;
                    // The reply may carry the days left before the domain password expires, as a
                    // number between '<' and '>'. Without one, expiry stays 0 and no warning
                    // follows.
                    if ((opening = reply.indexOf("<")) != -1 && (closing = reply.indexOf(">")) != -1) {
                        expiry = Integer.parseInt(reply.substring(opening + 1, closing));
                    }

                    System.out.println("Password for " + this.getLoginName() + " expires in " + expiry + " days");
                    if (doWarnings) {
                        // With one day left, centralised login and flag 2 set, the password-change
                        // dialog opens. Any other positive count only posts a rank-3 warning
                        // giving the number of days.
                        if (expiry == 1 && this.config.descriptor.accessControl.isCentralisedLogin() && this.getValue(2).equals(Boolean.TRUE)) {
                            this.config.showPasswordChange(this.getLoginName() + "@" + this.getDomainName(), true);
                        } else if (expiry > 0) {
                            WindowTask tw = ErrorDialog.createError("warning", "PasswordExpiresInKeyText", this.getFullName(), String.valueOf(expiry).toString(), 4, 4);
                            if (tw != null) {
                                tw.setRank(3);
                                tw.postTask();
                            }
                        }
                    }

                    // Once the login did not throw, the result depends only on the account not
                    // being reported disabled.
                    return this.getValue(0).equals(Boolean.FALSE);
                } catch (IOException e) {
                    // Here the default is 1, so a failed login whose reply has no '<n>' still
                    // shows the cache-expired warning when warnings are on. This path always
                    // returns false.
                    int expiry2 = 1;
                    String reply2 = domainChecker.getReply();
                    int opening2;
                    int closing2;
                    if ((opening2 = reply2.indexOf("<")) != -1 && (closing2 = reply2.indexOf(">")) != -1) {
                        expiry2 = Integer.parseInt(reply2.substring(opening2 + 1, closing2));
                    }

                    if (doWarnings && expiry2 == 1) {
                        ErrorDialog.createError("warning", "PasswordCacheExpiredKeyText", 4, 4).postTask();
                    }

                    return false;
                }
            }
        } else {
            return this.current.password.equals(pass) && this.getValue(0).equals(Boolean.FALSE);
        }
    }

    /**
     * Checks keys 0 to 39, which is the 7 named fields plus the 33 flags, since key 39 is flag 32.
     */
    public boolean hasChanges() {
        for (int i = 0; i < 40; ++i) {
            if (this.isChanged(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every key while the account is new or changeSuppressed is set, and false
     * when there is no pending edit. Keys 7 and up compare flag key - 7 between current and
     * pending.
     */
    private boolean isChanged(int key) {
        if (!this.isNew && !this.changeSuppressed) {
            if (this.pending == null) {
                return false;
            }
            switch (key) {
                case 0:
                    return !this.current.domainName.equals(this.pending.domainName);
                case 1:
                    return !this.current.password.equals(this.pending.password);
                case 2:
                    return !this.current.retypePassword.equals(this.pending.retypePassword);
                case 3:
                    return this.current.remoteViewer != this.pending.remoteViewer;
                case 4:
                    return !this.current.remoteUserName.equals(this.pending.remoteUserName);
                case 5:
                    return !this.current.remotePassword.equals(this.pending.remotePassword);
                case 6:
                    return !this.current.remoteRetypePassword.equals(this.pending.remoteRetypePassword);
                default: {
                    int flag = key - 7;
                    return this.current.accessFlags[flag] != this.pending.accessFlags[flag];
                }
            }
        }
        return true;
    }

    /**
     * Logs one line per changed, non-hidden item, each starting with the login name and ") ". For
     * existing accounts the line also gives the old value, taken from current.
     */
    public void writeAuditTrail(AuditTrailLog trail) throws SectionDatabaseException {
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        buffer.append(this.getLoginName());
        buffer.append(") ");
        int length = buffer.length();
        for (int i = 0; i < 40; ++i) {
            if (this.isChanged(i)) {
                ViewCell item = this.getItem(i);
                if (item.getAccess() != Priority.HIDDEN) {
                    // Truncating back to the saved prefix length drops the previous item's text so
                    // the same buffer can be reused for each line.
                    buffer.setLength(length);
                    buffer.append(item);
                    if (!this.isNew) {
                        buffer.append(' ');
                        buffer.append(ResourceCache.getString("auditTrailWasKey"));
                        buffer.append(' ');
                        // The old value is read from current while the item itself, from
                        // getItem(i), shows the pending value.
                        buffer.append(this.getItem(i, this.current).getDisplayText());
                    }
                    trail.logObject(buffer);
                }
            }
        }
    }

    /**
     * Uses pending when an edit is in progress, so screens show values that are not yet committed.
     */
    public ViewCell getItem(int key) throws SectionDatabaseException {
        UserAccessData data;
        if (this.pending == null) {
            data = this.current;
        } else {
            data = this.pending;
        }
        return this.getItem(key, data);
    }

    /**
     * Builds a ViewCell from the value, its label, its visibility and editability, its field kind,
     * its changed mark and its maximum length. Within each case later checks override earlier
     * ones, so reordering them changes which rule wins.
     */
    public ViewCell getItem(int key, UserAccessData data) throws SectionDatabaseException {
        Priority mode = Priority.EDITABLE;
        SecuritySettings settings = this.config.descriptor;
        int systemMode = ManagementSection.getModeValue();
        switch (key) {
            // Domain field: read-only when access is granted, hidden when the password policy is
            // off and always hidden for slots 0 and 3. Its maximum length is 60.
            case 0: {
                if (SecuritySettings.isAccessGranted()) {
                    mode = Priority.READ_ONLY;
                }
                if (!isPasswordPolicyActive()) {
                    mode = Priority.HIDDEN;
                }
                if (0 == this.userIndex || 3 == this.userIndex) {
                    mode = Priority.HIDDEN;
                }
                ViewCell item = ViewCell.create(data.domainName, ResourceCache.getString(itemKeyNames[key]), mode, ViewKind.TEXT, this.isChanged(key), 60);
                item.getDescriptor().wrap = false;
                return item;
            }
            case 1:
            case 2: {
                ViewKind fieldType = ViewKind.TEXT;
                int maxLength = 20;
                Priority passwordMode = Priority.HIDDEN;
                // The local password fields stay hidden for slots 0 and 3. For other slots they
                // are masked when config value 16 is set, or when this is the selected user and
                // config value 2 is set.
                if (0 != this.userIndex && 3 != this.userIndex) {
                    if ((Boolean) this.config.getValue(16)) {
                        passwordMode = Priority.SECRET;
                    } else if (AccessSection.selectedUser == this.userIndex && (Boolean) this.config.getValue(2)) {
                        passwordMode = Priority.SECRET;
                    }
                }
                // When access is granted the field becomes an 8-character password input, and it
                // is hidden unless config value 2 is set, even if the check above made it visible.
                if (SecuritySettings.isAccessGranted()) {
                    fieldType = ViewKind.PASSWORD;
                    maxLength = 8;
                    if (!(Boolean) this.config.getValue(2)) {
                        passwordMode = Priority.HIDDEN;
                    }
                }
                if (data.hasDomainName()) {
                    passwordMode = Priority.HIDDEN;
                }
                // Unlike the other items, the password fields never carry a changed mark.
                return ViewCell.create(key == 1 ? data.password : data.retypePassword, ResourceCache.getString(itemKeyNames[key]), passwordMode, fieldType, false, maxLength);
            }
            case 3: {
                Priority remoteMode = Priority.HIDDEN;
                // The remote-viewer switch is shown only when config item (21,201) is positive and
                // the slot is not 3. It is editable with config value 16 and otherwise read-only.
                // remoteLocked, or granted access, forces it read-only.
                if (3 != this.userIndex && this.isPasswordExpiryEnabled()) {
                    if ((Boolean) this.config.getValue(16)) {
                        remoteMode = Priority.EDITABLE;
                    } else {
                        remoteMode = Priority.READ_ONLY;
                    }
                }
                if (ClientFlags.remoteLocked && this.isPasswordExpiryEnabled()) {
                    remoteMode = Priority.READ_ONLY;
                }
                if (remoteMode == Priority.EDITABLE && SecuritySettings.isAccessGranted()) {
                    remoteMode = Priority.READ_ONLY;
                }
                return ViewCell.create(data.remoteViewer ? Boolean.TRUE : Boolean.FALSE, ResourceCache.getString(itemKeyNames[key]), remoteMode, ViewKind.BOOLEAN, this.isChanged(key), 1);
            }
            case 4: {
                Priority remoteMode = Priority.HIDDEN;
                // The remote user name appears only while remote viewing is on in the data being
                // shown, so switching remote viewing off in pending hides it at once.
                if (data.remoteViewer && this.isPasswordExpiryEnabled()) {
                    if ((Boolean) this.config.getValue(16)) {
                        remoteMode = Priority.EDITABLE;
                    } else {
                        remoteMode = Priority.READ_ONLY;
                    }
                }
                if (remoteMode == Priority.EDITABLE && SecuritySettings.isAccessGranted()) {
                    remoteMode = Priority.READ_ONLY;
                }
                return ViewCell.create(data.remoteUserName, ResourceCache.getString(itemKeyNames[key]), remoteMode, ViewKind.TEXT, this.isChanged(key), 20);
            }
            case 5:
            case 6: {
                Priority remoteMode = Priority.HIDDEN;
                if (data.remoteViewer && this.isPasswordExpiryEnabled()) {
                    if ((Boolean) this.config.getValue(16)) {
                        remoteMode = Priority.SECRET;
                    } else if (AccessSection.selectedUser == this.userIndex && (Boolean) this.config.getValue(2)) {
                        remoteMode = Priority.SECRET;
                    }
                }
                // Granted access hides both remote password fields, whatever the rules before it
                // decided.
                if (SecuritySettings.isAccessGranted()) {
                    remoteMode = Priority.HIDDEN;
                }
                return ViewCell.create(key == 5 ? data.remotePassword : data.remoteRetypePassword, ResourceCache.getString(itemKeyNames[key]), remoteMode, ViewKind.PASSWORD, this.isChanged(key), 20);
            }
            default:
                try {
                    if (!(Boolean) this.config.getValue(16)) {
                        mode = Priority.READ_ONLY;
                    }
                    int flag = key - 7;
                    if ((this.userIndex == 2 || this.userIndex == 3) && flag != 0) {
                        mode = Priority.READ_ONLY;
                    }
                    if (this.userIndex == 2 && flag == 30) {
                        mode = Priority.EDITABLE;
                    }
                    if (data.hasDomainName() && flag == 30) {
                        mode = Priority.HIDDEN;
                    }
                    if (flag == 1 || flag == 17 || flag == 21) {
                        mode = Priority.HIDDEN;
                    }
                    if ((flag == 19 || flag == 20) && (systemMode == 0 || systemMode == 1 && !ClientFlags.autoScale)) {
                        mode = Priority.HIDDEN;
                    }
                    if (this.userIndex == 0 && (flag == 2 || flag == 0 || flag == 20 || flag == 19)) {
                        mode = Priority.HIDDEN;
                    }
                    // Flags 18 and 31 are hidden when config item (21,188) is not positive. Flag
                    // 31 is also hidden under autoScale or when the session protocol is 105 or
                    // lower outside legacy mode, and is read-only while flag 18 is on, because
                    // setting 18 forces 31.
                    if (flag != 18 && flag != 31 || this.isCacheEnabled()) {
                        if (flag == 31) {
                            if (ClientFlags.autoScale) {
                                mode = Priority.HIDDEN;
                            } else if ((Boolean) this.getValue(18)) {
                                mode = Priority.READ_ONLY;
                            }
                            if (!ClientFlags.legacyMode && MivirioUIClient.session.protocolVersion <= 105) {
                                mode = Priority.HIDDEN;
                            }
                        }
                    } else {
                        mode = Priority.HIDDEN;
                    }
                    if ((flag == 5 || flag == 6) && !this.isCopyEnabled()) {
                        mode = Priority.HIDDEN;
                    }
                    if (flag == 7 && !this.isDeleteEnabled()) {
                        mode = Priority.HIDDEN;
                    }
                    if (flag == 8 && !this.isRenameEnabled()) {
                        mode = Priority.HIDDEN;
                    }
                    if (flag == 9 && !this.isMoveEnabled()) {
                        mode = Priority.HIDDEN;
                    }
                    if (flag == 28 && !this.isRemoteEnabled()) {
                        mode = Priority.HIDDEN;
                    }
                    if (flag == 29 && !this.isRemoteEnabled()) {
                        mode = Priority.HIDDEN;
                    }
                    if (mode == Priority.EDITABLE && SecuritySettings.isAccessGranted()) {
                        mode = Priority.READ_ONLY;
                    }
                    if (flag == 11 && ClientFlags.restrictedMode) {
                        mode = Priority.HIDDEN;
                    }
                    // Flag 32 cannot be edited while remote viewing is off in the shown data,
                    // matching setAccessValue, which clears it in that case.
                    if (flag == 32 && !data.remoteViewer) {
                        mode = Priority.READ_ONLY;
                    }
                    return ViewCell.create(this.getValue(flag, data), ResourceCache.getString(ENUM_AccessPermissions.keyText(flag)), mode, ViewKind.BOOLEAN, this.isChanged(key), 1);
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new SectionDatabaseException(4);
                }
        }
    }

    /**
     * Slot 3 is never counted. The limit comes from getPasswordHistory and is forced to 0 for
     * domain accounts. A limit of 0 turns counting off and resets the count. Returns true only
     * when this call disables the account.
     */
    public boolean recordFailedLogin(boolean failed) throws SectionDatabaseException {
        int disableLogins;
        if (this.userIndex != 3) {
            disableLogins = this.config.descriptor.accessControl.getPasswordHistory();
            if (this.hasDomainNameValue()) {
                disableLogins = 0;
            }

            if (disableLogins == 0) {
                this.failedLoginCount = 0;
                return false;
            }

            if (failed) {
                ++this.failedLoginCount;
                if (!ClientFlags.legacyMode) {
                    // Outside legacy mode each failure posts an event carrying the display name
                    // and the new count.
                    Object[] ids = new Object[]{this.getFullName(), new Integer(this.failedLoginCount)};
                    LoginSection.postLoginFailedEvent((MessagesGroup) MivirioUIClient.session.findGroup("MessagesGroup_", 1000, "0"), ids);
                }
            } else {
                this.failedLoginCount = 0;
            }

            // Example with a limit of 3: the third failure in a row brings the count to 3, which
            // meets the limit and disables the account. A successful login resets the count to 0,
            // which never meets a positive limit.
            if (this.failedLoginCount >= disableLogins) {
                this.current.accessFlags[0] = true;
                // Key 7 is flag 0, so the disable is also written into pending, creating it if
                // needed. Otherwise a later commit would swap in an edit copy that still had the
                // account enabled.
                this.setAccessValue(Boolean.TRUE, 7);

                try {
                    // Security files are written only when the config lock is obtained, but the
                    // account counts as disabled either way.
                    if (MivirioUIClient.sectionDatabase.lockTheConfig(0)) {
                        this.config.descriptor.saveSecurityFiles();
                        MivirioUIClient.sectionDatabase.announceConfigChanged();
                    }

                    return true;
                } catch (IOException e) {
                    ErrorLog.logError("Failed to write security on bad login ", e);
                    return true;
                } finally {
                    MivirioUIClient.sectionDatabase.unlockTheConfig();
                }
            }
        }

        return false;
    }

    /**
     * Reads config item (21,201), which decides whether the remote-access items 3 to 6 are shown.
     * A missing value makes the unboxing throw, which counts as false.
     */
    private boolean isPasswordExpiryEnabled() {
        try {
            return (Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 201) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Item (21,188) decides whether flags 18 and 31 can appear.
     */
    private boolean isCacheEnabled() {
        try {
            return (Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 188) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Item (21,180) decides whether flag 7 is shown.
     */
    private boolean isDeleteEnabled() {
        try {
            return (Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 180) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Item (21,182) decides whether flag 9 is shown.
     */
    private boolean isMoveEnabled() {
        try {
            return (Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 182) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Item (21,231) decides whether flags 28 and 29 are shown.
     */
    private boolean isRemoteEnabled() {
        try {
            return (Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 231) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when both config items (21,189) and (21,220) are positive. It decides whether the
     * domain field is shown.
     */
    public static boolean isPasswordPolicyActive() {
        try {
            return (Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 189) > 0 && (Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue(21, 220) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts an edit on first use by copying current into pending, then writes one field or flag.
     * Any later call only changes pending until commit.
     */
    public void setAccessValue(Object obj, int key) throws SectionDatabaseException {
        if (this.pending == null) {
            this.pending = this.current.copy();
        }

        switch (key) {
            case 0:
                this.pending.domainName = obj.toString();
                // The domain name is trimmed, so a blank name counts as none. A real domain clears
                // both local passwords because checkPassword authenticates domain accounts
                // remotely.
                this.pending.domainName = this.pending.domainName.trim();
                if (this.pending.hasDomainName()) {
                    this.pending.password = this.pending.retypePassword = "";
                }
                break;
            // The value is stored before validateNewPassword runs, so a rejected password still
            // remains in pending after the exception.
            case 1:
                this.pending.password = obj.toString();
                if (SecuritySettings.isAccessGranted()) {
                    this.validateNewPassword(this.pending.password);
                    if (this.pending.getExpiryMillis() != 0L && !this.current.password.equals(this.pending.password)) {
                        long aDay = 86400000L;
                        // Sets the change time to now minus 998 days (one day added, 999
                        // subtracted). With any expiry period shorter than that, getValue(0)
                        // reports the account disabled at once.
                        this.pending.passwordChangeTime = Clock.getClockTime() + aDay - aDay * 999L;
                    }
                } else if (this.pending.getExpiryMillis() != 0L && !this.current.password.equals(this.pending.password)) {
                    // Without granted access, a changed password starts a new expiry period from
                    // now, as long as expiry is tracked.
                    this.pending.passwordChangeTime = Clock.getClockTime();
                }
                break;
            case 2:
                this.pending.retypePassword = obj.toString();
                if (SecuritySettings.isAccessGranted()) {
                    // Checks the main password value, not the retype value just set.
                    this.validateNewPassword(this.pending.password);
                }
                break;
            case 3:
                this.pending.remoteViewer = ((Boolean) obj).booleanValue();
                // Turning remote viewing off also clears flag 32. Turning it back on does not
                // restore that flag.
                if (!this.pending.remoteViewer) {
                    this.pending.accessFlags[32] = false;
                }
                break;
            case 4:
                this.pending.remoteUserName = obj.toString();
                break;
            case 5:
                this.pending.remotePassword = obj.toString();
                break;
            case 6:
                this.pending.remoteRetypePassword = obj.toString();
                break;
            default:
                this.pending.accessFlags[key - 7] = ((Boolean) obj).booleanValue();
                // Disabling slot 3, or disabling the currently selected user, posts a warning
                // dialog. Both checks need key - 7 to be 0 and the new value to be true.
                if (this.userIndex == 3 && key - 7 == 0 && this.pending.accessFlags[key - 7]) {
                    ErrorDialog.createError("accessWarningTitle", "accessWarningMessage", 4, 4).postTask();
                }

                if (AccessSection.selectedUser == this.userIndex && key - 7 == 0 && this.pending.accessFlags[key - 7]) {
                    ErrorDialog.createError("accessWarningTitle", "accessDisabledMessage", 4, 4).postTask();
                }

                // Setting flag 18 also sets flag 31. Clearing 18 leaves 31 as it was.
                if (key - 7 == 18) {
                    boolean gp = ((Boolean) obj).booleanValue();
                    if (gp) {
                        this.pending.accessFlags[31] = gp;
                    }
                }
        }
    }

    /**
     * True when the permission's text is one of the listed names. save writes these keys as a
     * short AP row and every other key in the six-field extended form.
     */
    public boolean isStandardKey(int k) {
        String key = ENUM_AccessPermissions.keyText(k);
        return key.equals("ENUM_AccountDisabled") || key.equals("ENUM_EditAllPasswords") || key.equals("ENUM_EditOwnPassword") || key.equals("ENUM_AlarmAcknowledge") || key.equals("ENUM_ChangeAlarmSetpoints") || key.equals("ENUM_EditMathsConstantFunctions") || key.equals("ENUM_ResetMaths") || key.equals("ENUM_ControlTotalisers") || key.equals("ENUM_ControlCounters") || key.equals("ENUM_SetClock") || key.equals("ENUM_ControlCounters") || key.equals("ENUM_Adjust") || key.equals("ENUM_ArchivingControl") || key.equals("ENUM_SaveRestore") || key.equals("ENUM_UserFileWrite") || key.equals("ENUM_FullConfiguration") || key.equals("ENUM_EditAccessPermissions") || key.equals("ENUM_FullFileSystemRead") || key.equals("ENUM_BatchControl") || key.equals("ENUM_Signing") || key.equals("ENUM_Authorising") || key.equals("ENUM_BatchControl") || key.equals("ENUM_DriveFromRemote") || key.equals("ENUM_UpgradeFromRemote") || key.equals("ENUM_ExtendedAccessPermissions") || key.equals("ENUM_UpgradeFromRemote") || key.equals("ENUM_ControlTimers");
    }

    /**
     * Changes the slot, which changes the built-in names and the key used to encode and decode
     * stored passwords. The defaults of existing data objects stay as they are.
     */
    public void setUserIndex(int index) {
        this.userIndex = index;
    }

    /**
     * Has no effect for slots 0 and 3. True stamps the pending change time with now. False sets it
     * to 0, which turns off expiry for that data. commit may still restore the old stamp when the
     * password text is unchanged.
     */
    public void markChanged(boolean reset) {
        if (this.userIndex != 0 && this.userIndex != 3) {
            if (this.pending == null) {
                this.pending = this.current.copy();
            }

            this.pending.passwordChangeTime = reset ? Clock.getClockTime() : 0L;
        }
    }

    /**
     * Drops the edit and re-enables normal change detection. current is not touched.
     */
    public void discardPending() {
        this.changeSuppressed = false;
        this.pending = null;
    }

    public Object getValue(int key) throws SectionDatabaseException {
        UserAccessData data;
        if (this.pending == null) {
            data = this.current;
        } else {
            data = this.pending;
        }
        return this.getValue(key, data);
    }

    /**
     * Always reads the committed data, ignoring any edit in progress.
     */
    public Object getCurrentValue(int key) throws SectionDatabaseException {
        return this.getValue(key, this.current);
    }

    /**
     * Key 0 reports disabled when the change time plus the accessControl expiry period is earlier
     * than now. Example: a stamp T and a 90-day period give TRUE after T + 90 days. This is
     * skipped in legacy mode, with centralised login or when the stamp is 0, and the stored flag
     * is never changed.
     */
    public Object getValue(int key, UserAccessData data) throws SectionDatabaseException {
        // An expired password reports the account as disabled
        if (key == 0 && !ClientFlags.legacyMode && data.getExpiryMillis() != 0L && data.getExpiryMillis() + this.config.descriptor.accessControl.getExpiryMillis() < Clock.getClockTime() && !this.config.descriptor.accessControl.isCentralisedLogin()) {
            return Boolean.TRUE;
        }
        return data.accessFlags[key] ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Prefers the pending password, unlike getCurrentPassword.
     */
    public final String getPassword() {
        UserAccessData data;
        if (this.pending == null) {
            data = this.current;
        } else {
            data = this.pending;
        }
        return data.password;
    }

    /**
     * Returns 0 when the current mode does not track expiry, even if a stamp is stored.
     */
    public long getPasswordChangeTime() {
        return this.current.getExpiryMillis();
    }

    /**
     * Used by the remote-name uniqueness checks, so it prefers pending to catch names that are
     * being edited.
     */
    public final String getEffectiveUserName() {
        UserAccessData data;
        if (this.pending == null) {
            data = this.current;
        } else {
            data = this.pending;
        }
        return data.remoteUserName;
    }

    /**
     * Keys below 7 return the field resource key. Higher keys return the permission text for flag
     * key - 7, matching getItem's numbering.
     */
    public static final String getItemKey(int key) {
        if (key < 7) {
            return itemKeyNames[key];
        }
        return ENUM_AccessPermissions.keyText(key - 7);
    }

    /**
     * Built-in slots 0 to 3 always show the resource name and ignore any stored full name.
     */
    public String getFullName() {
        return this.userIndex < 4 ? ResourceCache.getString(userIdKeys[this.userIndex]) : this.current.fullName;
    }

    public String getDomainName() {
        return this.current.domainName;
    }

    public boolean hasDomainNameValue() {
        return this.current.hasDomainName();
    }

    /**
     * Same slot rule as getFullName but based on userName. save writes this value under UN, so a
     * built-in slot reloads with the resource name as its userName.
     */
    public String getLoginName() {
        return this.userIndex < 4 ? ResourceCache.getString(userIdKeys[this.userIndex]) : this.userName;
    }

    /**
     * Writes only committed data, and nothing for a new account, so pending edits and uncommitted
     * accounts do not reach the file. The tags match those that loadFromVector reads.
     */
    public void save(ConfigWriter connection) throws IOException, SectionDatabaseException {
        if (!this.isNew) {
            connection.write("[1");
            connection.write(Integer.toString(this.userIndex) + "]");
            connection.endLine();
            // With encryption, passwords are written as EP/ER, encoded with the slot index.
            // Without it they are written in plain text as PW/RP.
            if (this.config.descriptor.isPasswordEncryptionEnabled()) {
                try {
                    connection.write("EP");
                    // An empty password is written empty and not encoded, matching the loader,
                    // which keeps an empty value as it is.
                    if (this.current.password.equals("")) {
                        connection.write("");
                    } else {
                        connection.write(SafeTextCodec.encodeBase64(this.current.password.getBytes("8859_1"), this.userIndex));
                    }

                    connection.endLine();
                    connection.write("ER");
                    if (this.current.remotePassword.equals("")) {
                        connection.write("");
                    } else {
                        connection.write(SafeTextCodec.encodeBase64(this.current.remotePassword.getBytes("8859_1"), this.userIndex));
                    }

                    connection.endLine();
                } catch (UnsupportedEncodingException e) {
                    ErrorLog.logError("8859_1 is always supported, cannot error here!", e);
                }
            } else {
                connection.write("PW");
                connection.write(this.current.password);
                connection.endLine();
                connection.write("RP");
                connection.write(this.current.remotePassword);
                connection.endLine();
            }

            connection.write("UN");
            connection.write(this.getLoginName());
            connection.endLine();
            connection.write("FN");
            connection.write(this.getFullName());
            connection.endLine();
            // The DN line is left out for non-domain accounts. The loader then keeps the
            // constructor's empty domain.
            if (this.current.hasDomainName()) {
                connection.write("DN");
                connection.write(this.getDomainName());
                connection.endLine();
            }

            connection.write("PC");
            // Writes the value as getExpiryMillis reports it, so modes that do not track expiry
            // store 0.
            connection.write(this.current.getExpiryMillis());
            connection.endLine();
            connection.write("RC");
            connection.write(this.current.remoteViewer ? Boolean.TRUE : Boolean.FALSE);
            connection.endLine();
            connection.write("RU");
            connection.write(this.current.remoteUserName);
            connection.endLine();

            // Writes one row for each of the 33 flags. Non-standard keys carry flag 0's key and
            // value first, then EAP with the key and value, giving the six entries the loader
            // reads at positions 4 and 5.
            for (int i = 0; i < 33; ++i) {
                if (!this.isStandardKey(i)) {
                    if (!ClientFlags.legacyMode) {
                        // Older sessions do not know permissions 31 and 32
                        if (MivirioUIClient.session.protocolVersion > 105 || i != 31 && i != 32) {
                            connection.write("AP");
                            connection.write(ENUM_AccessPermissions.keyText(0));
                            // getValue applies the expiry rule, so an expired password is saved as
                            // flag 0 set.
                            connection.write(((Boolean) this.getValue(0)).booleanValue());
                            connection.write("EAP");
                            connection.write(ENUM_AccessPermissions.keyText(i));
                            connection.write(((Boolean) this.getValue(i)).booleanValue());
                            connection.endLine();
                        }
                    } else {
                        connection.write("AP");
                        connection.write(ENUM_AccessPermissions.keyText(0));
                        connection.write(((Boolean) this.getValue(0)).booleanValue());
                        connection.write("EAP");
                        connection.write(ENUM_AccessPermissions.keyText(i));
                        connection.write(((Boolean) this.getValue(i)).booleanValue());
                        connection.endLine();
                    }
                } else {
                    connection.write("AP");
                    connection.write(ENUM_AccessPermissions.keyText(i));
                    connection.write(((Boolean) this.getValue(i)).booleanValue());
                    connection.endLine();
                }
            }
        }
    }

    /**
     * Writes the remote login: the name, the password encrypted with the name as key, then three
     * numbered AP rows carrying flag 0, flag 15 and flag 32.
     */
    public void writeRemoteAccess(ConfigWriter connection) throws IOException, SectionDatabaseException {
        connection.write("RU");
        connection.write(this.current.remoteUserName);
        connection.endLine();
        connection.write("RP");
        connection.write(XorHexCipher.encrypt(this.current.remotePassword, this.current.remoteUserName));
        connection.endLine();
        connection.write("AP");
        connection.write(0);
        // Slot 0 is always written as not disabled. Other slots use getValue(0), which includes
        // password expiry.
        connection.write(this.userIndex == 0 ? Boolean.FALSE.booleanValue() : ((Boolean) this.getValue(0)).booleanValue());
        connection.endLine();
        connection.write("AP");
        connection.write(1);
        connection.write(((Boolean) this.getValue(15)).booleanValue());
        connection.endLine();
        connection.write("AP");
        connection.write(2);
        connection.write(((Boolean) this.getValue(32)).booleanValue());
        connection.endLine();
    }

    /**
     * Writes the same three-part layout as writeRemoteAccess with fixed values: an empty password,
     * entry 0 false, and entries 1 and 2 true.
     */
    public static final void writeDefaultAccess(ConfigWriter connection) throws IOException, SectionDatabaseException {
        connection.write("RU");
        connection.write("connect5000secman");
        connection.endLine();
        connection.write("RP");
        connection.write("");
        connection.endLine();
        connection.write("AP");
        connection.write(0);
        connection.write(false);
        connection.endLine();
        connection.write("AP");
        connection.write(1);
        connection.write(true);
        connection.endLine();
        connection.write("AP");
        connection.write(2);
        connection.write(true);
        connection.endLine();
    }

    /**
     * Returns the committed password and ignores any pending edit.
     */
    public String getCurrentPassword() {
        return this.current.password;
    }

    public boolean isDisabled() {
        try {
            // Comparing references works because getValue returns only the Boolean.TRUE and
            // Boolean.FALSE constants. Expiry counts as disabled, and an exception counts as
            // enabled.
            return this.getValue(0, this.current) == Boolean.TRUE;
        } catch (SectionDatabaseException e) {
            return false;
        }
    }

    public boolean isRemoteDisabled() {
        return !this.current.remoteViewer;
    }

    /**
     * Static accessor that the UserAccessData constructor uses to choose its slot defaults.
     */
    public static int getUserIndex(UserAccount acc) {
        return acc.userIndex;
    }
}
