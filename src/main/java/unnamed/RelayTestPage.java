/*
 * Diagnostic page with four relay toggle buttons in a 2x2 grid and a main-menu button below. build
 * resets every button to the de-energised state, enables the first enabledRelays buttons and
 * switches the unit into IO diagnostic mode. Each relay click sends a command with the unit
 * number, relay number and new state. The reply "*" means it was accepted; any other reply is
 * shown on the button. The main-menu button leaves diagnostic mode and shows page 0. unitNumber
 * and enabledRelays are static, so setParameters affects every instance and should be called
 * before build.
 */
package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class RelayTestPage extends DiagPage implements ActionListener {
    public SocketConnection resources;
    public static int unitNumber = 1;
    public static int enabledRelays = 3;
    /**
     * Per relay, 1 means de-energised and 0 means energised, matching the button texts.
     */
    public int relayStates[] = new int[4];
    public ImageTextButton relayButtons[] = new ImageTextButton[4];
    public Panel buttonPanel;

    public RelayTestPage(HdiGUI parent, SocketConnection resources) {
        super(parent, new BorderLayout());
        this.resources = resources;
    }

    public void build() throws HdiGuiException {
        this.panel.removeAll();

        Component title = new Label("RELAY TESTS", Label.CENTER);
        title.setFont(LookAndFeelConfig.largeBoldFont);
        this.panel.add(title, BorderLayout.NORTH);

        buttonPanel = new Panel(new GridLayout(2, 2));

        for (int i = 0; i < 4; i++) {
            relayButtons[i] = new ImageTextButton(Integer.toString(i + 1) + " (De-Energised)");
            relayButtons[i].addActionListener(this);
            // Command ids 1 to 4 are the relay numbers and 5 is the main-menu button, which
            // actionPerformed switches on.
            relayButtons[i].setCommandId(i + 1);
            relayButtons[i].setForeground(Color.red);
            buttonPanel.add(relayButtons[i]);
            // Each rebuild starts every relay in state 1, matching the "(De-Energised)" label just
            // set.
            relayStates[i] = 1;

            if (i < enabledRelays) relayButtons[i].setEnabled(true);
            else relayButtons[i].setEnabled(false);
        }

        ImageTextButton homeButton = new ImageTextButton("Main Menu");
        homeButton.setCommandId(5);
        homeButton.setForeground(Color.red);
        homeButton.addActionListener(this);
        this.panel.add(buttonPanel, BorderLayout.CENTER);
        this.panel.add(homeButton, BorderLayout.SOUTH);

        // enable the configured number of relays
        for (int i = 0; i < enabledRelays; i++) relayButtons[i].setEnabled(true);

        // Called directly rather than through sendCommand, so a query failure is thrown out of
        // build instead of turning into "Error".
        resources.query("%LE _IO_DIAG_MODE='1'");
    }

    public static void setParameters(int unitNumber, int enabledRelays) {
        RelayTestPage.unitNumber = unitNumber;
        RelayTestPage.enabledRelays = enabledRelays;
    }

    public void actionPerformed(ActionEvent e) {
        String result;
        int relay;
        int commandId = ((ImageTextButton) e.getSource()).getCommandId();

        switch (commandId) {
            case 1:
            case 2:
            case 3:
            case 4:
                relay = commandId;
                // The new state is the opposite of the stored one. For example, relay 2 in state 1
                // on unit 1 sends "%LE _IO_RLY_OP(2,1,2)='0'".
                int state = 1;

                if (relayStates[relay - 1] == 1) state = 0;

                result = sendCommand("%LE _IO_RLY_OP(2," + unitNumber + "," + relay + ")='" + state + "'");
                // Only the exact reply "*" counts as success, and only then is relayStates
                // changed. After a failure the next click asks for the same state again.
                if (result.equals("*")) {
                    if (state == 1) {
                        relayButtons[relay - 1].setText(Integer.toString(relay) + " (De-Energised)");
                        relayButtons[relay - 1].setForeground(Color.red);
                    } else {
                        relayButtons[relay - 1].setText(Integer.toString(relay) + " (Energised)");
                        relayButtons[relay - 1].setForeground(Color.green);
                    }
                    relayStates[relay - 1] = state;
                } else {
                    // Shows the raw reply, for example "Error" from sendCommand, in place of the
                    // state text.
                    relayButtons[relay - 1].setText(result);
                    relayButtons[relay - 1].setForeground(Color.red);
                }
                buttonPanel.repaint();
                break;

            case 5: //Main menu
                // The reply is ignored; the page switches whatever the unit answers.
                sendCommand("%LE _IO_DIAG_MODE='0'");
                showPage(0);
                break;
        }
    }

    /**
     * Turns a query exception into the reply "Error", so actionPerformed never receives an
     * exception from the connection.
     */
    public String sendCommand(String cmd) {
        String reply;
        try {
            reply = resources.query(cmd);
        } catch (HdiGuiException e) {
            reply = "Error";
        }
        return reply;
    }
}
