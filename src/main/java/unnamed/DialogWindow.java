package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A window drawn inside the application's area (AppContext) rather than as a native window.
 * It starts hidden; centerInParent places it in front of the pages and shows it, close takes it
 * away again. A window task (its owner) drives it when it is shown through the window stack.
 */
public class DialogWindow extends BorderedContainer implements MenuKeyTarget
{
    public AppContext context;
    public boolean modal;
    public boolean autoSize;
    public boolean persistent;
    public WindowTask owner;
    /**
     * Counts nested suspend calls. paint draws only at zero, and resume never takes it below zero.
     */
    public int paintLockCount;
    public boolean closing;
    public boolean modified;
    public Vector listeners = new Vector(2);

    public DialogWindow(AppContext context, boolean modal, boolean autoSize)
    {
        this(context, modal, autoSize, false);
    }

    public DialogWindow(AppContext context, boolean modal, boolean autoSize, boolean persistent)
    {
        this.context = context;
        this.modal = modal;
        this.autoSize = autoSize;
        this.persistent = persistent;
        // Without a layout manager, children keep the bounds they are given.
        setLayout(null);
        // Bounds are only taken while the window is hidden, see TitleBarPanel.setBounds.
        setVisible(false);
    }

    public WindowTask getOwner()
    {
        return owner;
    }

    public void setOwner(WindowTask owner)
    {
        this.owner = owner;
    }

    public void addListener(WindowStateListener l)
    {
        // Duplicates are ignored, so a listener hears each event once.
        if(!listeners.contains(l))
            listeners.addElement(l);
    }

    /**
     * Sizes the window to its preferred size and lays it out.
     */
    public void layoutWindow()
    {
        setSize(getPreferredSize());
        validate();
    }

    public void pack()
    {
        layoutWindow();
    }

    /**
     * Puts the window in front of everything else in its AppContext, centred, and shows it.
     */
    public void centerInParent()
    {
        // Index 0 is the front of the AppContext's children, so the window draws over the pages. A
        // window already in the context keeps its place.
        if(getParent() != context)
            context.add(this, 0);
        Dimension area = context.getSize();
        Dimension size = getSize();
        // Example: a 300 wide window in an 800 wide area gets x = 250. A window larger than the
        // area gets a negative offset.
        setLocation((area.width - size.width) / 2, (area.height - size.height) / 2);
        // Cleared so that a window shown again after close paints, and so that modified reflects
        // this showing only.
        closing = false;
        modified = false;
        setVisible(true);
        validate();
        for(int i = 0; i < listeners.size(); i++)
            ((WindowStateListener) listeners.elementAt(i)).windowOpened(this);
    }

    public void bringToFront()
    {
        Container parent = getParent();
        // The child at index 0 is drawn on top. Moving the window there raises it without hiding
        // it.
        if(parent != null && parent.getComponent(0) != this)
        {
            parent.remove(this);
            parent.add(this, 0);
            repaint();
        }
    }

    public void setClosing(boolean closing)
    {
        this.closing = closing;
    }

    /**
     * True once the window has painted itself over the display.
     */
    public boolean isModified()
    {
        return modified;
    }

    /**
     * Ends the task that shows this window, which closes it; a window shown without a task is
     * closed directly.
     */
    public void closeOwner()
    {
        if(owner != null)
            owner.finish();
        else
            close();
    }

    public void dismiss()
    {
        closeOwner();
    }

    public void closeDialog()
    {
        closeOwner();
    }

    public void close()
    {
        setVisible(false);
        Container parent = getParent();
        if(parent != null)
            parent.remove(this);
        // windowClosed is sent even when the window had no parent.
        for(int i = 0; i < listeners.size(); i++)
            ((WindowStateListener) listeners.elementAt(i)).windowClosed(this);
    }

    /**
     * Stops painting, while another window covers this one.
     */
    public void suspend()
    {
        paintLockCount++;
        for(int i = 0; i < listeners.size(); i++)
            ((WindowStateListener) listeners.elementAt(i)).windowHidden(this);
    }

    public void resume()
    {
        // Unmatched resume calls are ignored. Nothing is repainted here; the window draws at the
        // next paint once the count is zero.
        if(paintLockCount > 0)
            paintLockCount--;
    }

    public void paint(Graphics g)
    {
        // Nothing is drawn while suspended or closing, and modified is set only by an actual draw.
        if(paintLockCount == 0 && !closing)
        {
            modified = true;
            super.paint(g);
        }
    }
}
