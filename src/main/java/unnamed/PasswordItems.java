package unnamed;

/**
 * Three text items in a fixed order: 0 old password, 1 new password, 2 confirmation. itemCount and
 * both switches must stay in step.
 */
public class PasswordItems
    extends ItemBase
{
    // Members

    /**
     * The value edit context.
     */
    private PasswordValues values = null;

    // Constructors

    /**
     * Constructs an instance with empty passwords.
     */
    public PasswordItems()
    {
        values = new PasswordValues();
    }

    // ItemBase

    /**
     * @return the old password entered by the user.
     */
    public String getOldPassword()
    {
        return values.oldPassword;
    }

    /**
     * @return the new password entered by the user.
     */
    public String getNewPassword()
    {
        return values.newPassword;
    }

    /**
     * @inheritDoc
     */
    public ViewDescriptor getViewDescriptor(int index)
    {
        ViewDescriptor vd = null;
        ViewKind type = ViewKind.TEXT;
        String units = "";  //$NON-NLS-1$
        Priority access = Priority.LOW;
        String desc;
        String value;
        boolean modified = false;
        int width = 20;
        boolean hasDependents = false;
        boolean updateable = false;

        // All three items share the same settings: text view, LOW access, width 20, no dependants
        // and not updateable. Each call returns a pooled descriptor that the caller must recycle.
        switch (index)
        {
        case 0:
            desc = ResourceCache.getString("oldPasswordKeyItem"); //$NON-NLS-1$
            value = values.oldPassword;
            vd = ViewDescriptor.obtain (
                type,
                "",  //$NON-NLS-1$
                desc,
                value,
                units, //$NON-NLS-1$
                access,
                modified,
                width,
                hasDependents,
                updateable
            );
            break;

        case 1:
            desc = ResourceCache.getString("newPasswordKeyItem"); //$NON-NLS-1$
            value = values.newPassword;
            vd = ViewDescriptor.obtain (
                type,
                "",  //$NON-NLS-1$
                desc,
                value,
                units, //$NON-NLS-1$
                access,
                modified,
                width,
                hasDependents,
                updateable
            );
            break;

        case 2:
            desc = ResourceCache.getString("confirmPasswordKeyItem"); //$NON-NLS-1$
            value = values.confirmPassword;
            vd = ViewDescriptor.obtain (
                type,
                "",  //$NON-NLS-1$
                desc,
                value,
                units, //$NON-NLS-1$
                access,
                modified,
                width,
                hasDependents,
                updateable
            );
            break;

        default:
            // Only indexes 0 to 2 are valid.
            throw new IllegalArgumentException ("Invalid Index " + index + " passed to getViewDescriptor");  //$NON-NLS-1$//$NON-NLS-2$
        }

        return vd;
    }

    /**
     * @inheritDoc
     */
    public int itemCount()
    {
        return 3;
    }

    /**
     * @inheritDoc
     */
    public void kill()
    {
    }

    /**
     * @inheritDoc
     */
    public void setValue(int index, Object value)
        throws LocalizedException
    {
        switch (index)
        {
        case 0:
            // The value must be a String. A null is stored as is.
            values.oldPassword = (String) value;
            break;

        case 1:
            values.newPassword = (String) value;
            break;

        case 2:
            values.confirmPassword = (String) value;
            break;

        default:
            throw new IllegalArgumentException ("Invalid Index " + index + " passed to setValue");  //$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Checks that the new password matches its confirmation and differs from the old password.
     *
     * @return true if the new password is acceptable.
     */
    public boolean validateNewPassword(Object oldPassword)
        throws SectionDatabaseException
    {
        // This never returns false, because every failure throws. A mismatch with the confirmation
        // (9) is checked before reuse of the old password (22). The old password compared is the
        // argument, not the stored value.
        if (!values.newPassword.equals (values.confirmPassword))
        {
            throw new SectionDatabaseException (9);
        }
        else if (values.newPassword.equals ((String) oldPassword))
        {
            throw new SectionDatabaseException (22);
        }
        else
        {
            return true;
        }
    }

    /**
     * All three fields start as empty strings, so the getters return non-null values until
     * setValue stores a null.
     */
    private class PasswordValues
    {
        /**
         * The password for the old key.
         */
        private String oldPassword = "";  //$NON-NLS-1$

        /**
         * The password for the new key.
         */
        private String newPassword = "";  //$NON-NLS-1$

        /**
         * The confirmation password for the new key.
         */
        private String confirmPassword = "";  //$NON-NLS-1$
    }
}
