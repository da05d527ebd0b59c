/*
 * Declares an outline around a 2D object: insets and painting, both taking flags, plus a span
 * lookup, left and right margins, and reversed and fixed states.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The outline around a 2D object.
 */

public interface Bordered extends Persistable
{
	public abstract Insets getInsets(long flags);
	public abstract void paintBorder(Graphics g, Rectangle r, long flags, Component c);
	public abstract int getSpan(int mask);
	public abstract boolean isReversed();
	public abstract boolean isFixed();
	public int getRightMargin();
	public int getLeftMargin();
}
