package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * ArrowIcons - the small arrow and symbol icons used on buttons.
 * Each icon is centered and drawn in the supplied rectangle.
 */
public class ArrowIcons
{
  /**
   * Types 0 to 8 are up, down, left, right, check, cross, bar, box and double box. Any other type
   * draws nothing. The offsets centre glyphs of 5x3, 3x5, 8x5 or 7x7 pixels. For example, a width
   * of 15 with a 5-wide arrow gives x = r.x + 5.
   */
  static public void paintArrow(Graphics g, Rectangle r, int type)
  {
    int x, y;
    // top left of the centred icon
    switch (type)
    {
      // up, down, left and right arrows
      case 0 :
      case 1 :
      x = r.x + (r.width-5)/2;
      y = r.y + (r.height-3)/2;
      break;

      case 2 :
      case 3 :
      x = r.x + (r.width-3)/2;
      y = r.y + (r.height-5)/2;
      break;

      // check mark
      case 4 :
      x = r.x + (r.width-8)/2;
      y = r.y + (r.height-5)/2;
      break;

      // cross, bar, box and double box
      case 5 :
      case 6 :
      case 7 :
      case 8 :
      x = r.x + (r.width-7)/2;
      y = r.y + (r.height-7)/2;
      break;

      default :
      return;
    }

    switch (type)
    {
      case 0 :
      // These one-pixel shifts line each arrow's drawn pixels up with the centred box.
      x--;
      g.drawLine(x+1,   y+2,   x+1+4, y+2);
      g.drawLine(x+2,   y+1,   x+2+2, y+1);
      g.drawLine(x+3,   y,     x+3,   y);
      break;

      case 1 :
      y--;
      x--;
      g.drawLine(x+1,   y+1,   x+1+4, y+1);
      g.drawLine(x+2,   y+2,   x+2+2, y+2);
      g.drawLine(x+3,   y+3,   x+3,   y+3);
      break;

      case 2 :
      y--;
      g.drawLine(x+2,   y+1,   x+2,   y+1+4);
      g.drawLine(x+1,   y+2,   x+1,   y+2+2);
      g.drawLine(x,     y+3,   x,     y+3);
      break;

      case 3 :
      x--;
      y--;
      g.drawLine(x+1,   y+1,   x+1,   y+1+4);
      g.drawLine(x+2,   y+2,   x+2,   y+2+2);
      g.drawLine(x+3,   y+3,   x+3,   y+3);
      break;

      case 4 :
      g.drawLine(x,     y+3, x+2,    y+5);
      g.drawLine(x+1,   y+3, x+3,    y+5);
      g.drawLine(x+3,   y+4, x+6,    y+1);
      g.drawLine(x+4,   y+4, x+7,    y+1);
      break;

      // double box
      case 8 :
      g.drawLine(x+2, y, x+6, y);
      g.drawLine(x+2, y, x+2, y+2);
      g.drawLine(x+6, y, x+6, y+4);
      g.drawLine(x+4, y+4, x+6, y+4);
      g.drawRect(x, y+2, 4, 4);
      break;

      // cross
      case 5 :
      g.drawLine(x, y+1, x+5, y+6);
      g.drawLine(x+1, y+1, x+5, y+5);
      g.drawLine(x+1, y, x+6, y+5);

      g.drawLine(x+5, y, x, y+5);
      g.drawLine(x+5, y+1, x+1, y+5);
      g.drawLine(x+6, y+1, x+1, y+6);
      break;

      // bar
      case 6 :
      g.fillRect(x, y, 7, 2);
      break;

      // box with a thick top edge
      case 7 :
      g.drawLine(x, y+1, x+6, y+1);
      g.drawRect(x, y, 6, 6);
      break;
    }
  }
}
