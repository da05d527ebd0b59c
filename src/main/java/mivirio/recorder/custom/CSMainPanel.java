/*
 * Holds, lays out and draws the components of one numbered recorder screen, and saves them back to
 * disk. Components live in a singly linked component list in insertion order (also the save
 * order). getReadyForDisplay rebuilds a separate doubly linked draw list sorted by draw_order,
 * which paint, update, displayId and topMostComponentContaining walk. postLoad must provide the
 * main component before reSizeAll, because resizing divides by its nominal size. A bit mask of
 * ERR_ flags is shown through a system text component, and a blank-page notice appears when almost
 * nothing is drawable.
 */
package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_Colour;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.BasePanel;
import unnamed.LookAndFeelConfig;
import unnamed.ThemeColour;
import unnamed.ResourceCache;
import unnamed.ErrorLog;
import unnamed.ClientContext;
import unnamed.ErrorDialog;
import unnamed.LocaleHandler;
import unnamed.MessageFormatter;
import unnamed.ScreenPanel;
import unnamed.Utf16LeWriter;
import unnamed.ClientFlags;
import unnamed.Platform;
import unnamed.GraphicsUtil;

public class CSMainPanel extends BasePanel {
    /**
     * Bit flags OR-ed into m_ErrorMask; for example ERR_COMPONENT with ERR_LOAD_STYLE gives 0x5,
     * which addErrorMark shows as the text "5".
     */
    public final static int ERR_COMPONENT = 0x1;
    public final static int ERR_LOAD_PROPERTY = 0x2;
    public final static int ERR_LOAD_STYLE = 0x4;
    public final static int ERR_LOAD_USERSCREEN = 0x8;
    /**
     * Scratch zip that saveComponents writes first and then renames into the screen directory.
     */
    public final static String TEMP_FILE = System.getProperty("local_working.screendir") + "/$$temp$$.zip";

    /**
     * True while m_ComponentResizeListener is attached; it stops getReadyForDisplay from adding a
     * second listener, and kill uses it to detach.
     */
    public boolean m_Listening = false;
    public int m_ScreenNumber; // the screen number being displayed
    public int m_ErrorMask; // accumulated bit-mask of the ERR_X flags
    public Dimension m_Dimension; // dims of this entire Panel
    public int m_DrawComponentCount; // number of components in the draw list
    /**
     * Head of the component list, chained through m_NextComponent in insertion order; saving and
     * resizing follow this order.
     */
    public CScomponent m_ComponentList;
    public float m_RatioWidth; // resize ratio x, see reSizeAll
    public float m_RatioHeight; // resize ratio y, see reSizeAll
    /**
     * Counts requestUpdate and requestPaint calls since the last update or paint, so only the
     * first call posts a platform request.
     */
    public int m_RequestUpdateCounter;
    public int m_RequestPaintCounter;
    /**
     * Head and tail of the draw list, chained both ways through m_NextDraw and m_PrevDraw and kept
     * sorted by ascending draw_order; painting goes forward and hit-testing goes backward.
     */
    public CScomponent m_DrawOrderList;
    public CScomponent m_EndOfDrawOrder;
    public CScomponent m_SelectedComponent;
    public CScomponent m_LastEditedComponent;
    public CSmain m_TheMain;
    /**
     * False forces the next getReadyForDisplay to rerun postLoad, linking and resizing; it is set
     * true only when no editor glass is present.
     */
    public boolean m_PanelUptodate;
    
    /**
     * Counts only non-system components added, so the error mark, blank text and grid are left
     * out.
     */
    public int m_PageComponentCount;
    /**
     * Charset name passed to OutputStreamWriter when saving; clean resets it to "Unicode".
     */
    public String m_FileEncoding;
    
    public ComponentAdapter m_ComponentResizeListener;
    
    public CStext m_ErrorMark;// this Panel's Error/catastrophe indicator (displays mask value in text), see addErrorMark
    
    public CStext m_BlankText;//this Panel's Warning/alert indicator (displays scrn number in text), see addBlankPage
    
    /**
     * Static, so one grid and one editor glass are shared by every panel instance.
     */
    public static CSPositioningGrid m_PositioningGrid = null;

    public static CSEditorGlass m_EditorGlass = null;
    
        
    /**
     * Cached Class objects loaded lazily by loadClass on first use, then reused for the
     * exact-class comparisons.
     */
    private static Class mainClass;
    private static Class imageClass;

    public CSMainPanel(ClientContext clientContext, int _ScreenNumber) {
        super();
        // Runs clean on the new instance so every list, counter and indicator starts from a known
        // empty state.
        this.clean();
        this.m_ErrorMask = 0;
        // Stores the client context in a static of CScomponent, so the most recently constructed
        // panel sets it for all components.
        CScomponent.m_TheCCM = clientContext;
        this.m_ScreenNumber = _ScreenNumber;
        CScomponent.zeroCScomponentCount();
        // Ratios stay 1.0 until reSizeAll measures the panel against the main component's nominal
        // size.
        this.m_RatioWidth = 1.0F;
        this.m_RatioHeight = 1.0F;
    }

    public void clean() {
        removeAll();
        // Saves the current node in nxt and moves c forward before clearing nxt's links, so the
        // walk never follows a link that was just cleared.
        for (CScomponent c = this.m_ComponentList; c != null; ) {
            CScomponent nxt = c;
            c.delete();
            c = c.m_NextComponent;
            nxt.m_NextComponent = null;
            nxt.m_NextDraw = nxt.m_PrevDraw = null;
        }

        this.m_FileEncoding = "Unicode";
        m_ComponentList = null;
        this.m_DrawOrderList = null;
        this.m_EndOfDrawOrder = null;
        this.m_SelectedComponent = null;
        this.m_LastEditedComponent = null;
        this.m_TheMain = null;

        this.m_DrawComponentCount = 0;
        this.m_PageComponentCount = 0;
        // A null dimension never equals the real size, so the next reSizeAll always recomputes the
        // ratios and resizes every component.
        m_Dimension = null; // see reSizeAll
        this.m_PanelUptodate = false;

        m_ErrorMark = null;
        m_BlankText = null;
    }

    public void postLoad()
    /**
     * Initialize the Main component
     */ {
        // Reuses a CSmain already in the component list, matched by exact class, and builds a
        // default one only when none exists.
        if (this.m_TheMain == null) {
            this.m_TheMain = (CSmain) findInstanceof(mainClass != null ? mainClass : (mainClass = loadClass("mivirio.recorder.custom.CSmain")));
            if (this.m_TheMain == null) {
                this.m_TheMain = new CSmain();
                this.m_TheMain.setVersion();
                addToComponentList(this.m_TheMain);
                this.m_TheMain.clearError();
                try {
                    this.m_TheMain.endComponentDefinition();
                } catch (Exception e) {
                    // A failure in endComponentDefinition is logged and not propagated, so the
                    // default main stays in the list.
                    CSLogger.write(CSLogger.InitialisationException, "Main", e);
                }
            }
        }

        this.m_PanelUptodate = false;
    }

    public void clearErrorMask(int bits) {
        this.m_ErrorMask &= ~bits;
    }

    public void setErrorMask(int bits) {
        this.m_ErrorMask |= bits;
    }

    /**
     * Creates the hidden error indicator once; later calls only refresh its text to the current
     * mask in hex and schedule it for drawing.
     */
    private void addErrorMark() {
        if (m_ErrorMark == null) {
            m_ErrorMark = new CStext();
            {
                m_ErrorMark.background = 100;
                m_ErrorMark.foreground = -1;
                m_ErrorMark.m_System = true;
                m_ErrorMark.id = "$HiddenMark";
            }

            try {
                // It is added to the component list before endComponentDefinition and register,
                // and reSize gets the current panel size; any exception is logged and the text is
                // still set and drawn.
                addToComponentList(m_ErrorMark);
                m_ErrorMark.endComponentDefinition();
                m_ErrorMark.register();
                m_ErrorMark.reSize(this.getSize(), m_TheMain);
            } catch (Exception exc) {
                ErrorLog.logError(ResourceCache.getStringOrKey(CSLogger.InitialisationException), exc);
            }
        }

        m_ErrorMark.setDisplayText(Integer.toHexString(m_ErrorMask));
        addToDrawList(m_ErrorMark);
    }

    /**
     * Builds the "screen does not exist" notice once, then on each call formats the resource
     * message with m_ScreenNumber and schedules it for drawing.
     */
    private void addBlankPage() {
        if (m_BlankText == null) {
            m_BlankText = new CStext();
            {
                m_BlankText.x = 0;
                m_BlankText.y = 50;
                m_BlankText.width = 100;
                m_BlankText.horizontal_align = "align_hcentre";
                m_BlankText.foreground = ENUM_Colour.keyIndex(LookAndFeelConfig.getTrimmed("Control_text"));
                m_BlankText.background = -1;
                m_BlankText.m_System = true;
                m_BlankText.id = "$BlankText";
            }

            try {
                addToComponentList(m_BlankText);
                m_BlankText.endComponentDefinition();
                m_BlankText.register();
                m_BlankText.reSize(this.getSize(), m_TheMain);
            } catch (Exception exc) {
                ErrorLog.logError(ResourceCache.getStringOrKey(CSLogger.InitialisationException), exc);
            }
        }
        Object[] insertObjects = new Object[1];
        insertObjects[0] = Integer.valueOf(this.m_ScreenNumber);
        m_BlankText.setDisplayText(MessageFormatter.format(ResourceCache.getString(CSLogger.NotExist), insertObjects));
        addToDrawList(m_BlankText);
    }

    /**
     * Deregisters every component and detaches the resize listener without emptying the component
     * list, so getReadyForDisplay can show the same screen again.
     */
    public void kill() {
        for (CScomponent cmp = m_ComponentList; cmp != null; cmp = cmp.m_NextComponent)
            cmp.deregister();

        removeAll();

        if (m_Listening) {
            removeComponentListener(m_ComponentResizeListener);
            m_Listening = false;
            m_ComponentResizeListener = null;
        }

        // Clearing the dimension and the up-to-date flag forces a full relayout on the next
        // getReadyForDisplay.
        this.m_Dimension = null;
        this.m_PanelUptodate = false;
    }

    public void setFileEncoding(String fileEncoding)
    /**
     * Set the file encoding used both for save and update.
     */ {
        m_FileEncoding = fileEncoding;
    }

    /**
     * dirName is joined to file names by plain concatenation, so it must already end with a path
     * separator; returns true on success, or shows an error dialog and returns false on
     * IOException.
     */
    public boolean saveComponents(String dirName, boolean saveImages)
    /**
     * Save the components which make up a page.
     */ {
        File c = new File(dirName);
        CScomponent vr = null;
        BufferedWriter out = null;
        Vector fileNames = null;
        // With saveImages, fileNames becomes a keep list: the fixed screen files plus each
        // non-empty CSimage file name; any other file in dirName is deleted after a successful
        // rename.
        if (saveImages) {
            fileNames = new Vector(5);
            fileNames.addElement("Title.uht");
            fileNames.addElement("Usrscrn.uhu");
            fileNames.addElement("Usrscrn.zip");
            fileNames.addElement("Style.uhr");
            for (vr = m_ComponentList; vr != null; vr = vr.m_NextComponent) {
                if (vr.getClass() == (imageClass != null ? imageClass : (imageClass = loadClass("mivirio.recorder.custom.CSimage")))) {
                    String name = ((CSimage) vr).getFileName();
                    if (name != null && name.length() > 0)
                        fileNames.addElement(name);
                }
            }
        }
        String message = null;
        try {
            // Any stale scratch file is deleted before a fresh zip stream is opened over it.
            File TempFile = new File(TEMP_FILE);
            if (TempFile.exists()) {
                TempFile.delete();
            }
            ZipOutputStream z = new ZipOutputStream(new FileOutputStream(TempFile));
            z.putNextEntry(new ZipEntry("Usrscrn.uhu"));
            try {
                // An unknown charset name falls back to a UTF-16LE writer instead of failing the
                // save.
                out = new BufferedWriter(new OutputStreamWriter(z, this.m_FileEncoding));
            } catch (UnsupportedEncodingException ue) {
                out = new BufferedWriter(new Utf16LeWriter(z));
            }
            // Four comment lines starting with '#' (blank, date, instrument number, blank) head
            // the component data.
            out.write("#" + ClientFlags.lineSeparator);
            out.write("#" + ResourceCache.getString("paramDate") + ": " +
                    LocaleHandler.formatDateTime(new Date()) + ClientFlags.lineSeparator);
            out.write("#" + ResourceCache.getString("InstrumentNumberItemKey") +
                    ": " + ResourceCache.getStringOrKey("instrumentSerialNumber") + ClientFlags.lineSeparator);
            out.write("#" + ClientFlags.lineSeparator);

            this.saveUSD(out, fileNames);
            // Closing the writer also closes the zip stream beneath it, which finishes the archive
            // before the rename.
            out.close();
            out = null;
            File usdn;
            File usd = new File(TEMP_FILE);
            usdn = new File(dirName + "Usrscrn.zip");
            usdn.delete();
            // The old Usrscrn.zip is deleted first; a failed rename becomes an IOException, so the
            // keep-list cleanup never runs on a failed save.
            boolean renamed = usd.renameTo(usdn);

            if (!renamed) {
                String renameFailure = ResourceCache.getString("rename_failure");
                throw new IOException(renameFailure);
            } else {
                if (fileNames != null) {
                    String files[] = c.list();
                    if (files != null)
                        for (int cnt = 0; cnt < files.length; ++cnt) {
                            if (!fileNames.contains(files[cnt])) {
                                File file = new File(c, files[cnt]);
                                file.delete();

                            }
                        }
                    fileNames.removeAllElements();
                    fileNames = null;
                }
            }
            usdn = null;
            // Any loose Usrscrn.uhu is removed, because the data now exists only inside the zip.
            usdn = new File(dirName + "Usrscrn.uhu");
            if (usdn.exists())
                usdn.delete();

            if (ClientFlags.hoverSelect)
                ScreenPanel.saveTitle(m_ScreenNumber, m_TheMain.title);

            usdn = new File(dirName + "Title.uht");
            if (usdn.exists())
                usdn.delete();

            // Title.uht is deleted above and rewritten only for a non-empty title, so an empty
            // title leaves no title file.
            if (m_TheMain.title.length() > 0) {
                FileOutputStream z1 = new FileOutputStream(usdn);
                try {
                    out = new BufferedWriter(new OutputStreamWriter(z1, this.m_FileEncoding));
                } catch (UnsupportedEncodingException ue) {
                    out = new BufferedWriter(new Utf16LeWriter(z1));
                }
                out.write(m_TheMain.title);
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }

            return true;
        } catch (IOException except) {
            // Only IOException is caught; the finally block closes a writer left open by a failure
            // before the dialog is shown.
            message = except.getLocalizedMessage();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                }
            }
        }
        if (message != null)
            ErrorDialog.createError(
                    CSLogger.SaveFailed, message, 4, 4).awaitResultCode();

        return false;
    }

    /**
     * Writes each non-system component in list order and adds the file name of every CSimage to
     * fileNames when a keep list is given.
     */
    private void saveUSD(BufferedWriter out, Vector fileNames) throws IOException
    {
        CScomponent vr = null;

        for (vr = m_ComponentList; vr != null; vr = vr.m_NextComponent) {
            {
                if (!vr.m_System) {
                    vr.saveUSD(out);
                    if (fileNames != null) {
                        if (vr.getClass() == (imageClass != null ? imageClass : (imageClass = loadClass("mivirio.recorder.custom.CSimage")))) {
                            String name = ((CSimage) vr).getFileName();
                            if (name != null)
                                fileNames.addElement(name);
                        }
                    }
                }
            }
        }
    }

    public void printComponentList() {
    }

    /**
     * Appends by walking to the tail, so each add costs time linear in the list length; the
     * component is linked back to this panel first.
     */
    public void addToComponentList(CScomponent comp) {
        CScomponent c = null;

        comp.m_ItsMainPanel = this;
        comp.m_NextComponent = null;

        if (m_ComponentList != null) {
            for (c = m_ComponentList; c.m_NextComponent != null; c = c.m_NextComponent) ;
            c.m_NextComponent = comp;
        } else {
            m_ComponentList = comp;
        }
        // Only non-system components are counted and have their id checked.
        if (!comp.m_System) {
            ++m_PageComponentCount;
            comp.verifyId();
        }
    }

    /**
     * Unlinks comp if present, clears its links and drops the draw list, which getReadyForDisplay
     * must rebuild before the next paint.
     */
    public void removeFromComponentList(CScomponent comp) {
        if (m_ComponentList != comp) {
            for (CScomponent c = m_ComponentList; c != null; c = c.m_NextComponent) {
                if (c.m_NextComponent == comp) {
                    c.m_NextComponent = comp.m_NextComponent;
                    break;
                }
            }
        } else {
            m_ComponentList = comp.m_NextComponent;
        }
        comp.m_NextComponent = null;
        comp.m_NextDraw = null;
        comp.m_PrevDraw = null;
        m_DrawOrderList = null;
        m_EndOfDrawOrder = null;
    }

    /**
     * Matches ids ignoring case and returns the first match in list order; a null or empty id
     * returns null without searching.
     */
    public CScomponent findComponent(String comp_id) {
        if (comp_id != null && comp_id.length() != 0) {
            for (CScomponent r = m_ComponentList; r != null; r = r.m_NextComponent)
                if (r.id.equalsIgnoreCase(comp_id))
                    return r;
        }

        return null;
    }

    /**
     * Inserts into the sorted draw list; an order strictly below the head becomes the new head,
     * otherwise the loop below finds the slot.
     */
    private void addToDrawList(CScomponent newComponent)
    /**
     * Schedule a component for drawing.
     */ {
        if (m_DrawOrderList == null) {
            m_DrawOrderList = m_EndOfDrawOrder = newComponent;
        } else if (newComponent.draw_order < m_DrawOrderList.draw_order) {
            newComponent.m_NextDraw = m_DrawOrderList;
            m_DrawOrderList.m_PrevDraw = newComponent;
            m_DrawOrderList = newComponent;
        } else {
            CScomponent prevComponent = m_DrawOrderList;
            CScomponent nextComponent = prevComponent.m_NextDraw;

            // Uses greater-than-or-equal, so a component whose draw_order equals existing entries
            // is placed after all of them; equal orders therefore keep their insertion order. For
            // example, inserting order 3 into 2,3,3,5 gives 2,3,3,3,5.
            while (nextComponent != null && newComponent.draw_order >= nextComponent.draw_order) {
                prevComponent = nextComponent;
                nextComponent = nextComponent.m_NextDraw;
            }

            // Links the new node between prevComponent and its old successor; with no successor it
            // becomes the tail.
            newComponent.m_NextDraw = prevComponent.m_NextDraw;

            if (newComponent.m_NextDraw != null)
                newComponent.m_NextDraw.m_PrevDraw = newComponent;
            else m_EndOfDrawOrder = newComponent;

            newComponent.m_PrevDraw = prevComponent;
            prevComponent.m_NextDraw = newComponent;
        }

        // Counts draw-list entries; getReadyForDisplay resets it and shows the blank page when it
        // stays at one or below.
        ++m_DrawComponentCount;
    }

    public CScomponent getFirstComponent() {
        return m_ComponentList;
    }

    public CSmain getMain() {
        return m_TheMain;
    }

    public void setMain(CSmain mainEl) {
        m_TheMain = mainEl;
    }

    /**
     * Uses exact class equality, so subclass instances are not found.
     */
    private CScomponent findInstanceof(Class classname) {
        CScomponent cc = null;
        for (cc = m_ComponentList; cc != null; cc = cc.m_NextComponent)
            if (cc.getClass() == classname)
                return cc;
        return null;
    }

    /**
     * Rebuilds layout and the draw list; an editor glass forces the full rebuild every call,
     * because the up-to-date flag is not set while editing.
     */
    public void getReadyForDisplay(CSEditorGlass libEditorGlass) {
        this.invalidate();

        CSMainPanel.m_EditorGlass = libEditorGlass;

        if (libEditorGlass != null)
            this.m_PanelUptodate = false;

        if (!this.m_PanelUptodate) // always true when an editor glass is set
        {
            // postLoad runs before reSizeAll because resizing divides by the main component's
            // nominal width and height.
            this.postLoad();
            this.removeAll();

            for (CScomponent cf = this.m_ComponentList; cf != null; cf = cf.m_NextComponent)
                cf.linkWithComponents();

            this.reSizeAll();
        }

        this.m_DrawOrderList = null;
        this.m_EndOfDrawOrder = null;
        m_DrawComponentCount = 0;

        int errorCount = 0;

        // Each component's draw links are cleared before it may be reinserted; hidden and system
        // ones are skipped, and errored ones are counted instead of drawn.
        for (CScomponent cmp = this.m_ComponentList; cmp != null; cmp = cmp.m_NextComponent) {
            cmp.m_NextDraw = cmp.m_PrevDraw = null;

            if (cmp.m_HasError)
                ++errorCount;
            else if (!cmp.m_bHidden && !cmp.m_System) {
                cmp.register();
                // register can itself set the error flag, so the flag is checked again before
                // drawing.
                if (cmp.m_HasError)
                    ++errorCount; // Error during register/DRAW!
                else this.addToDrawList(cmp);
            }
        }

        // ERR_COMPONENT is set or cleared before the error mark is built, so the mark shows the
        // current mask.
        if (errorCount > 0)
            this.setErrorMask(ERR_COMPONENT);
        else this.clearErrorMask(ERR_COMPONENT);

        // At most one drawn entry counts as an empty screen; the blank notice is scheduled for
        // drawing.
        if (m_DrawComponentCount <= 1)
            this.addBlankPage();

        // The grid is created once with the panel dimension of that moment and reused by later
        // calls.
        if (CSMainPanel.m_EditorGlass != null && CSComponentPropertyEditor.m_bOptionsEnabled[3]) {
            if (m_PositioningGrid == null) {
                m_PositioningGrid = new CSPositioningGrid(m_Dimension);
                this.addToComponentList(m_PositioningGrid);
            }
            this.addToDrawList(m_PositioningGrid);
        }

        if (this.m_ErrorMask != 0)
            this.addErrorMark();

        if (!this.m_Listening) {
            m_ComponentResizeListener = new ComponentResizedHandler(this);
            this.addComponentListener(m_ComponentResizeListener);
            this.m_Listening = true;
        }

        if (CSMainPanel.m_EditorGlass == null)
            this.m_PanelUptodate = true;
    }

    // Redraws only the components whose value changed.

    public void update(Graphics g) {
        // Repaints only components whose m_ValueChanged is set; resetting the flag to
        // always_update keeps always-updating components dirty for the next pass.
        boolean errorsEncountered = false;
        // Resetting the counter lets the next requestUpdate post a fresh request.
        m_RequestUpdateCounter = 0;

        CScomponent cmp = m_DrawOrderList;
        CScomponent.m_RedrawCount += 1;
        while (cmp != null) {
            // A platform abort ends the walk and also suppresses the id overlay.
            if (Platform.graphicsUtil.isAborted()) {
                errorsEncountered = true;
                break;
            }
            if (cmp.m_ValueChanged) {
                cmp.m_ValueChanged = cmp.always_update;
                cmp.preUpdate(g);
            }
            cmp = cmp.m_NextDraw;
        }

        if (CSComponentPropertyEditor.m_bOptionsEnabled[0] && !errorsEncountered)
            this.displayId(g);
    }

    public void bufferedPaint() {
        Graphics g = GraphicsUtil.graphicsFor(this);
        if (g != null) {
            this.paint(g);
            g.dispose();
        }
    }

    /**
     * Unlike update, every drawn component is repainted and its changed flag reset; the editor
     * glass is painted last so it sits on top.
     */
    public void paint(Graphics g) {
        ScreenPanel.loading = true;
        m_RequestPaintCounter = 0;
        m_RequestUpdateCounter = 0;

        CScomponent cmp = m_DrawOrderList;
        CScomponent.m_RedrawCount += 1;

        while (cmp != null) {
            cmp.m_ValueChanged = cmp.always_update;
            cmp.prePaint(g);
            cmp = cmp.m_NextDraw;
        }

        if (CSComponentPropertyEditor.m_bOptionsEnabled[0])
            this.displayId(g);

        if (m_EditorGlass != null && m_EditorGlass.isEditing())
            m_EditorGlass.paint(g);

        ScreenPanel.loading = false;
    }

    public void requestUpdate() {
        // Only the first call since the last update or paint posts a request; three calls in a row
        // post one.
        if (++m_RequestUpdateCounter == 1)
            Platform.graphicsUtil.requestUpdate(this);
    }

    public void requestPaint() {
        if (++m_RequestPaintCounter == 1)
            Platform.graphicsUtil.requestPaint(this);
    }

    /**
     * Labels each drawn component with its computed bounds, such as "btn(10,20)+[30,40]", painting
     * the text in its background colour over a box in its foreground colour, inverting it.
     */
    private void displayId(Graphics g) {
        CScomponent cmp = m_DrawOrderList;
        Font font = LookAndFeelConfig.extraSmallFont;
        g.setFont(font);
        FontMetrics metrics = LookAndFeelConfig.metricsOf(font);
        int rowHeight = metrics.getHeight() + 1;
        int baseLine = metrics.getAscent() + metrics.getLeading();
        g.setColor(ThemeColour.controlText);
        while (cmp != null) {
            // Draw order 2 is skipped, and only dynamically visible or system components are
            // labelled.
            if (cmp.draw_order != 2 && (cmp.m_bIsDynamicVisible || cmp.m_System)) {
                String displayText = cmp.id + "(" + cmp.m_XCalc + "," + cmp.m_YCalc + ")+" + "[" + cmp.m_WidthCalc + "," + cmp.m_HeightCalc + "]";
                int width = metrics.stringWidth(displayText);
                g.setColor(cmp.m_ColourBActive ? cmp.m_ForegroundB : cmp.m_Foreground);
                g.fillRect(cmp.m_XCalc, cmp.m_YCalc, width, rowHeight);
                g.setColor(cmp.m_Background);
                g.drawString(displayText, cmp.m_XCalc, cmp.m_YCalc + baseLine);
            }
            cmp = cmp.m_NextDraw;
        }
    }

    static class ComponentResizedHandler extends ComponentAdapter {
        private final CSMainPanel mainPanel;

        public ComponentResizedHandler(CSMainPanel mainPanel) {
            this.mainPanel = mainPanel;
        }

        /**
         * Resizing the panel relays out the components and then validates the container.
         */
        public void componentResized(ComponentEvent e) {
            mainPanel.reSizeAll();
            mainPanel.validate();
        }
    }

    /**
     * Acts only when the panel size differs from m_Dimension; the selection in the editor glass is
     * cleared first.
     */
    public void reSizeAll()
    /**
     * Redo the resizing of the individual components when the panel size has changed.
     */ {
        CScomponent c = m_ComponentList;
        if (m_EditorGlass != null) {
            m_EditorGlass.setSelectedComponent(null);
        }
        Dimension r = this.getSize();

        if (!r.equals(m_Dimension)) {
            m_Dimension = r;
            // For example a panel 800 wide whose main nominal width is 400 gives a ratio of 2.0.
            m_RatioWidth = (float) m_Dimension.width / (float) m_TheMain.nominal_width;
            m_RatioHeight = (float) m_Dimension.height / (float) m_TheMain.nominal_height;
            CScomponent.m_ResizeCount += 2;
            while (c != null) {
                // Errored components are not resized; a CSException marks the component, so later
                // layout skips it and getReadyForDisplay counts it as an error.
                if (!c.m_HasError) {
                    try {
                        c.reSize(r, m_TheMain);
                    } catch (CSException ree) {
                        c.setError(ree.getMessage(), "");
                    }
                }
                c = c.m_NextComponent;
            }
            if (m_EditorGlass != null && m_EditorGlass.isEditing()) {
                m_EditorGlass.reSize();
            }
        }
    }

    /**
     * Walks the draw list from the tail backwards, so the component drawn last wins, and stops at
     * the first entry with draw_order below 2.
     */
    public CScomponent topMostComponentContaining(int i, int j)
    /*
     *  for mouse over tooltip purposes the last successful component in the list from
     *  bottom to top is the one we want to give the details of.
     */ {
        CScomponent retVal = null;
        CScomponent p = m_EndOfDrawOrder;
        Rectangle r = new Rectangle(0, 0, 0, 0);
        while (p != null && p.draw_order >= 2) {
            if (p.m_bIsDynamicVisible || p.m_System) {
                r.x = p.m_XCalc;
                r.y = p.m_YCalc;
                r.width = p.getDrawWidth();
                // A zero width becomes 1, and a negative width flips the box left; width -30 at x
                // 100 becomes x 70, width 30.
                if (r.width == 0) {
                    r.width = 1;
                } else if (r.width < 0) {
                    r.width = -r.width;
                    r.x -= r.width;
                }
                r.height = p.getDrawHeight();
                if (r.height == 0) {
                    r.height = 1;
                } else if (r.height < 0) {
                    r.height = -r.height;
                    r.y -= r.height;
                }
                /*
                 * Errored components do not match the mouse position.
                 */
                if (r.contains(i, j) && p.touchable) {
                    // The first touchable hit decides; an errored hit returns null and hides any
                    // component beneath it.
                    return p.m_HasError ? null : p;
                }
            }
            p = p.m_PrevDraw;
        }
        return retVal;
    }

    public void updateLoadedSoSave() {
        CScomponent cc = null;

        for (cc = m_ComponentList; cc != null; cc = cc.m_NextComponent) cc.updateLoadedSoSave();
    }

    /**
     * Both helpers pass the panel's current dimension and main component to the component's own
     * bounds logic.
     */
    public void applyDrawBounds(CScomponent c) throws CSException {
        CScomponent.m_ResizeCount += 2;
        c.applyDrawBounds(m_Dimension, m_TheMain, this);
    }

    public void applyDrawPosition(CScomponent c, Point p) throws CSException {
        CScomponent.m_ResizeCount += 2;
        c.applyDrawPosition(p, m_Dimension, m_TheMain, this);
    }

    public int convertFromXLocation(CScomponent cmp, int p) throws CSException {
        return cmp.convertFromXLocation(p, m_Dimension, m_TheMain, this);
    }

    /**
     * Converts a pixel position to a rounded percent of panel width; 200 in a width of 800 gives
     * 25.0 + 0.5, truncated to 25. m_Dimension must already be set by reSizeAll.
     */
    public int convertFromXLocation(int p) {
        return (int) ((float) p / m_Dimension.width * 100.0 + 0.5);
    }

    public int convertFromYLocation(CScomponent cmp, int p) throws CSException {
        return cmp.convertFromYLocation(p, m_Dimension, m_TheMain, this);
    }

    public int convertFromYLocation(int p) {
        return (int) ((float) p / m_Dimension.height * 100.0 + 0.5);
    }

    /**
     * Inserts newComp before the first component whose id equals beforeComp's id, or at the end
     * when none matches; the id is then cleared and re-verified.
     */
    public void addBefore(CScomponent newComp, CScomponent beforeComp)
            throws Exception {
        CScomponent ok = null;
        CScomponent afterComp = null;

        newComp.m_ItsMainPanel = this;
        for (afterComp = m_ComponentList; afterComp != null && !afterComp.id.equals(beforeComp.id); afterComp = afterComp.m_NextComponent) {
            ok = afterComp;
        }
        // ok stays null when the list is empty or the first component matches, so newComp becomes
        // the head.
        if (ok == null) {
            m_ComponentList = newComp;
        } else {
            ok.m_NextComponent = newComp;
        }
        if (afterComp != null) {
            newComp.m_NextComponent = afterComp;
        }
        // The instance counts rise only when the component has a property meta class, but the page
        // count always rises.
        CSComponentPropertyMetaClass pid = newComp.getPropertyMetaClass();

        if (pid != null) {
            pid.incrInstanceCount();
            CScomponent.incrTotalCount();
        }
        ++m_PageComponentCount;
        newComp.id = null;
        newComp.verifyId();
        newComp.endComponentDefinition();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers can use it
     * in field initializer expressions.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
