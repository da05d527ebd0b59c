/*
 * Turns each navigation button click into a pooled NaviBar task carrying that button's command id
 * and posts it for execution.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NaviButtonListener
  implements ActionListener
{
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    NaviBar.obtain(((ImageTextButton)paramActionEvent.getSource()).getCommandId()).postTask();
  }
}
