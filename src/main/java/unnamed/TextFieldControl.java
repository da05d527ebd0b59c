/*
 * Field control that shows either a read-only label, when the context's descriptor is updatable,
 * or an editable TextInputField whose edits go back through context.notifyListeners. The first
 * text change that differs from lastValue sets modified; Enter, Tab or losing focus then commits
 * the text and reapplies it through applyText, which clears modified. A failed commit sets
 * suppressNotify, so the error is reported once and Tab and focus-loss commits stop until the next
 * text event or setData. setContext and build must come before other calls, since most methods
 * read the context's descriptor.
 */
package unnamed;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class TextFieldControl extends ControlBase
    implements ActionListener, TextListener, EditableItem, FocusListener, KeyListener
{

    /**
     * Only one of display and editor is created by buildField, chosen by the descriptor's
     * updatable flag.
     */
    public CharWidthComponent display;
    public TextInputField editor;
    public boolean modified;
    public boolean suppressNotify;
    public String lastValue;
    public int width;
    public boolean ready = false;

    public TextFieldControl()
    {
        modified = false;
    }

    public CharFilter getRoot()
    {
        return editor;
    }

    public boolean hasContent()
    {
        return ((ActiveField)editor).hasContent();
    }

    public char getChar()
    {
        return ((ActiveField)editor).getChar();
    }

    public int getMaxLength()
    {
        return width;
    }

    public int getLength()
    {
        return 0;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public String getDisplayText()
    {
        // With LOW access the text is hidden by returning an empty string.
        if (context.getDescriptor().access == Priority.LOW)
        {
            return "";
        }
        else
        {
            return editor.getText();
        }
    }

    public void commit(String s)
        throws Exception
    {
        // Forces modified so the given text is sent even if unchanged; the flag false means errors
        // are rethrown to the caller.
        modified = true;
        commitValue(false, s);
    }

    public String getValue()
    {
        return context.getDescriptor().description;
    }

    public int getMinLength()
    {
        return 0;
    }

    public void addControls(Container container, int constraint, int aligny, int width)
    {
        buildField(container, constraint, aligny, width, false, null);
    }

    public void buildField(Container container, int constraint, int aligny, int width, boolean flag, ChoiceList list)
    {
        // Wrap width comes from the look-and-feel settings, default 22 columns.
        int wrapLength = LookAndFeelConfig.getInt("Param_TextWrapWidth", 22);
        this.width = width;
        if (context.getDescriptor().updatable)
        {
            super.component = display = new TextLabel2(this.width, container.getFont(), false);
            super.component.setForeground(ThemeColour.textText);
        }
        else
        {
            if (editor == null)
            {
                // Width up to the wrap width gives one row of that many columns. A wider wrapping
                // field shows wrapLength columns over enough rows, e.g. width 50 and wrap 22 give
                // 1 + 49 / 22 = 3 rows; a wider non-wrapping field shows one row of wrapLength
                // columns.
                if (this.width > wrapLength)
                {
                    if (context.getDescriptor().wrap)
                    {
                        super.component = editor = new TextInputField(this, this.width, true, flag, list);
                        editor.setVisibleColumns(wrapLength);
                        editor.setVisibleRows(1 + (this.width - 1) / wrapLength);
                    }
                    else
                    {
                        super.component = editor = new TextInputField(this, this.width, flag, list);
                        editor.setVisibleColumns(wrapLength);
                        editor.setVisibleRows(1);
                    }
                }
                else
                {
                    super.component = editor = new TextInputField(this, this.width, flag, list);
                    editor.setVisibleColumns(this.width);
                    editor.setVisibleRows(1);
                }
            }
            else
            {
                // A reused editor is reset to one row as wide as the field, whatever the wrap
                // setting.
                editor.setVisibleColumns(this.width);
                editor.setVisibleRows(1);
            }
            ((ActiveField)editor).addActionListener(this);
            editor.addTextListener(this);
            editor.addFocusListener(this);
            editor.addKeyListener(this);
        }
        if (context.getDescriptor().updatable)
        {
            // The panel shows whichever widget was created above.
            super.textPanel.setContent(display, false);
        }
        else
        {
            super.textPanel.setContent(editor, false);
        }
        super.textPanel.setPadded(true);
    }

    public void focusGained(FocusEvent focusevent)
    {
    }

    public void focusLost(FocusEvent focusevent)
    {
        // Temporary focus loss is ignored. With flag true, commitText reports a LocalizedException
        // itself, so these handlers only print.
        if (!focusevent.isTemporary() && this.editor != null && this.editor.isEnabled())
        {
            try
            {
                if (!suppressNotify)
                {
                    commit(true);
                }
            }
            catch (LocalizedException localizedexception)
            {
                System.out.println("Data Handler Exception Should not be thrown again for local edits");
            }
            catch (LocalizedParseException localizedparseexception)
            {
                System.out.println("Parse Exception Should not be thrown again for local edits");
            }
        }
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    public void keyPressed(KeyEvent keyevent)
    {
        // Key code 9 is VK_TAB; masking with -2 clears only the shift bit, so Tab and Shift+Tab
        // commit while any other modifier skips the commit.
        if (keyevent.getKeyCode() == 9 && (keyevent.getModifiers() & -2) <= 0)
        {
            try
            {
                if (!suppressNotify)
                {
                    commit(false);
                }
            }
            catch (LocalizedException localizedexception)
            {
                // The dialog blocks until closed, then focus goes back to the editor and the event
                // is consumed so Tab does not move focus.
                ErrorDialog errordialog = ErrorDialog.createError(getValue(), localizedexception.getLocalizedMessage(), 4, 4);
                errordialog.awaitResultCode();
                ((FocusableComponent)editor).requestFocus();
                keyevent.consume();
            }
            catch (LocalizedParseException localizedparseexception)
            {
                ErrorDialog errordialog1 = ErrorDialog.createError(getValue(), localizedparseexception.getLocalizedMessage(), 4, 4);
                errordialog1.awaitResultCode();
                ((FocusableComponent)editor).requestFocus();
                keyevent.consume();
            }
        }
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void detach(Container container)
    {
        if (editor != null)
        {
            // The focus listener is removed before the base class takes the panel out of the
            // container.
            editor.removeFocusListener(this);
        }
        super.detach(container);
        editor = null;
        display = null;
    }

    public void updateState(Priority accesslevel)
    {
        // Only the editable form reacts to access levels; HIGH is left to the base class, which
        // hides the panel.
        if (!context.getDescriptor().updatable)
        {
            if (accesslevel == Priority.MEDIUM)
            {
                editor.setEnabled(false);
                editor.setBackground(ThemeColour.control);
            }
            else
            if (accesslevel == Priority.OFF)
            {
                ((ActiveField)editor).insertChar('\0');
                editor.setBackground(ThemeColour.window);
                editor.setEnabled(true);
            }
            else
            if (accesslevel == Priority.LOW)
            {
                editor.setEnabled(true);
                editor.setBackground(ThemeColour.window);
                ((ActiveField)editor).insertChar('*');
            }
        }
        super.updateState(accesslevel);
    }

    public void setData(Object obj)
    {
        // Clears suppressNotify so the next failed commit is reported again; obj must be a String.
        suppressNotify = false;
        applyText((String)obj);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // 1001 is ActionEvent.ACTION_PERFORMED. Enter commits with errors reported by commitText;
        // Escape asks the context to refresh, and a refresh error is shown in a dialog that blocks
        // until closed.
        if (actionevent.getID() == 1001)
        {
            if (actionevent.getActionCommand().equals("txtFldEnter"))
            {
                try
                {
                    commit(true);
                }
                catch (LocalizedException localizedexception)
                {
                    System.out.println("Data Handler Exception Should not be thrown again for local edits");
                }
                catch (LocalizedParseException localizedparseexception)
                {
                    System.out.println("Parse Exception Should not be thrown again for local edits");
                }
            }
            else
            if (actionevent.getActionCommand().equals("txtFldEscape"))
            {
                try
                {
                    context.refresh(true);
                }
                catch (LocalizedException localizedexception1)
                {
                    ErrorDialog errordialog = ErrorDialog.createError("", localizedexception1.getLocalizedMessage(), 4, 4);
                    errordialog.awaitResultCode();
                }
            }
        }
    }

    public void commit(boolean flag)
        throws LocalizedException, LocalizedParseException
    {
        // Nothing is sent unless the text was changed since it was last applied.
        if (modified)
        {
            commitValue(flag, editor.getText());
        }
    }

    public void commitValue(boolean flag, String s)
        throws LocalizedException, LocalizedParseException
    {
        lastValue = s;
        commitText(s, flag);
    }

    public void textValueChanged(TextEvent textevent)
    {
        // 900 is TextEvent.TEXT_VALUE_CHANGED. Only the first differing change highlights the
        // field (unless access is LOW) and sets modified. lastValue is read here, so setData must
        // have set it before the user types.
        if (textevent.getID() == 900)
        {
            suppressNotify = false;
            if (!modified && !lastValue.equals(editor.getText()))
            {
                if (context.getDescriptor().access != Priority.LOW)
                {
                    setActive(true);
                }
                modified = true;
            }
        }
    }

    // Errors are rethrown unless flag is set; then they are shown once until the next edit, and
    // the thread that committed (the dispatch thread) goes on rather than waiting on the message.
    private void commitText(String s, boolean flag)
        throws LocalizedException
    {
        // Remembers whether the last commit already failed; a second failure while suppressed
        // shows no dialog.
        boolean flag1 = suppressNotify;
        try
        {
            if (modified)
            {
                context.notifyListeners(s);
                // After a successful send the text is reapplied, clearing modified and, unless the
                // descriptor says modified, the highlight.
                applyText(lastValue);
            }
        }
        catch (LocalizedException localizedexception)
        {
            suppressNotify = true;
            if (context.getDescriptor().access == Priority.LOW)
            {
                // With LOW access a failed commit also clears modified, so the next commit sends
                // nothing until the text changes again.
                modified = false;
            }
            if (flag)
            {
                if (!flag1)
                {
                    ErrorDialog errordialog = ErrorDialog.createError(getValue(), localizedexception.getLocalizedMessage(), 4, 4);
                    errordialog.show();
                }
            }
            else
            {
                throw localizedexception;
            }
        }
    }

    private void applyText(String s)
    {
        // Stores the text in whichever widget exists; with neither, only modified is cleared, as
        // it is in every case.
        if (editor != null)
        {
            lastValue = s;
            editor.insertText(s);
            if (!context.getDescriptor().modified)
            {
                setActive(false);
            }
        }
        else
        if (display != null)
        {
            lastValue = s;
            display.setText(s);
        }
        modified = false;
    }

    public boolean isSelected()
    {
        return ready;
    }
}
