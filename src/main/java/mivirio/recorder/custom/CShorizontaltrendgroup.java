/*
 * Describes a horizontal trend group that adds message and vertical bargraph options to the
 * generic trend group. linkWithStyles resolves the bargraph style name, and createNewGroupPage
 * builds a TrendWithCycle page from the group's flags and resolved styles. register applies the
 * grid settings to a page only when that page first appears during the superclass registration.
 */
package mivirio.recorder.custom;

import unnamed.BaseFaceplate;
import unnamed.OptionMenuKeyHandler;
import unnamed.TrendWithCycle;

public class CShorizontaltrendgroup
  extends CStrendgroup
{
  
  public boolean with_messages;
  public boolean with_bargraph;
  public String bargraph_style;
  public CSverticalbargraphstyle m_VerticalBargraphStyle;
  public static CSComponentPropertyMetaClass m_PropertyMetaClass = 
    new CSComponentPropertyMetaClass(new CShorizontaltrendgroup(), true, 18);

  
  public CShorizontaltrendgroup()
  {    
    with_messages = true;
    with_bargraph = true;
    bargraph_style = "";
  }
  
  
  public CShorizontaltrendgroup(CShorizontaltrendgroup c)
  {
    super(c);
    
    this.with_messages = c.with_messages;
    this.with_bargraph = c.with_bargraph;
    this.bargraph_style = new String(c.bargraph_style);
  }
  
  
  public void linkWithStyles() throws CSException
  {    
    super.linkWithStyles();
    
    // A blank name is replaced by the system vertical bargraph style, and its id is stored so the
    // name stays filled after linking.
    if (bargraph_style.length() > 0)
      m_VerticalBargraphStyle = (CSverticalbargraphstyle)
        CSstyle.findNamedStyle(bargraph_style, 
            CSverticalbargraphstyle.class, this);
    else
    {
      m_VerticalBargraphStyle = CSverticalbargraphstyle.defaultVerticalBargraphStyle();
      bargraph_style = m_VerticalBargraphStyle.getDefaultVerticalBargraphId();
    }
  }

  
  /**
   * m_VerticalBargraphStyle stays null until linkWithStyles has run, so a page built before
   * linking receives a null bargraph style.
   */
  public OptionMenuKeyHandler createNewGroupPage(boolean with_cycle, boolean alarms_page)
  {      
    TrendWithCycle opm = new TrendWithCycle(m_Container, 
        String.valueOf(any_group_number),
        CScomponent.m_TheCCM, 
        this.with_pens, 
        this.with_faceplate,
        this.with_messages, 
        this.with_bargraph,
        m_FaceplateStyle,
        m_VerticalBargraphStyle,
        m_ScaleStyle,
        this, 
        this.show_title_bar,
        this.show_alarm_marks, 
        CScolourstyle.getColorForCode(alarm_marks_colour, true, null),
        this.scale_digits,                         
        with_cycle,
        alarms_page);
    
    return opm;
  }

  public void register()
  {
    /* Hidden groups get no page */
    if (m_bHidden) return;
    
    /* Construct group object */
    boolean construct_page = false;
    // Recorded before super.register so the grid settings below are applied only when that call
    // creates the page, not on later registrations.
    if (m_ThePage == null)
    {
      construct_page = true;
    }
    super.register();
    if (construct_page == true && m_ThePage != null)
    {                     
      BaseFaceplate opc = (BaseFaceplate)m_ThePage;
      opc.setHorizontalGrid((short)this.horizontal_grid_total, (short)this.horizontal_minor_divs);
      opc.setVerticalGrid((short)this.vertical_grid_total);
    }
    setDynamicVisible(m_bIsDynamicVisible);
  }
  

  public void setDynamicVisible(boolean visible)
  {
    TrendWithCycle m_ThePage2 = (TrendWithCycle) m_ThePage;
    m_Container.setVisible(visible);
    
    // setContentVisible is called on every change, without comparing against the page's current
    // state.
    if (m_ThePage2 != null)
    {
      m_ThePage2.setContentVisible(visible);
    }
    super.setDynamicVisible(visible);
  }
  
  
  public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }
  
  public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

  
  
  public CScomponent cloneComponent()
  {
    return new CShorizontaltrendgroup(this);
  }
}
