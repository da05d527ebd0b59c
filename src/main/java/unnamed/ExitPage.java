package unnamed;

import mivirio.recorder.hdi.HdiGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks whether to exit the application.
 */
public final class ExitPage extends DiagPage implements ActionListener
{
	/**
	 * Creates an 'exit' page.
	 */
	public ExitPage(HdiGUI _gui)
	{
		super(_gui, new BorderLayout());
		Label warning = new Label("EXIT DIAGNOSTICS INTERFACE ?", Label.CENTER);
		warning.setFont(LookAndFeelConfig.largeBoldFont);
		panel.add(warning, BorderLayout.CENTER);

		// NO and YES buttons (YES calls System.exit())
		Panel subPanel = new Panel(new GridLayout(1, 2));

		ImageTextButton button = new ImageTextButton("NO");
		// Command id 1 exits and id 2 returns to page 4.
		button.setCommandId(2);
		button.setForeground(Color.red);
		button.addActionListener(this);
		subPanel.add(button);

		button = new ImageTextButton("YES");
		button.setCommandId(1);
		button.setForeground(Color.green);
		button.addActionListener(this);
		subPanel.add(button);
		panel.add(subPanel, BorderLayout.SOUTH);
	}

	/** Handles button clicks. */
	public void actionPerformed(ActionEvent event)
	{
		switch (((ImageTextButton)event.getSource()).getCommandId())
		{
			case 1:

				// exit application
				System.exit(0);
				break;
			case 2:

				// return to menu page
				showPage(4);
				break;
		}
	}
}
