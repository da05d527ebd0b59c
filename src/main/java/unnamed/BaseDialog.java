/*
 * Base for fixed-size titled dialogs: it styles the content panel, turns off every resize handle,
 * and keeps the preferred width at least as wide as the title unless a fixed size has been set.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;

public class BaseDialog extends TitleBarPanel
{
  public BorderedContainer contentPanel2;
  public Dimension fixedSize = null;

  public int minWidth;

  public BaseDialog(AppContext win, String title, boolean hasSaveMenu) {
    super(win, true, title, hasSaveMenu);

    this.contentPanel2 = getContentPanel();
    this.contentPanel2.setBorder(new PaddedBorder(ThemeColour.control));
    // The medium font is used only when autoScale is off and both hoverSelect and restartRequired
    // are on; otherwise the large font is used.
    if ((ClientFlags.autoScale) || (!ClientFlags.hoverSelect) || (!ClientFlags.restartRequired))
      this.contentPanel2.setFont(LookAndFeelConfig.largeBoldFont);
    else {
      this.contentPanel2.setFont(LookAndFeelConfig.mediumBoldFont);
    }
    setTitleFont(LookAndFeelConfig.largeBoldFont);

    FontMetrics fm = LookAndFeelConfig.metricsOf(LookAndFeelConfig.largeBoldFont);
    // Title width in the large bold font plus 10 pixels, used as the lower bound in
    // getPreferredSize.
    this.minWidth = (fm.stringWidth(title) + 10);

    setIconSlot(false);
    setRightResize(false);
    setLeftResize(false);
    setTopResize(false);
    setResizable(false);
  }

  public Dimension getPreferredSize()
  {
    // Once a fixed size is set, it is returned as is and bypasses the title-width minimum.
    if (this.fixedSize == null) {
      Dimension d = super.getPreferredSize();
      if (d.width < this.minWidth) d.width = this.minWidth;
      return d;
    }
    return this.fixedSize;
  }

  public void setFixedSize(Dimension size)
  {
    this.fixedSize = size;
  }

  /**
   * Ends the open menu's task (and with it its timeout) once the user has chosen from it.
   */
  public void restartTimeout()
  {
    if (isVisible())
      closeOwner();
  }
}
