package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**A class to provide methods for access to items internal to the application
 */
public abstract class AppUtils
{
   public static Clipboard clipboard = new Clipboard("RentariaClipboard");

/**
  Indicates if this environment's platform is supported.

  @return always true
*/

   public static final boolean isSupported()
   {
      return true;
   }


/**
 *@return the version string of this application
 */

   public static final String getVersion()
   {
     return "3.11 Release";
   }


  /**Replaces the local clipboard with the system clipboard.
   */
  public static final synchronized void initClipboard()
  {
    // Compares by reference, so it swaps only while the clipboard is still the one built above;
    // later calls keep the system clipboard.
    if (clipboard.getName() == "RentariaClipboard")
      clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
  }

  /** Returns the current clipboard.
  */
  public static final Clipboard getClipboard()
  {
    return clipboard;
  }


   /**
    * From inside the context of a paint() of a given component, sets the graphics object color and font to the values of the component which is doing the painting.
    * A null font leaves the font unchanged; a null color paints in black.
    *
    * @param g The graphic object for this component
    * @param c The componenet doing the paint()
    */

  public static final void applyFontAndColor(Graphics g, Component c)
  {
    Font f;
    Color col;

    f = c.getFont();
    if ((f != null) && (f != g.getFont()))
      g.setFont(f);

    col = c.getForeground();
    if (col == null)
      col = Color.black;
    g.setColor(col);
  }

  /**
   * Returns comp's location in near's coordinates by adding each ancestor's offset, e.g. comp at
   * (5,5) in a panel at (10,20) gives (15,25).
   */
  public static Point getRelativeLocation(Container near, Component comp)
  {
    Point relLoc = comp.getLocation();

    Component parent = comp.getParent();
    // Near's own location is not added; a null parent before near gives null.
    while (parent != near)
    {
      if (parent == null)
        return null;  //comp is not a descendent of near
      else
      {
        Point parLoc = parent.getLocation();
        relLoc.x += parLoc.x;
        relLoc.y += parLoc.y;
      }
      parent = parent.getParent(); //move on up
    }

    return relLoc;
  }

}
