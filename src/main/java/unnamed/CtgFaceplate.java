package unnamed;

import mivirio.recorder.custom.CSfaceplatestyle;
import mivirio.recorder.custom.CSscalestyle;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Circular trend faceplate: a trend value display flanked by scale and zoom panels above a
 * circular chart, with an optional review bar below.
 */
public class CtgFaceplate extends BaseFaceplate implements TogglePage {
  public AlarmIndicator2 reviewBar;
  public ButtonPanel scaleControl;
  public SpeedDisplayPanel zoomControl;
  /*
   * cycle mode interval
   */
  public int cycleTime = LookAndFeelConfig.getInt("CTG_cycletime", 10);

  /**
   * CtgFaceplate CONSTRUCTOR
   * 
   * @param container
   * @param title
   * @param context
   * @param createTrend
   * @param createReviewBar
   * @param linkStyle
   * @param userStyle
   * @param updater
   * @param faceplateIndex
   * @param createView
   * @param ieMode
   * @param labels
   */
  public CtgFaceplate(Container container, String title, ClientContext context, boolean createTrend, boolean createReviewBar, CSfaceplatestyle linkStyle,
      CSscalestyle userStyle, UpdateListener2 updater, int faceplateIndex, boolean createView, boolean ieMode, boolean labels) {
    // The superclass must run first because the code after it reads the fields it sets up, such as
    // labelText, chart, span and contentPanel.
    super(title, context, createView, container, updater, ieMode);
    hasFaceplatesKey = true;
    offset = faceplateIndex;
    // Four items are registered with the updater for this faceplate.
    updater.numberOfUpdatableItems(4);
    // Set gap between the trend widget and faceplate border
    int inset = LookAndFeelConfig.getInt("CTG_inset", 3);

    // Instantiate trend variable
    trend = new CtgTrendGraph(context, labelText, updater, createTrend, true, false, linkStyle, userStyle, inset, ieMode);
    // Add labels if required
    setupLabels(container, context, updater, inset, LookAndFeelConfig.getInt("CTG_trend_inset", 14), ieMode, labels);
    // setupLabels must already have run, because the cast relies on chart being the
    // CircularTrendChart from createView.
    CircularTrendChart views = (CircularTrendChart) trendCanvas;
    // Link the view to the trend
    ((CtgTrendGraph) trend).setTrendView(views);
    // Set required full trend axis span
    if (views.requestRedraw())
      span.setUpdateInterval(60);
    else
      span.setUpdateInterval(1);
    // set scaling divisions from config, default 5
    views.setDivisions2(LookAndFeelConfig.getInt("CTG_scale_divs", 5));
    // create panels and layouts around displays etc

    // Create Panel to contain all displays
    BasePanel panel = new BasePanel();
    BorderLayout layout = new BorderLayout();
    panel.setLayout(layout);

    // Without a trend the centre stays empty and only the side controls occupy the top panel.
    if (createTrend)
      panel.add(trend.getDisplayPanel(), "Center");

    // Add the vertical scale panel to the left of the trend
    scaleControl = new ButtonPanel(views);

    // (re)place scale control
    panel.add(scaleControl, "West");
    zoomControl = new SpeedDisplayPanel(context, labelText, trend.getDisplayPanel());
    // Add the vertical zoom display to the right
    panel.add(zoomControl, "East");
    // Create a content panel to hold the trend/display controls and the chart
    ThemedPanel lPanel = new ThemedPanel(false, false, false);
    BorderLayout pLayout = new BorderLayout();
    lPanel.setLayout(pLayout);
    // Add the trend display to the top of the panel
    lPanel.add(panel, "North");
    // reviewBar stays null when no review bar is requested, so every later use must check for null
    // or createReviewBar.
    if (createReviewBar) {
      // Add the reviewbar
      reviewBar = new AlarmIndicator2(updater);
      lPanel.add(reviewBar, "South");
    }
    // Add the chart display to the centre of the panel
    lPanel.add(trendCanvas, "Center");
    // Set the panel background
    lPanel.setBackground(ThemeColour.control);
    // Add the lower panel to the faceplate content
    contentPanel.add(lPanel, "Center");
    // Attach objects to the view for notifications of changed scaling factors
    views.attach((CtgTrendGraph) trend, reviewBar, scaleControl, zoomControl);
    // Attach the displays for notification of updates
    attachLabels(labelText, reviewBar);
    // Give the reviewbar its initial value
    if (createReviewBar)
      reviewBar.valueChanged("", Long.MAX_VALUE);
    // Select the cycle mode interval from config file
    trend.setCycleTime(cycleTime);
    // If required display faceplate contents in inactive mode
    if (!ieMode)
      setContentVisible(ieMode);
  }

  /**
   * setupLabels - creates labels and sets the view colours
   * 
   * @param labels
   * @param user
   * @param updater
   * @param inset
   * @param offset
   * @param view
   * @param attach
   */
  public void setupLabels(Container labels, ClientContext user, UpdateListener2 updater, int inset, int offset, boolean view, boolean attach) {
    // Create labels by calling parent method
    super.setupLabels(labels, user, updater, inset, offset, view, attach);
    // Each colour pair switches between two theme feature slots depending on altLabels, e.g. 20 or
    // 21 for the primary colour.
    setPrimaryColour(ThemeColour.featureColour(MivirioUIClient.mainWindow.altLabels ? 21 : 20));
    setSecondaryColour(ThemeColour.featureColour(MivirioUIClient.mainWindow.altLabels ? 23 : 22));
    CircularTrendChart views = (CircularTrendChart) trendCanvas;
    views.setHubColor(ThemeColour.featureColour(MivirioUIClient.mainWindow.altLabels ? 17 : 16));
    views.setRingColor(ThemeColour.featureColour(MivirioUIClient.mainWindow.altLabels ? 19 : 18));
  }

  /**
   * Allows the view to be instantiated in a subclass
   * 
   * @param updater -
   *          who gets notified of events
   * @param inset
   * @param offset
   * @param view
   * @param attach
   * @return TrendCanvas
   */
  public TrendCanvas createView(UpdateListener2 updater, int inset, int offset, boolean view, boolean attach) {
    // menuIndex is read while the superclass is still constructing, so it holds whatever value it
    // has at that point.
    return new CircularTrendChart(this, updater, inset, offset, menuIndex, view, attach);
  }

  /**
   * dispose
   */
  public void dispose() {
    // The review bar exists only when createReviewBar was set.
    if (reviewBar != null)
      reviewBar.dispose();
    // zoomControl is always created in the constructor, so no null check is needed here.
    zoomControl.refresh();
    super.dispose();
  }

  /**
   * doOptionMenuFixedKey
   * 
   * @return boolean - required by superclass
   */
  public boolean doOptionMenuFixedKey() {
    MivirioUIClient.mainWindow.closeOptionMenu();
    // Remove any existing menus
    MivirioUIClient.mainWindow.clearOptionMenu();
    // First section of menu items
    MivirioUIClient.mainWindow.addBatchButton();
    MivirioUIClient.mainWindow.addNoteButton();
    // Put up the faceplates on/off key
    if (hasFaceplatesKey) {
      ImageTextButton key = new ImageTextButton(ResourceCache.getString("FaceplatesOnOffKey"));
      key.setCommandId(29);
      MivirioUIClient.mainWindow.addOptionButton(key);
    }
    // Either a key to convert to cycle mode or a key to revert from cycle mode
    ImageTextButton key;
    // A last time of zero or less selects the key that turns cycle mode on; any positive value
    // selects the key that turns it off.
    if (trend.getCycleTime() <= 0)
      key = new ImageTextButton(ResourceCache.getString("CycleFaceplateOnKey"));
    else
      key = new ImageTextButton(ResourceCache.getString("CycleFaceplateOffKey"));
    key.setCommandId(21);
    MivirioUIClient.mainWindow.addOptionButton(key);
    // A key for entering review page but only if review data is available
    key = new ImageTextButton(ResourceCache.getString("EnterReviewPageKey"));
    key.setCommandId(12);
    // The key is still added when no review data exists, but disabled, so the layout of the menu
    // keys stays the same.
    if (!reviewAvailable) {
      key.setEnabled(false);
    }
    MivirioUIClient.mainWindow.addOptionButton(key);
    // A key to force a screen refresh in touchscreen mode
    if (ClientFlags.touchscreenMode) {
      key = new ImageTextButton(ResourceCache.getString("refresh_button"));
      key.setCommandId(28);
      MivirioUIClient.mainWindow.addOptionButton(key);
    }
    // The return value is false even though the menu has been fully built.
    MivirioUIClient.mainWindow.refreshOptionMenuTimeout();
    // Called method has finished its work
    return false;
  }

  /*
   * toggleCycleTime - toggles between cycle mode and normal
   */
  public void toggleCycleTime() {
    // Flipping the sign switches mode, e.g. 10 becomes -10. The field and the trace change only
    // after the config write succeeds, so they stay in step with the stored value.
    if (LookAndFeelConfig.setValue("CTG_cycletime", String.valueOf(-cycleTime))) {
      // Invert the time
      cycleTime = -cycleTime;
      // Tell the trendline
      trend.setCycleTime(cycleTime);
    }
  }

  /**
   * setContentVisible - sets visibility of the faceplate contents
   * 
   * @param focussed -
   *          contents are visible if true
   */
  public void setContentVisible(boolean focussed) {
    // Trend and chart are always present, so they are hidden or shown unconditionally; the review
    // bar may be null.
    super.setContentVisible(focussed);
    trend.setVisible(focussed);
    trendCanvas.setVisible(focussed);
    // If created pass on the request
    if (reviewBar != null)
      reviewBar.setVisible(focussed);
  }
}
