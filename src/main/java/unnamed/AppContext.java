package unnamed;

import java.awt.Graphics;

/**
 * The area of the main window that holds the pages and, in front of them, every in-window
 * dialog (DialogWindow). Painting can be suspended while the pages are swapped.
 */
public class AppContext extends BorderedContainer
{
    public BasePanel container;
    public int paintLockCount;

    public AppContext()
    {
        setLayout(null);
        container = new BasePanel();
        add(container);
    }

    /**
     * The container the pages are placed in; it always fills this area.
     */
    public BorderedContainer getContainer()
    {
        return container;
    }

    /**
     * Only the page container is laid out; dialogs keep the bounds they were given.
     */
    public void doLayout()
    {
        container.setBounds(0, 0, getWidth(), getHeight());
    }

    public void suspend()
    {
        paintLockCount++;
    }

    public void resume()
    {
        if(paintLockCount > 0 && --paintLockCount == 0)
        {
            validate();
            repaint();
        }
    }

    public void paint(Graphics g)
    {
        if(paintLockCount == 0)
            super.paint(g);
    }
}
