/*
 * Base for painters that are not components themselves. Subclasses implement paint, and this class
 * holds what they draw from: the bounds from setBounds, a padding inset, four edge colours and a
 * visible flag. The colour setters group the edges in different ways, so callers pick the one that
 * matches which edges should share a colour. scaleValue turns a data value into a fraction inside
 * a zone of the painted area, using the settings of a ValueModel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public abstract class AbstractPainter
{
	public int posX;
	public int posY;
	public int width;
	public int height;
	public Insets padding;
	public Color topColor;
	public Color bottomColor;
	public Color leftColor;
	public Color rightColor;
	public boolean visible;
	
	public AbstractPainter()
	{
		this.padding = new Insets(0, 0, 0, 0);
		this.leftColor = ThemeColour.control;
		this.rightColor = ThemeColour.control;
		this.topColor = ThemeColour.controlText;
		this.bottomColor = ThemeColour.controlText;
	}
	
	public void setVisible(boolean var_b)
	{
		this.visible = var_b;
	}
	
	public boolean isVisible()
	{
		return this.visible;
	}
	
	public void setBounds(int var_x, int var_y, int var_width, int var_height)
	{
		this.posX = var_x;
		this.posY = var_y;
		this.width = var_width;
		this.height = var_height;
	}
	
	/**
	 * The first colour is set on top and bottom, and the second on left and right.
	 */
	public void setTopLeftColors(Color var_c, Color var_d)
	{
		this.topColor = var_c;
		this.bottomColor = var_c;
		this.leftColor = var_d;
		this.rightColor = var_d;
	}
	
	public void setAllColors(Color var_c, Color var_d, Color var_e, Color var_f)
	{
		this.topColor = var_c;
		this.bottomColor = var_d;
		this.leftColor = var_e;
		this.rightColor = var_f;
	}
	
	public void setEdgeColors(Color var_c, Color var_d)
	{
		this.topColor = var_c;
		this.bottomColor = var_d;
	}
	
	public void setLeftColor(Color var_c)
	{
		this.leftColor = var_c;
	}
	
	/**
	 * The argument order is top, left, bottom, right, which is the same order the Insets
	 * constructor uses.
	 */
	public void setPadding(int var_top, int var_left, int var_bottom, int var_right)
	{
		this.padding.top = var_top;
		this.padding.left = var_left;
		this.padding.bottom = var_bottom;
		this.padding.right = var_right;
	}
	
	public abstract void paint(Graphics var_g);
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("X:");
		sb.append(posX);
		sb.append(" ");
		sb.append("Y:");
		sb.append(posY);
		sb.append(" ");
		sb.append("Width:");
		sb.append(width);
		sb.append(" ");
		sb.append("Height:");
		sb.append(height);
		sb.append(" ");
		sb.append("Insets:");
		sb.append(padding);
		return sb.toString();
	}
	
	/**
	 * When the ValueModel's visible flag is set, its B span and zone are used instead of the plain
	 * ones. Zones are stored as percentages and are divided by 100. Scale types 2 and 3 place the
	 * value with AxisTicks.logFraction; all other types place it linearly, and only the linear
	 * result is clamped to the zone. Example: span 0 to 200, zone 10 to 90 and value 50 give 0.25
	 * of the span, then 0.8 × 0.25 + 0.1 = 0.3. A value of 300 gives 1.3, which is clamped to 0.9.
	 */
	public double scaleValue(double var_value, ValueModel var_datareader)
	{
		double var_spanLow, var_spanHigh, var_zoneHigh, var_zoneLow;
		if (var_datareader.visible)
		{
			var_spanLow = var_datareader.spanLowB;
			var_spanHigh = var_datareader.spanHighB;
			var_zoneHigh = (double) var_datareader.zoneHighB / 100D;
			var_zoneLow = (double) var_datareader.zoneLowB / 100D;
		}
		else
		{
			var_spanLow = var_datareader.spanLow;
			var_spanHigh = var_datareader.spanHigh;
			var_zoneHigh = (double) var_datareader.zoneHigh / 100D;
			var_zoneLow = (double) var_datareader.zoneLow / 100D;
		}
		double var_scaledValue;
		if (var_datareader.scaleType == 2 || var_datareader.scaleType == 3)
		{
			var_scaledValue = AxisTicks.logFraction(var_spanLow, var_spanHigh, var_value);
			var_scaledValue = (var_zoneHigh - var_zoneLow) * var_scaledValue + var_zoneLow;
		}
		else
		{
			var_scaledValue = (var_value - var_spanLow) / (var_spanHigh - var_spanLow);
			var_scaledValue = (var_zoneHigh - var_zoneLow) * var_scaledValue + var_zoneLow;
			if (var_scaledValue > var_zoneHigh)
				var_scaledValue = var_zoneHigh;
			else if (var_scaledValue < var_zoneLow)
				var_scaledValue = var_zoneLow;
		}
		return var_scaledValue;
	}
}
