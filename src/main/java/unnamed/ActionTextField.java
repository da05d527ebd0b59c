/*
 * Fires an action event to its registered listeners on each key press of Enter (command
 * "txtFldEnter") or Escape (command "txtFldEscape"), then lets the base class handle the key as
 * usual. Listeners are chained in one AWT multicaster field, and the remaining accessors pass
 * straight through to the superclass editor model.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class ActionTextField extends BaseTextField
{

    public ActionTextField()
    {
        this(-1);
    }

    /**
     * The raw i, even when negative, goes to the superclass as its character limit. Only the
     * visible width is adjusted: a negative i means 32 columns and anything below 2 becomes 2, so
     * ActionTextField(-1) shows 32 columns and ActionTextField(1) shows 2. enableEvents(8L) turns
     * on key events so processKeyEvent runs.
     */
    public ActionTextField(int i)
    {
        super(false, false, i);
        if(i < 0)
            i = 32;
        int j = i;
        if(j < 2)
            j = 2;
        setVisibleColumns(j);
        enableEvents(8L);
    }

    public void processKeyEvent(KeyEvent keyevent)
    {
        // 401 is KEY_PRESSED, 10 is Enter and 27 is Escape; the action fires before the superclass
        // call, so the installed input handler still receives the same key afterwards.
        if(keyevent.getID() == 401)
            switch(keyevent.getKeyCode())
            {
            case 10: 
                fireAction("txtFldEnter");
                break;

            case 27: 
                fireAction("txtFldEscape");
                break;
            }
        super.processKeyEvent(keyevent);
    }

    public void fireAction(String s)
    {
        if(actionListener != null)
        {
            ActionEvent actionevent = new ActionEvent(this, 1001, s);
            actionListener.actionPerformed(actionevent);
        }
    }

    public void addActionListener(ActionListener actionlistener)
    {
        actionListener = AWTEventMulticaster.add(actionListener, actionlistener);
    }

    public void removeActionListener(ActionListener actionlistener)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, actionlistener);
    }

    public char getChar()
    {
        return super.getChar();
    }

    public void insertChar(char c)
    {
        super.insertChar(c);
    }

    public void setCaretAnchor(int i)
    {
        // Passes i to the editor model as its maximum length.
        super.model.setMaxLength(i);
    }

    public ActionListener actionListener;
}
