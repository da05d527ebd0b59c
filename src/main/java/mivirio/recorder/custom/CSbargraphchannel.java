/*
 * Holds a channel pane's bargraph settings and copies them field by field in the copy constructor
 * that cloneComponent uses. The class is tied to one static property meta class built from a
 * default instance. superComponent returns the instance held by the superclass's meta class.
 */
package mivirio.recorder.custom;

/**
 * A channel shown as a bargraph: its scale and alarm marks. The subclasses build the bargraph.
 */
public class CSbargraphchannel extends CSchannelpane
{
    public String scale_style;
    public boolean show_alarm_marks;
    public int alarm_marks_colour;
    /**
     * -1 leaves the division counts to the scale style.
     */
    public int amount_scale_marking;
    public int amount_minor_marking;

    public CSscalestyle m_ScaleStyle;

    /**
     * Built at class load from a fresh default instance, so the no-argument constructor must not
     * depend on this field being set.
     */
    public static CSComponentPropertyMetaClass m_PropertyMetaClass =
        new CSComponentPropertyMetaClass(new CSbargraphchannel(), false, 0);

    public CSbargraphchannel()
    {
        super();
        scale_style = "";
        alarm_marks_colour = CScolourstyle.CSC_DEFAULT;
        amount_scale_marking = -1;
        amount_minor_marking = -1;
    }

    public CSbargraphchannel(CSbargraphchannel theOther)
    {
        super(theOther);
        // new String gives an equal but distinct object, so the two panes do not share the string.
        scale_style = new String(theOther.scale_style);
        show_alarm_marks = theOther.show_alarm_marks;
        alarm_marks_colour = theOther.alarm_marks_colour;
        amount_scale_marking = theOther.amount_scale_marking;
        amount_minor_marking = theOther.amount_minor_marking;
    }

    public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }

    /**
     * Calls the inherited getPropertyMetaClass explicitly, so the result is the superclass's
     * prototype rather than this class's own.
     */
    public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

    public CScomponent cloneComponent() { return new CSbargraphchannel(this); }
}
