/*
 * Holds the form for adding a user account. Five text fields and a "based on" index are kept in
 * public fields, and getValue and setValue map item indexes 0 to 5 onto them. getParameter builds
 * each item's display cell and sets its access level. Writing index 6 acts as the Add button: it
 * applies the view, compares the passwords, locks the configuration, hands the fields to the
 * access section and then clears them. handleLockFailure resets the same defaults.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;
import mivirio.recorder.uip.MivirioUIClient;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
	The add user section.
 */
public final class AddUserSection extends SecuritySection
{
	public String username = "";
	public String fullUsername = "";
	public String domainName = "";
	public String password = "";
	public String retypePassword = "";
	/**
	 * Starts at 1, and getValue puts it back to 1 whenever it is not below the access section's
	 * user count.
	 */
	public int basedOnIndex = 1;

	/**
	 * Supplies the group list for index 5, receives the new user, and its value 0x10 decides
	 * whether this section is visible.
	 */
	public AccessSection userManager;

	/**
		Array of item keys.
	*/
	public static final String itemKeys[] = {
		"AddUserUsernameItemKey",
		"AddUserFullUsernameItemKey",
		"AddDomainNameItemKey",
		"AddUserPasswordItemKey",
		"AddUserRetypePasswordItemKey",
		"AddUserBasedOnItemKey",
		"AddUserAddItemKey"
	};

	public AddUserSection (final SectionDatabase database, final AccessSection userManager)
	{
		super (database);

		this.userManager = userManager;
	}

	/**
	 * {@inheritDoc}
	 */
	public void initialise ()
		throws SectionDatabaseException
	{

	}

	/**
	 * {@inheritDoc}
	 */
	public boolean validate (final Vector input)
	{
		return true;
	}

	/**
		Returns a description of given item.

		@param item Parameter to describe.

		@return Parameter description.
	*/
	public ViewCell getParameter (final int item)
		throws SectionDatabaseException
	{
		// Only the domain and password cases change this level; all other items keep OFF.
		Priority access = Priority.OFF;

		switch (item) {
		case 0: // Username
			return ViewCell.create (
				this, item,
				getValue (item),
				ResourceCache.getString (itemKeys[item]),
				access,
				ViewKind.TEXT,
				false,
				20
			);

		case 1: // Full username
			return ViewCell.create (
				this, item,
				getValue (item),
				ResourceCache.getString (itemKeys[item]),
				access,
				ViewKind.TEXT,
				false,
				40
			);

		case 2: // Domain name
			// The domain field is raised to HIGH while no password policy is active.
			if (!UserAccount.isPasswordPolicyActive ())
				access = Priority.HIGH;

			return ViewCell.create (
					this,
					item,
					getValue (item),
					ResourceCache.getString (itemKeys[item]),
					access,
					ViewKind.TEXT,
					false,
					60
			);

		case 3: // Password
		case 4: // Retype password
			// Access is still OFF on entry here, because case 2 returns, so password fields start
			// at LOW.
			if (access == Priority.OFF)
				access = Priority.LOW;

			// With an empty domain name the fields stay LOW; any domain text raises them to HIGH.
			if (!((String)getValue (2)).equals (""))
				access = Priority.HIGH;

			return ViewCell.create (
				this, item,
				getValue (item),
				ResourceCache.getString (itemKeys[item]),
				access,
				ViewKind.TEXT,
				false,
				20
			);

		case 5: // Based on
			return ViewCell.create (
				this, item,
				getValue (item),
				ResourceCache.getString (itemKeys[item]),
				access,
				ViewKind.LIST,
				false,
				20
			);

		// Index 6, and any higher index, renders as the Add button.
		default: // Button
			return ViewCell.create (
				this, item,
				getValue (item),
				ResourceCache.getString (itemKeys[item]),
				access,
				ViewKind.BUTTON,
				false,
				20
			);
		}
	}

	public Object getItemValue (final int index)
		throws SectionDatabaseException
	{
		return null;
	}

	/**
		Returns the value of the specified item.

		@param index The index of the parameter to read.

		@return The value of the parameter.
	*/
	public Object getValue (final int index)
		throws SectionDatabaseException
	{
		switch (index) {
		case 0:
			return username;

		case 1:
			return fullUsername;

		case 2:
			return domainName;

		case 3:
			return password;

		case 4:
			return retypePassword;

		case 5:
			// Example: with a user count of 3, a stored index of 3 becomes 1 before the list is
			// selected.
			final ItemList itemList = ItemList.class.cast (userManager.getAccessGroups ());
			if (basedOnIndex >= userManager.getUserCount ())
				basedOnIndex = 1;

			itemList.selectByValue (basedOnIndex);
			// List item 3 is unchecked on every read.
			itemList.getItem (3).setChecked (false);
			return itemList;

		default:
			// The button reads as FALSE.
			return Boolean.FALSE;
		}
	}

	public boolean edited ()
	{
		// isEdited returns false for every index, so this loop never finds an edit.
		for (int i = 0; i < 7; i ++)
			if (isEdited (i))
				return true;

		return false;
	}

	public boolean isEdited (final int index)
	{
		return false;
	}

	public String getItemKey (final int index)
	{
		return itemKeys[index];
	}

	public String keyName ()
	{
		return "AddUserSection";
	}

	/**
		Clears all entered values.
	*/
	public void handleLockFailure ()
	{
		username = "";
		fullUsername = "";
		domainName = "";
		password = "";
		retypePassword = "";
		basedOnIndex = 1;
	}

	public void setParameter (final ViewCell cell, final int index)
		throws LocalizedException
	{
		// The cell value goes straight to setValue, so a button cell starts the add.
		setValue (cell.getValue (), index);
	}

	/**
		Sets the value to the specified item.

		@param value The value to write to the item.
		@param index The index of the item to set.
	*/
	public void setValue (final Object value, final int index)
		throws LocalizedException
	{
		switch (index) {
		case 0:
			username = value.toString ();
			break;

		case 1:
			fullUsername = value.toString ();
			break;

		case 2:
			domainName = value.toString ();
			break;

		case 3:
			password = value.toString ();
			break;

		case 4:
			retypePassword = value.toString ();
			break;

		case 5:
			// Stores the selected list value, which addUser later receives as the base.
			basedOnIndex = ItemList.class.cast (value).getSelectedValue ();
			break;

		case 6:
			// The flag stays set only for the add and is cleared in finally on every exit.
			LoginSection.setLoggedIn (true);

			try {
				// Runs before the comparison, so the check sees whatever this writes into the
				// fields.
				view.applyValue (this);

				// A mismatch stops before the lock, so nothing is added and the fields keep their
				// values.
				if (!password.equals (retypePassword))
					throw new SectionDatabaseException (9);

				// The user is added, and the fields cleared, only when the lock is obtained.
				if (MivirioUIClient.sectionDatabase.lockTheConfig (0) == true) {
					userManager.addUser (username, fullUsername, domainName, password, basedOnIndex);

					username = "";
					fullUsername = "";
					domainName = "";
					password = "";
					retypePassword = "";
					basedOnIndex = 1;
				}
			} catch (final LocalizedParseException e) {
				// Parse errors become an error dialog named after the database instead of leaving
				// the method.
				ErrorDialog.createError (
					getDatabase ().keyName (),
					e,
					4,
					4)
				.show ();
			}
			finally {
				LoginSection.setLoggedIn (false);
			}
			break;

		default:
			break;
		}
	}

	/**
		Returns this section's descriptor value.

		@return The descriptor value.
	*/
	public int getDescriptor ()
	{
		return 7;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean visible ()
	{
		try {
			final InstrumentConfig product = (InstrumentConfig) MivirioUIClient.sectionDatabase.getConfigDb ()
					.getCurrentDescriptor ();
			// Instrument type 40 always hides the section, and a database error also hides it.
			if (product.getInstrumentType () == 40) {
				return false;
			}
			// Otherwise the section is shown when access value 0x10 is true and access has not
			// already been granted.
			return ((Boolean)((AccessSection)userManager).getValue (0x10)).booleanValue () && !SecuritySettings.isAccessGranted ();
		} catch (final SectionDatabaseException sdbe) {
			return false;
		}

	}

	public void saveTo (ConfigWriter output)
	throws IOException, SectionDatabaseException
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dumpTo(Writer output)
		throws IOException, SectionDatabaseException
	{
      // Nothing to dump for this section.
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean reload()
	{
		return false;
	}
}
