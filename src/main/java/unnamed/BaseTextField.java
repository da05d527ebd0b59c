/*
 * Abstract AWT text component that hands text storage, selection, caret, painting and scrolling to
 * a TextEditor model built in the constructor, while it handles sizing, focus, cursor shape and
 * listener chains itself. Keyboard and mouse input reach the model through a swappable
 * TextInputHandler that is given the model and registered as key, mouse and motion listener.
 * addListener, removeListener and notifyListeners act only when passed this field's own model:
 * they push scroll positions to the DualScrollPanel stored by onValueChange, or fire text-changed
 * events. The panel in turn configures and drives the model through adjustFromComponent and
 * adjustFromEvent.
 */
package unnamed;

import com.sun.awt.KeyboardInputPreferred;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public abstract class BaseTextField extends FocusableComponent
    implements TextEditorHost, ValueObserver, AdjustmentHandler, KeyboardInputPreferred
{

    /**
     * The model is created first because setVisibleRows asks it whether it is single-line, and the
     * input handler is installed last so it can be handed that model. enableEvents(20L) turns on
     * focus (4) and mouse (16) events so processFocusEvent and processMouseEvent run.
     */
    public BaseTextField(boolean multiLine, boolean wordWrap, int maxChars)
    {
        model = new TextEditor(multiLine, wordWrap, this, this, maxChars);
        inputHandler = null;
        setVisibleRows(7);
        setVisibleColumns(56);
        setFocusTraversable(true);
        enableEvents(20L);
        setInputHandler(new DefaultTextInputHandler());
        textListener = null;
    }

    /**
     * Returns the model's mask character, not a character of the text; insertChar below likewise
     * sets that mask character instead of inserting into the text.
     */
    public char getChar()
    {
        return model.getMaskChar();
    }

    public void insertChar(char c)
    {
        model.setMaskChar(c);
    }

    public void setFilter(CharFilter charfilter)
    {
        // With no input handler the filter is dropped, and setInputHandler does not pass one on to
        // a handler installed later.
        if(inputHandler != null)
            inputHandler.setFilter(charfilter);
    }

    public void insertText(String s)
    {
        // Replaces the model's whole text rather than inserting at the caret.
        model.setText(s);
    }

    public String getText()
    {
        return model.getText();
    }

    public void setCaretVisible(boolean flag)
    {
        // Only toggles the model's editable flag.
        model.setEditable(flag);
    }

    public int getSelectionStart()
    {
        return model.getSelectionStart();
    }

    /**
     * Keeps the current end unless it is negative (no selection), in which case the new start is
     * used for both ends; e.g. end -1 and i 3 selects 3..3. setSelectionEnd mirrors this.
     */
    public void setSelectionStart(int i)
    {
        int k = getSelectionEnd();
        if(k < 0)
            k = i;
        setSelection(i, k);
    }

    public int getSelectionEnd()
    {
        return model.getSelectionEnd();
    }

    public void setSelectionEnd(int i)
    {
        int k = getSelectionStart();
        if(k < 0)
            k = i;
        setSelection(k, i);
    }

    public void setSelection(int i, int j)
    {
        model.select(i, j);
    }

    public void selectAll()
    {
        // Selects from 0 to the model length, e.g. 0..5 for "hello".
        setSelection(0, model.getLength());
    }

    public void setCaretPosition(int i)
    {
        // Only negative positions are rejected here; the upper bound is left to the model.
        if(i < 0)
        {
            throw new IllegalArgumentException("Caret cannot be placed at position < 0");
        } else
        {
            model.setCaret(i);
            return;
        }
    }

    public int getCaretPosition()
    {
        return model.getCaret();
    }

    /**
     * A multi-line model gets at least 2 rows, so setVisibleRows(1) yields 2.
     */
    public void setVisibleRows(int i)
    {
        // A single-line editor always shows exactly one row
        int j;
        if(model.isSingleLine())
            j = 1;
        else
            j = Math.max(2, i);
        rows = j;
    }

    /**
     * The width of the field in characters; longer text scrolls.
     */
    public void setEditLength(int length)
    {
        setVisibleColumns(length);
    }

    /**
     * Space added on both sides of the text to the preferred width.
     */
    public void setMargin(int margin)
    {
        this.margin = margin;
    }

    public void setVisibleColumns(int i)
    {
        // Values below 2 become 2, so the preferred width always covers at least two 'N' widths
        // plus margins.
        columns = Math.max(2, i);
    }

    public void setInputHandler(TextInputHandler textinputhandler)
    {
        // Reinstalling the current handler does nothing; otherwise the old one is unbound from the
        // model and removed from all three listener lists before the new one is bound and added,
        // so this method never leaves two handlers attached.
        if(textinputhandler != inputHandler)
        {
            if(inputHandler != null)
            {
                inputHandler.setModel((TextEditor)null);
                removeKeyListener(inputHandler);
                removeMouseListener(inputHandler);
                removeMouseMotionListener(inputHandler);
            }
            inputHandler = textinputhandler;
            if(inputHandler != null)
            {
                inputHandler.setModel(model);
                addKeyListener(inputHandler);
                addMouseListener(inputHandler);
                addMouseMotionListener(inputHandler);
            }
        }
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        // The model's metrics are reset after the font changes so later measuring uses the new
        // font.
        model.resetMetrics();
    }

    public Dimension getPreferredSize()
    {
        // Width is columns times the width of 'N' plus the margin on both sides, height is rows
        // line heights; e.g. 'N' 8 px wide, 32 columns, margin 3 and line height 15 with 1 row
        // gives 262 x 15. Without a font or metrics the result is 0 x 0.
        Dimension dimension = new Dimension(0, 0);
        Font font = getFont();
        if(font != null)
        {
            FontMetrics fontmetrics = getFontMetrics(font);
            if(fontmetrics != null)
            {
                dimension.width = fontmetrics.charWidth('N') * columns + 2 * margin;
                dimension.height = fontmetrics.getHeight() * rows;
            }
        }
        return dimension;
    }

    public Dimension getMinimumSize()
    {
        // One 'N' wide and one line high, or 0 x 0 without a font.
        Dimension dimension = new Dimension(0, 0);
        Font font = getFont();
        if(font != null)
        {
            FontMetrics fontmetrics = getFontMetrics(font);
            if(fontmetrics != null)
            {
                dimension.width = fontmetrics.charWidth('N');
                dimension.height = fontmetrics.getHeight();
            }
        }
        return dimension;
    }

    public void setBounds(int i, int j, int k, int l)
    {
        // The model is given only the width and height, and gets them before the superclass
        // changes the bounds.
        model.setSize(k, l);
        super.setBounds(i, j, k, l);
    }

    public void invalidate()
    {
        // Metrics are reset only when the component is actually invalid after the superclass call.
        super.invalidate();
        if(!isValid())
            model.resetMetrics();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        model.paint(g, isFocused());
    }

    public void processMouseEvent(MouseEvent mouseevent)
    {
        // 501 is MOUSE_PRESSED, which takes focus if the field lacks it; 504 MOUSE_ENTERED and 505
        // MOUSE_EXITED switch between the text cursor (2) and the default cursor (0). The
        // superclass still receives every mouse event.
        switch(mouseevent.getID())
        {
        case 501: 
            if(!isFocused())
                requestFocus();
            break;

        case 504: 
            setCursor(Cursor.getPredefinedCursor(2));
            break;

        case 505: 
            setCursor(Cursor.getPredefinedCursor(0));
            break;
        }
        super.processMouseEvent(mouseevent);
    }

    public void processFocusEvent(FocusEvent focusevent)
    {
        super.processFocusEvent(focusevent);
        // Repaints on every focus change because paint hands isFocused() to the model.
        repaint();
    }

    public void addListener(TextEditor texteditor)
    {
        // With no scroll panel attached, or for another editor, nothing happens; otherwise the
        // model's first row goes to the vertical adjustable (true) and its horizontal scroll
        // offset to the horizontal one (false).
        if(texteditor != model || scrollHandler == null)
        {
            return;
        } else
        {
            scrollHandler.setAdjustableValue(true, texteditor.getFirstRow());
            scrollHandler.setAdjustableValue(false, texteditor.getScrollX());
            return;
        }
    }

    public void removeListener(TextEditor texteditor)
    {
        // Same guards as addListener; asks the panel to refresh its scroll bars.
        if(texteditor != model || scrollHandler == null)
        {
            return;
        } else
        {
            scrollHandler.updateScrollBars();
            return;
        }
    }

    public void notifyListeners(TextEditor texteditor)
    {
        // Text changes reported for any other editor are ignored.
        if(texteditor == model)
            fireTextValueChanged();
    }

    public void adjustFromComponent(boolean flag, Adjustable adjustable)
    {
        // Vertical: range 0 to the line count in rows, one row per step and a page of visible rows
        // minus one so a row stays in view, e.g. 10 visible rows give a block increment of 9.
        // Horizontal: range 0 to the content width in pixels, a page of half the view width (200
        // gives 100) and a step of the font's widest advance, or 10 when there are no font
        // metrics.
        if(flag)
        {
            adjustable.setMinimum(0);
            adjustable.setMaximum(model.getLineCount());
            int j = model.getVisibleRows();
            adjustable.setVisibleAmount(j);
            adjustable.setUnitIncrement(1);
            adjustable.setBlockIncrement(j - 1);
            adjustable.setValue(model.getFirstRow());
        } else
        {
            adjustable.setMinimum(0);
            adjustable.setMaximum(model.getContentWidth());
            int i = model.getViewWidth();
            adjustable.setVisibleAmount(i);
            int k = 10;
            Font font = getFont();
            if(font != null)
            {
                FontMetrics fontmetrics = getFontMetrics(font);
                if(fontmetrics != null)
                    k = fontmetrics.getMaxAdvance();
            }
            adjustable.setUnitIncrement(k);
            adjustable.setBlockIncrement(i / 2);
            adjustable.setValue(model.getScrollX());
        }
    }

    public void adjustFromEvent(boolean flag, AdjustmentEvent adjustmentevent)
    {
        // Scroll bar moves flow back into the model: the vertical one sets the first row, the
        // horizontal one the x scroll offset.
        if(flag)
            model.setFirstRow(adjustmentevent.getValue());
        else
            model.setScrollX(adjustmentevent.getValue());
    }

    public void onValueChange(DualScrollPanel dualscrollpanel)
    {
        // Stores the panel that addListener and removeListener update; passing null detaches it.
        scrollHandler = dualscrollpanel;
    }

    public void fireTextValueChanged()
    {
        if(textListener != null)
        {
            // 900 is TEXT_VALUE_CHANGED.
            TextEvent textevent = new TextEvent(this, 900);
            textListener.textValueChanged(textevent);
        }
    }

    public void addTextListener(TextListener textlistener)
    {
        textListener = AWTEventMulticaster.add(textListener, textlistener);
    }

    public void removeTextListener(TextListener textlistener)
    {
        textListener = AWTEventMulticaster.remove(textListener, textlistener);
    }

    public void setEnabled(boolean flag)
    {
        // Nothing further happens when the enabled state is unchanged or the field has no parent.
        if(flag == isEnabled())
            return;
        super.setEnabled(flag);
        Component container = getParent();
        if(container == null)
            return;
        Component outer = container;
        // A field wrapped in a scroll panel reports to the panel's parent
        if((this instanceof DefaultField) && (container instanceof DualScrollPanel))
        {
            outer = container.getParent();
            if(outer == null)
                return;
        }
        // Only an ScrollContainer ancestor is retargeted and relaid out; other parents are left
        // alone.
        if(outer instanceof ScrollContainer)
        {
            ScrollContainer editfieldpanel = (ScrollContainer)outer;
            // The container is pointed at this field, then both are invalidated and the container
            // revalidated so the new state is laid out at once.
            editfieldpanel.setTarget(this);
            invalidate();
            editfieldpanel.invalidate();
            editfieldpanel.validate();
        }
    }

    /**
     * rows and columns size getPreferredSize; margin is pixels added on each side.
     */
    public int rows;
    public int columns;
    public int margin;
    public TextEditor model;
    public TextInputHandler inputHandler;
    /**
     * Null until onValueChange stores a panel; scroll callbacks are ignored while null.
     */
    public DualScrollPanel scrollHandler;
    public TextListener textListener;
}
