/*
 * Diagnostic page listing system values as caption and value rows in a GridBagLayout. The helpers
 * share one GridBagConstraints and the nextRow counter to stack rows. Rows run top to bottom:
 * title, blank line, eight value rows, blank line, button. build queries "%PR _" plus each key
 * into its value label, and refresh re-queries only the time, switching to page 3 on failure. The
 * button returns to the main menu.
 */
package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class SystemSummaryPage extends DiagPage implements ActionListener {
    public SocketConnection textSource;
    public GridBagConstraints gbc;
    public int nextRow;
    public Label[] vLabels;
    public Label timeLabel;
    /**
     * Parallel to labelKeys: labels[i] is the caption for the value queried with labelKeys[i].
     */
    public static final String[] labels = {"Variant:", "Software:", "DRAM:", "SRAM:", "FLASH:", "MAC address:", "Date:", "Time:",};
    public static final String[] labelKeys = {"VARIANT", "VER_PHOENIX", "MEM_DRAM", "MEM_SRAM", "MEM_FLASH", "MAC_ADDR", "DATE", "TIME",};
    public static int lCount = labelKeys.length;
    /**
     * Index of the last key, TIME, so timeLabel is the value label that refresh keeps updating.
     */
    public static int tPos = lCount - 1;
    public int tick;

    public SystemSummaryPage(HdiGUI parent, SocketConnection textSource) {
        super(parent, new GridBagLayout());
        this.textSource = textSource;

        // One constraints object is reused for every add. Each helper overwrites the fields it
        // depends on, and the weights of 1 stay set for all cells.
        gbc = new GridBagConstraints();
        gbc.weighty = 1;
        gbc.weightx = 1;

        nextRow = 0;
        vLabels = new Label[lCount];

        addHeading("SYSTEM SUMMARY");
        addHeading("");

        for (int i = 0; i < lCount; i++) vLabels[i] = addRow(labels[i]);

        timeLabel = vLabels[tPos];
        addHeading("");
        addButton("Main Menu");
    }

    public void actionPerformed(ActionEvent e) {
        exitPage();
    }

    public void build() throws HdiGuiException {
        for (int i = 0; i < lCount; i++) {
            // A failed query throws out of build, whereas refresh catches the same exception.
            vLabels[i].setText(textSource.query("%PR _" + labelKeys[i]));
            vLabels[i].invalidate();
        }
        panel.validate();
        tick = 0;
    }

    public void refresh() {
        // update the time label
        if (++tick >= 1) {
            // With the threshold at 1, every refresh call gets here and resets tick to 0, so the
            // time is queried on each call.
            tick = 0;
            try {
                timeLabel.setText(textSource.query("%PR _TIME"));
            } catch (HdiGuiException e) {
                // refresh declares no checked exception, so a lost connection is handled by
                // switching to page 3.
                showPage(3);
            }
        }
    }

    private void exitPage() {
        showPage(HdiGUI.PAGE_MAIN_MENU);
    }

    private void addButton(String label) {
        gbc.gridx = 0;
        // The post-increment places this cell on the current row and moves the counter to the next
        // one.
        gbc.gridy = nextRow++;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.fill = GridBagConstraints.BOTH;

        ImageTextButton b = new ImageTextButton(label);
        b.addActionListener(this);
        panel.add(b, gbc);
    }

    private void addHeading(String heading) {
        gbc.gridx = 0;
        gbc.gridy = nextRow++;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.CENTER;

        panel.add(new Label(heading), gbc);
    }

    /**
     * Puts a right-aligned caption in column 0 and an empty left-aligned label in column 1. It
     * returns the empty label for build to fill.
     */
    private Label addRow(String label) {
        gbc.gridx = 0;
        gbc.gridy = nextRow++;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;

        panel.add(new Label(label), gbc);
        gbc.gridx++;
        gbc.anchor = GridBagConstraints.WEST;
        Label value = new Label();
        panel.add(value, gbc);
        return value;
    }
}
