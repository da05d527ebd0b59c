/*
 * Holds vertical bargraph drawing options (scale shown, log scale, 3D look, origin, centre offset)
 * and creates two shared system instances when the class loads; components with no bargraph style
 * name link to the one returned by defaultVerticalBargraphStyle.
 */
package mivirio.recorder.custom;

import unnamed.LookAndFeelConfig;

public class CSverticalbargraphstyle extends CSstyle {

    public boolean with_scale = true;
    public boolean log_scale = false;
    public boolean with_3dlook = true;
    public int origin = 0;
    public int centre_offset = 0;
    public int scale_type;
    public static CSverticalbargraphstyle m_DefaultStyle;
    public static CSverticalbargraphstyle m_VerticalBargraph;

    static {
        m_DefaultStyle = new CSverticalbargraphstyle();
        m_DefaultStyle.id = m_DefaultStyle.getDefaultId();
        m_DefaultStyle.m_System = true;
        m_DefaultStyle.addToSystemList();
        m_VerticalBargraph = new CSverticalbargraphstyle();
        m_VerticalBargraph.id = m_VerticalBargraph.getDefaultVerticalBargraphId();
        // Each option is read from LookAndFeelConfig; the fallbacks match the field defaults
        // except centre_offset, which falls back to 50 rather than 0.
        m_VerticalBargraph.with_scale = LookAndFeelConfig.getBoolean("VBG_withscale", true);
        m_VerticalBargraph.origin = LookAndFeelConfig.getInt("VBG_origin", 0);
        m_VerticalBargraph.centre_offset = LookAndFeelConfig.getInt("VBG_centreoffset", 50);
        m_VerticalBargraph.with_3dlook = LookAndFeelConfig.getBoolean("VBG_3dlook", true);
        m_VerticalBargraph.m_System = true;
        m_VerticalBargraph.addToSystemList();
    }

    public static CSstyle getDefaultStyle() {
        return m_DefaultStyle;
    }

    public static CSverticalbargraphstyle defaultVerticalBargraphStyle() {
        return m_VerticalBargraph;
    }

    public String getDefaultId() {
        return "$vbgs_default";
    }

    public String getDefaultVerticalBargraphId() {
        return "$vbgs_system";
    }
}
