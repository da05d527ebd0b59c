/*
 * Builds a form menu holding one LocaleSetItem, with Apply and Discard buttons shown while its
 * views are up. addOptionKeys creates both buttons and registers this menu as their listener, and
 * removeOptionKeys detaches and removes those same instances. The menu is visible only when it is
 * not read-only and a permission flag in the section database is true.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;

public final class LocaleMenu extends FormMenuItem {
   public ImageTextButton applyButton;
   public ImageTextButton discardButton;
   public ClientContext context;
   public boolean readOnly;

   public LocaleMenu(SectionDatabase database, ClientContext context, boolean readOnly) {
      super("menuLocale", database);
      this.context = context;
      this.readOnly = readOnly;
   }

   public void addOptionKeys(Container container) {
      this.applyButton = new ImageTextButton(ResourceCache.getString("buttonApply"));
      this.applyButton.setName("apply");
      this.applyButton.addActionListener(this);
      container.add(this.applyButton);
      this.discardButton = new ImageTextButton(ResourceCache.getString("buttonDiscard"));
      this.discardButton.setName("discard");
      this.discardButton.addActionListener(this);
      container.add(this.discardButton);
   }

   public EditableList[] createItems() {
      return new EditableList[]{new LocaleSetItem(this.context, true)};
   }

   /**
    * Only valid after addOptionKeys, because the buttons are created there and are null before
    * that.
    */
   public void removeOptionKeys(Container container) {
      this.applyButton.removeActionListener(this);
      this.discardButton.removeActionListener(this);
      container.remove(this.applyButton);
      container.remove(this.discardButton);
   }

   /**
    * A database error hides the menu rather than failing.
    */
   public boolean visible() {
      try {
         return !this.readOnly && (Boolean)super.sectionDatabase.getDataValue(1, 15);
      } catch (SectionDatabaseException e) {
         return false;
      }
   }
}
