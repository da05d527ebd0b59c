/*
 * A group pane that shows its channels on a HorizontalNumericPanel, laid out in number_of_columns
 * columns with a single faceplate style. linkWithStyles resolves that style, falling back to the
 * default horizontal numeric style and recording its id. register creates the panel once, after
 * the base registration, and then applies the current dynamic visibility. The default constructor
 * and delete reset the configuration through init.
 */
package mivirio.recorder.custom;

import unnamed.HorizontalNumericPanel;
import unnamed.ScreenPanel2;

/**
 * Group pane that shows its channels as faceplates on a HorizontalNumericPanel.
 */
public class CSpointnumericgroup extends CSgrouppane
{
	public int number_of_columns;
	public String faceplate_style;

	// the actual style of the faceplate
	public CSfaceplatestyle m_FaceplateStyle;

	public static CSComponentPropertyMetaClass m_PropertyMetaClass =
		new CSComponentPropertyMetaClass(new CSpointnumericgroup(), true, 15);

	public CSpointnumericgroup ()
	{
		init ();
	}

	public CSpointnumericgroup (CSpointnumericgroup _from)
	{
		// The resolved style is not copied; linkWithStyles sets it.
		super (_from);
		number_of_columns = _from.number_of_columns;
		faceplate_style = new String (_from.faceplate_style);
	}

	public void delete ()
	{
		super.delete ();
		init ();
	}

	private void init ()
	{
		faceplate_style = "";
		m_FaceplateStyle = null;
		number_of_columns = 0;
	}

	public void linkWithStyles () throws CSException
	{
		super.linkWithStyles ();

		if (faceplate_style.length () > 0
						&& !faceplate_style.equalsIgnoreCase ("fp_custom"))
			m_FaceplateStyle = (CSfaceplatestyle)CSstyle.findNamedStyle (faceplate_style, CSfaceplatestyle.class, this);
		else
		{
			// fall back to the default horizontal numeric faceplate
			m_FaceplateStyle = CSfaceplatestyle.defaultHorizontalNumericFaceplateStyle ();
			// Storing the default id makes the property name the style actually used instead of an
			// empty or "fp_custom" value.
			faceplate_style =  m_FaceplateStyle.getDefaultHorizontalNumericFaceplateId ();
		}
	}

	public void register ()
	{
		if (m_bHidden)
			return;

		super.register ();
		// Created after super.register and only once, with the group number passed as text.
		if (m_ThePage == null)
			m_ThePage = new HorizontalNumericPanel (m_Container, String.valueOf (any_group_number), m_TheCCM, this, m_FaceplateStyle, number_of_columns, show_title_bar, m_bIsDynamicVisible);

		// Brings the newly created panel in line with m_bIsDynamicVisible.
		setDynamicVisible (m_bIsDynamicVisible);
	}

	public void setDynamicVisible (boolean _visible)
	{
		// The cast succeeds on a null m_ThePage, and m_Container is shown or hidden in every case.
		HorizontalNumericPanel gp = (HorizontalNumericPanel) m_ThePage;
		m_Container.setVisible (_visible);

		// The panel is updated only when it exists and its visibility differs.
		if (m_ThePage != null && _visible != ((ScreenPanel2) gp).isVisible ())
			gp.setVisible (_visible);

		super.setDynamicVisible (_visible);
	}


	// All CScomponent derived classes should make these 3 method calls.
	public CSComponentPropertyMetaClass getPropertyMetaClass () {return m_PropertyMetaClass;}
	public CScomponent superComponent () {return super.getPropertyMetaClass ().getOneOfThese ();}
	public CScomponent cloneComponent () { return new CSpointnumericgroup (this); }
}
