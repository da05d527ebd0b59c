/*
 * A button component that, when pressed, tells the main window to navigate to the screen picked by
 * screen_number within the display group picked by any_group_number. The screen and group
 * properties are edited as strings of the form "number) text", and the setters read only the text
 * before the first ")". endComponentDefinition remaps a stored screen number written against a
 * different screen count. It zeroes the number if the style cache rejects it, and zero turns the
 * button's action off. register copies button_text into the inherited button text before the base
 * registration.
 */
package mivirio.recorder.custom;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import unnamed.LocaleHandler;
import unnamed.LocalizedParseException;
import unnamed.ResourceCache;
import unnamed.ScreenMenu;
import unnamed.ScreenPanel;

public class CSnavigationaction extends CSbutton
{
	public String button_text; 	// button text
	/**
	 * Defaults to 1; values 1 to 4 pick fixed main-window actions and higher values are mapped
	 * through ScreenMenu.mapToScreenKey.
	 */
	public int screen_number;
	public int any_group_number;
	
	/**
	 * Screen count assumed when a file's minor version is 4 or less.
	 */
	public static final int VERSION4_4NUMBER_OF_EXTRA_SCREENS = 4;

	/**
	 * The second argument is true only when the screen style cache offers at least one option.
	 */
	public static CSComponentPropertyMetaClass m_PropertyMetaClass =
		new CSComponentPropertyMetaClass(new CSnavigationaction(), ScreenPanel.styleCache.getOptionCount()!=0, 10);

	public CSnavigationaction ()
	{
		button_text = "";
		screen_number = 1;
		any_group_number = 0;
	}

	public CSnavigationaction (CSnavigationaction _from)
	{
		super (_from);
		button_text = new String (_from.button_text);
		screen_number = _from.screen_number; 
		any_group_number = _from.any_group_number;
	}

	public void actionPerformed (ActionEvent e)
	{
		if (screen_number > 0) // 0 means no screen to navigate to
		{
			// group numbers are 1-based, 0 means the current display group
			int groupIndex = (any_group_number > 0) ? (any_group_number-1) : MivirioUIClient.mainWindow.getCurrentGroupIndex();

			switch (screen_number)
			{
			case 1:
				MivirioUIClient.mainWindow.showScreen (groupIndex);
				break;

			case 2:
				// showGroupMenu takes the 1-based group number as text, so the index is converted
				// back; index 2 gives "3".
				MivirioUIClient.mainWindow.showGroupMenu (String.valueOf(groupIndex + 1), 0);
				break;

			case 3:
				MivirioUIClient.mainWindow.showHome ();
				break;

			case 4:
				MivirioUIClient.mainWindow.selectGroupHistory (groupIndex);
				break;

			// Screens above 4 select a screen key within the chosen group.
			default:
				MivirioUIClient.mainWindow.selectGroupAndButtonOnly (
						groupIndex, ScreenMenu.mapToScreenKey (screen_number));
				break;
			}
		}
	}


	public void endComponentDefinition () throws Exception
	{
		int numberOfExtraScreens =
			VERSION4_4NUMBER_OF_EXTRA_SCREENS;
		
		// Check if version / no of screens in file is greater than this one.
		int currentNumberOfScreens = getMinorVersion();
		// The file's minor version is taken as its screen count, raised to at least 4.
		if (currentNumberOfScreens <= 4)
			currentNumberOfScreens = 4;
		
		// Adjust number of screens.
		if (screen_number > currentNumberOfScreens)
			screen_number +=
				numberOfExtraScreens - currentNumberOfScreens;
		
		// Check this is a valid screen for this install.
		if (!ScreenPanel.styleCache.isValidOption (screen_number))
		{
			// Zero makes actionPerformed do nothing.
			screen_number = 0;
			setError ("ENUM_invalidScreenNumber", null);
		}

		super.endComponentDefinition ();
	}

	// define methods to get and set each of the editable properties

	public String getscreen ()
	{
		// Screen 3 is shown as "3) " followed by the style cache's option text for 3.
		return new StringBuffer (String.valueOf (screen_number))
			.append (") ").append (ScreenPanel.styleCache.getOptionText (screen_number)).toString ();
	}
	public void setscreen (String _v) throws CSException, LocalizedParseException
	{
		// Both "3" and "3) text" yield "3" here.
		String number = new StringTokenizer (_v, ")").nextToken ();
		if (number != null)
			screen_number = LocaleHandler.parseNumber (number).intValue ();
	}
	public String getany_group () throws CSException
	{
		if (any_group_number == 0)
		{
			// Group 0 is shown with the localized text for the current display group.
			return new StringBuffer ("0) ").append(ResourceCache.getString ("current_display_group")).toString ();
		}
		return new StringBuffer (String.valueOf (any_group_number)).append (") ").append (
				CSGroupEntryInfo.getGroupEntryName (any_group_number)).toString ();
	}
	public void setany_group (String _v) throws CSException, LocalizedParseException
	{
		String number = new StringTokenizer (_v, ")").nextToken ();
		// Integer.parseInt throws NumberFormatException when the text before ")" is not a plain
		// integer.
		any_group_number = (number != null) ? Integer.parseInt (number) : 0;
	}

	public void register ()
	{
		// Hidden components are not registered at all.
		if (m_bHidden)
			return;

		m_ButtonText = button_text;
		super.register ();
	}

	// All CScomponent derived classes should make these 3 method calls.
	public CSComponentPropertyMetaClass getPropertyMetaClass () {return m_PropertyMetaClass;}
	/**
	 * Returns the prototype held by the base class's meta class.
	 */
	public CScomponent superComponent () {return super.getPropertyMetaClass ().getOneOfThese ();}
	public CScomponent cloneComponent () { return new CSnavigationaction (this); }
}
