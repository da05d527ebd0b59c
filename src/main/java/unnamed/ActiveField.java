/*
 * A text field that stands in for an EditableItem source: its value, length limits and read-only
 * state are read from source, and a qualifying click hands source to a virtual keyboard task
 * through activate. Constructors given only a name use the field itself as source. Mouse and focus
 * events set pressed and swap the background between the window and highlight theme colours. In
 * hover-select mode, entering the field makes it the main frame's handler and releasing the mouse
 * activates it. Enter and Escape reach listeners as action commands.
 */
package unnamed;

import com.sun.util.PTimer;
import com.sun.util.PTimerSpec;
import com.sun.util.PTimerWentOffEvent;
import com.sun.util.PTimerWentOffListener;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public abstract class ActiveField extends FocusableComponent2 implements MouseListener, EditableItem, CharFilter, FocusListener, TextHolder, ButtonMouseHandler, PTimerWentOffListener {
    public String name;
    public EditableItem source;
    public int mode;
    public boolean pressed;
    public boolean selected = false;
    public ActionListener actionListener;
    public static boolean suppressFocus = false;
    public PTimerSpec timerSpec;
    /**
     * Taken from PTimer.getTimer() when each field is built; mousePressed schedules timerSpec on
     * it, and mouseReleased and mouseExited deschedule it.
     */
    public PTimer timer = PTimer.getTimer();
    public ChoiceList callback = null;
    /**
     * Set only by the constructors that also take callback, which timerWentOff uses without a null
     * check.
     */
    public boolean repeating = false;

    /**
     * Runs from every constructor, after repeating and callback are set. Enabling key events is
     * what routes key presses to processKeyEvent, and the field registers itself as its own mouse
     * and focus listener.
     */
    public void init(String name, EditableItem source) {
        this.name = name;
        this.source = source;
        this.mode = 4;
        this.addMouseListener(this);
        this.setPainter(BackgroundPainter.INSTANCE);
        this.addFocusListener(this);
        this.setBackground(ThemeColour.window);
        this.setForeground(ThemeColour.textText);
        this.setFont(LookAndFeelConfig.textEntryFont);
        this.enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public ActiveField(String name) {
        this.init(name, this);
    }

    public ActiveField(String name, int maxLength) {
        super(maxLength);
        this.init(name, this);
    }

    public ActiveField(EditableItem source, int maxLength) {
        super(maxLength);
        this.init((String)null, source);
    }

    public ActiveField(EditableItem source, int maxLength, boolean repeating, ChoiceList callback) {
        super(maxLength);
        this.repeating = repeating;
        this.callback = callback;
        this.init((String)null, source);
    }

    public ActiveField(EditableItem source, int maxLength, boolean readOnly, boolean repeating, ChoiceList callback) {
        super(readOnly, maxLength);
        this.repeating = repeating;
        this.callback = callback;
        this.init((String)null, source);
    }

    public ActiveField() {
        this.init((String)null, this);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * These delegate to source, so when source is the field itself a subclass has to override
     * them, as TextInputField does.
     */
    public String getDisplayText() {
        return this.source.getDisplayText();
    }

    public int getMinLength() {
        return this.source.getMinLength();
    }

    /**
     * The value is not stored here; committing only reports the "Done" command to the action
     * listeners.
     */
    public void commit(String value) throws Exception {
        this.fireAction("Done");
    }

    public char getChar() {
        return super.getChar();
    }

    public void insertChar(char ch) {
        super.insertChar(ch);
    }

    public void enterText(String text) {
        this.insertText(text);
    }

    public String currentText() {
        return this.getText();
    }

    public boolean hasContent() {
        return this.source.getChar() != 0;
    }

    /**
     * Asks a distinct source for its root; a field that is its own source, or has no source, is
     * its own root.
     */
    public CharFilter getRoot() {
        return (CharFilter)(this.source != null && this.source != this ? this.source.getRoot() : this);
    }

    public String getSourceText() {
        return VirtualKeyboardRequest.wakeAndStop().textField.getText();
    }

    public boolean isReadOnly() {
        return this.source.isReadOnly();
    }

    /**
     * Replaces one existing character in the virtual keyboard's editor and never appends; a
     * negative position means the caret. With text "abc", ch 'x' and position 1, the string "axc"
     * is passed to insertText and the caret moves to 2. Position 3 returns false and leaves the
     * text as it was.
     */
    public boolean overwriteChar(char ch, int position) {
        BaseTextField editor = VirtualKeyboardRequest.wakeAndStop().textField;
        if (position < 0) {
            position = editor.getCaretPosition();
        }

        String text = editor.getText();
        if (position >= 0 && position < text.length()) {
            char[] chars = text.toCharArray();
            chars[position] = ch;
            editor.insertText(new String(chars));
            editor.setCaretPosition(position + 1);
            return true;
        } else {
            return false;
        }
    }

    public int getMaxLength() {
        return this.source.getMaxLength();
    }

    public int getLength() {
        return this.source.getLength();
    }

    public boolean acceptsChar(char ch) {
        return true;
    }

    public String getValue() {
        return this.source.getValue();
    }

    /**
     * A null task means no keyboard was acquired, and nothing happens. Otherwise the task gets
     * mode as its rank, the call blocks until the task is done, and focus returns to this field.
     */
    public void activate(MouseEvent event) {
        WindowTask task = VirtualKeyboardRequest.acquire(this.source);
        if (task != null) {
            task.setRank(this.mode);
            task.dispatchAndWait();
            this.requestFocus();
        }

    }

    /**
     * Only KEY_PRESSED (401) events are handled; released and typed events are not passed to the
     * superclass. Enter (10) and Escape (27) fire txtFldEnter and txtFldEscape and reset the caret
     * to 0, and any other key goes to the superclass.
     */
    public void processKeyEvent(KeyEvent event) {
        if (event.getID() == 401) {
            switch(event.getKeyCode()) {
            case 10:
                this.fireAction("txtFldEnter");
                this.setCaretPosition(0);
                break;
            case 27:
                this.fireAction("txtFldEscape");
                this.setCaretPosition(0);
                break;
            default:
                super.processKeyEvent(event);
            }

        }
    }

    public void fireAction(String command) {
        if (this.actionListener != null) {
            ActionEvent event = new ActionEvent(this, 1001, command);
            PooledActionEvent.fireOnce(this.actionListener, event);
        }

    }

    public void addActionListener(ActionListener listener) {
        this.actionListener = AWTEventMulticaster.add(this.actionListener, listener);
    }

    /**
     * Paints at once on a fresh Graphics instead of queueing a repaint, then disposes it; when no
     * Graphics is returned, nothing is drawn.
     */
    public void repaintIfVisible() {
        Graphics graphics = GraphicsUtil.graphicsFor(this);
        if (graphics != null) {
            this.paint(graphics);
            graphics.dispose();
        }

    }

    /**
     * Refuses focus while another Component is the main frame's handler and that component is not
     * itself focus-traversable; suppressFocus, shared by all fields, turns this check off.
     */
    public boolean isFocusTraversable() {
        if (!suppressFocus && MivirioUIClient.mainWindow.frame.getHandler() instanceof Component && MivirioUIClient.mainWindow.frame.getHandler() != this && !((Component) MivirioUIClient.mainWindow.frame.getHandler()).isFocusTraversable()) {
            return false;
        } else {
            return super.isFocusTraversable();
        }
    }

    public void focusGained(FocusEvent event) {
        if (!event.isTemporary() && this.isEnabled() && this.getBackground() != ThemeColour.textHighlightText) {
            this.setBackground(ThemeColour.textHighlightText);
            if (this.isShowing()) {
                this.repaintIfVisible();
            }
        }

    }

    public void focusLost(FocusEvent event) {
        if (!event.isTemporary() && this.isEnabled() && (this.pressed || this.getBackground() == ThemeColour.textHighlightText)) {
            this.pressed = false;
            this.setBackground(ThemeColour.window);
            if (this.isShowing()) {
                this.repaintIfVisible();
            }
        }

    }

    public void handleRelease(MouseEvent event) {
        this.mouseReleased(event);
    }

    /**
     * For a repeating field the timer spec is created once, with this field as its listener, and
     * is rescheduled with a 1000 ms delay on every press, even while the field is disabled.
     * Outside hover-select mode a press focuses and highlights the field at once, and activation
     * waits for mouseClicked.
     */
    public void mousePressed(MouseEvent event) {
        if (this.repeating) {
            if (this.timerSpec == null) {
                this.timerSpec = new PTimerSpec();
                this.timerSpec.addPTimerWentOffListener(this);
            }

            this.timerSpec.setDelayTime(1000L);
            this.timer.schedule(this.timerSpec);
        }

        if (this.isEnabled()) {
            this.pressed = true;
            if (!ClientFlags.hoverSelect) {
                this.requestFocus();
                this.setBackground(ThemeColour.textHighlightText);
                this.repaintIfVisible();
            } else if (!this.pressed) {
                this.mouseEntered(event);
            }

        }
    }

    /**
     * Cancels the repeat timer. In hover-select mode it also gives up the frame handler role and
     * activates only if pressed is still set, so leaving the field before release, which clears
     * pressed, prevents activation.
     */
    public void mouseReleased(MouseEvent event) {
        if (this.repeating) {
            this.timer.deschedule(this.timerSpec);
        }

        if (ClientFlags.hoverSelect && this.isEnabled()) {
            MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
            if (this.pressed) {
                this.activate(event);
            }

        }
    }

    public void mouseEntered(MouseEvent event) {
        if (this.isEnabled()) {
            this.pressed = true;
            if (ClientFlags.hoverSelect) {
                this.requestFocus();
                MivirioUIClient.mainWindow.frame.setHandler(this);
                this.setBackground(ThemeColour.textHighlightText);
                this.repaintIfVisible();
            }

        }
    }

    public void mouseExited(MouseEvent event) {
        if (this.repeating) {
            this.timer.deschedule(this.timerSpec);
        }

        if (this.isEnabled()) {
            this.pressed = false;
            if (ClientFlags.hoverSelect) {
                MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
                this.setBackground(ThemeColour.window);
                this.repaintIfVisible();
            }

        }
    }

    /**
     * With touchscreen mode on and a positive Touchscreen setting, one click activates; otherwise
     * a double click is needed. The setting is parsed only when touchscreenMode is true, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public void mouseClicked(MouseEvent event) {
        if (ClientFlags.touchscreenMode && Integer.parseInt(LookAndFeelConfig.getTrimmed("Touchscreen")) > 0) {
            if (this.isEnabled() && event.getClickCount() == 1) {
                this.activate(event);
            }
        } else if (this.isEnabled() && event.getClickCount() == 2) {
            this.activate(event);
        }

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getText2() {
        return this.getText();
    }

    public void setText3(String s) {
        this.insertText(s);
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Called by the PTimer once the 1000 ms delay set in mousePressed passes without a release or
     * exit descheduling it.
     */
    public synchronized void timerWentOff(PTimerWentOffEvent event) {
        this.callback.startTypeAhead();
    }
}
