/*
 * Inverts each pixel's red, green and blue channels but keeps its alpha; fully transparent pixels
 * pass through unchanged.
 */
package unnamed;

import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;

/**
InvertColorFilter inverts the RGB values of a pixel.
*/

public class InvertColorFilter extends RGBImageFilter
{
  public static final ColorModel defaultColorModel =
      ColorModel.getRGBdefault();

  public InvertColorFilter()
  {
    canFilterIndexColorModel = true;
  }

  public int filterRGB(int x, int y, int rgb)
  {
    int alpha = defaultColorModel.getAlpha(rgb);

    // Each channel is complemented within 8 bits, so red 0x30 becomes 0xCF; the 0xFF mask drops
    // the high bits that ~ sets.
    return (alpha > 0) ?
        ((alpha << 24) |
         ((~defaultColorModel.getRed(rgb) & 0xFF)   << 16) |
         ((~defaultColorModel.getGreen(rgb) & 0xFF) << 8)  |
         (~defaultColorModel.getBlue(rgb) & 0xFF)) : rgb;
  }
}
