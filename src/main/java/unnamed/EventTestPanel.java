/*
 * Diagnostic page that reads the event inputs of one group over a SocketConnection. build creates
 * a heading, a 3x2 grid of labels, and Update and Main Menu buttons. It fills the labels with a
 * first reading before sending the command that enters diagnostic mode. Update re-reads every
 * input into its label, and Main Menu leaves diagnostic mode and shows page 0.
 */
package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Test for event in panel
 */
public final class EventTestPanel extends DiagPage implements ActionListener {

    // vars
    public SocketConnection m_cm;
    /**
     * The array has six entries, so eventCount must not exceed six or build and refreshEvents
     * would index past it.
     */
    public InfoLabel eventLabels[] = new InfoLabel[6];
    public Panel menuPanel;
    public Panel eventPanel;
    /**
     * Group number shared by all instances and used as the second argument of each read command.
     */
    public static int eventGroup = 1;
    public static int eventCount = 6;

    /** create an testpanel for eventtests */
    public EventTestPanel(HdiGUI window, SocketConnection cm) {
        super(window, new BorderLayout());
        m_cm = cm;
    }

    /** build the panel */
    public void build() throws HdiGuiException {
        Color bgColour = Color.black;
        Color fgColour = ChannelColors.colorFor("EVENT_IP");
        panel.removeAll();
        String sHeading   = "EVENT TESTS";
        Label lHeading = new Label(sHeading, Label.CENTER);
        lHeading.setFont (LookAndFeelConfig.largeBoldFont);
        panel.add(lHeading, BorderLayout.NORTH);
        // The 3x2 grid holds exactly the six labels.
        eventPanel = new Panel(new GridLayout(3, 2));
        for (int i=0;i<eventCount;i++)  {
            eventLabels[i] = new InfoLabel("");       // create labels
            eventLabels[i].setBackground(fgColour); // set colours
            eventLabels[i].setForeground(bgColour);
            eventPanel.add(eventLabels[i]);         // add to panel
        }
        refreshEvents();
        menuPanel = new Panel(new GridLayout(2, 1));
        ImageTextButton updateButton = new ImageTextButton("Update");
        updateButton.setCommandId(1);
        updateButton.setForeground(Color.blue);
        updateButton.addActionListener(this);
        ImageTextButton menuButton = new ImageTextButton("Main Menu");
        menuButton.setCommandId(2);
        menuButton.setForeground(Color.red);
        menuButton.addActionListener(this);
        menuPanel.add(updateButton);
        menuPanel.add(menuButton);
        panel.add(eventPanel, BorderLayout.CENTER);
        panel.add(menuPanel,BorderLayout.SOUTH);
        String cmd = "%LE _IO_DIAG_MODE='1'"; // enter diagnostic mode
        m_cm.query(cmd);
    }

    public static void setEventGroup(int grp)  {
        eventGroup = grp;
    }


    // implement ActionListener
    public void actionPerformed( ActionEvent ae )  {
        int nr = 1;
        ImageTextButton button = (ImageTextButton)ae.getSource();
        switch( button.getCommandId() )  {
            // Id 1 is Update and id 2 is Main Menu; any other id is ignored.
            case 1: {refreshEvents();
                     eventPanel.repaint();
                    } // click on UPDATE
            break;
            case 2: {String cmd = "%LE _IO_DIAG_MODE='0'"; // leave diagnostic mode
                     sendCommand(cmd);
                     showPage(0);
                    } // click on MAINMENU
            break;
        }
    }


    public String sendCommand(String cmd)  {
        try  {
           // Every command is echoed to standard output before it is sent.
           System.out.println( "cmd = " + cmd );
           String reply = m_cm.query(cmd);
           return reply;
        }
        catch (HdiGuiException ex)  {
            // A failed query shows up in the label text, for example "EVENT 2 = Error".
            return "Error";
        }
    }

    private void refreshEvents()  {
        String str = "";
        for (int i=0;i<eventCount;i++)  {
           int eve_i = i+1;
           // For group 1 and the third label this builds %PR _IO_EVT_IP(2,1,3). Event numbers run
           // from 1 to eventCount, while the labels are indexed from 0.
           String cmd = "%PR _IO_EVT_IP(2," + eventGroup + "," + eve_i + ")";
           String reply = sendCommand(cmd);
           eventLabels[i].setText("EVENT " + eve_i + " = " + reply);
        }
    }

}
