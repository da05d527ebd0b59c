package mivirio.recorder.custom;

/**
 * Fixed text on a screen ("_Component = Text"); the text is set with the text property and needs
 * no channel.
 */
public class CStext extends CSabstracttext
{
    public static CSComponentPropertyMetaClass m_PropertyMetaClass =
        new CSComponentPropertyMetaClass(new CStext(), true, CSComponentPropertyMetaClass.TEXT_ORDER);

    public CStext()
    {
        super();
        // Drawn in the primitive layer with the shapes, although it derives from the text
        // components.
        draw_order = DRAW_ORDER_PRIMITIVE;
    }

    public CStext(CStext theOther)
    {
        super(theOther);
    }

    /**
     * Named after the text property; keep the lower case.
     */
    public String gettext()
    {
        return m_Text;
    }

    public void settext(String theText)
    {
        // Goes through setDisplayText and does not write m_Text directly.
        setDisplayText(theText);
    }

    public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }

    public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

    public CScomponent cloneComponent() { return new CStext(this); }
}
