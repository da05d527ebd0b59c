/*
 * Paints a raised or sunken bevel of any width around a rectangle with AWT Graphics, optionally
 * filling the inside, using shared static point buffers.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

public class BevelPainter
{
   /**
    * Scratch point buffers reused by every drawBevel call; they only ever grow, holding three
    * points per pixel of bevel width.
    */
   public static int[] xPoints = new int[0];
   public static int[] yPoints = new int[0];

   public BevelPainter()
   {
   }


   /**
    * Draws a bevel as two polylines: the brighter one along one pair of edges, the darker one
    * along the other. Pressed puts the bright edge on bottom-right, so the bevel looks sunken;
    * otherwise it is on top-left. The fill rectangle is inset by bevelWidth on every side.
    */
   public static void drawBevel( Graphics g, Color fillColor, int sx, int sy, int width, int height, int bevelWidth, boolean pressed, boolean fill )
   {
      if( bevelWidth > 0 )
      {
         int x2 = sx + width - 1;
         int y2 = sy + height - 1;
         // Each ring of the bevel is an L of three points (end, corner, end), so a bevel width of
         // 3 needs 9 points.
         int numberOfPoints = bevelWidth + bevelWidth + bevelWidth;

         if( numberOfPoints > xPoints.length )
         {
            xPoints = new int[numberOfPoints];
            yPoints = new int[numberOfPoints];
         }

         int x0y1Negative;

         if( pressed )
         {
            xPoints[1] = x2;
            xPoints[0] = x2;
            xPoints[2] = sx;
            yPoints[0] = sy;
            yPoints[2] = y2;
            yPoints[1] = y2;
            x0y1Negative = -1;
         }
         else
         {
            xPoints[1] = sx;
            xPoints[0] = sx;
            xPoints[2] = x2;
            yPoints[0] = y2;
            yPoints[2] = sy;
            yPoints[1] = sy;
            x0y1Negative = 1;
         }
         // Each pass adds the next L one pixel further inside, walked in the opposite direction so
         // the polyline zigzags without a jump; unpressed width 2 gives
         // (sx,y2),(sx,sy),(x2,sy),(x2-1,sy+1),(sx+1,sy+1),(sx+1,y2-1).
         for( int i = 3, x0y1 = x0y1Negative; i < numberOfPoints; )
         {
            xPoints[i] = xPoints[i - 1] - x0y1;
            yPoints[i] = yPoints[i - 1] + x0y1;
            i++;
            xPoints[i] = xPoints[i - 3] + x0y1Negative;
            yPoints[i] = yPoints[i - 3] + x0y1Negative;
            i++;
            xPoints[i] = xPoints[i - 5] + x0y1;
            yPoints[i] = yPoints[i - 5] - x0y1;
            i++;
            x0y1 = -x0y1;
         }

         g.setColor( fillColor.brighter() );
         g.drawPolyline( xPoints, yPoints, numberOfPoints );
         int sum_x = x2 + sx;
         int sum_y = y2 + sy;

         // Only the corner points are mirrored through the rectangle centre while the end points
         // stay, so the same zigzag now runs through the opposite corner, e.g. corner (sx,sy)
         // becomes (x2,y2).
         for( int i = 1; i < numberOfPoints; i += 3 )
         {
            xPoints[i] = sum_x - xPoints[i];
            yPoints[i] = sum_y - yPoints[i];
         }

         g.setColor( fillColor.darker() );
         g.drawPolyline( xPoints, yPoints, numberOfPoints );
      }
      if( fill )
      {
         g.setColor( fillColor );
         g.fillRect( sx + bevelWidth, sy + bevelWidth, width - bevelWidth - bevelWidth, height - bevelWidth - bevelWidth );
      }
   }
}
