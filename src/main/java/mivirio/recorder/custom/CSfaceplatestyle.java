/*
 * Describes which faceplate parts to show and builds three system instances when the class loads.
 * Each instance is registered in the shared style list and exposed through static getters and id
 * getters. findNamedStyle searches that list from the end, so a style read later from a file under
 * the same id is found before the system one.
 */
package mivirio.recorder.custom;

/**
 * Which parts a faceplate shows. Three system instances serve the views and the groups that name
 * no faceplate style.
 */
public class CSfaceplatestyle extends CSstyle
{
    public boolean with_descriptor = true;
    public boolean with_units = true;
    public boolean with_alarms = true;
    public boolean with_value = true;
    public boolean with_3dlook = true;
    public int layout_mode = 0;

    public static CSfaceplatestyle m_HorizontalNumeric;
    public static CSfaceplatestyle m_VerticalBargraph;
    public static CSfaceplatestyle m_VerticalTrend;

    /**
     * The three system styles keep the field defaults, so each shows every part with layout mode
     * 0.
     */
    static
    {
        m_HorizontalNumeric = systemStyle("$fps_horiz_num");
        m_VerticalBargraph = systemStyle("$fps_vert_bar");
        m_VerticalTrend = systemStyle("$fps_vert_trend");
    }

    private static CSfaceplatestyle systemStyle(String theId)
    {
        CSfaceplatestyle style = new CSfaceplatestyle();
        style.id = theId;
        // Marking it as a system style lets it survive CSstyle.emptyList().
        style.m_System = true;
        style.addToSystemList();
        return style;
    }

    public CSfaceplatestyle()
    {
    }

    public CSfaceplatestyle(boolean descriptor, boolean units, boolean alarms, boolean value, boolean look3d)
    {
        with_descriptor = descriptor;
        with_units = units;
        with_alarms = alarms;
        with_value = value;
        with_3dlook = look3d;
    }

    public String getDefaultId()
    {
        return "$fps_default";
    }

    public static CSfaceplatestyle defaultHorizontalNumericFaceplateStyle()
    {
        return m_HorizontalNumeric;
    }

    public static CSfaceplatestyle defaultVerticalBargraphFaceplateStyle()
    {
        return m_VerticalBargraph;
    }

    public static CSfaceplatestyle defaultVerticalTrendFaceplateStyle()
    {
        return m_VerticalTrend;
    }

    /**
     * These are instance methods, yet they return the static system styles' ids, which are the
     * same for every instance.
     */
    public String getDefaultHorizontalNumericFaceplateId()
    {
        return m_HorizontalNumeric.id;
    }

    public String getDefaultVerticalBargraphFaceplateId()
    {
        return m_VerticalBargraph.id;
    }

    public String getDefaultVerticalTrendFaceplateId()
    {
        return m_VerticalTrend.id;
    }
}
