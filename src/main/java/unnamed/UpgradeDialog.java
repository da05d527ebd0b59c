/*
 * Shows a message in blue text and, when built with the option flag, a progress bar below it. Both
 * sit centred in stacked flow panels inside the content panel. applyOption moves the bar to a new
 * percentage and asks for a repaint, but only when the bar exists; without the option it does
 * nothing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

public class UpgradeDialog
    extends BaseDialog
{
    public BasePanel mainPanel;
    public BasePanel innerPanel;
    public BasePanel optionPanel;
    public FocusableComponent2 messageField;
    public ProgressBar optionBox;
    public boolean     hasOption;

    public UpgradeDialog(AppContext app, String localeString, boolean option)
    {
        super(app, ResourceCache.getString("UpgradeButtonText"), false);
        hasOption = option;
        contentPanel2.setLayout(new BorderLayout());

        mainPanel = new BasePanel();
        mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        mainPanel.setFont(LookAndFeelConfig.mediumBoldFont);

        innerPanel = new BasePanel();
        innerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

      messageField = new FocusableComponent2();
      messageField.setFont(LookAndFeelConfig.textEntryFont);
      messageField.insertText(localeString);
      messageField.setForeground(Color.blue);
      // The text field is 20 columns wide when the progress bar shares the panel, and 30 columns
      // otherwise.
      if (hasOption)
        messageField.setVisibleColumns(20);
      else
        messageField.setVisibleColumns(30);
      innerPanel.add(messageField);
      mainPanel.add(innerPanel);

      if (hasOption)
      {
          optionPanel = new BasePanel();
          optionPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

          // The bar starts at 0 percent and not done.
          optionBox = new ProgressBar(Platform.graphicsUtil, true);
          optionBox.setDone(false);
          optionBox.setPercent(0);
          optionPanel.add(optionBox);
          mainPanel.add(optionPanel);
      }

      contentPanel2.add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Always reports no edits.
     */
    public boolean containsEdits()
    {
        return false;
    }

    public void closeOwner()
    {
             super.closeOwner();
    }
    public void applyOption(int val)
    {
       // optionBox is only created when hasOption is true, so without the option this call does
       // nothing.
       if (hasOption)
       {
         optionBox.setPercent(val);
         optionBox.requestRepaint();
       }
    }
}
