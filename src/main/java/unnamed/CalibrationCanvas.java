/*
 * Canvas on which touch calibration draws its target cross, its prompt and the live touch
 * coordinates. It reads all state from its owning TouchCalibrationPanel through that class's
 * static accessors. update wipes the whole area only when the step has changed or during steps 8
 * and 9; otherwise it draws over the old picture. paint also resets the owner's idle count.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;

public final class CalibrationCanvas extends Canvas
{
    public void paint(Graphics g)
    {
        FontMetrics fm = g.getFontMetrics();
        int ascent = fm.getAscent();
        int descent = fm.getDescent();
        int leading = fm.getLeading();
        // Clears a box at x 140 wide enough for a pair such as "9999,9999", so a shorter reading
        // leaves no old digits behind.
        int clrWidth = fm.stringWidth("9999,9999");
        g.clearRect(140, 0, clrWidth, leading + ascent + descent);
        if(TouchCalibrationPanel.isTouching(owner))
            g.drawString(TouchCalibrationPanel.getCentreX(owner) + "," + TouchCalibrationPanel.getCentreY(owner), 140, ascent + leading);
        g.drawLine(TouchCalibrationPanel.getTargetX(owner), TouchCalibrationPanel.getTargetY(owner) - TouchCalibrationPanel.getCrossHalfHeight(owner), TouchCalibrationPanel.getTargetX(owner), TouchCalibrationPanel.getTargetY(owner) + TouchCalibrationPanel.getCrossHalfHeight(owner));
        g.drawLine(TouchCalibrationPanel.getTargetX(owner) - TouchCalibrationPanel.getCrossHalfWidth(owner), TouchCalibrationPanel.getTargetY(owner), TouchCalibrationPanel.getTargetX(owner) + TouchCalibrationPanel.getCrossHalfWidth(owner), TouchCalibrationPanel.getTargetY(owner));
        g.drawString(TouchCalibrationPanel.getPrompt(owner), 10, 110);
        TouchCalibrationPanel.setIdleCount(owner, 0);
    }

    public void update(Graphics g)
    {
        // In steps 8 and 9 the target follows the finger, so the old cross must be erased on every
        // repaint, not just on a step change.
        if(TouchCalibrationPanel.getStage(owner) != TouchCalibrationPanel.getStep(owner) || TouchCalibrationPanel.getStep(owner) == 8 || TouchCalibrationPanel.getStep(owner) == 9)
        {
            TouchCalibrationPanel.setStage(owner, TouchCalibrationPanel.getStep(owner));
            g.setColor(getBackground());
            g.fillRect(0, 0, TouchCalibrationPanel.getWidth(owner), TouchCalibrationPanel.getHeight(owner));
            g.setColor(getForeground());
        }
        paint(g);
    }

  private CalibrationCanvas(TouchCalibrationPanel owner)
    {
        this.owner = owner;
    }

  public CalibrationCanvas(TouchCalibrationPanel owner, CanvasAccessTag tag)
    {
        this(owner);
    }

    public final TouchCalibrationPanel owner;

}
