/*
 * Dialog that gathers upgrade parameters and starts an upgrade through the client context's
 * Upgrade block. The mode given at construction decides which fields exist: mode 0 adds host,
 * username and password, mode 1 adds an archive-media drop-down, and a source field is always
 * present. OK runs upgrade and Cancel unlocks the config, and both then dismiss. Dismissal
 * deregisters the panels, removes the listeners and unlocks the config before the base dismiss.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_AM_ArchiveMedia;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UpgradeDialogPanel extends BaseDialog {

    public BasePanel buttonPanel;
    public ImageTextButton okButton;
    public ImageTextButton cancelButton;
    public BasePanel fieldsPanel;
    public BasePanel sourceRow;
    public BasePanel hostPanel;
    public TextInputField hostField;
    public BasePanel usernamePanel;
    public TextInputField usernameField;
    public BasePanel passwordPanel;
    public PasswordField passwordField;
    public BasePanel mediaPanel;
    public DropDownList mediaSelector;
    public BasePanel sourcePanel;
    public TextInputField sourceField;
    public ClientContext clientContext;
    public ActionListener buttonListener;
    public Dimension preferredSize;
    public FontMetrics fontMetrics;
    public int mode;

    public UpgradeDialogPanel(final ClientContext clientContext, final AppContext appContext, final int mode) {
        // The dialog title comes from the UpgradeButtonText resource.
        super(appContext, ResourceCache.getString("UpgradeButtonText"), false);
        this.clientContext = clientContext;
        this.mode = mode;
        // Fields go in the centre and buttons along the south edge of this border layout.
        super.contentPanel2.setLayout(new BorderLayout());
        // Ids 10 and 11 are set on the buttons below. Whichever button fires, the dialog is
        // dismissed afterwards, and dismiss unlocks the config as well.
        this.buttonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                switch (((ImageTextButton) e.getSource()).getCommandId()) {
                    case 10: {
                        UpgradeDialogPanel.this.upgrade();
                        break;
                    }
                    case 11: {
                        MivirioUIClient.sectionDatabase.unlockTheConfig();
                        break;
                    }
                }
                UpgradeDialogPanel.this.dismiss();
            }
        };
        this.buttonPanel = new BasePanel();
        // FlowLayout(1) is FlowLayout.CENTER; the field rows below use FlowLayout(0), which is
        // LEFT.
        this.buttonPanel.setLayout(new FlowLayout(1));
        this.okButton = new ImageTextButton(ResourceCache.getString("buttonOk"));
        this.okButton.setCommandId(10);
        this.okButton.addActionListener(this.buttonListener);
        this.buttonPanel.add(this.okButton);
        this.cancelButton = new ImageTextButton(ResourceCache.getString("buttonCancel"));
        this.cancelButton.setCommandId(11);
        this.cancelButton.addActionListener(this.buttonListener);
        this.buttonPanel.add(this.cancelButton);
        this.fieldsPanel = new BasePanel();
        final VerticalGapLayout verticalGapLayout = new VerticalGapLayout(0);
        // Rows in the fields panel are separated by a gap of 2.
        verticalGapLayout.setGap(2);
        this.fieldsPanel.setLayout(verticalGapLayout);
        this.fieldsPanel.setFont(LookAndFeelConfig.mediumBoldFont);
        // Mode 0 asks for host and login details, mode 1 for the archive medium
        if (this.mode == 0) {
            this.hostPanel = new BasePanel();
            this.hostPanel.setLayout(new FlowLayout(0));
            this.hostField = new TextInputField();
            this.hostField.setFont(LookAndFeelConfig.textEntryFont);
            this.hostField.insertText("");
            this.hostField.setForeground(Color.blue);
            this.hostField.setVisibleColumns(100);
            this.hostField.setVisibleRows(1);
            this.hostPanel.add(new ComponentBorderPanel(this.hostField));
            TextPanel.createInContainer(this.fieldsPanel, ResourceCache.getString("UHost"), this.hostPanel, "", false);
            this.usernamePanel = new BasePanel();
            this.usernamePanel.setLayout(new FlowLayout(0));
            this.usernameField = new TextInputField();
            this.usernameField.setFont(LookAndFeelConfig.textEntryFont);
            // The username starts prefilled with "anonymous"; the host starts empty.
            this.usernameField.insertText("anonymous");
            this.usernameField.setForeground(Color.blue);
            this.usernameField.setVisibleColumns(100);
            this.usernameField.setVisibleRows(1);
            final ComponentBorderPanel usernameBorderPanel = new ComponentBorderPanel(this.usernameField);
            this.usernamePanel.add(usernameBorderPanel);
            TextPanel.createInContainer(this.fieldsPanel, ResourceCache.getString("UUsername"), this.usernamePanel, "", false);
            this.passwordPanel = new BasePanel();
            this.passwordPanel.setLayout(new FlowLayout(0));
            this.passwordField = new PasswordField();
            this.passwordField.setFont(LookAndFeelConfig.textEntryFont);
            this.passwordField.setForeground(Color.blue);
            this.passwordField.setVisibleColumns(100);
            this.passwordField.setVisibleRows(1);
            final ComponentBorderPanel passwordBorderPanel = new ComponentBorderPanel(this.passwordField);
            this.passwordPanel.add(passwordBorderPanel);
            TextPanel.createInContainer(this.fieldsPanel, ResourceCache.getString("UPassword"), this.passwordPanel, "", false);
        }
        if (this.mode == 1) {
            this.mediaPanel = new BasePanel();
            this.mediaPanel.setLayout(new FlowLayout(1));
            this.mediaSelector = new DropDownList();
            // The four media names are added in code order, so the selected index equals the media
            // code that upgrade sends as m. Index 0 is preselected.
            for (int m = 0; m < 4; ++m) {
                final String key = ENUM_AM_ArchiveMedia.keyText(m);
                final String archiveMediaName = ResourceCache.getString(key);
                this.mediaSelector.addItem(archiveMediaName);
            }
            this.mediaSelector.setSelectedIndex(0);
            this.mediaPanel.add(new ComponentBorderPanel(this.mediaSelector));
            TextPanel.createInContainer(this.fieldsPanel, ResourceCache.getString("UMedia"), this.mediaPanel, "", false);
        }
        this.sourcePanel = new BasePanel();
        this.sourcePanel.setLayout(new FlowLayout(0));
        this.sourceField = new TextInputField();
        this.sourceField.setFont(LookAndFeelConfig.textEntryFont);
        this.sourceField.setForeground(Color.blue);
        this.sourceField.setVisibleColumns(100);
        this.sourceField.setVisibleRows(1);
        this.sourcePanel.add(new ComponentBorderPanel(this.sourceField));
        // The source row is built in every mode, after the mode-specific rows, so it appears last.
        this.sourceRow = TextPanel.createInContainer(this.fieldsPanel, ResourceCache.getString("USource"), this.sourcePanel, "", false);
        super.contentPanel2.add(this.fieldsPanel, "Center");
        super.contentPanel2.add(this.buttonPanel, "South");
        this.fontMetrics = LookAndFeelConfig.metricsOf(LookAndFeelConfig.largeBoldFont);
        // The preferred size comes from the VK_dimension setting, with 240 by 230 as the values
        // passed for the default.
        this.preferredSize = LookAndFeelConfig.getDimension("VK_dimension", 240, 230);
        // Both panels are registered here and deregistered in dismiss, so the two calls must stay
        // paired.
        Platform.graphicsUtil.registerUpdatable(this.buttonPanel, true);
        Platform.graphicsUtil.registerUpdatable(this.fieldsPanel, false);
    }

    public boolean containsEdits() {
        return false;
    }

    /**
     * Takes the base dimension and replaces its width and height with the configured size.
     */
    public Dimension getPreferredSize() {
        final Dimension dimension = super.getPreferredSize();
        dimension.width = this.preferredSize.width;
        dimension.height = this.preferredSize.height;
        return dimension;
    }

    @Override
    public void dismiss() {
        Platform.graphicsUtil.deregisterUpdatable(this.buttonPanel);
        Platform.graphicsUtil.deregisterUpdatable(this.fieldsPanel);
        this.okButton.removeActionListener(this.buttonListener);
        this.cancelButton.removeActionListener(this.buttonListener);
        MivirioUIClient.sectionDatabase.unlockTheConfig();
        super.dismiss();
    }

    // Parameters: [0] host, [1] source, [2] username, [3] password
    public void upgrade() {
        int m = 0;
        final String[] upgradeParm = new String[4];
        for (int i = 0; i < upgradeParm.length; ++i) {
            upgradeParm[i] = new String("");
        }
        upgradeParm[1] = this.sourceField.getText();
        upgradeParm[0] = "127.0.0.1";
        if (this.mode == 0) {
            upgradeParm[2] = this.usernameField.getText();
            upgradeParm[3] = this.passwordField.getText();
            upgradeParm[0] = this.hostField.getText();
        } else {
            m = this.mediaSelector.getSelectedIndex();
        }
        // A notice dialog is shown before the parameters, mode and media index are sent.
        final UpgradeValue session = (UpgradeValue) this.clientContext.getBlock("Upgrade", 1000, "");
        ErrorDialog.createError("UpgradeButtonText", "UDialogKey", 0, 0).show();
        session.sendUpgrade(upgradeParm, this.mode, m);
    }
}
