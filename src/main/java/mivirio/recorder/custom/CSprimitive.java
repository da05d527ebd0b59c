package mivirio.recorder.custom;

/**
 * Base of the drawn shapes and images of a screen; they are drawn in the primitive layer.
 */
public class CSprimitive extends CScomponent
{
    public static CSComponentPropertyMetaClass m_PropertyMetaClass =
        new CSComponentPropertyMetaClass(new CSprimitive(), false, 0);

    /**
     * Sets no draw order of its own. CStext sets DRAW_ORDER_PRIMITIVE itself.
     */
    public CSprimitive()
    {
        super();
    }

    public CSprimitive(CSprimitive theOther)
    {
        super(theOther);
    }

    public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }

    public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

    public CScomponent cloneComponent() { return new CSprimitive(this); }
}
