/*
 * Runs a dialog that edits the properties of the components on one screen and saves, deploys,
 * reverts, copies, imports and exports whole screens. Edits happen in a working directory, with a
 * second directory holding a snapshot for revert and a third holding the clipboard. Each screen's
 * saved directory sits between those and the screen's own directory. popup() points the editor at
 * a screen and builds the button rows. Every button and drop-down event then goes through
 * actionPerformed, which calls the save, deploy, undo and copy helpers and redraws the property
 * panel. The two nested dialog classes send window closing, login timeouts, the options key and
 * option checkboxes back to the outer editor. The option flags, clipboard and directory names are
 * static, so all instances share them.
 */
package mivirio.recorder.custom;

import mivirio.recorder.sdb.SectionDatabaseManager;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;

import unnamed.AreaConfig;
import unnamed.ConfigAdapter2;
import unnamed.AuditTrailLog;
import unnamed.DialogWindow;
import unnamed.BatchDialog;
import unnamed.ImageTextButton;
import unnamed.CachedFileAccess;
import unnamed.ThemeColour;
import unnamed.LookAndFeelConfig;
import unnamed.ConfigDialog;
import unnamed.SectionDatabaseException;
import unnamed.SecuritySettings;
import unnamed.ClientContext;
import unnamed.LocaleHandler;
import unnamed.LocaleListener;
import unnamed.LoginSection;
import unnamed.DropDownList;
import unnamed.FileDialog2;
import unnamed.ClientFlags;
import unnamed.FocusHandler;
import unnamed.GraphPanel;
import unnamed.GraphicsUtil;
import unnamed.InfoLabel;
import unnamed.AppContext;
import unnamed.LoginTimeoutHandler;
import unnamed.ResourceCache;
import unnamed.ErrorDialog;
import unnamed.MessageFormatter;
import unnamed.PooledNode;
import unnamed.BasePanel;
import unnamed.UserChangeListener;
import unnamed.ScreenPanel;
import unnamed.RecorderScrollBar;
import unnamed.SdbmExportScreen;
import unnamed.SdbmImportScreen;
import unnamed.ToggleCheckBox;
import unnamed.WindowStateListener;

/**
 * Listens to its own buttons and drop-downs, to login timeouts, to user changes and to locale
 * changes. One instance is built with a client context, and each later popup() call points it at a
 * screen's main panel and page.
 */
public class CSComponentPropertyEditor
        implements ActionListener,
        LoginTimeoutHandler,
        UserChangeListener,
        LocaleListener {
    // constants indexing the m_bOptionsEnabled[] array...
    public static final int MIN_DIALOG_HEIGHT = 70;
    /**
     * DISPLAY_ID and FAST_ENTRY are the only options shown when the editor is not full featured.
     * NUM_OPTIONS_LITE (2) is that count.
     */
    public static final int DISPLAY_ID = 0;
    public static final int FAST_ENTRY = 1;
    public static final int NUM_OPTIONS_LITE = FAST_ENTRY + 1;
    /**
     * USE_LAST_PROPERTIES shares the value 2 with NUM_OPTIONS_LITE, so it is the first option that
     * only the full featured options dialog offers.
     */
    public static final int USE_LAST_PROPERTIES = NUM_OPTIONS_LITE;
    public static final int POSITIONING_GRID = USE_LAST_PROPERTIES + 1;
    public static final int POSITIONING_TIP = POSITIONING_GRID + 1;
    /**
     * NUM_OPTIONS is 5: the two lite options plus USE_LAST_PROPERTIES, POSITIONING_GRID and
     * POSITIONING_TIP.
     */
    public static final int NUM_OPTIONS = POSITIONING_TIP + 1;
    /**
     * Static, so every editor instance sees the same option flags. The options dialog checkboxes
     * write them directly, and ACTION_ADD reads USE_LAST_PROPERTIES when it opens the component
     * list.
     */
    public static boolean m_bOptionsEnabled[] = new boolean[NUM_OPTIONS];

    static {
        // Java already starts a new boolean array as all false, so this loop only states that
        // starting value outright.
        for (int i = 0; i < m_bOptionsEnabled.length; i++)
            m_bOptionsEnabled[i] = false;
    }

    /**
     * Suffixes appended in the constructor to the per-bridge base path, which gives the working,
     * revert snapshot and clipboard directories their separate names.
     */
    public static final String TEMP_DIRECTORY = "/$stemp$/";
    public static final String REVERT_DIRECTORY = "/$srevert$/";
    public static final String CLIPBOARD_DIRECTORY = "/$sclipbrd$/";

    /**
     * Resource keys for the option checkboxes, in the same order as the index constants above, so
     * m_OptionLabels[i] labels the checkbox that sets m_bOptionsEnabled[i].
     */
    public static final String m_OptionLabels[] = {"CPE_Displayid",
                                                   "CPE_FastEntry",
                                                   "CPE_UseLastProperties",
                                                   "CPE_PositioningGrid",
                                                   "CPE_PositioningTip"
    };

    /**
     * Component whose properties fill the middle panel. It is null between a close or reload and
     * the next setSelectedComponent call.
     */
    public CScomponent m_SelectedComponent;
    public CSMainPanel m_MainPanel;
    public ConfigDialog m_Dialog;

    public BasePanel m_ScreenActions;
    public BasePanel m_Middle;
    public BasePanel m_MiddleOuter;
    public BasePanel m_ComponentActions;
    public BasePanel m_Top;
    public BasePanel m_Bottom;
    /**
     * Lists the ids of non-system components. Its events go to actionPerformed, which looks the
     * chosen id up in the main panel.
     */
    public DropDownList m_ListOfComponents;
    /**
     * Scroll container for the property panel. Its scrollbar is created with it and linked back to
     * it in the constructor.
     */
    public GraphPanel m_ScrollPanel;
    public RecorderScrollBar m_Scrollbar;
    /**
     * One button per action id. Button k is stored at index k - 1 and has command id k.
     */
    public ImageTextButton[] m_Buttons;

    /**
     * 0 is basic. The options dialog adds "Basic" then "Advanced" to its level list, so a selected
     * index of 1 means advanced, and that index is copied here.
     */
    public int m_EditLevel;
    public int m_NumberOfButtons;

    /**
     * Which group of screen buttons the bottom row shows. ACTION_MORE advances it and popup()
     * resets it to 0.
     */
    public int m_ScreenButtonsLayer;
    /**
     * How many groups ACTION_MORE cycles through: 3, 2 or 1, set in popup() from the feature mode
     * and ClientFlags.hoverSelect.
     */
    public int m_NumScreenButtonLayers;

    /**
     * True while there are component edits not yet written to a screen directory. save(), discard
     * and a close that discards clear it.
     */
    public boolean m_ComponentChanged;
    /**
     * Marks the component drop-down as stale. It is rebuilt lazily by setSelectedComponent or at
     * the end of actionPerformed, for example after an add, paste or id rename.
     */
    public boolean m_ReMakeComponentChoice;

    /**
     * Makes dialogClosing run its cleanup once per popup, even though both actionClose and the
     * window closed callback call it.
     */
    public boolean m_HasBeenClosed;
    /**
     * Set when the working copy on disk has changed (save, delete, reload). dialogClosing then
     * re-activates the user screen page so it shows the new contents.
     */
    public boolean m_WorkingCopyHasChanged;
    public ScreenPanel m_UserScreenPage;

    public ActionListener m_ThisActionListener;

    public CPEOptionsDialog m_CPEOptions;
    public CSCopyScreenDialogHandler m_CPECopyScreen;
    public CSComponentListDialog m_ListDialog;

    public ClientContext m_CCM;
    /**
     * Set by deploy() and by importing into a non-user screen. dialogClosing clears it after
     * reloading titles and refreshing the main window.
     */
    public boolean m_ChangesApplied = false;

    /**
     * Recomputed on every popup() as m_UserScreensLevel >= 2. It picks the full or lite button
     * sets and options count.
     */
    public boolean m_bFullFeatured;
    public int m_UserScreensLevel;
    /**
     * Upper screen limit handed to the copy screen dialog as this value plus 100.
     */
    public int m_UserScreenCount;
    public int m_TitleHeight;
    public int m_DefaultWidth;
    public AreaConfig m_AreaBlock;

    /**
     * Static, so a component copied while editing one screen can be pasted into another.
     * clipboardScreenNo records where it came from.
     */
    public static CScomponent clipboardComponent;
    public static int clipboardScreenNo;
    /**
     * Where the last cascaded paste landed. The next paste without a cursor position offsets from
     * it.
     */
    public static Point lastPastePos;
    public static String tempDirName = null;
    public static String revertDirName = null;
    public static String clipboardDirName = null;

    /**
     * Decimal separator in effect when the property values were last shown. localeChanged compares
     * it with the new one to translate values.
     */
    public static char decimalSeparator;
    public static String m_UnitsOptions[];

    /**
     * Builds the directory names and the dialog skeleton, and subscribes to locale and area config
     * changes. It does not fill the component list; popup() does that for a given screen.
     */
    public CSComponentPropertyEditor(ClientContext db) {
        m_CCM = db;
        // All three directories start from the same base. When hoverSelect is off the bridge name
        // is added. For example, screendir "/s" and bridge "B" give a working directory of
        // "/s/temp/B/$stemp$/".
        tempDirName = System.getProperty("local_working.screendir") + "/temp/";
        revertDirName = tempDirName;
        clipboardDirName = tempDirName;
        if (!ClientFlags.hoverSelect) {
            File dir = new File(System.getProperty("local_working.screendir") + "/temp/");
            // mkdir creates one level only, so the "/temp/" directory is made here before its
            // bridge subdirectory below. The three leaf directories are not created here;
            // saveToLocalDir and saveForRevert create them when needed.
            if (!dir.isDirectory())
                dir.mkdir();
            tempDirName += MivirioUIClient.getBridgeName();
            revertDirName += MivirioUIClient.getBridgeName();
            clipboardDirName += MivirioUIClient.getBridgeName();
            dir = new File(tempDirName);
            if (!dir.isDirectory())
                dir.mkdir();
        }
        tempDirName += TEMP_DIRECTORY;
        revertDirName += REVERT_DIRECTORY;
        clipboardDirName += CLIPBOARD_DIRECTORY;
        // Empties the clipboard directory at start-up while clipboardComponent is still null, so
        // no clipboard files are left without a component that uses them.
        FileDialog2.deleteFolderContents(clipboardDirName, true);

        // Kept in a field so the nested CSDialog can register its edit level drop-down with this
        // editor's actionPerformed.
        m_ThisActionListener = this;

        m_EditLevel = 0; // basic
        // The dialog is shown here before any content is added. The height it reports right after
        // showDialog is kept as m_TitleHeight.
        m_Dialog = new CSDialog(this, MivirioUIClient.mainWindow.suppressible, "", false, this);
        m_Dialog.getContentPanel().setFont(LookAndFeelConfig.mediumBoldFont);
        m_Dialog.setTitle(ResourceCache.getString("CPE_Title"));
        m_Dialog.showDialog();
        m_TitleHeight = m_Dialog.getSize().height;

        m_ComponentActions = new BasePanel();
        m_Top = new BasePanel();
        m_MiddleOuter = new BasePanel();
        m_Middle = new BasePanel();
        m_ScreenActions = new BasePanel();
        m_Bottom = new BasePanel();

        m_ScrollPanel = new GraphPanel();
        // The scrollbar and the panel hold references to each other, and both are needed before
        // the unit increment is set.
        m_Scrollbar = new RecorderScrollBar(1, m_ScrollPanel);
        m_ScrollPanel.setScrollBar(m_Scrollbar);
        // One scroll step equals one line of the medium bold font plus 12 pixels.
        m_Scrollbar.setUnitIncrement(LookAndFeelConfig.metricsOf(LookAndFeelConfig.mediumBoldFont).getHeight() + 12);

        m_ListOfComponents = new DropDownList();
        m_ListOfComponents.setForeground(ThemeColour.textText);
        m_ListOfComponents.addActionListener(this);

        // m_ButtonLabels has 18 entries and only the first 17 get buttons, with command ids 1 to
        // 17 matching the ACTION constants. ACTION_PRINT (18) has a label but no button.
        m_NumberOfButtons = m_ButtonLabels.length;
        m_NumberOfButtons--; // last label has no button
        m_Buttons = new ImageTextButton[m_NumberOfButtons];
        for (int i = 0; i < m_NumberOfButtons; i++) {
            m_Buttons[i] = new ImageTextButton();
            m_Buttons[i].setCommandId(i + 1);
            m_Buttons[i].addActionListener(this);
            m_Buttons[i].setHoverEnabled(true);
        }
        // Paste starts disabled and is only enabled by copyComponent once the clipboard holds a
        // component.
        m_Buttons[ACTION_PASTE - 1].setEnabled(false);

        m_ComponentActions.setLayout(new FlowLayout(FlowLayout.LEFT));
        ((FlowLayout) m_ComponentActions.getLayout()).setHgap(3);
        m_Top.setLayout(new FlowLayout(FlowLayout.LEFT));
        m_Top.add(m_ComponentActions);
        m_Top.add(m_ListOfComponents);
        m_Middle.setLayout(new GridBagLayout());
        m_MiddleOuter.setLayout(new BorderLayout());
        m_MiddleOuter.add(m_Middle, BorderLayout.CENTER);

        m_ScrollPanel.add(m_MiddleOuter);
        m_Bottom.setLayout(new BorderLayout());
        m_ScreenActions.setLayout(new FlowLayout(FlowLayout.CENTER));
        ((FlowLayout) m_ScreenActions.getLayout()).setHgap(3);
        m_ScreenButtonsLayer = 0;

        // localeChanged runs once now to set the button texts, the units options and the title. It
        // has to run after m_Buttons and the panels exist. m_SelectedComponent is still null, so
        // its property refresh is skipped.
        LocaleHandler.addListener(this); // add local locale listener to detect decimal separator changes
        decimalSeparator = LocaleHandler.getDecimalSeparator2();
        localeChanged();
        m_DefaultWidth = LookAndFeelConfig.getInt("CPE_width", 320);

        // Fits the dialog to the main window height minus 10, but never below MIN_DIALOG_HEIGHT.
        // For example, a 60 pixel window gives 50, which is raised to 70.
        int height = MivirioUIClient.mainWindow.suppressible.getSize().height - 10;
        if (height < MIN_DIALOG_HEIGHT)
            height = MIN_DIALOG_HEIGHT;
        Dimension dims = new Dimension(m_DefaultWidth, height); // default settings
        m_Dialog.setFixedSize(dims);
        m_Dialog.getContentPanel().setLayout(new BorderLayout());
        m_Dialog.getContentPanel().add(m_Bottom, BorderLayout.SOUTH);
        m_Dialog.getContentPanel().add(m_Top, BorderLayout.NORTH);
        m_Dialog.getContentPanel().add(m_Scrollbar, BorderLayout.EAST);
        m_Dialog.getContentPanel().add(m_ScrollPanel, BorderLayout.CENTER);

        m_UserScreensLevel = 0;
        m_UserScreenCount = 0;

        // listen for future changes to user screens property...
        m_AreaBlock = (AreaConfig) m_CCM.getBlock("AreaConfig", 1000, "");
        // The anonymous adapter stores later changes to the level and count. The level only takes
        // effect at the next popup(), which recomputes m_bFullFeatured.
        m_AreaBlock.applyTo(new ConfigAdapter2() {
            public void setUserScreensLevel(int v) {
                m_UserScreensLevel = v;
            }

            public void setUserScreensOption(int v) {
                m_UserScreenCount = v;
            }
        }, this);

    }

    public static String getTempDirName() {
        return (tempDirName);
    }

    /**
     * Appends the formatted screen number once a main panel is set. Before the first popup() the
     * title is just the base "CPE_Title" text.
     */
    public void setDialogTitle() // screen number in title.
    {
        String strTitle = ResourceCache.getString("CPE_Title");
        if (m_MainPanel != null) {
            Object[] args = new Object[1];
            args[0] = new Integer(m_MainPanel.m_ScreenNumber);
            strTitle += " " + MessageFormatter.format(ResourceCache.getString("CPE_Title_Screen"), args);
        }
        m_Dialog.setTitle(strTitle);
    }

    /* Updates Dialog/buttons to new language. */
    public void localeChanged() {
        m_Dialog.invalidate();
        m_ComponentActions.invalidate();
        m_ScreenActions.invalidate();
        for (int i = 0; i < m_NumberOfButtons; i++)
            m_Buttons[i].setText(ResourceCache.getString(m_ButtonLabels[i]));

        m_UnitsOptions = new String[3];
        m_UnitsOptions[0] = ResourceCache.getString("locate_percent");
        m_UnitsOptions[1] = ResourceCache.getString("locate_abs_pixel");
        m_UnitsOptions[2] = ResourceCache.getString("locate_rel_pixel");

        // force dialogs to be reloaded...
        m_CPEOptions = null;
        m_CPECopyScreen = null;
        m_ListDialog = null;

        m_Middle.invalidate();
        CScomponent.deleteTypeClassLabels();
        char decSep = LocaleHandler.getDecimalSeparator2();
        // The order matters. Values are first translated from the old separator to the new one,
        // then read back by updateComponentValue, then the property list is rebuilt. Reading them
        // before translating would parse them with the wrong separator.
        if (m_SelectedComponent != null) {
            if (decSep != decimalSeparator)
                m_SelectedComponent.translate(decimalSeparator, decSep);
            updateComponentValue();
            m_SelectedComponent.deletePropertyList();
            m_SelectedComponent.makePropertyList();
            m_SelectedComponent.displayProperties(m_Middle, m_EditLevel);
        }
        // Saved only after the translation so the next locale change compares against the
        // separator the values now use.
        decimalSeparator = decSep;

        setDialogTitle(); // add screen number
        m_Dialog.validate();
        // Paints at once instead of waiting for a repaint event. This is skipped when no graphics
        // context is available.
        Graphics g = GraphicsUtil.graphicsFor(m_Dialog);
        if (g != null) // paint at once
        {
            m_Dialog.paint(g);
            g.dispose();
        }
    }

    public CScomponent getSelectedComponent() {
        return m_SelectedComponent;
    }

    /**
     * Repaints only when the requested state differs from the button's current one, so calling it
     * again with the same state costs nothing.
     */
    private void setButtonEnabled(int id, boolean val) {
        ImageTextButton butt;
        butt = m_Buttons[id - 1]; // buttons numbered from 1...

        if (val != butt.isActive()) {
            butt.setEnabled(val);
            Graphics g = GraphicsUtil.graphicsFor(butt);
            if (g != null) {
                butt.paint(g);
                g.dispose();
            }
        }
    }

    /**
     * System components are never selected. A null or system argument keeps the current selection,
     * or falls back to the panel's first component when nothing is selected, so m_MainPanel must
     * be set by then.
     */
    public void setSelectedComponent(CScomponent comp) {
        if (m_ReMakeComponentChoice)
            makeComponentChoice();

        if (comp != null && !comp.m_System)
            m_SelectedComponent = comp;
        else if (m_SelectedComponent == null)
            m_SelectedComponent = m_MainPanel.getFirstComponent();

        m_ListOfComponents.setText3(m_SelectedComponent.id);
        m_ListOfComponents.invalidate();
        // The property list is rebuilt on every selection. Callers still have to call
        // displayProperties to put it into m_Middle.
        m_SelectedComponent.deletePropertyList();
        m_SelectedComponent.makePropertyList();

        setButtonEnabled(ACTION_DELETE, m_SelectedComponent.m_Deletable);
        // In full mode copy is disabled when the selection is the panel's main component, and
        // delete always follows the component's own m_Deletable flag.
        if (m_bFullFeatured)
            setButtonEnabled(ACTION_COPY_COMPONENT, m_SelectedComponent != m_MainPanel.m_TheMain);
    }

    /**
     * Walks the panel's linked list of components through m_NextComponent, skipping system
     * components, so the drop-down lists exactly the components that setSelectedComponent accepts.
     */
    public void makeComponentChoice() {
        m_ListOfComponents.clearItems(); // clear combo box
        CScomponent prop = m_MainPanel.getFirstComponent();
        while (prop != null) {
            if (!prop.m_System)
                m_ListOfComponents.addItem(prop.id);
            prop = prop.m_NextComponent;
        }
        m_ReMakeComponentChoice = false;
    }

    /**
     * Makes dest mirror source. Each entry of source is copied, then any entry in dest with no
     * same-named entry in source is deleted. For example, source {a, b} and dest {b, c} end as {a,
     * b}. Names are appended straight to both paths, so both must end with a separator. Nothing
     * happens when source is not a directory.
     */
    public void copyLocalDir(String source, String dest, boolean overwrite) {
        if ((new File(source)).isDirectory()) {
            File d = new File(dest);
            if (!d.isDirectory())
                d.mkdir();

            int i;
            String savedDirs[];
            String dirs[] = new File(source).list();
            if (dirs != null && dirs.length > 0) {
                for (i = 0; i < dirs.length; i++) {
                    try {
                        // A failed copy is reported without blocking and the loop carries on, so
                        // one bad file does not stop the rest from being copied.
                        FileDialog2.copyFileByPath(source + dirs[i], dest + dirs[i], overwrite, false);
                    } catch (IOException e)
                    // error reported to user
                    {
                        ErrorDialog.createError("copy_failure", dirs[i], 4, 4).showAsync();
                    }
                }
            }

            // remove any excess
            savedDirs = d.list();
            boolean found;
            if (savedDirs != null) {
                for (i = 0; i < savedDirs.length; i++) {
                    found = false;
                    if (dirs != null) {
                        for (int j = 0; j < dirs.length; j++) {
                            if (dirs[j].equals(savedDirs[i])) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found)
                        (new File(dest + savedDirs[i])).delete();

                }
            }
            dirs = savedDirs = null;
        }
    }

    // Actions
    public static final int ACTION_ADD = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_COPY_COMPONENT = 3;
    public static final int ACTION_PASTE = 4;
    public static final int ACTION_CANVAS = 5;
    public static final int ACTION_SAVE = 6;
    public static final int ACTION_DEPLOY = 7;
    public static final int ACTION_REVERT = 8;
    public static final int ACTION_DISCARD = 9;
    public static final int ACTION_NEW = 10;
    public static final int ACTION_DISPOSE = 11;
    public static final int ACTION_CLOSE = 12;
    public static final int ACTION_COPY_SCREEN = 13;
    public static final int ACTION_MOVE_SCREEN = 14;
    public static final int ACTION_IMPORT = 15;
    public static final int ACTION_EXPORT = 16;
    public static final int ACTION_MORE = 17;
    public static final int ACTION_PRINT = 18;

    /**
     * Button sets laid out for each mode. The component arrays fill the top row. The screen arrays
     * fill the bottom row, picked by currentScreenActions from the feature mode, screen type,
     * client flags and button layer.
     */
    public static final int[] m_ComponentActionsFull = {ACTION_ADD, ACTION_DELETE, ACTION_COPY_COMPONENT, ACTION_PASTE};
    public static final int[] m_ComponentActionsLite = {ACTION_ADD, ACTION_DELETE};
    public static final int[] m_ScreenActionsLite = {ACTION_SAVE, ACTION_DISCARD, ACTION_NEW, ACTION_CLOSE};
    public static final int[] m_RemoteViewerScreenActionsLite = {ACTION_SAVE, ACTION_DEPLOY, ACTION_DISCARD, ACTION_NEW, ACTION_CLOSE};
    public static final int[] m_RemoteViewerScreenActionsLiteEyris = {ACTION_DEPLOY, ACTION_DISCARD, ACTION_NEW, ACTION_CLOSE};
    public static final int[] m_ScreenActionsFull0ProductOnly = {ACTION_CANVAS, ACTION_SAVE, ACTION_CLOSE, ACTION_MORE};
    public static final int[] m_ScreenActionsFull0 = {ACTION_CANVAS, ACTION_SAVE, ACTION_DEPLOY, ACTION_REVERT, ACTION_DISCARD, ACTION_CLOSE, ACTION_MORE};
    public static final int[] m_ScreenActionsFullEyris = {ACTION_CANVAS, ACTION_DEPLOY, ACTION_DISCARD, ACTION_CLOSE};
    public static final int[] m_RemoteScreenActionsFull0 = {ACTION_CANVAS, ACTION_SAVE, ACTION_REVERT, ACTION_DISCARD, ACTION_CLOSE, ACTION_MORE};
    public static final int[] m_ScreenActionsFull1ProductOnly = {ACTION_REVERT, ACTION_DISCARD, ACTION_NEW, ACTION_MORE};
    public static final int[] m_ScreenActionsFull2ProductOnly = {ACTION_COPY_SCREEN, ACTION_MOVE_SCREEN, ACTION_MORE};
    public static final int[] m_ScreenActionsFull1 = {ACTION_NEW, ACTION_DISPOSE, ACTION_COPY_SCREEN, ACTION_MOVE_SCREEN, ACTION_IMPORT, ACTION_EXPORT, ACTION_MORE};
    public static final int[] m_RemoteScreenActionsFull1 = {ACTION_NEW, ACTION_COPY_SCREEN, ACTION_MOVE_SCREEN, ACTION_IMPORT, ACTION_EXPORT, ACTION_MORE};

    /**
     * Picks the screen button set. Full mode on a user screen uses RemoteScreenActionsFull0 on
     * layer 0 and Full1 on every higher layer. Full mode on another screen with hoverSelect maps
     * layers 0, 1 and 2 to the three ProductOnly sets. Lite mode picks by debugLogging and
     * touchscreenMode. For example, lite with debugLogging on and touchscreenMode off gives
     * m_ScreenActionsLite.
     */
    private int[] currentScreenActions() {
        int[] arr;

        if (m_bFullFeatured) {
            if (ScreenPanel.isUserScreen(m_MainPanel.m_ScreenNumber)) // remote screen
            {
                if (m_ScreenButtonsLayer > 0)
                    arr = m_RemoteScreenActionsFull1;
                else
                    arr = m_RemoteScreenActionsFull0;
            } else {
                if (m_ScreenButtonsLayer > 0) {
                    if (ClientFlags.hoverSelect) {
                        if (m_ScreenButtonsLayer > 1)
                            arr = m_ScreenActionsFull2ProductOnly;
                        else arr = m_ScreenActionsFull1ProductOnly;
                    } else
                        arr = m_ScreenActionsFull1;
                } else {
                    if (ClientFlags.hoverSelect)
                        arr = m_ScreenActionsFull0ProductOnly;
                    else if (ClientFlags.debugLogging)
                        arr = m_ScreenActionsFullEyris;
                    else
                        arr = m_ScreenActionsFull0;
                }
            }
        } else {
            if (ClientFlags.debugLogging)
                arr = ClientFlags.touchscreenMode ? m_RemoteViewerScreenActionsLiteEyris : m_ScreenActionsLite;
            else
                arr = ClientFlags.touchscreenMode ? m_RemoteViewerScreenActionsLite : m_ScreenActionsLite;
        }
        return (arr);
    }

    /**
     * Points the editor at a screen and shows it. If the canvas glass is active, the user is
     * coming back from the canvas: the glass is closed and the working directory is kept.
     * Otherwise this is a new session, and the revert snapshot and the working directory are
     * emptied. The button rows are rebuilt, the last edited component is selected, and the dialog
     * is posted with its timeout.
     */
    public void popup(CSMainPanel main, ScreenPanel page) {
        if (m_SelectedComponent != null)
            m_SelectedComponent.deletePropertyList();
        CScomponent.deleteTypeClassLabels();
        m_ListOfComponents.clearItems();
        m_MainPanel = main;
        m_UserScreenPage = page;

        if (ScreenPanel.isGlassActive()) {
            m_UserScreenPage.getDefaultGlass().close();
            // Coming back from the canvas with edits pending takes a revert snapshot now, before
            // more edits follow.
            if (m_ComponentChanged)
                saveForRevert();
        } else {
            FileDialog2.deleteFolderContents(revertDirName, true);
            // no existing component edits...
            m_ComponentChanged = false;
        }

        setDialogTitle(); // add screen number
        // Recomputed every time, so a level change seen by the config adapter takes effect here.
        m_bFullFeatured = (m_UserScreensLevel >= 2);

        m_ComponentActions.invalidate();
        m_ComponentActions.removeAll();
        int[] arr = (m_bFullFeatured) ? m_ComponentActionsFull : m_ComponentActionsLite;
        for (int i = 0; i < arr.length; i++)
            m_ComponentActions.add(m_Buttons[arr[i] - 1]);
        m_Top.validate();

        m_Bottom.invalidate();
        m_Bottom.removeAll();
        m_ScreenActions.invalidate();
        m_ScreenActions.removeAll();
        // Layer counts match the branches in currentScreenActions: three ProductOnly groups with
        // hoverSelect, two otherwise, and one in lite mode.
        if (m_bFullFeatured) {
            if (ClientFlags.hoverSelect)
                m_NumScreenButtonLayers = 3;
            else
                m_NumScreenButtonLayers = 2;
        } else
            m_NumScreenButtonLayers = 1;

        m_ScreenButtonsLayer = 0;
        arr = currentScreenActions();
        for (int i = 0; i < arr.length; i++)
            m_ScreenActions.add(m_Buttons[arr[i] - 1]);

        m_Bottom.add(m_ScreenActions, BorderLayout.CENTER);
        m_Bottom.validate();

        if (!ScreenPanel.isGlassActive()) {
            m_WorkingCopyHasChanged = false;
            FileDialog2.deleteFolderContents(tempDirName, true); // working directory
        }
        m_HasBeenClosed = false;
        m_ReMakeComponentChoice = true;
        // m_ReMakeComponentChoice was just set, so this call rebuilds the drop-down before it
        // selects anything. displayProperties then fills m_Middle, which setSelectedComponent does
        // not do.
        setSelectedComponent(m_MainPanel.m_LastEditedComponent);
        m_SelectedComponent.displayProperties(m_Middle, m_EditLevel);

        // The user listener is removed again in dialogClosing, so a user change while the dialog
        // is open goes through userChanging.
        LoginSection.addUserListener(this);

        m_Dialog.showDialog();

        // The dialog is handed to a pooled node with a depth read from "Componentdialogtimeout"
        // (default 0). Nothing is posted if no node is obtained.
        PooledNode menu = PooledNode.obtain(m_Dialog);
        if (menu != null) {
            menu.setDepth(LookAndFeelConfig.getInt("Componentdialogtimeout", 0));
            menu.setAppPriority(2);
            menu.postTask();
        }
    }

    public void setComponentChanged() {
        m_ComponentChanged = true;
    }

    public static final String m_ButtonLabels[] = {"buttonAdd",
                                                   "buttonDel",
                                                   "copy_button",
                                                   "paste_button",
                                                   "buttonGotoCanvas",
                                                   "save_button",
                                                   "buttonDeploy",
                                                   "buttonRevert",
                                                   "buttonDiscard",
                                                   "new_button",
                                                   "buttonDispose",
                                                   "buttonClose",
                                                   "buttonCopyScreen",
                                                   "buttonMoveScreen",
                                                   "buttonImport",
                                                   "buttonExport",
                                                   "buttonMore",
                                                   "buttonPrint"
    };

    /**
     * Reads the edited field values back into the selected component. The component is marked
     * changed only if updatePropertyValues reports a change. A new id marks the drop-down stale,
     * and the component is then re-registered and its definition finished again. A failure there
     * puts the message on the component and shows a modal error. No selection means nothing
     * happens.
     */
    private void updateComponentValue() {
        if (m_SelectedComponent != null) {
            String oldName = m_SelectedComponent.id;
            if (m_SelectedComponent.updatePropertyValues()) {
                setComponentChanged();
                if (!oldName.equals(m_SelectedComponent.id))
                    m_ReMakeComponentChoice = true;
                try {
                    m_SelectedComponent.deregister();
                    m_SelectedComponent.clearError();
                    m_SelectedComponent.endComponentDefinition();
                } catch (Exception e) {
                    m_SelectedComponent.setError(e.getMessage(), null);
                    ErrorDialog.createError(CSLogger.ComponentApply, e.getMessage(), 4, 4).awaitResultCode();
                }
            }
        }
    }

    /**
     * Pending field edits are read in first, so text typed but not yet applied still counts as an
     * edit.
     */
    public boolean containsCPEEdits() {
        updateComponentValue();
        return (m_ComponentChanged);
    }

    /**
     * Copies each file in the working directory into localdir without overwriting, then writes the
     * component definitions there. The result is only that of saveComponents. Copy failures are
     * shown but do not make it false.
     */
    private boolean saveToLocalDir(String localdir) {
        // ensure dir exists
        File dir = new File(localdir);
        if (!dir.isDirectory())
            dir.mkdir();

        // copy any changed files resulting from current edit operation
        boolean ok;
        String dirs[] = (new File(tempDirName)).list();
        if (dirs != null && dirs.length > 0) {
            for (int i = dirs.length - 1; i >= 0; i--)
            {
                try {
                    FileDialog2.copyFileByPath(tempDirName + dirs[i], localdir + dirs[i], false, false);
                } catch (IOException e)
                // report and continue
                {
                    ErrorDialog.createError("copy_failure", dirs[i], 4, 4).showAsync();
                }
            }
        }
        ok = m_MainPanel.saveComponents(localdir, true);
        dirs = null;
        return (ok);
    }

    /**
     * Keeps the pre-edit copy of the screen. It is seeded only when the revert directory does not
     * exist yet, from the screen's saved directory if that has files, otherwise from its working
     * directory. The current edits are then written over it.
     */
    public void saveForRevert() // if needed
    {
        // populate source directory with existing screen
        File dir = new File(revertDirName);
        if (!dir.isDirectory()) {
            dir.mkdir();
            String path = ScreenPanel.getScreenSaveDir(m_MainPanel.m_ScreenNumber);
            if (ScreenPanel.hasScreenFiles(path))
                copyLocalDir(path, revertDirName, false);
            else {
                // For cached file access the screen directory sits under the cache's working
                // directory, with '/' replaced by '\\' in the screen part before it is appended.
                if (MivirioUIClient.fileAccess instanceof CachedFileAccess)
                    copyLocalDir(((CachedFileAccess) MivirioUIClient.fileAccess).getWorkingDir() + ScreenPanel.getScreenDir(m_MainPanel.m_ScreenNumber).replace('/', '\\'), revertDirName, false);
                else
                    copyLocalDir(ScreenPanel.getScreenDir(m_MainPanel.m_ScreenNumber), revertDirName, false);
            }
        }
        saveToLocalDir(revertDirName);
    }

    /**
     * Writes pending edits into the screen's save directory and returns true, or at once when
     * nothing changed. Outside touchscreen mode the security dialog must return 4, or nothing is
     * written and false is returned. A failure to signal other sessions is shown but does not stop
     * the save.
     */
    private boolean save() {
        updateComponentValue();
        if (m_ComponentChanged) {
            if (!ClientFlags.touchscreenMode) {
                int result;
                result = SecuritySettings.showValueDialog("SignCPEApply");
                if (result != 4)
                    return (false);
                try
                // signal other sessions
                {
                    SectionDatabaseManager.singleton.incrementConfigVersion();
                    SectionDatabaseManager.singleton.signalConfigManager();
                } catch (IOException e) {
                    ErrorDialog.createError(ResourceCache.getString("CPE_Title"), e, 4, 4).awaitResultCode();
                }
            }

            int screenNumber = m_MainPanel.m_ScreenNumber;
            String dirName = ScreenPanel.ensureScreenDir(screenNumber);

            // first update existing screen...
            if (ScreenPanel.hasScreenFiles(revertDirName)) {
                copyLocalDir(revertDirName, dirName, false);
                FileDialog2.deleteFolderContents(revertDirName, true);
            } else if (!ScreenPanel.hasScreenFiles(dirName)) {
                // ensure working copy current
                String path = ScreenPanel.getScreenDir(screenNumber);
                if (!dirName.equals(path)) {
                    if (MivirioUIClient.fileAccess instanceof CachedFileAccess)
                        copyLocalDir(((CachedFileAccess) MivirioUIClient.fileAccess).getWorkingDir() + path, dirName, false);
                    else
                        copyLocalDir(path, dirName, false);
                }
            }
            // Only a successful write clears m_ComponentChanged. On failure the edits stay pending
            // and false is returned.
            if (saveToLocalDir(dirName)) {
                m_WorkingCopyHasChanged = true;
                m_ComponentChanged = false;
                return (true);
            }
        } else
            return (true);
        return (false);
    }

    /**
     * Makes the edited screen live. After the security dialog returns 4, it signals other
     * sessions, saves any pending edits and copies the save directory into the screen directory.
     * It then removes the save directory path, stores the main component's title and marks changes
     * applied. When edits remain, save() shows its own sign-off dialog outside touchscreen mode.
     * An IOException is shown and gives false.
     */
    private boolean deploy() {
        if (SecuritySettings.showValueDialog("SignCPEApply") == 4) {
            try
            // signal other sessions
            {
                SectionDatabaseManager.singleton.incrementConfigVersion();
                SectionDatabaseManager.singleton.signalConfigManager();
                updateComponentValue();
                if (!m_ComponentChanged || save()) {
                    int screenNumber = m_MainPanel.m_ScreenNumber;
                    String path = ScreenPanel.getScreenSaveDir(screenNumber);
                    ScreenPanel.copyScreenFiles(path, screenNumber, ScreenPanel.getScreenDir(screenNumber), false, true);
                    (new File(path)).delete();
                    ScreenPanel.saveTitle(screenNumber, m_MainPanel.m_TheMain.title);
                    m_ChangesApplied = true;
                    return (true);
                }
            } catch (IOException e) {
                ErrorDialog.createError(ResourceCache.getString("CPE_Title"), e, 4, 4).awaitResultCode();
            }
        }
        return (false);
    }

    /**
     * Empties the working directory, drops the selection and reloads the page from path, or the
     * page's default source when path is null. It always returns true. Callers must call
     * setSelectedComponent afterwards, because m_SelectedComponent is left null.
     */
    private boolean reload(String path)
    {
        FileDialog2.deleteFolderContents(tempDirName, true);
        ScreenPanel.markDirty(m_MainPanel.m_ScreenNumber);
        if (m_SelectedComponent != null) {
            m_SelectedComponent.deletePropertyList();
            m_SelectedComponent = null;
        }
        m_UserScreenPage.refresh();
        m_UserScreenPage.loadScreen(false, path);
        m_WorkingCopyHasChanged = true;
        m_ReMakeComponentChoice = true;
        return (true);
    }

    /**
     * Does nothing and returns false unless there are pending edits. The prompt uses displayAction
     * as its message key, and only the answer 1 reloads from path and selects the first component.
     */
    private boolean undo(String displayAction, String path) {
        updateComponentValue();

        if (m_ComponentChanged) {
            int result = ErrorDialog.createError(CSLogger.ComponentValueChanged, displayAction, 3, 2).awaitResultCode();
            if (result == 1) // confirmed, abandon changes
            {
                if (reload(path)) {
                    m_UserScreenPage.activate();
                    setSelectedComponent(null);  // selects the first component
                    return (true);
                }
            }
        }
        return (false);
    }

    /**
     * Reloads from the revert snapshot when it has screen files. Otherwise the path is null and
     * the reload uses the page's default source.
     */
    public boolean revert() {
        String path = revertDirName;
        if (!ScreenPanel.hasScreenFiles(path))
            path = null;
        return (undo("CS_AskRevert", path)); // if a screen is specified then this is loaded after the delete
    }

    /**
     * Asks before deleting sourceDir and the revert snapshot, then reloads. The prompt title is
     * the pending-change message when edits exist, otherwise the Dispose button's text.
     */
    public boolean dispose(String sourceDir) {
        String displayAction = null;
        updateComponentValue();

        if (m_ComponentChanged)
            displayAction = CSLogger.ComponentValueChanged;
        else
            displayAction = ResourceCache.getString(m_ButtonLabels[ACTION_DISPOSE - 1]);

        if (displayAction != null)
            if (ErrorDialog.createError(displayAction, "CS_AskDispose", 3, 2).awaitResultCode() == 1) {
                FileDialog2.deleteFolderContents(sourceDir, true);
                FileDialog2.deleteFolderContents(revertDirName, true);
                if (reload(null)) {
                    m_UserScreenPage.activate();
                    setSelectedComponent(null);  // selects the first component
                    return (true);
                }
            }
        return (false);
    }

    /**
     * Closes the editor and returns true, or returns false and stays open. With edits pending,
     * result is the dialog's answer when querySave is set, otherwise defaultBut. 512 reloads
     * without saving, 256 saves (deploys under debugLogging) and gives false if that fails, and
     * 1024 gives false. Any other value closes without saving or reloading. Without pending edits
     * it closes at once.
     */
    private boolean actionClose(boolean querySave, int btns, int defaultBut)
    {
        int result = defaultBut;
        updateComponentValue();
        if (m_ComponentChanged) {
            if (querySave)
                result = ((ClientFlags.debugLogging) ? ErrorDialog.createError(CSLogger.ComponentValueChanged, "CS_EyrisAskSave", btns, 512)
                        : ErrorDialog.createError(CSLogger.ComponentValueChanged, "CS_AskSave", btns, 512)).awaitResultCode();


            switch (result) {
                // A discard reload leaves the selection null. The last edited component is
                // re-selected if there is one, so later closing code has a valid selection.
                case 512: // discard
                    reload(null); // as discard but without confirmation
                    m_ComponentChanged = false;
                    if (m_MainPanel.m_LastEditedComponent != null)
                        setSelectedComponent(m_MainPanel.m_LastEditedComponent);
                    break;

                case 256: // save
                    if (ClientFlags.debugLogging)
                    {
                        if (!deploy())
                            return (false);
                    } else {
                        if (!save())
                            return (false);
                    }
                    break;

                case 1024:
                    return (false);
            }
        }
        // Both scratch directories are emptied on every close, so the next popup starts from the
        // saved or live screen files.
        FileDialog2.deleteFolderContents(revertDirName, true);
        FileDialog2.deleteFolderContents(tempDirName, true);

        m_UserScreenPage.setGlassMode(false);
        dialogClosing();
        m_Dialog.closeDialog();
        // The Close and Deploy paths return from actionPerformed right after this call, so the
        // re-entry guard is reset here.
        m_ActionInProgress = false; // any reopen is therefore allowed to proceed
        return (true);
    }

    /**
     * Clones selComp and its files from the screen's current source into the clipboard directory,
     * replacing any earlier clipboard. The source is the save directory if it has files, otherwise
     * the working or live screen directory. selComp must be non-null, because the clone is called
     * on it without a check. Paste is then enabled here and on the canvas.
     */
    public boolean copyComponent(CScomponent selComp) {
        m_SelectedComponent = selComp;
        if (m_SelectedComponent != null)
            updateComponentValue();

        clipboardComponent = null;
        FileDialog2.deleteFolderContents(clipboardDirName, true);
        lastPastePos = null;

        String path;
        path = ScreenPanel.getScreenSaveDir(m_MainPanel.m_ScreenNumber);
        if (!ScreenPanel.hasScreenFiles(path)) {
            if (MivirioUIClient.fileAccess instanceof CachedFileAccess)
                path = ((CachedFileAccess) MivirioUIClient.fileAccess).getWorkingDir() + ScreenPanel.getScreenDir(m_MainPanel.m_ScreenNumber);
            else
                path = ScreenPanel.getScreenDir(m_MainPanel.m_ScreenNumber);
        }

        clipboardComponent = m_SelectedComponent.cloneComponentAndFiles(path, clipboardDirName);
        clipboardScreenNo = m_MainPanel.m_ScreenNumber;

        setButtonEnabled(ACTION_PASTE, true);
        CSEditorGlass.setPasteOptionEnabled(true);
        return (true);
    }


    /* Pastes the clipboard component.
       'pos' null if paste cursor position not known.
       returns component pasted (null if none) */
    public CScomponent pasteComponent(Point pos) {
        updateComponentValue();

        CScomponent adjustedClone = null;
        if (clipboardComponent != null) {
            try {
                adjustedClone = clipboardComponent.cloneComponentAndFiles(clipboardDirName, tempDirName);
                m_MainPanel.addBefore(adjustedClone, clipboardComponent);

                if (adjustedClone != null) {
                    clipboardComponent.id = null;
                    clipboardComponent.id = adjustedClone.id;

                    if (pos != null) {
                        try {
                            m_MainPanel.applyDrawPosition(adjustedClone, pos);
                        }
                        catch (CSException e) {
                            adjustedClone.setError(e.getMessage(), null);
                        }
                        lastPastePos = null;
                    } else if (m_MainPanel.m_ScreenNumber == clipboardScreenNo || lastPastePos != null) {
                        // Keeps the cascade on the panel. For example, a 200x100 panel with a last
                        // spot of (195, 50) gives (205, 60). 205 is past 190, so x drops to 185,
                        // and 60 is within 90, so the paste lands at (185, 60).
                        Dimension panelSize = m_MainPanel.getSize();
                        int xpos, ypos;
                        if (lastPastePos == null) {
                            // The first paste on the clipboard's own screen starts from the
                            // clone's computed position, which reSize sets in m_XCalc and m_YCalc.
                            adjustedClone.reSize(panelSize, m_MainPanel.m_TheMain); // sets m_XCalc, m_YCalc
                            xpos = adjustedClone.m_XCalc;
                            ypos = adjustedClone.m_YCalc;
                        } else {
                            xpos = lastPastePos.x;
                            ypos = lastPastePos.y;
                            lastPastePos = null;
                        }

                        // keep on panel as much as possible..
                        final int OFFSET = 10;
                        xpos += OFFSET;
                        ypos += OFFSET;
                        if (xpos > panelSize.width - OFFSET)
                            xpos -= (2 * OFFSET);
                        if (ypos > panelSize.height - OFFSET)
                            ypos -= (2 * OFFSET);
                        try {
                            // Saved before it is applied, so the next paste without a cursor
                            // cascades from here even if this placement throws.
                            lastPastePos = new Point(xpos, ypos);
                            m_MainPanel.applyDrawPosition(adjustedClone, lastPastePos);
                        } catch (CSException e) {
                            adjustedClone.setError(e.getMessage(), null);
                        }
                    }
                    m_ReMakeComponentChoice = true;
                    setSelectedComponent(adjustedClone);
                    setComponentChanged();
                }
            } catch (Exception e) {
                ErrorDialog.createError(CSLogger.ComponentAdd, e.getMessage(), 4, 4).awaitResultCode();
                if (adjustedClone != null)
                    adjustedClone.setError(e.getMessage(), null);
            }
        }
        return (adjustedClone);
    }

    /**
     * Hands editing over to the canvas. The selection is kept as the last edited component and the
     * glass is turned on. The next popup() sees the glass active and keeps the working directory.
     */
    private boolean gotoCanvas() {
        updateComponentValue();
        m_MainPanel.m_LastEditedComponent = m_SelectedComponent;
        m_UserScreenPage.setGlassMode(true);
        m_Dialog.closeDialog(); // close dialog
        m_ActionInProgress = false;
        return (true);
    }

    /**
     * The copy screen handler is created once and configured again on every call with the current
     * screen and an upper limit of m_UserScreenCount + 100. It is then posted at priority 3 with
     * the same timeout key as the main dialog.
     */
    private void copyScreen(boolean move, String displayAction, String displayTitle, String destScrStr) {
        if (m_CPECopyScreen == null) // ...called once
            m_CPECopyScreen = new CSCopyScreenDialogHandler(MivirioUIClient.mainWindow.suppressible, this);

        m_CPECopyScreen.setOperation(move, displayAction, displayTitle, destScrStr, m_MainPanel.m_ScreenNumber, m_UserScreenCount + 100);

        PooledNode menu = PooledNode.obtain(m_CPECopyScreen.getDialog());
        if (menu != null) {
            menu.setDepth(LookAndFeelConfig.getInt("Componentdialogtimeout", 0));
            menu.setAppPriority(3);
            menu.postTask();
        }
    }

    /**
     * Copies the current screen to screen dest and switches the editor to it, returning true on
     * success. It warns about images unless dest is reserved, and asks before overwriting a dest
     * that already has files. The current screen must save first. Its files go into dest's save
     * directory and its components are saved under dest's number. When reload is set, the current
     * screen is then emptied and saved.
     */
    public boolean actionCopy(int dest, String invalidTitle, boolean reload) {
        // warn if screen contains any images
        if (!ScreenPanel.isReservedScreen(dest)) {
            CScomponent comp = m_MainPanel.getFirstComponent();
            while (comp != null) {
                // Only the first image found prompts. Answer 1 goes on with the copy and any other
                // answer aborts it.
                if (comp.getClass() == CSimage.class) {
                    if (ErrorDialog.createError(invalidTitle, "CS_AskNoImages", Integer.toString(7), Integer.toString(24), 3, 2).awaitResultCode() == 1)
                        break;
                    else
                        return (false);
                }
                comp = comp.m_NextComponent;
            }
        }

        String dirName = ScreenPanel.getScreenSaveDir(dest);

        String workDirName;
        if (MivirioUIClient.fileAccess instanceof CachedFileAccess)
            workDirName = ((CachedFileAccess) MivirioUIClient.fileAccess).getWorkingDir() + ScreenPanel.getScreenDir(dest).replace('/', '\\');
        else
            workDirName = ScreenPanel.getScreenDir(dest);

        if (ScreenPanel.hasScreenFiles(dirName) || ScreenPanel.hasScreenFiles(workDirName)) {
            int result;
            Object[] args = new Object[1];
            args[0] = new Integer(dest);

            // With hoverSelect the prompt offers only going on or 1024 to abort. Otherwise answer
            // 1 exports dest first and aborts if that export fails.
            if (ClientFlags.hoverSelect) {
                // no export offered, allow the user to abort
                result = ErrorDialog.createError(invalidTitle, "CS_AskExportBeforeWriteNoExp",
                        Integer.toString(dest),
                        1028,
                        1024).awaitResultCode();
                if (result == 1024)
                    return (false);
            } else
            {
                result = ErrorDialog.createError(invalidTitle, "CS_AskExportBeforeWrite",
                        Integer.toString(dest),
                        1027,
                        1024).awaitResultCode();

                if (result == 1024)
                    return (false);
                if (result == 1 && !exportScreen(dest, invalidTitle)) // export first, abort if it fails
                    return (false);
            }
        }

        if (save()) {
            String path;

            path = ScreenPanel.getScreenSaveDir(m_MainPanel.m_ScreenNumber);
            if (!ScreenPanel.hasScreenFiles(path)) {
                if (MivirioUIClient.fileAccess instanceof CachedFileAccess)
                    path = ((CachedFileAccess) MivirioUIClient.fileAccess).getWorkingDir() + ScreenPanel.getScreenDir(m_MainPanel.m_ScreenNumber);
                else
                    path = ScreenPanel.getScreenDir(m_MainPanel.m_ScreenNumber);
            }
            ScreenPanel.copyScreenFiles(path, dest, dirName, true, false);

            // save the components under the destination screen number
            int scr = m_MainPanel.m_ScreenNumber;
            // saveComponents writes under the panel's screen number, so the number is switched to
            // dest only for that call and then restored.
            m_MainPanel.m_ScreenNumber = dest;
            dirName = ScreenPanel.getScreenSaveDir(m_MainPanel.m_ScreenNumber);
            m_MainPanel.saveComponents(dirName, false);
            m_MainPanel.m_ScreenNumber = scr;

            if (reload) {
                m_MainPanel.clean();
                m_UserScreenPage.activate();
                setSelectedComponent(null);
                m_ReMakeComponentChoice = true;
                setComponentChanged();
                save();
            }

            if (m_SelectedComponent != null) {
                m_SelectedComponent.deletePropertyList();
                m_SelectedComponent = null;
            }
            FileDialog2.deleteFolderContents(revertDirName, true);
            FileDialog2.deleteFolderContents(tempDirName, true);

            ScreenPanel.markDirty(dest);

            // Maps a screen number to a main window panel index. Screens up to 24 map to 6 + dest
            // - 1, so screen 3 is panel 8. Higher ones map to 34 + dest - 25, so screen 26 is
            // panel 35.
            int num = (dest > 24) ?
                    34 + (dest - 1 - 24) :
                    6 + dest - 1;
            m_UserScreenPage = MivirioUIClient.mainWindow.showScreen(num);

            // The editor now edits the destination: page, main panel, title and selection all come
            // from the shown screen.
            m_MainPanel = m_UserScreenPage.getMainPanel();
            setDialogTitle(); // add screen number

            m_ReMakeComponentChoice = true;
            setSelectedComponent(null);
            m_Middle.invalidate();
            m_ScrollPanel.setScrollValues(1, 1, 1, 1);
            m_SelectedComponent.displayProperties(m_Middle, m_EditLevel);
            m_ScrollPanel.invalidate();
            m_ListOfComponents.invalidate();
            m_ScrollPanel.validate();
            m_Top.validate();
            m_ListOfComponents.repaint();
            m_Middle.repaint();

            return (true);
        }
        return (false);
    }

    /**
     * Lets the user pick a file and, after confirmation with answer 1, imports it into the current
     * screen. The import function takes a zero-based index, hence screen number minus 1. It
     * returns true once confirmed even if the import throws, because that error is shown here.
     * Cancelling the file dialog, where getFile is null, gives false.
     */
    private boolean importScreen() {
        FileDialog dialog = new FileDialog(MivirioUIClient.mainWindow.frame, null, FileDialog.LOAD);
        dialog.show();
        String screenName = dialog.getFile();

        if (screenName != null) {
            // drop a trailing '.' from the file name
            if (screenName.endsWith("."))
                screenName = screenName.substring(0, screenName.length() - 1);

            if (screenName.length() > 0) {
                if (ErrorDialog.createError("buttonImport", "CS_AskBeforeImport", 3, 2).awaitResultCode() == 1) {
                    File file = new File(dialog.getDirectory() + screenName);
                    SdbmImportScreen importFunction = (SdbmImportScreen) MivirioUIClient.dataManager.getParameterScreenContext("menuImport");
                    try {
                        importFunction.importFile(m_MainPanel.m_ScreenNumber - 1, file);
                        if (reload(null)) {
                            m_UserScreenPage.activate();
                            setSelectedComponent(null);  // selects the first component
                        }
                        // Changes to non-user screens are marked applied, so dialogClosing reloads
                        // titles and refreshes the main window.
                        if (!ScreenPanel.isUserScreen(m_MainPanel.m_ScreenNumber))
                            m_ChangesApplied = true;
                    } catch (IOException e) {
                        ErrorDialog.createError("buttonImport", e, 4, 4).awaitResultCode();
                    }
                    return (true);
                }
            }
        }
        return (false);
    }

    /**
     * Suggests "screen_N.zip" and exports the screen at zero-based index screenNumber - 1. It
     * returns true only when a name was chosen and the export succeeded. An IOException is shown
     * under displayTitle.
     */
    public boolean exportScreen(int screenNumber, String displayTitle) {
        FileDialog dialog = new FileDialog(MivirioUIClient.mainWindow.frame, null, FileDialog.SAVE);
        dialog.setFile("screen_" + screenNumber + ".zip");
        dialog.show();
        String screenName = dialog.getFile();

        if (screenName != null) {
            // drop a trailing '.' from the file name
            if (screenName.endsWith("."))
                screenName = screenName.substring(0, screenName.length() - 1);
            if (screenName.length() > 0) {
                File file = new File(dialog.getDirectory() + screenName);
                SdbmExportScreen exportFunction = (SdbmExportScreen) MivirioUIClient.dataManager.getParameterScreenContext("menuExport");
                try {
                    exportFunction.exportFile(screenNumber - 1, file);
                } catch (IOException e) {
                    ErrorDialog.createError(displayTitle, e, 4, 4).awaitResultCode();
                    return (false);
                }
                return (true);
            }
        }
        return (false);
    }

    // flag to prevent actions starting until the previous one has completed
    public boolean m_ActionInProgress;

    /**
     * Handles every button and drop-down event. It ignores events while an earlier one is still
     * running. The component list changes the selection, and any other drop-down is the options
     * dialog's level list. Buttons go by command id. Afterwards it rebuilds the drop-down if stale
     * and redraws the properties, unless the editor moved to the canvas.
     */
    public void actionPerformed(ActionEvent action) {
        CScomponent prop;
        boolean movingOn, gotoCanvas;

        Object evsource = action.getSource();
        movingOn = false;
        gotoCanvas = false;

        if (m_ActionInProgress) // do not allow combox box changes etc. while active
            return;
        m_ActionInProgress = true;

        if (evsource instanceof DropDownList) {
            if (evsource == m_ListOfComponents) {
                // Selection changes only when the chosen id names a different component. Pending
                // edits on the old one are read back before switching.
                prop = m_MainPanel.findComponent(m_ListOfComponents.getText2());

                if (prop != null)
                {
                    if (m_SelectedComponent != prop)
                    {
                        updateComponentValue();
                        setSelectedComponent(prop);
                    }
                    movingOn = true;
                }
            } else {
                // The only other drop-down that sends events here is the options dialog's edit
                // level list, registered through m_ThisActionListener.
                m_EditLevel = ((DropDownList) evsource).getSelectedIndex();
                movingOn = true;
            }
        } else if (evsource instanceof ImageTextButton) {
            switch (((ImageTextButton) evsource).getCommandId()) {
                case ACTION_ADD:
                    updateComponentValue();
                    // Created once and kept. At that first creation the page is reloaded with
                    // loadScreen(true, null) before the list opens.
                    if (m_ListDialog == null) {
                        m_ListDialog = new CSComponentListDialog();
                        // cached
                        m_UserScreenPage.loadScreen(true, null);
                    }
                    prop = m_ListDialog.popup(m_MainPanel,
                            m_bOptionsEnabled[USE_LAST_PROPERTIES],
                            m_SelectedComponent);
                    if (prop != null) {
                        m_ReMakeComponentChoice = true;
                        setSelectedComponent(prop);
                        setComponentChanged(); // a component has been added
                        movingOn = true;
                    }
                    break;

                case ACTION_DELETE:
                    if (m_SelectedComponent.m_Deletable) {
                        if (ErrorDialog.createError(CSLogger.DeleteComponent, CSLogger.ConfirmAreYouSure, 3, 2).awaitResultCode() == 1) {
                            // The next component is read before unlinking. Clearing
                            // m_SelectedComponent makes setSelectedComponent fall back to the
                            // first component when the deleted one was last in the list.
                            prop = m_SelectedComponent.m_NextComponent;
                            m_MainPanel.removeFromComponentList(m_SelectedComponent);
                            m_ListOfComponents.removeItem(m_SelectedComponent.id);
                            m_SelectedComponent.delete();
                            m_SelectedComponent = null;
                            setSelectedComponent(prop);
                            setComponentChanged(); // a component has been deleted
                            movingOn = true;
                            m_WorkingCopyHasChanged = true;
                        }
                    } else
                        ErrorDialog.createError(CSLogger.DeleteComponent, CSLogger.NotDeletable, 4, 4).awaitResultCode();
                    break;

                case ACTION_COPY_COMPONENT:
                    copyComponent(m_SelectedComponent);
                    break;

                case ACTION_PASTE:
                    prop = pasteComponent(null);
                    if (prop != null) {
                        m_ReMakeComponentChoice = true;
                        movingOn = true;
                    }
                    break;

                case ACTION_CANVAS:
                    gotoCanvas();
                    gotoCanvas = true; // no further processing
                    break;

                case ACTION_SAVE:
                    save();
                    break;

                case ACTION_DEPLOY:
                    if (deploy()) {
                        if (actionClose(true, 1792, 0))
                            return;
                    }
                    break;

                case ACTION_REVERT:
                    if (revert())
                        movingOn = true;
                    break;

                case ACTION_DISCARD:
                    if (undo("CS_AskDiscard", null))
                    {
                        m_ComponentChanged = false;
                        FileDialog2.deleteFolderContents(revertDirName, true);
                        movingOn = true;
                    }
                    break;

                case ACTION_NEW:
                    // Answer 1024 abandons. Otherwise the selection is dropped, and only a
                    // security result of 4 empties the panel and both scratch directories. Any
                    // other result just selects the first component again.
                    if (ErrorDialog.createError(CSLogger.DeleteAllComponents, CSLogger.ConfirmAreYouSure, 1028, 4).awaitResultCode() == 1024) // abandon
                        break;
                    if (m_SelectedComponent != null)
                    {
                        m_SelectedComponent.deletePropertyList();
                        m_SelectedComponent = null;
                    }
                    int result = SecuritySettings.showValueDialog("SignCPENew");
                    if (result == 4) {
                        try
                        // signal other sessions
                        {
                            SectionDatabaseManager.singleton.incrementConfigVersion();
                            SectionDatabaseManager.singleton.signalConfigManager();
                        } catch (IOException e) {
                            ErrorDialog.createError(ResourceCache.getString("CPE_Title"), e, 4, 4).awaitResultCode();
                        }

                        if (m_SelectedComponent != null) {
                            m_SelectedComponent.deletePropertyList();
                            m_SelectedComponent = null;
                        }
                        m_MainPanel.clean();
                        FileDialog2.deleteFolderContents(revertDirName, true);
                        FileDialog2.deleteFolderContents(tempDirName, true);
                        m_UserScreenPage.activate();
                        setSelectedComponent(null);
                        m_ReMakeComponentChoice = true;
                        setComponentChanged();
                        movingOn = true;
                    } else {
                        setSelectedComponent(null);  // selects the first component
                        movingOn = true;
                    }
                    break;

                case ACTION_DISPOSE:
                    // A save directory with files is disposed of. Without one, Dispose behaves
                    // like Discard.
                    String path = ScreenPanel.getScreenSaveDir(m_MainPanel.m_ScreenNumber);
                    if (ScreenPanel.hasScreenFiles(path)) {
                        if (dispose(path))
                            movingOn = true;
                        break;
                    }
                    // no saved copy: discard as for ACTION_DISCARD
                    if (undo("CS_AskDiscard", null))
                    {
                        m_ComponentChanged = false;
                        FileDialog2.deleteFolderContents(revertDirName, true);
                        movingOn = true;
                    }
                    break;

                case ACTION_CLOSE:
                    if (actionClose(true, 1792, 0))
                        return;
                    break;

                case ACTION_COPY_SCREEN:
                    copyScreen(false, "CPE_CopyScreen", "CPE_CopyScreen", "CPE_ToScreen");
                    break;

                case ACTION_MOVE_SCREEN:
                    copyScreen(true, "CPE_MoveScreen", "CPE_MoveScreen", "CPE_ToScreen");
                    break;

                case ACTION_IMPORT:
                    importScreen();
                    break;

                case ACTION_EXPORT:
                    if (save())
                        exportScreen(m_MainPanel.m_ScreenNumber, "buttonExport");

                    break;

                // Cycles the bottom row through the layers. With three layers the order is 0, 1,
                // 2, 0.
                case ACTION_MORE:
                    m_ScreenActions.invalidate();
                    m_ScreenActions.removeAll();
                    if (++m_ScreenButtonsLayer >= m_NumScreenButtonLayers)
                        m_ScreenButtonsLayer = 0;
                    int[] arr = currentScreenActions();
                    for (int i = 0; i < arr.length; i++)
                        m_ScreenActions.add(m_Buttons[arr[i] - 1]);

                    m_ScreenActions.validate();
                    m_ScreenActions.repaint();
                    break;
            }
        }

        // do if new component or parameter selected
        if (m_ReMakeComponentChoice) {
            makeComponentChoice();
            movingOn = true;
        }
        if (movingOn && !gotoCanvas) {
            m_Middle.invalidate();
            // Scroll values are reset so each redrawn property list starts at the top.
            m_ScrollPanel.setScrollValues(1, 1, 1, 1);
            m_SelectedComponent.displayProperties(m_Middle, m_EditLevel);
            m_ScrollPanel.invalidate();
            m_ListOfComponents.invalidate();
            m_ScrollPanel.validate();
            m_Top.validate();
            m_ListOfComponents.repaint();
            m_Middle.repaint();
        }
        m_ActionInProgress = false; // now allow other dialog processing
    }

    /**
     * Tidies up after the dialog closes and runs once per popup. Outside canvas mode it applies
     * deployed changes to the main window and releases the page lock. It always drops the user
     * listener, saves the selection as the panel's last edited component and empties the
     * drop-down.
     */
    public void dialogClosing() {
        if (!m_HasBeenClosed) {
            if (!ScreenPanel.isGlassActive()) {
                if (m_ChangesApplied) {
                    ScreenPanel.loadTitles();

                    if (AuditTrailLog.open() != null)
                        MivirioUIClient.mainWindow.rebuildPanels(MivirioUIClient.session);
                    unnamed.Platform.graphicsUtil.refresh();
                    m_ChangesApplied = false;
                }
                m_UserScreenPage.releaseLock();
            }
            LoginSection.removeUserListener(this);
            m_HasBeenClosed = true;
            if (m_WorkingCopyHasChanged)
                m_UserScreenPage.activate();
            if (m_SelectedComponent != null)
                m_SelectedComponent.deletePropertyList();
            CScomponent.deleteTypeClassLabels();
            m_MainPanel.m_LastEditedComponent = m_SelectedComponent;
            m_SelectedComponent = null;
            m_ListOfComponents.clearItems(); // clear combo box
        }
    }

    /**
     * Vetoes a user change by throwing when actionClose declines to close, for example when the
     * save prompt is cancelled or a save fails.
     */
    public void userChanging() throws SectionDatabaseException // aborts user change if not closed
    {
        if (!actionClose(true, 1792, 0)) {
            throw new SectionDatabaseException(0);
        }
    }

    public void userChanged() {
    }

    /**
     * Only stores the level. popup() reads it when it recomputes m_bFullFeatured.
     */
    public void setUserScreensLevel(int l) {
        if (l != m_UserScreensLevel) {
            m_UserScreensLevel = l;
        }
    }


    /**
     * Modal options dialog. It reports unsaved edits by asking the CSDialog that built it to
     * compare its controls with their starting values.
     */
    static class CPEOptionsDialog extends ConfigDialog implements FocusHandler {
        public CSDialog m_CSDialog;
        public Dimension m_PrevPanelSize;

        private final CSComponentPropertyEditor outer;

        public CPEOptionsDialog(CSComponentPropertyEditor outer, AppContext prov, String title, boolean modal, CSDialog dlg) {
            super(prov, title, modal);

            this.outer = outer;
            m_CSDialog = dlg;
            m_PrevPanelSize = new Dimension(0, 0);
        }

        public boolean containsEdits() {
            return (m_CSDialog.containsOptionsEdits());
        }

        public void paint(Graphics g) {
            super.paint(g);
        }

        public boolean isFocusTraversable() {
            return (true);
        }
    }

    /**
     * Window for the editor itself. It sends login timeouts, the options key, option checkbox
     * changes and window closing to the outer editor.
     */
    static class CSDialog
            extends ConfigDialog
            implements FocusHandler, ItemListener, WindowStateListener {

        private final CSComponentPropertyEditor outer;

        public ToggleCheckBox m_Checkboxes[];
        public DropDownList m_LevelChoice;

        public int m_OriginalLevel;
        public boolean m_OriginalFlags[];

        public CSComponentPropertyEditor m_CPEditor;
        public Dimension m_PrevPanelSize;

        /**
         * Registers itself as its own window state listener so windowClosed runs the editor's
         * closing cleanup.
         */
        public CSDialog(CSComponentPropertyEditor outer, AppContext prov, String title, boolean modal, CSComponentPropertyEditor cpe) {
            super(prov, title, modal);
            this.outer = outer;

            m_CPEditor = cpe;
            m_PrevPanelSize = new Dimension(0, 0);

            setStateListener((WindowStateListener) this);
        }

        public boolean containsEdits() {
            return (m_CPEditor.containsCPEEdits());
        }

        /**
         * Closes without prompting. Reason 0 uses 1024, so with edits pending the close and the
         * timeout are refused. Any other reason uses 512, which discards the edits and closes.
         * With no edits it closes and returns true.
         */
        public boolean canLoginTimeout(int reason) {
            int btn = (reason == 0) ? 1024 : 512;
            return (outer.actionClose(false, 0, btn));
        }

        /**
         * Compares the level choice and each checkbox with the values recorded when the options
         * controls were built. It relies on doOptionMenuFixedKey having built m_LevelChoice and
         * the checkboxes first.
         */
        public boolean containsOptionsEdits() {
            if (m_OriginalLevel != m_LevelChoice.getSelectedIndex())
                return (true);

            if (m_OriginalFlags != null)
                for (int i = 0; i < m_OriginalFlags.length; i++)
                    if (m_OriginalFlags[i] != m_Checkboxes[i].isChecked())
                        return (true);

            return (false);
        }

        /**
         * Builds the options dialog on first use, or after localeChanged cleared it. Each call
         * then syncs the level and checkboxes to the editor's current state and posts the dialog.
         * It returns false.
         */
        public boolean doOptionMenuFixedKey() {
            // Call Component Properties Editor option dialog
            if (outer.m_CPEOptions == null) {
                outer.m_CPEOptions = new CPEOptionsDialog(outer, MivirioUIClient.mainWindow.suppressible, ResourceCache.getString("CPE_Options"), true, this);

                // layout
                m_LevelChoice = new DropDownList();
                GridBagConstraints lc = new GridBagConstraints();
                lc.fill = GridBagConstraints.NONE;
                lc.gridwidth = 1;
                lc.gridheight = 1;
                lc.weightx = 0;
                lc.weighty = 0;
                lc.insets = new Insets(2, 1, 2, 1);

                m_LevelChoice.setForeground(ThemeColour.textText);
                m_LevelChoice.addActionListener(outer.m_ThisActionListener);
                outer.m_CPEOptions.getContentPanel().setFont(LookAndFeelConfig.mediumBoldFont);

                Container middle = new BasePanel();
                middle.setLayout(new GridBagLayout());
                lc.gridy = 0;
                lc.gridx = 0;
                lc.anchor = GridBagConstraints.EAST;
                middle.add(new InfoLabel(ResourceCache.getString("CPE_Editlevel")), lc);
                m_LevelChoice.addItem(ResourceCache.getString("CPE_Basic"));
                m_LevelChoice.addItem(ResourceCache.getString("CPE_Advanced"));
                lc.gridx = 1;
                lc.anchor = GridBagConstraints.WEST;
                middle.add(m_LevelChoice, lc);
                // Full mode shows all 5 options and lite mode only the first 2. Row 0 of the grid
                // holds the edit level, and option i sits on row i + 1.
                int cnt = (outer.m_bFullFeatured) ? NUM_OPTIONS : NUM_OPTIONS_LITE;
                m_OriginalFlags = new boolean[cnt];
                m_Checkboxes = new ToggleCheckBox[cnt];
                for (int i = 0; i < cnt; i++) {
                    m_OriginalFlags[i] = false;
                    m_Checkboxes[i] = new ToggleCheckBox(m_bOptionsEnabled[i]);
                    m_Checkboxes[i].addItemListener(this);
                    lc.gridy = i + 1;
                    lc.gridx = 0;
                    lc.anchor = GridBagConstraints.EAST;
                    middle.add(new InfoLabel(ResourceCache.getString(m_OptionLabels[i])), lc);
                    lc.gridx = 1;
                    lc.anchor = GridBagConstraints.WEST;
                    middle.add(m_Checkboxes[i], lc);
                }
                // Sized to match the editor dialog, so the options appear over the same area.
                outer.m_CPEOptions.setFixedSize(m_CPEditor.m_Dialog.getSize());
                outer.m_CPEOptions.getContentPanel().setLayout(new BorderLayout());
                outer.m_CPEOptions.getContentPanel().add(middle, BorderLayout.NORTH);

                outer.m_CPEOptions.showDialog();
            }

            m_LevelChoice.setSelectedIndex(outer.m_EditLevel);
            for (int i = 0; i < m_Checkboxes.length; i++)
                m_Checkboxes[i].setChecked(m_bOptionsEnabled[i]);

            PooledNode menu = PooledNode.obtain(outer.m_CPEOptions);
            if (menu != null) {
                menu.setDepth(LookAndFeelConfig.getInt("Componentdialogtimeout", 0));
                menu.postTask();
            }
            return (false);
        }

        /**
         * Writes the clicked checkbox's state straight into the static flags, so options apply at
         * once rather than when the dialog closes.
         */
        public void itemStateChanged(ItemEvent event) {
            ToggleCheckBox chk = (ToggleCheckBox) event.getSource();

            for (int i = 0; i < m_OptionLabels.length; i++) {
                if (chk == m_Checkboxes[i]) {
                    m_bOptionsEnabled[i] = chk.isChecked();
                    break;
                }
            }
        }

        public void paint(Graphics g) {
            super.paint(g);
        }

        /**
         * Runs the editor's cleanup before the base window handling. The m_HasBeenClosed guard
         * keeps it from repeating when actionClose has already run it.
         */
        public void windowClosed(DialogWindow bw) {
            outer.dialogClosing();
            super.windowClosed(bw);
        }

        public boolean isFocusTraversable() {
            return (true);
        }

    }
}
