/*
 * Holds the two-field new-password form: item 0 is the new password and item 1 the confirmation.
 * Both live in a Values object that starts with empty strings. getViewDescriptor and setValue map
 * those indexes to the fields and throw IllegalArgumentException for any other index.
 * validatePassword checks the pair before a caller stores it.
 */
package unnamed;

public class PasswordFormBase extends ItemBase {
   public Values values = null;

   public PasswordFormBase() {
      this.values = new Values();
   }

   public ViewDescriptor getViewDescriptor(int index) {
      ViewDescriptor descriptor = null;
      ViewKind kind = ViewKind.STANDARD;
      int length = 20;
      // When access is granted, the fields use the compact view with length 8; otherwise they use
      // the standard view with length 20.
      if (SecuritySettings.isAccessGranted()) {
         kind = ViewKind.COMPACT;
         length = 8;
      }

      switch(index) {
      case 0:
         descriptor = ViewDescriptor.obtain(kind, "", ResourceCache.getString("newPasswordKeyItem"), this.values.newPassword, "", Priority.LOW, false, length, false, false);
         break;
      case 1:
         descriptor = ViewDescriptor.obtain(kind, "", ResourceCache.getString("confirmPasswordKeyItem"), this.values.confirmPassword, "", Priority.LOW, false, length, false, false);
         break;
      default:
         throw new IllegalArgumentException(new StringBuffer().append("Invalid Index ").append(index).append(" passed to getViewDescriptor").toString());
      }

      return descriptor;
   }

   public int itemCount() {
      return 2;
   }

   public void kill() {
   }

   /**
    * The value is cast to String, so a non-string argument raises ClassCastException.
    */
   public void setValue(int index, Object value) throws LocalizedException {
      switch(index) {
      case 0:
         this.values.newPassword = (String)value;
         break;
      case 1:
         this.values.confirmPassword = (String)value;
         break;
      default:
         throw new IllegalArgumentException(new StringBuffer().append("Invalid Index ").append(index).append(" passed to setValue").toString());
      }

   }

   /**
    * Never returns false. A mismatch throws code 9, a new password equal to the current one throws
    * code 22, and only a matching, different value passes. For example, new "abc" with confirm
    * "abd" throws 9.
    */
   public boolean validatePassword(Object currentPassword) throws SectionDatabaseException {
      if (!this.values.newPassword.equals(this.values.confirmPassword)) {
         throw new SectionDatabaseException(9);
      } else if (this.values.newPassword.equals((String)currentPassword)) {
         throw new SectionDatabaseException(22);
      } else {
         return true;
      }
   }

   public class Values {
      public String newPassword;
      public String confirmPassword;

      public Values() {
         this.newPassword = "";
         this.confirmPassword = "";
      }
   }
}
