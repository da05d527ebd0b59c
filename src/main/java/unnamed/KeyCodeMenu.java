/*
 * Builds a form menu holding one KeyCodeSetItem, with Apply and Discard buttons while its views
 * are up. Each time its views are added, it prepares the shared file dialog with a default
 * extension and a filter table. addOptionKeys creates the buttons with this menu as their
 * listener, and removeOptionKeys detaches and removes those same instances.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;

public final class KeyCodeMenu extends FormMenuItem {
   public ImageTextButton applyButton;
   public ImageTextButton discardButton;
   public ClientContext context;
   /**
    * Single filter entry, selected as index 0 in addViews.
    */
   public static final String[][] fileFilters = new String[][]{{"", ""}};

   public KeyCodeMenu(SectionDatabase database, ClientContext context) {
      super("menuKeyCode", database);
      this.context = context;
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

   public void addViews(ViewSet viewSet, Container container) throws LocalizedException {
      // The dialog gets its .txt default extension and the one-entry filter table before the base
      // class adds the views.
      FileDialog2 dialog = FileDialogRequest.fileDialogFor(false);
      dialog.setDefaultExtension(".txt");
      dialog.setFilters(fileFilters);
      dialog.setFilterIndex(0);
      super.addViews(viewSet, container);
   }

   public EditableList[] createItems() {
      return new EditableList[]{new KeyCodeSetItem(this.context, super.sectionDatabase)};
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

   public boolean visible() {
      try {
         // Shown when either of two permission flags is true; a database error hides the menu.
         return (Boolean)super.sectionDatabase.getDataValue(1, 22) || (Boolean)super.sectionDatabase.getDataValue(1, 15);
      } catch (SectionDatabaseException e) {
         return false;
      }
   }
}
