/*
 * Backs a thirteen-row settings menu that edits the colour and font theme stored in
 * LookAndFeelConfig. Two ThemeSnapshot objects read the same configuration keys. savedTheme holds
 * what was last loaded, editedTheme collects changes through setValue, and getViewDescriptor
 * renders each row from editedTheme, flagging rows that differ from savedTheme. commit writes
 * editedTheme back with a font table chosen by window width, then reloadTheme rebuilds both
 * snapshots and refreshes the interface. discard rebuilds only editedTheme, and the last row runs
 * a confirmed reset through resetToDefaultTheme.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_Colour;
import mivirio.recorder.enum_.ENUM_FontSetType;
import mivirio.recorder.uip.MivirioUIClient;

/** Edits the saved theme.
 * An overlay over a ColourTheme */

public final class ColourThemeEditor extends ItemBase
{
	/**
	 * Holds one index per themed colour plus a font set index and a touchscreen value. Being a
	 * non-static inner class, it can reach the editor's savedTheme, which differsAt relies on.
	 */
	private class ThemeSnapshot
	{
		public int controlIndex;
		public int windowIndex;
		public int highlightTextIndex;
		public int controlTextIndex;
		public int textIndex;
		public int inactiveTextIndex;
		public int messageAreaIndex;
		public int trendForegroundIndex;
		public int trendBackgroundIndex;
		public int historyForegroundIndex;
		public int historyBackgroundIndex;
		public int fontSetIndex;
		/**
		 * Stays at Java's default of 0 unless touchscreen mode is on when the snapshot is built;
		 * commit still writes it back, so outside that mode the key is stored as "0".
		 */
		public int touchscreen;

		{
			// Get the Indices that correspond with the configured colours

			controlIndex  = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("Control",""));
			// Each key is read with an empty default, so a missing key reaches keyIndex as an
			// empty string. Two snapshots built with no configuration change in between get the
			// same indices, which is why the editor's pair starts out equal.
			windowIndex  = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("Window",""));
			highlightTextIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("Text_highlight_text",""));
			controlTextIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("Control_text",""));
			textIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("Text_text",""));
			inactiveTextIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("Text_inactive_text",""));
			messageAreaIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("MessageArea",""));
			trendForegroundIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("trend_foreground",""));
			trendBackgroundIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("trend_background",""));
			historyForegroundIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("history_foreground",""));
			historyBackgroundIndex = ENUM_Colour.keyIndex(LookAndFeelConfig.getString("history_background",""));

			// This index is a position in ENUM_FontSetType, not ENUM_Colour; getViewDescriptor row
			// 11 and both font tables interpret it.
			fontSetIndex = ENUM_FontSetType.keyIndex(LookAndFeelConfig.getString("font_set_selection",""));

			// Read only in touchscreen mode; Integer.parseInt throws NumberFormatException if the
			// trimmed text is not a decimal integer, which aborts building the snapshot and
			// whatever is creating it.
			if (ClientFlags.touchscreenMode)
                                touchscreen = Integer.parseInt(LookAndFeelConfig.getTrimmed("Touchscreen"));

		}

		/**
		 * Checks the twelve colour and font indices in turn and returns true at the first
		 * mismatch. touchscreen is not compared, so it never makes edited() true.
		 */
		public boolean differsFrom(ThemeSnapshot s)
		{
			if (s.controlIndex != controlIndex)
				return true;
			if (s.windowIndex != windowIndex)
				return true;
			if (s.highlightTextIndex != highlightTextIndex)
				return true;
			if (s.controlTextIndex != controlTextIndex)
				return true;
			if (s.textIndex != textIndex)
				return true;
			if (s.inactiveTextIndex != inactiveTextIndex)
				return true;

			if (s.messageAreaIndex != messageAreaIndex)
				return true;
			if (s.trendForegroundIndex != trendForegroundIndex)
				return true;
			if (s.trendBackgroundIndex != trendBackgroundIndex)
				return true;
			if (s.historyForegroundIndex != historyForegroundIndex)
				return true;
			if (s.historyBackgroundIndex != historyBackgroundIndex)
				return true;

			if (s.fontSetIndex != fontSetIndex)
				return true;

			return false;
		}

		/**
		 * Compares one field of this snapshot with the editor's savedTheme, using the row numbers
		 * of getViewDescriptor and setValue. For example, differsAt(4) is true when this textIndex
		 * is 7 and savedTheme.textIndex is 3. Row 12 and any other index give false, so the reset
		 * row is never marked as changed.
		 */
		public boolean differsAt(int i)
		{
			switch (i)
			{
			case 0  : return ColourThemeEditor.this.savedTheme.controlIndex            != controlIndex;
			case 1  : return ColourThemeEditor.this.savedTheme.windowIndex             != windowIndex;

			case 2  : return ColourThemeEditor.this.savedTheme.highlightTextIndex      != highlightTextIndex;
			case 3  : return ColourThemeEditor.this.savedTheme.controlTextIndex        != controlTextIndex;
			case 4  : return ColourThemeEditor.this.savedTheme.textIndex                != textIndex;
			case 5  : return ColourThemeEditor.this.savedTheme.inactiveTextIndex        != inactiveTextIndex;

			case 6  : return ColourThemeEditor.this.savedTheme.messageAreaIndex         != messageAreaIndex;
			case 7  : return ColourThemeEditor.this.savedTheme.trendForegroundIndex     != trendForegroundIndex;
			case 8  : return ColourThemeEditor.this.savedTheme.trendBackgroundIndex     != trendBackgroundIndex;
			case 9  : return ColourThemeEditor.this.savedTheme.historyForegroundIndex   != historyForegroundIndex;
			case 10 : return ColourThemeEditor.this.savedTheme.historyBackgroundIndex   != historyBackgroundIndex;

			case 11 : return ColourThemeEditor.this.savedTheme.fontSetIndex             != fontSetIndex;

			default: return false;
			}
		}

		/**
		 * Labels the eleven colours C1 to C11 in row order, F for the font set and T for
		 * touchscreen.
		 */
		public String toString()
		{
			return "C1="+controlIndex+", C2="+windowIndex+", C3="+highlightTextIndex+", C4="+controlTextIndex+", C5="+textIndex+", C6="+inactiveTextIndex+", C7="+messageAreaIndex
			+", C8="+trendForegroundIndex+", C9="+trendBackgroundIndex+", C10="+historyForegroundIndex+", C11="+historyBackgroundIndex+", F="+fontSetIndex+",T="+touchscreen;
		}
	}

	/**
	 * Baseline read from the configuration; replaced only in reloadTheme, so it reflects the last
	 * load, commit or reset.
	 */
	public ThemeSnapshot savedTheme;
	/**
	 * Working copy changed by setValue and read by getViewDescriptor; commit writes it out and
	 * discard rebuilds it from the configuration.
	 */
	public ThemeSnapshot editedTheme;

	/**
	 * Holds the reset confirmation dialog only while resetToDefaultTheme runs; it is null at other
	 * times.
	 */
	public ErrorDialog dialog = null;


	/** Constructor for a new item */

	{
		// Edited theme
		editedTheme = new ThemeSnapshot();

		// Saved theme

		savedTheme = new ThemeSnapshot();
	}

	/** Kills the menu item */

	public void kill()
	{
		// Returns at once; nothing is released or reset, so both snapshots keep their values.
		return;
	}


	/** Tests whether the current menu item has been edited. */

	public boolean edited()
	{
		// Because differsFrom tests each of the twelve indices with !=, swapping the two snapshots
		// gives the same result.
		return savedTheme.differsFrom(editedTheme);
	}

	/** Writes the new value (or values) to the configuration */

	public void commit() throws LocalizedException
	{
		// With no index changed, nothing is written and the security dialog is not shown.
		if (edited()) //it HAS been edited
		{
			// Writes happen only when showValueDialog returns 4, the same value
			// resetToDefaultTheme expects from its own dialog; any other result leaves
			// configuration and snapshots untouched.
			if (SecuritySettings.showValueDialog("menuCustomise")==4)
			{
				// Each index is turned into text with keyText and stored under the key
				// ThemeSnapshot reads it from, so the next snapshot picks it up again.
				LookAndFeelConfig.setValue("Control",ENUM_Colour.keyText(editedTheme.controlIndex));
				LookAndFeelConfig.setValue("Window",ENUM_Colour.keyText(editedTheme.windowIndex));
				LookAndFeelConfig.setValue("Text_highlight_text",ENUM_Colour.keyText(editedTheme.highlightTextIndex));
				LookAndFeelConfig.setValue("Control_text",ENUM_Colour.keyText(editedTheme.controlTextIndex));
				LookAndFeelConfig.setValue("Text_text",ENUM_Colour.keyText(editedTheme.textIndex));

				LookAndFeelConfig.setValue("Text_inactive_text",ENUM_Colour.keyText(editedTheme.inactiveTextIndex));
				LookAndFeelConfig.setValue("MessageArea",ENUM_Colour.keyText(editedTheme.messageAreaIndex));
				LookAndFeelConfig.setValue("trend_foreground",ENUM_Colour.keyText(editedTheme.trendForegroundIndex));
				LookAndFeelConfig.setValue("trend_background",ENUM_Colour.keyText(editedTheme.trendBackgroundIndex));
				LookAndFeelConfig.setValue("history_background",ENUM_Colour.keyText(editedTheme.historyBackgroundIndex));
				LookAndFeelConfig.setValue("history_foreground",ENUM_Colour.keyText(editedTheme.historyForegroundIndex));

				LookAndFeelConfig.setValue("font_set_selection",ENUM_FontSetType.keyText(editedTheme.fontSetIndex));
				// setValue never changes touchscreen, so this writes back the value the edited
				// snapshot was built with.
				LookAndFeelConfig.setValue("Touchscreen", Integer.toString(editedTheme.touchscreen));

				// The width test picks the font table: a window 480 wide gets applyLargeFonts,
				// while one exactly 320 wide is not over 320 and gets applySmallFonts. Fonts and
				// colours are all written before reloadTheme rebuilds the snapshots from the
				// configuration.
				int fontSet = editedTheme.fontSetIndex;
				// save modified fonts for the display size
				if (MivirioUIClient.windowBounds.width>320)
				{
					applyLargeFonts(fontSet);
				}
				else
				{
					applySmallFonts(fontSet);
				}
				
				// Reload theme
				reloadTheme();
			}
		}
	}

	/**
	 * Set the large fonts based on the given fontSetIndex
	 * @param fontSet the font set index.
	 */
	private void applyLargeFonts(
		int fontSet)
	{
		// Writes eleven font keys for sets 0 to 3; any other index removes those same eleven keys
		// instead of writing them.
		switch (fontSet)
		{
			case 0:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,12");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,14");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,12");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,14");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,8");
				break;
			
			case 1:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,10");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,10");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,14");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,18");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,10");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,10");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,14");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,18");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,10");
				break;

			case 2:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,10");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,12");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,14");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,18");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,18");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,10");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,12");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,14");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,18");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,18");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,14");
				break;

			// Sets 0 to 2 are identical in both tables; only set 3 differs, with larger sizes here
			// than in applySmallFonts.
			case 3:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,14");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,18");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,24");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,28");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,36");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,14");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,18");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,24");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,28");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,36");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,24");
				break;
				
				// Removing rather than writing means no fixed font values remain in the
				// configuration for an index outside 0 to 3.
				default:
				LookAndFeelConfig.remove("Font_extraSmallStatic");
				LookAndFeelConfig.remove("Font_smallStatic");
				LookAndFeelConfig.remove("Font_mediumStatic");
				LookAndFeelConfig.remove("Font_largeStatic");
				LookAndFeelConfig.remove("Font_extraLargeStatic");
				LookAndFeelConfig.remove("Font_extraSmallBoldStatic");
				LookAndFeelConfig.remove("Font_smallBoldStatic");
				LookAndFeelConfig.remove("Font_mediumBoldStatic");
				LookAndFeelConfig.remove("Font_largeBoldStatic");
				LookAndFeelConfig.remove("Font_extraLargeBoldStatic");
				LookAndFeelConfig.remove("Font_textEntry");
				break;
		}
	}

	/**
	 * Set the small fonts based on the given fontSetIndex
	 * @param fontSet the font set index.
	 */
	private void applySmallFonts(
		int fontSet)
	{
		// Uses the same eleven keys as applyLargeFonts; commit calls only one of the two per save,
		// so a key added to one table is written only at that display size.
		switch (fontSet)
		{
			case 0:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,12");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,14");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,12");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,14");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,8");
				break;
			
			case 1:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,8");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,10");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,10");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,14");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,18");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,8");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,10");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,10");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,14");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,18");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,10");
				break;

			case 2:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,10");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,12");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,14");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,18");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,18");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,10");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,12");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,14");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,18");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,18");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,14");
				break;

			// Each size here is below its counterpart in the large table's set 3, for example
			// medium 18 here against 24 there and text entry 18 against 24.
			case 3:
				LookAndFeelConfig.setValue("Font_extraSmallStatic", "dialog, 0,12");
				LookAndFeelConfig.setValue("Font_smallStatic", "dialog, 0,14");
				LookAndFeelConfig.setValue("Font_mediumStatic", "dialog, 0,18");
				LookAndFeelConfig.setValue("Font_largeStatic", "sanserif, 0,24");
				LookAndFeelConfig.setValue("Font_extraLargeStatic", "sanserif, 0,28");
				LookAndFeelConfig.setValue("Font_extraSmallBoldStatic", "dialog, 1,12");
				LookAndFeelConfig.setValue("Font_smallBoldStatic", "dialog, 1,14");
				LookAndFeelConfig.setValue("Font_mediumBoldStatic", "dialog, 1,18");
				LookAndFeelConfig.setValue("Font_largeBoldStatic", "sanserif, 1,24");
				LookAndFeelConfig.setValue("Font_extraLargeBoldStatic", "sanserif, 1,28");
				LookAndFeelConfig.setValue("Font_textEntry", "monospaced, 1,18");
				break;
				
			// An index outside 0 to 3 removes the keys, as in applyLargeFonts.
			default:
				LookAndFeelConfig.remove("Font_extraSmallStatic");
				LookAndFeelConfig.remove("Font_smallStatic");
				LookAndFeelConfig.remove("Font_mediumStatic");
				LookAndFeelConfig.remove("Font_largeStatic");
				LookAndFeelConfig.remove("Font_extraLargeStatic");
				LookAndFeelConfig.remove("Font_extraSmallBoldStatic");
				LookAndFeelConfig.remove("Font_smallBoldStatic");
				LookAndFeelConfig.remove("Font_mediumBoldStatic");
				LookAndFeelConfig.remove("Font_largeBoldStatic");
				LookAndFeelConfig.remove("Font_extraLargeBoldStatic");
				LookAndFeelConfig.remove("Font_textEntry");
				break;
		}
	}

	/**
	 * Update the currently used theme (interface colours) with the options in the configuration file.
	 */
	private void reloadTheme()
	{
		// Apply changes, and update current interface.
		savedTheme = new ThemeSnapshot();
		editedTheme = new ThemeSnapshot();
		// savedTheme and editedTheme are rebuilt first, from the values just written, so that
		// edited() becomes false and the editor shows them. The theme colours are then
		// reinitialised before LookAndFeelConfig, and the main window is repainted last.
		ThemeColour.initSystemSlots();
		ThemeColour.initFeatures();
		// Both snapshots were rebuilt before this reinitialisation, so they hold values read from
		// the configuration as it stood before initialise ran.
		LookAndFeelConfig.initialise();
		MivirioUIClient.mainWindow.refreshColours();
		Platform.graphicsUtil.refresh();
	}

	/** Gets the indexed ViewDescriptor for a new item */

	public ViewDescriptor getViewDescriptor(int i)
	{
		// Rows 0 to 10 are colour choices showing the edited index, row 11 is a font set list and
		// row 12 is the reset entry. The changed flag for rows 0 to 11 comes from
		// editedTheme.differsAt with the same index.
		ViewDescriptor vd = null;

		switch (i)
		{

		// Label keys count from 1 while rows count from 0, so row 0 uses colourChoice1KeyText and
		// row 10 uses colourChoice11KeyText.
		case 0 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice1KeyText"), new Integer(editedTheme.controlIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;

		case 1 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice2KeyText"), new Integer(editedTheme.windowIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;

		case 2 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice3KeyText"), new Integer(editedTheme.highlightTextIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;


		case 3 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice4KeyText"), new Integer(editedTheme.controlTextIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;


		case 4 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice5KeyText"), new Integer(editedTheme.textIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;


		case 5 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice6KeyText"), new Integer(editedTheme.inactiveTextIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;

		case 6 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice7KeyText"), new Integer(editedTheme.messageAreaIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;

		case 7 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice8KeyText"), new Integer(editedTheme.trendForegroundIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;


		case 8 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice9KeyText"), new Integer(editedTheme.trendBackgroundIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;

		case 9 : vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice10KeyText"), new Integer(editedTheme.historyForegroundIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;

		case 10: vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_L, "", ResourceCache.getString("colourChoice11KeyText"), new Integer(editedTheme.historyBackgroundIndex), "", Priority.OFF, editedTheme.differsAt(i), 3, false,false);
		break;


		// The list's selection is set to the edited font index; setValue row 11 reads
		// getSelectedIndex back from the list it receives.
		case 11: ItemList fontSetList = ENUM_FontSetType.getList();
		fontSetList.setSelectedIndex(editedTheme.fontSetIndex);
		vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_E, "", ResourceCache.getString("fontSetSelectionKeyText"), fontSetList, "", Priority.OFF, editedTheme.differsAt(i), 1, false,false);
		break;


		// The reset row has no stored value, so it always passes Boolean.FALSE and an unchanged
		// flag; choosing it ends up in setValue row 12.
		case 12: vd = ViewDescriptor.obtain(ViewKind.VIEW_KIND_F, "", ResourceCache.getString("DefaultThemeKeyText"), Boolean.FALSE, "", Priority.OFF, false, -1, true,false);
		break;


		// Indices outside 0 to 12 throw, matching the count returned by itemCount.
		default: throw new IllegalArgumentException("Invalid Index " + i + " passed to getViewDescriptor");
		}

		return vd;
	}


	/** Gets the number of items represented by this instance */

	public int itemCount()
	{
		// Must equal the number of rows getViewDescriptor and setValue accept, 0 to 12; raising it
		// without new cases makes both methods throw IllegalArgumentException for the new index.
		return 13;
	}


	/** Sets the indexed ViewDescriptor for a new item */

	public void setValue(int i, Object value) throws LocalizedException
	{
		// Rows 0 to 10 expect an Integer colour index and row 11 an ItemList; any other type makes
		// the cast throw ClassCastException. Row 12 does not read the value.
		switch (i)
		{
		case 0: // You can't have a Control colour with the same colour as Control Text...
		{
			// If controlTextIndex is 5 and value is 5, break leaves the switch and the method
			// returns with controlIndex unchanged and no error; a value of 6 is stored.
			if (editedTheme.controlTextIndex == ((Integer) value).intValue())
				break;

			// Setting Control.
			editedTheme.controlIndex = ((Integer) value).intValue();

			return;
		}
		case 1: // Window
		{
			editedTheme.windowIndex = ((Integer) value).intValue();
			return;
		}

		case 2: // Highlight Text
		{
			editedTheme.highlightTextIndex = ((Integer) value).intValue();
			return;
		}


		case 3: // Control Text... must differ from Control
		{
			// Mirrors the row 0 check: a value equal to controlIndex is dropped silently, so
			// setValue never makes the control and control text colours equal.
			if (editedTheme.controlIndex == ((Integer) value).intValue())
				break;

			editedTheme.controlTextIndex = ((Integer) value).intValue();

			return;
		}

		case 4: // Text Colour
		{
			editedTheme.textIndex = ((Integer) value).intValue();
			return;
		}


		case 5: // Inactive Text
		{
			editedTheme.inactiveTextIndex = ((Integer) value).intValue();
			return;
		}

		case 6: // Message area
		{
			editedTheme.messageAreaIndex = ((Integer) value).intValue();
			return;
		}

		case 7: // Trend Foreground
		{
			editedTheme.trendForegroundIndex = ((Integer) value).intValue();
			return;
		}

		case 8: // Trend Background
		{
			editedTheme.trendBackgroundIndex = ((Integer) value).intValue();
			return;
		}

		case 9: // History Foreground
		{
			editedTheme.historyForegroundIndex = ((Integer) value).intValue();
			return;
		}


		case 10: // History Background
		{
			editedTheme.historyBackgroundIndex = ((Integer) value).intValue();
			return;
		}

		case 11: // Font set
		{
			// Only the selected position is kept; the list object itself is not stored.
			editedTheme.fontSetIndex = ((ItemList) value).getSelectedIndex();
			return;
		}

		case 12: // Reset
		{
			// The confirmation, security check and reload all happen inside resetToDefaultTheme.
			resetToDefaultTheme();
			return;
		}




		default  : throw new IllegalArgumentException("Invalid Index " + i + " passed to setValue");
		}
	}

	/** Restores all of the temporary theme settings to their initial value */
	public void discard()
	{
		// savedTheme is left as it is, so edited() becomes false as long as the configuration has
		// not changed since savedTheme was built.
		editedTheme = new ThemeSnapshot();
	}

	private void resetToDefaultTheme()
	{
		// The dialog is kept in the dialog field while shown, so it can be reached until it is
		// finished and cleared below.
		dialog = ErrorDialog.createError("DefaultThemeDialogTitleKeyText", "DefaultThemeDialogMessageKeyText", 1028, 4);
		// Issue the confirmation dialog.
		dialog.show();

		// The reply is taken before finish, so it is still available once the dialog has been
		// released and the field set to null.
		int reply = dialog.releaseMonitor();

		if (dialog != null)
		{
			dialog.finish();
			dialog = null; // Allow GC.
		}

		// Both the confirmation reply and the security dialog must return 4 before anything
		// changes; otherwise the configuration, snapshots and screen stay as they were.
		if (reply==4)
		{
			if (SecuritySettings.showValueDialog("menuCustomise")==4)
			{
				// applyPending and initForSize run before reloadTheme, so both snapshots are
				// rebuilt from the configuration these calls leave; initForSize receives the
				// window's current width and height.
				LookAndFeelConfig.applyPending();
				LookAndFeelConfig.initForSize(MivirioUIClient.windowBounds.width, MivirioUIClient.windowBounds.height);
				reloadTheme();
				
				// refresh entire interface.
				MivirioUIClient.mainWindow.refreshColours();
			}
		}
	}
}
