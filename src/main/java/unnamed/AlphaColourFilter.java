package unnamed;

import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;

/**
 * Update an image so that its alpha is replaced, optionally only for pixels of a key colour.
 */
public class AlphaColourFilter extends RGBImageFilter{

	static public final ColorModel defaultModel = ColorModel.getRGBdefault();

/**
 * Alpha component to create.
 */
	public int alpha;

	/**
	 * Restrict update to this colour's pixels.
	 */
	 public boolean restrictToKey;
	/**
	 * The colour to match.
	 */
	 public int keyRed, keyGreen, keyBlue;

	 /*
	  * Replace the alpha of the pixel, leaving pixels of other colours
	  * untouched when restricted to the key colour.
	  */
	 public int filterRGB( int x, int y, int rgb ) {
		int r = defaultModel.getRed( rgb );
		int g = defaultModel.getGreen( rgb );
		int b = defaultModel.getBlue( rgb );
		
		// When restricted, only an exact RGB match to the key colour is changed.
		if ( restrictToKey ){
			if ( r!=keyRed || g!=keyGreen || b!=keyBlue )
				return rgb;
		
		}
	
	   // Only the low 24 RGB bits are kept; alpha above 255 spills past bit 31 and is lost.
	   return ( ( alpha ) << 24 ) | ( rgb & 0xffffff );
	 }

 }
