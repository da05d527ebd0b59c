package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class ProgressBar extends Component
{
  public UpdateListener2 updater;
  public Dimension size;

  public int percent;
  public boolean done;


  public ProgressBar(UpdateListener2 updater, boolean repaint)
  {
    // Maintain the listener
    this.updater = updater;
    this.updater.registerUpdatable(this, repaint);

    size = LookAndFeelConfig.getDimension("ProgressBar_Dimension", 50, 20);
  }


  public Dimension getPreferredSize()
  {
    return size;
  }


  public void requestRepaint()
  {
    updater.requestUpdate(this);
  }


  public void setPercent(int percent)
  {
    this.percent = percent;
  }


  public void setDone(boolean done)
  {
    this.done = done;
  }


  public void paint(Graphics g)
  {
    drawBar(g, true);
  }


  /**
   * Skips the bevel and repaints only the fill.
   */
  public void update(Graphics g)
  {
    drawBar(g, false);
  }


  /**
   * When percent reaches exactly 100 the bar marks itself done and asks for one more update, which
   * fills the whole area with the background colour. For example, width 50 and percent 40 give a
   * fill of 46*40/100 = 18 pixels.
   */
  private void drawBar(Graphics g, boolean fullDraw)
  {
    int w = getSize().width;
    int h = getSize().height;


    if (!done)
    {
      if (fullDraw)
      {
        BevelPainter.drawBevel(g, getBackground(), 0, 0, w, h, 1, false, true);
      }
      g.setColor(Color.blue);
      g.fillRect(2, 2, (w-4) * percent / 100, h-4);

      if (percent == 100)
      {
        done = true;
        updater.requestUpdate(this);
      }
    }
    else
    {
      g.setColor(getBackground());
      g.fillRect(0, 0, w, h);
    }
  }
}
