/*
 * Shortens text to a pixel width by keeping leading characters and appending three dots.
 */
package unnamed;

import java.awt.FontMetrics;

/**
 * General purpose routines for manipulating strings and characters.
 *
 */

public abstract class TextUtils
{
	public static final String truncateText(String text, FontMetrics fm, int max)
	{
		if (fm.stringWidth(text) <= max)
			return text;

		StringBuffer res = new StringBuffer();
		int N = text.length();
		char ch;
		int w, total = 0;

		// # dots * width of one dot.
		int ellip = 3 * fm.charWidth('.');

		int index = 0;
		while(index < N)
		{
			ch = text.charAt(index);
			w = fm.charWidth(ch);
			// Stops at the first character whose width would reach max, so the kept text stays
			// narrower.
			if (total + w >=  max)
					 break;
			total += w;
			res.append(ch);
			index++;
		}
		if (index < N)
		{
			// must delete some.
			int k = res.length();
			total += ellip;
			// Removes at least one trailing character, then more until the text plus the dots
			// fits. With 10 px characters, 3 px dots and max 50, four characters are kept and one
			// is dropped, giving 39.
			for(int i = k-1; i >= 0; --i)
			{
				w = fm.charWidth(res.charAt(i));
				res.setLength(i);
				total -= w;
				if (total <= max)
					break;
			}
		}

		res.append("...");
		return res.toString();

	}
}
