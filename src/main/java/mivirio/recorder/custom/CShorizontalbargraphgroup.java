/*
 * Describes a group of horizontal bargraphs and builds its display panel. After the properties are
 * loaded, linkWithStyles resolves the three style names into style objects, substituting system
 * defaults and recording their ids when a name is blank. register then uses those objects to build
 * a HorizontalBargraphPanel once, so linkWithStyles must run first or the bargraph style
 * dereference in register fails. Visibility changes go through setDynamicVisible, which keeps the
 * container, the panel and the superclass state in step.
 */
package mivirio.recorder.custom;

import unnamed.HorizontalBargraphPanel;

public class CShorizontalbargraphgroup
  extends CSgrouppane
{
  
  public int number_of_columns;
  public int minimum_height;
  public int minimum_height_units;
  public String bargraph_style;
  public String scale_style;
  public String font_style;
  
  public CShorizontalbargraphstyle m_HorizontalBargraphStyle;
  public CSscalestyle m_ScaleStyle;
  public CSfontstyle m_FontStyle;
  
  /**
   * Created when the class loads around a prototype from the no-argument constructor;
   * getPropertyMetaClass hands out this one shared instance.
   */
  public static CSComponentPropertyMetaClass m_PropertyMetaClass = 
    new CSComponentPropertyMetaClass(new CShorizontalbargraphgroup(), true, 16);

  public CShorizontalbargraphgroup()
  { 
    init();
  }
  
  
  /**
   * Only the style names are copied, not the resolved style objects, so a clone needs
   * linkWithStyles again before register can build its page.
   */
  public CShorizontalbargraphgroup(CShorizontalbargraphgroup c)
  {
    super(c);
    
    this.number_of_columns = c.number_of_columns;
    this.minimum_height = c.minimum_height;
    this.minimum_height_units = c.minimum_height_units;
    this.bargraph_style = new String(c.bargraph_style);
    this.scale_style = new String(c.scale_style);
    this.font_style = new String(c.font_style);
  }
  
  
  /**
   * Resetting through init after the superclass delete leaves blank style names, so a later
   * linkWithStyles falls back to the defaults.
   */
  public void delete()
  {    
    super.delete();
    init();
  }
  
  
  private void init()
  {    
    bargraph_style = "";
    scale_style = "";
    font_style = "";
    
    m_FontStyle = CSfontstyle.getDefaultStyle();
    m_HorizontalBargraphStyle = null;
    m_ScaleStyle = null;

    number_of_columns = 0;
    // Any value up to 0, including this -1, skips unit conversion in register and reaches the
    // panel unchanged.
    minimum_height = -1;
    minimum_height_units = 0;
  }
  
  
  public void linkWithStyles() throws CSException
  {
    super.linkWithStyles();
    
    // A blank name selects the system style and writes its id back into bargraph_style, so the
    // name is filled after linking; the scale and font styles below follow the same pattern.
    if (bargraph_style.length() > 0)
      m_HorizontalBargraphStyle = (CShorizontalbargraphstyle)
          CSstyle.findNamedStyle(bargraph_style, 
              CShorizontalbargraphstyle.class, this);
    else
    {
      m_HorizontalBargraphStyle = CShorizontalbargraphstyle.defaultHorizontalBargraphStyle();
      bargraph_style = m_HorizontalBargraphStyle.getDefaultHorizontalBargraphId();
    }
    
    if (scale_style.length() > 0)
      m_ScaleStyle = (CSscalestyle) CSstyle.findNamedStyle(scale_style,
          CSscalestyle.class, this);
    else
    {
      m_ScaleStyle = CSscalestyle.defaultHorizontalBargraphScaleStyle();
      scale_style = m_ScaleStyle.getDefaultHorizontalBargraphScaleId();
    }
    
    if (font_style.length() > 0)
      m_FontStyle = (CSfontstyle) CSstyle.findNamedStyle(font_style, 
          CSfontstyle.class, this);
    else
    {
      m_FontStyle = CSfontstyle.getDefaultStyle();
      font_style = m_FontStyle.getDefaultId();
    }
  }
  
  
  public void register()
  {    
    super.register();
    /* Hidden groups get no page */
    if (m_bHidden) return;
    // The panel is built only on the first registration, and later calls only reapply visibility.
    // When the bargraph style has variable_font set, the panel gets a null font instead of the
    // font style's font.
    if (m_ThePage == null)
    {
      int minimum_height_1 = minimum_height;
      // Only positive heights are converted from minimum_height_units to drawing coordinates,
      // scaled by the main panel's height ratio.
      if (minimum_height > 0)
          minimum_height_1 = convertToDrawLocation(minimum_height_units,
                                             minimum_height, 
                                             m_HeightCalc,
                                             m_ItsMainPanel.m_RatioHeight, 
                                             this);
      /* Construct the bargraph page */
      m_ThePage = new HorizontalBargraphPanel(m_Container, 
                                 String.valueOf(any_group_number),
                                 CScomponent.m_TheCCM, 
                                 this, 
                                 m_HorizontalBargraphStyle,
                                 m_ScaleStyle,
                                 (m_HorizontalBargraphStyle.variable_font == true)?null:m_FontStyle.getFont(),
                                 number_of_columns, 
                                 minimum_height_1, 
                                 this.show_title_bar,
                                 this.show_alarm_marks, 
                                 CScolourstyle.getColorForCode(alarm_marks_colour, true, null),
                                 this.m_bIsDynamicVisible);
                                
    }
    setDynamicVisible(m_bIsDynamicVisible);
  }
  
  

  public void setDynamicVisible(boolean visible)
  {
    // The cast fails if m_ThePage holds a different page type; register() only ever stores a
    // HorizontalBargraphPanel.
    HorizontalBargraphPanel m_ThePage2 = (HorizontalBargraphPanel) m_ThePage;
    // The container is always updated, but the panel's setVisible is called only when its current
    // visibility differs from the requested one.
    m_Container.setVisible(visible);
    
    if (m_ThePage2 != null && visible != m_ThePage2.isVisible())
    {
      m_ThePage2.setVisible(visible);
    }
    super.setDynamicVisible(visible);
  }
  
  
  public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }
  
  public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }
  
  public CScomponent cloneComponent()
  {
    return new CShorizontalbargraphgroup(this);
  }
}
