/*
 * A labelled cell in a key grid, holding its codes, grid position, span in columns, colours and
 * latching flag. computeBounds and draw both place the cell at the offset plus row and column
 * times the cell pitch (size.x, size.y), stretching its width across span columns. drawWithState
 * updates selected before drawing, toggling latching keys; a displayMode of 0 keeps the cell from
 * being drawn.
 */
package unnamed;

import mivirio.recorder.custom.CScolourstyle;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public final class KeyCell
{

    public int keyCode;
    public int displayMode;
    public int normalCode;
    public int altCode;
    public int shiftCode;
    public int ctrlCode;
    public int metaCode;
    public int row;
    public int column;
    public int span;
    public Color foreground;
    public Color background;
    public String label;
    public boolean latching;
    public boolean selected;

    public KeyCell(int row, int column, int key, int displayFlags, int shiftch, int ch, int altch, int span, int fgcode, 
            int bgcode, String keyName, boolean isLatching)
    {
        // The five codes are the key's normal, shift, ctrl, alt and extra-mode codes; keyCode and
        // displayMode keep the normal and shift codes for key lookup, highlighting and hiding.
        keyCode = key;
        displayMode = displayFlags;
        normalCode = key;
        shiftCode = displayFlags;
        ctrlCode = shiftch;
        altCode = ch;
        metaCode = altch;
        this.row = row;
        this.column = column;
        this.span = span;
        // Code 999 takes a theme colour in place of the coded lookup; the same holds for the
        // background.
        if (fgcode == 999)
        {
            foreground = ThemeColour.control;
        }
        else
        {
            foreground =  CScolourstyle.getColorForCode(fgcode, false, null);
        }
        if (bgcode == 999)
        {
            background = ThemeColour.controlText;
        }
        else
        {
            background = CScolourstyle.getColorForCode(bgcode, true, null);
        }
        label = keyName;
        latching = isLatching;
        // Cells start selected, which draw shows with the cell's own colours.
        selected = true;
    }

    public void computeBounds(Rectangle rect, Rectangle size, Point off)
    {
        // Example: off.x 5, column 3, size.x 30, size.width 28, span 2 gives x = 5 + 90 = 95 and
        // width 30 + 28 = 58; pitch minus size leaves the gap between cells.
        rect.setLocation(off.x + column * size.x, off.y + row * size.y);
        rect.setSize(((span - 1) * size.x) + size.width, size.height);
    }

    public void draw(Graphics g, FontMetrics fm, Rectangle size, Point off)
    {
        if (displayMode == 0)
        {
            return;
        }
        int y = off.y + row * size.y;
        int x = off.x + column * size.x;
        int w = ((span - 1) * size.x) + size.width;
        int h = size.height;
        BevelPainter.drawBevel(g, selected ? foreground : ThemeColour.textHighlightText, x, y, w, h, 2, !selected, true);
        // The bevel border takes 2 pixels per side, so the label area shrinks by 4; the label is
        // centred horizontally by its width and vertically by font height, with the ascent as
        // baseline.
        x += 2;
        y += 2;
        w -= 4;
        h -= 4;
        g.setColor(selected ? background : ThemeColour.controlText);
        g.drawString(label, x + (w - fm.stringWidth(label)) / 2, y + (h - fm.getHeight()) / 2 + fm.getAscent());
    }

    public void drawWithState(Graphics g, FontMetrics fm, Rectangle size, Point off, boolean on)
    {
        if (displayMode == 0)
        {
            return;
        }
        // A latching key ignores a release (on false) and flips selected on each press; on is
        // reassigned so the following assignment keeps the flipped value.
        if (latching)
        {
            if (!on)
            {
                return;
            }
            selected = !selected;
            on = selected;
        }
        selected = on;
        draw(g, fm, size, off);
    }

    public void setSelected(boolean on)
    {
        selected = on;
    }
}
