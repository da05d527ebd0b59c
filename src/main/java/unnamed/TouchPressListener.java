/*
 * Handles presses and releases on the calibration canvas for a TouchCalibrationPanel. A press
 * marks the panel as touching, zeroes its idle and stable counts and starts a one-point bounding
 * box at the touch. A release clears the touching flag, and both events repaint the canvas.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for touch presses on the calibration canvas
 */
public final class TouchPressListener extends MouseAdapter
{
    /** listen on mousepress */
    public void mousePressed(MouseEvent me)
    {
        TouchCalibrationPanel.setIdleCount(owner, 0);
        // A zero stable count means refresh needs four more held ticks before the step advances.
        TouchCalibrationPanel.setStableCount(owner, 0);
        TouchCalibrationPanel.setTouching(owner, true);
        TouchCalibrationPanel.setCentreX(owner, me.getX());
        TouchCalibrationPanel.setMinX(owner, TouchCalibrationPanel.getCentreX(owner));
        TouchCalibrationPanel.setMaxX(owner, TouchCalibrationPanel.getCentreX(owner));
        TouchCalibrationPanel.setCentreY(owner, me.getY());
        TouchCalibrationPanel.setMinY(owner, TouchCalibrationPanel.getCentreY(owner));
        TouchCalibrationPanel.setMaxY(owner, TouchCalibrationPanel.getCentreY(owner));
        // During check and verify the cross jumps to the touch point.
        if(TouchCalibrationPanel.getStep(owner) == 8 || TouchCalibrationPanel.getStep(owner) == 9)
        {
            TouchCalibrationPanel.setTargetX(owner, TouchCalibrationPanel.getCentreX(owner));
            TouchCalibrationPanel.setTargetY(owner, TouchCalibrationPanel.getCentreY(owner));
        }
        TouchCalibrationPanel.getCanvas(owner).repaint();
    }

    /** listen on mouse release */
    public void mouseReleased(MouseEvent me)
    {
        TouchCalibrationPanel.setTouching(owner, false);
        TouchCalibrationPanel.getCanvas(owner).repaint();
    }

  private TouchPressListener(TouchCalibrationPanel owner)
    {
        this.owner = owner;
    }

  public TouchPressListener(TouchCalibrationPanel owner, CanvasAccessTag tag)
    {
        this(owner);
    }

    public final TouchCalibrationPanel owner;

}
