/*
 * Edits a colour index as text: the field shows the number and its background shows the theme
 * colour for it. Typed text is parsed and range-checked in commitValue, then passed to the
 * context's listeners and redisplayed. Errors either propagate or, for a manual commit, return
 * focus to the editor and show an error dialog.
 */
package unnamed;

import java.awt.Container;
import java.text.ParseException;

public final class ColourSelector extends TextFieldControl
{
	public Integer colourIndex = null;

	public int getMinLength()
	{
		return 5;
	}

	public void addControls(Container btFrame, int nx, int ny, int textFieldLength)
	{
        width = textFieldLength;
		// The same ColorableTextField serves as both component and editor; updateState and
		// updateDisplay cast editor to it.
		component = editor = new ColorableTextField(this, textFieldLength);
		super.addControls(btFrame, nx, ny, textFieldLength);
	}

	public void setData(Object colour)
	{
		// Expects an Integer; any other type fails the cast, and null fails in updateDisplay.
		colourIndex = (Integer)colour;
		updateDisplay(colourIndex);
	}

	public void commit(String newValue) throws Exception
	{
		// Commits as not manual, so any parse or listener error is thrown to the caller instead of
		// shown in a dialog.
		modified = true;
		commitValue(false,newValue);
	}

	public void commit(boolean userManual) throws LocalizedException, LocalizedParseException
	{
		// Only edits not yet committed are parsed; updateDisplay clears modified after each
		// successful display.
		if (modified)
			commitValue(userManual,((BaseTextField)editor).getText());
	}

	public void commitValue(boolean userManual, String newValue) throws LocalizedException, LocalizedParseException
	{
		try {
			// Accepts only 0 to 0x38 inclusive; a non-numeric string is reported like an out-of-range value.
			int colour;
			try {
				colour = Integer.parseInt(newValue);
			} catch (NumberFormatException nfe) {
				throw new LocalizedParseException("errorColourSelection", 0);
			}
			// For example "56" passes as the upper bound, while "57" and "-1" fail.
			if (colour < 0 || colour > 0x38)
				throw new LocalizedParseException("errorColourSelection", 0);

			// The field is assigned before the listeners are told, so a value they reject still
			// stays in colourIndex.
			applyColour(colourIndex=new Integer(colour),userManual);
		} catch (LocalizedParseException e) {
			((FocusableComponent)editor).requestFocus();
			// A non-manual commit rethrows so the caller sees the failure; a manual one waits for
			// the user to dismiss the error dialog instead.
			if (!userManual)
				throw e;
			ErrorDialog.createError(getValue(),"errorColourSelection",4,4).awaitResultCode();
		} catch (ParseException e) { 
			((FocusableComponent)editor).requestFocus();
			if (!userManual)
				throw new LocalizedParseException("errorColourSelection", 0);
			ErrorDialog.createError(getValue(),"errorColourSelection",4,4).awaitResultCode();
		}
	}

	public void updateState(Priority displayPriority)
	{
		// The background is refreshed only for low or high priority, and only once a colour has
		// been set.
		if ((displayPriority==Priority.LOW_PRIORITY || displayPriority==Priority.HIGH_PRIORITY) && colourIndex!=null)
			((ColorableTextField)editor).setBackgroundColor(ThemeColour.themeColour(colourIndex.intValue()));
		super.updateState(displayPriority);
	}

	private void applyColour(Integer colorIndex, boolean userManual) throws LocalizedException
	{
		try {
			// The display changes only after the listeners accept the value.
			context.notifyListeners(colorIndex);
			updateDisplay(colourIndex);
		} catch (LocalizedException e) {
			((FocusableComponent)editor).requestFocus();
			if (!userManual)
				throw e;
			// Unlike parse errors, the dialog shows the listener's own localized message.
			ErrorDialog.createError(getValue(),e.getLocalizedMessage(),4,4).awaitResultCode();
		}
	}

	/**
	 * Writes the number as the field text, records it in lastValue, and colours the background
	 * from the field colourIndex rather than the argument.
	 */
	private void updateDisplay(Integer colorIndex)
	{
		((BaseTextField)editor).insertText((lastValue=colorIndex.toString()));
		((ColorableTextField)editor).setBackgroundColor(ThemeColour.themeColour(colourIndex.intValue()));
		modified = false;
	}
}
