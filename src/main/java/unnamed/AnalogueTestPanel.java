/*
 * Diagnostic page that drives analogue outputs over a SocketConnection. build lays out a heading,
 * a 2x2 grid of channel buttons and a Main Menu button, then sends the command that enters
 * diagnostic mode. Each channel press sends the next entry from a cycling option list for that
 * output, and markResult relabels and recolours the buttons from the reply. Main Menu leaves
 * diagnostic mode and shows page 0.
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
 * Test for analogue op panel
 */
public final class AnalogueTestPanel extends DiagPage implements ActionListener {

    // vars
    public SocketConnection m_cm;
    /**
     * Each button's command id equals its position here, and actionPerformed and markResult both
     * rely on that.
     */
    public ImageTextButton buttons[];
    public Panel buttonPanel;
    /**
     * Group number used as the second argument of every output command. It is shared by all
     * instances and changed through setGroup.
     */
    public static int group = 1;
    public static int rows = 2;
    public static int cols = 2;
    public static String channelNames[] =  { /*0*/ "AO-1(mA)",
                                       /*1*/ "AO-1(V)",
                                       /*2*/ "AO-2(mA)",
                                       /*3*/ "AO-2(V)" };
    /**
     * Per-output cursors into rangeOptions or valueOptions. Each press sends the current entry,
     * advances the cursor, and the cursor wraps to 0 at the list's end.
     */
    public int valueIndex1, valueIndex2, rangeIndex1, rangeIndex2;
    public static String valueOptions[]  = { "1", "2", "4", "8", "10", "0" };
    public static String rangeOptions[]  = { "5", "10", "15", "20", "0" };

    /** create an testpanel for analogue op tests */
    public AnalogueTestPanel(HdiGUI window, SocketConnection cm) {
        super(window, new BorderLayout());
        buttons = new ImageTextButton[rows*cols];
        m_cm = cm;
    }

    /** build the panel */
    public void build() throws HdiGuiException {
        panel.removeAll();
        String sHeading   = "ANALOGUE OP TESTS";
        Label lHeading = new Label(sHeading, Label.CENTER);
        lHeading.setFont (LookAndFeelConfig.largeBoldFont);
        panel.add(lHeading, BorderLayout.NORTH);
        // The grid is fixed at 2x2, so it matches rows and cols only while they stay 2.
        buttonPanel = new Panel(new GridLayout(2, 2));
        for (int i=0;i<(rows*cols);i++)  {
            buttons[i] = new ImageTextButton(channelNames[i]);  // create button
            buttons[i].addActionListener(this);                 // add AL
            buttons[i].setCommandId(i);                         // set command id
            buttons[i].setForeground(Color.red);
            buttonPanel.add(buttons[i]);                        // add to panel
            buttons[i].setEnabled(true);
        }
        ImageTextButton menuButton = new ImageTextButton("Main Menu");
        menuButton.setCommandId(4);
        menuButton.setForeground(Color.red);
        menuButton.addActionListener(this);
        panel.add(buttonPanel, BorderLayout.CENTER);
        panel.add(menuButton, BorderLayout.SOUTH);
        String cmd = "%LE _IO_DIAG_MODE='1'"; // enter diagnostic mode
        m_cm.query(cmd);
    }

    public static void setGroup(int arg)  {
        group = arg;
    }

    // implement ActionListener
    public void actionPerformed( ActionEvent ae )  {
        String result;
        ImageTextButton button = (ImageTextButton)ae.getSource();
        switch( button.getCommandId() )  {
            case 0: // click on AO1 MA
                    // With group 1 and rangeIndex1 at 0, this sends %LE _IO_ANA_OP(2,1,1,0)='5'.
                    // The post-increment in the markResult argument advances the cursor only after
                    // the command has gone out.
                    result = sendCommand("%LE _IO_ANA_OP(2," + group + ",1,0)='" + rangeOptions[rangeIndex1] + "'");
                    markResult(result, 0, rangeOptions[rangeIndex1++]);
            break;
            case 1: // click on AO1 V
                    result = sendCommand("%LE _IO_ANA_OP(2," + group + ",1,1)='" + valueOptions[valueIndex1] + "'");
                    markResult(result, 1, valueOptions[valueIndex1++]);
            break;
            case 2: // click on AO2 MA
                    result = sendCommand("%LE _IO_ANA_OP(2," + group + ",2,0)='" + rangeOptions[rangeIndex2] + "'");
                    markResult(result, 2, rangeOptions[rangeIndex2++]);
            break;
            case 3: // click on AO2 V
                    result = sendCommand("%LE _IO_ANA_OP(2," + group + ",2,1)='" + valueOptions[valueIndex2] + "'");
                    markResult(result, 3, valueOptions[valueIndex2++]);
            break;
            case 4: // click on MAIN MENU
                    String cmd = "%LE _IO_DIAG_MODE='0'"; // leave diagnostic mode
                    sendCommand(cmd);
                    showPage(0);
            break;
            default:
        }
        // These wraps run after every command, including the menu one, so the next press never
        // reads past an array.
        if(valueIndex1 == valueOptions.length) valueIndex1 = 0;
        if(valueIndex2 == valueOptions.length) valueIndex2 = 0;
        if(rangeIndex1 == rangeOptions.length) rangeIndex1 = 0;
        if(rangeIndex2 == rangeOptions.length) rangeIndex2 = 0;
    }


    public String sendCommand(String str)  {
        try  {
           String reply = m_cm.query(str);
           return reply;
        }
        catch (HdiGuiException ex)  {
           // Any query failure becomes "Error", which markResult shows as Fail.
           return "Error";
        }
    }
    // mark result
    public void markResult(String res, int testIndex, String label)  {
       String str;
       // Only the exact reply "*" counts as success. The first press of AO-1(V), for example,
       // relabels it "AO-1(V)-1".
       if (res.equals("*")) {        // ok
           str = label;
       } else  {
           str = "Fail";
       }

       // Only the tested button gets new text and turns green. The others turn red but keep any
       // text from earlier results.
       for (int i=0;i<buttons.length;i++) {
           if (i==testIndex) {
              buttons[i].setText(channelNames[i] + "-" + str);
              buttons[i].setForeground(Color.green);
           } else  {
              buttons[i].setForeground(Color.red);
           }
       }
       buttonPanel.repaint();
    }

}
