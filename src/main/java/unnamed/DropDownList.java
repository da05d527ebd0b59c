package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * A simple drop-down list.
 */
public class DropDownList extends Component implements MouseListener, ItemSource, TextHolder, ButtonMouseHandler, FocusListener
{
	/** The list of items */
	public Vector items;
	
	/** The currently selected item */
	public int selectedIndex = -1;
  
  /** The action listener */
  public ActionListener listener;
	
	/** The width of the widest item */
	public int maxWidth;
	
	/** The text alignment */
	public int	alignment;
	
	/** Not zero, the field width in characters */
	public int fixedColumns;
	
	/** If true, the component has changed size */
	public boolean sizeDirty;
	
	/** If true, need to recalculate the width of the font */
	public boolean widthDirty;
	
	/** If true, the component is enabled */
	public boolean enabled;
	
	/** If true, the component is pressed */
	public boolean highlighted;
	
	/** The preferred size of the component */
	public Dimension preferredSize;
	
	/** The shared font metrics object */
	public FontMetrics fontMetrics;
	
	/** The popup list of options */
	public ChoicePopup popup;
	
	/** The shape of the drop-down arrow */
	public static Polygon arrow;
	
	/**
	 * Creates a new drop down list.
	 */
	public DropDownList()
	{
		// The arrow polygon is static and shared by every instance; it is created once, by the
		// first list built, as an 8x8 downward triangle whose origin is its top-left corner.
		super();
		if (arrow == null)
		{
			arrow = new  Polygon();
			arrow.addPoint(0, 0);
			arrow.addPoint(4, 8);
			arrow.addPoint(8, 0);
		}
		addMouseListener(this);
		addFocusListener(this);
		alignment = 0;	// left
		preferredSize = new Dimension(0, 0);
		enabled = true;
		sizeDirty = widthDirty = true;
	}
	
	/**
	 * Recalculates the widest item, if required.
	 *
	 * @param	m	The font metrics object used to measure the items.
	 */
	private void updateWidth(final FontMetrics m)
	{
		if (widthDirty)
		{
			// Starting at -1 means an empty list never wins a width comparison. When items is
			// null, widthDirty stays set, so the width is measured again on the next call.
			maxWidth = -1;
			if (items != null)
			{
				for (int i = items.size() ; i-- > 0 ;)
				{
					int w = m.stringWidth((String) items.elementAt(i));
					if (w > maxWidth) maxWidth = w;
				}
			  widthDirty = false;
			}
			// A width change also changes the preferred size, so the size is marked for
			// recalculation too.
			sizeDirty = true;
		}
	}
	
  /**
   * Initialises the items.
   * @param items the array of items
   */
  public void setItems(final String[] items)
  {
    // The array is copied element by element into a new Vector, so later changes to the caller's
    // array do not affect the list.
    this.items = null;
    this.items = new Vector(items.length);
    for (int i = 0; i < items.length; i++)
      this.items.addElement(items[i]);
    widthDirty = true;
  }
	
	/**
	 * Adds another item to the list.
	 *
	 * @param	s	The displayed text for the item to add.
	 */
	public void addItem(final String s)
	{
		addItemInternal(s);
	}
	
	/**
	 * Adds a blank option to the list.
	 */
	public void addBlankItem()
	{
		addItemInternal(ResourceCache.getString("BlankChoice"));
	}
	
	/**
	 * Adds another item to the list.
	 *
	 * @param	s	The displayed text for the item to add.
	 */
	private void addItemInternal(final String s)
	{
		if (items == null) items = new Vector(10);
		items.addElement(s);
		widthDirty = true;
	}
	
	/**
	 * Removes an item from the list.
	 */
	public void removeItem(final String s)
	{
		// A null items Vector throws here; callers must have added at least one item first.
		items.removeElement(s);
		widthDirty = true;
	}
	
	/**
	 * Removes all of the items from the list.
	 */
	public void clearItems()
	{
		if (items != null)
		{
			items.removeAllElements();
			items = null;
		}
		widthDirty = true;
	}
	
	/**
	 * Returns the list of items.
	 */
	public Vector getItems() { return items; }
	
	/**
	 * Returns the preferred width.
	 *
	 * @param	m	The font metrics object used to measure the items.
	 */
	public int getPreferredWidth(FontMetrics m)
	{
		updateWidth(m);
		return maxWidth;
	}
	
	/**
	 * Returns the component that backs the list.
	 *
	 * @return	This object.
	 */
	public Component getSelectedComponent()
	{
		return this;
	}
	
	/**
	 * Returns the selected index.
	 *
	 * @return	the zero-based index of the currently selected item.
	 */
	public int getSelectedIndex()
	{
		return selectedIndex;
	}
	
	/**
	 * Sets the selected index.
	 *
	 * @param	i	the zero-based index of the newly-selected item.
	 */
	public void setSelectedIndex(int i)
	{
		selectedIndex = i;
		sizeDirty = true;
	}
		
	/**
	 * Sets the item with the specified text to be selected.
	 *
	 * @param	text	The item to select.
	 */
	public void setText3(final String text)
	{
    // An empty string selects the blank choice, matching what getText2 returns for it. When items
    // is non-null and nothing matches (case-insensitive), the first item is selected. When items
    // is null, the selection is left unchanged.
    String wanted = (text.length() < 1) ? ResourceCache.getString("BlankChoice") : text;
    
    if (items != null)
    {
  		for (int i = items.size(); i-- > 0 ;)
  		{
  			if (wanted.equalsIgnoreCase((String) items.elementAt(i)))
  			{
  				selectedIndex = i;
          return;
  			}
  		}
      selectedIndex = 0;
    }
	}
		
	/**
	 * Returns the text of the selected item.
	 *
	 * @return	the currently selected item, or an empty string.
	 */
	public String getText2()
	{
		try
		{
			// A null items Vector returns an empty string.
			// An index of -1 or past the end returns an empty string.
			if (items == null) return "";
			final String s = (String) items.elementAt(selectedIndex);
      // The blank choice is reported as an empty string, so setText3 and getText2 round-trip the
      // blank item.
      return (s.equals(ResourceCache.getString("BlankChoice"))) ? "" : s;
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			return "";
		}
	}
    
	/**
	 * Called to notify the client when a new item is selected.
	 *
	 * @param	i	Index of the newly-selected item.
	 */
	public void notifyValueChanged(final int i)
	{
		// The list is painted straight away and does not wait for a queued repaint, so the new
		// text is visible before listeners run.
		setSelectedIndex(i);
		Graphics g = getGraphics();
		if (g != null) paint(g);
		fireAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "valueChange"));
	}
		
	/**
	 * Enable or disable the widget.
	 */
	public void setEnabled(boolean aFlag) { enabled = aFlag; }
  
	/**
	 * Returns the enabled state of the widget.
	 */
	public boolean isEnabled() { return enabled; }
  
  /**
   * Adds the specified action listener to receive action events from
   * this button.
   *
   * @param l the action listener
   */
  public synchronized void addActionListener(final ActionListener l)
  {
    listener = AWTEventMulticaster.add(listener, l);
  }
  
  /**
   * Fires an ActionEvent to all action listeners.
   *
   * @param event the ActionEvent
   */
  public void fireAction(final ActionEvent event)
  {
    if (listener != null)
    {
      PooledActionEvent.fireOnce(listener, event);
    }
  }
   
	/**
	 * Returns the preferred size of the component.
	 */
	public Dimension getPreferredSize()
	{
		// fontMetrics is cached from the first font seen, so a later setFont does not change the
		// measurements.
		if (sizeDirty || widthDirty)
		{
			if (fontMetrics == null)
        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
			if (widthDirty) updateWidth(fontMetrics);
			// When fixedColumns is zero, the width is the widest item. When it is negative, the
			// width is the selected item, or 20 'n' widths if nothing is selected. Otherwise it is
			// 'n' times fixedColumns. For example, with 'n' 7px wide and 5 columns: 8 + 35 + 8 =
			// 51.
			int w = (fixedColumns == 0) ? maxWidth : ((fixedColumns < 0) ?
				((selectedIndex < 0 || selectedIndex >= items.size()) ? fontMetrics.charWidth('n') * 20 :
				fontMetrics.stringWidth((String) items.elementAt(selectedIndex)))
				: fontMetrics.charWidth('n') * fixedColumns);
			preferredSize.width = 8 + w + 8;
			preferredSize.height = fontMetrics.getHeight() + 8;
			sizeDirty = false;
		}
		return preferredSize;
	}
	
	/**
	 * Helper method to request repaint of this object.
	 */
	private void repaintSelf()
	{
		Graphics g = GraphicsUtil.createGraphics(this);
		if (g != null)
		{
			paint(g);
			g.dispose();
		}
	}
	
	/**
	 * Paints the component.
	 *
	 * @param	g	The destination graphics object.
	 */
	public void paint(final Graphics g)
	{
		final int width = getSize().width;
		final int height = getSize().height;
		
		if (g == null) return;
		
		if (fontMetrics == null)
	    fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
		
		g.setColor(ThemeColour.control);
		if (highlighted)
		{
	    g.draw3DRect(0, 0, width - 1, height - 1, false);	// pressed in
		}
		else
		{
	    g.draw3DRect(0, 0, width - 1, height - 1, true);	// pressed out
		}

		// Find out what text to draw; a list without items (none added, or cleared) draws blank.
		String s;
    try
    {
      s = items == null ? "" : (String) items.elementAt(selectedIndex);
    }
    catch (ArrayIndexOutOfBoundsException ex)
    {
      s = "";
    }
	  g.setColor(ThemeColour.control);
		g.fillRect(1, 1, width - 2, height - 2);

		// Draw the text.
		g.setColor((enabled) ? ThemeColour.textText : ThemeColour.textInactiveText);
		// 10px is kept back from the right edge for the arrow; the text is truncated to fit the
		// rest.
		final int w = width - 10;
		final String text = ClientFlags.truncateWithEllipsis(s, w, fontMetrics);
		
		// Calculate horizontal position.
		int x;
		switch (alignment)
		{
			case 1:	// right
				x = w - fontMetrics.stringWidth(text);
				break;
			case 2:	// centre
				x = (w - fontMetrics.stringWidth(text)) / 2;
				break;
			default:
				x = 4;
				break;
		}
		// The text baseline is centred vertically within the height using the font height and
		// ascent.
		g.drawString(text, x, 1 + (height - fontMetrics.getHeight()) / 2 + fontMetrics.getAscent() - 1);

		// Draw the arrow. First calculate x position of the arrow.
		final int arrowY = (height - 8) / 2;
		// The shared arrow is moved into place, filled, then moved back, so it is always left at
		// the origin for the next paint; the two translates must stay paired.
		arrow.translate(w, arrowY);
	  g.fillPolygon(arrow);
		arrow.translate(-w, -arrowY);
	}

	/**
	 * Opens the choice panel.
	 */
	private void notifyOwner()
	{
		if (popup == null)
      popup = new ChoicePopup();
		popup.showPopup(this);
	}
  
	/**
	 * Focus gained handler; does nothing.
	 */
	public void focusGained(final FocusEvent e) { }
  
	/**
	 * Focus lost handler.
	 */
	public void focusLost(final FocusEvent e)
	{
		// Temporary focus loss, such as the popup opening, leaves the pressed highlight in place.
		if (! e.isTemporary() && isEnabled())
		{
			if (highlighted)
			{
				highlighted = false;
				repaintSelf();
			}
		}
	}
  
	/**
	 * Handles mouse up events from the key.
	 */
	public void handleRelease(MouseEvent event)
	{
		mouseReleased(event);
	}

	/** button press handler */
	public void mousePressed(final MouseEvent e)
	{
	  if (enabled)
	  {
      if (! ClientFlags.hoverSelect)
      {
				highlighted = true;
				requestFocus();
				repaintSelf();
      }
      else
      {
        // Enter the pressed state if not already highlighted.
        if (! highlighted) mouseEntered(e);
      }
	  }
	}
	
	/** mouse click handler; does nothing */
	public void mouseClicked(MouseEvent e) { }
	
  /** button release handler */
	public void mouseReleased(final MouseEvent e)
	{
	  if (enabled)
	  {
      // The list deregisters from the window's handlers first, so a release stops hover tracking.
      // The popup opens only if the press was still highlighted.
      MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
      if (highlighted)
      {
				highlighted = false;
				repaintSelf();
        notifyOwner();
      }
	  }
	}
	
	/** mouse-enter handler; highlights the component */
	public void mouseEntered(final MouseEvent e)
	{
	  if (enabled)
	  {
	    highlighted = true;
      if (ClientFlags.hoverSelect)
      {
				requestFocus();
				MivirioUIClient.mainWindow.frame.setHandler((ButtonMouseHandler) this);
				repaintSelf();
      }
    }
	}
	
	/** mouse-exit handler; clears the highlight and repaints */
	public void mouseExited(final MouseEvent e)
	{
    highlighted = false;
    if (ClientFlags.hoverSelect)
    	MivirioUIClient.mainWindow.frame.clearHandlerIf(this);
    repaintSelf();
	}
	
	/** validates and repaints the component */
  public void validate()
  {
    super.validate();
    repaint();
  }
}
