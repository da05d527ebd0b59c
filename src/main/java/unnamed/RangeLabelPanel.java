package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Scroll panel that draws the range of visible entries.
 */

public class RangeLabelPanel extends DualScrollPanel
implements SizeChangeListener, Enableable
{
    /**
     * Constructor
     */

    public RangeLabelPanel(Component cScrollBar)
    {
        // Call the base class constructor
        super(cScrollBar);
    }

    /**
     * Method called when the scroll panel is resized.
     *
     * @param offset  new offset of scroll bar
     * @param maxValue number of visible entries.
     */
    public void sizeChanged(int offset, int maxValue)
    {
        if(isShowing())
        {
	    // Turns the pixel offset into the first visible entry. A zero unit increment would divide
	    // by zero.
	    int start = offset/((AdjustableRange)cRenderer).getUnitIncrement();
	    int index = start + maxValue;
	    Graphics g = getGraphics();

	    // cRenderer was already dereferenced above, so this null check cannot stop a null renderer
	    // from throwing.
	    if(g != null && cRenderer!= null)
	    {
		// Shown 1-based: offset 40 with increment 10 and maxValue 5 gives "5..9".
		String sMessage = "" + ((int)(start+1)) + ".." + ((int)index);
		
		// draw the displayed numbers.
		cRenderer.drawTooltip(g, sMessage,
				      getSize().width, getSize().height,
				      8);
		// getGraphics returns a new context, so it is released here.
		g.dispose();
	    }
        }
    }

    /**
     * Sets the new renderer and saves the description
     */

    public void setRenderer(RecorderScrollBar cNewRenderer)
    {
        // Set myself as the new listener and store the information internally
        cNewRenderer.setScrollListener(this);
        cRenderer = cNewRenderer;
        // Called before layout because getPreferredSize reads cRenderer without a null check.
        super.setSecondAdjustable(cRenderer);
    }

    /**
     * Sets the flag read back by isEnabled2; paint clears it.
     */
    public void setEnabledFlag(boolean enabled)
    {
      needsRepaint = enabled;
    }
    
    /**
     * Get the enabled flag
     *
     * @return true if enabled, false otherwise.
     */
    public boolean isEnabled2()
    {
      return needsRepaint;
    }
    
    /**
     * Paint the panel called from panels repaint.
     *
     * @param g the Graphics context.
     */
    public void paint(Graphics g)
    {
      // Paint as normal
      super.paint(g);

      // reset this flag in case we get regular paint type requests.
      needsRepaint=false;

    }
    
    /**
     * Returns the preferred size
     */    
    public Dimension getPreferredSize ()
    {
        Dimension cSize = super.getPreferredSize();
        // Height is the larger of the panel and the renderer, so the scroll bar is never clipped.
        int iRendererSize = cRenderer.getPreferredSize().height;

        // If the renderer is taller, use its height
        if (cSize.height < iRendererSize)
        {
            // Save the larger 
            cSize.height = iRendererSize;
        }

        // Return the new size
        return cSize;
    }

    
/******************************************************************************
*                                Private data                                 *  
******************************************************************************/

  // flag set through setEnabledFlag and cleared on paint.
  public boolean needsRepaint = false;

  // Renderer to use for this panel.
  public RecorderScrollBar cRenderer;
  

/******************************************************************************
*                             End of class                                    *  
******************************************************************************/
}
