/*
 * Panel with text and an optional icon. It runs the base paint, sets black as the drawing colour
 * and then hands its own area to BaseControl's paintContent.
 */
package unnamed;

import com.sun.awt.NoInputPreferred;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public class BorderedPanel
    extends BaseControl
    implements NoInputPreferred
{
    public BorderedPanel()
    {
        this(null, null, 1);
    }

    public BorderedPanel(String var_text, SerializableImage var_icon, int var_iconPosition)
    {
        setText(var_text);
        setIcon(var_icon);
        setIconPosition(var_iconPosition);
        setHighlighted(false);
    }

    public BorderedPanel(String var_text)
    {
        this(var_text, null, 7);
    }

    public void paint(Graphics var_g)
    {
        super.paint(var_g);
        Rectangle var_r = ((Component) this).getBounds();
        // getBounds gives the position within the parent. Zeroing x and y turns it into a
        // rectangle of the same size at the component's own origin.
        var_r.y = var_r.x = 0;
        var_g.setColor(Color.black);
        paintContent(var_g, var_r);
    }
}
