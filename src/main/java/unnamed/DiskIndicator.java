/*
 * While active, paints a disk box with a darker band sized from a percentage level, the percentage
 * as centred text, and a small block in the highlight colour, then calls the inherited paint.
 * setLevel and setHighlighted request an update and flush only when the value actually changes.
 * Deactivating sets the state to 0 and resets the level to -1, which suppresses the band and the
 * text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class DiskIndicator extends ImagePainter {
    public DiskIndicator(Component target) {
	super(false, target);
	setImageResources("mivirio/recorder/images/disk.gif", "mivirio/recorder/images/diskFlash.gif");
	fontMetrics = LookAndFeelConfig.metricsOf(LookAndFeelConfig.extraSmallFont);
	levelColor = ThemeColour.themeColour(2);
	// A level of -1 means no level is known, so paint skips the band and the text until setLevel
	// supplies one.
	level = -1;
	Platform.graphicsUtil.registerUpdatable(target, true);
    }
    
    public void setActive(boolean b) {
	active = b; 
	if (active) {
	    super.setState(1);
	} else {
	    super.setState(0); 
	    level = -1;
	}
    }
    
    public void setLevel(short l) { 
	if (level != l) {
	    level = l;
	    Platform.graphicsUtil.requestUpdate(getHost());
	    Platform.graphicsUtil.flush();
	}
    }
    
    public void setHighlighted(boolean b) {
	if (highlighted != b) {
	    highlighted = b;
	    Platform.graphicsUtil.requestUpdate(getHost());
	    Platform.graphicsUtil.flush();
	}
    }
    
    public void paint(Graphics g) {
	if (active) {
	    int w = width;
	    int h = height;
	    g.setFont(LookAndFeelConfig.extraSmallFont);
	    g.fillRect(posX, posY, w, h);
	    if (level >= 0) {
		// lh is the share that is not filled, drawn from the bottom up. For example, level 30 with
		// h 40 gives 40*70/100 = 28 darker pixels.
		int lh = (h * (100 - level)) / 100;
		g.setColor(ThemeColour.control.darker());
		g.fillRect(posX, posY+h-lh, w, lh);
		g.setColor(ThemeColour.controlText);
		String levelStr = String.valueOf(level) + "%";
		// The text is centred by subtracting half its measured width from the box's midpoint.
		g.drawString(levelStr, posX+(w / 2) - (fontMetrics.stringWidth(levelStr) / 2), h);
		
	    }
	    // The highlight block covers half the width and half the height, starting one third of the
	    // way across.
	    g.setColor(highlighted ? levelColor : ThemeColour.control);
	    g.fillRect(posX+width/3, posY, width / 2, height / 2);
	}
	super.paint(g);
    }

    public short          level = 0;
    public boolean        active = false;
    public boolean        highlighted = false;
    public FontMetrics    fontMetrics;
    public Color          levelColor;
}
