package unnamed;

import com.sun.awt.PositionalInputPreferred;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
   Show column header buttons for GridTable.
*/
public class ColumnHeader extends FocusableComponent
	implements ModelListener, ModelEventListener, PositionalInputPreferred
{
	public RecordTable model;				// Table to show headings for
	public GridTable table;					// Table in the viewport
	public Dimension cachedSize;			// Minimum header size
	public int offset;						// Number of pixels table is shifted
	public int[] columnWidths;				// Column widths in virtual coordinates
	public ValueMapper[] columnRenderers;	// Renderers for each column
	public ActionListener actionListener;	// Listener for header button presses
	public boolean autoResize;				// True to fit the column widths to the header width
	public FrameRenderer headerStyle;		// Column header frame style
	public transient int hoverColumn = -1;	// Column index that mouse is over, or -1 for none
	public transient int pressedColumn = -1;
											// Column index that mouse was pressed over
	public transient boolean dragging = false;
											// True while the mouse is over a column edge, so a drag resizes the column
	public transient int dragStartX;		// Drag start position
	public transient int activeColumn = -1;
											// Currently press/hovered column (when pressedColumn >= 0)

/**
   Create column header peer for given table.
*/
	public ColumnHeader(GridTable table)
	{
		// A table can carry only one header, since the header registers itself in table.helper; a
		// second header for the same table is refused.
		if (table.helper != null)
			throw new IllegalComponentStateException("Given table already has a header.");
		this.table = table;
		table.helper = this;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		// Must follow the table assignment, because setModel copies the renderers from
		// table.renderers.
		setModel(table.getModel());
		// Auto resizing starts disabled
		autoResize = false;

	}

/**
   Attach the header to the given model, detaching it from the previous one.
*/
	public void setModel(RecordTable theModel)
	{
		RecordTable oldModel = this.model;

		// A null model or the same model is ignored, so listeners are never registered twice.
		if (theModel != null && theModel != oldModel)
		{
			if (oldModel != null)
			{
				oldModel.removeListener(this);
				oldModel.removeTableListener(this);
			}
			model = theModel;
			model.addListener(this);
			model.addTableListener(this);
			// Widths are dropped so resetColumnWidths reallocates them to the new table's column
			// count.
			columnWidths = null;
			cachedSize = new Dimension(0, 0);
			offset = 0;
			columnRenderers = new ValueMapper[table.renderers.length];
			for (int i = 0; i < columnRenderers.length; ++i)
				columnRenderers[i] = table.renderers[i];
			// On the first attach there is no old model and no layout to refresh; later swaps
			// force a relayout.
			if (oldModel != null)
				tableChanged(-1, model);	// Force layout update.
		}
	}

/**
   Get header frame style, looking this up if there isn't one.
*/
	public final FrameRenderer getHeaderStyle()
	{
		FrameRenderer style = headerStyle;

		if (style == null)
			style = ConfigLocator.getToolkit().getFrameRenderer();
		return style;
	}

/**
   Copy columnWidths array for manipulation, managing allocation.
*/
	private void resetColumnWidths()
	{
		// The arrays are reallocated whenever the table's column count changes.
		if (columnWidths == null || columnWidths.length != table.columnWidths.length)
			columnWidths = new int[table.columnWidths.length];
		for (int i = 0; i < columnWidths.length; ++i)
			columnWidths[i] = table.columnWidths[i];
		if (columnRenderers.length != table.renderers.length)
		{
			columnRenderers = new ValueMapper[table.renderers.length];
			for (int i = 0; i < columnRenderers.length; ++i)
				columnRenderers[i] = table.renderers[i];
		}
	}

/**
   Set the number of pixels the header is shifted left for showing the data,
   by moving it right.
*/
	public void setOffset(int newOffset)
	{
		if (newOffset != offset)
		{
			offset = newOffset;
			repaint();
		}
	}

/**
   Respond to table model changes, as headers may need to be redrawn.
   The index parameter is ignored; we get called if source is model.
*/
	public void tableChanged(int index, EventSource source)
	{
		// Events from any other source are ignored.
		if (source == model)
		{
			model.open();
			resetColumnWidths();
			cachedSize = computeHeaderSize();
			model.close();
			repaint();
		}
	}

/**
   Return current preferred size.
   This is the actual minimum size we need to fit the columns.
*/
	public Dimension getPreferredSize()
	{
		Dimension result = new Dimension(0, 0);

		model.open();
		resetColumnWidths();
		cachedSize = computeHeaderSize();
		// The preferred width is the sum of the column widths, not the measured header width; the
		// height comes from the measurement.
		for (int i = 0; i < columnWidths.length; ++i)
			result.width += columnWidths[i];
		result.height = cachedSize.height;
		model.close();
		return result;
	}

/**
   Paint header to given graphics context.
*/
	public void paint(Graphics g)
	{
		super.paint(g);
		Dimension clip = cachedSize;

		// Nothing is painted until a measurement has given a non-empty size.
		if (clip.width > 0 && clip.height > 0)
		{
			int height = clip.height;
			int width = clip.width;
			Record[] records;
			Rectangle rect;
			long stateFlags = getStateFlags();
			FrameRenderer frame = null;
			Insets insets = null;

			if (hasActionListener())
			{
				frame = getHeaderStyle();
				insets = frame.getFrameInsets(stateFlags, this);
			}
			AppUtils.applyFontAndColor(g, this);
			// Shifts drawing by offset so the header lines up with the horizontally scrolled
			// table.
			g.translate(offset, 0);
			model.open();
			rect = new Rectangle(0, 0, width, height);
			records = model.getRecords();
			for (int i = 0; i < records.length; ++i)
			{
				Renderable render;

				rect.width = columnWidths[i];
				render = columnRenderers[i].map(records[i].getData());
				if (frame != null)
				{
					long flags = stateFlags;

					// The active column shows as pressed and highlighted (flags 3); otherwise the
					// pressed column, or failing that the hovered one, is highlighted (flag 1).
					if (activeColumn == i)
						flags |= 3L;
					else if (activeColumn < 0 && pressedColumn == i)
						flags |= 1L;
					else if (pressedColumn < 0 && hoverColumn == i)
						flags |= 1L;
					if (i == 0)
						flags |= 0x400000L;		// first column
					if (i == records.length - 1)
						flags |= 0x800000L;		// last column
					frame.paintFrame(g, rect, flags, this);
					// The rectangle is shrunk to the frame's inner area for the label, then
					// restored below so the next column starts at the full outer width.
					rect.x += insets.left;
					rect.y += insets.top;
					rect.width -= insets.left + insets.right;
					rect.height -= insets.top + insets.bottom;
					// A pressed active frame nudges its label by one pixel down and right, undone
					// after rendering.
					if (activeColumn == i && frame.isActive())
					{
						rect.x += 1;
						rect.y += 1;
					}
					g.setColor(getForeground());
				}
				if (rect.width > 0)
					render.render(g, this, rect, false);
				if (frame != null)
				{
					if (activeColumn == i && frame.isActive())
					{
						rect.x -= 1;
						rect.y -= 1;
					}
					rect.x -= insets.left;
					rect.y -= insets.top;
					rect.width += insets.left + insets.right;
					rect.height += insets.top + insets.bottom;
				}
				// rect.width has been restored to the column width here, so x advances to the next
				// column's left edge.
				rect.x += rect.width;
			}
			model.close();
		}
	}

/**
   @return  true if we want to do pressed button feelies for columns.
*/
	public boolean hasActionListener()
	{
		if (actionListener == null)
			return false;
		return true;
	}

/**
   Measure header size for showing models columns having current renderers.
*/
	private Dimension computeHeaderSize()
	{
		Dimension minimum = new Dimension(0, 0);
		Dimension sep = new Dimension();
		Record[] records = model.getRecords();
		Insets insets = null;

		if (hasActionListener())
		{
			insets = getHeaderStyle().getFrameInsets(getStateFlags(), this);
			// Frame insets are added once, then each label must fit inside them; the result is the
			// widest and tallest single label, not a sum.
			minimum.width += insets.left + insets.right;
			minimum.height += insets.top + insets.bottom;
		}
		for (int i = 0; i < records.length; ++i)
		{
			Renderable r = columnRenderers[i].map(records[i].getData());

			// The previous Dimension is passed back in for reuse by measure.
			sep = r.measure(this, false, sep);
			if (sep.width > minimum.width)
				minimum.width = sep.width;
			if (sep.height > minimum.height)
				minimum.height = sep.height;
		}
		return minimum;
	}
/**
   Handle mouse events for column presses and column resizing.
*/
	public void processEvent(AWTEvent e)
	{
		if (isEnabled() && e instanceof MouseEvent)
		{
			MouseEvent m = (MouseEvent) e;

			switch (m.getID())
			{
			case MouseEvent.MOUSE_CLICKED:
				requestFocus();
				break;
			case MouseEvent.MOUSE_PRESSED:
				pressedColumn = hoverColumn;
				// A press on a column edge starts a resize, not a button press.
				if (!dragging && hasActionListener())
				{
					activeColumn = hoverColumn;
					repaint();
				}
				break;
			case MouseEvent.MOUSE_RELEASED:
				onMouseRelease(m);
				break;
			case MouseEvent.MOUSE_MOVED:
				onMouseMove(m);
				break;
			case MouseEvent.MOUSE_DRAGGED:
				onMouseDrag(m);
			}
		}
		// Always passed on, so focus and other listeners still see the mouse events.
		super.processEvent(e);
	}

/**
   Respond to a mouse released event.
*/
	private void onMouseRelease(MouseEvent m)
	{
		if (dragging)
		{
			boolean changed = false;
			int dx = m.getX() - dragStartX;
			int oldWidth = 0;
			Record r;

			model.open();
			r = model.getRecord(pressedColumn);
			// The new width is the table's width at drag start plus the mouse travel, clamped to
			// the record's getId() to getOrder() range.
			dx = Math.max(r.getId(), Math.min(r.getOrder(), table.columnWidths[pressedColumn] + dx));
			if (dx != columnWidths[pressedColumn])
			{
				oldWidth = columnWidths[pressedColumn];
				columnWidths[pressedColumn] = dx;
				// If auto resizing cannot fit the other columns, the resized column keeps its old
				// width.
				if (autoResize && !redistributeWidths(pressedColumn))
					columnWidths[pressedColumn] = oldWidth;
				changed = true;
			}
			model.close();
			// The widths are pushed to the table even when unchanged, which ends the drag.
			table.setColumnWidths(columnWidths, true);
			pressedColumn = -1;
		}
		else if (hasActionListener() && pressedColumn >= 0)
		{
			if (activeColumn >= 0 && table != null)
			{
				Record[] records;
				model.open();
				records = model.getRecords();
				// A click moves the table's column cursor to the clicked column before listeners
				// are told.
				if (table.columnCursor != records[activeColumn])
				{
					table.columnCursor = records[activeColumn];
					if (table.cellDecorator != null && table.cellDecorator.accepts(table))
						table.repaint();
				}
				model.close();
				fireColumnClicked();
			}
			activeColumn = -1;
			pressedColumn = -1;
			repaint();
		}
		else
			pressedColumn = -1;
	}

/**
   Respond to mouse moved events.
*/
	private void onMouseMove(MouseEvent m)
	{
		// Converts to column coordinates by removing the scroll offset.
		int x = m.getX() - offset;
		int left = 0;
		int oldColumn = hoverColumn;
		int i;

		model.open();
		dragging = false;
		hoverColumn = -1;
		for (i = 0; i < columnWidths.length; ++i)
		{
			int prevLeft = left;

			left += columnWidths[i];
			// A hit within 2 pixels either side of a column's right edge counts as an edge, except
			// after the last column and for inactive columns. E.g. widths 50,60: x from 48 to 51
			// is the edge of column 0.
			if (model.getRecord(i).isActive() && i < columnWidths.length - 1 && x >= left - 2 && x < left + 2)
			{
				// While a button is held, the edge is only hovered, not made draggable.
				if (pressedColumn < 0)	// If a button is pressed, then no.
					dragging = true;
				hoverColumn = i;
				dragStartX = m.getX();
				break;
			}
			else if (x >= prevLeft && x < left)
			{
				hoverColumn = i;
				break;
			}
		}
		model.close();
		// Hover changes only repaint when no button is pressed, so the pressed look stays put.
		if (oldColumn != hoverColumn && pressedColumn < 0)
			repaint();
		if (dragging)
			 setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		else setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

/**
   Reallocate widths of the columns after the indicated column.
   Pass -1 as indicated column to redistribute all columns,
   e.g. if view size changes and we want to distribute the change across all.
*/
	private boolean redistributeWidths(int indicatedColumn)
	{
		boolean changed = false;

		if (autoResize)
		{
			Dimension size = getSize();
			int flexibleViewWidth = 0;
			Record[] records = model.getRecords();
			int i;

			// Takes off the width of the columns up to and including the indicated one; with -1
			// nothing is taken off.
			for (i = 0; i <= indicatedColumn; ++i)
				size.width -= columnWidths[i];
			for (i = i; i < columnWidths.length; ++i)
			{
				// Inactive columns keep their width and just reduce the space left for active
				// ones.
				if (records[i].isActive())
				flexibleViewWidth += columnWidths[i];
				else size.width -= columnWidths[i];
			}
			int currentViewWidth = size.width;

			/* If no active column has any width, give each active zero width column
			   its preferred width, or the middle of its allowed range.
			*/
			size.width = currentViewWidth;
			// Zero-width active columns get their depth, or the midpoint of getId() and
			// getOrder(); e.g. a range of 20 to 100 gives 60.
			if (flexibleViewWidth <= 0)
			{
				int firstColumns = indicatedColumn < 0 ? 0 : indicatedColumn;
				for (i = firstColumns; i < columnWidths.length; ++i)
				{
					Record record = records[i];

					if (record.isActive() && columnWidths[i] <= 0)
					{
						int depth = record.getDepth();

						if (depth <= 0)
							depth = (record.getOrder() + record.getId()) / 2;
						flexibleViewWidth += depth;
						columnWidths[i] = depth;
						changed = true;
					}
				}
			}

			/* Check that the proportional widths of the active columns fit
			   into the available view width.
			*/
			for (i = indicatedColumn + 1; i < columnWidths.length; ++i)
			{
				if (records[i].isActive())
				{
					// Each active column's share scales with its current width: 40 of 200 flexible
					// pixels in a 300-pixel view gives 60.
					int prop = (columnWidths[i] * currentViewWidth) / flexibleViewWidth;

					prop = Math.max(records[i].getId(), Math.min(records[i].getOrder(), prop));
					size.width -= prop;
				}
			}
			// Redistribution happens only when the clamped shares fit; otherwise the caller's
			// change is refused.
			if (size.width >= 0 && columnWidths.length > indicatedColumn + 1)
			{
				int allocation = currentViewWidth;
				int carry = size.width / (columnWidths.length - (indicatedColumn + 1));
				int rem = size.width % (columnWidths.length - (indicatedColumn + 1));

				/* Scale each active column to its share of the view width,
				   adjusting the remaining allocation when a column is clamped.
				*/
				for (i = indicatedColumn + 1; i < columnWidths.length; ++i)
				{
					if (records[i].isActive())
					{
						// When a column is clamped, the difference is added back to the allocation
						// for the columns that follow it.
						int prop = (columnWidths[i] * allocation) / flexibleViewWidth;
						int clamped = Math.max(records[i].getId(), Math.min(records[i].getOrder(), prop));

						if (columnWidths[i] != clamped)
						{
							columnWidths[i] = clamped;
							if (clamped != prop)
								allocation += prop - clamped;
						}
					}
				}
				changed = true;
			}
		}
		return changed;
	}

/**
   Respond to mouse dragged events.
*/
	private void onMouseDrag(MouseEvent m)
	{
		if (dragging)
		{
			boolean changed = false;
			int dx = m.getX() - dragStartX;
			int oldWidth = 0;
			Record r;

			model.open();
			r = model.getRecord(pressedColumn);
			dx = Math.max(r.getId(), Math.min(r.getOrder(), table.columnWidths[pressedColumn] + dx));
			if (dx != columnWidths[pressedColumn])
			{
				oldWidth = columnWidths[pressedColumn];
				columnWidths[pressedColumn] = dx;
				if (autoResize && !redistributeWidths(pressedColumn))
					columnWidths[pressedColumn] = oldWidth;
				changed = true;
			}
			model.close();
			if (changed)
				repaint();
		}
		else if (hasActionListener() && pressedColumn >= 0)
		{
			int newActiveColumn = -1;

			// Dragging off the header shows the pressed column as released; coming back over it
			// re-activates it.
			if (contains(m.getX(), m.getY()))
			{
				onMouseMove(m);
				if (hoverColumn == pressedColumn)
					newActiveColumn = pressedColumn;
			}
			if (newActiveColumn != activeColumn)
			{
				activeColumn = newActiveColumn;
				repaint();
			}
		}
	}

/**
   Resize the component, redistributing the column widths when auto resizing.
*/
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		// With auto resizing on, a size change spreads over all columns and is pushed to the table
		// without the flag passed on a drag end.
		if (autoResize)
		{
			model.open();
			resetColumnWidths();
			redistributeWidths(-1);
			model.close();
			table.setColumnWidths(columnWidths, false);
			repaint();
		}
	}

/**
   Fire a column clicked event to listeners.
*/
	public void fireColumnClicked()
	{
		if (actionListener != null)
		{
			ActionEvent a = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "tableColClicked");

			actionListener.actionPerformed(a);
		}
	}
}
