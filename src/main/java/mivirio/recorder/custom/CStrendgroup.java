/*
 * Describes a trend group pane: it holds colour, grid, timing and style settings as plain fields
 * and, on registration, creates a faceplate page and pushes those settings into it. The lifecycle
 * is construction or cloning, then linkWithStyles to resolve the scale and faceplate style names
 * into style objects, then register to build the page; delete clears the style links again through
 * init. Most numeric and colour fields use -1 to mean "leave the page's own default".
 */
package mivirio.recorder.custom;

import unnamed.BaseFaceplate;
import unnamed.ClientFlags;
import unnamed.OptionMenuKeyHandler;

public class CStrendgroup extends CSgrouppane {

    public static CSComponentPropertyMetaClass m_PropertyMetaClass;
    public String faceplate_style;
    public boolean with_pens;
    public boolean with_faceplate;
    public int time_marker_interval;
    public int cycle_faceplate_time;
    public int vertical_grid_total;
    public int vertical_minor_divs;
    public int horizontal_grid_total;
    public int horizontal_minor_divs;
    public int trend_spacing;
    public int trend_padding;
    public int message_colour;
    public int time_marker_colour;
    public int grid_line_colour;
    public int minor_grid_line_colour;
    public String scale_style;
    public int scale_digits;
    public CSfaceplatestyle m_FaceplateStyle;
    public CSscalestyle m_ScaleStyle;
    public static Class scaleStyleClass;
    public static Class faceplateStyleClass;

    static {
        // The meta class is built once from a prototype instance, so getPropertyMetaClass returns
        // the same object for every trend group.
        m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CStrendgroup(), false, 0);
    }

    public CStrendgroup() {
        // init sets the style names to empty strings first; the copy constructor depends on these
        // names being non-null when it copies them.
        init();
        message_colour = -1;
        time_marker_colour = -1;
        grid_line_colour = -1;
        minor_grid_line_colour = -1;
        vertical_grid_total = -1;
        vertical_minor_divs = -1;
        horizontal_grid_total = -1;
        horizontal_minor_divs = -1;
        time_marker_interval = -1;
        trend_padding = -1;
        with_pens = true;
        with_faceplate = true;
        cycle_faceplate_time = 10;
        scale_digits = -1;
    }

    /**
     * Copies only configured fields; the resolved m_FaceplateStyle and m_ScaleStyle stay null in
     * the copy, so linkWithStyles must run again before the clone is registered.
     */
    public CStrendgroup(final CStrendgroup previousVersion) {
        super(previousVersion);
        this.time_marker_interval = previousVersion.time_marker_interval;
        this.vertical_grid_total = previousVersion.vertical_grid_total;
        this.vertical_minor_divs = previousVersion.vertical_minor_divs;
        this.horizontal_grid_total = previousVersion.horizontal_grid_total;
        this.horizontal_minor_divs = previousVersion.horizontal_minor_divs;
        this.trend_spacing = previousVersion.trend_spacing;
        this.trend_padding = previousVersion.trend_padding;
        this.message_colour = previousVersion.message_colour;
        this.time_marker_colour = previousVersion.time_marker_colour;
        this.grid_line_colour = previousVersion.grid_line_colour;
        this.minor_grid_line_colour = previousVersion.minor_grid_line_colour;
        this.cycle_faceplate_time = previousVersion.cycle_faceplate_time;
        this.with_pens = previousVersion.with_pens;
        this.with_faceplate = previousVersion.with_faceplate;
        this.faceplate_style = new String(previousVersion.faceplate_style);
        this.scale_style = new String(previousVersion.scale_style);
        this.scale_digits = previousVersion.scale_digits;
    }

    @Override
    public void delete() {
        super.delete();
        // Resetting after super.delete leaves empty names and null links, so a later
        // linkWithStyles falls back to the defaults.
        init();
    }

    public void init() {
        faceplate_style = "";
        scale_style = "";
        m_FaceplateStyle = null;
        m_ScaleStyle = null;
    }

    @Override
    public void linkWithStyles() throws CSException {
        super.linkWithStyles();
        if (scale_style.length() > 0) {
            m_ScaleStyle = (CSscalestyle) CSstyle.findNamedStyle(scale_style, ((scaleStyleClass != null) ? scaleStyleClass : (scaleStyleClass = loadClass("mivirio.recorder.custom.CSscalestyle"))), this);
        } else {
            m_ScaleStyle = CSscalestyle.defaultHorizontalFaceplateHolderScaleStyle();
            scale_style = m_ScaleStyle.getDefaultHorizontalFaceplateHolderScaleId();
        }
        if ((faceplate_style.length() > 0) && (!faceplate_style.equalsIgnoreCase("fp_custom"))) {
            m_FaceplateStyle = (CSfaceplatestyle) CSstyle.findNamedStyle(faceplate_style, ((faceplateStyleClass != null) ? faceplateStyleClass : (faceplateStyleClass = loadClass("mivirio.recorder.custom.CSfaceplatestyle"))), this);
        } else {
            m_FaceplateStyle = CSfaceplatestyle.defaultVerticalTrendFaceplateStyle();
            faceplate_style = m_FaceplateStyle.getDefaultVerticalTrendFaceplateId();
        }
    }

    public OptionMenuKeyHandler createNewGroupPage(final boolean m_bIsDynamicVisible, boolean area) {
        return null;
    }

    @Override
    public void register() {
        // Hidden groups skip registration entirely, including super.register.
        if (m_bHidden) return;
        super.register();
        // The page is built only while m_ThePage is null; later register calls reuse it and do not
        // reapply the settings below.
        if (m_ThePage == null) {
            m_ThePage = createNewGroupPage(this.m_bIsDynamicVisible, ClientFlags.highlightFocus);
            final BaseFaceplate aPage = (BaseFaceplate) m_ThePage;
            // Each optional setting is applied only when it is not -1, with colour codes converted
            // by CScolourstyle.getColorForCode; cycle_faceplate_time has no sentinel and is always
            // applied, 10 unless configured.
            if (message_colour != -1) {
                aPage.setMessageColour(CScolourstyle.getColorForCode(message_colour, true, null));
            }
            if (time_marker_colour != -1) {
                aPage.setTimeMarkerColour(CScolourstyle.getColorForCode(time_marker_colour, true, null));
            }
            if (background != -1) {
                aPage.setBackgroundColour(CScolourstyle.getColorForCode(background, true, null));
            }
            if (grid_line_colour != -1) {
                aPage.setGridLineColour(CScolourstyle.getColorForCode(grid_line_colour, true, null));
            }
            if (minor_grid_line_colour != -1) {
                aPage.setMinorGridLineColour(CScolourstyle.getColorForCode(minor_grid_line_colour, true, null));
            }
            if (time_marker_interval != -1) {
                aPage.setTimeMarkerInterval(time_marker_interval);
            }
            if (trend_padding != -1) {
                aPage.setTrendPadding(trend_padding);
            }
            aPage.setCycleFaceplateTime(cycle_faceplate_time);
        }
    }

    @Override
    public CSComponentPropertyMetaClass getPropertyMetaClass() {
        return m_PropertyMetaClass;
    }

    @Override
    public CScomponent superComponent() {
        // Returns the prototype held by the parent class's meta class rather than this class's
        // own.
        return super.getPropertyMetaClass().getOneOfThese();
    }

    @Override
    public CScomponent cloneComponent() {
        return new CStrendgroup(this);
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so the inline style lookup
     * expressions need no try block.
     */
    public static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
