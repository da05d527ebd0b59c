package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.awt.event.ActionEvent;

/**
 * Operator note page of a group: the note with the signing and authorising keys the security
 * settings ask for; Send writes the note into the group's message log.
 */
public final class NoteEditor extends FormMenuItem {
    public String group;
    public SignedMessageItem note;
    public SecuritySettings security;
    public ImageTextButton sendButton;

    public NoteEditor(String group) {
        // The page edits against the security database.
        super("buttonNote", MivirioUIClient.sectionDatabase.getSecurityDb());
        this.group = group;
    }

    /** opens the note page for the group (1-based number as text) */
    public static void open(String group) {
        MivirioUIClient.mainWindow.showContextPage(new NoteEditor(group));
    }

    public EditableList[] createItems() {
        // The current security settings are read each time the items are built.
        security = (SecuritySettings) sectionDatabase.getCurrentDescriptor();
        note = new SignedMessageItem(MivirioUIClient.session, security, true, true, true);
        note.start(group);
        return new EditableList[] { note };
    }

    public void addOptionKeys(Container container) {
        sendButton = new ImageTextButton(ResourceCache.getString("buttonSend"));
        sendButton.setName("send");
        sendButton.addActionListener(this);
        container.add(sendButton);
    }

    public void removeOptionKeys(Container container) {
        // The listener is taken off, so a removed button no longer reaches this page.
        sendButton.removeActionListener(this);
        container.remove(sendButton);
    }

    /** Send takes the entered values and sends the note once its keys are valid */
    public void actionPerformed(ActionEvent e) {
        try {
            // Entered values are applied first, so isValid checks what the user typed.
            controller.applyValue(this);
            if (note.isValid()) {
                note.sendSignedMessage(security.securityStore.getSelectedUsername());
                ((MenuScreen) MivirioUIClient.mainWindow.currentPage).back();
            } else {
                // Invalid keys leave the page open, and the call waits for the dialog to be
                // closed.
                ErrorDialog.createError("buttonNote", "errorInvalidPassword", 4, 4).awaitResultCode();
            }
        } catch (LocalizedException ex) {
            ErrorDialog.createError("", ex.getLocalizedMessage(), 4, 4).awaitResultCode();
        } catch (LocalizedParseException ex) {
            ErrorDialog.createError("", ex.getLocalizedMessage(), 4, 4).awaitResultCode();
        } catch (ParameterException ex) {
            // the page stays open
        }
    }

    public boolean visible() {
        return true;
    }
}
