package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

// class to paint a non-wrapped string within the bounds of a cell as directed.

public class TextCell extends AbstractPainter {

	public String text;  // full text of cell
	public String fittedText;  // text which will fit within cell width
	public Font font;
	public FontMetrics metrics;
	public int textX;
	public int textY;
	public int textWidth;
	public int alignment;
	public TextCell anchorCell;
	public boolean fitToText;
	/**
	 * Width estimates use one character width times the number of characters, so 'N' gives a wider
	 * and safer box than 'n'.
	 */
	public boolean wideDigits;  // true to size characters by 'N', false by 'n'
	public boolean inverted;

	public TextCell () {
		text = "";
		fittedText = "";
		inverted = false;
	}

	public void setAlignment (int newAlignment) {
		alignment = newAlignment;
	}

	public void setWideDigits (boolean useWideDigits) {
		wideDigits = useWideDigits;
	}

	public void setFitToText (boolean fitToTextWidth) {
		fitToText = fitToTextWidth;
	}

	public void setFont (Font newFont) {
		font = newFont;
		metrics = Toolkit.getDefaultToolkit ().getFontMetrics (font);
		if (text != null) {
			textWidth = metrics.stringWidth (text);
		}
	}

	public FontMetrics getMetrics () {
		return metrics;
	}

	/**
	 * The line height leaves out leading, so lines stack with no spacing between them.
	 */
	public int getLineHeight () {
		return metrics.getHeight () - metrics.getLeading ();
	}

	public int getEstimatedWidth () {
		int stringWidth = 0;
		if (text != null) {
			stringWidth = text.length () * getDigitWidth ();
		}
		return stringWidth;
	}

	public int getDigitWidth () {
		if (wideDigits) {
			return metrics.charWidth ('N');
		} else {
			return metrics.charWidth ('n');
		}
	}

	public void setText (String newText) {
		// The text is shortened to fit the inner width, and the position is then worked out from
		// the shortened text's width.
		int insetWidth = width - padding.right - padding.left;
		text = newText;
		fittedText = ClientFlags.truncateWithEllipsis (text, insetWidth, metrics);
		textWidth = metrics.stringWidth (fittedText);
		// low two bits select the horizontal alignment
		switch (alignment & 3) {
			case 1:
				// Centred: for example, a 60 pixel inner width and 40 pixels of text give x equal
				// to 10 past the left padding.
				textX = padding.left + (insetWidth - textWidth) / 2;
				break;
			case 2:
				textX = padding.left + insetWidth - textWidth;
				break;
			default:
				textX = padding.left;
				break;
		}
	}

	public void setInverted (boolean invertOnPaint) {
		inverted = invertOnPaint;
	}

	public void paint (Graphics g) {
		if (font != null) {
			g.setColor (inverted ? rightColor : leftColor);
			// With fitToText only the width of the text is filled, not the whole cell.
			g.fillRect (posX, posY, fitToText ? textWidth : width, height);
			g.setFont (font);
			g.setColor (inverted ? bottomColor : topColor);
			g.drawString (fittedText, posX + textX, posY + textY);
		}
	}

	public void setBounds (int newLeft, int newTop, int newWidth, int newHeight) {
		super.setBounds (newLeft, newTop, newWidth, newHeight);
		// Changing the bounds changes the fitted text and its position, so both are worked out
		// again.
		setText (text); // force an update to calculate the text position correctly.
		alignVertically ();
	}

	public void setAnchorCell (TextCell anchorCell) {
		this.anchorCell = anchorCell;
	}

	public void alignVertically () {
		// bits 2 and 3 select the vertical alignment
		switch (alignment & 0xc) {
			case 4:
				textY = height - metrics.getDescent (); // least top clearance
				break;
			case 8:
				textY = metrics.getAscent (); // least bottom clearance
				break;
			case 12:
				// Keeps the anchor's baseline; the anchor must be aligned first, and if there is
				// no anchor textY stays as it was.
				if (anchorCell != null) {
					textY = anchorCell.textY;
				}
				break;
			default:
				// Centres the text line in the cell height and turns that into a baseline by
				// adding the ascent.
				textY = ((height - metrics.getHeight ()) / 2) + metrics.getAscent ();
				break;
		}
	}

	public String toString () {
		return super.toString () + "'" + text + "'";
	}

}
