/*
 * Builds a small dialog where a user sets a new password, using the two-field form from
 * PasswordFormBase with one DescriptorRow view per field. OK copies the views into the form,
 * validates the entry against the stored password, writes both values, and clears the user's flag
 * in the security store. Only if the config can then be locked does it log an audit entry, accept
 * the changes, commit the login and close. Logout selects user 0 with an empty name and closes.
 * Edits reach the form through setValue, which posts a RefreshEvent so the views are redrawn later
 * from the event queue.
 */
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

public class PasswordChangeDialog extends PasswordFormBase implements ActionListener {
   public BasePanel bottomPanel = new BasePanel();
   public ImageTextButton okButton = new ImageTextButton();
   public ImageTextButton logoutButton = new ImageTextButton();
   public Container contentPane;
   public BasePanel topPanel;
   public BaseDialog dialog;
   public ViewTarget[] itemViews;
   public Component eventSink;
   public SecuritySettings config;
   public LoginSection navigator;
   public int configIndex;
   public String title;

   public PasswordChangeDialog(AppContext context, SecuritySettings settings, String title, LoginSection navigator, SecuritySettings config, int configIndex) {
      this.title = title;
      this.navigator = navigator;
      this.config = config;
      this.configIndex = configIndex;
      // The dialog's close calls kill on this form first, so the form shuts down before the window
      // goes.
      this.dialog = new BaseDialog(context, this.title, false) {
         public EditableList editable;

         {
            this.editable = PasswordChangeDialog.this;
         }

         public void close() {
            this.editable.kill();
            super.close();
         }
      };
      // The size comes from the look-and-feel setting, falling back to 320 by 220.
      this.dialog.setFixedSize(LookAndFeelConfig.getDimension("VK_dimension", 320, 220));
      this.contentPane = this.dialog.getContentPanel();
      this.contentPane.setLayout(new BorderLayout());
      this.contentPane.setFont(LookAndFeelConfig.mediumBoldFont);
      this.bottomPanel.setLayout(new FlowLayout());
      this.topPanel = new BasePanel();
      this.topPanel.setLayout(new VerticalGapLayout(0));
      this.contentPane.add(this.topPanel, "North");
      this.contentPane.add(this.bottomPanel, "South");
      // Rows start at 1 and advance once per item, so the two form items occupy rows 1 and 2 of
      // the top panel.
      int row = 1;
      this.itemViews = new ViewTarget[this.itemCount()];

      for(int index = 0; index < this.itemViews.length; ++index) {
         this.itemViews[index] = new DescriptorRow(this.getViewDescriptor(index), this, index);
         this.itemViews[index].addView(this.topPanel, row++, 1);
      }

      this.okButton = new ImageTextButton(ResourceCache.getString("buttonOkKeyItem"));
      this.okButton.setCommandId(1);
      this.okButton.addActionListener(this);
      this.bottomPanel.add(this.okButton, 0);
      this.logoutButton = new ImageTextButton(ResourceCache.getString("buttonLogoutKeyItem"));
      this.logoutButton.setCommandId(2);
      this.logoutButton.addActionListener(this);
      this.bottomPanel.add(this.logoutButton);
      // A private component used only as the target of posted RefreshEvents; when the queue
      // delivers one, it refreshes every item view.
      this.eventSink = new Component() {
         {
            this.enableEvents(0L);
         }

         public final void processEvent(AWTEvent event) {
            if (event instanceof RefreshEvent) {
               PasswordChangeDialog.refreshDialog(PasswordChangeDialog.this);
            }

         }
      };
   }

   public void actionPerformed(ActionEvent event) {
      ImageTextButton button = (ImageTextButton)event.getSource();
      switch(button.getCommandId()) {
      case 1:
         try {
            // Pulls each view's current text into the form values before validating.
            for(int index = 0; index < this.itemViews.length; ++index) {
               this.itemViews[index].reload();
            }

            // Validation throws on a mismatch or on reuse of the current password, so the writes
            // below run only for an accepted entry.
            boolean valid = this.validatePassword(this.config.securityStore.getUserField(this.configIndex));
            if (valid) {
               this.config.securityStore.setUserValue(super.values.newPassword, 1, this.configIndex);
               this.config.securityStore.setUserValue(super.values.confirmPassword, 2, this.configIndex);
               this.config.securityStore.setFlag(Boolean.FALSE, this.configIndex);
               // If the lock is not obtained, nothing more happens and the dialog stays open, with
               // the new values already written to the store.
               boolean locked = MivirioUIClient.sectionDatabase.lockTheConfig(0);
               if (locked) {
                  // Auditing runs before acceptChanges, so a SectionDatabaseException from it
                  // skips accepting and closing and shows an error instead; a null log from open
                  // skips auditing.
                  this.notifyPasswordChanged(AuditTrailLog.open());
                  MivirioUIClient.sectionDatabase.getSecurityDb().acceptChanges();
                  this.navigator.commitLogin();
                  this.dialog.closeDialog();
               }
            }
         } catch (SectionDatabaseException e) {
            ErrorDialog.createError("", e.getLocalizedMessage(), 4, 4).awaitResultCode();
         } catch (LocalizedException e) {
            ErrorDialog.createError("", e.getLocalizedMessage(), 4, 4).awaitResultCode();
         } catch (LocalizedParseException e) {
            ErrorDialog.createError("", e.getLocalizedMessage(), 4, 4).awaitResultCode();
         } catch (IOException e) {
            // Only an IOException gets its own title; the other failures show their localized
            // message under an empty title.
            ErrorDialog.createError("Error writing new Security file", e.getLocalizedMessage(), 4, 4).awaitResultCode();
         }
         break;
      case 2:
         // Logout switches to user 0 with an empty name, then updates the logged-in state.
         this.navigator.selectUser(0, "");
         this.navigator.updateLoggedInState();
         this.dialog.closeDialog();
      }

   }

   public BaseDialog getDialog() {
      return this.dialog;
   }

   /**
    * The views are not refreshed here; the event posted below triggers the refresh after the
    * current event has been processed.
    */
   public void setValue(int index, Object value) throws LocalizedException {
      super.setValue(index, value);
      RefreshEvent refresh = new RefreshEvent(this.eventSink);
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(refresh);
   }

   /**
    * A failure to refresh one view is ignored so the remaining rows still refresh; the panel is
    * then revalidated to relayout.
    */
   private void refreshItems() {
      for(int index = 0; index < this.itemViews.length; ++index) {
         try {
            this.itemViews[index].refresh(false);
         } catch (LocalizedException ignored) {
         }
      }

      this.contentPane.validate();
   }

   /**
    * Writes one entry made of "(username) " followed by the localized password-changed text, then
    * sends and clears the log. A null log skips auditing altogether.
    */
   public void notifyPasswordChanged(AuditTrailLog log) throws SectionDatabaseException {
      if (log != null) {
         StringBuffer buffer = new StringBuffer();
         buffer.setLength(0);
         buffer.append("(");
         buffer.append(this.config.securityStore.getUsername(this.configIndex));
         buffer.append(") ");
         buffer.setLength(buffer.length());
         buffer.append(ResourceCache.getString("passwordChangedKeyText"));
         log.logObject(buffer);
         log.sendAll();
         log.clear();
      }
   }

   /**
    * The static entry point the event sink uses to reach the private refresh.
    */
   public static void refreshDialog(PasswordChangeDialog dialog) {
      dialog.refreshItems();
   }

}
