/*
 * A channel pane displayed as one FacePlate. linkWithStyles resolves the faceplate style and, when
 * best fit is off, the three piece fonts. register later builds the FacePlate once from those
 * results, so styles must be linked before the first register. deregister and delete drop the
 * FacePlate so the next register builds a new one, and setDynamicVisible passes visibility on to
 * it.
 */
package mivirio.recorder.custom;

import unnamed.FacePlate;

public class CSpointnumericchannel extends CSchannelpane
{
	public String faceplate_style;
	public String value_font;
	public String descriptor_font;
	public String unit_font;

	/**
	 * These five flags only shape the faceplate when no named faceplate style is chosen.
	 */
	public boolean display_descriptor;
	public boolean display_units;
	public boolean display_alarms;
	public boolean display_value;
	public boolean effect_3d;

	/**
	 * When true, all three pieces use the inherited m_FontStyle and the piece font names are
	 * ignored.
	 */
	public boolean best_fit_font;

	// the actual style of the faceplate
	public CSfaceplatestyle m_FaceplateStyle;

	// so that we can switch of the component when we hide it
	public FacePlate m_CurrentPointNumeric;

	// fonts for the faceplate pieces
	public CSfontstyle m_ValueFont;
	public CSfontstyle m_DescriptorFont;
	public CSfontstyle m_UnitFont;

	public static CSComponentPropertyMetaClass m_PropertyMetaClass =
		new CSComponentPropertyMetaClass(new CSpointnumericchannel(), true, 12);

	public CSpointnumericchannel ()
	{
		this.width = 50;
		this.height = 20;
		faceplate_style = "";
		display_descriptor = true;
		display_units = true;
		display_alarms = true;
		display_value = true;
		effect_3d = true;

		value_font = m_FontStyle.getDefaultId ();
		descriptor_font = m_FontStyle.getDefaultId ();
		unit_font = m_FontStyle.getDefaultId ();
		best_fit_font = true;

		// The resolved fonts start at the default style, so register has usable fonts even when
		// linkWithStyles leaves them alone.
		m_ValueFont = CSfontstyle.getDefaultStyle ();
		m_DescriptorFont = CSfontstyle.getDefaultStyle ();
		m_UnitFont = CSfontstyle.getDefaultStyle ();
	}

	public CSpointnumericchannel (CSpointnumericchannel _from)
	{
		super (_from);
		// Only names and flags are copied; the resolved styles and the faceplate are rebuilt by
		// linkWithStyles and register.
		faceplate_style = new String (_from.faceplate_style);
		value_font = new String (_from.value_font);
		descriptor_font = new String (_from.descriptor_font);
		unit_font = new String (_from.unit_font);

		display_descriptor = _from.display_descriptor;
		display_units = _from.display_units;
		display_alarms = _from.display_alarms;
		display_value = _from.display_value;
		effect_3d = _from.effect_3d;

		best_fit_font = _from.best_fit_font;
	}

	public void delete ()
	{
		super.delete ();
		m_CurrentPointNumeric = null;
		m_FaceplateStyle = null;
		faceplate_style = null;
	}

	public void linkWithStyles () throws CSException
	{
		try
		{
			// Any exception in this block, including one from the base link, is printed and
			// swallowed, keeping whatever was set before it.
			super.linkWithStyles ();

			// a named faceplate style, otherwise one built from the display flags
			if (faceplate_style.length () > 0 && !faceplate_style.equalsIgnoreCase ("fp_custom"))
			{
				// A named style switches best fit off, so the piece fonts below are then always
				// resolved.
				m_FaceplateStyle = (CSfaceplatestyle)CSstyle.findNamedStyle (faceplate_style, CSfaceplatestyle.class, this);
				best_fit_font = false;
			}
			else
				m_FaceplateStyle = new CSfaceplatestyle (display_descriptor, display_units, display_alarms, display_value, effect_3d);

			// An empty font name falls back to the default style; a non-empty one is looked up as
			// a named font style.
			if (!best_fit_font)
			{
				// link up and load styles for faceplate pieces
				if (value_font.length () > 0)
					m_ValueFont = (CSfontstyle)CSstyle.findNamedStyle (value_font, CSfontstyle.class, this);
				else
					m_ValueFont = CSfontstyle.getDefaultStyle ();

				if (descriptor_font.length () > 0)
					m_DescriptorFont = (CSfontstyle)CSstyle.findNamedStyle (descriptor_font, CSfontstyle.class, this);
				else
					m_DescriptorFont = CSfontstyle.getDefaultStyle ();

				if (unit_font.length () > 0)
					m_UnitFont = (CSfontstyle)CSstyle.findNamedStyle (unit_font, CSfontstyle.class, this);
				else
					m_UnitFont = CSfontstyle.getDefaultStyle ();
			}
		} catch (Exception e)
		{
			e.printStackTrace ();
		}
	}

	public void register ()
	{
		if (m_bHidden)
			return;

		// Built only once; deregister clears it so the next register builds a fresh FacePlate from
		// the current styles.
		if (m_CurrentPointNumeric == null)
		{
			// create the correct one of these
			if (!best_fit_font)
				m_CurrentPointNumeric =
					new FacePlate (m_ItsMainPanel,m_ValueFont.getFont (), m_DescriptorFont.getFont (),
						m_UnitFont.getFont (), /*m_UsingBestFont*/false, this, m_FaceplateStyle, m_bIsDynamicVisible);
			else
				m_CurrentPointNumeric =
					new FacePlate (m_ItsMainPanel,m_FontStyle.getFont (), m_FontStyle.getFont (),
						m_FontStyle.getFont (), /*m_UsingBestFont*/true, this, m_FaceplateStyle, m_bIsDynamicVisible);
		}

		// add to appropriate panel
		addToDisplay (m_CurrentPointNumeric.getPanel (), m_CurrentPointNumeric);

		super.register ();
	}

	public void deregister ()
	{
		m_CurrentPointNumeric = null;
		super.deregister ();
	}

	public void setDynamicVisible (boolean _visible)
	{
		// The panel is touched only when its visibility differs; before register there is no
		// faceplate, and only the base state changes.
		if (m_CurrentPointNumeric != null
				&& _visible != m_CurrentPointNumeric.isPanelVisible ())
			m_CurrentPointNumeric.setPanelVisible (_visible);

		super.setDynamicVisible (_visible);
	}


	// All CScomponent derived classes should make these 3 method calls.
	public CSComponentPropertyMetaClass getPropertyMetaClass () {return m_PropertyMetaClass;}
	public CScomponent superComponent () {return super.getPropertyMetaClass ().getOneOfThese ();}
	public CScomponent cloneComponent () { return new CSpointnumericchannel (this); }
}
