/*
 * Configures a vertical trend group. It stores a faceplate location both as a configured name and
 * as a resolved index, and builds a VerticalTrendPanel page from the inherited group settings.
 * init clears the location and linkWithStyles turns the name into the index. createNewGroupPage
 * hands that index to the new page, and register applies the grid settings when it first creates
 * the page. Every register call that is not skipped for a hidden group ends with
 * setDynamicVisible, which keeps the page's visibility matched to the group.
 */
package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_FPLocation;

import unnamed.BaseFaceplate;
import unnamed.OptionMenuKeyHandler;
import unnamed.VerticalTrendPanel;

// Referenced classes of package mivirio.recorder.custom:
//            CStrendgroup, CSComponentPropertyMetaClass, CScomponent, CSException,
//            CSLogger, CScolourstyle

public class CSverticaltrendgroup extends CStrendgroup
{

    public CSverticaltrendgroup()
    {
    }

    /**
     * The name is copied into a fresh String, so the copy holds its own string object rather than
     * rhs's.
     */
    public CSverticaltrendgroup(CSverticaltrendgroup rhs)
    {
        super(rhs);
        faceplate_location = new String(rhs.faceplate_location);
    }

    public void init()
    {
        super.init();
        faceplate_location = "";
        m_FaceplateLocation = 0;
    }

    public void linkWithStyles()
        throws CSException
    {
        super.linkWithStyles();
        // An empty name takes the else branch and becomes "fp_none" with index 5. A non-empty name
        // is looked up ignoring case.
        if(faceplate_location.length() > 0)
            try
            {
                m_FaceplateLocation = ENUM_FPLocation.keyIndexIgnoreCase(faceplate_location);
            }
            catch(ArrayIndexOutOfBoundsException ex)
            {
                faceplate_location = "fp_dynamic";
                m_FaceplateLocation = 0;
                setError(CSLogger.InvalidFaceplateLocation, faceplate_location);
            }
        else
        {
            faceplate_location = "fp_none";
            m_FaceplateLocation = 5;
        }
    }

    public OptionMenuKeyHandler createNewGroupPage(boolean currentVertical, boolean isWide)
    {
        return new VerticalTrendPanel(m_Container, String.valueOf(any_group_number), CScomponent.m_TheCCM, with_pens, with_faceplate, m_FaceplateStyle, m_ScaleStyle, this, m_FaceplateLocation, show_title_bar, show_alarm_marks, CScolourstyle.getColorForCode(alarm_marks_colour, true, null), currentVertical, isWide);
    }

    public void register()
    {
        if(m_bHidden)
            return;
        // Sampled before super.register so the grid is applied only on the call that created the
        // page. On later calls m_ThePage is already set and the grid is left alone.
        boolean bPagePreviouslyUnknown = m_ThePage == null;
        super.register();
        if(bPagePreviouslyUnknown && m_ThePage != null)
        {
            // The page is cast to BaseFaceplate, so the page built for this group must extend it.
            BaseFaceplate pan = (BaseFaceplate)m_ThePage;
            pan.setVerticalGrid((short)vertical_grid_total, (short)vertical_minor_divs);
            pan.setHorizontalGrid((short)horizontal_grid_total);
        }
        setDynamicVisible(m_bIsDynamicVisible);
    }

    /**
     * Returns the six location names for codes 0 to 5 in that order, taken from ENUM_FPLocation.
     */
    public String[] getChoiceList()
    {
        String choiceList[] = new String[6];
        for(int i = 0; i < 6; i++)
            choiceList[i] = ENUM_FPLocation.keyText(i);

        return choiceList;
    }

    public void setDynamicVisible(boolean bIsVisible)
    {
        // pan is null until a page exists. The container is shown or hidden either way, and the
        // page's setVisible is called only when its state differs.
        VerticalTrendPanel pan = (VerticalTrendPanel)m_ThePage;
        m_Container.setVisible(bIsVisible);
        if(pan != null && bIsVisible != pan.isVisible())
            pan.setVisible(bIsVisible);
        super.setDynamicVisible(bIsVisible);
    }

    public CSComponentPropertyMetaClass getPropertyMetaClass()
    {
        return m_PropertyMetaClass;
    }

    /**
     * Takes an instance from the parent class's meta class, not from this class's own
     * m_PropertyMetaClass.
     */
    public CScomponent superComponent()
    {
        return super.getPropertyMetaClass().getOneOfThese();
    }

    public CScomponent cloneComponent()
    {
        return new CSverticaltrendgroup(this);
    }

    public String faceplate_location;
    public int m_FaceplateLocation;
    /**
     * Built during class initialisation from a fresh instance made by the no-argument constructor.
     * getPropertyMetaClass returns this one shared object for every instance.
     */
    public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CSverticaltrendgroup(), true, 19);

}
