/*
 * Describes a single vertical bargraph channel: after linkWithStyles resolves its bargraph and
 * scale styles, register builds one VerticalBarGraph2 widget from those styles and the channel's
 * own marking counts and adds it to the display. deregister drops the widget so the next register
 * builds a fresh one, and endComponentDefinition rejects zero marking counts.
 */
package mivirio.recorder.custom;

import unnamed.VerticalBarGraph2;

public class CSverticalbargraphchannel extends CSbargraphchannel {

    public static CSComponentPropertyMetaClass m_PropertyMetaClass;
    public String bargraph_style;
    public VerticalBarGraph2 m_CurrentPointBargraph;
    public CSverticalbargraphstyle m_VerticalBargraphStyle;
    public static Class verticalBargraphStyleClass;
    public static Class scaleStyleClass;

    static {
        m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CSverticalbargraphchannel(), true, 14);
    }

    public CSverticalbargraphchannel() {
        this.width = 10;
        this.height = 40;
        init();
    }

    public CSverticalbargraphchannel(final CSverticalbargraphchannel previousVersion) {
        // init runs after the parent copy so the clone starts with no widget and no resolved
        // bargraph style; only the style name is carried over.
        super(previousVersion);
        init();
        this.bargraph_style = new String(previousVersion.bargraph_style);
    }

    @Override
    public void delete() {
        super.delete();
        init();
    }

    private void init() {
        m_CurrentPointBargraph = null;
        m_VerticalBargraphStyle = null;
        bargraph_style = "";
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
    }

    @Override
    public void register() {
        if (m_bHidden) return;
        // Requires linkWithStyles to have run, since m_ScaleStyle is dereferenced here.
        if (m_CurrentPointBargraph == null) {
            if (!m_ScaleStyle.m_FixedDivisions) {
                // When the scale style does not fix its divisions, the channel's counts are
                // written into the style object itself, so every component linked to that same
                // instance sees them.
                m_ScaleStyle.amount_scale_marking = amount_scale_marking;
                m_ScaleStyle.amount_minor_marking = amount_minor_marking;
            }
            m_CurrentPointBargraph = new VerticalBarGraph2(this, m_VerticalBargraphStyle, m_ScaleStyle, m_FontStyle, m_WidthCalc, show_alarm_marks, CScolourstyle.getColorForCode(alarm_marks_colour, true, null), m_bIsDynamicVisible);
        }
        // Runs on every register, whether the widget was just built or reused.
        addToDisplay(m_CurrentPointBargraph, m_CurrentPointBargraph.getModel());
        super.register();
    }

    @Override
    public void deregister() {
        m_CurrentPointBargraph = null;
        super.deregister();
    }

    @Override
    public void setDynamicVisible(final boolean m_bIsDynamicVisible) {
        // setVisible is called only when the visibility actually changes.
        if ((m_CurrentPointBargraph != null) && (m_bIsDynamicVisible != m_CurrentPointBargraph.isVisible())) {
            m_CurrentPointBargraph.setVisible(m_bIsDynamicVisible);
        }
        super.setDynamicVisible(m_bIsDynamicVisible);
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
        return new CSverticalbargraphchannel(this);
    }

    @Override
    public void endComponentDefinition() throws Exception {
        super.endComponentDefinition();
        // Only a zero count is rejected, so negative values pass; a zero logs
        // ENUM_invalidScaleValue and aborts the definition with a CSException.
        if ((amount_scale_marking == 0) || (amount_minor_marking == 0)) {
            setError("ENUM_invalidScaleValue", null);
            throw new CSException(18);
        }
    }

    public static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
