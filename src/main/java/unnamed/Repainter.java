package unnamed;

import java.awt.Component;
import java.awt.Graphics;

//repainter - forwards repaint events to UI on selected fields
public class Repainter extends Component
{
    public final ViewBase owner;

    Repainter(ViewBase owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void paint(Graphics g)
    {
        owner.repaint(true);
    }

    @Override
    public void update(Graphics g)
    {
        paint(g);
    }
}
