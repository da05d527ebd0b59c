/*
 * Turns key and mouse input on a text component into operations on the TextEditor model given by
 * setModel, which must be set before events arrive. The configured InputMap maps each key press to
 * an action code for caret moves, deletion, newline or clipboard commands; unmapped keys insert
 * the typed character if it is printable and passes the optional filter. A press inside the
 * model's bounds places the caret or selects a word or line and starts a drag, which extends the
 * selection until release.
 */
package unnamed;

import rentaria.awt.config.InputMap;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class DefaultTextInputHandler
    implements TextInputHandler
{

    public DefaultTextInputHandler()
    {
        dragging = false;
        model = null;
        filter = null;
    }

    public void setModel(TextEditor texteditor)
    {
        model = texteditor;
    }

    public void setFilter(CharFilter charfilter)
    {
        filter = charfilter;
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyPressed(KeyEvent keyevent)
    {
        // Keys on a disabled component are ignored and left unconsumed.
        if(!keyevent.getComponent().isEnabled())
            return;
        InputMap inputmap = ConfigLocator.getInputMap();
        boolean consume = true;
        // Map the key to an editing action code; bit 1 of the modifiers extends the selection
        int action = inputmap.a(keyevent, 0);
        boolean extendSel = (inputmap.a(keyevent.getModifiers()) & 1) == 1;
        switch(action)
        {
        default:
            char c = keyevent.getKeyChar();
            // Control characters, undefined key chars and characters the filter rejects are left
            // unconsumed so other listeners can still use the key.
            if(!Character.isISOControl(c) && (filter == null || filter.acceptsChar(c)) && c != KeyEvent.CHAR_UNDEFINED)
                model.insertChar(c);
            else
                consume = false;
            break;

        case 101: 
            model.moveRight(extendSel);
            break;

        case 100: 
            model.moveLeft(extendSel);
            break;

        case 102: 
            model.moveUp(extendSel);
            break;

        case 103: 
            model.moveDown(extendSel);
            break;

        case 108: 
            model.moveToLineStart(extendSel);
            break;

        case 109: 
            model.moveToLineEnd(extendSel);
            break;

        case 112: 
            model.moveToNextWord(extendSel);
            break;

        case 113: 
            model.moveToPreviousWord(extendSel);
            break;

        // Codes 114 and 115 call delete with false and true respectively.
        case 114: 
            model.delete(false);
            break;

        case 115: 
            model.delete(true);
            break;

        case 117: 
            // A newline is dropped in a single-line model, yet the key is still consumed.
            if(!model.isSingleLine())
                model.insertChar('\n');
            break;

        case 200: 
            model.copy(AppUtils.getClipboard());
            break;

        case 201: 
            model.cut(AppUtils.getClipboard());
            break;

        case 202: 
            model.paste(AppUtils.getClipboard());
            break;
        }
        // Every mapped action consumes the key, even one that changed nothing.
        if(consume)
            keyevent.consume();
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        dragging = false;
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseExited(MouseEvent mouseevent)
    {
    }

    public void mouseMoved(MouseEvent mouseevent)
    {
    }

    public void mouseDragged(MouseEvent mouseevent)
    {
        // Drag coordinates are made relative to the model's origin and passed with true, the flag
        // a shift-click passes on press, so the selection extends from where the press set it.
        if(dragging && mouseevent.getComponent().isEnabled())
            model.setCaretAtPoint(mouseevent.getX() - model.getX(), mouseevent.getY() - model.getY(), true);
    }

    public void mousePressed(MouseEvent mouseevent)
    {
        if(!mouseevent.getComponent().isEnabled())
            return;
        Rectangle rectangle = model.getBounds();
        int i = mouseevent.getX();
        int j = mouseevent.getY();
        // A press outside the model's bounds neither moves the caret nor starts a drag.
        if(rectangle.contains(i, j))
        {
            dragging = true;
            // Single, double and triple clicks cycle
            switch(((mouseevent.getClickCount() - 1) % 3 + 1) - 1)
            {
            default:
                model.setCaretAtPoint(i - rectangle.x, j - rectangle.y, mouseevent.isShiftDown());
                break;

            case 1: 
                model.selectWord();
                break;

            case 2: 
                model.selectLine();
                break;
            }
        }
    }

    /**
     * Set by an in-bounds press and cleared on release; transient, so it is not serialized.
     */
    public transient boolean dragging;
    public TextEditor model;
    public CharFilter filter;
}
