package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Touch screen menu. Has sections to:
 * <br> 1. Calibrate the touch screen
 * <br> 2. Verify touch screen alignment
 * <br> 3. Return to menu page
 */
public final class TouchScreenPage extends DiagPage implements ActionListener
{
	// connection used to query the recorder
	public SocketConnection device;

	/** Constructs basic UI. */
	public TouchScreenPage(HdiGUI _gui, SocketConnection _device)
	{
		// Three rows hold the calibrate, verify and exit buttons.
		super(_gui, new GridLayout(3, 1));
		device = _device;
	}

	/**
	 * Builds the menu buttons.
	 */
	public void build() throws HdiGuiException
	{
		panel.removeAll();

		final ImageTextButton btnCalibrate = new ImageTextButton("Touch Screen Calibrate");
		btnCalibrate.setCommandId(1);
		btnCalibrate.setForeground(Color.blue);
		btnCalibrate.addActionListener(this);

		final ImageTextButton btnVerify = new ImageTextButton("Touch Screen Verify");
		btnVerify.setCommandId(2);
		btnVerify.setForeground(Color.blue);
		btnVerify.addActionListener(this);

		final ImageTextButton btnExit = new ImageTextButton("Main Menu");
		btnExit.setCommandId(3);
		btnExit.setForeground(Color.red);
		btnExit.addActionListener(this);

		panel.add(btnCalibrate);
		panel.add(btnVerify);
		panel.add(btnExit);
	}

	/** Handles button clicks. */
	public void actionPerformed(ActionEvent event)
	{	
		switch(((ImageTextButton)event.getSource()).getCommandId())
		{
			case 1:
				// Both touch options open page 9; this static mode chooses calibrate (0) or verify
				// (1) there.
				HdiGUI.m_alternatePageMode = 0;
				showPage(9);
				break;
			case 2:
				HdiGUI.m_alternatePageMode = 1;
				showPage(9);
				break;
			case 3:
				// The exit button goes to page 4.
				showPage(4);
				break;
			default:
				break;
		}
	}
}
