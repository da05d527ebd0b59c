package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/** interface CellPainter
  *
  * A CellPainter is able to paint cells based on their contents optionally.
  * The paintCell() method allows the CellPainter implementation
  * to alter the provided Rectangle in order to control clipping or
  * shift the cell painting relative to the provided cell rectangle.
  */

public interface CellPainter
    extends   Serializable
{
    /**
     * Tells the table whether this painter handles the given sender.
     */
    boolean accepts(GridTableBase sender);

    /**
     * May change the rectangle passed in to shift or clip the painted cell.
     */
    void    paintCell(Graphics graphic, Rectangle cell, int row, int column, GridTableBase sender);

    Color   colorFor(int row, int column, GridTableBase sender);
}
