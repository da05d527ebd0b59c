package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Pointer panel for a circular trend whose value display is kept lined up with the linked
 * CircularTrendChart.
 */
public class CtgTrendGraph extends PointerPanel {
  public CircularTrendChart trendView;

  /**
   * CtgTrendGraph - Constructor loads up the trend frame with required things
   * 
   * @param clientContext -
   *          session information
   * @param linkName -
   *          id used for trend object
   * @param updateListeners -
   *          who gets notified of events
   * @param createTrend -
   *          set true if trend required
   * @param createPanel -
   *          set true if panel required
   * @param createDisplay -
   *          set true if display required
   * @param fStyle -
   *          standard object styles
   * @param sStyle -
   *          application specific object styles
   * @param inset
   * @param navigator
   */
  public CtgTrendGraph(ClientContext clientContext, String linkName, UpdateListener2 updateListeners, boolean createTrend, boolean createPanel, boolean createDisplay,
      CSfaceplatestyle fStyle, CSscalestyle sStyle, int inset, boolean navigator) {
    // The pointer colour is fixed at red, and the two other flag arguments are always passed as
    // false.
    super(clientContext, linkName, updateListeners, false, createTrend, createPanel, createDisplay, fStyle, sStyle, inset, false, Color.red, navigator);
    // Add display if required
    if (createTrend)
      add(getDisplayPanel(), "Center");
  }

  /**
   * Allows the view to be associated with the trend
   * 
   * @param trend -
   *          the object to be linked
   */
  public void setTrendView(CircularTrendChart trend) {
    // This must be set before redrawDisplay runs with a display panel present, otherwise trendView
    // is null there.
    trendView = trend;
  }

  /**
   * Repositions the value display horizontally to line up with the trend view
   */
  public void redrawDisplay() {
    LayoutPanel panel = getDisplayPanel();
    if (panel != null) {
      // Get padding and bounds from the circular trend and my display
      Rectangle bounds = panel.getBounds();
      int padding = panel.getInsetWidth();
      // The padding is added on both sides, e.g. 100 plus padding 4 gives a width of 108.
      int width = trendView.updateBounds() + padding * 2;
      // Set new bounds of the panel itself
      panel.setBounds(trendView.updateGridSpacing() - padding, bounds.y, width, bounds.height);
    }
    // Call parent
    super.redrawDisplay();
  }
}
