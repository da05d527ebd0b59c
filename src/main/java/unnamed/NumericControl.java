/*
 * Shows a value in a disabled text field placed into textPanel; setData writes the string, while
 * the label, help, active and text setters do nothing.
 */
package unnamed;

import java.awt.Container;

public class NumericControl extends ControlBase
{
	public FocusableComponent2 valueField;

	public void addControls(Container btFrame, int nx, int ny, int textFieldLength)
	{
		// Lengths above 30 get a multi-row field 30 columns wide with enough rows to fit, e.g. 61
		// gives 1+60/30 = 3 rows.
		if (textFieldLength>30) {
			component = valueField = new FocusableComponent2(true,textFieldLength);
			((BaseTextField)valueField).setVisibleColumns(30);
			((BaseTextField)valueField).setVisibleRows(1+(textFieldLength-1)/30);
		} else {
			component = valueField = new FocusableComponent2(textFieldLength);
			((BaseTextField)valueField).setVisibleColumns(textFieldLength);
		}
		((BaseTextField)valueField).setEnabled(false);
		textPanel.setContent(valueField,true);
	}

	public void detach(Container btFrame)
	{
		super.detach(btFrame);
		valueField = null;
	}

	public void setLabelText(String labelText) {}
	public void setHelpUrl(String helpUrl) {}
	public void setActive(boolean active) {}

	public void setData(Object data)
	{
		// Data set after detach, or before addControls, is ignored since valueField is null then.
		if (valueField!=null)
			((BaseTextField)valueField).insertText((String)data);
	}

	public void setText(String text) {}
}
