/*
 * Builds a page that toggles a sales demo mode by creating or deleting a flag file and then
 * sending the recorder a reset command. The constructor lays out one full-width column of labels
 * and two buttons, choosing the toggle text from whether the flag file exists. actionPerformed
 * tells the buttons apart by command id and refuses the toggle while a trial-mode flag file
 * exists.
 */
package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.OutputStream;

/**
 * Provides an option to enable or disable 'sales demo' mode.
 */
public final class SalesDemoPage extends DiagPage implements ActionListener
{
	// connection used to query the recorder
	public SocketConnection device;

	// 2-col grid
	public GridBagConstraints constraints;

	// current row in grid (first row is 0)
	public int row;

	// label for enable/disable button
	public String demoLabel;

	// button for enable/disable
	public ImageTextButton demoButton;

	/** Constructs basic UI. */
	public SalesDemoPage(HdiGUI _gui, SocketConnection _device)
	{
		super(_gui, new GridBagLayout());
		device = _device;
		constraints = new GridBagConstraints();
		constraints.weighty = constraints.weightx = 1;

		// 2-col grid
		row = 0;
		// Each addLabel call takes a whole row, so the two empty or text rows stack above the
		// toggle button.
		addLabel("SPECIAL MODES");
		addLabel("");
		addLabel("WARNING! Enabling/Disabling Sales Demo");
		addLabel("will restart product when button pressed!");
		try
		{
			// Only the file's presence is checked; its contents are never read, and any exception
			// falls back to the enable text.
			File salesFile = new File ("/screens/sdb/salesdemo.txt");
			if (salesFile.exists())
			{
				demoLabel = "Press to Disable Sales Demo";
			}
			else 
			{
				demoLabel = "Press to Enable Sales Demo";
			}
		}
		catch(Exception _e)
		{
			demoLabel = "Press to Enable Sales Demo";
		}
		constraints.gridx = 0;
		// Uses the row after the warning labels, spanning both columns and filling its cell.
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.SOUTH;
		constraints.fill = GridBagConstraints.BOTH;
		
		demoButton = new ImageTextButton(demoLabel);
		demoButton.addActionListener(this);
		demoButton.setCommandId(1);
		panel.add(demoButton, constraints);
		
		// Two blank rows separate the toggle button from the 'Main Menu' button.
		addLabel("");
		addLabel("");
		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.SOUTH;
		constraints.fill = GridBagConstraints.BOTH;

		// 'Main Menu' button
		ImageTextButton finalButton = new ImageTextButton("Main Menu");
		finalButton.addActionListener(this);
		finalButton.setCommandId(2);
		panel.add(finalButton, constraints);
	}

	/**
	 * Nothing to rebuild; the page is set up in the constructor.
	 */
	public void build() throws HdiGuiException
	{
	}

	/** Handles button clicks. */
	public void actionPerformed(ActionEvent event)
	{
		switch (((ImageTextButton)event.getSource()).getCommandId())
		{
			case 1:
				try
				{
					File trialFile = new File ("/screens/sdb/trialmode.txt");
					File salesFile = new File ("/screens/sdb/salesdemo.txt");
					
					// While the trial flag file exists, the button only shows an error and neither
					// flag file is touched.
					if (trialFile.exists())
					{
						demoButton.setText("ERROR: Trial Mode active!");
					}
					else
					{
						if (salesFile.exists())
						{
							salesFile.delete();
							demoButton.setText("Sales Demo Disabled");
							sendCommand("%RESET");
						}
						else
						{
							// Writes a single zero byte, enough to make the file exist for the
							// check above.
							OutputStream fos = new FallbackFileOutputStream("/screens/sdb/salesdemo.txt");
							fos.write(0);
							fos.close();
							demoButton.setText("Sales Demo Enabled");
							sendCommand("%RESET");
						}
					}
				}
				catch(Exception _e)
				{
					// Any failure is only printed; the button keeps its previous text.
					System.out.println("Error occurred processing sales demo flag file!");
				}
				break;
			case 2:
				// Shows page 4, the same page ExitPage's NO button goes to.
				showPage(4);
				break;
		}
	}

	/** Sends command to remote device, and returns response. */
	public String sendCommand(String _cmd)
	{
		String cmd = _cmd;

		try
		{
			System.out.println("cmd = " + cmd);
			return device.query(cmd);
		}
		catch (HdiGuiException e)
		{
			// Callers get the string "Error" instead of an exception, so the reset calls above
			// never throw.
			return "Error";
		}
	}

	// helper: adds simple ''label'' to page
	private void addLabel(String label)
	{
		constraints.gridx = 0;
		constraints.gridy = row++;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.CENTER;
		panel.add(new Label(label), constraints);
	}
}
