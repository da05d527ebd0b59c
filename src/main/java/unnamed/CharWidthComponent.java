/*
 * Sizes a label to a fixed number of characters of its font: the minimum size is computed once
 * from the font metrics and cached, and preferred and maximum sizes return that same object, so
 * layouts treat the component as rigid.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

public class CharWidthComponent extends InfoLabel
{
    public Dimension cachedMinimumSize = null;
    public int charCount;
    public boolean useAscentHeight;

    public CharWidthComponent(int charCount, Font font, boolean useAscentHeight)
    {
        this.charCount = charCount;
        this.useAscentHeight = useAscentHeight;

        setFont(font);
    }

    public Dimension getMinimumSize()
    {
        // Nothing in this class clears the cache, so the size is worked out from the metrics
        // available on the first call.
        if(cachedMinimumSize == null)
        {
            FontMetrics metrics = LookAndFeelConfig.metricsFor(this);

            cachedMinimumSize = new Dimension();

            // Width is charCount copies of the width of 'n': an 8-pixel 'n' with charCount 10
            // gives 80.
            cachedMinimumSize.width = metrics.charWidth('n') * charCount;
            cachedMinimumSize.height = useAscentHeight ? 
                                       metrics.getAscent() : 
                                       metrics.getHeight();
        }

        return cachedMinimumSize;
    }

    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }

    public Dimension getMaximumSize()
    {
        return getMinimumSize();
    }
}
