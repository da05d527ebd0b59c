/*
 * Shows the rows of a RecordTable as a grid with one column per record from getRecords, and lets
 * the user select rows by mouse and keys and scroll rows and columns through a DualScrollPanel.
 * setModel sets the column widths and a renderer for each column. computeCellSize measures every
 * cell to find one cell size shared by all cells, and updateVisibleRows turns the component height
 * into a count of rows. paint, the input handlers and the scroll callbacks all work from the
 * shared fields firstRow, visibleRows and scrollOffset. The inner ChangeHandler listens to both
 * the model and the selection, and each model access sits between an open and a close call.
 */
package unnamed;

import rentaria.awt.config.InputMap;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class GridTable extends GridTableBase implements AdjustmentHandler {
	public ValueMapper[] renderers;
	public int cellPaddingX;
	public int cellPaddingY;
	public Color gridColor = Color.black;
	public short flags;
	public ColumnHeader helper;
	public RecordTable model;
	public int[] columnWidths;
	/**
	 * Rows in the selection are the row arrays returned by model.getRow, so membership tests
	 * compare those arrays.
	 */
	public MutableSelection selection =
		new ObservableSelection();
	public ChangeHandler modelListener =
		new ChangeHandler();
	public Dimension cellSize;
	public DualScrollPanel scrollListener;
	public int firstRow;
	public int visibleRows;
	public boolean partialRow;
	public int scrollOffset;
	/**
	 * Used only by getPreferredSize, where it is raised to at least 7.
	 */
	public int rowFactor;
	public RaisedBorderPainter theme;
	public CellPainter cellDecorator;
	public Record columnCursor;

	public GridTable() {
		this(null);
	}
	public GridTable(RecordTable table) {
		this.firstRow = 0;
		this.visibleRows = 0;
		this.partialRow = false;
		this.scrollOffset = 0;
		this.rowFactor = 7;
		this.cellDecorator = null;
		// Registered before setModel, so selection changes reach ChangeHandler.itemChanged from
		// the start.
		selection.addListener(modelListener);
		super.enableEvents(
			AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
			);
		setModel(table);
	}
	public RecordTable setModel(RecordTable table) {
		RecordTable oldTable = model;
		// A null table or the table already set returns the current model and leaves listeners,
		// widths and selection untouched.
		if( table == null || table == oldTable ) {

			return(oldTable);
		}
		if( oldTable != null ) {

			// Detaches this grid's handler so the old table no longer triggers recomputation here.
			oldTable.removeListener(modelListener);
			oldTable.removeTableListener(modelListener);
		}
		this.model = table;
		table.addListener(modelListener);
		table.addTableListener(modelListener);
		// A 0x0 cell size makes setBounds measure the cells again on the next layout.
		cellSize = new Dimension(0,0);
		helper = null;
		columnCursor = null;
		model.open();
		int index;
		Record[] recordSet = model.getRecords();
		ValueMapper[] rCache =
			renderers = new ValueMapper[ recordSet.length ];
		DefaultRendererProvider p = new DefaultRendererProvider();
		columnWidths = new int[ recordSet.length ];
		for( int list = 0; list < recordSet.length; list += 1 ) {

			// A column's width is its record's depth; when that is not positive, the mean of id
			// and order is used, e.g. id 40 and order 60 give 50.
			columnWidths[list] = recordSet[list].getDepth();
			if( columnWidths[list] <= 0 ) {

				index = recordSet[list].getId();
				columnWidths[list] =
					(index + recordSet[list].getOrder()) / 2;
			}
			// One DefaultRendererProvider instance serves every column.
			rCache[list] = p;
		}
		model.close();
		// Only a replacement of an earlier table runs the change handler and clears the selection;
		// the first table set skips this.
		if( oldTable != null ) {

			modelListener.onModelChanged(-1,model);
			selection.clear();
			if( helper != null ) {

				helper.setModel(table);
			}
		}
		return(oldTable);
	}
	public final RaisedBorderPainter getTheme() {
		RaisedBorderPainter p = theme;
		// Falls back to the toolkit's painter when no theme is assigned.
		return(p != null ? p : 
			ConfigLocator.getToolkit().getRaisedBorderPainter());
	}

	/**
	Tests flag bit 0x1; when set, vertical grid lines are painted.
	@return <code>true</code> if the flag is set.
	*/
	public boolean isSelectable() {
		return((flags & 1) > 0);
	}

	/**
	Tests flag bit 0x2; when set, a grid line is painted under each row.
	@return <code>true</code> if the flag is set.
	*/
	public boolean isShowGrid() {
		return((flags & 2) > 0);
	}
	public ColumnHeader getHelper() {
		ColumnHeader h = helper;
		if( h == null ) {

			// Created on first request and cached, so later calls return the same header.
			helper = h = new ColumnHeader(this);
		}
		return(h);
	}
	public Object[] getSelectedObjects() {
		// When isReady reports true, the selection is read without an extra open and close pair
		// around it.
		boolean isNested = model.isReady();
		Object[] list;
		if( !isNested ) {

			model.open();
		}
		list = selection.toArray();
		if( !isNested ) {

			model.close();
		}
		return(list);
	}
	public RecordTable getModel() {
		return(model);
	}
	public Dimension getPreferredSize() {
		Dimension d = new Dimension(0,0);
		model.open();
		// Also stores the measured size in cellSize as a side effect.
		Dimension d2 = cellSize = computeCellSize();
		for( int index = 0; index < columnWidths.length; index += 1 ) {

			d.width += columnWidths[index];
		}
		// With 20-pixel cells and rowFactor 5 the height is 20 * 7 = 140, since the factor is
		// raised to 7.
		d.height = d2.height * Math.max(rowFactor,7);
		model.close();
		return(d);
	}
	private void updateVisibleRows(int h) {
		Dimension d = cellSize;
		if( d == null || d.width <= 0 || d.height <= 0 ) {

			visibleRows = 0;
			partialRow = false;
			return;
		}
		visibleRows = h / d.height;
		// A remainder above half a row counts as a partial row: with 20-pixel rows and h 75,
		// visibleRows is 3 and the 15-pixel remainder sets partialRow.
		partialRow = (h % d.height) > (d.height / 2);
		return;
	}
	public void setBounds(int x, int y, int w, int h) {
		Dimension d = cellSize;
		// Measures again only when a size exists but is zero, as it is right after setModel.
		if( d != null ) {

			if( d.width == 0 || d.height == 0 ) {

				model.open();
				d = computeCellSize();
				cellSize = d;
				model.close();
			}
		}
		// The row count follows the new height before the superclass applies the bounds.
		updateVisibleRows(h);
		super.setBounds(x,y,w,h);
	}
	public void paint(Graphics target) {
		Dimension d = cellSize;
		// Nothing is drawn until a non-zero cell size is known.
		if( d == null || d.width <= 0 || d.height <= 0 ) {

			return;
		}
		BorderPainter theme = getTheme();
		AppUtils.applyFontAndColor(target,this);
		int h = d.height;
		int w = d.width;
		Dimension size = getSize();
		boolean hasFocus = isFocused();
		int startIndex = firstRow;
		int endIndex = startIndex + visibleRows;
		// With firstRow 0 and 3 visible rows, rows 0 to 2 are painted, or rows 0 to 3 when a
		// partial row fits.
		if( !partialRow ) {

			endIndex -= 1;
		}
		Rectangle clip = target.getClipBounds();
		// Shifting the clip by scrollOffset puts it in unscrolled column coordinates, matching the
		// running sum of column widths below.
		clip.x += scrollOffset;
		model.open();
		Rectangle rect = new Rectangle(0,0,w,h);
		Record[] columns = model.getRecords();
		int startCol = 0;
		int endCol = -1;
		int startPos = 0;
		//
		// Find the range of columns inside the clip:
		//
		for( int nextIndex = startCol; nextIndex < columns.length; nextIndex += 1 ) {

			// endCol becomes the last column that starts before the clip's right edge, and
			// startCol the first that ends after its left edge; widths 100, 100, 100 with clip x
			// 150 and width 50 give startCol 1, endCol 1 and startPos 100.
			if( rect.x < (clip.x + clip.width) ) {

				endCol += 1;
			}
			rect.x += columnWidths[nextIndex];
			if( rect.x < clip.x ) {

				startCol += 1;
				startPos = rect.x;
			}
		}
		// Converts the first visible column's start back to screen coordinates.
		startPos -= scrollOffset;
		int maxRow = model.getRowCount();
		// Clamps to the last row; an empty model gives -1, so no row is painted.
		if( endIndex >= maxRow ) {

			endIndex = maxRow - 1;
		}
		int startY = cellPaddingY;
		int startX = cellPaddingX;
		int listIndex;
		for( int nextIndex = startIndex; nextIndex <= endIndex; nextIndex += 1 ) {

			rect.x = startPos;
			Object[] record = model.getRow(nextIndex);
			boolean isSelected = selection.contains(record);
			if( isSelected ) {

				// A selected row's highlight runs from the first visible column to the component's
				// right edge.
				rect.width = size.width + (scrollOffset - startPos);
				theme.paintBorder(target,rect,hasFocus,this);
				target.setColor(theme.getBorderColour(hasFocus,this));
			}
			for( listIndex = startCol; listIndex <= endCol; listIndex += 1 ) {

				Renderable re = renderers[listIndex].map(record[listIndex]);
				rect.width = columnWidths[listIndex];
				// Unselected cells take their colour from cellDecorator when one is set, else the
				// foreground; selected cells keep the border colour set above.
				if( !isSelected ) {

					if( cellDecorator != null ) {

						cellDecorator.paintCell(target,rect,nextIndex,listIndex,this);
						target.setColor(cellDecorator.colorFor(nextIndex,listIndex,this));
					} else {

						target.setColor(getForeground());
					}
				}
				// The padding is applied here and undone after rendering, so rect ends at the full
				// cell starting at the next column's x.
				rect.y += startY;
				rect.height -= startY * 2;
				rect.x += startX;
				rect.width -= startX * 2;
				// A column narrower than twice the horizontal padding is not rendered.
				if( rect.width > 0 ) {

					re.render(target,this,rect,isSelected);
				}
				rect.x += rect.width + startX;
				rect.y -= startY;
				rect.height = h;
			}
			rect.y += h;
			//
			// Draw grid per row:
			//
			if( isShowGrid() ) {

				target.setColor(gridColor);
				// The line sits one pixel above the next row and ends at the right edge of the
				// last painted column.
				target.drawLine(
					startPos,
					rect.y - 1,
					rect.x - 1,
					rect.y - 1
					);
			}
		}
		// Vertical lines run from the top down to the bottom of the last painted row, at the right
		// edge of each visible column.
		if( maxRow > 0 ) {

			if( isSelectable() ) {

				rect.x = startPos;
				target.setColor(gridColor);
				//
				// Draw vertical grids:
				//
				for( listIndex = startCol; listIndex <= endCol; listIndex += 1 ) {

					rect.x += columnWidths[listIndex];
					target.drawLine(
						rect.x - 1,
						0,
						rect.x - 1,
						rect.y - 1
						);
				}
			}
		}
		model.close();
	}

	/**
	Sets the column widths for this table.
	@param widths the widths of the columns.
	@param scroll true to update the scroll bars, false otherwise.
	*/
	public void setColumnWidths(int[] widths, boolean scroll) {
		// Copies one entry per current column, so widths needs at least that many entries.
		for( int index = 0; index < columnWidths.length; index += 1 ) {

			columnWidths[index] = widths[index];
		}
		repaint();
		if( scrollListener != null ) {

			if( scroll ) {

				scrollListener.updateScrollBars();
			}
		}
	}
	private Dimension computeCellSize() {
		Dimension wb;
		Dimension d = new Dimension(0,0);
		Dimension d1 = new Dimension();
		// Without a font the size stays 0x0, which paint and updateVisibleRows treat as nothing to
		// show.
		if( getFont() == null ) {

			return(d);
		}
		int rows = model.getRowCount();
		for( int row = 0; row < rows; row += 1 ) {

			Object[] list = model.getRow(row);
			for( int col = 0; col < list.length; col += 1 ) {

				Renderable renderer = renderers[col].map(list[col]);
				// d1 is handed back to measure on each call; the largest width and height over all
				// cells, plus padding on both sides, become the single cell size.
				wb = d1 = renderer.measure(this,false,d1);
				if( wb.width > d.width ) {

					d.width = wb.width;
				}
				if( wb.height > d.height ) {

					d.height = wb.height;
				}
			}
		}
		d.width += cellPaddingX * 2;
		d.height += cellPaddingY * 2;
		return(d);
	}
	public void processEvent(AWTEvent record) {
		if( isEnabled() ) {

			if( record instanceof MouseEvent ) {

				MouseEvent e = (MouseEvent)record;
				// Only presses are handled here, and every event still reaches super.processEvent.
				switch( e.getID() ) {

					case MouseEvent.MOUSE_PRESSED:
					handleMouse(e);
					break;
					default:
					break;
				}
			} else if( record instanceof KeyEvent ) {

				KeyEvent e = (KeyEvent)record;
				switch( e.getID() ) {

					case KeyEvent.KEY_PRESSED:
					handleKey(e);
					break;
					default:
					break;
				}
			}
		}
		super.processEvent(record);
	}
	private void handleMouse(MouseEvent e) {
		if( !isFocused() ) {

			requestFocus();
		}
		Dimension d = cellSize;
		if( d == null || d.height <= 0 ) {

			return;
		}
		// With 20-pixel rows, a click at y 45 while firstRow is 10 hits row 12.
		int absRow = (e.getY() / d.height) + firstRow;
		model.open();
		if( absRow >= 0 && absRow < model.getRowCount() ) {

			Object[] record = model.getRow(absRow);
			// Without Ctrl the selection is cleared first, so the click selects just this row;
			// with Ctrl the click toggles the row.
			boolean wantMaxDisplay = e.isControlDown();
			if( !wantMaxDisplay ) {

				selection.clear();
			}
			if( selection.contains(record) ) {

				if( wantMaxDisplay ) {

					selection.remove(record,true);
				}
			} else {

				selection.add(record);
			}
		}
		model.close();
	}
	private void handleKey(KeyEvent e) {
		int evtCode = 0;
		InputMap kTab = ConfigLocator.getInputMap();
		e.getKeyCode();
		model.open();
		// Keys move from the row that peek returns; with nothing selected the index is -1 and any
		// move key selects row 0.
		Object[] first = (Object[])selection.peek();
		int index = first != null ? model.indexOf(first) : -1;
		// Page keys move by one row fewer than the visible rows.
		int pageOffset = visibleRows - 1;
		int rowCount = model.getRowCount();
		// An empty model gives no valid index, so no row is selected then.
		switch( kTab.a(e,2) ) {

			// first row
			case 206:
			if( index != 0 ) {

				index = 0;
				evtCode = 1;
			}
			break;
			// last row
			case 207:
			if( index != (rowCount - 1) ) {

				index = rowCount - 1;
				evtCode = 1;
			}
			break;
			// one page up
			case 204:
			if( index < 0 ) {

				index = 0;
				evtCode = 1;
			} else if( index > 0 ) {

				index = Math.max(0,index - pageOffset);
				evtCode = 1;
			}
			break;
			// one page down
			case 205:
			if( index < 0 ) {

				index = 0;
				evtCode = 1;
			} else if( index < (rowCount - 1) ) {

				index = Math.min(rowCount - 1,
					index + pageOffset);
				evtCode = 1;
			}
			break;
			// previous row
			case 202:
			if( index < 0 ) {

				index = 0;
				evtCode = 1;
			} else if( index > 0 ) {

				index = index - 1;
				evtCode = 1;
			}
			break;
			// next row
			case 203:
			if( index < 0 ) {

				index = 0;
				evtCode = 1;
			} else if( index < (rowCount - 1) ) {

				index = index + 1;
				evtCode = 1;
			}
			break;
			default:
			break;
		}
		// A move replaces the selection with the new row, which runs itemChanged and scrolls that
		// row into view.
		if( evtCode != 0 && rowCount > 0 ) {

			selection.clear();
			selection.add(model.getRow(index));
		}
		model.close();
	}
	public void processFocusEvent(FocusEvent v) {
		super.processFocusEvent(v);
		// Repaints so selected rows are drawn again with the new focus state.
		repaint();
	}

	/**
	Configures an adjustable object from the state of this table.
	@param vertical true to configure row scrolling,
		false to configure column scrolling.
	@param adjustable the adjustable object to adjust.
	*/
	public void adjustFromComponent(boolean vertical, Adjustable adjustable) {
		int value = 0;
		if( vertical ) {

			if( model != null ) {

				model.open();
				value = model.getRowCount();
				model.close();
			}
			adjustable.setMinimum(0);
			// The vertical range is the row count, with one page equal to visibleRows.
			adjustable.setMaximum(value);
			adjustable.setVisibleAmount(visibleRows);
			adjustable.setUnitIncrement(1);
			adjustable.setBlockIncrement(visibleRows - 1);
			adjustable.setValue(firstRow);
		} else {

			if( model != null ) {

				model.open();
				for( int index = 0; index < columnWidths.length; index += 1 ) {

					value += columnWidths[index];
				}
				model.close();
			}
			Dimension size = getSize();
			adjustable.setMinimum(0);
			// The horizontal range is the total column width; a block step is the component width
			// minus 5, but at least 5.
			adjustable.setMaximum(value);
			adjustable.setVisibleAmount(size.width);
			adjustable.setUnitIncrement(50);
			adjustable.setBlockIncrement(Math.max(size.width - 5,5));
			adjustable.setValue(scrollOffset);
		}
	}

	/**
	Adjusts the component when the 
	adjustable value changes from a source.
	@param vertical true if the event scrolls rows,
		false if it scrolls columns.
	@param e the event source.
	@see AdjustmentEvent
	*/
	public void adjustFromEvent(boolean vertical, AdjustmentEvent e) {
		if( model != null ) {

			if( vertical ) {

				// Vertical changes move firstRow; horizontal changes move scrollOffset and shift
				// the header by its negative so headers line up with the columns.
				firstRow = e.getValue();
				repaint();
			} else {

				scrollOffset = e.getValue();
				repaint();
				if( helper != null ) {

					helper.setOffset(-scrollOffset);
				}
			}
		}
	}

	/**
	Sets the scroll panel that is notified of changes to this component.
	@param listener a <code>DualScrollPanel</code> object.
	@see DualScrollPanel
	@see AdjustmentHandler
	*/
	public void onValueChange(DualScrollPanel listener) {
		scrollListener = listener;
	}

	/**
	Changes the item state.
	@param item the item to change.
	@param state the new state of the item.
	*/
	public void selectItem(Object item, boolean state) {
		fireItemStateChanged(item,state);
	}
	public static Dimension computePreferredSize(GridTable table) {
		return(table.computeCellSize());
	}
	public static void updateRowsForHeight(GridTable table, int height) {
		table.updateVisibleRows(height);
	}
	class ChangeHandler
		implements ModelListener, ModelEventListener,
		ItemChangeListener {

		/**
		Default constructor.
		*/
		public ChangeHandler() {
		}

		/**
		Receives notification of a event from another entity.
		@param scoreRace a object identifier or event code.
		@param src the entity the object belongs to.
		*/
		public void onModelChanged(int scoreRace, EventSource src) {
			// Events from any other source are ignored.
			if( src == model ) {

				model.open();
				cellSize = computePreferredSize(GridTable.this);
				int rows = model.getRowCount();
				model.close();
				// Returns to the top when the old first row lies beyond the new row count.
				if( firstRow >= rows ) {

					firstRow = 0;
				}
				Dimension size = getSize();
				updateRowsForHeight(GridTable.this,size.height);
				repaint();
				if( scrollListener != null ) {

					scrollListener.updateScrollBars();
				}
			}
		}

		/**
		Notifies of the selection of a object.
		@param item the selected item.
		@param state value of the selected state.
		@param selection the observable selectable object.
		*/
		public void itemChanged(Object item, boolean state, MutableSelection selection) {
			// Only acts for this grid's own selection and for items that are row arrays.
			if( GridTable.this.selection == selection ) {

				Object[] selObject;
				if( item instanceof Object[] ) {

					selObject = (Object[])item;
				} else {
					return;
				}
				if( selObject != null ) {

					boolean isNested = model.isReady();
					int row;
					if( !isNested ) {

						model.open();
					}
					row = model.indexOf(selObject);
					if( !isNested ) {

						model.close();
					}
					selectItem(selObject,state);
					// A selected row above the view becomes firstRow; one below becomes the last
					// visible row, e.g. row 15 with firstRow 5 and 10 visible rows gives firstRow
					// 6.
					if( row < firstRow && state ) {

						firstRow = row;
					} else if( (row - firstRow) >= visibleRows &&
						state ) {

						firstRow = row - visibleRows + 1;
					} else {

						// Row is already visible: repaint only that row.
						Dimension d = cellSize;
						// Deselections also land here; with 20-pixel rows, row 7 while firstRow is
						// 5 repaints the band at y 40.
						int absDistance = (row - firstRow) * d.height;
						Rectangle bounds = getBounds();
						repaint(0,absDistance,bounds.width,d.height);
						return;
					}
					repaint();
					if( scrollListener != null ) {

						// Keeps the vertical scroll bar in step with the new firstRow.
						scrollListener.setAdjustableValue(true,firstRow);
					}
				}
			}
		}
	}
}
