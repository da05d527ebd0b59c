package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

/**
 * Lazily builds an array copy of the items Vector so refresh and clear can loop without holding
 * the Vector's per-call locks. Any add or clear must reset itemArray to null.
 */
public class ItemListPanel extends ThemedPanel
{

	public Vector items;
	public ListItem[] itemArray;
	public Container container;
	public BasePanel itemHolder;
	public RecorderScrollBar scrollBar;
	public UpdateListener2 updater;
	public boolean refreshPending;

	/**
	 * Scrollable panel that contains and manages a list of items.<br>
	 * <br>
	 * Items are added to the list using {@link #addItem}, and views on the items
	 * added using {@link #addItemView}.<br>
	 * <br>
	 * The {@link #requestRefresh} method is used to indicate that some item
	 * state has changed, and a refresh is required.
	 * @see VerticalLayout
	 */
	public ItemListPanel(final Container container, final UpdateListener2 updater)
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
		addComponentListener(new ComponentAdapter()
		{

			public void componentResized(ComponentEvent e)
			{
				// A resize invalidates the scrollbar and every row, then revalidates the outer
				// container so rows are laid out again at the new width.
				scrollBar.invalidate();
				int i = itemHolder.getComponentCount();
				for (int j = 0; j < i; j++)
					itemHolder.getComponent(j).invalidate();

				ItemListPanel.this.container.invalidate();
				ItemListPanel.this.container.validate();
				ItemListPanel.this.container.repaint();
			}

		});
	}

	/**
	 * Add a view on an item to the item list.
	 */
	public void addItemView(ItemView view)
	{
		// A unit increment of 1 is treated as unset. The first view added sets the scroll step to
		// its own height, and later views do not change it.
		if ( ((AdjustableRange)scrollBar).getUnitIncrement() == 1)
		{
			scrollBar.setUnitIncrement(view.getPreferredSize().height);
		}
		itemHolder.add(view);
	}

	/**
	 * Add an item to the list.
	 */
	public void addItem(ListItem item)
	{
		items.addElement(item);
		// Drops the cached array so the next cachedItems call includes the new item.
		itemArray = null;
	}

	private ListItem[] cachedItems()
	{
		if (itemArray == null)
		{
			itemArray = new ListItem[items.size()];
			items.copyInto(itemArray);
		}
		return itemArray;
	}

	/**
	 * Clear the all items from this list.
	 */
	public void clearItems()
	{
		// Views are removed first, then each item is killed and the cache and Vector are emptied
		// together under the items lock.
		itemHolder.removeAll();
		synchronized (items)
		{
			ListItem[] itemArray = cachedItems();
			for (int i = 0; i < itemArray.length; i++)
				itemArray[i].kill();

			this.itemArray = null;
			items.removeAllElements();
		}
	}

	public void requestRefresh()
	{
		refreshPending = true;
		updater.requestUpdate(this);
	}

	/**
	 * @see Component#paint
	 */
	public void paint(Graphics g)
	{
		int m = getInsetWidth();
		g.setColor(getBackground());
		g.fillRect(m, m, getSize().width - m * 2, getSize().height - m * 2);
		super.paint(g);
	}

	/**
	 * @see Component#update
	 */
	public void update(Graphics g)
	{
		// Repaints that come with no pending refresh do nothing here. Rows are rebuilt only after
		// requestRefresh, and only once per request.
		if (refreshPending)
		{
			refreshPending = false;
			itemHolder.removeAll();
			synchronized (items)
			{
				ListItem[] itemArray = cachedItems();
				for (int i = 0; i < itemArray.length; i++)
					itemArray[i].showView();

			}
			scrollBar.invalidate();
			container.validate();
			container.repaint();
		}
	}

	public static RecorderScrollBar getScrollBar(ItemListPanel itemlistpanel)
	{
		return itemlistpanel.scrollBar;
	}

	public static BasePanel getItemHolder(ItemListPanel itemlistpanel)
	{
		return itemlistpanel.itemHolder;
	}

	public static Container getContainer(ItemListPanel itemlistpanel)
	{
		return itemlistpanel.container;
	}

}
