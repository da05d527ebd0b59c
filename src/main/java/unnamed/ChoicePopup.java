package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Implements a popup menu of selectable items
 */
public class ChoicePopup extends BasePanel
  implements MouseListener, MouseMotionListener, FocusListener
{
  /** The list of items which are available to choose from */
  public Vector items;

  /** The font metrics for the font of the popup menu */
  public FontMetrics fontMetrics;

  /** The font of the popup menu */
  public Font font;

  /** The ItemSource which has asked for a popup menu */
  public ItemSource model;

  /** The height of one row in the menu */
  public int rowHeight;

  /** The index of the item which is currently selected */
  public int selectedIndex;

  /** The number of items in the menu (=items.size()) */
  public int itemCount;

  /** The first currently visible item */
  public int firstVisible;

  /** The last currently visible item */
  public int lastVisible;

  /** The preferred size of the popup menu */
  public Dimension preferredSize;

  /** The size of the popup window itself */
  public Dimension popupSize;

  /** The position of the top left corner of the popup menu relative to its
    * parent's container */
  public Point offset = new Point();

  /** The component whose menu we are displaying */
  public Component anchor;

  /**
   * The color which is used to paint XOR the text to highlight the
   * selected item.
   */
  public Color xorColor = ThemeColour.window;

  /**
   * This holds the 'text' color of our parent's text field, and is used for
   * drawing the text.
   */
  public Color textColor;

  /** True while the popup menu has the input focus */
  public boolean hasFocus;

  /** The pop-up window for the menu itself */
  public PopupWindow popup;

  /**
   * The pane holding the menu; if a vertical scrollbar is needed it shows
   * the currently visible range of values
   */
  public RangeIndicatorPane listPane;

  /** The maximum number of characters for a menu item */
  public int maxChars;

  /**
   * Creates a new, empty popup menu
   */
  public ChoicePopup()
  {
    initialize(0);
  }

  /**
   * Creates a new, empty popup menu which allow a maxuimum of maxChars
   * columns to be displayed, the rest being cropped.
   * @param maxChars The maximum number of characters to allow in an item
   */
  public ChoicePopup(int maxChars)
  {
    initialize(maxChars);
  }

  /**
   * Initializes the menu
   * @param maxChars The maximum number of characters to allow in an item
   */
  private void initialize(int maxChars)
  {
    preferredSize = new Dimension(0,0);
    textColor = ThemeColour.controlText;
    addMouseListener(this);
    addMouseMotionListener(this);
    this.maxChars = maxChars;
  }

  /**
   * Hides the popup menu
   */
  public void hidePopup()
  {
    if ( (popup == null) || !popup.isVisible() )
      return;

    popup.closePopup();
  }

  /**
   * Shows the popup menu
   * @param source Provides a list of items to fill the menu with
   */
  public void showPopup(ItemSource source)
  {
    // Only one popup may be open at a time; a second request is dropped rather than queued, and no
    // state on this instance is changed.
    if (PopupWindow.isPopupShowing()) {
      // There is already another pop-up window
      return;
    }

    SuppressibleComponent parent =
      MivirioUIClient.mainWindow.suppressible;
    int parentHeight;

    model = source;
    anchor = model.getSelectedComponent();
    textColor = anchor.getForeground();
    items = model.getItems();
    selectedIndex = model.getSelectedIndex();
    Point anchorLoc, parentLoc;
    Dimension anchorSize, parentSize;

    font = anchor.getFont();
    fontMetrics =
      Toolkit.getDefaultToolkit().getFontMetrics(font);
    // Each row is the font height plus 10 pixels of padding; paint() places the text baseline 4
    // pixels below the row top, plus ascent and leading. For example, a 14 pixel font gives 24
    // pixel rows.
    rowHeight = fontMetrics.getHeight()+10;
    setFont(font);
    itemCount = items.size();
    // Only the height is fixed here; the width is worked out later in getPreferredSize() from the
    // model and the anchor.
    preferredSize.height = itemCount*rowHeight;
    setLocation(0,0);

    popup = new PopupWindow(MivirioUIClient.mainWindow.suppressible,
                            true, true);
    popup.setLayout(new BorderLayout());
    PaddedBorder ppb = new PaddedBorder(xorColor);
    popup.setPopupBorder(ppb);

    // Create a pane to hold our contents - this lets us display
    // the range of currently visible values
    listPane = new RangeIndicatorPane();
    popup.add(listPane, "Center");
    popup.setTakesFocus(true);
    popup.addFocusListener(this);

    listPane.add(this);

    anchorLoc = anchor.getLocationOnScreen();
    parentLoc = parent.getLocationOnScreen();
    anchorSize = anchor.getSize();
    parentSize = parent.getSize();

    // The offset is relative to the display area, which is what setPopupLocation() is given below.
    offset.x = anchorLoc.x-parentLoc.x;
    offset.y = anchorLoc.y-parentLoc.y;

    // Ask the container to lay out the popup menu so we can determine
    // its size so we can get it to fit onscreen
    MivirioUIClient.mainWindow.suppressible.refreshSuppression();
    popup.layoutPopup();
    MivirioUIClient.mainWindow.suppressible.clearSuppression();
    popupSize = popup.getSize();

    parentHeight = parentSize.height-2;
    // The popup must also fit beside the anchor, so its height is compared against the display
    // height less the anchor height.
    if (popupSize.height >= (parentHeight-anchorSize.height) )
    {
      // Get the uip to create a scrollbar and lay out the popup


      RecorderScrollBar vscroll = new RecorderScrollBar(Adjustable.VERTICAL,
        listPane);

      // The inc size should be an integer multiple of the rowheight
      vscroll.setUnitIncrement(rowHeight);

      listPane.setScrollBar(vscroll);
      popup.add(vscroll, BorderLayout.EAST);
      // The scrollbar is added to the east, so the popup widens by its width, which defaults to 8
      // pixels.
      popupSize.width += LookAndFeelConfig.getInt("Scrollbar_Width", 8);

      // The popup is given the full available height, so it is placed from the top of the display
      // area.
      offset.y = 0;

      popupSize.height = (parentHeight-anchorSize.height);

      // Set the height to be an integer multiple of a row
      popupSize.height = (popupSize.height/rowHeight)*rowHeight+2;

      popup.setSize(popupSize);
    }

    // The popup goes below the anchor if it fits, otherwise above it if there is room, and
    // otherwise it is pushed up until its bottom edge meets the bottom of the display area.
    if ( (offset.y+anchorSize.height+popupSize.height) < parentHeight)
      offset.y += anchorSize.height;
    else if (popupSize.height < offset.y)
      offset.y -= popupSize.height;
    else
      offset.y=(parentHeight-popupSize.height);

    // If the popup would overflow to the right, its right edge is lined up with the anchor's right
    // edge.
    if ( (offset.x+popupSize.width)
         > parentSize.width)
      offset.x -= (popupSize.width-anchorSize.width);

    popup.setPopupLocation(offset.x, offset.y);
    popup.openPopup();
    WindowTask task = PooledNode.obtain(popup);
    // The window task applies the configured "Choicewindowtimeout", which defaults to 0, to the
    // open popup; when the popup has no task, no timeout is set up.
    if (task!=null) {
      task.resetState(9);
      task.setDepth(LookAndFeelConfig.getInt("Choicewindowtimeout", 0));
      task.postTask();
    }
  }

  /**
   * Marks the popup menu item part of which is at the given y co-ordinate
   * (y co-ordinate as seen in the co-ordinate-space of this panel) as the
   * 'selected' item
   * @param yPos The y-position of the clicked row
   */
  private void highlightAt(int yPos)
  {
    int index;
    Graphics g;

    // The check for zero guards the division below; rowHeight is only set by showPopup().
    if (rowHeight==0) return;

    index = yPos/rowHeight;
    // Staying within the same row needs no redraw.
    if (index == selectedIndex) return;

    g = GraphicsUtil.graphicsFor(this);
    if (g==null) return;

    int width = listPane.getSize().width;

    // Deselect the current selected row, and select the new
    // row
    g.setXORMode(xorColor);
    g.setColor(ThemeColour.textHighlightText);
    if ( (selectedIndex>=firstVisible) && (selectedIndex<=lastVisible) )
      g.fillRect(0, selectedIndex*rowHeight+1, width, rowHeight-1);
    // A row that has scrolled out of view cannot be highlighted, so the selection is cleared; on
    // release, no value is reported.
    if ( (index < firstVisible) || (index > lastVisible) )
      selectedIndex = -1; // Hmm, not visible anymore
    else
    {
      selectedIndex = index;

      g.fillRect(0, selectedIndex*rowHeight+1, width, rowHeight-1);
    }

    g.dispose();
  }

  /**
   * Changes the selected item depending on the new mouse position
   * @param evt The mouse event to handle
   */
  public void mouseDragged(MouseEvent evt)
  {
    highlightAt(evt.getY());
  }

  /**
   * Does nothing
   * @param evt The mouse event to handle
   */
  public void mouseMoved(MouseEvent evt) {}

  /**
   * Changes the selected item depending on the new mouse position
   * @param evt The mouse event to handle
   */
  public void mousePressed(MouseEvent evt)
  {
    highlightAt(evt.getY());
  }

  /**
   * Changes the selected item depending on the given mouse event, and
   * hides the menu
   * @param evt The mouse event to handle
   */
  public void mouseReleased(MouseEvent evt)
  {
    hidePopup();
    // The model is notified only when a visible row was selected at the moment of release.
    if (selectedIndex>=0) model.notifyValueChanged(selectedIndex);
    hasFocus = false;
  }

  /**
   * Does nothing
   * @param evt The mouse event to handle
   */
  public void mouseEntered(MouseEvent evt) {}

  /**
   * Does nothing
   * @param evt The mouse event to handle
   */
  public void mouseExited(MouseEvent evt) {}

  /** Does nothing
    * @param evt The mouse event to handle */
  public void mouseClicked(MouseEvent evt) {}

  /**
   * Returns the size the popup menu wishes to be
   * @return The size the popup menu wishes to be
   */
  public Dimension getPreferredSize()
  {
    int prefW = model.getPreferredWidth(fontMetrics),
        anchorWidth = anchor.getSize().width;
    // maxChars caps the value returned by the model, so both are compared in the same units here.
    if ( (maxChars>0) && (prefW>maxChars) )
      prefW = maxChars;
    // The popup is never narrower than its anchor, and 10 pixels are added for the 7 pixel text
    // indent and the margins.
    preferredSize.width = 10+( (prefW>=anchorWidth)?prefW:anchorWidth );

    return preferredSize;
  }

  /**
   * Returns the index of the currently selected item
   * @return The currently selected map item
   */
  public int getSelectedIndex() { return selectedIndex; }

  /**
   * Draw the menu onto the given graphics context
   * @param g the graphics context to paint to
   */
  public void paint(Graphics g)
  {
    // The widest an item may be drawn, in pixels, when maxChars is set
    int maxsize = fontMetrics.charWidth('n')*maxChars;

    Rectangle r = g.getClipBounds();

    // Only the rows that meet the clip rectangle are drawn; lastVisible is capped at the last
    // item, and paint() also updates these fields for highlightAt().
    firstVisible = r.y/rowHeight;
    lastVisible = (r.y+r.height-1)/rowHeight;
    if (lastVisible>=itemCount) lastVisible = itemCount-1;
    g.setColor(textColor);
    if (items.size()>0)
    {
      for (int i = firstVisible; i <= lastVisible; i++)
      {
        if (maxChars>0) {
          g.drawString(
            ClientFlags.truncateWithEllipsis(
              (String)items.elementAt(i),
              maxsize,
              fontMetrics),7, i*rowHeight+
            fontMetrics.getAscent()+fontMetrics.getLeading()+4);
        } else {
          g.drawString((String)items.elementAt(i),7, i*rowHeight+
                fontMetrics.getAscent()+fontMetrics.getLeading()+4);
        }
      }
    }
    // The highlight is drawn in XOR after the text so that the selected row's text shows inverted.
    if (selectedIndex>=0)
    {
      g.setXORMode(xorColor);
      g.setColor(ThemeColour.textHighlightText);
      g.fillRect(0,selectedIndex*rowHeight+1,getSize().width,
                    rowHeight-1);
    }
  }

  /**
   * Records that the popup menu has the input focus
   * @param event The focus event to handle
   */
  public void focusGained(FocusEvent event) { hasFocus = true; }

  /**
   * If this component had the input focus, hide the popup
   * @param event The focus event to handle
   */
  public void focusLost(FocusEvent event)
  {
    // The popup is hidden only if focus was gained first, so a focus loss that comes before the
    // popup takes focus does not close it.
    if (hasFocus)
      hidePopup();
    hasFocus = false;
  }
}
