/*
 * Follows finger movement on the calibration canvas. Each drag records the position as the current
 * touch point. It then either widens the panel's bounding box or, when the point strays too far,
 * restarts the box and the stable count. During steps 8 and 9 the target follows the finger, and
 * the canvas is repainted after every event.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public final class TouchDragListener extends MouseMotionAdapter
{
    /** listen on mouse drag */
    public void mouseDragged(MouseEvent me)
    {
        // Resetting the idle count keeps refresh from leaving the page while the finger moves.
        TouchCalibrationPanel.setIdleCount(owner, 0);
        TouchCalibrationPanel.setCentreX(owner, me.getX());
        TouchCalibrationPanel.setCentreY(owner, me.getY());
        // Restarts the box when the point falls outside [maxX - markSize, minX + markSize], or the
        // same range in Y, so the box never grows wider than markSize. With markSize 2 and a box
        // of x 100..101, a point at x 99 is kept but a point at x 104 restarts the box.
        if((TouchCalibrationPanel.getCentreX(owner) < TouchCalibrationPanel.getMaxX(owner) - TouchCalibrationPanel.getMarkSize(owner)) || (TouchCalibrationPanel.getCentreX(owner) > TouchCalibrationPanel.getMinX(owner) + TouchCalibrationPanel.getMarkSize(owner)) || (TouchCalibrationPanel.getCentreY(owner) < TouchCalibrationPanel.getMaxY(owner) - TouchCalibrationPanel.getMarkSize(owner)) || (TouchCalibrationPanel.getCentreY(owner) > TouchCalibrationPanel.getMinY(owner) + TouchCalibrationPanel.getMarkSize(owner)))
        {
            TouchCalibrationPanel.setStableCount(owner, 0);
            TouchCalibrationPanel.setMinX(owner, TouchCalibrationPanel.getCentreX(owner));
            TouchCalibrationPanel.setMaxX(owner, TouchCalibrationPanel.getCentreX(owner));
            TouchCalibrationPanel.setMinY(owner, TouchCalibrationPanel.getCentreY(owner));
            TouchCalibrationPanel.setMaxY(owner, TouchCalibrationPanel.getCentreY(owner));
        } else
        {
            if(TouchCalibrationPanel.getCentreX(owner) > TouchCalibrationPanel.getMaxX(owner))
                TouchCalibrationPanel.setMaxX(owner, TouchCalibrationPanel.getCentreX(owner));
            else
            if(TouchCalibrationPanel.getCentreX(owner) < TouchCalibrationPanel.getMinX(owner))
                TouchCalibrationPanel.setMinX(owner, TouchCalibrationPanel.getCentreX(owner));
            if(TouchCalibrationPanel.getCentreY(owner) > TouchCalibrationPanel.getMaxY(owner))
                TouchCalibrationPanel.setMaxY(owner, TouchCalibrationPanel.getCentreY(owner));
            else
            if(TouchCalibrationPanel.getCentreY(owner) < TouchCalibrationPanel.getMinY(owner))
                TouchCalibrationPanel.setMinY(owner, TouchCalibrationPanel.getCentreY(owner));
        }
        // Moving the target to the touch point makes the canvas draw its cross under the finger.
        if(TouchCalibrationPanel.getStep(owner) == 8 || TouchCalibrationPanel.getStep(owner) == 9)
        {
            TouchCalibrationPanel.setTargetX(owner, TouchCalibrationPanel.getCentreX(owner));
            TouchCalibrationPanel.setTargetY(owner, TouchCalibrationPanel.getCentreY(owner));
        }
        TouchCalibrationPanel.getCanvas(owner).repaint();
    }

  private TouchDragListener(TouchCalibrationPanel owner)
    {
        this.owner = owner;
    }

  public TouchDragListener(TouchCalibrationPanel owner, CanvasAccessTag tag)
    {
        this(owner);
    }

    public final TouchCalibrationPanel owner;

}
