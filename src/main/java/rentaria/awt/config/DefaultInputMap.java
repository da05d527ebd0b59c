/*
 * Turns a key press into an editing action code for a text field or a table, and turns a modifier
 * mask into selection flags.
 */
package rentaria.awt.config;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * The standard keys: arrows, Home/End, Page Up/Down, Delete, Backspace, Enter, and Ctrl+C,
 * Ctrl+X, Ctrl+V; Shift extends the selection and Ctrl moves by word.
 */
public class DefaultInputMap extends InputMap
{
    public int a(KeyEvent e, int context)
    {
        int key = e.getKeyCode();
        boolean ctrl = e.isControlDown();
        // Table keys are checked first, and every other context falls through to the text-field
        // keys. In a table, only the six navigation keys give an action; any other key gives 0.
        if(context == 2)
        {
            switch(key)
            {
            case KeyEvent.VK_UP: return 202;
            case KeyEvent.VK_DOWN: return 203;
            case KeyEvent.VK_PAGE_UP: return 204;
            case KeyEvent.VK_PAGE_DOWN: return 205;
            case KeyEvent.VK_HOME: return 206;
            case KeyEvent.VK_END: return 207;
            }
            return 0;
        }
        switch(key)
        {
        // Ctrl selects the word move: Ctrl+Left gives 113, while plain Left gives 100.
        case KeyEvent.VK_LEFT: return ctrl ? 113 : 100;
        case KeyEvent.VK_RIGHT: return ctrl ? 112 : 101;
        case KeyEvent.VK_UP: return 102;
        case KeyEvent.VK_DOWN: return 103;
        case KeyEvent.VK_HOME: return 108;
        case KeyEvent.VK_END: return 109;
        case KeyEvent.VK_DELETE: return 114;
        case KeyEvent.VK_BACK_SPACE: return 115;
        case KeyEvent.VK_ENTER: return 117;
        // Without Ctrl these letters are ordinary typing, so they return 0.
        case KeyEvent.VK_C: return ctrl ? 200 : 0;
        case KeyEvent.VK_X: return ctrl ? 201 : 0;
        case KeyEvent.VK_V: return ctrl ? 202 : 0;
        }
        return 0;
    }

    public int a(int modifiers)
    {
        // Only Shift sets the flag. For example, Shift+Ctrl gives 1 and Ctrl alone gives 0.
        return (modifiers & InputEvent.SHIFT_MASK) != 0 ? 1 : 0;
    }
}
