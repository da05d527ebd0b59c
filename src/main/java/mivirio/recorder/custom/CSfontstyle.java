/*
 * Holds a font description read from a style file and turns it into an AWT Font on demand, caching
 * the result in m_Font. Two system styles are set up at class load with fonts taken from
 * LookAndFeelConfig rather than built from their fields.
 */
package mivirio.recorder.custom;

import java.awt.Font;
import java.awt.FontMetrics;

import unnamed.LookAndFeelConfig;

/**
 * Font of a text, numeric or bargraph component: face, size, bold, italic and underline.
 */
public class CSfontstyle extends CSstyle
{
    public String font_name = "Dialog";
    public int font_size = 12;
    public boolean bold;
    public boolean italic;
    public boolean underline;

    public Font m_Font;

    public static CSfontstyle m_DefaultStyle;
    public static CSfontstyle m_VerticalBargraph;

    static
    {
        m_DefaultStyle = new CSfontstyle();
        m_DefaultStyle.id = m_DefaultStyle.getDefaultId();
        m_DefaultStyle.m_Font = LookAndFeelConfig.defaultFont;
        m_DefaultStyle.m_System = true;
        m_DefaultStyle.addToSystemList();
        m_VerticalBargraph = new CSfontstyle();
        m_VerticalBargraph.id = "$fs_vert_bar";
        m_VerticalBargraph.m_Font = LookAndFeelConfig.getFont("VBG_minimumFont");
        m_VerticalBargraph.m_System = true;
        m_VerticalBargraph.addToSystemList();
    }

    public void endStyleDefinition() throws Exception
    {
        super.endStyleDefinition();
        // Drops any cached font, so the next getFont builds one from the fields just read.
        m_Font = null;
    }

    public static CSfontstyle getDefaultStyle()
    {
        return m_DefaultStyle;
    }

    public static CSfontstyle getVerticalBargraphStyle()
    {
        return m_VerticalBargraph;
    }

    public String getDefaultId()
    {
        return "$fs_default";
    }

    public Font getFont()
    {
        // Built once and then reused. Bold and italic combine, so both set gives Font.BOLD |
        // Font.ITALIC, and neither gives plain (0).
        if (m_Font == null)
        {
            m_Font = new Font(font_name, (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0), font_size);
        }
        return m_Font;
    }

    public FontMetrics getFontMetrics()
    {
        // Metrics come from the font that getFont returns, so they follow the same cache.
        return LookAndFeelConfig.metricsOf(getFont());
    }
}
