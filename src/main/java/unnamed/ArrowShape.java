package unnamed;

import java.awt.Polygon;

/**
 * Polygon whose translate takes an absolute offset from the points as first added. offsetX and
 * offsetY hold the current offset, so moving to the same place twice leaves the shape unchanged.
 */
public class ArrowShape extends Polygon implements Cloneable
{
// ==========================================================================
// STATIC/DATA MEMBERS
// ==========================================================================

  public        int         offsetX,        // X offset - as applied to x component of points
                            offsetY;        // Y offset - as applied to y component of points

// ==========================================================================
// PUBLIC INSTANCE METHODS
// ==========================================================================

  public void translate(int aXOffset, int aYOffset)
  {
    // Move only by the change from the last offset: 5 then 8 moves 5, then 3.
    super.translate(aXOffset - offsetX, aYOffset - offsetY);

        offsetX = aXOffset;
        offsetY = aYOffset;
  }

// ==========================================================================
//  Makes a copy of this object
// ==========================================================================

   public Object clone()
   {
     // The copy rebuilds points from the current, already shifted coordinates and keeps this
     // shape's offset.
     ArrowShape newShape = new ArrowShape();

     for (int index = 0; index < npoints; index++)
       newShape.addPoint(xpoints[index], ypoints[index]);

     newShape.offsetX = offsetX;
     newShape.offsetY = offsetY;

     return (newShape);
   }
}
