package unnamed;

import mivirio.recorder.hdi.HdiGUI;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Adds simple functionality to test style of screens and monitors.
 */
public final class ColourPage extends DiagPage
{
	// current colour page displayed
	public int colourIndex;

	// 'touch here' instruction
	public Label label;

	/** Builds the page and its touch handler. */
	public ColourPage(HdiGUI _gui)
	{
		super(_gui, new FlowLayout());

		// add mouse listener to order screen change sequence
		panel.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent event)
			{
				// The post-increment picks the case from the old index; the first touch clears the
				// instruction and goes black.
				switch (colourIndex++)
				{
					case 0:
						panel.removeAll();
						panel.setBackground(Color.black);
						break;
					case 1:
						panel.setBackground(Color.white);
						break;
					case 2:
						panel.setBackground(Color.red);
						break;
					case 3:
						panel.setBackground(Color.green);
						break;
					case 4:
						panel.setBackground(Color.blue);
						break;
					case 5:
						panel.setBackground(Color.cyan);
						break;
					case 6:
						panel.setBackground(Color.magenta);
						break;
					case 7:
						panel.setBackground(Color.yellow);
						break;
					default:

						// go back and reset for the next run
						goBack();
						// reset() adds the label back and sets the index to 0, so the next visit
						// starts the cycle again.
						reset();
						break;
				}
			}
		});
		label = new Label("Touch the screen to cycle through colours");

		// make screen obvious
		reset();
	}

	// resets page to 'touch here' style info only
	private void reset()
	{
		// make screen obvious and easy...
		panel.setBackground(Color.lightGray);
		panel.add(label);

		// start with the first colour
		colourIndex = 0;
	}
}
