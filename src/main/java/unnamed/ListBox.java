package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A block of text that can be scrolled through, as well as individual entries
 * being selectable.
 */
public class ListBox extends BasePanel implements MouseListener, MouseMotionListener
{
  /** The two-dimensional array of strings to be shown in the listbox */
  public String[][] rows = null;
  
  /** The row currently in focus */
  public int selectedRow = -1;
  
  /** The font */
  public Font font;
  
  /** The font metrics */
  public FontMetrics fontMetrics;
  
  /** The number of rows in the populated panel */
  public int rowCount;
  
  /** The height of a row */
  public int rowHeight;
  
  /** The first visible row number */
  public int firstVisible;
  
  /** The last visible row number */
  public int lastVisible;
  
  /** The size of the component when it appears on a screen */
  public Dimension preferredSize = new Dimension(0, 0);
  
  /**
   * Creates an empty text box.
   */
  public ListBox()
  {
		rows = null;
    selectedRow = -1;
    addMouseListener(this);
    addMouseMotionListener(this);
  }
  
  /**
   * Initialises the contents.
   */
  public void setRows(final String[][] rows, final int rowCount)
  {
    this.rows = rows;
    this.rowCount = rowCount;
  }
  
  /**
   * Computes the correct height for each row.
   */
  public int computeRowHeight()
  {
		font = getFont();
		fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
    rowHeight = fontMetrics.getHeight() + 10;
    return rowHeight;
  }
  
  /**
   * Returns the preferred size of the component.
   */
  public Dimension getPreferredSize()
  {
    // Only the height is computed; the width stays 0 unless it is set elsewhere. Calling this also
    // refreshes the font, font metrics and rowHeight used by paint.
    preferredSize.height = rowCount * computeRowHeight();
	  return preferredSize;
  }
  
  /**
   * Returns the selected row String.
   */
  public String getSelectedText()
  {
    if (selectedRow >= 0 && selectedRow < rowCount)
      return rows[0][selectedRow];
    else
      return null;
  }

  /**
   * Clears the selection.
   */
  public void clearSelection()
  {
    // An out-of-range y gives a row outside the visible range, which clears the selection.
    if (selectedRow >= 0) selectRowAt(999999);
  }
  
  /**
   * Paints the scroll panel.
   */
  public void paint(final Graphics g)
  {
    final Rectangle clipBounds = g.getClipBounds();

    // Clear the background
    g.setColor(Color.white);
    g.fillRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
    
    // Calculate the first and last visible rows
    firstVisible = clipBounds.y / rowHeight;
    // paint sets the visible row range that selectRowAt uses to decide which rows it may repaint
    // directly.
    lastVisible = firstVisible + clipBounds.height / rowHeight;
    if (lastVisible >= rowCount) lastVisible = rowCount - 1;
		g.setColor(ThemeColour.textText);
    for (int i = firstVisible; i <= lastVisible; i++)
	  	g.drawString(rows[1][i], 7, i * rowHeight + fontMetrics.getAscent() + fontMetrics.getLeading() + 4);

    // Show selected row
    if (selectedRow >= 0)
    {
      // Selection is drawn in XOR mode, so filling the same rectangle twice restores it;
      // selectRowAt relies on this to erase the old highlight.
      g.setXORMode(Color.white);
      g.setColor(ThemeColour.textHighlight);
      g.fillRect(0, selectedRow * rowHeight + 1, getSize().width, rowHeight - 1);
    }
  }

  /**
   * Selects the list row at the given position.
   * @param y the mouse Y position
   */
  private void selectRowAt(final int y)
  {
    // Before the first layout rowHeight is 0, so this avoids dividing by zero.
    if (rowHeight == 0) return;
    int row = y / rowHeight;
    // A row outside the visible range leaves selectedRow at -1. If drawing is not available, the
    // selection is left unchanged.
    if (row != selectedRow)
    {			
			Graphics g = GraphicsUtil.createGraphics(this);
			if (g != null)
			{
	      int panelWidth = getParent().getSize().width;
        g.setXORMode(Color.white);
        g.setColor(ThemeColour.textHighlight);

        // Clear old selection
        if (selectedRow >= firstVisible && selectedRow <= lastVisible)
          g.fillRect(0, selectedRow * rowHeight + 1, panelWidth, rowHeight - 1);

        // Set new selection
        if (row >= firstVisible && row <= lastVisible)
        {
          selectedRow = row;
          g.fillRect(0, selectedRow * rowHeight + 1, panelWidth, rowHeight - 1);
        }
        else
          selectedRow = -1;

				g.dispose();
			}
    }
  }

  /**
   * Event handler for mouse drags. While the mouse button is held down, this
   * automatically highlights items underneath the cursor.
   */  
  public void mouseDragged(final MouseEvent e)
  {
    selectRowAt(e.getY());
  }

  /** No-op */
  public void mouseMoved(final MouseEvent e) { }
  
  /**
   * Selects the list row at the given position.
   */
  public void mousePressed(final MouseEvent e)
  {
    selectRowAt(e.getY());
  }
  
  /** No-op */
  public void mouseReleased(final MouseEvent e) { }
  
  /** No-op */
  public void mouseEntered(final MouseEvent e) { }
  
  /** No-op */
  public void mouseExited(final MouseEvent e) { }
  
  /** No-op */
  public void mouseClicked(final MouseEvent e) { }
}
