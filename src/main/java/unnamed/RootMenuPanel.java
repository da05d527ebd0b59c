/*
 * Builds a modal menu of navigation buttons for the main window's screens, split into pages when
 * they do not all fit. Fixed views 30 to 33 come first, then views 0 to 5, then user screens, and
 * finally group views from 34 when printing is enabled and debug logging is off. Each view is kept
 * only if isItemShown allows it. layoutButtons rebuilds the button array whenever the area or
 * group config reports a change, and showPage later copies one page of buttons into the two-column
 * grid. setGroup must be called before closeDialog, which detaches the group listener.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_ViewScreen;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

public class RootMenuPanel extends BaseDialog implements LocaleListener {
   public ImageTextButton[] buttons;
   public int userScreensOption;
   public Container buttonPanel;
   public int groupLevel;
   public String rootTitle;
   public ClientContext configRepository;
   public AreaConfig areaConfig;
   public GroupConfig groupConfig;
   public String groupName;
   /**
    * Buttons per page, including the trailing "more" button when there are several pages.
    */
   public int columns;
   /**
    * After layoutButtons, the number of shown items plus the slots reserved for "more" buttons.
    */
   public int visibleCount;
   public int pages;
   /**
    * Height of the empty dialog, measured once in the constructor.
    */
   public int baseHeight;
   /**
    * Height added by one row of buttons; layoutButtons divides by it, so it must be non-zero.
    */
   public int extraHeight;
   public ActionListener buttonListener;
   /**
    * Per-view flags copied from the group config; while null, views 0 to 29 are hidden.
    */
   public boolean[] selected;

   public RootMenuPanel(AppContext context, ClientContext repository, ActionListener listener) {
      super(context, "", true);
      this.configRepository = repository;
      this.areaConfig = (AreaConfig)this.configRepository.getBlock("AreaConfig", 1000, "");
      this.buttonPanel = this.getContentPanel();
      // The medium font is used only in this one flag combination; every other case takes the
      // large font.
      if (!ClientFlags.autoScale && ClientFlags.hoverSelect && ClientFlags.restartRequired) {
         this.buttonPanel.setFont(LookAndFeelConfig.getFont("Font_mediumBoldStatic"));
      } else {
         this.buttonPanel.setFont(LookAndFeelConfig.getFont("Font_largeBoldStatic"));
      }

      this.buttonPanel.setLayout(new GridLayout(0, 2));
      this.setTitle(ResourceCache.getString("RootMenuGotoViewButtonKey"));
      ImageTextButton probe = new ImageTextButton();
      probe.setText(ResourceCache.getString("buttonMore"));
      // measure the dialog once empty and once with a single button to derive the row height
      this.pack();
      this.baseHeight = this.getSize().height;
      this.buttonPanel.add(probe);
      this.pack();
      this.extraHeight = this.getSize().height - this.baseHeight;
      this.buttonPanel.removeAll();
      this.columns = 4;
      this.buttons = null;
      this.visibleCount = 0;
      this.pages = 0;
      this.selected = null;
      this.buttonListener = listener;
      this.userScreensOption = 0;
      this.groupLevel = 0;
      // Only the user-screens option is handled: a new value relayouts the buttons, and an
      // unchanged value does nothing.
      this.areaConfig.applyTo(new ConfigAdapter2() {
         public void setUserScreensOption(int option) {
            if (option != RootMenuPanel.this.userScreensOption) {
               RootMenuPanel.this.userScreensOption = option;
               RootMenuPanel.this.layoutButtons();
            }

         }
      }, this);
      LocaleHandler.addListener(this);
   }

   /**
    * Detaches the panel from locale notifications and from the area config.
    */
   public void ensureAdded() {
      LocaleHandler.removeListener(this);
      this.areaConfig.removeListener(this);
   }

   /**
    * Turns a slot into a visible "more" button; command id -1 marks it as such, which
    * localeChanged relies on.
    */
   private void resetButton(int index) {
      this.buttons[index].setText(ResourceCache.getString("buttonMore"));
      this.buttons[index].setCommandId(-1);
      this.buttons[index].setVisible(true);
   }

   private void layoutButtons() {
      // Two buttons sit in each grid row. With a window height of 600, a base height of 100 and a
      // row height of 50, this gives 2 * 10 = 20 buttons per page, never fewer than 4.
      this.columns = 2 * ((MivirioUIClient.mainWindow.suppressible.getSize().height - this.baseHeight) / this.extraHeight);
      if (this.columns < 4) {
         this.columns = 4;
      }

      this.visibleCount = 0;

      int index;
      // Counts every item id from 0 up to the last group id that isItemShown accepts.
      for(index = 0; index < 34 + this.groupLevel; ++index) {
         if (this.isItemShown(index)) {
            ++this.visibleCount;
         }
      }

      // Fewer items than fit shrink the page to exactly that count. More items reserve one "more"
      // slot per page: for example, 10 items at 4 per page become 10 + 10 / 3 = 13.
      if (this.visibleCount < this.columns) {
         this.columns = this.visibleCount;
      } else if (this.visibleCount > this.columns) {
         this.visibleCount += this.visibleCount / (this.columns - 1);
      }

      // Ceiling division: 13 slots at 4 per page give 4 pages and 16 buttons.
      this.pages = (this.visibleCount + (this.columns - 1)) / this.columns;
      // The array is replaced only when it is too small, so a larger existing array, with its
      // listeners, is reused.
      if (this.buttons == null || this.buttons.length < this.columns * this.pages) {
         this.buttons = null;
         this.buttons = new ImageTextButton[this.columns * this.pages];

         for(index = 0; index < this.buttons.length; ++index) {
            this.buttons[index] = new ImageTextButton();
            this.buttons[index].setCornerSize(2);
            this.buttons[index].addActionListener(this.buttonListener);
         }
      }

      index = 0;
      int column = 0;

      int item;
      // With several pages, whenever column reaches the page size the slot becomes a "more" button
      // and the item moves to the next page. With 4 per page, items fill slots 0 to 2 and slot 3
      // becomes "more".
      for(item = 30; item <= 33; ++item) {
         if (this.isItemShown(item)) {
            if (this.pages > 1) {
               ++column;
               if (column >= this.columns) {
                  this.resetButton(index++);
                  column = 1;
               }
            }

            this.setButton(index++, item, ResourceCache.getString(ENUM_ViewScreen.keyText(item)));
         }
      }

      String text;
      for(item = 0; item < 6; ++item) {
         if (this.isItemShown(item)) {
            if (this.pages > 1) {
               ++column;
               if (column >= this.columns) {
                  this.resetButton(index++);
                  column = 1;
               }
            }

            text = ResourceCache.getString(ENUM_ViewScreen.keyText(item));
            this.setButton(index++, item, text);
         }
      }

      String[] titles = ScreenPanel.getAllTitles();

      // User screen n uses item id 6 + n, since item is 6 when the previous loop ends, and takes
      // its text from the n-th title.
      for(int screen = 0; screen < this.userScreensOption; ++screen) {
         if (this.isItemShown(item)) {
            if (this.pages > 1) {
               ++column;
               if (column >= this.columns) {
                  this.resetButton(index++);
                  column = 1;
               }
            }

            this.setButton(index++, item, titles[screen]);
         }

         ++item;
      }

      if (ClientFlags.printEnabled && !ClientFlags.debugLogging) {
         int groupItem = 34;

         // Group buttons are placed without an isItemShown check, using ids from 34 and title
         // numbers from 25, so group 0 gets loadTitle(25).
         for(int group = 0; group < this.groupLevel; ++groupItem) {
            if (this.pages > 1) {
               ++column;
               if (column >= this.columns) {
                  this.resetButton(index++);
                  column = 1;
               }
            }

            text = ScreenPanel.loadTitle(24 + group + 1);
            this.setButton(index++, groupItem, text);
            ++group;
         }
      }

      // Slots left over from a larger or padded array are hidden.
      while(index < this.buttons.length) {
         this.buttons[index++].setVisible(false);
      }

   }

   private boolean isItemShown(int item) {
      switch(item) {
      case 30:
         return true;
      // A database failure hides the button instead of propagating.
      case 31:
         try {
            return MivirioUIClient.sectionDatabase.allowBatchSummary();
         } catch (Exception e) {
            return false;
         }
      case 32:
         try {
            return MivirioUIClient.sectionDatabase.allowThermocoupleLifeSummary();
         } catch (Exception e) {
            return false;
         }
      case 33:
         return this.areaConfig.isProtocolAbove5();
      default:
         // Group ids count only while printing is enabled and the id is below 34 plus the group
         // level.
         if (item >= 34) {
            return item < 34 + this.groupLevel && ClientFlags.printEnabled;
         } else {
            // Views 0 to 5 need only their selected flag. Views 6 to 29 must also fall within the
            // configured user-screen count, and offline mode must be off.
            return this.selected != null && item < this.selected.length && this.selected[item] && (item < 6 || item > 29 || item < 6 + this.userScreensOption && !ClientFlags.offlineMode);
         }
      }
   }

   private void setButton(int index, int commandId, String text) {
      this.buttons[index].setText(text);
      this.buttons[index].setCommandId(commandId);
      this.buttons[index].setVisible(true);
   }

   /**
    * Relabels slots by command id so their text follows the new locale: -1 is "more", 34 and up a
    * group title, 6 to 29 a user screen title, and any other id a fixed view name.
    */
   public void localeChanged() {
      this.setTitle(new StringBuffer().append(ResourceCache.getString("RootMenuGotoViewButtonKey")).append(": ").append(this.rootTitle).toString());
      String[] titles = ScreenPanel.getAllTitles();

      for(int index = 0; index < this.visibleCount; ++index) {
         int commandId = this.buttons[index].getCommandId();
         if (commandId == -1) {
            this.buttons[index].setText(ResourceCache.getString("buttonMore"));
         } else if (commandId >= 34) {
            this.buttons[index].setText(ScreenPanel.loadTitle(24 + (commandId - 34) + 1));
         } else if (commandId >= 6 && commandId <= 29) {
            this.buttons[index].setText(titles[commandId - 6]);
         } else {
            this.buttons[index].setText(ResourceCache.getString(ENUM_ViewScreen.keyText(commandId)));
         }
      }

   }

   /**
    * groupConfig is set only by setGroup, which must have run before this.
    */
   public void closeDialog() {
      this.groupConfig.removeListener(this);
      super.closeDialog();
   }

   public void setGroup(String name) {
      // A new group name resets the button state and fetches that group's config. The listener
      // below is added on every call, even when the name is repeated.
      if (!name.equals(this.groupName)) {
         this.groupName = name;
         this.groupConfig = (GroupConfig)this.configRepository.getBlock("GroupConfig_", 1000, this.groupName);
         this.buttons = null;
         this.visibleCount = 0;
         this.pages = 0;
         this.selected = null;
      }

      this.groupConfig.addListener(new GroupViewAdapter() {
         public void setName(String title) {
            RootMenuPanel.this.rootTitle = title;
            RootMenuPanel.this.setTitle(new StringBuffer().append(ResourceCache.getString("RootMenuGotoViewButtonKey")).append(": ").append(RootMenuPanel.this.rootTitle).toString());
         }

         // Copies the flags instead of keeping the caller's array, then relayouts; a null array
         // leaves selected null.
         public void setEnableScreens(boolean[] states) {
            RootMenuPanel.this.selected = null;
            if (states != null) {
               int length = states.length;
               RootMenuPanel.this.selected = new boolean[length];

               for(int index = 0; index < length; ++index) {
                  RootMenuPanel.this.selected[index] = states[index];
               }
            }

            RootMenuPanel.this.layoutButtons();
         }

         public void setRemoteViewerUserScreens(int level) {
            if (level != RootMenuPanel.this.groupLevel) {
               RootMenuPanel.this.groupLevel = level;
               RootMenuPanel.this.layoutButtons();
            }

         }
      }, this);
   }

   /**
    * A page number past the last wraps to page 0. Each page shows columns buttons starting at
    * columns * page, so page 2 at 4 per page shows buttons 8 to 11.
    */
   public void showPage(int page) {
      if (this.buttons != null) {
         this.buttonPanel.removeAll();
         if (page >= this.pages) {
            page = 0;
         }

         int buttonIndex = this.columns * page;
         int count = 0;

         while(true) {
            if (count >= this.columns) {
               // After packing, the dialog width is capped at the main window's width while the
               // packed height is kept.
               this.pack();
               int width = MivirioUIClient.mainWindow.suppressible.getSize().width;
               Dimension size = this.getSize();
               if (size.width > width) {
                  this.setFixedSize(new Dimension(width, size.height));
               }
               break;
            }

            this.buttonPanel.add(this.buttons[buttonIndex]);
            ++count;
            ++buttonIndex;
         }
      }

   }
}
