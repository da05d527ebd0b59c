package unnamed;

import com.sun.awt.PositionalInputPreferred;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Items are stored in a grow-by-four array with a parallel array of cached cell sizes; both arrays
 * always shift together so cellSizes[i] belongs to items[i].
 */
public class ItemStrip extends FocusableComponent implements Paintable, PositionalInputPreferred {
	// Instance Variables
	public Object[] items;
	public Rectangle nextButton;
	public Rectangle prevButton;
	public ValueMapper rendererProvider;
	public int scrollStart;
	/**
	 * Only the first itemCount slots of items and cellSizes are in use; later slots may hold stale
	 * references.
	 */
	public int itemCount = 0;

	public int selectedIndex;
	public int orientation;
	public transient LayoutInfo layoutInfo;
	public transient boolean hover = false;
	public transient boolean pressed = false;
	public LayoutRenderer theme;
	public int pressState;
	public ActionListener actionListener;
	
	// Scroll button press states; the high bit marks the pointer still being over the pressed button
	private static final int PRESSED_PREV = 0x0001;
	private static final int PRESSED_NEXT = 0x0002;
	/**
	 * MOVE_* means the button was pressed and the pointer is still over it; only a release in that
	 * state scrolls the selection.
	 */
	private static final int MOVE_PREV = PRESSED_PREV | 0x8000;
	private static final int MOVE_NEXT = PRESSED_NEXT | 0x8000;
	/**
	 * Set by layoutItems when the summed item sizes exceed the component's extent; scroll buttons
	 * only exist while this is true.
	 */
	public boolean overflowing;
	public Dimension[] cellSizes;
	
	/** 
	 * Creates a (horizontal) item strip
	 */
	public ItemStrip() {
		this(0);
	}

	/**
	 * Creates an item strip whose orientation is determined by the specified parameter.
	 * 
	 * @param orientation The orientation flag, used to determine if the strip should run horizontally or vertically.
	 */
	public ItemStrip(int orientation) {
		super();
		
		items = new Object[4];
		cellSizes = new Dimension[4];
		rendererProvider = new DefaultRendererProvider();
		
		// Live view of this strip handed to the theme; every getter reads the current field, so
		// layout sees changes without copying.
		layoutInfo = new LayoutInfo() {
			public final ItemStrip owner;
			public int extent;
			
			{
				this.owner = ItemStrip.this;
			}
			
			public final int getOrientation() {
				return ItemStrip.this.orientation;
			}
	
			public final int getExtent() {
				return this.extent;
			}
	
			public final Dimension[] getCellSizes() {
				return ItemStrip.this.cellSizes;
			}
	
			public final int getCount() {
				return owner.itemCount;
			}
	
			public final int getScrollStart() {
				return ItemStrip.this.scrollStart;
			}
	
			public final int getSelectedIndex() {
				return ItemStrip.this.selectedIndex;
			}
	
			public final void setExtent(int extent) {
				this.extent = extent;
			}
		};
		
		// Orientations 2 and 3 lay items out vertically; any other value is treated as horizontal.
		selectedIndex = 0;
		scrollStart = 0;
		overflowing = false;
		prevButton = new Rectangle(0, 0, 0, 0);
		nextButton = new Rectangle(0, 0, 0, 0);
		pressState = 0;
		
		this.orientation = orientation;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/** 
	 * Gets the current theme used to paint and layout item strips.
	 * If one is not set, the toolkit's layout renderer is used.
	 * 	
     * @see ConfigLocator
	 */
	public final LayoutRenderer getTheme() {
		LayoutRenderer theme = this.theme;

		if (theme == null) theme = ConfigLocator.getToolkit().getLayoutRenderer();

		return theme;
	}
	
    /**
     * Returns the number of items in the strip.
     *
     * @see #addItem
     * @see #insertItem
     * @see #removeItem
     */
	public int getCount() {
		return itemCount;
	}

	/**
	 * Returns the item at the specified index, or <code>null</code>
	 * if the index is out of range.
	 * 
	 * @param index The index of the item to return.
	 */
	public Object getItem(int index) {
		// Out-of-range indexes return null rather than throwing.
		if (index < 0 || index >= itemCount) return null;

		return items[index];
	}

    /**
     * Removes the item at index <code>index</code>.
     *
     * @param index the index position of the item to remove
     * @returns <code>true</code> if successful, otherwise <code>false</code>
     * @see #addItem
     * @see #insertItem
     */
	public boolean removeItem(int index) {
		if (index < 0 || index >= itemCount) return false;

		// Shifting left overwrites the removed slot; only when the last item is removed must the
		// slot be cleared explicitly.
		if (index < itemCount-1) {
			System.arraycopy(items, index+1, items, index, itemCount - index - 1);
			System.arraycopy(cellSizes, index+1, cellSizes, index, itemCount - index - 1);
		} else {
            items[itemCount-1] = null;
            cellSizes[itemCount-1] = null;
		}
		
		// selectedIndex is not adjusted here and may point past the new count.
		itemCount--;
		return true;
	}

    /**
     * Inserts an item to the item list at the specified index.
     * If the index is out of range, the item will be added to the end
     * of the list. If the specified item is <code>null</code>, no action occurs.
     *
     * @param item the item to be added
     * @param index the index at which the item will be added
     * @see #addItem
     */
	public void insertItem(Object item, int index) {
		if (item == null) return;

		// Expand storage size
		if (itemCount >= items.length) {
			Object[] newData = new Object[itemCount + 4];
			Dimension[] newSizes = new Dimension[itemCount + 4];
			System.arraycopy(items, 0, newData, 0, itemCount);
			System.arraycopy(cellSizes, 0, newSizes, 0, itemCount);
			items = newData;
			cellSizes = newSizes;
		}

		// Any out-of-range index, including -1 from addItem, appends at the end.
		if (index < 0 || index >= itemCount) index = itemCount;
		else {
			System.arraycopy(items, index, items, index+1, itemCount - index);
			System.arraycopy(cellSizes, index, cellSizes, index+1, itemCount - index);
		}
		items[index] = item;
        // A null size forces measureItems to measure the new item on next use.
        cellSizes[index] = null;
		itemCount++;
	}

    /**
     * Adds an item to the end of the item list. If the specified
     * item is <code>null</code>, no action occurs.
     *
     * @param item the item to be added
     * @see #insertItem
     */
	public void addItem(Object item) {
		insertItem(item, -1);
	}

    /**
     * Returns the currently selected item.
     */
	public Object getSelectedItem() {
		// No range check: with no items this reads items[0], which is null, and an index past the
		// array throws.
		return items[selectedIndex];
	}

    /**
     * Selects the specified item and scrolls it into view.
     * An action event is fired if the selection changed.
     */
	public void setSelectedItem(Object item) {
		int index = 0;

		while (index < itemCount) {
			// Items are never null since insertItem rejects null, so equals is safe to call on
			// each.
			if (items[index].equals(item)) break;
			index++;
		}

		if (index >= itemCount || index == selectedIndex) return;

		selectedIndex = index;
		measureItems();
		ensureVisible(index, getTheme());

		repaint();
		fireActionEvent();
	}
	
	// Measures every item whose size is not cached yet
	private void measureItems() {
		for (int i = 0; i < itemCount; i++) {
            if (cellSizes[i] == null) {
	            Renderable r = rendererProvider.map(items[i]);
	            cellSizes[i] = r.measure(this, false);
            }
		}
	}

	private void clearSizes() {
		for (int i = 0; i < itemCount; i++) {
            cellSizes[i] = null;
		}
	}

	/**
	 * Advances scrollStart so that item idx ends before the scroll buttons; an idx below zero
	 * scrolls just past the current overflow. Requires measured cell sizes.
	 */
	private void ensureVisible(int idx, LayoutRenderer theme) {
		if (!overflowing) return;
		
		switch (orientation) {
		case 2:
		case 3:
		{
			// Get usable size
			// (i.e., the space before the scroll buttons)
			int tmpSize = prevButton.y - 4;
	
			// See if the item pointed to the index is visible
			// And if not, scroll until it is
			int tmpCoord = theme.getStart(orientation);
			int tmp = scrollStart;
			for (; tmp < itemCount; tmp++) {
				tmpCoord += theme.getSize(orientation) + cellSizes[tmp].height;
				if (tmpCoord > tmpSize) break;
			}
	
			for (; tmp < idx; tmp++) {
				tmpCoord += theme.getSize(orientation)  + cellSizes[tmp].height;
			}
	
			if (tmpCoord > tmpSize) {
				// Scroll forward until the overflow is taken up
				if (idx < 0 || idx == tmp) {
					int maxCoord = tmpCoord - tmpSize;
					tmpCoord = 0;
	
					// Skips leading items one at a time until the skipped length covers the
					// overflow, e.g. an overflow of 30 with 20-pixel cells skips two items.
					for (tmp = scrollStart; tmp < itemCount; tmp++) {
						tmpCoord += theme.getSize(orientation)  + cellSizes[tmp].height;
						scrollStart++;
						if (tmpCoord > maxCoord) return;
					}
				}
			}
			
			break;
		}
		
		default:
		{
			// Get usable size
			// (i.e., the space before the scroll buttons)
			int tmpSize = prevButton.x - 4;
	
			// See if the item pointed to the index is visible
			// And if not, scroll until it is
			int tmpCoord = theme.getStart(orientation);
			int tmp = scrollStart;
			for (; tmp < itemCount; tmp++) {
				tmpCoord += theme.getEnd(orientation) + cellSizes[tmp].width;
				if (tmpCoord > tmpSize) break;
			}
	
			for (; tmp < idx; tmp++) {
				tmpCoord += theme.getEnd(orientation) + cellSizes[tmp].width;
			}
	
			if (tmpCoord > tmpSize) {
				// Scroll forward until the overflow is taken up
				if (idx < 0 || idx == tmp) {
					int maxCoord = tmpCoord - tmpSize;
					tmpCoord = 0;
	
					for (tmp = scrollStart; tmp < itemCount; tmp++) {
						tmpCoord += theme.getEnd(orientation) + cellSizes[tmp].width;
						scrollStart++;
						if (tmpCoord > maxCoord) return;
					}
				}
			}
			
			break;
		}
		}
	}

	/**
	 * Decides overflow and places the two scroll buttons side by side at the trailing end; needs
	 * measureItems to have run first.
	 */
	private void layoutItems(int width, int height) {
		// Compute total size
		LayoutRenderer theme = getTheme();

		
		switch (orientation) {
		default:
		{
			int tmpSize = theme.getStart(orientation);
			for (int i = 0; i < itemCount; i++) {
				tmpSize += theme.getEnd(orientation) + cellSizes[i].width;
			}
	
			overflowing = (tmpSize > width);
	
			if (overflowing) {
				int margin = theme.getLeadingGap(this);
				int buttonSize = theme.getTrailingGap(this);
	
				// Calculate button bounds
				int x = width - 1 - margin - margin - 6;
				int y = (height - buttonSize) / 2;
				prevButton.setBounds(x+4, y, margin, buttonSize);
				nextButton.setBounds(x+4 + margin, y, margin, buttonSize);
			}
			
			break;
		}
		case 2:
		case 3:
		{
			int tmpSize = theme.getStart(orientation);
			for (int i = 0; i < itemCount; i++) {
				tmpSize += theme.getSize(orientation) + cellSizes[i].height;
			}
	
			overflowing = (tmpSize > height);
	
			if (overflowing) {
				int margin = theme.getLeadingGap(this);
				int buttonSize = theme.getTrailingGap(this);
	
				// Calculate button bounds
				int y = height - 1 - buttonSize - buttonSize - 6;
				int x = (width - margin) / 2;
				prevButton.setBounds(x, y+4, margin, buttonSize);
				nextButton.setBounds(x, y+4 + buttonSize, margin, buttonSize);
			}
			
			break;
		}
		}
		
		// Without overflow every item fits, so scrolling is reset to show from the first item.
		if (!overflowing) scrollStart = 0;
	}

    /**
     * @see Component#invalidate
     */
	public void invalidate() {
		super.invalidate();
		// Cached sizes are dropped only when the component really became invalid, so fonts or
		// items are remeasured.
		if (!isValid())
			clearSizes();
	}

    /**
     * @see Component#setBounds
     */
	public void setBounds(int x, int y, int width, int height) {
		// Sizes must be measured before layout, and layout must finish before the bounds change so
		// paint sees consistent buttons.
		measureItems();
		layoutItems(width, height);
		super.setBounds(x, y, width, height);
	}

    /**
     * @see Component#getPreferredSize
     */
	public Dimension getPreferredSize() {
		// Obtain necessary data
		Dimension dims = new Dimension(0, 0);
		LayoutRenderer theme = getTheme();
		
		// Layout the items
		measureItems();
		
		switch (orientation) {
		default:
			for (int i = 0; i < itemCount; i++) {
				dims.width += theme.getEnd(orientation) + cellSizes[i].width;
				dims.height = Math.max(dims.height, cellSizes[i].height);
			}
			dims.height += theme.getSize(orientation);
			break;
			
		case 2:
		case 3:
			for (int i = 0; i < itemCount; i++) {
				dims.height += theme.getSize(orientation) + cellSizes[i].height;
				dims.width = Math.max(dims.width, cellSizes[i].width);
			}
			dims.width += theme.getEnd(orientation);
			break;
		}

		return dims;
	}

    /**
     * @see Component#paint
     */
	public void paint(Graphics g) {
		super.paint(g);

		// Measure items
		measureItems();

		// Initialize common variables
		LayoutRenderer theme = getTheme();
		// Bounds are turned into local coordinates starting at zero.
		Rectangle clip = getBounds();
		clip.y = 0;
		clip.x = 0;
		long flags = getStateFlags();
		Rectangle originalClip = g.getClipBounds();
		int size;

		switch (orientation) {
		default: if (overflowing) size = prevButton.x-4;
			else size = clip.width;
			break;

		case 2:
		case 3: if (overflowing) size = prevButton.y-4;
			else size = clip.height;
			break;
		}
		((LayoutInfo)layoutInfo).setExtent(size);

		long layoutFlags = flags;
		if (pressed) layoutFlags |= 2L;

		// The theme returns one rectangle per item, with null for items it did not place, which
		// are skipped.
		Rectangle itemRects[] = theme.layoutSegments(g, clip, layoutInfo, layoutFlags, this);

		// Paint item container
		switch (orientation) {
		// Clipping keeps items from drawing over the scroll buttons.
		default: g.setClip(clip.x, clip.y, size, clip.height);
			break;

		case 2:
		case 3: g.setClip(clip.x, clip.y, clip.width, size);
			break;
		}

		// Render contents
		for (int i = 0; i < itemCount; i++) {
			if (itemRects[i] == null) continue;

			Renderable r = rendererProvider.map(items[i]);

			// Render background for select item
            g.setColor(theme.getColor(i == selectedIndex));

			// Render contents
			r.render(g, this, itemRects[i], false);
		}

		// Finish painting item container
		g.setClip(originalClip);

		// Paint scroll buttons
        if (overflowing) {
            // Buttons are shown only when there is a neighbour to move the selection to.
            if (selectedIndex > 0) {
                long buttonFlags = flags | 0x80L;

                if (pressState == MOVE_PREV) buttonFlags |= 2L;
                theme.paintSegment(g, prevButton, buttonFlags, orientation, this);
            }

            if (selectedIndex < itemCount-1) {
                long buttonFlags = flags;

                if (pressState == MOVE_NEXT) buttonFlags |= 2L;
                theme.paintSegment(g, nextButton, buttonFlags, orientation, this);
            }
        }
	}

	/**
	 * @see Component#processEvent
	 */
	public void processEvent(AWTEvent e) {
		// Move all work to event-specific worker methods
		if (isEnabled() && e instanceof MouseEvent) {
			MouseEvent evt = (MouseEvent)e;

			switch (evt.getID()) {
			case MouseEvent.MOUSE_CLICKED:
				requestFocus();
				break;

			case MouseEvent.MOUSE_PRESSED:
				handleMousePressed(evt);
				break;

			case MouseEvent.MOUSE_RELEASED:
				handleMouseReleased(evt);
				break;
				
			case MouseEvent.MOUSE_MOVED:
				handleMouseMove(evt);
				break;

			case MouseEvent.MOUSE_ENTERED:
				hover = true;
				handleMouseMove(evt);
				repaint();
				break;

			case MouseEvent.MOUSE_EXITED:
				hover = false;
				handleMouseMove(evt);
				repaint();
				break;

			case MouseEvent.MOUSE_DRAGGED:
				handleMouseDrag(evt);
				break;
			}
		}
		// Always passed on so registered listeners still get the mouse events.
		super.processEvent(e);
	}

	private void handleMouseReleased(MouseEvent evt) {
		pressed = false;

		// Perform scrolling operations
		if (overflowing) {
			// Refreshes the press state for the release point so a release outside the button does
			// not scroll.
			handleMouseDrag(evt);

			boolean select = false;

			if (pressState == MOVE_PREV) {
				selectedIndex--;
				// Moving back past the first visible item scrolls it to stay in view.
				if (selectedIndex < scrollStart) scrollStart = selectedIndex;
				select = true;
			} else if (pressState == MOVE_NEXT) {
				selectedIndex++;
				ensureVisible(selectedIndex, getTheme());
				select = true;
			}

			pressState = 0;

			if (select) {
				repaint();
				fireActionEvent();
			}
		}
	}

	private void handleMousePressed(MouseEvent evt) {

		// Obtain necessary internal data
		LayoutRenderer theme = getTheme();
		Rectangle clip = getBounds();
		clip.y = 0;
		clip.x = 0;

		// Obtain ordinates
		int x = evt.getX();
		int y = evt.getY();

		pressed = true;

		if (overflowing) {
			// Scroll buttons take priority over item selection
			if (selectedIndex > 0 && prevButton.contains(x, y)) {
				pressState = MOVE_PREV;
				repaintRegion(prevButton);
				return;
			}

			if (selectedIndex < itemCount-1 && nextButton.contains(x, y)) {
				pressState = MOVE_NEXT;
				repaintRegion(nextButton);
				return;
			}

			// Hits on the gap or buttons area are excluded from item selection.
			if (orientation == 2 || orientation == 3) {
				clip.height = prevButton.y - 4;
			} else {
				clip.width = prevButton.x - 4;
			}
		}

		// Perform calculation
		if (clip.contains(x, y)) {
			int pos = theme.measureSegment(x, y, clip, layoutInfo, this);

			// Positions before scrollStart are hidden, so a hit mapping there is ignored.
			if (pos >= scrollStart && selectedIndex != pos) {
				selectedIndex = pos;
				ensureVisible(pos, theme);

				repaint();
				fireActionEvent();
			}
		}
	}

	private void handleMouseMove(MouseEvent evt) {
		if (pressState == 0) return;

		// Any pointer move without a held button cancels a pending button press.
		boolean prev = (pressState & PRESSED_PREV) > 0;
		pressState = 0;

		if (prev) repaintRegion(prevButton);
		else repaintRegion(nextButton);
	}

	private void handleMouseDrag(MouseEvent evt) {
		// Set buttons to be pressed if the mouse button is not up
		if (overflowing) {
			int oldState = pressState;

			// While dragging, entering the pressed button re-arms it and leaving drops the high
			// bit, repainting only on change.
			if ((pressState & PRESSED_PREV) > 0) {
				if (prevButton.contains(evt.getX(), evt.getY()))
					pressState |= MOVE_PREV;
				else pressState = PRESSED_PREV;

				if (oldState != pressState) repaintRegion(prevButton);
			} else if ((pressState & PRESSED_NEXT) > 0) {
				if (nextButton.contains(evt.getX(), evt.getY()))
					pressState |= MOVE_NEXT;
				else pressState = PRESSED_NEXT;

				if (oldState != pressState) repaintRegion(nextButton);
			}
		}

		// Set mouse-over state of choice
		boolean state = contains(evt.getX(), evt.getY());
		if (state != hover) {
			hover = state;
				repaint();
		}
	}

    // *** Event Handling Methods

    /**
     * Fires an action event to listeners.
	 * 
     * @see #addActionListener
     * @see #removeActionListener
     */
    public void fireActionEvent() {

		if (actionListener == null) return;

        ActionEvent e = new ActionEvent(this,
                                        ActionEvent.ACTION_PERFORMED,
                                        null);  // No command string
        actionListener.actionPerformed(e);
    }

    /**
     * @see #fireActionEvent
     * @see #removeActionListener
     */
    public void addActionListener(ActionListener l) {
			actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * @see #fireActionEvent
     * @see #addActionListener
     */
    public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l); // Remove listener
    }

	/**
	 * Adds the hover flag to the inherited state flags.
	 */
	public long getStateFlags() {
		long flags = super.getStateFlags();

		if (hover) flags |= 1L;

		return flags;
	}
}
