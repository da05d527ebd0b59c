/*
 * Runs touch-screen calibration on a CalibrationCanvas. The press and drag listeners record the
 * touch point and a small bounding box of recent positions. refresh counts ticks and advances a
 * step once a touch has held inside that box for four ticks. Steps 0 to 2 read the top-left,
 * bottom-left and bottom-right targets, and step 3 sends them to the device. Steps 4 to 8 each
 * score the previous target (the centre, then four corners) and keep the worst squared error, and
 * step 8 reports it. Step 9 only lets the cross follow the finger.
 */
package unnamed;

import mivirio.recorder.hdi.HdiGUI;
import mivirio.recorder.hdi.HdiGuiException;

import java.awt.BorderLayout;

public final class TouchCalibrationPanel extends DiagPage {
    // fields
    public SocketConnection m_cm;
    public int m_width, m_height;
    public int m_marginX, m_marginY;
    public int m_targetX, m_targetY;
    public int m_centreX, m_centreY;
    /**
     * Bounding box of touch positions since the last press or restart. Its midpoint is taken as
     * the reading for the current target.
     */
    public int m_minX, m_minY, m_maxX, m_maxY;
    public int m_firstX, m_firstY, m_secondX, m_secondY;
    public int m_crossHalfWidth, m_crossHalfHeight, m_markSize;
    public float m_scaleSquared;
    /**
     * Largest squared pixel distance between a target and its reading since step 3.
     */
    public int m_error;
    public String m_prompt;
    public CalibrationCanvas m_canvas;
    /**
     * m_stage is the step last drawn. The canvas compares it with m_step to decide whether to
     * clear the screen.
     */
    public int m_step, m_stage;
    public int m_stableCount, m_idleCount;
    public boolean m_touching;

    private static final int CHECK = 8;
    private static final int VERIFY = 9;

    /** construct touch calibration diag page */
    public TouchCalibrationPanel(HdiGUI window, SocketConnection cm, int width, int height, float scale) {
        super(window, new BorderLayout());
        m_cm = cm;
        super.panel.add(m_canvas = new CalibrationCanvas(this, null), BorderLayout.CENTER);
        m_width = width;
        m_height = height;
        // Targets sit a tenth of the size in from each edge. On 320x240 the top-left target is
        // (32,24), and the cross reaches 26 by 20 pixels each way.
        m_marginX = m_width/10;
        m_marginY = m_height/10;
        m_crossHalfWidth = m_width/12;
        m_crossHalfHeight = m_height/12;
        // Rounds width/320 to the nearest integer: a width of 640 gives 2 and a width of 800 gives
        // 3. The drag listener uses this as its tolerance.
        m_markSize = (int)((float)m_width/320. + 0.5);
        m_canvas.addMouseListener(new TouchPressListener(this, null));
        m_canvas.addMouseMotionListener(new TouchDragListener(this, null));
        m_scaleSquared = scale*scale;
    }

    /** start calibration, or only verification in alternate page mode */
    public void build() throws HdiGuiException {
        // Normal entry sends %TOUCH UNCAL and starts at step 0. Alternate page mode goes straight
        // to verification and clears the static flag, so a later build runs full calibration
        // unless the flag is set again.
        if(HdiGUI.m_alternatePageMode == 0)  {
            m_cm.query("%TOUCH UNCAL");
            goToStep(0);
            m_stage = 0;
            m_idleCount = 0;
        }
        else  {
            goToStep(VERIFY);
            m_stage = VERIFY;
            m_idleCount = 0;
            HdiGUI.m_alternatePageMode = 0;
        }
    }

    /** periodic tick: advances once a touch is held, leaves the page when idle too long */
    public void refresh() {
        if(m_touching)  {
            m_idleCount = 0;
            // A held touch advances one step only. The count reaches exactly 4 once after a press
            // or box restart and then keeps rising, so the next step needs a fresh press or a move
            // outside the box.
            if(m_step != CHECK && m_step != VERIFY && ++m_stableCount == 4) goToStep(m_step+1);
        }
        else if(m_step != CHECK && m_step != VERIFY)  {
            // Steps 0 to 7 give up after more than 1200 untouched ticks and send %TOUCH OLDCAL
            // first. A failure of that command is ignored, so the page is still left.
            if(++m_idleCount > 1200) {
                try  { m_cm.query("%TOUCH OLDCAL"); }
                catch(HdiGuiException e) {}
                goBack();
            }
        }
        else if(++m_idleCount > 16) goBack();
    }

    // private methods
    private void updateAccuracy()  {
        // Scores the reading against the target that is still set. For example, target (160,120)
        // and a box of x 163..165, y 118 give centre (164,118) and a square of 16+4 = 20, which is
        // kept only if it exceeds the running maximum.
        m_centreX = (m_minX + m_maxX)/2;
        m_centreY = (m_minY + m_maxY)/2;
        int diffX = m_centreX - m_targetX;
        int diffY = m_centreY - m_targetY;
        int square = diffX*diffX + diffY*diffY;
        if(square > m_error) m_error = square;
    }

    /**
     * Each case first uses the box left by the touch on the previous target, then moves the
     * target. Steps 4 to 7 keep the prompt set in step 3.
     */
    private void goToStep(int step) {
        String message = "";
        switch(step) {
            case 0: // top left
                m_targetX = m_marginX;
                m_targetY = m_marginY;
                m_prompt = "Touch top left target";
            break;
            case 1: // bottom left
                m_firstX = (m_minX + m_maxX)/2;
                m_firstY = (m_minY + m_maxY)/2;
                // Only Y changes, so the target becomes (marginX, height - marginY).
                m_targetY = m_height - m_marginY;
                m_prompt = "Touch bottom left target";
            break;
            case 2: // bottom right
                m_secondX = (m_minX + m_maxX)/2;
                m_secondY = (m_minY + m_maxY)/2;
                // Y is kept from step 1, so the target becomes (width - marginX, height -
                // marginY).
                m_targetX = m_width - m_marginX;
                m_prompt = "Touch bottom right target";
            break;
            case 3: // centre
                m_centreX = (m_minX + m_maxX)/2;
                m_centreY = (m_minY + m_maxY)/2;
                // m_targetX and m_targetY still hold the bottom-right target here, so the target
                // must not move before this line. On 320x240 the message starts %TOUCH
                // 32,24,288,216, followed by the three readings.
                message = "%TOUCH "+m_marginX+','+m_marginY+','+m_targetX+','+m_targetY+','
                           +m_firstX+','+m_firstY+','+m_secondX+','+m_secondY+','+m_centreX+','+m_centreY;
                try {
                    m_cm.query(message); // send calibration data
                }
                catch(HdiGuiException e) {
                    // If sending fails, the page is left without moving to the centre target or
                    // updating the step.
                    goBack();
                    return;
                }
                m_targetX = m_width/2;
                m_targetY = m_height/2;
                m_prompt = "Touch target";
                // Restarts the worst-error tracker so that only checks made after the new
                // calibration count.
                m_error = 0;
            break;
            case 8: // check results
                updateAccuracy();
                m_error = (int)(m_error*m_scaleSquared); // convert pixels squared to mm squared
                m_prompt = "Calibration accuracy = "+m_error+" sq mm";
            break;
            case 4: // top left check
                updateAccuracy();
                m_targetX = m_marginX;
                m_targetY = m_marginY;
            break;
            case 5: // bottom right check
                updateAccuracy();
                m_targetX = m_width - m_marginX;
                m_targetY = m_height - m_marginY;
            break;
            case 6: // bottom left check
                updateAccuracy();
                m_targetX = m_marginX;
                m_targetY = m_height - m_marginY;
            break;
            case 7: // top right check
                updateAccuracy();
                m_targetX = m_width - m_marginX;
                m_targetY = m_marginY;
            break;
            case 9: // verification
                m_prompt = "Touch screen to verify accuracy";
            break;
        }
        // The step is set after the case, so it differs from the canvas's stored stage and the
        // repaint clears the screen.
        m_step = step;
        m_canvas.repaint();
    }

    /**
     * The canvas and listeners read and change the panel's fields through these static accessors.
     * Each setter returns the value it stored.
     */
    public static int setIdleCount(TouchCalibrationPanel c, int j) {
        c.m_idleCount = j;
        return j;
    }

    public static int setStableCount(TouchCalibrationPanel c, int j) {
        c.m_stableCount = j;
        return j;
    }

    public static boolean setTouching(TouchCalibrationPanel c, boolean b) {
        c.m_touching = b;
        return b;
    }

    public static int setCentreX(TouchCalibrationPanel c, int j) {
        c.m_centreX = j;
        return j;
    }

    public static int setMinX(TouchCalibrationPanel c, int j) {
        c.m_minX = j;
        return j;
    }

    public static int getCentreX(TouchCalibrationPanel c) {
        return c.m_centreX;
    }

    public static int setMaxX(TouchCalibrationPanel c, int j) {
        c.m_maxX = j;
        return j;
    }

    public static int setCentreY(TouchCalibrationPanel c, int j) {
        c.m_centreY = j;
        return j;
    }

    public static int setMinY(TouchCalibrationPanel c, int j) {
        c.m_minY = j;
        return j;
    }

    public static int getCentreY(TouchCalibrationPanel c) {
        return c.m_centreY;
    }

    public static int setMaxY(TouchCalibrationPanel c, int j) {
        c.m_maxY = j;
        return j;
    }

    public static int getStep(TouchCalibrationPanel c) {
        return c.m_step;
    }

    public static int setTargetX(TouchCalibrationPanel c, int j) {
        c.m_targetX = j;
        return j;
    }

    public static int setTargetY(TouchCalibrationPanel c, int j) {
        c.m_targetY = j;
        return j;
    }

    public static CalibrationCanvas getCanvas(TouchCalibrationPanel c) {
        return c.m_canvas;
    }

    public static int getMaxX(TouchCalibrationPanel c) {
        return c.m_maxX;
    }

    public static int getMarkSize(TouchCalibrationPanel c) {
        return c.m_markSize;
    }

    public static int getMinX(TouchCalibrationPanel c) {
        return c.m_minX;
    }

    public static int getMaxY(TouchCalibrationPanel c) {
        return c.m_maxY;
    }

    public static int getMinY(TouchCalibrationPanel c) {
        return c.m_minY;
    }

    public static boolean isTouching(TouchCalibrationPanel c) {
        return c.m_touching;
    }

    public static int getTargetX(TouchCalibrationPanel c) {
        return c.m_targetX;
    }

    public static int getTargetY(TouchCalibrationPanel c) {
        return c.m_targetY;
    }

    public static int getCrossHalfHeight(TouchCalibrationPanel c) {
        return c.m_crossHalfHeight;
    }

    public static int getCrossHalfWidth(TouchCalibrationPanel c) {
        return c.m_crossHalfWidth;
    }

    public static String getPrompt(TouchCalibrationPanel c) {
        return c.m_prompt;
    }

    public static int getStage(TouchCalibrationPanel c) {
        return c.m_stage;
    }

    public static int setStage(TouchCalibrationPanel c, int j) {
        c.m_stage = j;
        return j;
    }

    public static int getWidth(TouchCalibrationPanel c) {
        return c.m_width;
    }

    public static int getHeight(TouchCalibrationPanel c) {
        return c.m_height;
    }
}
