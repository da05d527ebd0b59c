package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Displays I/O boards present in the recorder and their status.
 */
public final class IoStatusPage extends DiagPage implements ActionListener
{
	/** Memory types. */
	public final static String[] MEMORY_TYPES = new String[]{"DRAM", "SRAM", "FLASH"};

	/** Number of memory types. */
	public final static int MEMORY_TYPE_COUNT = MEMORY_TYPES.length;

	// menu page for 'Main Menu' when the count given is zero
	private final static int MAIN_MENU_PAGE_NUM = 2;

	// menu page for 'Main Menu' when the count given is positive
	private final static int OPTION_MENU_PAGE_NUM = 4;

	// connection used to query the recorder
	public SocketConnection device;

	// model string
	public String model;

	// option flag given at construction
	public boolean optionFitted;

	// menu page no.
	public int menuPage;

	// page sections
	public Panel macPanel;
	public Panel signalPanel;
	public BasePanel buttonPanel;
	public Panel ioPanel;

	/** Grid constraints for the page panel. */
	public GridBagConstraints constraints;

	// grid constraints for I/O panel items
	public GridBagConstraints ioConstraints;

	// questionable items - these will flash
	public Vector flashing;

	// 0, 1 or 2, cycles to flash items
	public int flashPhase;

	// idle refresh counter, 0 once a button was pressed
	public int idleCounter;

	// serial test buttons
	public ImageTextButton[] serialButtons = new ImageTextButton[2];

	public boolean built = false;

	/**
	 * Creates an instance of this page, using the given information as options.
	 */
	public IoStatusPage(HdiGUI _gui, SocketConnection _device, String _model, boolean _optionFitted, int _defaultCount)
	{
		super(_gui, new GridBagLayout());
		device = _device;
		model = _model;
		optionFitted = _optionFitted;
		// Any count above zero sends 'Main Menu' to the option menu, while zero or a negative
		// count sends it to the main menu.
		menuPage = (_defaultCount > 0) ? OPTION_MENU_PAGE_NUM : MAIN_MENU_PAGE_NUM;

		constraints = new GridBagConstraints();
		constraints.insets.bottom = constraints.insets.top = 2;
		constraints.insets.right = constraints.insets.left = 1;
		constraints.weighty = constraints.weightx = 1;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.BOTH;
		ioConstraints = new GridBagConstraints();
		ioConstraints.fill = GridBagConstraints.BOTH;
		ioConstraints.insets.bottom = ioConstraints.insets.top = 4;
		flashing = new Vector();
		// Starting at 1 turns the idle timeout on; a button press sets it to 0, which turns it off
		// for good.
		idleCounter = 1;
	}

	/** Handles button clicks. */
	public void actionPerformed(ActionEvent event)
	{
		String cmd;
		int id;

		// reset idle time counter
		idleCounter = 0;

		// stop flashing
		synchronized (flashing)
		{
			// Clearing the flashing list under its own lock keeps refresh() from walking it while
			// it is being emptied.
			flashing.removeAllElements();
		}
		cmd = event.getActionCommand();
		// This cast assumes every registered source is an ImageTextButton, and all listeners added
		// on this page are.
		id = ((ImageTextButton)event.getSource()).getCommandId();

		// what button was clicked
		if (cmd.equals("Main Menu"))
		{
			showPage(menuPage);
		}
		else
		{
			switch (id)
			{
				case 0:
				case 1:

					// run serial comms test and show the result
					try
					{
						// The id is 0 or 1 here, so the query names SERIAL_COMMS_0 or
						// SERIAL_COMMS_1, while the button text shows S1 or S2.
						String val = device.query("%TE \"SERIAL_COMMS_" + Integer.toString(id) + "\"");
						if (val.equals("PASS"))
						{
							serialButtons[id].setForeground(Color.green);
							serialButtons[id].setText("S" + Integer.toString(id + 1) + " Passed");
						}
						else
						{
							serialButtons[id].setForeground(Color.red);
							serialButtons[id].setText("S" + Integer.toString(id + 1) + " Failed");
						}
						serialButtons[id].repaint();
					}
					catch (HdiGuiException e)
					{
						showPage(3);
					}
					break;
				default:
					// Relay commands look like "2_RELAY_5": the group digit comes first and the
					// position is one digit after the prefix, so both parse as single digits.
					if (cmd.length() == 9 && cmd.substring(2, 8).equals("RELAY_"))
					{
						try
						{
							// A command that is not numeric makes parseInt throw
							// NumberFormatException, and nothing here catches it.
							setRelay(Integer.parseInt(cmd.substring(8)), Integer.parseInt(cmd.substring(0, 1)));
						}
						catch (HdiGuiException e)
						{
							showPage(3);
						}
					}

					// The "AO_2_n" form only matches a one-digit position n.
					if (cmd.length() == 6 && cmd.substring(0, 5).equals("AO_2_"))
					{
						try
						{
							setAo2(Integer.parseInt(cmd.substring(5)));
						}
						catch (HdiGuiException e)
						{
							showPage(3);
						}
					}

					// The "EVENT_IP_n" form only matches a one-digit position n.
					if (cmd.length() == 10 && cmd.substring(0, 9).equals("EVENT_IP_"))
					{
						try
						{
							setEventIp(Integer.parseInt(cmd.substring(9)));
						}
						catch (HdiGuiException e)
						{
							showPage(3);
						}
					}
					break;
			}
		}
	}

	/**
	 * Rebuilds the page: MAC/version row, serial test and status row, the I/O
	 * layout for the model, and the footer button.
	 */
	public void build() throws HdiGuiException
	{
		// detach listeners from the previous footer buttons
		if (buttonPanel != null)
		{
			int selection;
			// Listeners come off the old footer buttons before removeAll so the discarded buttons
			// do not keep a reference to this page.
			int cnt = buttonPanel.getComponentCount();
			Component cmp;

			for (selection = 0; selection < cnt; selection++)
			{
				cmp = buttonPanel.getComponent(selection);
				if (cmp instanceof ImageTextButton) ((ImageTextButton)cmp).removeActionListener(this);
			}
		}
		panel.removeAll();

		// MAC/version row, then serial and status row underneath
		constraints.gridy = constraints.gridx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.CENTER;
		buildMacPanel();
		// Each section takes the next gridy row in the page's single column.
		constraints.gridy++;
		buildStatusPanel();

		// leave a gap before the I/Ps section, which will expand if needed
		constraints.gridy++;
		// The I/O row gets weight 8 against 1 for the other rows, so it takes most of the spare
		// height.
		constraints.weighty = 8;

		// Creates I/O board and channel status display
		if (model.equals("5100V") || model.equals("6100A") || model.equals("6100E"))
		{
			buildLayoutA();
		}
		else
		{
			if (model.equals("5180V") || model.equals("6180A")) buildLayoutB();
			else buildLayoutC();
		}
		// Weight goes back to 1 so the footer does not grow like the I/O section.
		constraints.weighty = 1;
		constraints.gridy++;

		// footer
		buttonPanel = new BasePanel();
		buttonPanel.setLayout(new GridLayout());
		panel.add(buttonPanel, constraints);
		addButton("Main Menu");
		panel.validate();

		// restart the flash cycle
		flashPhase = 0;
		// Calling refresh straight away moves flashPhase to 1, so problem items show highlighted
		// at once.
		refresh();
	}

	/** Called periodically: flashes problem items and counts idle time. */
	public void refresh()
	{
		int selection;
		int cnt;

		// The phase counts 1, 2, 0: highlight on 1, hold on 2, back to normal on 0, which gives a
		// three-refresh flash cycle.
		flashPhase++;
		if (flashPhase > 2)
		{
			flashPhase = 0;

			// normal colours
			synchronized (flashing)
			{
				cnt = flashing.size();
				for (selection = 0; selection < cnt; selection++)
				{
					Component button = ((InfoLabel)flashing.elementAt(selection));
					button.setBackground(Color.white);
					button.setForeground(Color.black);
					button.repaint();
				}
			}
		}
		else if (flashPhase == 1)
		{
			// highlight colours
			synchronized (flashing)
			{
				cnt = flashing.size();
				for (selection = 0; selection < cnt; selection++)
				{
					Component button = ((InfoLabel)flashing.elementAt(selection));
					button.setBackground(Color.red);
					button.setForeground(Color.white);
					button.repaint();
				}
			}
		}

		// update idle time counter
		if (idleCounter > 0)
		{
			idleCounter++;
			// After 480 idle refreshes the flashing stops and page 9 is shown; the counter
			// restarts at 1.
			if (idleCounter > (60 * 8))
			{
				idleCounter = 1;

				// stop flashing
				synchronized (flashing)
				{
					flashing.removeAllElements();
				}
				showPage(9);
			}
		}
	}
	/** Helper: adds a button. */
	private void addButton(String lab)
	{
		ImageTextButton button = new ImageTextButton(lab);
		button.addActionListener(this);
		buttonPanel.add(button);
	}

	/** Helper: adds one blank space to the MAC panel. */
	private void addSpacer(Color clr)
	{
		Component t = new InfoLabel("");
		t.setBackground(clr);
		macPanel.add(t);
	}
	/**
	 * Adds a cell on the I/O board/channel layout grid.
	 */
	private void addIoCell(int pos, int x, int y, int w, int h, boolean tested) throws HdiGuiException
	{
		String text = "";
		Color clr = Color.lightGray;
		Color forground = Color.black;
		boolean flash = false;
		ImageTextButton button = null;
		// Cells two columns wide belong to board 1 and all other cells to board 2.
		int board = (w == 2) ? 1 : 2;

		// determine cell status (if it has one!)
		if (pos == 0)
		{
			// Position 0 is an empty placeholder painted in the panel's background colour and
			// never queried.
			clr = ioPanel.getBackground();
		}
		else
		{
			text = device.query("%PR _IO_TYPE(" + board + "," + pos + ")");
			if (!text.equals("NONE"))
			{
				if (device.query("%PR _IO_CAL_STAT(" + board + "," + pos + ")").equals("Good"))
				{
					clr = ChannelColors.colorFor(text);
				}
				else
				{
					// A fitted channel whose calibration is not "Good" shows "CAL" and flashes.
					text = "CAL";
					flash = true;
				}
			}
		}

		// sets constraints for the grid layout
		ioConstraints.gridx = x;
		ioConstraints.gridy = y;
		ioConstraints.gridwidth = w;
		ioConstraints.gridheight = h;
		// Outer gaps are 8; single-width cells at x 1 or 4 keep only a 1-pixel left gap, and all
		// others a 1-pixel right gap.
		ioConstraints.insets.left = ioConstraints.insets.right = 8;
		if (w == 1)
		{
			if (x == 1 || x == 4) ioConstraints.insets.left = 1;
			else ioConstraints.insets.right = 1;
		}

		// determines colours for button, and either sets a label or button in
		// the cell
		InfoLabel lbl = new InfoLabel(text);
		if (tested)
		{
			// Relay
			if (isRelay(text))
			{
				// The button text, such as "2_RELAY_5", is also the command that actionPerformed
				// parses.
				button = new ImageTextButton(text + "_" + Integer.toString(pos));
				button.setForeground(Color.blue);
				button.setBackground(clr);
				button.addActionListener(this);
				ioPanel.add(button, ioConstraints);
			}
			else

			// AO2
			if (isAo2(text))
			{
				button = new ImageTextButton(text + "_" + Integer.toString(pos));
				button.setForeground(Color.blue);
				button.setBackground(clr);
				button.addActionListener(this);
				ioPanel.add(button, ioConstraints);
			}
			else

			// Event IP
			if (isEventIp(text))
			{
				button = new ImageTextButton(text + "_" + Integer.toString(pos));
				button.setForeground(Color.blue);
				button.setBackground(clr);
				button.addActionListener(this);
				ioPanel.add(button, ioConstraints);
			}
			else
			{
				lbl.setAlignment(34);
				lbl.setBackground(clr);
				lbl.setForeground(forground);
				ioPanel.add(lbl, ioConstraints);
			}
		}
		else
		{
			lbl.setAlignment(34);
			lbl.setBackground(clr);
			lbl.setForeground(forground);
			ioPanel.add(lbl, ioConstraints);
		}

		// register problem components for flashing
		if (flash)
		{
			synchronized (flashing)
			{
				// By now text is "CAL", so this test always fails and the label is what gets
				// registered.
				if (isRelay(text) || isAo2(text))
				{
					flashing.addElement(button);
				}
				else
				{
					flashing.addElement(lbl);
				}
			}
		}
	}

	/** Helper: adds a status label. */
	private void addStatusLabel(String text, boolean passed)
	{
		InfoLabel wid = new InfoLabel(text);
		wid.setAlignment(34);

		if (passed)
		{
			wid.setBackground(Color.green);
		}
		else
		{
			// 'failed' information should flash until reset
			wid.setBackground(Color.green);
			synchronized (flashing)
			{
				flashing.addElement(wid);
			}
		}

		// and add the widget
		signalPanel.add(wid);
	}

	/** I/O layout for 5180V and 6180A. */
	private void buildLayoutB() throws HdiGuiException
	{
		int w;
		ioPanel = new Panel(new GridBagLayout());
		ioPanel.setBackground(Color.gray);
		ioConstraints.weightx = 0;
		ioConstraints.weighty = 1;

		// spacer column at x = 2
		ioConstraints.gridx = 2;
		ioConstraints.gridy = 0;
		ioConstraints.gridwidth = 1;
		ioConstraints.gridheight = 1;
		// Fifteen gray cells fill column 2 so the two sides of layout B stay apart.
		for (w = 0; w < 5 * 3; w++)
		{
			Component tmp = new InfoLabel("");
			tmp.setBackground(Color.gray);
			ioPanel.add(tmp, ioConstraints);
			ioConstraints.gridy += 1;
		}
		ioConstraints.weightx = 1;
		ioConstraints.weighty = 0;

		// top
		for (w = 0; w < 4; w++)
		{
			// Positions 1-4 form two columns (x 0 and 1), each cell two rows tall, starting at row
			// 1.
			addIoCell((1 + w), w & 1, 1 + ((w / 2) * 2), 1, 2, true);
		}
		for (; w < 8; w++)
		{
			// Positions 5-8 go in columns 3 and 4 from row 0, offset one row from the left group.
			addIoCell((1 + w), 3 + (w & 1), ((w - 4) / 2) * 2, 1, 2, true);
		}

		// middle
		addIoCell(9, 2 * 2, 2 * 2, 1, 2, true);
		addIoCell(0, 3, 2 * 2, 1, 2, true);

		// bottom
		for (w = 0; w < 8; w++)
		{
			// Board-1 positions 1-8 run upward from row 13, alternating between x 0 and x 3.
			addIoCell(1 + w, 0 + (w & 1) * 3, 13 - w, 2, 2, false);
		}
		for (; w < 9; w++)
		{
			addIoCell(0, 0 + (w & 1) * 3, 13 - w, 2, 2, false);
		}
		panel.add(ioPanel, constraints);
	}

	/** I/O layout for 5100V/6100A/6100E. */
	private void buildLayoutA() throws HdiGuiException
	{
		String boardType = "";
		int w;
		ioPanel = new Panel(new GridBagLayout());
		ioPanel.setBackground(Color.gray);

		// this causes channels to use the entire layout area
		ioConstraints.weightx = .1;
		ioConstraints.weighty = .1;

		// if position 3 of board 1 is fitted, include it
		boardType = device.query("%PR _IO_TYPE(" + 1 + "," + 3 + ")");
		if (!boardType.equals("NONE"))
		{
			addIoCell(3, 0, 1, 2, 1, false);

			for (w = 0; w < 2; w++)
			{
				addIoCell(1 + w, w & 1, w / 2, 1, 1, true);
			}
		}
		else
		{
			for (w = 0; w < 4; w++)
			{
				addIoCell(1 + w, w & 1, w / 2, 1, 1, true);
			}
		}
		addIoCell(2, 0, 2, 2, 1, false);
		addIoCell(1, 0, 3, 2, 1, false);
		panel.add(ioPanel, constraints);
	}

	/** I/O layout for the other models. */
	private void buildLayoutC() throws HdiGuiException
	{
		ioPanel = new Panel(new GridBagLayout());
		ioPanel.setBackground(Color.gray);

		// this causes channels to use the entire layout area
		ioConstraints.weightx = .1;
		ioConstraints.weighty = .1;
		addIoCell(1, 0, 0, 1, 1, true);
		addIoCell(0, 1, 0, 1, 1, false);
		addIoCell(1, 0, 3, 2, 1, true);
		panel.add(ioPanel, constraints);
	}

	/** Builds the top row: last three bytes of the MAC address and the version. */
	private void buildMacPanel() throws HdiGuiException
	{
		macPanel = new Panel(new GridLayout());
		macPanel.setBackground(Color.white);

		String mac = device.query("%PR _MAC_ADDR");
		String version = device.query("%PR _VER_PHOENIX");
		// Only a 12-character MAC is shown, split into its last three two-character pairs.
		if (mac.length() == 12)
		{
			InfoLabel lab = new InfoLabel(mac.substring(6, 8));
			lab.setAlignment(33);
			macPanel.add(lab);

			lab = new InfoLabel(mac.substring(8, 10));
			lab.setAlignment(34);
			macPanel.add(lab);

			lab = new InfoLabel(mac.substring(10, 12));
			lab.setAlignment(32);
			macPanel.add(lab);
		}
		addSpacer(Color.gray);
		addSpacer(Color.gray);
		addSpacer(Color.gray);
		if (version != null)
		{
			InfoLabel lab = new InfoLabel(version);
			lab.setAlignment(34);
			macPanel.add(lab);
		}
		panel.add(macPanel, constraints);
	}

	/**
	 * Builds the serial test and status row.
	 */
	private void buildStatusPanel() throws HdiGuiException
	{
		GridLayout layout;
		signalPanel = new Panel(layout = new GridLayout());
		layout.setHgap(2);
		int i1;

		// serial port test buttons
		serialButtons[0] = new ImageTextButton("Serial 1");
		serialButtons[0].setCommandId(0);
		serialButtons[1] = new ImageTextButton("Serial 2");
		serialButtons[1].setCommandId(1);

		// set these buttons up
		for (i1 = 0; i1 < serialButtons.length; i1++)
		{
			serialButtons[i1].setForeground(Color.blue);
			serialButtons[i1].addActionListener(this);
			signalPanel.add(serialButtons[i1]);
		}

		// battery and flap status
		addStatusLabel("BATTERY", device.query("%PR _BAT_STATE").equals("Good"));
		// The flap status counts as passed only when the query returns "FITTED".
		addStatusLabel("LOCKABLE FLAP", device.query("%PR _FLAP_UNLOCK").equals("FITTED"));
		panel.add(signalPanel, constraints);
	}

	private boolean isRelay(String check)
	{
		if (!check.equals("1_RELAY") && !check.equals("2_RELAY") && !check.equals("3_RELAY") && !check.equals("4_RELAY"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	private boolean isEventIp(String check)
	{
		if (check.equals("EVENT_IP"))
		{
			return true;
		}
		return false;
	}

	private boolean isAo2(String check)
	{
		if (check.equals("AO_2"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Called when a relay button is pressed on the 'IO Status' page.
	 */
	private void setRelay(int pos, int group) throws HdiGuiException
	{
		RelayTestPage.setParameters(pos, group);
		showPage(7);
	}

	/**
	 * Called when an AO2 button is pressed on the 'IO Status' page.
	 */
	private void setAo2(int group) throws HdiGuiException
	{
		AnalogueTestPanel.setGroup(group);
		showPage(10);
	}

	/**
	 * Called when an Event IP button is pressed on the 'IO Status' page.
	 */
	private void setEventIp(int group) throws HdiGuiException
	{
		EventTestPanel.setEventGroup(group);
		showPage(8);
	}
}
