package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

/**
 * Dialog that edits its own three password rows and sends the change to the server over an FTP
 * connection. The dialog is both the edited list and the listener for its buttons.
 */
public class ChangePasswordDialog
    extends PasswordItems
    implements ActionListener
{
    /**
     * The main dialog container.
     */
    private Container panel;

    /**
     * The containing window.
     */
    private BaseDialog window;

    /**
     * Provides a focus hook for focus traversal.
     */
    private Component focusHook;

    /**
     * The panel that holds the password items.
     */
    private BasePanel itemsPanel;

    /**
     * The panel that holds the buttons.
     */
    private BasePanel buttonPanel = new BasePanel();

    /**
     * The button used to save the assigned details.
     */
    private ImageTextButton okButton = new ImageTextButton();

    /**
     * The button used to cancel the dialog.
     */
    private ImageTextButton cancelButton = new ImageTextButton();

    /**
     * The button used to logout of the dialog.
     */
    private ImageTextButton logoutButton = new ImageTextButton();

    /**
     * The set of ViewTargets that represent the value of this list.
     */
    private ViewTarget[] items;

    /**
     * If you have to change the password then you cannot cancel out and therefore must explictly log out
     */
    private boolean forced;

    /**
     * the name of the account that is being changed
     */
    private String accountName;

   /**
    * the dialog title
    */
   private String userName;

    /* ///////////////////////////////////////////////////////////////
                           CONSTRUCTORS 
       /////////////////////////////////////////////////////////////// */

    /**
     * @param appContext
     * @param menuItemLabel the dialog title
     * @param accountName the name of the account that is being changed
     * @param logouOnCancel whether the dialog offers logout instead of cancel
     */
    public ChangePasswordDialog(AppContext appContext, String menuItemLabel, String accountName,
                                boolean logouOnCancel)
    {
        this.userName=menuItemLabel;
        this.accountName=accountName;
        this.forced = logouOnCancel;

        // Set up the dialog
        window = new BaseDialog(appContext, userName, false)
        {
            private EditableList editable = ChangePasswordDialog.this;

            // The list is killed before the window's own close runs, so the list's resources are
            // released while the window still exists.
            public void close()
            {
                editable.kill();
                super.close();
            }
        };

        window.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));  //$NON-NLS-1$

        panel = window.getContentPanel();
        panel.setLayout(new BorderLayout());

        panel.setFont(LookAndFeelConfig.mediumBoldFont);

        // Layout of the controls
        buttonPanel.setLayout(new FlowLayout());

        itemsPanel = new BasePanel();
        // The argument is the column count, not the gap. The vertical gap stays at the layout's
        // default of 4.
        itemsPanel.setLayout(new VerticalGapLayout(0));

        panel.add(itemsPanel, BorderLayout.NORTH);
        panel.add(buttonPanel, BorderLayout.SOUTH);

        // Add the specific items and values available
        int row = 1;
        // There is one row per item, with rows numbered from 1 and item indexes from 0. Here that
        // gives rows 1 to 3 for the old, new and confirm entries.
        items = new ViewTarget[itemCount()];

        for (int index = 0; index < items.length; index++)
        {
            // The context for each item provides read access from the specific view element and write access
            // for all the list.
            items[index] = new DescriptorRow(getViewDescriptor(index), this, index);
            items[index].addView(itemsPanel, row++, 1);
        }

        // Button to save the new password
        okButton = new ImageTextButton(ResourceCache.getString("buttonOkKeyItem"));  //$NON-NLS-1$
        // Command ids 1, 2 and 3 pick the case in actionPerformed. Changing one here needs the
        // matching case changed too.
        okButton.setCommandId(1);
        okButton.addActionListener(this);
        buttonPanel.add(okButton, 0);

        // Button to logout of the system
        logoutButton = new ImageTextButton(ResourceCache.getString("buttonLogoutKeyItem"));  //$NON-NLS-1$
        logoutButton.setCommandId(2);

        // Button to cancel the dialog
        cancelButton = new ImageTextButton(ResourceCache.getString("buttonCancel"));  //$NON-NLS-1$
        cancelButton.setCommandId(3);

        // Only one of Logout and Cancel is added and wired. In forced mode the user cannot cancel
        // out and can only log out.
        if (forced)
        {
            logoutButton.addActionListener(this);
            buttonPanel.add(logoutButton);
        }
        else
        {
            cancelButton.addActionListener(this);
            buttonPanel.add(cancelButton);
        }

        final ChangePasswordDialog accounts = this;

        // This component is never shown. It only receives the RefreshEvent posted by setValue, so
        // refreshItems runs later on the event dispatch thread rather than inside the edit that
        // caused it.
        focusHook = new Component()
        {
            {
                enableEvents(0);
            }

            public final void processEvent(AWTEvent e)
            {
                if (e instanceof RefreshEvent)
                {
                    accounts.refreshItems();
                }
            }
        };
    }

    /* ///////////////////////////////////////////////////////////////
                          INSTANCE METHODS 
       /////////////////////////////////////////////////////////////// */

    // Implementation of ActionListener
    public void actionPerformed(ActionEvent stateEvent)
    {
        // The cast relies on the three buttons being the only sources registered with this
        // listener.
        ImageTextButton button = (ImageTextButton) stateEvent.getSource();

        switch (button.getCommandId())
        {
        case 1: // Ok button
            {
                try
                {
                    //transfer data
                    for (int i = 0; i < items.length; i++)
                    {
                        // Each row's view value must be pulled into the list before validation.
                        // Otherwise the checks and the sent passwords would use the previous
                        // values.
                        items[i].reload();
                    }

                    //validate new password.
                    if (validateNewPassword(getOldPassword()))
                    {
                        FtpClient ftpClient = new FtpClient();

                        // With hoverSelect set, the connection goes to the local host instead of
                        // the bridge.
                        if (ClientFlags.hoverSelect)
                        {
                            ftpClient.connect("127.0.0.1");  //$NON-NLS-1$

                        }
                        else
                        {
                            ftpClient.connect(MivirioUIClient.getBridgeName());
                        }

                        // Each password is sent as a fresh 8-character random challenge followed
                        // by the password encoded with that challenge. The old and new passwords
                        // never share a challenge.
                        String oldPasswordChallenge = XorHexCipher.randomString(8);
                        String oldPasswordEncoded = XorHexCipher.encrypt(getOldPassword(), oldPasswordChallenge);
                        ftpClient.login (this.accountName, oldPasswordChallenge + oldPasswordEncoded);

                        String newPasswordChallenge = XorHexCipher.randomString(8);
                        String newPasswordEncoded = XorHexCipher.encrypt(getNewPassword(), newPasswordChallenge);
                        // set new password is another ftp command
                        ftpClient.sendCommand("ACCT " + newPasswordChallenge + newPasswordEncoded);  //$NON-NLS-1$

                        // The connection is closed before the reply is inspected. Success is
                        // judged by "230" appearing anywhere in the reply text.
                        String reply = ftpClient.readReply();
                        ftpClient.close();

                        // Check reply
                        if (reply.indexOf("230") != -1)  //$NON-NLS-1$
                        {
                            // Password changed ok
                            AuditTrailLog auditTrailLog = AuditTrailLog.open();

                            // Nothing is written to the audit trail when the log cannot be opened,
                            // because showChangedMessage returns on null.
                            showChangedMessage(auditTrailLog);
                        }
                        else
                        {
                            // The error code is the text between the first '<' and the first '>'.
                            // For example, a reply of "550 <17>" gives 17. It stays 0 when either
                            // bracket is missing.
                            int errorCode = 0;
                            int left = reply.indexOf("<");  //$NON-NLS-1$

                            if (left != -1)
                            {
                                int right = reply.indexOf(">");  //$NON-NLS-1$

                                if (right != -1)
                                {
                                    errorCode = Integer.parseInt(reply.substring(left + 1, right));
                                }
                            }

                            // Display error from reply
                            ErrorDialog errorDialog = ErrorDialog.createError("warning",  //$NON-NLS-1$
                                    "failedToChangePassword",  //$NON-NLS-1$
                                    Integer.toString(errorCode),
                                    4,
                                    4
                                );

                            errorDialog.show();

                            // In forced mode a failed change also resets the login selection, the
                            // same as the Logout button does.
                            if (forced)
                            {
                                LoginSection.resetSelection();
                            }
                        }
                    }

                    // This is reached both after success and after a refused reply. Only an
                    // exception, including one from a failed validation, skips it and leaves the
                    // dialog open.
                    window.dismiss();
                }
                catch (LocalizedException lx)
                {
                    ErrorDialog errorDialog = ErrorDialog.createError(
                        "",  //$NON-NLS-1$
                        lx.getLocalizedMessage(),
                        4,
                        4
                    );

                    errorDialog.show();
                }
                catch (LocalizedParseException lx)
                {
                    ErrorDialog errorDialog = ErrorDialog.createError(
                        "",  //$NON-NLS-1$
                        lx.getLocalizedMessage(),
                        4,
                        4
                    );

                    errorDialog.show();
                }
                catch (IOException ioe)
                {
                    // Connect, login, command and reply failures all land here. They are all
                    // reported as an authentication failure with no detail.
                    ErrorDialog errorDialog = ErrorDialog.createError(
                        "failedToAuthenticateUser",  //$NON-NLS-1$
                        "",  //$NON-NLS-1$
                        4,
                        4
                    );

                    errorDialog.show();
                }

                break;
            }

        case 2: // Logout button
            {
                LoginSection.resetSelection();
                window.dismiss();

                break;
            }

        case 3: // Cancel button
            {
                window.dismiss();

                break;
            }

        default:
            {
                break;
            }
        }
    }

    // Customisation
    public BaseDialog getWindow()
    {
        return window;
    }

    //Need to refresh the view items after setting a value for an item in order to reset the focus.
    public void setValue(int index, Object value)
        throws LocalizedException
    {
        super.setValue(index, value);

        // Posting the event defers the refresh until the current value change has finished being
        // handled.
        RefreshEvent refreshEvent = new RefreshEvent(focusHook);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(refreshEvent);
    }

    /**
     * Refreshes every item view and revalidates the dialog.
     */
    private void refreshItems()
    {
        // A refresh error on one row is ignored so that the remaining rows still refresh.
        for (int i = 0; i < items.length; i++)
        {
            try
            {
                items[i].refresh(false);
            }
            catch (LocalizedException lx)
            {
            }
        }

        panel.validate();
    }

    // save password change to the audit trail
    /**
     * @param auditTrailLog
     *            the audit trail to write the password change to.
     *
     * @throws SectionDatabaseException
     */
    public void showChangedMessage(AuditTrailLog auditTrailLog)
        throws SectionDatabaseException
    {
        // A null log writes nothing and throws nothing.
        if (auditTrailLog == null)
        {
            return;
        }

        // write audit message
        StringBuffer auditTrailMessage = new StringBuffer(256);
        auditTrailMessage.setLength(0);
        // The message is the account name, then ") ", then the localised changed text.
        auditTrailMessage.append(accountName);

        auditTrailMessage.append( ") " );

        auditTrailMessage.setLength(auditTrailMessage.length());

        auditTrailMessage.append(ResourceCache.getString("passwordChangedKeyText"));  //$NON-NLS-1$

        auditTrailLog.logObject(auditTrailMessage);

        auditTrailLog.sendAll();
        auditTrailLog.clear();
    }

}
