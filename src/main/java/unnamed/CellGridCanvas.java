package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Draws a grid of key cells from a KeyLayout and reports presses and releases to the listener as
 * events 401 and 402.
 */
public final class CellGridCanvas extends BasePanel implements MouseListener, MouseMotionListener {
	public transient FileEventListener eventListener;

	public int marginX, marginY;
	public int fixedHeight;
	public FontMetrics fontMetrics;
	public KeyCell pressedCell;   // Pressed key selected to render visually

	public Rectangle cellRect;        // Predefined to save from overhead
	public Rectangle dragArea;        // Active area held by mouse
	public Point origin;

	public KeyRepeater selectionHandler;
	public KeyLayout model;
	public boolean dragEnabled;

	public CellGridCanvas(int marginX, int marginY, KeyRepeater repeater,
				boolean enableDragging) {
		this.marginX = marginX;
		this.marginY = marginY;
		fixedHeight = -1;

		pressedCell = null;
		model = null;

		cellRect = new Rectangle();
		dragArea = new Rectangle(-1, -1, -1, -1);

		origin = new Point(0, 0);

		selectionHandler = repeater;
		dragEnabled = enableDragging;

		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void setModel(KeyLayout newModel) {
		model = newModel;
		
		// First attempt to paint
		Graphics g = GraphicsUtil.getGraphics(this);
		if (g != null) {
			paint(g);
			g.dispose();
		}
	}

	/**
	 * Computes cell size and origin; returns false when a fixed-size cell is wider than the usable
	 * width, in which case nothing is painted.
	 */
	private boolean layoutCells() {
		// Compute size
		int width = (getSize().width-marginX);
		int height = (getSize().height-marginY);
		int keyHeight;
		int keyWidth;

		if (model.fixedSize) {
			keyHeight = model.layoutHeight;
			keyWidth = model.layoutWidth;
			
			// Check if panel can fit even a column
			if (keyWidth > width) return false;
			
			int keyCols = width/keyWidth;
			
			model.columnCount = Math.min(keyCols, model.keyCount);
			// Rounds up, e.g. 10 keys in 4 columns need 3 rows.
			model.rowCount = (model.keyCount + model.columnCount - 1) / model.columnCount;
			
			model.compact();
		} else {
			// Layout key cell size
			keyHeight = height/model.rowCount;
			keyWidth = width/model.columnCount;

			if (model.wrapped) {
				keyWidth = Math.min(keyWidth, keyHeight);
				keyHeight = keyWidth;
			}
		}

		// Apply the layout's spacing mode
		switch (model.spacing) {
		// Falls through so square cells also get a zero origin.
		case 1:
			keyWidth = Math.min(keyWidth, keyHeight);
			keyHeight = keyWidth;

		case 4:
			origin.x = origin.y = 0;
			break;

		case 2:
			origin.x = (width-(keyWidth*model.columnCount))/2;
			origin.y = (height-(keyHeight*model.rowCount))/2;
			break;

		case 3:
			keyWidth = Math.min(keyWidth, keyHeight);
			keyHeight = keyWidth;
			origin.x = width - (keyWidth*model.columnCount);
			origin.y = height - (keyHeight*model.rowCount);
			break;
		}

		// Calculate origin
		origin.x += marginX;
		origin.y += marginY;

		// Assign rectangle
		cellRect.x = keyWidth;
		cellRect.y = keyHeight;

		cellRect.width = keyWidth-marginX;
		cellRect.height = keyHeight-marginY;

		// Load metrics once
		if (fontMetrics == null)
            fontMetrics = LookAndFeelConfig.metricsFor(this);
		
		return true;
	}

	/**
	 * Sets the preferred height to the specified value.
	 * The preferred width remains unchanged. To reset
	 * the preferred height to the default, supply -1.
	 * 
	 * @param height The height to set this panel to.
	 */
	public void setFixedHeight(int height) {
		fixedHeight = height;
	}
	
    // *** Property Methods
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (fixedHeight != -1)
			size.height = fixedHeight;
		return size;
	}

	// *** Painting Methods
	public void paint(Graphics g) {
		// Paint object
		
		// Wipe previous
		g.fillRect(0, 0, getSize().width, getSize().height);

		if (model == null) {
			super.paint(g);
			return;
		}

		// Fetch internal cell tree
		KeyCell cells[][] = model.cells;

		// Layout cells
		if (!layoutCells()) return;

		// Paint each cell once, skipping repeats of a cell spanning several slots
		KeyCell ref = null;

		for (int y = 0; y < cells.length; y++) {
			for (int x = 0; x < cells[y].length; x++) {
				KeyCell cell = cells[y][x];

				if (cell != null && cell != ref) {
					cell.draw(g, fontMetrics, cellRect, origin);
					ref = cell;
				}
			}
		}
	}

	// *** Graphical Cell State Selection Methods
	
	public void clearHighlight() {
		// Paint over released key.
		if (pressedCell == null) return;
		
		Graphics g = GraphicsUtil.getGraphics(this);
		if (g == null) return;

		// Paint the cell in release state
		boolean state = true;
		pressedCell.drawWithState(g, fontMetrics, cellRect, origin, state);
		pressedCell = null;
		g.dispose();
	}
	
	public void setHighlight(int keyCode, boolean pressed) {
		KeyCell cells[][] = model.cells;

		// Don't process on external press state.
		if (pressedCell != null) return;

		// Start graphics painting
		Graphics g = GraphicsUtil.getGraphics(this);
		if (g == null) return;

		// Searching backwards means the last matching cell in the grid is the one painted.
		for (int y = cells.length-1; y >= 0; y--) {
			if (cells[y] == null) continue;

			for (int x = cells[y].length-1; x >= 0; x--) {
				KeyCell cell = cells[y][x];

				if (cell != null && (cell.keyCode == keyCode || cell.displayMode == keyCode)) {
					// Paint the first match only
					cell.drawWithState(g, fontMetrics, cellRect, origin, pressed);
					g.dispose();
					return;
				}
			}
		}

		g.dispose();
	}

    // Draw pertinent cell in the given state
	public void drawCell(KeyCell cell, boolean pressed) {
		// Obtain cell painter
		Graphics g = GraphicsUtil.getGraphics(this);
		if (g != null) {
			// Draw saved cell
			cell.drawWithState(g, fontMetrics, cellRect, origin, pressed);
			g.dispose();
		}
	}

	public void mouseMoved(MouseEvent evt) { }

	public void mouseDragged(MouseEvent evt) {
		if (!dragEnabled) return;

		// Turn event off if not dragging a key,
		// or if the mouse is still inside the pressed key
		if (pressedCell == null || dragArea.contains(evt.getX(), evt.getY()))
			return;

		// Simulate releasing the old key and pressing the new one.
		mouseReleased(evt);
		mousePressed(evt);
	}

	public void mouseClicked(MouseEvent evt) { }

	public void mousePressed(MouseEvent evt) {
		// Calculate cells from mouse
		// Obtain relative mouse co-ordinates
        int x = evt.getX() - origin.x;
        int y = evt.getY() - origin.y;

        // Return if the mouse is out of bounds 
		KeyCell cells[][] = model.cells;

		if (x < 0 || y < 0) {
			return;
        }
		
		try {
			// Divides by the cell pitch; points past the grid throw and are treated as a miss.
			pressedCell = cells[y/cellRect.y][x/cellRect.x];
		} catch (ArrayIndexOutOfBoundsException e) { // better safe than sorry
			pressedCell = null;
			return;
		}
		
		// Ensure cell is valid, and notify listener
		if (eventListener == null || pressedCell == null) {
			pressedCell = null;
			return;
		}

		// Paint over pressed key
		Graphics g = GraphicsUtil.getGraphics(this);
		if (g != null) {
            pressedCell.drawWithState(g, fontMetrics, cellRect, origin, false);
			g.dispose();
		}

		// Remember the area of the pressed key for drag detection.
        pressedCell.computeBounds(dragArea, cellRect, origin);
		
		if (selectionHandler != null) // Start key repeating
			selectionHandler.startRepeat(pressedCell);

		eventListener.onEvent(401, pressedCell);
	}

	public void mouseReleased(MouseEvent evt) {
		evt.getX();
		evt.getY();

		if (selectionHandler != null)
			selectionHandler.startRepeat((KeyCell)null);

		if (pressedCell != null) {
			// Draw the cell in its released state
			Graphics g = GraphicsUtil.getGraphics(this);
			
			if (g != null) {
				pressedCell.drawWithState(g, fontMetrics, cellRect, origin, true);
				g.dispose();
			}

			eventListener.onEvent(402, pressedCell);

			pressedCell = null;
		}
	}

	public void mouseEntered(MouseEvent evt) { }
	public void mouseExited(MouseEvent evt) { }

	public synchronized void setEventListener(FileEventListener listener) {
		eventListener = listener;
		
		if (selectionHandler != null)
			selectionHandler.setHandler(listener);
	}

	public synchronized void removeEventListener(FileEventListener listener) {
		eventListener = null;
		
		if (selectionHandler != null)
			selectionHandler.setHandler(null);
	}
}
