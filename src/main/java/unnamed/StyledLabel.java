/*
 * An icon label whose image depends on state bits set through setFlag: with bit 1 set the
 * painter's version of the icon is used, with bit 2 its highlight image, otherwise the icon's own
 * image, and bit 1 wins when both are set. The painter is the renderer field or, when that is
 * null, the toolkit's painter looked up on each call.
 */
package unnamed;

import java.awt.Image;

public class StyledLabel extends IconLabel
{
    public StyledLabel()
    {
        super(null, null, 4, 7);
        stateFlags = 0;
    }
 
    public final ImagePainter2 getRenderer()
    {
        ImagePainter2 result;
 
        if (renderer != null)
        {
            result = renderer;
        }
        else
        {
            result = ConfigLocator.getToolkit().getImagePainter2();
        }
 
        return result;
    }
    public void setFlag(int flag, boolean on)
    {
        // The flag argument may hold several bits; all of them are set or cleared together.
        if (on)
        {
            stateFlags |= flag;
        }
        else
        {
            stateFlags &= (~flag);
        }
    }
 
    public final boolean isStateOne()
    {
        if ((stateFlags & 1) != 1)
        {
            return false;
        }
 
        return true;
    }
 
    public final boolean isStateTwo()
    {
        if ((stateFlags & 2) != 2)
        {
            return false;
        }
 
        return true;
    }
 
    public Image getImage(SerializableImage source, boolean selected)
    {
        if (source != null)
        {
            ImagePainter2 renderer = getRenderer();
            Image result;
 
            if (isStateOne())
            {
                result = renderer.getImage(source);
            }
            else
            {
                if (isStateTwo())
                {
                    result = renderer.getHighlightImage(source);
                }
                else
                {
                    result = source.getImage();
                }
            }
 
            return result;
        }
        else
        {
            return null;
        }
    }
 
    public ImagePainter2 renderer;
    public int stateFlags;
}
