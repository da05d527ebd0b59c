/*
 * Converts a component's position and size between screen-file units and pixels along one axis.
 * Each public convert method picks the axis: width with left and right, or height with top and
 * bottom, plus the main panel's matching ratio. toPixels or fromPixels then ask area() for the
 * origin and extent of the reference area and scale by the units mode. Positions (0, 1) are offset
 * by the area origin, sizes (2, 3) are not. In relative mode the referenced component's calculated
 * bounds are read directly, so they must already be set.
 */
package mivirio.recorder.custom;

import java.awt.Dimension;

/**
 * Bounds in which a component's position and size are given: an area of the screen in percent
 * (left, top, right, bottom), or with relative set the bounds of the component named in
 * x_relative etc. Values are in units (CScomponent.UNITS_*) of that area. The first argument of
 * the conversions says what is converted: 0 x, 1 y, 2 width, 3 height.
 */
public class CSboundstyle extends CSstyle
{
    public int left = 0;
    public int top = 0;
    public int right = 100;
    public int bottom = 100;
    public int units = CScomponent.UNITS_PERCENT;
    public boolean relative = false;

    public int convertToXLocation(int theWhich, int theValue, Dimension theClientArea, CSmain theMain, CScomponent theRelative,
            CScomponent theComponent) throws CSException
    {
        return toPixels(theWhich, theValue, theClientArea.width, left, right, theRelative, theComponent.m_ItsMainPanel.m_RatioWidth);
    }

    public int convertToYLocation(int theWhich, int theValue, Dimension theClientArea, CSmain theMain, CScomponent theRelative,
            CScomponent theComponent) throws CSException
    {
        return toPixels(theWhich, theValue, theClientArea.height, top, bottom, theRelative, theComponent.m_ItsMainPanel.m_RatioHeight);
    }

    public int convertFromXLocation(int theWhich, int thePixels, Dimension theClientArea, CSmain theMain, CScomponent theRelative,
            CScomponent theComponent) throws CSException
    {
        return fromPixels(theWhich, thePixels, theClientArea.width, left, right, theRelative, theComponent.m_ItsMainPanel.m_RatioWidth);
    }

    public int convertFromYLocation(int theWhich, int thePixels, Dimension theClientArea, CSmain theMain, CScomponent theRelative,
            CScomponent theComponent) throws CSException
    {
        return fromPixels(theWhich, thePixels, theClientArea.height, top, bottom, theRelative, theComponent.m_ItsMainPanel.m_RatioHeight);
    }

    /**
     * Returns {origin, extent} in pixels of the area along one axis.
     */
    private int[] area(int theWhich, int theSize, int theLow, int theHigh, CScomponent theRelative) throws CSException
    {
        // Percent area of the client: left 10 and right 60 on an 800 pixel width give origin 80
        // and extent 400; integer division truncates.
        if (!relative)
        {
            return new int[] { theSize * theLow / 100, theSize * (theHigh - theLow) / 100 };
        }
        // Relative bounds cannot be computed without a reference component, so error code 8 is
        // raised.
        if (theRelative == null)
        {
            throw new CSException(8);
        }
        // Even codes (0 x, 2 width) take the reference's horizontal bounds, odd codes (1 y, 3
        // height) its vertical ones; the percent left/top/right/bottom values play no part here.
        boolean horizontal = (theWhich % 2) == 0;
        return new int[] { horizontal ? theRelative.m_XCalc : theRelative.m_YCalc,
                horizontal ? theRelative.m_WidthCalc : theRelative.m_HeightCalc };
    }

    private int toPixels(int theWhich, int theValue, int theSize, int theLow, int theHigh, CScomponent theRelative, float theRatio)
            throws CSException
    {
        int[] a = area(theWhich, theSize, theLow, theHigh, theRelative);
        int pixels;
        switch (units)
        {
            case CScomponent.UNITS_ABS_PIXEL:
                // Absolute pixels ignore the area's extent, but a position is still offset by the
                // area origin below.
                pixels = theValue;
                break;
            case CScomponent.UNITS_REL_PIXEL:
                // Scaled by the main panel's width or height ratio and truncated toward zero.
                pixels = (int) (theValue * theRatio);
                break;
            default:
                // Percent of the area extent: with extent 400, a value of 25 gives 100, and for x
                // the result is 80 + 100 = 180.
                pixels = theValue * a[1] / 100;
                break;
        }
        // Only positions are shifted by the origin; a width or height stays a length.
        return theWhich < 2 ? a[0] + pixels : pixels;
    }

    private int fromPixels(int theWhich, int thePixels, int theSize, int theLow, int theHigh, CScomponent theRelative, float theRatio)
            throws CSException
    {
        int[] a = area(theWhich, theSize, theLow, theHigh, theRelative);
        // Takes the origin off positions first, so converting 180 back gives 100 before scaling.
        int pixels = theWhich < 2 ? thePixels - a[0] : thePixels;
        switch (units)
        {
            case CScomponent.UNITS_ABS_PIXEL:
                return pixels;
            case CScomponent.UNITS_REL_PIXEL:
                // Divides by the same ratio that toPixels multiplied by.
                return (int) (pixels / theRatio);
            default:
                // A zero extent returns 0 rather than dividing by zero; otherwise the result is
                // rounded, so 100 pixels of a 400 extent give 25.
                return a[1] == 0 ? 0 : Math.round(pixels * 100f / a[1]);
        }
    }
}
