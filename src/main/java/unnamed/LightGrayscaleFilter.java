package unnamed;

import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;

/**
LightGrayScaleFilter produces a light grayscale image from a
paricular color.
*/

public class LightGrayscaleFilter extends RGBImageFilter
{
  public LightGrayscaleFilter()
  {
// The filter's operation does not depend on the pixel's location..
    canFilterIndexColorModel=true;
  }

  public int filterRGB(int x, int y, int rgb)
  {
    ColorModel defaultColorModel = ColorModel.getRGBdefault();
    int alpha = defaultColorModel.getAlpha(rgb);
    int avg = (defaultColorModel.getRed(rgb) +
               defaultColorModel.getGreen(rgb) +
               defaultColorModel.getBlue(rgb))/3;
// Make the image even brighter by halving the difference from 255.
    avg = (avg + 255)/2;
    // Alpha is kept. The grey is averaged and then moved halfway to white, so a mean of 100 gives
    // 177.
    return (alpha << 24 | avg << 16 | avg << 8 | avg);
  }
}
