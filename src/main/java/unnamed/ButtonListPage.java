package unnamed;

import mivirio.recorder.hdi.HdiGUI;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Special 'test page' for main menu use - just a list of buttons that go to
 * other pages.
 */
public final class ButtonListPage extends DiagPage implements ActionListener
{
	// page labels (button text) and corresponding gotos
	public String[] labels;
	public int[] targets;

	// idle refresh counter, 0 once a button was pressed
	public int idleCounter;

	/** Stores labels & targets and displays them. */
	public ButtonListPage(HdiGUI _gui, String[] _labels, int[] _targets)
	{
		// Zero rows means the grid grows as needed, two buttons to a row.
		super(_gui, new GridLayout(0, 2));
		labels = _labels;
		// labels[i] pairs with targets[i], so targets must be at least as long as labels.
		targets = _targets;

		// for all page-label addresses form buttons, and list for clicks
		int x;
		int cnt = labels.length;
		ImageTextButton button;

		for (x = 0; x < cnt; x++)
		{
			button = new ImageTextButton(labels[x]);
			button.addActionListener(this);
			panel.add(button);
		}

		// start counting idle refreshes
		idleCounter = 1;
	}

	/** Iterates collections to handle clicks. */
	public void actionPerformed(ActionEvent event)
	{
		int cnt = labels.length;
		int i;
		String lab = event.getActionCommand();

		// reset idle counter
		idleCounter = 0;

		// show page associated with button
		for (i = 0; i < cnt; i++)
		{
			// Buttons are matched by label, so duplicate labels would show every matching target.
			if (lab.equals(labels[i])) showPage(targets[i]);
		}
	}

	/** Handles incrementing of idle counter. */
	public void refresh()
	{
		if (idleCounter > 0)
		{
			idleCounter++;

			// go to page 9 after 480 idle refreshes
			if (idleCounter > (60 * 8))
			{
				idleCounter = 1;
				showPage(9);
			}
		}
	}
}
