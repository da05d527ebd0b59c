/*
 * Base section that holds a key, a section database and an optional array of child sections. Menu
 * building, child lookup and visibility are derived from the children. Edit checks, key handling
 * and the view and option-key hooks do nothing and report false.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;

public class ViewBase2 implements Section {
   public String keyName;
   public Section[] children;
   public SectionDatabase sectionDatabase;

   /**
    * Sets the same fields as the two-argument constructor, for instances made with the no-argument
    * one.
    */
   public void setKeyAndDatabase(String key, SectionDatabase database) {
      this.keyName = key;
      this.sectionDatabase = database;
   }

   public ViewBase2(String key, SectionDatabase database) {
      this.keyName = key;
      this.sectionDatabase = database;
   }

   public ViewBase2() {
   }

   public void addOptionKeys(Container container) {
   }

   public void addViews(ViewSet context, Container container) throws LocalizedException {
   }

   public boolean checkForOutstandingEdits(boolean prompt, int from, int to) throws ParameterException {
      boolean outstanding = false;
      return outstanding;
   }

   /**
    * True whenever an array is set, even an empty one.
    */
   public boolean containsSubMenus() {
      return this.children != null;
   }

   /**
    * Removes every child's key, visible or not, while populateMenu adds only visible children.
    */
   public void depopulateMenu(MenuScreen menu) {
      if (this.children != null) {
         for (int index = 0; index < this.children.length; ++index) {
            menu.removeContext(this.children[index].keyName());
         }
      }

   }

   public boolean edited() {
      boolean edited = false;
      return edited;
   }

   public String keyName() {
      return this.keyName;
   }

   /**
    * Returns the first child whose key equals key, or null when none matches or there are no
    * children; key must not be null.
    */
   public Section getParameterScreenContext(String key) {
      Section found = null;
      if (this.children != null) {
         for (int index = 0; index < this.children.length; ++index) {
            if (key.equals(this.children[index].keyName())) {
               return this.children[index];
            }
         }
      }

      return found;
   }

   public final Section[] getSubContexts() {
      return this.children;
   }

   public void populateMenu(MenuScreen menu) {
      if (this.children != null) {
         for (int index = 0; index < this.children.length; ++index) {
            Section child = this.children[index];
            if (child.visible()) {
               menu.putContext(child.keyName(), child);
            }
         }
      }

   }

   public void removeOptionKeys(Container container) {
   }

   public void removeViews(ViewSet context, Container container) throws ParameterException {
   }

   public void setChildren(Section[] children) {
      this.children = children;
   }

   /**
    * True as soon as one child is visible; a section with no children reports hidden.
    */
   public boolean visible() {
      boolean visible = false;
      if (this.children != null) {
         for (int index = 0; index < this.children.length; ++index) {
            if (this.children[index].visible()) {
               return true;
            }
         }
      }

      return visible;
   }

   public boolean handlePageFixedKeyPress(int key) {
      boolean handled = false;
      return handled;
   }
}
