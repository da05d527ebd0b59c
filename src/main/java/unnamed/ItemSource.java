package unnamed;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.Vector;

/**
 * A control whose item names a ChoicePopup lists, and which takes the chosen index back.
 */
public interface ItemSource
{
	Vector getItems();

	int getSelectedIndex();

	Component getSelectedComponent();

	/**
	 * Receives the index the user chose in the popup.
	 */
	void notifyValueChanged(int selectedIndex);

	int getPreferredWidth(FontMetrics fm);
}
