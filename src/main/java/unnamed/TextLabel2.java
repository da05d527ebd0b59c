/*
 * Paints the whole component with the background colour, then draws its text in the foreground
 * colour at the left edge.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/** class TextLabel2
    Paints its text over a cleared background.
  */

public class TextLabel2
    extends CharWidthComponent
{
    public    TextLabel2(int charWidth, Font font, boolean asciiSize)
    {
        super(charWidth, font, asciiSize);
    }

    public    void paint (Graphics G)
    {
        Rectangle r = getBounds();
        G.setColor(getBackground());
        G.fillRect(0, 0, r.width, r.height);
        G.setColor(getForeground());
        // Using the font ascent as the baseline puts the top of the tallest glyphs at y 0.
        G.drawString(getText(), 0,                                 // vert font positioning
                     getFontMetrics(getFont()).getAscent() );
    }
}
