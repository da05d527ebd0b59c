/*
 * Defines the horizontal bargraph style and creates its two system instances when the class loads.
 * The plain default keeps the constructor values. The second instance takes its scale, origin,
 * centre offset and 3D settings from LookAndFeelConfig, each with a fallback for when no setting
 * is given. Both are flagged as system styles and added to the system list.
 */
package mivirio.recorder.custom;

import unnamed.LookAndFeelConfig;

public class CShorizontalbargraphstyle extends CSfaceplatestyle {
	public boolean with_scale;
	public boolean log_scale;
	public boolean faceplate_above;
	public int origin;
	public int centre_offset;
	public int layout_mode;
	public int descriptor_colour;
	public int descriptor_length;
	public boolean variable_font;
	/**
	 * Assigned before the static block below runs, because field initialisers and static blocks
	 * execute in source order.
	 */
	public static CShorizontalbargraphstyle m_DefaultStyle = new CShorizontalbargraphstyle();

	public static CShorizontalbargraphstyle m_HorizontalBargraph;

	public CShorizontalbargraphstyle() {
		with_scale = true;

		log_scale = false;
		origin = 3;
		centre_offset = 0;
		faceplate_above = true;
		descriptor_length = 12;
		descriptor_colour = -1;
		layout_mode = 2;
		variable_font = true;
	}

	public String getDefaultId() {
		return "$hbgs_default";
	}

	public static CSstyle getDefaultStyle() {
		return m_DefaultStyle;
	}

	public String getDefaultHorizontalBargraphId() {
		return "$hbgs_system";
	}

	public static CShorizontalbargraphstyle defaultHorizontalBargraphStyle() {
		return m_HorizontalBargraph;
	}

	static {
		m_DefaultStyle.id = m_DefaultStyle.getDefaultId();
		m_DefaultStyle.m_System = true;
		m_DefaultStyle.addToSystemList();

		// Unlike the plain default, centre_offset here falls back to 50 rather than the
		// constructor's 0.
		m_HorizontalBargraph = new CShorizontalbargraphstyle();
		m_HorizontalBargraph.id = m_HorizontalBargraph
				.getDefaultHorizontalBargraphId();
		m_HorizontalBargraph.log_scale = LookAndFeelConfig
				.getBoolean("HBG_logscale", false);
		m_HorizontalBargraph.with_scale = LookAndFeelConfig.getBoolean(
				"HBG_drawscale", true);
		m_HorizontalBargraph.origin = LookAndFeelConfig.getInt("HBG_origin", 3);
		m_HorizontalBargraph.centre_offset = LookAndFeelConfig.getInt(
				"HBG_centreoffset", 50);
		m_HorizontalBargraph.layout_mode = 2;
		m_HorizontalBargraph.with_3dlook = LookAndFeelConfig.getBoolean(
				"HBG_3dlook", true);
		m_HorizontalBargraph.m_System = true;
		m_HorizontalBargraph.addToSystemList();
	}
}
