/*
 * A plain text label that measures its string from the component's font and paints it, truncated
 * to the available width, at a position chosen by anchor bits in layoutFlags. The actual drawing
 * is delegated to the toolkit's ImagePainter2 together with state bits for highlight and disabled.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class TextLabel implements Renderable, Displayable
{
    public TextLabel()
    {
        this(null);
    }
 
    public TextLabel(String text)
    {
        this.text = text;
        // The default 32 puts the vertical anchor at centre and the horizontal anchor at 0, the
        // left edge.
        layoutFlags = 32;
    }
 
    // ----------------------------------------------------------------------- 
    // Public instance methods 
    // ----------------------------------------------------------------------- 
 
    // The low byte of the layout flags holds the horizontal (0xf) and vertical (0xf0) anchors.
    public void setAlignment(int align)
    {
        layoutFlags = (layoutFlags & ~0xff) |
                      (align & 0xff);
    }
 
    public void setHighlighted(boolean highlighted)
    {
        // 34 centres in both directions; 32 centres vertically and aligns left.
        setAlignment(highlighted ? 34 : 32);
    }
 
    public Object clone()
    {
        try
        {
            TextLabel clone = (TextLabel) (super.clone());
            clone.text = this.text;
            // The text reference is shared between the original and the clone.
            clone.layoutFlags = this.layoutFlags;
            return clone;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    public void setText(String text)
    {
        this.text = text;
    }
 
    public String getText()
    {
        return text;
    }
 
    public Dimension measure(Component component, boolean flags)
    {
        return measure(component, flags, new Dimension());
    }
 
    public Dimension measure(Component component, boolean flags, Dimension result)
    {
        // Returns 0 by 0 when there is no text, font or metrics, so ImageTextLabel.measure adds
        // the image size onto zero.
        if (text != null)
        {
            Font font = component.getFont();
 
            if (font != null)
            {
                FontMetrics metrics = component.getFontMetrics(font);
 
                if (metrics != null)
                {
                    // The extra 2 pixels match the 1-pixel insets render uses at the start and
                    // end.
                    result.width = metrics.stringWidth(text) + 2;
                    result.height = metrics.getHeight() + 2;
                    return result;
                }
            }
        }
 
        result.width = 0;
        result.height = 0;
        return result;
    }
 
    public void render(Graphics graphics, Component component, Rectangle bounds, boolean flags)
    {
        if (text != null)
        {
            FontMetrics metrics = graphics.getFontMetrics();
 
            // Truncation uses the full bounds width, while the anchors below add 1-pixel insets at
            // the edges.
            String trunStr = TextUtils.truncateText(text, metrics, bounds.width);
            int textWidth = metrics.stringWidth(trunStr);
            int textHeight = metrics.getHeight();
            int horizontalAnchor = layoutFlags & 0xf;
            int verticalAnchor = layoutFlags & 0xf0;
            int xPos = bounds.x;
            int yPos = bounds.y;
            // 0 is left plus 1, 1 is right minus 1, 2 is centred, and other values keep bounds.x;
            // a 40-pixel string centred in width 100 starts at bounds.x plus 30.
            switch (horizontalAnchor)
            {
                case 0:
                xPos++;
                break;
 
                case 1:
                xPos += (bounds.width - textWidth - 1);
                break;
 
                case 2:
                xPos += ((bounds.width - textWidth) / 2);
                break;
            }
            // 0 is top plus 1, 16 is bottom minus 1, 32 is centred, and other values keep
            // bounds.y.
            switch (verticalAnchor)
            {
                case 0:
                yPos++;
                break;
 
                case 16:
                yPos += (bounds.height - textHeight - 1);
                break;
 
                case 32:
                yPos += ((bounds.height - textHeight) / 2);
                break;
            }
            renderText(graphics, trunStr, new Rectangle(xPos, yPos, bounds.width, bounds.height),
                       flags, (component) != null ? !(component.isEnabled()) : false);
        }
    }
    public void renderText(Graphics graphics, String text, Rectangle bounds, boolean flags, boolean disabled)
    {
        // Bit 4 marks highlighted text and 0x40 disabled text, the same disabled bit that
        // FocusableComponent.getStateFlags uses.
        long stateFlags = 0;
 
        if (flags)
        {
            stateFlags |= 4L;
        }
 
        if (disabled)
        {
            stateFlags |= 0x40L;
        }
 
        ImagePainter2 painter = ConfigLocator.getToolkit().getImagePainter2();
        painter.paintText(graphics, text, bounds, stateFlags);
    }
 
    public String toString()
    {
        // Returns null when no text is set.
        return text;
    }
 
    public String text;
    public int layoutFlags;
}
