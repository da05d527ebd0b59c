/*
 * Shows a scrollable vertical list of batch group rows and rebuilds it lazily. Callers add
 * ToggleHolder items with addItem and views with addItemView. requestRefresh marks the list dirty
 * and asks the shared updater for an update. update then empties the holder and calls applyState
 * on each item, in the order the items were added, or with running items first when showAll is
 * set. A cached array mirrors the items Vector and is dropped whenever the Vector changes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

/**
 * Scrollable panel listing the batch groups; running groups can be shown first.
 * @see VerticalLayout
 */
public class BatchListPanel extends ThemedPanel
{

    public Vector items;
    /**
     * Snapshot built on demand by cachedItems; set to null whenever items changes, so the next
     * read rebuilds it.
     */
    public ToggleHolder[] itemArray;
	public Container container;
	public BasePanel itemHolder;
	public RecorderScrollBar scrollBar;
	public UpdateListener2 updater;
	/**
	 * Set by requestRefresh and cleared by update, so several requests made before one update
	 * cause a single rebuild.
	 */
	public boolean refreshPending;
	public boolean showAll;

	public BatchListPanel(Container container, UpdateListener2 updater)
	{
		super(true, false, true);
		setShowFrame(false);
		items = new Vector();
		this.container = container;
		this.updater = updater;

		setLayout(new BorderLayout());
		itemHolder = new BasePanel();
		itemHolder.setLayout(new VerticalLayout());
		setBackground(ThemeColour.themeColour(47));
		RangeIndicatorPane viewport = new RangeIndicatorPane();
		viewport.add(itemHolder);
		scrollBar = new RecorderScrollBar(1, viewport);
		viewport.setScrollBar(scrollBar);
		add(viewport, "Center");
		add(scrollBar, "East");
		this.updater.registerUpdatable(this, false);
		showAll = BatchItemView.defaultShowAll;
		addComponentListener(new ComponentAdapter()
		{

			public void componentResized(ComponentEvent e)
			{
				scrollBar.invalidate();
				int i = itemHolder.getComponentCount();
				for (int j = 0; j < i; j++)
					itemHolder.getComponent(j).invalidate();

				BatchListPanel.this.container.invalidate();
				BatchListPanel.this.container.validate();
				BatchListPanel.this.container.repaint();
			}

		});
	}

	public void addItemView( ItemView view )
	{
		// A unit increment of 1 means no row height has been recorded yet, so the first view added
		// sets the scroll step: a first view with preferred height 24 makes each arrow click
		// scroll 24 pixels.
		if( ((AdjustableRange) scrollBar).getUnitIncrement() == 1 ) {
			scrollBar.setUnitIncrement( view.getPreferredSize().height );
		}
		itemHolder.add( view );
	}

	public void addItem( ToggleHolder toggle )
	{
		items.addElement( toggle );
		itemArray = null;
	}

	private ToggleHolder[] cachedItems()
	{
		if( itemArray == null ) {
	        itemArray = new ToggleHolder[items.size()];
			items.copyInto( itemArray );
		}
		return itemArray;
	}

	public void clearItems() {
		itemHolder.removeAll();
		// Items are released while holding the Vector's lock, the same lock update takes, so a
		// rebuild cannot walk the list while it is being emptied.
		synchronized (items)
		{
            ToggleHolder[] itemArray = cachedItems();
			for ( int i = 0; i < itemArray.length; i++ )
				itemArray[i].release();

			this.itemArray = null;
			items.removeAllElements();
		}
	}

	public void removeItemView(ItemView view) {
		itemHolder.remove(view);
	}

	public void requestRefresh(){
		refreshPending = true;
		updater.requestUpdate(this);
	}

	public void paint(Graphics g){
		int m = getInsetWidth();
		g.setColor(getBackground());
		g.fillRect(m, m, getSize().width - m * 2, getSize().height - m * 2);
		super.paint(g);
	}

	public void update(Graphics graphics)
	{
		// Does nothing unless a refresh is pending, so other update calls leave the rows as they
		// are.
		if (refreshPending)
		{
			refreshPending = false;
			// The holder is emptied first and then applyState is called on each item, so the rows
			// reflect the current item states.
			itemHolder.removeAll();
			synchronized (items)
			{
				if ( !showAll) {
					ToggleHolder[] itemArray = cachedItems();
					for (int i = 0; i < itemArray.length; i++)
						itemArray[i].applyState();
				} else {
					paintInOrder();
				}
			}
			scrollBar.invalidate();
			container.validate();
			container.repaint();
		}
	}

	// running items first, then the rest
	private void paintInOrder() {
		int index = 0;
        ToggleHolder[] itemArray = cachedItems();
		// Two passes over the same snapshot, running items first: with A stopped, B running and C
		// stopped, applyState is called for B, then A, then C.
		for(int i = 0; i < itemArray.length; i++)
			if( itemArray[i].isRunning() ) {
				itemArray[i].applyState();
			}
		for(int i = 0; i < itemArray.length; i++)
			if( !itemArray[i].isRunning() )
				itemArray[i].applyState();
	}

	public void setShowAll( boolean showAll )
	{
		this.showAll = showAll;
		requestRefresh();
	}

	/**
	 * selected needs at least one entry per item, indexed in the order the items were added; extra
	 * entries are ignored.
	 */
	public void setItemStates( boolean[] selected ) {
		ToggleHolder[] itemArray = cachedItems();
		for(int i = 0; i < itemArray.length; i++)
			itemArray[i].setRequested(selected[i]);
		requestRefresh();
	}

	public boolean[] getItemStates()
	{
		// Reports isActive for each item in the order the items were added, the same indexing that
		// setItemStates expects.
		ToggleHolder[] itemArray = cachedItems();
	    boolean[] ret = new boolean[itemArray.length];
		for ( int i = 0; i < itemArray.length; i++ )
			ret[i] = itemArray[i].isActive();
		return ret;
	}

	public static RecorderScrollBar getScrollBar(BatchListPanel batchlistpanel) {
		return batchlistpanel.scrollBar;
	}

	public static BasePanel getItemHolder(BatchListPanel batchlistpanel) {
		return batchlistpanel.itemHolder;
	}

	public static Container getContainer(BatchListPanel batchlistpanel) {
		return batchlistpanel.container;
	}

}
