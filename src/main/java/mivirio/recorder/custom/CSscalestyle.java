/*
 * Holds the settings for drawing a value scale (axis text count, major and minor tick counts and
 * lengths, number width and decimals, text placement, alignment) and builds shared system
 * instances when the class loads. Components that leave their scale style name empty are linked to
 * one of these instances through the static accessors, and the matching id getter supplies the
 * name written back into the component. endStyleDefinition turns the alignment names into enum
 * indices and decides whether the major tick count is fixed.
 */
package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_CSAlign;

import unnamed.LookAndFeelConfig;

public class CSscalestyle extends CSstyle {

    /**
     * -1 is used as "not set" for these counts and widths, leaving the decision to the component
     * or configuration.
     */
    public int amount_axis_text = -1;
    public int amount_scale_marking = -1;
    public int scale_marking_length = 5;
    public int amount_minor_marking = 0;
    public int minor_marking_length = 1;
    public int numeric_width = -1;
    public int numeric_decimals = -1;
    public boolean axis_text_above = false;
    public boolean axis_text_value = true;
    public boolean scale_circular = false;
    public String vertical_align = "align_vtop";
    public String horizontal_align = "align_hright";
    public int m_HorizontalAlign;
    public int m_VerticalAlign;
    public boolean m_FixedDivisions = false;
    public static CSscalestyle m_DefaultStyle;
    public static CSscalestyle m_HorizontalBargraph;
    public static CSscalestyle m_HorizontalFaceplateHolder;
    public static CSscalestyle m_VerticalBargraph;
    public static CSscalestyle m_CircularFaceplateHolder;

    static {
        m_DefaultStyle = new CSscalestyle();
        m_DefaultStyle.id = m_DefaultStyle.getDefaultId();
        m_DefaultStyle.m_System = true;
        m_DefaultStyle.addToSystemList();
        m_HorizontalBargraph = new CSscalestyle();
        m_HorizontalBargraph.amount_axis_text = LookAndFeelConfig.getInt("HBG_axistext", 1);
        m_HorizontalBargraph.id = m_HorizontalBargraph.getDefaultHorizontalBargraphScaleId();
        m_HorizontalBargraph.axis_text_above = false;
        m_HorizontalBargraph.m_System = true;
        m_HorizontalBargraph.addToSystemList();
        m_HorizontalFaceplateHolder = new CSscalestyle();
        m_HorizontalFaceplateHolder.amount_axis_text = -1;
        m_HorizontalFaceplateHolder.amount_scale_marking = 1;
        m_HorizontalFaceplateHolder.id = m_HorizontalFaceplateHolder.getDefaultHorizontalFaceplateHolderScaleId();
        m_HorizontalFaceplateHolder.axis_text_above = true;
        m_HorizontalFaceplateHolder.m_System = true;
        m_HorizontalFaceplateHolder.addToSystemList();
        m_VerticalBargraph = new CSscalestyle();
        m_VerticalBargraph.amount_axis_text = LookAndFeelConfig.getInt("VBG_axistext", 1);
        m_VerticalBargraph.scale_marking_length = 2;
        m_VerticalBargraph.minor_marking_length = 1;
        m_VerticalBargraph.id = m_VerticalBargraph.getDefaultVerticalBargraphScaleId();
        m_VerticalBargraph.m_System = true;
        m_VerticalBargraph.addToSystemList();
        // This is the only instance with scale_circular set; like the horizontal holder it uses
        // one fixed major marking and text above the axis.
        m_CircularFaceplateHolder = new CSscalestyle();
        m_CircularFaceplateHolder.amount_axis_text = -1;
        m_CircularFaceplateHolder.amount_scale_marking = 1;
        m_CircularFaceplateHolder.id = m_CircularFaceplateHolder.getDefaultCircularFaceplateHolderScaleId();
        m_CircularFaceplateHolder.axis_text_above = true;
        m_CircularFaceplateHolder.scale_circular = true;
        m_CircularFaceplateHolder.m_System = true;
    }

    public CSscalestyle() {
    }

    @Override
    public void endStyleDefinition() throws Exception {
        super.endStyleDefinition();
        m_HorizontalAlign = ENUM_CSAlign.keyIndexIgnoreCase(horizontal_align);
        m_VerticalAlign = ENUM_CSAlign.keyIndexIgnoreCase(vertical_align);
        m_FixedDivisions = (amount_scale_marking >= 0);

    }

    public static CSscalestyle defaultHorizontalBargraphScaleStyle() {
        return m_HorizontalBargraph;
    }

    public static CSscalestyle defaultHorizontalFaceplateHolderScaleStyle() {
        return m_HorizontalFaceplateHolder;
    }

    public static CSscalestyle defaultVerticalBargraphScaleStyle() {
        return m_VerticalBargraph;
    }

    public static CSscalestyle defaultCircularFaceplateHolderScaleStyle() {
        return m_CircularFaceplateHolder;
    }

    public static CSscalestyle getDefaultStyle() {
        return m_DefaultStyle;
    }

    /**
     * The id getters return constant names, which the components write back into empty style name
     * fields.
     */
    public String getDefaultId() {
        return "$ss_default";
    }

    public String getDefaultHorizontalBargraphScaleId() {
        return "$ss_horiz_bar";
    }

    public String getDefaultHorizontalFaceplateHolderScaleId() {
        return "$ss_horiz_fp";
    }

    public String getDefaultVerticalBargraphScaleId() {
        return "$ss_vert_bar";
    }

    public String getDefaultCircularFaceplateHolderScaleId() {
        return "$ss_circ_fp";
    }
}
