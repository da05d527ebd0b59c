package unnamed;

import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;

/**
GrayScaleFilter produces a grayscale image from a
paricular color.
*/

public class GrayscaleFilter extends RGBImageFilter
{
  public GrayscaleFilter()
  {
// The filter's operation does not depend on the pixel's location..
    canFilterIndexColorModel = true;
  }

  public int filterRGB(int x, int y, int rgb)
  {
    ColorModel defaultColorModel = ColorModel.getRGBdefault();
    int alpha = defaultColorModel.getAlpha(rgb);
    int avg = (defaultColorModel.getRed(rgb) +
               defaultColorModel.getGreen(rgb) +
               defaultColorModel.getBlue(rgb))/3;
    // Alpha is kept. Each channel becomes the integer mean of R, G and B, so 10, 20 and 31 give
    // 20.
    return (alpha << 24 | avg << 16 | avg << 8 | avg);
  }
}
