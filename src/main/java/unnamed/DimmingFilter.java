/*
 * Image filter that darkens red and green on every pixel with nonzero alpha. It works on colour
 * values alone, so it can also rewrite palette entries.
 */
package unnamed;

import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;

public class DimmingFilter extends RGBImageFilter {

    public static final ColorModel defaultColorModel;

    public DimmingFilter() {
        // This can be set because the result depends only on the colour, never on x or y, so
        // indexed images are filtered through their palette.
        this.canFilterIndexColorModel = true;
    }

    // Reduces red and green by a third on visible pixels; blue and alpha are kept
    @Override
    public int filterRGB(final int x, final int y, final int rgb) {
        final int alpha = DimmingFilter.defaultColorModel.getAlpha(rgb);
        int n;
        if (alpha > 0) {
            final int red = DimmingFilter.defaultColorModel.getRed(rgb);
            final int green = DimmingFilter.defaultColorModel.getGreen(rgb);
            final int blue = DimmingFilter.defaultColorModel.getBlue(rgb);
            // Subtraction binds tighter than the shifts, so each channel becomes c - c/3 before
            // packing. For example, red 200 gives 200 - 66 = 134, and green 2 stays 2 because 2/3
            // is 0.
            n = (alpha << 24 | red - red / 3 << 16 | green - green / 3 << 8 | blue);
        } else {
            n = rgb;
        }
        return n;
    }

    static {
        defaultColorModel = ColorModel.getRGBdefault();
    }
}
