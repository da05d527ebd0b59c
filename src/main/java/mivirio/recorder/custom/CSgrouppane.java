package mivirio.recorder.custom;

import java.awt.Container;
import java.awt.Dimension;

import unnamed.BasePanel;
import unnamed.OptionMenuKeyHandler;

/**
 * A component that shows a whole group page (trend, bargraphs, numerics, summaries) in a
 * container placed at its draw bounds. The subclasses build the page in register().
 */
public class CSgrouppane extends CScomponent
{
    public int any_group_number;
    public boolean show_title_bar;
    public boolean show_alarm_marks;
    public int alarm_marks_colour;

    /**
     * Holds the page; made with the component so that visibility can be set at any time.
     */
    public Container m_Container;
    /**
     * The page, built once by the subclass and kept across re-registrations.
     */
    public OptionMenuKeyHandler m_ThePage;

    public static CSComponentPropertyMetaClass m_PropertyMetaClass =
        new CSComponentPropertyMetaClass(new CSgrouppane(), false, 0);

    public CSgrouppane()
    {
        super();
        draw_order = DRAW_ORDER_GROUP;
        any_group_number = 1;
        alarm_marks_colour = CScolourstyle.CSC_DEFAULT;
        m_Container = new BasePanel();
    }

    public CSgrouppane(CSgrouppane theOther)
    {
        super(theOther);
        any_group_number = theOther.any_group_number;
        show_title_bar = theOther.show_title_bar;
        show_alarm_marks = theOther.show_alarm_marks;
        alarm_marks_colour = theOther.alarm_marks_colour;
        // A copy gets its own container and no page, so two components never share one page.
        m_Container = new BasePanel();
    }

    public void register()
    {
        // The parent check keeps repeated registration from adding the container twice.
        if (m_Container.getParent() == null)
        {
            m_ItsMainPanel.add(m_Container);
        }
        // The container follows the bounds computed for the component.
        m_Container.setBounds(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
        super.register();
    }

    public void deregister()
    {
        // Removed from whatever parent holds it; a second deregister finds no parent and does
        // nothing.
        if (m_Container.getParent() != null)
        {
            m_Container.getParent().remove(m_Container);
        }
        super.deregister();
    }

    public void delete()
    {
        super.delete();
        m_Container.removeAll();
        // After delete the page is gone and has to be built again.
        m_ThePage = null;
    }

    public void reSize(Dimension theClientArea, CSmain theMainPanel) throws CSException
    {
        // The superclass recomputes m_XCalc and the other bounds first, and the container takes
        // those values.
        super.reSize(theClientArea, theMainPanel);
        m_Container.setBounds(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
        m_Container.validate();
    }

    public void setDrawBounds(int theX, int theY, int theWidth, int theHeight)
    {
        super.setDrawBounds(theX, theY, theWidth, theHeight);
        m_Container.setBounds(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
        m_Container.validate();
    }

    public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }

    public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

    public CScomponent cloneComponent() { return new CSgrouppane(this); }
}
