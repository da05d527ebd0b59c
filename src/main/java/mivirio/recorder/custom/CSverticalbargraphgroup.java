/*
 * Describes a pane holding rows of vertical bargraphs with a faceplate. linkWithStyles resolves
 * the bargraph, scale and faceplate style names and turns the faceplate location name into an
 * ENUM_FPLocation index; register then builds one VerticalBargraphPanel from those results, the
 * row count and a minimum width, and applies the current visibility. getChoiceList supplies the
 * location names that faceplate_location may take.
 */
package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_FPLocation;

import unnamed.ScreenPanel2;
import unnamed.VerticalBargraphPanel;

public class CSverticalbargraphgroup extends CSgrouppane {

    public static CSComponentPropertyMetaClass m_PropertyMetaClass;
    public int number_of_rows;
    public int minimum_width;
    public int minimum_width_units;
    public String bargraph_style;
    public String faceplate_style;
    public String faceplate_location;
    public String scale_style;
    public CSverticalbargraphstyle m_VerticalBargraphStyle;
    public CSscalestyle m_ScaleStyle;
    public CSfaceplatestyle m_FaceplateStyle;
    public int m_FaceplateLocation;
    public static Class verticalBargraphStyleClass;
    public static Class scaleStyleClass;
    public static Class faceplateStyleClass;

    static {
        m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CSverticalbargraphgroup(), true, 17);
    }

    public CSverticalbargraphgroup() {
        init();
    }

    public CSverticalbargraphgroup(final CSverticalbargraphgroup previousVersion) {
        // The copy keeps init's cleared links and copies configuration only; m_FaceplateLocation
        // stays 0 until linkWithStyles resolves faceplate_location again.
        super(previousVersion);
        init();
        this.number_of_rows = previousVersion.number_of_rows;
        this.minimum_width = previousVersion.minimum_width;
        this.minimum_width_units = previousVersion.minimum_width_units;
        this.bargraph_style = new String(previousVersion.bargraph_style);
        this.faceplate_style = new String(previousVersion.faceplate_style);
        this.faceplate_location = new String(previousVersion.faceplate_location);
        this.scale_style = new String(previousVersion.scale_style);
    }

    @Override
    public void delete() {
        super.delete();
        init();
    }

    /**
     * Defaults are one row, minimum width -1 (no minimum), units 0 and an empty location, which
     * linkWithStyles turns into fp_dynamic.
     */
    private void init() {
        bargraph_style = "";
        scale_style = "";
        faceplate_style = "";
        m_VerticalBargraphStyle = null;
        m_ScaleStyle = null;
        m_FaceplateStyle = null;
        number_of_rows = 1;
        minimum_width = -1;
        minimum_width_units = 0;
        faceplate_location = "";
        m_FaceplateLocation = 0;
    }

    @Override
    public void linkWithStyles() throws CSException {
        super.linkWithStyles();
        if (bargraph_style.length() > 0) {
            m_VerticalBargraphStyle = (CSverticalbargraphstyle) CSstyle.findNamedStyle(bargraph_style, ((verticalBargraphStyleClass != null) ? verticalBargraphStyleClass : (verticalBargraphStyleClass = loadClass("mivirio.recorder.custom.CSverticalbargraphstyle"))), this);
        } else {
            m_VerticalBargraphStyle = CSverticalbargraphstyle.defaultVerticalBargraphStyle();
            bargraph_style = m_VerticalBargraphStyle.getDefaultVerticalBargraphId();
        }
        if (scale_style.length() > 0) {
            m_ScaleStyle = (CSscalestyle) CSstyle.findNamedStyle(scale_style, ((scaleStyleClass != null) ? scaleStyleClass : (scaleStyleClass = loadClass("mivirio.recorder.custom.CSscalestyle"))), this);
        } else {
            m_ScaleStyle = CSscalestyle.defaultVerticalBargraphScaleStyle();
            scale_style = m_ScaleStyle.getDefaultVerticalBargraphScaleId();
        }
        if ((faceplate_style.length() > 0) && (!faceplate_style.equalsIgnoreCase("fp_custom"))) {
            m_FaceplateStyle = (CSfaceplatestyle) CSstyle.findNamedStyle(faceplate_style, ((faceplateStyleClass != null) ? faceplateStyleClass : (faceplateStyleClass = loadClass("mivirio.recorder.custom.CSfaceplatestyle"))), this);
        } else {
            m_FaceplateStyle = CSfaceplatestyle.defaultVerticalBargraphFaceplateStyle();
            faceplate_style = m_FaceplateStyle.getDefaultVerticalBargraphFaceplateId();
        }
        // A name unknown to ENUM_FPLocation surfaces as ArrayIndexOutOfBoundsException and is
        // caught: the location becomes fp_dynamic with index 0 and an InvalidFaceplateLocation
        // error is recorded, so linking still completes.
        if (faceplate_location.length() > 0) {
            try {
                m_FaceplateLocation = ENUM_FPLocation.keyIndexIgnoreCase(faceplate_location);
            } catch (ArrayIndexOutOfBoundsException e) {
                faceplate_location = "fp_dynamic";
                m_FaceplateLocation = 0;
                setError(CSLogger.InvalidFaceplateLocation, faceplate_location);
            }
        } else {
            faceplate_location = "fp_dynamic";
            m_FaceplateLocation = 0;
        }
    }

    @Override
    public void register() {
        if (m_bHidden) return;
        // Unlike the channel, super.register runs before the panel is built.
        super.register();
        if (m_ThePage == null) {
            // Only a positive minimum_width is converted to drawing units using
            // minimum_width_units, m_WidthCalc and the main panel's width ratio; -1 or 0 reaches
            // the panel unchanged.
            int width = minimum_width;
            if (width > 0) {
                width = this.convertToDrawLocation(minimum_width_units, minimum_width, m_WidthCalc, m_ItsMainPanel.m_RatioWidth, this);
            }
            final CSfontstyle aFontStyle = CSfontstyle.getVerticalBargraphStyle();
            m_ThePage = new VerticalBargraphPanel(m_Container, String.valueOf(any_group_number), CScomponent.m_TheCCM, this, m_VerticalBargraphStyle, m_ScaleStyle, m_FaceplateStyle, aFontStyle, number_of_rows, m_FaceplateLocation, width, show_title_bar, show_alarm_marks, CScolourstyle.getColorForCode(alarm_marks_colour, true, null), m_bIsDynamicVisible);
        }
        // Applied on every register, so a reused panel follows the current visibility.
        setDynamicVisible(m_bIsDynamicVisible);
    }

    @Override
    public void setDynamicVisible(final boolean m_bIsDynamicVisible) {
        final VerticalBargraphPanel aFaceplateHolder = (VerticalBargraphPanel) m_ThePage;
        // The container is updated every time and must already exist; the panel is touched only
        // when its state differs.
        m_Container.setVisible(m_bIsDynamicVisible);
        if ((aFaceplateHolder != null) && (m_bIsDynamicVisible != ((ScreenPanel2) aFaceplateHolder).isVisible())) {
            aFaceplateHolder.setVisible(m_bIsDynamicVisible);
        }
        super.setDynamicVisible(m_bIsDynamicVisible);
    }

    @Override
    public String[] getChoiceList() {
        // Builds the six location names from ENUM_FPLocation.keyText for indices 0 to 5.
        final String[] faceplateLocationList = new String[6];
        for (int i = 0; i < 6; ++i) {
            faceplateLocationList[i] = ENUM_FPLocation.keyText(i);
        }
        return faceplateLocationList;
    }

    @Override
    public CSComponentPropertyMetaClass getPropertyMetaClass() {
        return m_PropertyMetaClass;
    }

    @Override
    public CScomponent superComponent() {
        return super.getPropertyMetaClass().getOneOfThese();
    }

    @Override
    public CScomponent cloneComponent() {
        return new CSverticalbargraphgroup(this);
    }

    public static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
