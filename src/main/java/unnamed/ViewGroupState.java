package unnamed;

import java.util.Vector;

/**
	Stores groups navigation setup.
*/
public class ViewGroupState extends ScreenConfig
{
	/**
	 * Holds the user screen count this state was last sized for.
	 */
	public int selectedIndex;

	public final ViewGroupBlock owner;

	public ViewGroupState (final ViewGroupBlock owner, final int count)
	{
		this.owner = owner;

		enableDisplay = true;

		for (int i = 0; i < 6; i ++)
			enableScreens[i] = true;

		// Built-in screen 5 starts disabled; the rest of the built-in screens start enabled.
		enableScreens[5] = false;

		selectedIndex = count;

		// The first user screen starts enabled only when at least one user screen exists.
		if (selectedIndex > 0)
			enableScreens[6] = true;
	}

	public ViewGroupState (final ViewGroupBlock group, final ViewGroupState other)
	{
		super (other);

		this.owner = group;
	}

	/**
		Loads section data from the given database record.
		@param record Record to load from.
		@return True if the record data was not as expected.
	*/
	public boolean loadRecord (final Vector record)
	{
		boolean dirty = false;
		int index;

		final boolean dsmModeNetworkEnabled = 0 < ((Integer)ViewGroupBlock.getSettings (owner).getValue (215)).intValue ();

		// The first user screen is disabled until the record turns it on.
		enableScreens[6] = false;

		try {
			index = 4;
			// Skips sub-blocks until one of type 1; each skip jumps its length plus 2 and marks
			// the data dirty.
			for (;;) {
				if (NumberFormatter.parseInt ((StringBuffer)record.elementAt (index)) == 1)
					break;

				index += NumberFormatter.parseInt ((StringBuffer)record.elementAt (index + 1));

				index += 2;

				dirty = true;
			}

			index += 3;

			enableDisplay = ((StringBuffer)record.elementAt (index ++)).charAt (0) == '1';

			homePage = NumberFormatter.parseInt ((StringBuffer)record.elementAt (index ++));

			final int built = NumberFormatter.parseInt ((StringBuffer)record.elementAt (index ++));

			/*
				Built in screens.
			*/
			if (dsmModeNetworkEnabled == true) {
				for (int i = 0; i < built && i < 6; i ++) {
					enableScreens[i] = ((StringBuffer)record.elementAt (i + index)).charAt (0) == '1';
				}
			}
			else {
				final boolean dsmCompatibilityEnabled = 0 < ((Integer)ViewGroupBlock.getSettings (owner).getValue (190)).intValue ();

				// Without setting 215 the record uses five slots: home 5 and above shift up one,
				// and home 2 becomes screen 5 when setting 190 is on.
				if (homePage >= 5)
					homePage ++;

				else if (homePage == 2) {
					if (dsmCompatibilityEnabled == true)
						homePage = 5;
				}

				for (int i = 0; i < built && i < 5; i ++) {
					boolean enabled = ((StringBuffer)record.elementAt (i + index)).charAt (0) == '1';

					if (i == 2 && dsmCompatibilityEnabled == true) {
						enableScreens[5] = enabled;
						enableScreens[2] = false;
					} else
						enableScreens[i] = enabled;
				}
			}

			index += built;

			/*
				User screens.
			*/
			final int all = 6 + NumberFormatter.parseInt ((StringBuffer)record.elementAt (index ++));
			// Screens beyond the array are ignored; a short record ends in the catch with dirty
			// set.
			for (int i = 6; i < all && i < enableScreens.length; i ++)
				enableScreens[i] = ((StringBuffer)record.elementAt (index ++)).charAt (0) == '1';

			validateHomePage ();

			return dirty;
		}
		catch (final ArrayIndexOutOfBoundsException e) {
			dirty = true;
		}

		return dirty;
	}

	/**
		Prepares to display the specified number of user screens. Unused screens are masked off.

		@param userCount Number of user screens to recognise.

		@return Configuration state.
	*/
	public ViewGroupState select (final int userCount)
	{
		/*
			If selecting the first user screen, then make this accessible.
		*/
		if (selectedIndex == 0 && userCount > 0)
			enableScreens[6] = true;

		/*
			Mask off those user screens not required.
		*/
		for (int i = 6 + userCount; i < enableScreens.length; i ++)
			enableScreens[i] = false;

		// Keeps this count so the next select only turns on screen 6 when the count rises from
		// zero.
		selectedIndex = userCount;

		validateHomePage ();

		return this;
	}
}
