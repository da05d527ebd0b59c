package unnamed;

/**
 * A panel whose content scrolls under a vertical scrollbar.
 */
public class GraphPanel extends RangeIndicatorPane
{
    /**
     * Sets the scrollbar's position, visible amount and range.
     */
    public void setScrollValues(int value, int visible, int minimum, int maximum)
    {
        // Does nothing until the pane has a vertical scrollbar.
        if (vbar != null)
        {
            vbar.setRange(value, visible, minimum, maximum);
        }
    }
}
