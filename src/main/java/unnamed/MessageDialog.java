/*
 * A reusable message box: show reconfigures it for each message, choosing one of three body
 * layouts and adding only the buttons whose bits are set. Bit i of the mask stands for
 * buttonKeys[i]. pressedButton reports the chosen button in the same bit form, or -1 before any
 * press. A press finishes the owner and then fires the optional callback once, and canLoginTimeout
 * can press the default button automatically. The preferred size is clamped between the title
 * width and a configured maximum.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

public final class MessageDialog extends BaseDialog implements ActionListener
{
  public static final String[] buttonKeys;

  public DefaultField messageArea;

  public TextInputField messageField;

  public BasePanel buttonPanel;

  public ImageTextButton[] buttons;

  public BorderedPanel messagePanel;

  public ComponentBorderPanel scrollPane;

  public int defaultButton;

  public int pressedButton;

  public int messageType;

  public int titleWidth;

  public RangeLabelPanel scrollView;
  public RecorderScrollBar scrollBar;
  public Dimension maxSize;
  public FontMetrics fontMetrics;
  /**
   * Notified after a button press; clearCallback removes it.
   */
  public ActionListener callback;

  public int getPressedButton()
  {
    return this.pressedButton;
  }

  public void clearCallback() {
    this.callback = null;
  }

  public void actionPerformed(ActionEvent evt)
  {
    ImageTextButton button = (ImageTextButton)evt.getSource();
    for (int i = 0; i < buttonKeys.length; i++) {
      if (this.buttons[i] == button) {
        // Stored as a bit so that it matches the mask given to show. Example: the key at index 2
        // gives 4.
        this.pressedButton = 1 << i;
        break;
      }
    }
    this.owner.finish();
    if (this.callback != null)
      PooledActionEvent.fireOnce(this.callback, evt);
  }

  public boolean containsEdits()
  {
    return false;
  }

  public String getMessageText()
  {
    return this.messageField.getText();
  }

  /**
   * With no positive default button, the timeout is allowed at once. At level 1 the default button
   * is pressed and the owner finished. Any other level refuses.
   */
  public boolean canLoginTimeout(int currentLevel) {
    if (this.defaultButton <= 0) return true;
    if (currentLevel == 1) {
      this.pressedButton = this.defaultButton;
      this.owner.finish();
      return true;
    }
    return false;
  }

  public MessageDialog(AppContext win) {
    super(win, "", false);
    this.contentPanel2.setLayout(new BorderLayout());
    // One button is built per key up front; show only chooses which ones go into the panel.
    this.buttons = new ImageTextButton[buttonKeys.length];
    this.buttonPanel = new BasePanel();
    this.buttonPanel.setLayout(new FlowLayout(1));
    this.messageArea = new DefaultField(true, -1);
    for (int i = 0; i < buttonKeys.length; i++) {
      this.buttons[i] = new ImageTextButton(ResourceCache.getString(buttonKeys[i]));
      this.buttons[i].addActionListener(this);
    }
    this.messageArea.setCaretVisible(false);
    this.messageArea.setEnabled(false);
    this.messageArea.setPainter(BackgroundPainter.INSTANCE);
    this.messageField = new TextInputField();
    this.messageField.setMode(7);

    this.messageArea.setBackground(ThemeColour.control);
    this.messageArea.setForeground(ThemeColour.controlText);
    this.messageArea.setFont(LookAndFeelConfig.smallBoldFont);

    this.scrollPane = new ComponentBorderPanel(this.messageField);
    this.messagePanel = new BorderedPanel();

    this.contentPanel2.add(this.buttonPanel, "South");
    this.contentPanel2.add(this.messagePanel, "Center");

    this.messageType = 0;

    // Upper bound for getPreferredSize: 320 by 220 unless the configuration supplies another
    // dimension.
    this.maxSize = LookAndFeelConfig.getDimension("VK_dimension", 320, 220);
    this.fontMetrics = LookAndFeelConfig.metricsOf(LookAndFeelConfig.largeBoldFont);
    this.scrollView = new RangeLabelPanel(this.messageArea);
    this.scrollBar = new RecorderScrollBar(1, this.scrollView);
    this.scrollView.setRenderer(this.scrollBar);
  }

  /**
   * Style 2, an editable text field, is chosen when bit 0x10000 is set. Style 3 is used for an
   * empty message, and style 0 for a single line of at most 40 characters. Style 1, scrolling
   * text, covers everything else. Example: a 50-character single line picks style 1.
   */
  public void show(String title, String msg, int buttons, int defaultButton)
  {
    int newStyle;
    this.defaultButton = defaultButton;

    if ((buttons & 0x10000) > 0)
      newStyle = 2;
    else if (msg.length() == 0)
      newStyle = 3;
    else {
      newStyle = (msg.length() <= 40) && (msg.indexOf(10) == -1) ? 0 : 1;
    }
    setTitle(title);
    this.titleWidth = (this.fontMetrics.stringWidth(title) + 10);

    // Components are swapped only when the style changes; no case adds a body for style 3, so the
    // centre is left empty.
    if (newStyle != this.messageType) {
      this.contentPanel2.remove(this.messagePanel);
      this.contentPanel2.remove(this.scrollPane);
      this.contentPanel2.remove(this.scrollView);
      this.contentPanel2.remove(this.scrollBar);
      switch (newStyle)
      {
      case 0:
        this.contentPanel2.add(this.messagePanel, "Center");
        break;
      case 2:
        this.contentPanel2.add(this.scrollPane, "Center");
        break;
      case 1:
        this.contentPanel2.add(this.scrollView, "Center");
        this.contentPanel2.add(this.scrollBar, "East");
      }
    }
    this.messageType = newStyle;
    switch (this.messageType)
    {
    case 0:
      this.messagePanel.setText(msg);
      this.messageField.insertText("");
      break;
    case 2:
      // The title is set into the field, and the message is then inserted after it.
      this.messageField.setText(title);
      this.messageField.insertText(msg);
      break;
    case 1:
      // count is the number of lines and width the longest line length in characters. Example:
      // "ab\ncdef" (7 characters) gives count 2. The first line gives width 2, the tail gives
      // 7-3-1 = 3, so width is 3 and 4 columns are shown.
      int count = 1;
      int width = -1;
      int start = 0;
      int pos;
      while ((pos = msg.indexOf('\n', start)) != -1) {
        count++;
        width = Math.max(width, pos - start);
        start = pos + 1;
      }
      width = Math.max(width, msg.length() - start - 1);
      Locale locale = Locale.getDefault();
      // Chinese and Korean locales widen the column count by half; for example, 10 becomes 15.
      if ((locale.getLanguage().compareTo("zh") == 0) || (locale.getLanguage().compareTo("ko") == 0))
      {
        width = width * 3 / 2;
      }
      this.messageArea.insertText(msg);
      this.messageArea.setVisibleColumns(width + 1);
      this.messageArea.setVisibleRows(count);
      this.messageField.insertText("");
    }

    this.buttonPanel.removeAll();
    for (int i = 0; i < buttonKeys.length; i++) {
      // Bit i of the mask adds buttonKeys[i]; the label is re-read from resources on each call.
      if ((buttons & 1 << i) > 0) {
        this.buttons[i].setText(ResourceCache.getString(buttonKeys[i]));
        this.buttonPanel.add(this.buttons[i]);
      }
    }
    // getPressedButton reports -1 until a button is pressed or the default is applied.
    this.pressedButton = -1;
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();

    // Width is capped at maxSize; the title-width floor applies only when the width is not over
    // the cap.
    if (d.width > this.maxSize.width)
      d.width = this.maxSize.width;
    else if (d.width < this.titleWidth) {
      d.width = this.titleWidth;
    }
    if (d.height > this.maxSize.height)
      d.height = this.maxSize.height;
    return d;
  }

  static
  {
    // The position of each key sets its bit in the button mask.
    String[] tempKeys = { "buttonYes", "buttonNo", "buttonOk", "buttonGo", "buttonRetry", "buttonAbort", "buttonContinue", "buttonApply", "save_button", "buttonDiscard", "buttonCancel", "buttonNotNow", "buttonYesToAll", "buttonUnlock", "buttonWaitForLock", "buttonStartAsLight" };

    buttonKeys = tempKeys;
  }
}
