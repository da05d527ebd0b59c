package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws the line of a padded border on the sides whose flags are set (0x800 top, 0x1000 left,
 * 0x2000 bottom, 0x4000 right), leaving a gap of inset pixels in the top line for a title; flag
 * 0x8000 asks for the background to be filled.
 */
public interface BorderStyle
{
    int getBorderWidth();

    /**
     * sides carries the flag bits listed above; inset is the title gap in pixels.
     */
    void paintBorder(Graphics g, Rectangle r, long sides, int inset);
}
