/*
 * An on-screen keyboard dialog, one per process via getInstance, that edits a single value for an
 * EditableItem session and hands it back. A caller first calls attach to bind the
 * VirtualKeyboardRequest and session, then centerInParent to load the session's text, limits and
 * allowed layouts and show the dialog. Key cells in keyGrid and toolbar report presses and
 * releases through onEvent, which toggles lock flags, browses a ten-entry history ring, composes
 * characters or sends synthetic KeyEvents into textField. Key code 10 or the txtFldEnter action
 * runs submitText, which commits, records history and closes; code 27 or txtFldEscape closes
 * without committing. Both paths run complete and then notify the static listeners2 list, whose
 * entries also hear keyboardShown and keyboardHidden.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements several listener and handler interfaces so the text field, cursor buttons, layout
 * strip, both CellGridCanvas grids and LocaleHandler all call back into this one object;
 * ensureAdded removes each of those registrations.
 */
public class VirtualKeyboard extends DialogWindow implements ActionListener, FileEventListener, KeyListener, TextListener, LoginTimeoutHandler, FocusHandler, LocaleListener {
    public EditableItem session;
    public PromptLabel prompt;
    public ActionTextField textField;
    public ScrollContainer textFieldPanel;
    public CellGridCanvas keyGrid;
    public ItemStrip layoutList;
    public CellGridCanvas toolbar;
    public ImageTextButton leftCursorButton;
    public ImageTextButton rightCursorButton;
    public BasePanel topPanel;
    public BasePanel centerPanel;
    public BasePanel editorRow;
    public KeyRepeater worker;
    public KeyCell shiftKey;
    public KeyCell toggleKey;
    public KeyCell capsKey;
    public KeyLayout buttonLayout;
    /**
     * Set by attach; complete calls its finish method, so attach must come before anything that
     * can reach complete.
     */
    public VirtualKeyboardRequest owner2;
    public Vector layouts;
    /**
     * Text shown when centerInParent last ran; containsEdits compares against it, so
     * centerInParent must run before containsEdits, canLoginTimeout or getFocusIndex.
     */
    public String originalText;
    /**
     * Prompt caption that clearError restores; centerInParent loads it from session.getValue
     * before calling clearError.
     */
    public String title;
    // Circular buffer of submitted values
    public String[] history;
    /**
     * Slot the next addHistory writes to; it always holds an empty string, both at start and after
     * each addHistory.
     */
    public int historyHead;
    /**
     * Browse cursor moved by nextHistory and previousHistory and reset by addHistory to the blank
     * head slot.
     */
    public int historyIndex;
    /**
     * Shift is one-shot: onEvent clears it after the next key whose shifted code is not the shift
     * code itself. The other lock flags stay set until their key is released again.
     */
    public boolean shiftLocked;
    public boolean capsLocked;
    public boolean altLocked;
    public boolean ctrlLocked;
    public boolean extraLocked;
    public boolean toggleLocked;
    /**
     * True while the prompt shows an error; the next character press in onEvent clears it.
     */
    public boolean errorShown;
    /**
     * Registered in the static listener list by the constructor and removed by ensureAdded.
     */
    public KeyboardListenerItem focusListener;

    /**
     * The single dialog built by getInstance.
     */
    public static VirtualKeyboard instance;
    /**
     * True from the end of a centerInParent that found layouts until the next complete;
     * isKeyboardShown reports it.
     */
    public static boolean active;

    /**
     * Builds the dialog lazily; synchronized so two threads cannot both construct it. The
     * AppContext argument is used only on the first call.
     */
    public static synchronized VirtualKeyboard getInstance(AppContext p) throws Exception {
        if (VirtualKeyboard.instance == null) {
            VirtualKeyboard.instance = new VirtualKeyboard(p);
        }
        return VirtualKeyboard.instance;
    }

    /**
     * Builds the widgets in a fixed order: the editing row with text field and two auto-repeating
     * cursor buttons, the layout strip, the key grid that shares the started KeyRepeater, and the
     * toolbar. loadLayouts runs last, and an exception from it propagates out of getInstance.
     */
    private VirtualKeyboard(AppContext p) throws Exception {
        super(p, true, false, false);
        // Only slot 0 starts non-null, and the browsing methods skip null slots, so a fresh ring
        // browses only to the empty string.
        history = new String[10];
        history[0] = "";
        historyIndex = 0;
        historyHead = 0;
        shiftLocked = false;
        capsLocked = false;
        extraLocked = false;
        altLocked = false;
        ctrlLocked = false;
        toggleLocked = false;
        errorShown = false;
        // Started before keyGrid is created, since keyGrid receives this worker; ensureAdded shuts
        // it down.
        worker = new KeyRepeater();
        worker.start();
        // Registers for locale changes so localeChanged can reload the layouts.
        LocaleHandler.addListener(this);
        this.setFont(LookAndFeelConfig.defaultFont);
        this.setLayout(new BorderLayout());
        this.setBorder(new PaddedBorder(ThemeColour.control));
        prompt = new PromptLabel(title);
        title = "";
        textField = new ActionTextField();
        if (ClientFlags.smallScreen) {
            ((BaseTextField) textField).setMargin(10);
        }
        else {
            ((BaseTextField) textField).setMargin(20);
        }
        ((FocusableComponent) textField).setPainter(BackgroundPainter.INSTANCE);
        ((Component) textField).setBackground(ThemeColour.text);
        ((Component) textField).setForeground(ThemeColour.textText);
        // This second setFont replaces defaultFont for the dialog itself.
        this.setFont(LookAndFeelConfig.textEntryFont);
        textField.addActionListener((ActionListener) this);
        ((Component) textField).addKeyListener(this);
        textFieldPanel = new ScrollContainer(textField);
        leftCursorButton = new ImageTextButton(ImageLoader.loadImage("mivirio/recorder/images/cursleft.gif", null));
        leftCursorButton.setAutoRepeat(true);
        // Fixed width of each cursor button, 50 or 30 on small screens.
        int space = 50;
        if (ClientFlags.smallScreen) {
            space = 30;
        }
        leftCursorButton.setFixedWidth(space);
        leftCursorButton.addActionListener(this);
        rightCursorButton = new ImageTextButton(ImageLoader.loadImage("mivirio/recorder/images/cursright.gif", null));
        rightCursorButton.setAutoRepeat(true);
        rightCursorButton.setFixedWidth(space);
        rightCursorButton.addActionListener(this);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        editorRow = new BasePanel();
        editorRow.setLayout(new GridBagLayout());
        // fill 2 is GridBagConstraints.HORIZONTAL and weightx 1.0 gives all spare width to the
        // text field's scroll container; the two buttons below use fill 1 (BOTH) with weight 0, so
        // they keep their fixed width.
        gridBagConstraints1.fill = 2;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.0;
        editorRow.add(textFieldPanel, gridBagConstraints1);
        gridBagConstraints1.fill = 1;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.weightx = 0.0;
        gridBagConstraints1.weighty = 0.0;
        editorRow.add(leftCursorButton, gridBagConstraints1);
        gridBagConstraints1.fill = 1;
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.weightx = 0.0;
        gridBagConstraints1.weighty = 0.0;
        editorRow.add(rightCursorButton, gridBagConstraints1);
        // Layout picker strip; a selection change reaches actionPerformed, which switches keyGrid
        // to that layout.
        layoutList = new ItemStrip(1){
            public boolean suppressRepaint;

            // Adds 5 pixels to the height the superclass reports; size and result are the same
            // Dimension object.
            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();
                Dimension result = size;
                result.height += 5;
                return result;
            }

            // Mouse enter/exit events do not trigger a repaint
            public void processEvent(AWTEvent e) {
                // Reset on each event so only the mouse event being processed can suppress a
                // repaint.
                suppressRepaint = false;
                if (((Component) this).isEnabled() && (e instanceof MouseEvent)) {
                    switch (((MouseEvent) e).getID()) {
                        // 505 and 504 are the AWT MOUSE_EXITED and MOUSE_ENTERED ids; other mouse
                        // events and every event on a disabled strip leave repaint enabled.
                        case 505:
                        case 504:
                            suppressRepaint = true;
                            break;
                    }
                }
                super.processEvent(e);
            }

            // Skips one repaint requested while an enter or exit event is processed, then clears
            // the flag so later repaints go through.
            public void repaint() {
                if (!suppressRepaint) {
                    super.repaint();
                }
                suppressRepaint = false;
            }
        };
        ((Component) layoutList).setBackground(ThemeColour.control);
        ((Component) layoutList).setForeground(ThemeColour.controlText);
        ((ItemStrip) layoutList).addActionListener((ActionListener) this);
        // Starts with no model; centerInParent and actionPerformed give it a KeyLayout.
        keyGrid = new CellGridCanvas(0, 0, worker, true);
        ((CellGridCanvas) keyGrid).setEventListener(this);
        toolbar = new CellGridCanvas(4, 2, null, false);
        toolbar.setFixedHeight(30);
        toolbar.setEventListener(this);
        // An anonymous KeyboardListenerItem that overrides nothing, kept in focusListener so
        // ensureAdded can unregister it.
        VirtualKeyboard.addListener(focusListener = new KeyboardListenerItem(){
        });
        topPanel = new BasePanel();
        topPanel.setLayout(new BorderLayout());
        centerPanel = new BasePanel();
        centerPanel.setLayout(new BorderLayout());
        topPanel.add(prompt, BorderLayout.NORTH);
        topPanel.add(editorRow, BorderLayout.SOUTH);
        this.add(topPanel, BorderLayout.NORTH);
        centerPanel.add(keyGrid, BorderLayout.CENTER);
        centerPanel.add(layoutList, BorderLayout.SOUTH);
        this.add(centerPanel, BorderLayout.CENTER);
        this.add(toolbar, BorderLayout.SOUTH);
        loadLayouts();
    }

    /**
     * Reports the static active flag, shared by every caller.
     */
    public static final boolean isKeyboardShown() {
        return active;
    }

    /**
     * Shared static list; every access in this class holds the Vector's own lock.
     */
    public static Vector listeners2 = new Vector();

    public static final void addListener(KeyboardListenerItem k) {
        synchronized (VirtualKeyboard.listeners2) {
            VirtualKeyboard.listeners2.addElement(k);
        }
    }

    public static final void removeListener(KeyboardListenerItem k) {
        synchronized (VirtualKeyboard.listeners2) {
            VirtualKeyboard.listeners2.removeElement(k);
        }
    }

    /**
     * Both codes are 38 << 16 = 2490368, the value onEvent decodes as key 38 and answers with
     * previousHistory; downArrowKey below uses 40 << 16 = 2621440 for nextHistory. allowsApply and
     * allowsHelp feed these cells to onEvent.
     */
    public static KeyCell upArrowKey = new KeyCell(0, 0, 2490368, 2490368, 0, 0, 0, 0, 0, 0, "", false);
    public static KeyCell downArrowKey = new KeyCell(0, 0, 2621440, 2621440, 0, 0, 0, 0, 0, 0, "", false);

    /**
     * Reads the toolbar layout and then VK_LAYOUT1, VK_LAYOUT2 and so on from one KeymapReader,
     * each labelled from the matching VK_LABEL resource.
     */
    private void loadLayouts() throws Exception {
        KeymapReader keymapReader1 = new KeymapReader(14, 40);
        buttonLayout = new KeyLayout(keymapReader1, "VK_BUTTONS");
        // Each code is a key code in the upper 16 bits, the encoding onEvent decodes: 10158080 =
        // 155 << 16, 1048576 = 16 << 16, 1310720 = 20 << 16, the keys that toggle toggleLocked,
        // shiftLocked and capsLocked. Each may be null; later uses check first.
        toggleKey = buttonLayout.findKeyByCode(10158080);
        shiftKey = buttonLayout.findKeyByCode(1048576);
        capsKey = buttonLayout.findKeyByCode(1310720);
        // Replaces the previous list; the layout strip keeps the old entries until the next
        // centerInParent rebuilds it.
        layouts = new Vector(10);
        int index = 0;
        // Load numbered layouts until one is missing; at least one is required
        try {
            while (true) {
                KeyLayout layout = new KeyLayout(keymapReader1, "VK_LAYOUT" + (index + 1));
                layout.setText(ResourceCache.getString("VK_LABEL" + (index + 1)));
                layouts.addElement(layout);
                ++index;
            }
        }
        catch (Exception ex) {
            // Any exception ends the loop, so layouts 1 to N-1 stay loaded when layout N fails;
            // only a failure on the first layout is rethrown.
            if (index == 0) {
                throw ex;
            }
        }
        finally {
            // Closes the reader on every path, including the rethrow.
            keymapReader1.close();
        }
    }

    /**
     * Reloads layouts for the new locale; a failure is shown in an ErrorDialog instead of
     * propagating.
     */
    public void localeChanged() {
        try {
            loadLayouts();
        }
        catch (Exception ex) {
            ErrorDialog mb = ErrorDialog.create("VK_loadfailure", ex.toString(), 4, 4);
            mb.display();
        }
    }

    public boolean isToggleLocked() {
        return toggleLocked;
    }

    /**
     * True when the field text differs from originalText; it throws if centerInParent has not yet
     * set originalText.
     */
    public boolean containsEdits() {
        return originalText.equals(((BaseTextField) textField).getText()) == false;
    }

    /**
     * Hides the keyboard: clears the toolbar highlight, passes null to worker.startRepeat, calls
     * owner2.finish and calls keyboardHidden on each listener while holding the list lock.
     * Exceptions are logged and the error log saved, and active is cleared whether or not one
     * occurred. It sends no onEnter or onCancel; callers follow it with fireEntry where needed.
     */
    private void complete() {
        try {
            toolbar.clearHighlight();
            worker.startRepeat(null);
            owner2.finish();
            synchronized (VirtualKeyboard.listeners2) {
                Enumeration e2 = VirtualKeyboard.listeners2.elements();
                while (e2.hasMoreElements()) {
                    KeyboardListenerItem listener = (KeyboardListenerItem) e2.nextElement();
                    listener.keyboardHidden();
                }
            }
        }
        catch (Exception ex) {
            ErrorLog.logError("Exception in VK.complete(), exception is" + ex.toString(), ex.fillInStackTrace());
            MivirioUIClient.saveErrorLog();
        }
        VirtualKeyboard.active = false;
    }

    /**
     * Tells the listeners whether the text was entered or the entry cancelled.
     */
    private static void fireEntry(boolean entered) {
        Object[] items;
        synchronized (VirtualKeyboard.listeners2) {
            // Callbacks run on a snapshot taken under the lock, so a listener that adds or removes
            // listeners during onEnter or onCancel does not alter the loop in progress.
            items = VirtualKeyboard.listeners2.toArray();
        }
        for (int i = 0; i < items.length; i++) {
            if (entered) {
                ((KeyboardListenerItem) items[i]).onEnter();
            }
            else {
                ((KeyboardListenerItem) items[i]).onCancel();
            }
        }
    }

    /**
     * Must run before centerInParent, which reads the session, and before complete, which uses
     * owner.
     */
    public void attach(VirtualKeyboardRequest owner, EditableItem session) {
        owner2 = owner;
        this.session = session;
    }

    /**
     * Detaches this object from every source it registered with in the constructor and
     * centerInParent, removes focusListener from the static list and shuts down the worker;
     * finalize calls it. Afterwards the dialog no longer reacts to keys, locale changes or the
     * strip, yet getInstance still returns it because instance is not cleared.
     */
    public void ensureAdded() {
        LocaleHandler.removeListener(this);
        textField.removeActionListener((ActionListener) this);
        ((Component)textField).removeKeyListener(this);
        leftCursorButton.removeActionListener(this);
        rightCursorButton.removeActionListener(this);
        layoutList.removeActionListener(this);
        ((CellGridCanvas)this.keyGrid).removeEventListener(this);
        this.toolbar.removeEventListener(this);
        ((BaseTextField)textField).removeTextListener(this);
        VirtualKeyboard.removeListener(focusListener);
        if (worker != null) {
            worker.shutdown();
        }
    }

    public void finalize() {
        ensureAdded();
    }

    /**
     * If session.commit throws, nothing after it runs: no history entry is added, the dialog stays
     * open and showError marks the field.
     */
    private void submitText() {
        try {
            session.commit(((BaseTextField)textField).getText());
            addHistory(((BaseTextField)this.textField).getText());
            complete();
            fireEntry(true);
        }
        catch (Exception ex) {
            // An exception without a message is logged first because showError uses the message as
            // a resource key.
            if (ex.getMessage() == null) {
                ErrorLog.logError("message null, exception is" + ex.toString(), ex.fillInStackTrace());
                MivirioUIClient.saveErrorLog();
            }
            showError(ex);
        }
    }

    /**
     * Does nothing when session.hasContent() is true. Example on a fresh ring: adding "a" writes
     * slot 0, moves head to 1, blanks slot 1 and sets historyIndex to 1.
     */
    public void addHistory(String s) {
        if (session.hasContent()) {
            return;
        }
        historyIndex = (historyHead + 1) % 10;
        // The ring holds 10 entries. The slot after the newest entry is always reset to "", so
        // browsing wraps through one blank entry. Example: after 10 additions head is back at 0.
        // historyIndex points at that blank slot, so the up arrow shows the newest entry first.
        history[historyHead++] = s;
        if (historyHead >= 10) {
            historyHead = 0;
        }
        history[historyHead] = "";
    }

    /**
     * Moves forward, wrapping from 9 to 0, and recurses past null slots; this ends because the
     * head slot always holds an empty string.
     */
    public String nextHistory() {
        ++historyIndex;
        if (historyIndex >= 10) {
            historyIndex = 0;
        }
        String ret = history[historyIndex];
        if (ret == null) {
            return nextHistory();
        }
        return ret;
    }

    /**
     * Moves back, wrapping from 0 to 9. With "a" in slot 0 and historyIndex 1, the first call
     * returns "a"; the next wraps to 9 and recurses down through null slots 9 to 2 until it
     * returns slot 1's empty string.
     */
    public String previousHistory() {
        if (historyIndex <= 0) {
            historyIndex = 10;
        }
        String ret = history[--historyIndex];
        if (ret == null) {
            return previousHistory();
        }
        return ret;
    }

    /**
     * Prepares and shows the dialog for the attached session: size from VK_dimension (default 320
     * by 220), text and limits from the session, caret position, and the layouts the session
     * allows. Calling it again re-adds the text listener and rebuilds the layout strip.
     */
    public void centerInParent() {
        Dimension size = LookAndFeelConfig.getDimension("VK_dimension", 320, 220);
        setSize(size.width, size.height);
        int columns = session.getMaxLength();
        Locale loc = Locale.getDefault();
        // Chinese and Korean locales get 8 extra visible columns beyond the session's maximum
        // length.
        if (((loc.getLanguage().compareTo("zh")) == 0) || (loc.getLanguage().compareTo("ko") == 0)) {
            columns += 8;
        }
        textField.setVisibleColumns(columns);
        // title must be set before clearError, which copies it into the prompt.
        title = session.getValue();
        clearError();
        originalText = session.getDisplayText();
        ((BaseTextField)this.textField).insertText(originalText);
        this.textField.model.setMaxLength(session.getMaxLength());
        ((BaseTextField)this.textField).setFilter(session.getRoot());
        ((BaseTextField)textField).addTextListener((TextListener) this);
        int start = session.getLength();
        // A length of -1 from the session places the caret at the end of the text.
        if (start == -1) {
            start = ((BaseTextField)this.textField).getText().length();
        }
        ((BaseTextField)this.textField).setCaretPosition(start);
        // Removes items from the last index down so the remaining indices stay valid during
        // removal.
        int k = ((ItemStrip) layoutList).getCount() - 1;
        while (k >= 0) {
            ((ItemStrip) layoutList).removeItem(k);
            --k;
        }
        int available = session.getMinLength();
        // A read-only session starts with toggleLocked set, which also stops the selectAll below.
        toggleLocked = session.isReadOnly();
        // Add the layouts allowed by the mask in ascending rank order
        int layoutSupport = 1;
        int lowestLevel = this.layouts.size();
        int foundLayout = 0;
        while (layoutSupport <= lowestLevel) {
            int i = 0;
            while (i < this.layouts.size()) {
                KeyLayout layout1 = (KeyLayout) this.layouts.elementAt(i);
                int neededLayouts = layout1.getOffset(available);
                if (neededLayouts == layoutSupport) {
                    ((ItemStrip) this.layoutList).addItem(layout1);
                }
                else if (neededLayouts > lowestLevel) {
                    lowestLevel = neededLayouts;
                }
                ++i;
            }
            ++layoutSupport;
        }
        // With no allowed layout the method returns before the dialog is centred, so listeners are
        // not told and active stays false.
        if (((ItemStrip) this.layoutList).getCount() == 0) {
            ErrorLog.logError("No valid layout", null);
            return;
        }
        toolbar.setModel(buttonLayout);
        KeyLayout k2 = (KeyLayout) ((ItemStrip) this.layoutList).getItem(0);
        ((CellGridCanvas)this.keyGrid).setModel(k2);
        // Each cell is selected when its lock flag is false.
        if (toggleKey != null) {
            toggleKey.setSelected(!toggleLocked);
        }
        if (shiftKey != null) {
            shiftKey.setSelected(!shiftLocked);
        }
        if (capsKey != null) {
            capsKey.setSelected(!capsLocked);
        }
        super.centerInParent();
        ((ItemStrip) this.layoutList).setSelectedItem(k2);
        ((FocusableComponent) this.textField).requestFocus();
        if (!toggleLocked) {
            ((BaseTextField) this.textField).selectAll();
        }
        // Listeners are told under the list lock, then active is set.
        synchronized (VirtualKeyboard.listeners2) {
            Enumeration e2 = VirtualKeyboard.listeners2.elements();
            while (e2.hasMoreElements()) {
                KeyboardListenerItem listener = (KeyboardListenerItem) e2.nextElement();
                listener.keyboardShown();
            }
        }
        VirtualKeyboard.active = true;
    }

    /**
     * Restores the normal text colour once, after the first change following centerInParent.
     */
    public void textValueChanged(TextEvent ev) {
        ((BaseTextField) textField).removeTextListener(this);
        ((Component) this.textField).setForeground(ThemeColour.textText);
    }

    /**
     * Routes the layout strip, the text field's enter and escape commands, and the two cursor
     * buttons; other sources are ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        Object s = evt.getSource();
        if (s instanceof ItemStrip) {
            ((CellGridCanvas)this.keyGrid).setModel((KeyLayout) ((ItemStrip) s).getSelectedItem());
        }
        else if (s == textField) {
            if (evt.getActionCommand().equals("txtFldEnter")) {
                submitText();
            }
            else if (evt.getActionCommand().equals("txtFldEscape")) {
                complete();
                fireEntry(false);
            }
        }
        else if (s == leftCursorButton) {
            // The cursor buttons post a NaviBar task obtained with 3 (left) or 4 (right); both
            // buttons auto-repeat, so holding one posts repeatedly.
            NaviBar.obtain(3).postTask();
        }
        else if (s == rightCursorButton) {
            NaviBar.obtain(4).postTask();
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Mirrors a physical key on the grid: highlight called with false on press and true on release
     * for the typed character.
     */
    public void keyPressed(KeyEvent e) {
        ((CellGridCanvas) keyGrid).setHighlight(e.getKeyChar(), false);
    }

    /**
     * Also returns focus to the text field after each release.
     */
    public void keyReleased(KeyEvent e) {
        ((CellGridCanvas) keyGrid).setHighlight(e.getKeyChar(), true);
        ((FocusableComponent) this.textField).requestFocus();
    }

    /**
     * Shows the exception message, used as a resource key, in theme colour 0 on the prompt and the
     * text. A ParseException selects from its error offset to the end of the text; any other
     * exception selects everything.
     */
    public void showError(Exception ex) {
        ((Component) prompt).setForeground(ThemeColour.themeColour(0));
        prompt.setCaption(ResourceCache.getString(ex.getMessage()));
        if (ex instanceof ParseException) {
            ((BaseTextField) textField).setCaretPosition(((ParseException) ex).getErrorOffset());
        }
        errorShown = true;
        ((FocusableComponent) textField).requestFocus();
        if (ex instanceof ParseException) {
            ((BaseTextField) textField).setCaretPosition(((ParseException) ex).getErrorOffset());
            ((BaseTextField) textField).setSelectionStart(((ParseException) ex).getErrorOffset());
            ((BaseTextField) textField).setSelectionEnd(((BaseTextField) textField).getText().length());
        }
        else {
            ((BaseTextField) textField).selectAll();
        }
        ((Component) textField).setForeground(ThemeColour.themeColour(0));
        // Draws the dialog through the prompt's Graphics right away and disposes it; nothing is
        // drawn when no Graphics is available.
        Graphics gp = GraphicsUtil.getGraphics(prompt);
        if (gp != null) {
            paint(gp);
            gp.dispose();
        }
    }

    /**
     * Returns the prompt to title and both prompt and text to their normal colours.
     */
    public void clearError() {
        ((Component) prompt).setForeground(ThemeColour.controlText);
        prompt.setCaption(title);
        errorShown = false;
        ((Component) textField).setForeground(ThemeColour.textText);
    }

    /**
     * Builds a KeyEvent with no modifiers and the current time, focuses the text field and
     * dispatches the event straight to it.
     */
    private void dispatchKey(int keyType, int keyCode, char keyChar) {
        KeyEvent e = new KeyEvent(textField,
                                  keyType,
                                  System.currentTimeMillis(),
                                  0,
                                  keyCode,
                                  keyChar);
        ((FocusableComponent) textField).requestFocus();
        ((Component) textField).dispatchEvent(e);
    }

    /**
     * Linear search returning the first index of val, or -1 when absent or the array is empty.
     */
    public static int indexOfChar(char[] array, char val) {
        int ret = -1;
        int count = 0;
        while (count < array.length) {
            if (array[count] == val) {
                ret = count;
                break;
            }
            ++count;
        }
        return ret;
    }

    public static char findCompound(char[][] compound, char first, char second) {
        char ret = '\uffff';
        int count = 0;
        while (count < compound.length) {
            if ((compound[count][0] == first) && (compound[count][1] == second)) {
                ret = compound[count][2];
                break;
            }
            ++count;
        }
        return ret;
    }

    /**
     * Opens a SettingsDialog over Pinyin.properties for the typed key and waits for it, with the
     * wait set from Virtualkeyboardtimeout (default 0). Returns the chosen character, or null when
     * no PooledNode is obtained.
     */
    public static String pinyinLookup(String key) {
        String result = null;
        SettingsDialog dialog = new SettingsDialog(VirtualKeyboardRequest.keyboardProvider, key, "Pinyin.properties");
        PooledNode option = PooledNode.obtain(dialog.getDialog());
        if (option != null) {
            option.setDepth(LookAndFeelConfig.getInt("Virtualkeyboardtimeout", 0));
            option.dispatchAndWait();
            result = dialog.getSelectedChar();
        }
        return result;
    }

    /**
     * Turns 2 to 5 characters into one character: the first is looked up in Cho, the second in
     * Jung, and extra characters become a compound vowel, a final from Jong, or a compound final.
     * Returns null when any lookup fails. Only called with at least two characters; more than five
     * leaves Tail 0.
     */
    public static String composeHangul(String text) {
        char[] Cho = {
            12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617, 12618, 12619, 12620, 12621, 12622
        };
        char[] Jung = {
            12623, 12624, 12625, 12626, 12627, 12628, 12629, 12630, 12631, 12632, 12633, 12634, 12635, 12636, 12637, 12638, 12639, 12640, 12641, 12642, 12643
        };
        char[] Jong = {
            0, 12593, 12594, 12595, 12596, 12597, 12598, 12599, 12601, 12602, 12603, 12604, 12605, 12606, 12607, 12608, 12609, 12610, 12612, 12613, 12614, 12615, 12616, 12618, 12619, 12620, 12621, 12622
        };
        char[][] JungCompound = {{12631, 12623, 12632}, {12631, 12624, 12633}, {12631, 12643, 12634}, {12636, 12627, 12637}, {12636, 12628, 12638}, {12636, 12643, 12639}, {12641, 12643, 12642}};
        char[][] JongCompound = {{12593, 12613, 12595}, {12596, 12616, 12597}, {12596, 12622, 12598}, {12601, 12593, 12602}, {12601, 12609, 12603}, {12601, 12610, 12604}, {12601, 12613, 12605}, {12601, 12620, 12606}, {12601, 12621, 12607}, {12601, 12622, 12608}, {12610, 12613, 12612}};
        String ret = null;
        char[] Jamo = text.toCharArray();
        // A character missing from its table gives -1, which the check below turns into a null
        // result.
        int Lead = indexOfChar(Cho, Jamo[0]);
        int Vowel = indexOfChar(Jung, Jamo[1]);
        int Tail = 0;
        if (Jamo.length == 3) {
            // With three characters, a matching vowel pair replaces Vowel; otherwise the third
            // character must be a final.
            char tmp = findCompound(JungCompound, Jamo[1], Jamo[2]);
            if (tmp != '\uffff') {
                Vowel = indexOfChar(Jung, tmp);
            }
            else {
                Tail = indexOfChar(Jong, Jamo[2]);
            }
        }
        else if (Jamo.length == 4) {
            char tmp = findCompound(JungCompound, Jamo[1], Jamo[2]);
            if (tmp != '\uffff') {
                Vowel = indexOfChar(Jung, tmp);
                Tail = indexOfChar(Jong, Jamo[3]);
            }
            else {
                tmp = findCompound(JongCompound, Jamo[2], Jamo[3]);
                Tail = indexOfChar(Jong, tmp);
            }
        }
        else if (Jamo.length == 5) {
            // With five characters both pairs must match.
            char tmp1 = findCompound(JungCompound, Jamo[1], Jamo[2]);
            char tmp2 = findCompound(JongCompound, Jamo[3], Jamo[4]);
            Vowel = indexOfChar(Jung, tmp1);
            Tail = indexOfChar(Jong, tmp2);
        }
        if (Lead == -1 || Vowel == -1 || Tail == -1) {
            return ret;
        }
        // Syllable = 0xAC00 + (lead * 21 + vowel) * 28 + tail
        char tmp3 = (char) ((Lead * 21 + Vowel) * 28 + Tail + '\uac00');
        ret = String.valueOf(tmp3);
        return ret;
    }

    /**
     * Handles a press (401, from allowsApply/allowsHelp and the grids) or a release (402) of a key
     * cell. The code is chosen by lock state in the order shift, caps, ctrl, alt, extra, then
     * normal, and is either a key code in the upper 16 bits or a character.
     */
    public void onEvent(int eventType, KeyCell keyCode) {
        int value;
        if (shiftLocked) {
            value = keyCode.shiftCode;
            // 1048576 is 16 << 16, the shift key's own code, so pressing shift again does not
            // clear the one-shot shift.
            if (value != 1048576) {
                if (shiftKey != null) {
                    toolbar.drawCell(shiftKey, true);
                }
                shiftLocked = false;
            }
        }
        else if (capsLocked) {
            value = keyCode.shiftCode;
        }
        else if (ctrlLocked) {
            value = keyCode.ctrlCode;
        }
        else if (altLocked) {
            value = keyCode.altCode;
        }
        else if (extraLocked) {
            value = keyCode.metaCode;
        }
        else {
            value = keyCode.normalCode;
        }
        // The upper 16 bits hold a virtual key code, otherwise the value is a character
        if ((value >> 16) != 0) {
            // Example: 2490368 >> 16 = 38.
            int key = value >> 16;
            // 402 is KeyEvent.KEY_RELEASED. Non-release events return at once for the listed keys
            // and for number keys, so those act only on release.
            if (eventType != 402) {
                switch (key) {
                    case 10:
                    case 16:
                    case 17:
                    case 18:
                    case 20:
                    case 27:
                    case 155:
                    case 157:
                    case 256:
                    case 258:
                    case 259:
                    case 260:
                    case 261:
                        return;
                    default:
                        if ((key >= 511) && (key <= 767)) {
                            return;
                        }
                        break;
                }
            }
            else {
                // On release, 10 submits and 27 cancels; 38, 40 and 262 to 273 were already
                // handled on press, by the history switch below or by dispatchKey.
                switch (key) {
                    case 10:
                        submitText();
                        return;
                    case 27:
                        complete();
                        fireEntry(false);
                        return;
                    case 38:
                    case 40:
                    case 262:
                    case 263:
                    case 264:
                    case 265:
                    case 266:
                    case 267:
                    case 268:
                    case 269:
                    case 270:
                    case 271:
                    case 272:
                    case 273:
                        return;
                    default:
                        // Keys 511..767 enter the number key - 512; in list mode numbers are separated by ';'
                        if ((key >= 511) && (key <= 767)) {
                            // Number keys insert key - 512, so 512 gives 0 and 521 gives 9.
                            String txtVal = ((BaseTextField)this.textField).getText();
                            // In list mode the digit is merged into a ';'-separated list;
                            // otherwise it alone is inserted and the caret goes to 1, or 2 when
                            // the number exceeds 9.
                            if (session.isSelected()) {
                                int seppos;
                                if (txtVal.length() > 0) {
                                    seppos = ((BaseTextField)this.textField).getCaretPosition();
                                    // A caret sitting on a separator is moved past it.
                                    if (seppos < txtVal.length() && txtVal.charAt(seppos) == ';') {
                                        ++seppos;
                                    }
                                    // At the end, a separator is added if missing. Example: "3;5"
                                    // with caret 3 and key 519 becomes "3;5;7", seppos 4, caret 5.
                                    if (seppos >= txtVal.length()) {
                                        if (txtVal.charAt(seppos - 1) != ';') {
                                            txtVal = txtVal + ";";
                                            ++seppos;
                                        }
                                        txtVal = (txtVal + "" + (key - 511 - 1));
                                    }
                                    else {
                                        // In the middle, the number goes before the current entry.
                                        // Example: "3;5" with caret 1 skips the ';' to 2 and
                                        // becomes "3;7;5" with caret 4.
                                        while ((seppos > 0) && (txtVal.charAt(seppos - 1) != ';')) {
                                            --seppos;
                                        }
                                        txtVal = (txtVal.substring(0, seppos) + (key - 511 - 1) + ";" + txtVal.substring(seppos));
                                        ++seppos;
                                    }
                                    ((BaseTextField)this.textField).insertText(txtVal);
                                }
                                else {
                                    ((BaseTextField)this.textField).insertText("" + (key - 511 - 1));
                                    seppos = 0;
                                }
                                // The caret advances by two places for numbers above 9 and by one
                                // otherwise.
                                if ((key - 511 - 1) > 9) {
                                    ((BaseTextField)this.textField).setCaretPosition(seppos + 2);
                                }
                                else {
                                    ((BaseTextField)this.textField).setCaretPosition(seppos + 1);
                                }
                            }
                            else {
                                ((BaseTextField)this.textField).insertText(new StringBuffer().append("").append(key - 511 - 1).toString());
                            }
                            return;
                        }
                        break;
                }
            }
            // Reached on press by ordinary keys and by 38 and 40, and on release by the modifier
            // keys, so 16, 17, 18, 20, 155 and 157 toggle their flags on release while history
            // moves on press.
            switch (key) {
                case 16:
                    shiftLocked = !shiftLocked;
                    return;
                case 17:
                    ctrlLocked = !ctrlLocked;
                    return;
                case 18:
                    altLocked = !altLocked;
                    return;
                case 20:
                    capsLocked = !capsLocked;
                    return;
                case 38: {
                    String s = previousHistory();
                    ((BaseTextField)this.textField).insertText(s);
                    ((BaseTextField)this.textField).setCaretPosition(s.length());
                    ((BaseTextField)this.textField).selectAll();
                    return;
                }
                case 40: {
                    String s = nextHistory();
                    ((BaseTextField)this.textField).insertText(s);
                    ((BaseTextField)this.textField).setCaretPosition(s.length());
                    ((BaseTextField)this.textField).selectAll();
                    return;
                }
                case 155:
                    toggleLocked = !toggleLocked;
                    return;
                case 157:
                    extraLocked = !extraLocked;
                    return;
                default:
                    dispatchKey(eventType, key, '\uffff');
                    return;
            }
        }
        else if (value != 0) {
            ((FocusableComponent) textField).requestFocus();
            // The first character press after an error restores the normal prompt and colours.
            if (errorShown && eventType == 401) {
                clearError();
            }
            // Key 187 composes the text typed after the last '«' into a single character
            if (value == 187) {
                // Composition happens only on release; a press of this key does nothing.
                if (eventType == 402) {
                    String txtVal = new String(((BaseTextField) textField).getText());
                    // Scans back from the character before the caret; with no '«' pos1 stays at
                    // that position and key1 is empty, as it is with the caret at 0.
                    int seppos1 = ((BaseTextField) textField).getCaretPosition() - 1;
                    int pos1 = seppos1;
                    int i = pos1;
                    while (i >= 0) {
                        if (txtVal.charAt(i) == '«') {
                            pos1 = i;
                            break;
                        }
                        --i;
                    }
                    // Example: text "a«ni" with caret 4 gives pos1 1, seppos1 3 and key1 "ni".
                    String key1 = txtVal.substring(pos1 + 1, seppos1 + 1);
                    // Fewer than two characters, or a locale other than zh or ko, leaves the text
                    // unchanged.
                    if (key1.length() >= 2) {
                        String value2 = null;
                        Locale loc = Locale.getDefault();
                        if (loc.getLanguage().compareTo("zh") == 0) {
                            value2 = pinyinLookup(key1);
                        }
                        else if (loc.getLanguage().compareTo("ko") == 0) {
                            value2 = composeHangul(key1);
                        }
                        // Replaces the '«' and key1 with the result and puts the caret just after
                        // the first character of that result.
                        if (value2 != null) {
                            ((BaseTextField) textField).insertText(txtVal.substring(0, pos1) + value2 + txtVal.substring(seppos1 + 1));
                            ((BaseTextField) textField).setCaretPosition(pos1 + 1);
                        }
                    }
                }
            }
            else {
                // Any other non-zero character is sent to the field as a KEY_PRESSED or
                // KEY_RELEASED event carrying that character.
                dispatchKey(eventType, 0, (char) value);
            }
        }
    }

    /**
     * Moves the caret one place left, not past 0, refocuses the field and returns false.
     */
    public boolean allowsClose() {
        int currentLoc = ((BaseTextField) textField).getCaretPosition();
        if (currentLoc > 0) {
            ((BaseTextField) textField).setCaretPosition(--currentLoc);
        }
        ((FocusableComponent) textField).requestFocus();
        return false;
    }

    /**
     * Moves the caret one place right, not past the end of the text, refocuses and returns false.
     */
    public boolean allowsDefault() {
        int currentLoc = ((BaseTextField) textField).getCaretPosition();
        ++currentLoc;
        if (currentLoc <= ((BaseTextField) textField).getText().length()) {
            ((BaseTextField) textField).setCaretPosition(currentLoc);
        }
        ((FocusableComponent) textField).requestFocus();
        return false;
    }

    /**
     * Acts as a history-up press through onEvent; allowsHelp below does the same with the down
     * cell.
     */
    public boolean allowsApply() {
        onEvent(401, upArrowKey);
        return false;
    }

    public boolean allowsHelp() {
        onEvent(401, downArrowKey);
        return false;
    }

    public boolean allowsPrint() {
        return false;
    }

    public boolean doOptionMenuFixedKey() {
        return false;
    }

    /**
     * The only one of these hooks that returns true.
     */
    public boolean handleCancelKey() {
        return true;
    }

    public boolean isAutoSizing() {
        return true;
    }

    /**
     * Keeps the dialog open when there are edits and state is 0; otherwise hides it through
     * complete without fireEntry and returns true.
     */
    public boolean canLoginTimeout(int state) {
        if (containsEdits() && (state == 0)) {
            return false;
        }
        complete();
        return true;
    }

    /**
     * Returns -1 while there are edits; otherwise hides the dialog through complete and returns 1.
     */
    public int getFocusIndex() {
        if (containsEdits()) {
            return -1;
        }
        complete();
        return 1;
    }
}
