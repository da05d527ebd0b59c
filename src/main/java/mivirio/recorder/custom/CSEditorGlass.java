/*
 * Draws an editing overlay on top of a page panel, where the user selects a component with the
 * mouse and then moves or resizes it by dragging its body or one of eight handles, or nudges it
 * one pixel at a time with the page keys. A press picks either a handle or the topmost component
 * under the pointer. Each drag rewrites m_NewEdges as m_OrigEdges plus the pointer's offset from
 * the press point. A release writes those edges back to the component through setDrawBounds and
 * rebuilds every shape from the result. Edits are flagged in m_bComponentChanged and pushed to the
 * main panel by applyComponentChanges whenever the selection changes, and on close, copy, paste or
 * revert. open must run first, because setSelectedComponent does nothing while the glass is not
 * shown.
 */
package mivirio.recorder.custom;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import unnamed.ClientFlags;
import unnamed.ImageTextButton;
import unnamed.InteractivePanel;
import unnamed.Platform;
import unnamed.ResourceCache;
import unnamed.ScreenPanel;
import unnamed.ThemeColour;

public class CSEditorGlass extends InteractivePanel
{
  /**
   * Theme colours for the glass border, the selection outline and handles, and the coordinate tip
   * box, read once when the class loads.
   */
  public static final Color m_GlassOutline = ThemeColour.featureColour( 26 );
  public static final Color m_ShaperForeground = ThemeColour.featureColour( 28 );
  public static final Color m_ShaperBackground = ThemeColour.featureColour( 29 );
  public static final Color m_TipForeground = ThemeColour.featureColour( 30 );
  public static final Color m_TipBackground = ThemeColour.featureColour( 31 );

  /**
   * Edge indices into m_OrigEdges and m_NewEdges; the same values also name the four side handles
   * in m_Grabber and m_GrabberIcons.
   */
  public static final int NORTH = 0;
  public static final int SOUTH = 1;
  public static final int EAST = 2;
  public static final int WEST = 3;
  public static final int NUM_EDGES = 4;

  /**
   * Corner handle indices continue after the edge indices, so a single 0..7 range indexes both
   * m_GrabberIcons and m_ResizeCursors; NUM_GRABBERS (8) in m_Grabber means no handle is active.
   */
  public static final int NORTH_EAST = 4;
  public static final int SOUTH_EAST = 5;
  public static final int SOUTH_WEST = 6;
  public static final int NORTH_WEST = 7;
  public static final int NUM_GRABBERS = 8;

  /**
   * Handle square size in pixels; defineGrabber centres each square on its edge point by
   * subtracting half of each size, 3 pixels here.
   */
  public static final int GRABBER_WIDTH = 6;
  public static final int GRABBER_HEIGHT = 6;

  /**
   * Resize cursor per handle, in the same order as the edge and corner indices, so mouseMoved can
   * show m_ResizeCursors[m_Grabber] directly.
   */
  public static final int m_ResizeCursors[] =
  {
    Cursor.N_RESIZE_CURSOR,
    Cursor.S_RESIZE_CURSOR,
    Cursor.E_RESIZE_CURSOR,
    Cursor.W_RESIZE_CURSOR,
    Cursor.NE_RESIZE_CURSOR,
    Cursor.SE_RESIZE_CURSOR,
    Cursor.SW_RESIZE_CURSOR,
    Cursor.NW_RESIZE_CURSOR
  };

  /**
   * Component being shaped, or null when nothing is selected; almost every handler branches on
   * this first.
   */
  public CScomponent m_SelectedComponent = null;

  public CSMainPanel m_MainPanel;
  public ScreenPanel m_UserScreenPage;
  public CSComponentPropertyEditor m_CPEditor;

  /**
   * Inclusive pixel edges: m_OrigEdges holds the component's bounds as last defined, and
   * m_NewEdges holds the dragged or nudged bounds that have not yet been written back.
   */
  public int m_OrigEdges[];
  public int m_NewEdges[];

  /**
   * Built from the edge arrays with width EAST-WEST+1 and height SOUTH-NORTH+1; resizeComponent
   * writes back only when the two differ.
   */
  public java.awt.Rectangle m_OrigRect;
  public java.awt.Rectangle m_NewRect;

  /**
   * Hit boxes for the eight handles, all null while nothing is selected.
   */
  public java.awt.Rectangle m_GrabberIcons[];

  public String m_TipText;

  /**
   * m_OrigPos is the press point that drag offsets are measured from. m_Grabber is the handle
   * under the pointer or being dragged; any value outside 0..7 makes a drag move the whole
   * component.
   */
  public java.awt.Point m_OrigPos;
  public int m_Grabber;
  public java.awt.Point m_TipPos;
  public java.awt.Point m_RightClickPos;

  /**
   * m_bTip mirrors the tip option at open time; m_bComponentChanged marks bounds set on the
   * component but not yet applied through the main panel.
   */
  public boolean m_bTip;
  public boolean m_bComponentChanged;

  /**
   * Static, so shared by every instance; they are read only when doOptionMenuFixedKey builds the
   * menu.
   */
  public static boolean m_bCopyOptionEnabled = false;
  public static boolean m_bPasteOptionEnabled = false;

  /**
   * Starts with no handle active and no selection; the panels are bound later by open.
   */
  public CSEditorGlass(CSComponentPropertyEditor cpEditor)
  {
    m_CPEditor = cpEditor;
    m_OrigEdges = new int[NUM_EDGES];
    m_NewEdges = new int[NUM_EDGES];
    m_GrabberIcons = new java.awt.Rectangle[NUM_GRABBERS];
    m_Grabber = NUM_GRABBERS;
    m_bComponentChanged = false;
    m_SelectedComponent = null;
    m_MainPanel = null;
  }

  /**
   * Only the first open deactivates the page, centres the glass and takes the graphics lock. A
   * repeated call while shown just rebinds the panels, rereads the tip option and may reselect a
   * component.
   */
  public void open( ScreenPanel userScreenPage, CSMainPanel mainPanel )
  {
    if( !shown ) {
      userScreenPage.deactivate();
      super.centerInParent();
      Platform.graphicsUtil.lock();
    }
    m_UserScreenPage = userScreenPage;
    m_MainPanel = mainPanel;
    // Tip display follows the property editor's shared option flags; the tip text is cleared so no
    // stale coordinates show.
    m_bTip = CSComponentPropertyEditor.m_bOptionsEnabled[4];
    m_TipText = null;

    // Select last edited component (if exists), unless it is the main page itself.
    CScomponent lastEditedComponent = m_MainPanel.m_LastEditedComponent;
    if( lastEditedComponent != null )
    {
      // The main page class and any component flagged with an error are not reselected.
      if( !lastEditedComponent.getClass().equals( CSmain.class ) )
      {
        if( !lastEditedComponent.m_HasError )
          setSelectedComponent( lastEditedComponent );
      }
    }
  }

  public boolean isEditing()
  {
    return shown;
  }

  /**
   * Pending bounds are applied before the selection is dropped, so a drag is not lost on close.
   * The unlock pairs with the lock taken in open, and the shown check keeps a second close from
   * unlocking twice.
   */
  public void close()
  {
    if( shown ) {
      if( m_SelectedComponent != null )
      {
        applyComponentChanges();
        m_SelectedComponent = null;
        setCopyOptionEnabled( false );
      }
      m_RightClickPos = null;

      super.close();
      Platform.graphicsUtil.unlock();
    }
  }

  private void repaintPage()
  {
    m_MainPanel.bufferedPaint();
  }

  /**
   * Converts the component's draw position and signed size into inclusive edges, then copies them
   * into the new-edge state and rebuilds the handles.
   */
  private void defineShapes()
  {
    int drawWidth = this.m_SelectedComponent.getDrawWidth();
    int drawHeight = this.m_SelectedComponent.getDrawHeight();
    //Adjust for 0 width or height lines to give an overhang of one
    if( drawWidth == 0 )
      drawWidth = 1;
    if( drawHeight == 0 )
      drawHeight = 1;

    // A negative height means the component extends upward from m_YCalc. For example, YCalc 50
    // with height -10 gives NORTH 41 and SOUTH 50, while height 10 gives NORTH 50 and SOUTH 59;
    // both produce a rectangle 10 pixels high.
    if( drawHeight < 0 )
    {
      this.m_OrigEdges[NORTH] = this.m_SelectedComponent.m_YCalc + drawHeight + 1;
      this.m_OrigEdges[SOUTH] = this.m_SelectedComponent.m_YCalc;
    }
    else
    {
      this.m_OrigEdges[NORTH] = this.m_SelectedComponent.m_YCalc;
      this.m_OrigEdges[SOUTH] = this.m_SelectedComponent.m_YCalc + drawHeight - 1;
    }

    // Same rule on the x axis. For example, XCalc 20 with width -5 gives WEST 16 and EAST 20.
    if( drawWidth < 0 )
    {
      this.m_OrigEdges[EAST] = this.m_SelectedComponent.m_XCalc;
      this.m_OrigEdges[WEST] = this.m_SelectedComponent.m_XCalc + drawWidth + 1;
    }
    else
    {
      this.m_OrigEdges[EAST] = this.m_SelectedComponent.m_XCalc + drawWidth - 1;
      this.m_OrigEdges[WEST] = this.m_SelectedComponent.m_XCalc;
    }

    this.m_OrigRect = null;
    this.m_OrigRect = new java.awt.Rectangle(this.m_OrigEdges[WEST],
                                             this.m_OrigEdges[NORTH],
                                             this.m_OrigEdges[EAST] - this.m_OrigEdges[WEST] + 1,
                                             this.m_OrigEdges[SOUTH] - this.m_OrigEdges[NORTH] + 1);

    // Resetting the new edges to the original ones makes the next drag or nudge start from the
    // component's actual bounds.
    for( int iTmp = 0; iTmp < NUM_EDGES; iTmp++ )
      this.m_NewEdges[iTmp] = this.m_OrigEdges[iTmp];

    this.m_NewRect = null;
    this.m_NewRect = new java.awt.Rectangle( this.m_OrigRect );

    // Handles are placed on the original edges, so during a drag they stay where the component was
    // until the release.
    defineGrabbers();
  }

  /**
   * Centres a fixed square on (x, y). For example, (100, 40) gives a rectangle at (97, 37) of size
   * 6 by 6.
   */
  private void defineGrabber(int theGrabber, int x, int y)
  {
    x -= (GRABBER_WIDTH/2);
    y -= (GRABBER_HEIGHT/2);

    this.m_GrabberIcons[theGrabber] = null;
    this.m_GrabberIcons[theGrabber] = new java.awt.Rectangle( x, y, GRABBER_WIDTH, GRABBER_HEIGHT );
  }

  private void defineGrabbers()
  {
    // With no selection, every hit box is cleared; the loop also leaves m_Grabber at NUM_GRABBERS.
    if( this.m_SelectedComponent == null )
    {
      for( this.m_Grabber = 0; this.m_Grabber < NUM_GRABBERS; this.m_Grabber++ )
        this.m_GrabberIcons[this.m_Grabber] = null;
      return;
    }

    // Integer halves place the side handles. For example, WEST 10 and EAST 29 give a half of 9, so
    // the north and south handles sit at x 19.
    int halfWidthSelected = (this.m_OrigEdges[EAST] - this.m_OrigEdges[WEST]) / 2;
    int halfHeightSelected = (this.m_OrigEdges[SOUTH] - this.m_OrigEdges[NORTH]) / 2;

    //******************************************************************************
    // Corners move both the x and y edges.
    // Sides move just one dimension, either the x or the y.
    //******************************************************************************
    defineGrabber(NORTH, this.m_OrigEdges[WEST] + halfWidthSelected, this.m_OrigEdges[NORTH]);
    defineGrabber(SOUTH, this.m_OrigEdges[WEST] + halfWidthSelected, this.m_OrigEdges[SOUTH]);
    defineGrabber(EAST, this.m_OrigEdges[EAST], this.m_OrigEdges[NORTH] + halfHeightSelected);
    defineGrabber(WEST, this.m_OrigEdges[WEST], this.m_OrigEdges[NORTH] + halfHeightSelected);
    defineGrabber(NORTH_EAST, this.m_OrigEdges[EAST], this.m_OrigEdges[NORTH]);
    defineGrabber(SOUTH_EAST, this.m_OrigEdges[EAST], this.m_OrigEdges[SOUTH]);
    defineGrabber(SOUTH_WEST, this.m_OrigEdges[WEST], this.m_OrigEdges[SOUTH]);
    defineGrabber(NORTH_WEST, this.m_OrigEdges[WEST], this.m_OrigEdges[NORTH]);
  }

  /**
   * Puts the tip at the point the active handle controls, measured on m_NewEdges so the tip
   * follows a drag. The default case, a whole-component move, uses the top-left corner.
   */
  private void updateTip()
  {
    int xTip;
    int yTip;

    if( m_bTip && this.m_SelectedComponent != null )
    {
      switch( this.m_Grabber )
      {
        case NORTH:
          xTip = this.m_NewEdges[WEST] + (this.m_NewEdges[EAST] - this.m_NewEdges[WEST]) / 2;
          yTip = this.m_NewEdges[NORTH];
          break;
        case SOUTH:
          xTip = this.m_NewEdges[WEST] + (this.m_NewEdges[EAST] - this.m_NewEdges[WEST]) / 2;
          yTip = this.m_NewEdges[SOUTH];
          break;
        case EAST:
          xTip = this.m_NewEdges[EAST];
          yTip = this.m_NewEdges[NORTH] + (this.m_NewEdges[SOUTH] - this.m_NewEdges[NORTH]) / 2;
          break;
        case WEST:
          xTip = this.m_NewEdges[WEST];
          yTip = this.m_NewEdges[NORTH] + (this.m_NewEdges[SOUTH] - this.m_NewEdges[NORTH]) / 2;
          break;

        case NORTH_EAST:
          xTip = this.m_NewEdges[EAST];
          yTip = this.m_NewEdges[NORTH];
          break;
        case SOUTH_EAST:
          xTip = this.m_NewEdges[EAST];
          yTip = this.m_NewEdges[SOUTH];
          break;
        case SOUTH_WEST:
          xTip = this.m_NewEdges[WEST];
          yTip = this.m_NewEdges[SOUTH];
          break;
        default:
          xTip = this.m_NewEdges[WEST];
          yTip = this.m_NewEdges[NORTH];
          break;
      }
      this.m_TipPos = null;
      this.m_TipPos = new java.awt.Point( xTip, yTip );

      try
      {
        // Coordinates are converted through the main panel relative to the selected component. If
        // the conversion throws, the component is marked with the error and m_TipText keeps its
        // previous value.
        this.m_TipText = new String( new StringBuffer().append(this.m_MainPanel.convertFromXLocation(m_SelectedComponent, xTip)).append(",").append(this.m_MainPanel.convertFromYLocation(m_SelectedComponent, yTip)).toString() );
      }
      catch( CSException CSe )
      {
        this.m_SelectedComponent.setError(CSe.getMessage(), null);
      }
    }
  }

  /**
   * Tip for a point on the empty page, using the main panel's conversions that take no component.
   */
  private void updateTip(int xTip, int yTip)
  {
    if( m_bTip )
    {
      this.m_TipPos = null;
      this.m_TipPos = new java.awt.Point( xTip, yTip );
      this.m_TipText = new String( new StringBuffer().append(this.m_MainPanel.convertFromXLocation(xTip)).append(",").append(this.m_MainPanel.convertFromYLocation(yTip)).toString() );
    }
  }

  /**
   * Draws a box 8 pixels wider than the text, offset 8 pixels down and right of the tip point, and
   * pulls it back inside when it would pass the right or bottom edge.
   */
  public void drawTip( Graphics g )
  {
    int yOff;

    if( m_bTip && this.m_TipText != null )
    {
      Dimension d = getSize();

      FontMetrics fm = g.getFontMetrics();
      int twid = fm.stringWidth( this.m_TipText ) + 8;
      yOff = fm.getAscent() - 1;
      // When ClientFlags.hoverSelect is off, the baseline offset drops by 3, which also makes the
      // box 3 pixels shorter.
      if( !ClientFlags.hoverSelect ) yOff -= 3;

      int thgt = yOff + 8;
      int x1 = this.m_TipPos.x + 8;
      int y1 = this.m_TipPos.y + 8;

      // For example, glass width 200, box width 60 and tip x 180 give x1 188; since 248 exceeds
      // 200, x1 becomes 200-60-14 = 126.
      if( (x1 + twid) > d.width ) x1 = (d.width - twid - 14);
      if( (y1 + thgt) > d.height ) y1 = (d.height - thgt - 14);

      g.setColor( m_TipBackground );
      g.fillRect( x1, y1, twid, thgt );
      g.setColor( m_TipForeground );
      g.drawRect( x1, y1, twid, thgt );
      g.drawString( this.m_TipText, x1 + 5, y1 + yOff + 4 );
    }
  }

  /**
   * Any pending bounds on the previous selection are applied first, so switching components never
   * discards an edit.
   */
  public void setSelectedComponent( CScomponent theComponent )
  {
    if( !shown ) return;

    if( this.m_SelectedComponent != null )
      applyComponentChanges();

    if( theComponent != null )
    {
      // Hidden components cannot be selected.
      if( theComponent.m_bHidden ) theComponent = null;
    }

    this.m_SelectedComponent = theComponent;

    if( this.m_SelectedComponent != null )
    {
      // The choice is remembered so a later open can reselect it. The handle is reset so the next
      // drag, absent a handle hit, moves the whole component.
      m_MainPanel.m_LastEditedComponent = this.m_SelectedComponent;
      this.defineShapes();
      this.m_Grabber = NUM_GRABBERS;
      setCopyOptionEnabled( true );
    }
    else
    {
      // With nothing selected, the main page becomes the last edited component.
      m_MainPanel.m_LastEditedComponent = m_MainPanel.m_TheMain;
      setCopyOptionEnabled( false );
    }
  }

  public void mouseClicked( MouseEvent me )
  {
    // A double click without META_MASK opens the property editor for the current selection.
    if( me.getClickCount() >= 2 && (me.getModifiers() & InputEvent.META_MASK) == 0 )
    {
      if( this.m_SelectedComponent != null )
        m_CPEditor.popup( m_MainPanel, m_UserScreenPage );
    }
  }

  /**
   * Handle hits take priority over component hits. When one matches, m_Grabber keeps that handle
   * index and the selection is left as it is.
   */
  public void mousePressed( MouseEvent me )
  {
    int x = me.getX();
    int y = me.getY();

    this.m_OrigPos = null;
    if( this.m_SelectedComponent != null )
    {
      // Look for grabber clicks.
      for( this.m_Grabber = 0; this.m_Grabber < NUM_GRABBERS; this.m_Grabber++ )
      {
        if( this.m_GrabberIcons[this.m_Grabber] != null )
        {
          if( this.m_GrabberIcons[this.m_Grabber].contains(x, y) )
          {
            // A grabber was clicked.
            this.m_OrigPos = new java.awt.Point(x,y);
            return;
          }
        }
      }
    }

    // Look for mouse down over a new component.

    // Remember the previous selection so the page can be repainted if it is cleared.
    CScomponent prevSelectedComponent = this.m_SelectedComponent;

    // Pressing on the already selected component selects it again, which applies any pending
    // change and redefines its shapes from the component.
    setSelectedComponent( m_MainPanel.topMostComponentContaining( x, y ) );
    if( this.m_SelectedComponent != null )
    {
      // Over a new component.
      this.m_OrigPos = new java.awt.Point(x,y);
      updateTip();
      repaintPage();
    }
    else
    {
      // Pressed down over empty page in editor mode.
      setCursor( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );
      if( m_bTip )
      {
        updateTip( x, y );
        repaintPage();
      }
      else if( prevSelectedComponent != null )
        repaintPage();
    }
  }

  /**
   * Ending a drag commits the new edges to the component through resizeComponent, which does
   * nothing if the shape did not change.
   */
  public void mouseReleased( MouseEvent me )
  {
    if( this.m_SelectedComponent != null )
      resizeComponent();
    else
    {
      // Released over empty page in editor mode.
      setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
      if( m_TipText != null )
      {
        m_TipText = null;
        repaintPage();
      }
    }
    // META_MASK, which AWT also sets for the right mouse button, records the release point as the
    // paste position and opens the option menu.
    if( (me.getModifiers() & InputEvent.META_MASK) != 0 )
    {
      m_RightClickPos = new java.awt.Point( me.getX(), me.getY() );
      doOptionMenuFixedKey();
    }
  }

  /**
   * Points outside the glass are ignored, so the shape stays at its last position inside the
   * glass.
   */
  public void mouseDragged( MouseEvent me )
  {
    Dimension d = getSize();
    int x = me.getX();
    int y = me.getY();
    if( x < 0 || x >= d.width || y < 0 || y >= d.height )
      return;

    if( this.m_SelectedComponent != null )
    {
      boolean bMovingEdge[] = new boolean[NUM_EDGES];

      // Offsets are measured from the press point and added to m_OrigEdges on every event, so
      // rounding or skipped events never accumulate.
      int deltaX = x - this.m_OrigPos.x;
      int deltaY = y - this.m_OrigPos.y;

      for( int iTmp = 0; iTmp < NUM_EDGES; iTmp++ )
        bMovingEdge[iTmp] = false;

      // Each handle moves only the edges it touches; the default case moves all four edges, which
      // shifts the component without resizing it.
      switch( this.m_Grabber )
      {
        //******************************************************************************
        // Corners move both the x and y edges.
        // Sides move just one dimension, either the x or the y.
        //******************************************************************************
        case NORTH:
          bMovingEdge[NORTH] = true;
          break;
        case SOUTH:
          bMovingEdge[SOUTH] = true;
          break;
        case EAST:
          bMovingEdge[EAST] = true;
          break;
        case WEST:
          bMovingEdge[WEST] = true;
          break;

        case NORTH_EAST:
          bMovingEdge[NORTH] = true;
          bMovingEdge[EAST] = true;
          break;
        case SOUTH_EAST:
          bMovingEdge[SOUTH] = true;
          bMovingEdge[EAST] = true;
          break;
        case SOUTH_WEST:
          bMovingEdge[SOUTH] = true;
          bMovingEdge[WEST] = true;
          break;
        case NORTH_WEST:
          bMovingEdge[NORTH] = true;
          bMovingEdge[WEST] = true;
          break;
        default:
          bMovingEdge[NORTH] = true;
          bMovingEdge[SOUTH] = true;
          bMovingEdge[EAST] = true;
          bMovingEdge[WEST] = true;
          break;
      }
      //******************************************************************************
      // North (top) edge.
      //******************************************************************************
      if( bMovingEdge[NORTH] )
      {
        // A lone edge cannot cross the opposite one. For example, NORTH 50 and SOUTH 59 dragged
        // down 20 give NORTH 70; since 59-70 < 0, NORTH is clamped to 59, leaving a shape one
        // pixel high.
        m_NewEdges[NORTH] = m_OrigEdges[NORTH] + deltaY;
        if( !bMovingEdge[SOUTH] && (m_NewEdges[SOUTH]-m_NewEdges[NORTH] < 0) )
          m_NewEdges[NORTH] = m_NewEdges[SOUTH];
      }
      //******************************************************************************
      // South (bot) edge.
      //******************************************************************************
      if( bMovingEdge[SOUTH] )
      {
        m_NewEdges[SOUTH] = m_OrigEdges[SOUTH] + deltaY;
        if( !bMovingEdge[NORTH] && (m_NewEdges[SOUTH]-m_NewEdges[NORTH] < 0) )
          m_NewEdges[SOUTH] = m_NewEdges[NORTH];
      }
      //******************************************************************************
      // East (right) edge.
      //******************************************************************************
      if( bMovingEdge[EAST] )
      {
        m_NewEdges[EAST] = m_OrigEdges[EAST] + deltaX;
        if( !bMovingEdge[WEST] && (m_NewEdges[EAST]-m_NewEdges[WEST] < 0) )
          m_NewEdges[EAST] = m_NewEdges[WEST];
      }
      //******************************************************************************
      // West (left) edge.
      //******************************************************************************
      if( bMovingEdge[WEST] )
      {
        m_NewEdges[WEST] = m_OrigEdges[WEST] + deltaX;
        if( !bMovingEdge[EAST] && (m_NewEdges[EAST]-m_NewEdges[WEST] < 0) )
          m_NewEdges[WEST] = m_NewEdges[EAST];
      }
      //******************************************************************************
      m_NewRect = null;
      // The rebuilt rectangle is what resizeComponent compares against m_OrigRect on release.
      m_NewRect = new java.awt.Rectangle( m_NewEdges[WEST],
                                          m_NewEdges[NORTH],
                                          m_NewEdges[EAST] - m_NewEdges[WEST] + 1,
                                          m_NewEdges[SOUTH] - m_NewEdges[NORTH] + 1 );
      Graphics g = null;
      updateTip();
      repaintPage();
    }
    else if( m_bTip )
    {
      //Draging over empty page (with mouse button held down)
      //Show position tool tip.
      updateTip( x, y );
      repaintPage();
      return;
    }
  }


  /**
   * The cursor and tip are refreshed only when the handle under the pointer changes, so moving
   * within one handle triggers no repaint.
   */
  public void mouseMoved( MouseEvent me )
  {
    Dimension d = getSize();
    int x = me.getX();
    int y = me.getY();
    if( x < 0 || x >= d.width || y < 0 || y >= d.height )
      return;

    if( this.m_SelectedComponent != null )
    {
      int prevGrabber = this.m_Grabber;
      //Check list of grabbers.
      //If found set mouse ICON
      //Exit.
      for( this.m_Grabber = 0; this.m_Grabber < NUM_GRABBERS; this.m_Grabber++ )
      {
        if( this.m_GrabberIcons[this.m_Grabber] != null )
        {
          if( this.m_GrabberIcons[this.m_Grabber].contains(x, y) )
          {
            if( this.m_Grabber != prevGrabber )
            {
              setCursor( Cursor.getPredefinedCursor(m_ResizeCursors[this.m_Grabber]) );
              //Display coordinates.
              updateTip();
              repaintPage();
            }
            return;
          }
        }
      }

      //Check whether the mouse is over the selected component.
      //If found - Set mouse ICON
      //Exit.
      if( m_OrigRect.contains( x, y ) )
      {
        setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
        // The body tip is redrawn only when there is none yet or the pointer came from a handle,
        // whose tip would be at a different point.
        if( m_bTip && (m_TipText == null || prevGrabber < NUM_GRABBERS) )
        {
          //Display coordinates.
          updateTip();
          repaintPage();
        }
        return;
      }

      //Neither a grabber or a component was found so
      // default to ordinary icon.
      setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
      if( m_TipText != null )
      {
        m_TipText = null;
        repaintPage();
      }
    }
    else
      //Mouse over empty page in editor mode.
      setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
  }

  /**
   * Converts the new edges back to a position and signed size, keeping the sign the component
   * already has, and flags the change for applyComponentChanges.
   */
  public void resizeComponent()
  {
    if( this.m_SelectedComponent != null && !this.m_NewRect.equals( this.m_OrigRect ) )
    {
      //Apply the new edges to the component.
      //Redefine shapes.
      //Redraw.

      int yPos, drawHeight;
      int xPos, drawWidth;

      // This reverses defineShapes. For example, NORTH 41 and SOUTH 50 on a negative-height
      // component give yPos 50 and height 41-50-1 = -10.
      if( this.m_SelectedComponent.getDrawHeight() < 0 )
      {
        yPos = this.m_NewEdges[SOUTH];
        drawHeight = this.m_NewEdges[NORTH] - this.m_NewEdges[SOUTH] - 1;
      }
      else
      {
        yPos = this.m_NewEdges[NORTH];
        drawHeight = this.m_NewEdges[SOUTH] - this.m_NewEdges[NORTH] + 1;
      }

      if( this.m_SelectedComponent.getDrawWidth() < 0 )
      {
        xPos = this.m_NewEdges[EAST];
        drawWidth = this.m_NewEdges[WEST] - this.m_NewEdges[EAST] - 1;
      }
      else
      {
        xPos = this.m_NewEdges[WEST];
        drawWidth = this.m_NewEdges[EAST] - this.m_NewEdges[WEST] + 1;
      }

      this.m_SelectedComponent.setDrawBounds( xPos, yPos, drawWidth, drawHeight );
      m_bComponentChanged = true;
      // Redefining the shapes makes the written bounds the new origin for the next drag.
      this.defineShapes();
      repaintPage();
    }
  }

  /**
   * The flag is cleared only when the main panel accepts the bounds. On an exception the component
   * carries the error and the change stays pending for the next call.
   */
  public void applyComponentChanges()
  {
    if( this.m_SelectedComponent != null && m_bComponentChanged )
    {
      try
      {
        m_MainPanel.applyDrawBounds( m_SelectedComponent );
        m_bComponentChanged = false;
        m_CPEditor.setComponentChanged();
      }
      catch( CSException CSe )
      {
        this.m_SelectedComponent.setError( CSe.getMessage(), null );
      }
    }
  }

  public void copyComponent()
  {
    if( this.m_SelectedComponent != null )
    {
      // Pending bounds are applied first so the copy matches what is drawn.
      applyComponentChanges();
      m_CPEditor.copyComponent( m_SelectedComponent );
    }
  }

  /**
   * The selection is dropped directly, not through setSelectedComponent, so m_LastEditedComponent
   * is not reset here.
   */
  public void pasteComponent()
  {
    if( this.m_SelectedComponent != null )
    {
      applyComponentChanges();
      this.m_SelectedComponent = null;
    }

    // Paste using last right click position.
    CScomponent copiedComponent = m_CPEditor.pasteComponent( m_RightClickPos );
    m_RightClickPos = null;
    if( copiedComponent != null )
    {
      this.m_SelectedComponent = null;
      // Clearing first keeps setSelectedComponent from applying changes to the old component a
      // second time.
      this.setSelectedComponent( copiedComponent );
      updateTip();
      this.m_MainPanel.getReadyForDisplay( this );
      repaintPage();
    }
  }

  /**
   * The selection is dropped after applying its changes; the page is prepared and repainted only
   * if the editor reports that something was reverted.
   */
  public void revert()
  {
    if( this.m_SelectedComponent != null )
    {
      applyComponentChanges();
      this.m_SelectedComponent = null;
    }

    boolean bReverted = m_CPEditor.revert();
    if( bReverted )
    {
      this.m_MainPanel.getReadyForDisplay( this );
      repaintPage();
    }
  }

  /**
   * Moves both vertical edges by one pixel, keeping the size, and writes the result back at once
   * through resizeComponent. The top edge stops at 2, and the method always returns false.
   */
  public boolean doPageUpFixedKey()
  {
    if( this.m_SelectedComponent != null )
    {
      if( m_NewEdges[NORTH] > 2 )
      {
        m_NewEdges[NORTH]--;
        m_NewEdges[SOUTH]--;
        m_NewRect = null;
        m_NewRect = new java.awt.Rectangle( m_NewEdges[WEST],
                                            m_NewEdges[NORTH],
                                            m_NewEdges[EAST] - m_NewEdges[WEST] + 1,
                                            m_NewEdges[SOUTH] - m_NewEdges[NORTH] + 1 );
        resizeComponent();
      }
    }
    return false;
  }

  public boolean doPageDownFixedKey()
  {
    if( this.m_SelectedComponent != null )
    {
      // Only the top edge is checked against the glass height.
      if( m_NewEdges[NORTH] < getSize().height-2 )
      {
        m_NewEdges[NORTH]++;
        m_NewEdges[SOUTH]++;
        m_NewRect = null;
        m_NewRect = new java.awt.Rectangle( m_NewEdges[WEST],
                                            m_NewEdges[NORTH],
                                            m_NewEdges[EAST] - m_NewEdges[WEST] + 1,
                                            m_NewEdges[SOUTH] - m_NewEdges[NORTH] + 1 );
        resizeComponent();
      }
    }
    return false;
  }

  public boolean doPageLeftFixedKey()
  {
    if( this.m_SelectedComponent != null )
    {
      // The left edge stops at 2; width is kept because both horizontal edges shift together.
      if( m_NewEdges[WEST] > 2 )
      {
        m_NewEdges[WEST]--;
        m_NewEdges[EAST]--;
        m_NewRect = null;
        m_NewRect = new java.awt.Rectangle( m_NewEdges[WEST],
                                            m_NewEdges[NORTH],
                                            m_NewEdges[EAST] - m_NewEdges[WEST] + 1,
                                            m_NewEdges[SOUTH] - m_NewEdges[NORTH] + 1 );
        resizeComponent();
      }
    }
    return false;
  }

  public boolean doPageRightFixedKey()
  {
    if( this.m_SelectedComponent != null )
    {
      // Only the left edge is checked against the glass width.
      if( m_NewEdges[WEST] < getSize().width-2 )
      {
        m_NewEdges[WEST]++;
        m_NewEdges[EAST]++;
        m_NewRect = null;
        m_NewRect = new java.awt.Rectangle( m_NewEdges[WEST],
                                            m_NewEdges[NORTH],
                                            m_NewEdges[EAST] - m_NewEdges[WEST] + 1,
                                            m_NewEdges[SOUTH] - m_NewEdges[NORTH] + 1 );
        resizeComponent();
      }
    }
    return false;
  }

  /**
   * Rebuilds the option menu with four buttons, each identified by its command id. Copy and paste
   * take their enabled state from the shared static flags, while revert and the editor button are
   * always enabled.
   */
  public boolean doOptionMenuFixedKey()
  {
    MivirioUIClient.mainWindow.clearOptionMenu();

    ImageTextButton button = new ImageTextButton( ResourceCache.getString( "copy_button" ) );
    button.setCommandId( 30 );
    button.setEnabled( m_bCopyOptionEnabled );
    MivirioUIClient.mainWindow.addOptionButton( button );

    button = new ImageTextButton( ResourceCache.getString( "paste_button" ) );
    button.setCommandId( 31 );
    button.setEnabled( m_bPasteOptionEnabled );
    MivirioUIClient.mainWindow.addOptionButton( button );

    button = new ImageTextButton( ResourceCache.getString( "buttonRevert" ) );
    button.setCommandId( 32 );
    MivirioUIClient.mainWindow.addOptionButton( button );

    button = new ImageTextButton( ResourceCache.getString( "CPE_GotoEditor" ) );
    button.setCommandId( 33 );
    MivirioUIClient.mainWindow.addOptionButton( button );

    MivirioUIClient.mainWindow.refreshOptionMenuTimeout();

    return false;
  }

  /**
   * Called with true on selection and false when it is cleared; nothing in this class sets the
   * paste flag.
   */
  public static void setCopyOptionEnabled( boolean bEnable )
  {
    m_bCopyOptionEnabled = bEnable;
  }

  public static void setPasteOptionEnabled( boolean bEnable )
  {
    m_bPasteOptionEnabled = bEnable;
  }

  /**
   * The tip is drawn last so it stays on top of the outline and handles.
   */
  public void paint( Graphics g )
  {
    // Draw the surround
    g.setColor( this.m_GlassOutline );
    Dimension d = this.getSize();
    g.drawRect( 0, 0, d.width-1, d.height-1 );

    if( this.m_SelectedComponent != null)
      paintShaper( g );

    if( m_TipText != null )
      drawTip( g );
  }

  /**
   * drawRect with width 6 covers 7 pixels, so the outline reaches one pixel past the filled
   * square.
   */
  private void drawGrabber( Graphics g, int Grabber )
  {
    int xPos = this.m_GrabberIcons[Grabber].x;
    int yPos = this.m_GrabberIcons[Grabber].y;

    g.setColor( m_ShaperBackground );
    g.fillRect( xPos, yPos, GRABBER_WIDTH, GRABBER_HEIGHT );
    g.setColor( m_ShaperForeground );
    g.drawRect( xPos, yPos, GRABBER_WIDTH, GRABBER_HEIGHT );
  }

  /**
   * A solid rectangle in the foreground colour is overlaid with background-colour dashes five
   * pixels long every 10 pixels along each side.
   */
  private void drawShaperOutline( Graphics g, int edges[] )
  {
    if( this.m_SelectedComponent == null )
      return;

    g.setColor( m_ShaperForeground );
    g.drawRect(edges[WEST],
               edges[NORTH],
               edges[EAST] - edges[WEST],
               edges[SOUTH] - edges[NORTH]);
    g.setColor( m_ShaperBackground );

    //Draw horizontal line dash pattern on Top and Bottom
    int iTmp;
    // For example, WEST 0 and EAST 25 give dashes from 0 to 4, 10 to 14 and 20 to 24.
    for( iTmp = edges[WEST]; iTmp <= edges[EAST] - 4; iTmp += 10 )
    {
      g.drawLine( iTmp, edges[NORTH], iTmp + 4, edges[NORTH] );
      g.drawLine( iTmp, edges[SOUTH], iTmp + 4, edges[SOUTH] );
    }

    if( iTmp <= edges[EAST] - 4 - 1 )
    {
      g.drawLine( iTmp, edges[NORTH], edges[EAST], edges[NORTH] );
      g.drawLine( iTmp, edges[SOUTH], edges[EAST], edges[SOUTH] );
    }

    //Draw vertical line dash pattern on Left and Right hand sides
    for( iTmp = edges[NORTH]; iTmp <= edges[SOUTH] - 4; iTmp += 10 )
    {
      g.drawLine( edges[WEST], iTmp, edges[WEST], iTmp + 4 );
      g.drawLine( edges[EAST], iTmp, edges[EAST], iTmp + 4 );
    }
    if( iTmp <= edges[SOUTH] )
    {
      g.drawLine( edges[WEST], iTmp, edges[WEST], edges[SOUTH] );
      g.drawLine( edges[EAST], iTmp, edges[EAST], edges[SOUTH] );
    }
  }

  public void paintShaper( Graphics g )
  {
    if( this.m_SelectedComponent == null )
      return;

    // The pending shape is drawn first, and the original outline and its handles are drawn over
    // it.
    drawShaperOutline( g, m_NewEdges );
    drawShaperOutline( g, m_OrigEdges );

    // Draw the grabbers using solid pattern
    drawGrabber( g, NORTH_EAST );
    drawGrabber( g, SOUTH_EAST );
    drawGrabber( g, SOUTH_WEST );
    drawGrabber( g, NORTH_WEST );
    drawGrabber( g, NORTH );
    drawGrabber( g, SOUTH );
    drawGrabber( g, EAST );
    drawGrabber( g, WEST );
  }

  /**
   * The selection is cleared before the layout changes, which applies pending bounds and discards
   * handles based on the old geometry.
   */
  public void reSize()
  {
    // Clear the selection.
    this.setSelectedComponent(null);

    super.reSize();
  }

  /**
   * Drops the edge, rectangle, point and handle references before the parent's kill.
   */
  public void kill()
  {
    m_OrigEdges = null;
    m_NewEdges = null;

    m_TipText = null;

    m_OrigRect = null;
    m_NewRect = null;

    m_OrigPos = null;
    m_TipPos = null;

    m_Grabber = 0;

    for( m_Grabber = 0; m_Grabber < NUM_GRABBERS; m_Grabber++ )
      m_GrabberIcons[m_Grabber] = null;

    m_GrabberIcons = null;

    super.kill();
  }
}
