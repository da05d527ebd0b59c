package unnamed;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Moves the focus to the previous or next component on the up and down keys, wrapping round to
 * the given ends when there is none.
 */
public class FocusKeyListener extends KeyAdapter
{
    public Component previous;
    public Component next;
    public Component last;
    public Component first;

    public FocusKeyListener(Component previous, Component next, Component last, Component first)
    {
        this.previous = previous;
        this.next = next;
        this.last = last;
        this.first = first;
    }

    public void keyPressed(KeyEvent e)
    {
        Component target;
        switch(e.getKeyCode())
        {
        case KeyEvent.VK_UP:
            // With no neighbour the focus wraps round: up from the top goes to last, and down from
            // the bottom goes to first.
            target = previous != null ? previous : last;
            break;
        case KeyEvent.VK_DOWN:
            target = next != null ? next : first;
            break;
        default:
            // Other keys pass through unconsumed.
            return;
        }
        // With no target the key is left unconsumed for other listeners.
        if(target != null)
        {
            target.requestFocus();
            e.consume();
        }
    }
}
