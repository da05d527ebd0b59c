/*
 * Lays out an optional image beside optional, truncated text and paints both. The icon position (0
 * to 11, kept in bits 8 to 11 of layoutFlags) picks the side: 0 to 2 image above the text, 3 to 5
 * below, 6 to 8 to the left and 9 to 11 to the right, and within each group the second and third
 * values centre or end-align the smaller item. measure sizes the combination; render works out the
 * combined box, places it by the anchors in the low byte of layoutFlags, then draws the image (a
 * filtered copy when the component is disabled) and the text.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class ImageTextLabel extends TextLabel implements Styled
{
 
    public ImageTextLabel(Image icon, String text, int gap, int iconPosition)
    {
        super(text);
        this.image = icon;
        this.gap = gap;
 
        // Out-of-range positions fall back to 7 here, while setIconPosition itself rejects them
        // and returns false.
        if ((iconPosition < 0) ||
            (iconPosition > 11))
        {
            iconPosition = 7;
        }
 
        setIconPosition(iconPosition);
    }
 
    public ImageTextLabel()
    {
        this(null, null, 4, 7);
    }
 
    public Object clone()
    {
        try
        {
            ImageTextLabel clone = (ImageTextLabel) (super.clone());
            clone.image = this.image;
            clone.gap = this.gap;
            return clone;
        }
        catch (Exception e)
        {
            return null;
        }
    }
 
    public boolean setIconPosition(int iconPosition)
    {
        if ((iconPosition < 0) ||
            (iconPosition > 11))
        {
            return false;
        }
        else
        {
            // The icon position is kept in bits 8-11 of the layout flags.
            layoutFlags = (layoutFlags & ~0xf00) |
                          (iconPosition << 8);
 
            return true;
        }
    }
 
    public int getIconPosition()
    {
        // Reads back bits 8 to 11, so for layoutFlags 0x720 this returns 7.
        return (layoutFlags & 0xf00) >> 8;
    }
 
    public void setImage(Image image)
    {
        // Setting the same image object again keeps the cached disabled copy; a different image
        // clears it so it is rebuilt on the next disabled render.
        if (image == this.image)
        {
            return;
        }
 
        this.image = image;
        disabledImage = null;
    }
 
    public Dimension measure(Component component, boolean highlighted)
    {
        return measure(component, highlighted, new Dimension());
    }
 
    public Dimension measure(Component component, boolean highlighted, Dimension result)
    {
        // Starts from the text size, which is 0 by 0 when there is no text.
        result = super.measure(component, highlighted, result);
 
        if (image != null)
        {
            int iconWidth = image.getWidth(component);
            int iconHeight = image.getHeight(component);
            // The gap is added only when there is text, so an image alone measures exactly its own
            // size.
            int space = getText() == null ? 0 : this.gap;
            int iconPosition = getIconPosition();
 
            // Positions 0 to 5 stack vertically, so heights add and the width is the larger one; 6
            // to 11 sit side by side, so widths add. A 30x16 text size with a 16x16 image, gap 4
            // and position 7 gives 50x16.
            if (iconPosition <= 5)
            {
                result.height += iconHeight + space;
                result.width = Math.max(iconWidth, result.width);
            }
            else
            {
                result.width += iconWidth + space;
                result.height = Math.max(iconHeight, result.height);
            }
        }
 
        return result;
    }
 
    public void render(Graphics graphics, Component component, Rectangle bounds,
                       boolean highlighted)
    {
        // Nothing is drawn when both text and image are absent.
        if ((super.text != null) || (image != null))
        {
            // textBounds starts relative to the combined box at 0,0; it is moved to the real
            // position only just before the text is drawn.
            Rectangle textBounds = new Rectangle(0, 0, bounds.width, bounds.height);
            // textOffsetX and textOffsetY are the image's position inside the combined box.
            int textOffsetX = 0;
            int textOffsetY = 0;
            // Without an image these stay at the full bounds size; layout only uses them when an
            // image is present.
            int imageWidth = bounds.width;
            int imageHeight = bounds.height;
            int overallWidth = 0;
            int overallHeight = 0;
            int iconPosition = getIconPosition();
 
            if (image != null)
            {
                imageWidth = image.getWidth(component);
                imageHeight = image.getHeight(component);
 
                // For side-by-side positions the text may only use the width left after the image
                // and the gap.
                if (iconPosition >= 6)
                {
                    textBounds.width -= imageWidth + this.gap;
                }
            }
 
            String trunStr = super.text;
            FontMetrics metrics = graphics.getFontMetrics();
 
            if (trunStr != null)
            {
                // If the image leaves no width, the text is dropped entirely and only the image is
                // drawn.
                if (textBounds.width > 0)
                {
                    trunStr = TextUtils.truncateText(super.text, metrics, textBounds.width);
                    // After truncation textBounds shrinks to the actual string size plus a 2-pixel
                    // margin, matching what TextLabel.measure reports.
                    textBounds.width = metrics.stringWidth(trunStr) + 2;
                    textBounds.height = metrics.getHeight() + 2;
                }
                else
                {
                    trunStr = null;
                }
            }
 
            if ((image != null) && (trunStr == null))
            {
                overallWidth = imageWidth;
                overallHeight = imageHeight;
            }
            else
            {
                if ((image == null) && (trunStr != null))
                {
                    overallWidth = textBounds.width;
                    overallHeight = textBounds.height;
                }
                else
                {
                    // Moves whichever item comes second: the text goes below the image for 0 to 2
                    // and right of it for 6 to 8, while the image goes below the text for 3 to 5
                    // and right of it for 9 to 11.
                    if (iconPosition <= 2)
                    {
                        textBounds.y += imageHeight + this.gap;
                    }
                    else
                    {
                        if (iconPosition <= 5)
                        {
                            textOffsetY += textBounds.height + this.gap;
                        }
                        else
                        {
                            if (iconPosition <= 8)
                            {
                                textBounds.x += imageWidth + this.gap;
                            }
                            else
                            {
                                textOffsetX += textBounds.width + this.gap;
                            }
                        }
                    }
 
                    if (iconPosition <= 5)
                    {
                        overallWidth = Math.max(textBounds.width, imageWidth);
                        // The overall height includes the gap that the text or image was
                        // moved down by.
                        overallHeight = textBounds.height + imageHeight + this.gap;
 
                        // Positions 0 and 3 leave the narrower item at the left, 1 and 4 centre
                        // it, and 2 and 5 push it to the right edge by moving either the text or
                        // the image offset.
                        switch (iconPosition)
                        {
                            case 1:
                            case 4:
 
                                if (textBounds.width < imageWidth)
                                {
                                    textBounds.x = (imageWidth - textBounds.width) / 2;
                                }
                                else
                                {
                                    if (textBounds.width > imageWidth)
                                    {
                                        textOffsetX =
                                                (textBounds.width - imageWidth) / 2;
                                    }
                                }
 
                                break;
 
                            case 2:
                            case 5:
 
                                if (textBounds.width < imageWidth)
                                {
                                    textBounds.x = imageWidth - textBounds.width;
                                }
                                else
                                {
                                    if (textBounds.width > imageWidth)
                                    {
                                        textOffsetX = textBounds.width - imageWidth;
                                    }
                                }
 
                                break;
                        }
                    }
                    else
                    {
                        overallHeight = Math.max(textBounds.height, imageHeight);
                        overallWidth = textBounds.width + imageWidth + this.gap;
 
                        // The same rule applies vertically in side-by-side layouts: 6 and 9 keep
                        // the shorter item at the top, 7 and 10 centre it, 8 and 11 push it to the
                        // bottom.
                        switch (iconPosition)
                        {
                            case 7:
                            case 10:
 
                                if (textBounds.height < imageHeight)
                                {
                                    textBounds.y = (imageHeight - textBounds.height) / 2;
                                }
                                else
                                {
                                    if (textBounds.height > imageHeight)
                                    {
                                        textOffsetY =
                                                (textBounds.height - imageHeight) / 2;
                                    }
                                }
 
                                break;
 
                            case 8:
                            case 11:
 
                                if (textBounds.height < imageHeight)
                                {
                                    textBounds.y = imageHeight - textBounds.height;
                                }
                                else
                                {
                                    if (textBounds.height > imageHeight)
                                    {
                                        textOffsetY = textBounds.height - imageHeight;
                                    }
                                }
 
                                break;
                        }
                    }
                }
            }
 
            // Horizontal anchor 1 right-aligns the box and 2 centres it; vertical anchor 16
            // bottom-aligns and 32 centres; other values stay at the left or top. With bounds
            // width 100, a 16x16 image, gap 4, position 7 and a string 30 pixels wide, textBounds
            // becomes 32 wide at x 20, the box is 52 wide, and a centred box starts 24 pixels in.
            int horizontalAnchor = layoutFlags & 0xf;
            int verticalAnchor = layoutFlags & 0xf0;
            int xPos = bounds.x;
            int yPos = bounds.y;
 
            switch (horizontalAnchor)
            {
                case 1:
                xPos += (bounds.width - overallWidth);
                break;
 
                case 2:
                xPos += ((bounds.width - overallWidth) / 2);
                break;
            }
 
            switch (verticalAnchor)
            {
                case 16:
                yPos += (bounds.height - overallHeight);
                break;
 
                case 32:
                yPos += ((bounds.height - overallHeight) / 2);
                break;
            }
 
            boolean disabled = (component != null) ? !(component.isEnabled()) : false;
 
            if (image != null)
            {
                Image source = image;
 
                if (disabled)
                {
                    // The filtered disabled image is built once and reused until setImage changes
                    // the image.
                    if (disabledImage == null)
                    {
                        disabledImage = ImageBundle.applyDefaultFilter(image);
                    }
 
                    source = disabledImage;
                }
 
                graphics.drawImage(source, xPos + textOffsetX, yPos + textOffsetY, component);
            }
 
            if (trunStr != null)
            {
                // Converts the text box from box-relative to absolute coordinates, with a 1-pixel
                // inset.
                textBounds.x += (xPos + 1);
                textBounds.y += (yPos + 1);
                renderText(graphics, trunStr, textBounds, highlighted, disabled);
            }
        }
    }
 
    public void renderText(Graphics graphics, String text, Rectangle bounds, boolean highlighted,
                           boolean disabled)
    {
        // The highlighted flag is always passed on as false, so plain image-and-text labels never
        // paint text in the highlighted style; IconLabel overrides this method to draw its own
        // highlight.
        super.renderText(graphics, text, bounds, false, disabled);
    }
 
    public Image image;
    /**
     * Filtered copy of image for disabled rendering; null until first needed or after the image
     * changes.
     */
    public Image disabledImage;
    public int gap;
}
