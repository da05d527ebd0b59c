/*
 * Collects serial-number and key entries as a SecurityKeyItem, showing one row per item, an OK
 * button that validates and sends a signed message, and a Cancel button. Value changes reach the
 * rows indirectly: setValue posts a RefreshEvent to a hidden component, and that component's
 * processEvent later refreshes every row and re-lays out the content pane. Closing the window
 * kills this item before the base close runs.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SerialNumberDialog extends SecurityKeyItem implements ActionListener {

    public BaseDialog dialog;
    public Container contentPane;
    public BasePanel northPanel;
    public BasePanel southPanel;
    public ImageTextButton okButton;
    public ImageTextButton cancelButton;
    public Component eventHandler;
    public String serialNumber;
    public String signingKey;
    public ViewTarget[] items;

    public SerialNumberDialog(final AppContext host, final ClientContext clientContext, final SecuritySettings settings, final String serialNum, final String signingKeyString, final boolean showSigningKey, final boolean showAuthKey) {
        super(clientContext, settings, showSigningKey, showAuthKey);
        this.southPanel = new BasePanel();
        this.okButton = new ImageTextButton();
        this.cancelButton = new ImageTextButton();
        this.serialNumber = serialNum;
        this.signingKey = signingKeyString;
        this.dialog = new BaseDialog(host, this.serialNumber, false) {
            // The cast requires this object to be an EditableDialog, so close can call kill on it
            // before the base dialog closes.
            EditableDialog editable = (EditableDialog) SerialNumberDialog.this;

            public void close() {
                this.editable.kill();
                super.close();
            }
        };
        this.dialog.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));
        this.contentPane = this.dialog.getContentPanel();
        this.contentPane.setLayout(new BorderLayout());
        this.contentPane.setFont(LookAndFeelConfig.largeBoldFont);
        this.southPanel.setLayout(new FlowLayout());
        this.northPanel = new BasePanel();
        this.northPanel.setLayout(new VerticalGapLayout(0));
        this.contentPane.add(this.northPanel, "North");
        this.contentPane.add(this.southPanel, "South");
        // Rows are numbered from 1, so item i is placed on row i + 1 in column 1 of the north
        // panel.
        int row = 1;
        // The array length comes from itemCount, and each row is built from the view descriptor of
        // the same index.
        this.items = new ViewTarget[this.itemCount()];
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i] = new DescriptorRow(this.getViewDescriptor(i), this, i);
            this.items[i].addView(this.northPanel, row++, 1);
        }
        this.okButton = new ImageTextButton(ResourceCache.getString("buttonOk"));
        // Command ids 1 and 2 are the cases actionPerformed switches on.
        this.okButton.setCommandId(1);
        this.okButton.addActionListener(this);
        this.southPanel.add(this.okButton, 0);
        this.cancelButton = new ImageTextButton(ResourceCache.getString("buttonCancel"));
        this.cancelButton.setCommandId(2);
        this.cancelButton.addActionListener(this);
        this.southPanel.add(this.cancelButton);
        // Refresh events are posted to this component so that the items are revalidated on the event thread
        this.eventHandler = new Component() {
            {
                // An empty mask enables no standard AWT event types, yet events posted to this
                // component still arrive at processEvent.
                this.enableEvents(0L);
            }

            protected final void processEvent(final AWTEvent ev) {
                // Only RefreshEvent triggers a revalidation; every other event is ignored.
                if (ev instanceof RefreshEvent) {
                    SerialNumberDialog.revalidate(SerialNumberDialog.this);
                }
            }
        };
    }

    public void subscribe(final String name, final String description, final String format) {
        super.subscribe(name, description, format);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        switch (((ImageTextButton) e.getSource()).getCommandId()) {
            case 1: {
                try {
                    // Every row is reloaded before the checks below read the values.
                    for (int i = 0; i < this.items.length; ++i) {
                        this.items[i].reload();
                    }
                    // Checks run in a fixed order: an empty serial number fails first. Only while
                    // access is not locked are the authorised key (when auth is required) and the
                    // signed key (when authorisation is enabled) then checked.
                    if (this.getSerialNumber().length() == 0) {
                        throw new LocalizedException("serialNumberEntryIncomplete");
                    } else if (!SecuritySettings.isAccessLocked()) {
                        if (this.getAuthRequired() && this.getAuthorisedKey().length() == 0) {
                            throw new LocalizedException("serialNumberAuthorisationIncomplete");
                        }
                        if (this.getAuthorisationEnabled() && this.getSignedKey().length() == 0) {
                            throw new LocalizedException("serialNumberSigningIncomplete");
                        }
                    }
                    // On success the serial number and signing key passed to the constructor are
                    // sent and the dialog closes. A failed key check raises error 10 instead.
                    if (this.checkKeys()) {
                        this.sendSignedMessage(this.serialNumber, this.signingKey);
                        this.dialog.dismiss();
                    } else {
                        throw new SectionDatabaseException(10);
                    }
                } catch (SectionDatabaseException er) {
                    // Each failure is shown in an error dialog and waits for its result code. The
                    // dialog is not dismissed, so the entries stay open for correction.
                    ErrorDialog.createError("", er.getLocalizedMessage(), 4, 4).awaitResultCode();
                } catch (LocalizedException er2) {
                    ErrorDialog.createError("", er2.getLocalizedMessage(), 4, 4).awaitResultCode();
                } catch (LocalizedParseException er3) {
                    ErrorDialog.createError("", er3.getLocalizedMessage(), 4, 4).awaitResultCode();
                }
                break;
            }
            case 2: {
                // Cancel closes the dialog without reloading or checking any entries.
                this.dialog.dismiss();
                break;
            }
        }
    }

    public BaseDialog getDialog() {
        return this.dialog;
    }

    public void setValue(final int target, final Object value) throws LocalizedException {
        super.setValue(target, value);
        // Every target except 6 schedules a refresh. The refresh runs later on the event queue,
        // not inside this call.
        if (target != 6) {
            final RefreshEvent evt = new RefreshEvent(this.eventHandler);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(evt);
        }
    }

    private void revalidateItems() {
        for (int i = 0; i < this.items.length; ++i) {
            try {
                // An exception from one row is swallowed so that the remaining rows still refresh.
                this.items[i].refresh(false);
            } catch (LocalizedException ex) {
            }
        }
        // The content pane is validated once after all rows are updated, so their changed sizes
        // are laid out.
        this.contentPane.validate();
    }

    /**
     * Static entry point that the anonymous event handler calls to reach the private revalidation.
     */
    public static void revalidate(final SerialNumberDialog dialog) {
        dialog.revalidateItems();
    }
}
