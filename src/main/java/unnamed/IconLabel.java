/*
 * An image-and-text label whose picture comes from a SerializableImage icon rather than a plain
 * Image. Before each measure or render, the getImage hook turns the icon into an image and hands
 * it to the superclass, so subclasses can pick a different image per state; direct setImage calls
 * are ignored. Highlighted text is drawn here as white on a black box.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class IconLabel extends ImageTextLabel
{
 
    public IconLabel(SerializableImage icon, String text, int gap, int iconPosition)
    {
        super((icon != null) ? icon.getImage() : null, text, gap, iconPosition);
        this.icon = icon;
    }
 
    public IconLabel()
    {
        // Defaults: no icon or text, a 4-pixel gap and icon position 7.
        this(null, null, 4, 7);
    }
 
    public Object clone()
    {
        try
        {
            IconLabel clone = (IconLabel) (super.clone());
            // The clone shares the same icon object.
            clone.icon = this.icon;
            return clone;
        }
        catch (Exception e)
        {
            return null;
        }
    }
 
    // The image is taken from the icon when measuring and rendering, so direct changes are ignored.
    public final void setImage(Image image)
    {
    }
 
    public void setIcon(SerializableImage icon)
    {
        this.icon = icon;
    }
 
    public Dimension measure(Component component, boolean highlighted)
    {
        // super.setImage is called because this class's setImage does nothing; it also drops the
        // cached disabled image whenever the image object changes.
        super.setImage(getImage(icon, highlighted));
        return super.measure(component, highlighted);
    }
 
    public void render(Graphics graphics, Component component, Rectangle bounds,
                       boolean highlighted)
    {
        super.setImage(getImage(icon, highlighted));
        super.render(graphics, component, bounds, highlighted);
    }
 
    public Image getImage(SerializableImage source, boolean selected)
    {
        if (source != null)
        {
            return source.getImage();
        }
        else
        {
            return null;
        }
    }
 
    public void renderText(Graphics graphics, String text, Rectangle bounds,
                           boolean highlighted, boolean disabled)
    {
        if (highlighted)
        {
            FontMetrics metrics = graphics.getFontMetrics();
 
            graphics.setColor(Color.black);
            // The box starts 2 pixels left of and 1 above the text origin so the white text has a
            // margin.
            graphics.fillRect(bounds.x - 2, bounds.y - 1, bounds.width + 2, bounds.height);
            graphics.setColor(Color.white);
            graphics.drawString(text, bounds.x, bounds.y + metrics.getAscent());
        }
        else
        {
            super.renderText(graphics, text, bounds, highlighted, disabled);
        }
    }
 
 
    public SerializableImage icon;
}
