package unnamed;

import java.awt.Container;

public interface ViewSet
{

  void setDescriptorValue(ViewTarget viewTarget, Object value);

  /**
   * Applies updated values from this view set.
   * 
   * @throws LocalizedException
   */
  void applyValue(Object event) throws LocalizedException, LocalizedParseException;

  void prepare();

  void commit();

  /**
   * Called after views are rebuilt so the container lays out the new rows.
   */
  void validate2() throws LocalizedException;

  /**
   * Attaches all views for this view set to the specified container.
   * 
   * @param container
   */
  void attachViews(Object edit, Container container);

  void refresh() throws LocalizedException;
  
  void setDescriptor(ViewTarget target) throws LocalizedException;  

}
