/*
 * Message-centre dialog that shows instrument and system message text in up to two stacked,
 * scrollable sections, with an OK button below. The constructor counts the non-empty texts to size
 * a one-column grid. It builds a labelled panel with a text area and vertical scroll bar for each
 * non-empty text, or a single notice label when both are empty. The OK button, with command 1,
 * leads to dismiss, which unregisters the button before the base dialog closes. getPreferredSize
 * adjusts the inherited size using maxSize, which is read at the end of construction.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ErrorMessage extends BaseDialog
        implements ActionListener
{
    /**
     * Instrument fields stay null when the instrument text is empty, since they are only created
     * for a non-empty text.
     */
    public RecorderScrollBar instrumentScroll;

    // Instrument message text
    public FocusableComponent2 instrumentText;
    public BorderedPanel instrumentLabel;
    public BasePanel instrumentPanel;
    public RangeLabelPanel instrumentScrollPane;
    public ImageTextButton okButton;
    public BasePanel contentPanel;

    // System message text
    public FocusableComponent2 systemText;
    /**
     * Also reused for the notice label when both texts are empty.
     */
    public BorderedPanel systemLabel;
    public BasePanel systemPanel;
    public RangeLabelPanel systemScrollPane;
    public RecorderScrollBar systemScroll;

    public ComponentBorderPanel buttonPanel;
    /**
     * Metrics of the small bold font used for all labels and text in this dialog.
     */
    public FontMetrics fontMetrics;
    /**
     * Size limit read from "VK_dimension", 320 by 220 when not configured; getPreferredSize
     * compares against it.
     */
    public Dimension maxSize;
    public ComponentBorderPanel instrumentWrapper;
    public ComponentBorderPanel systemWrapper;

    /**
     * Constructs the message centre dialog showing instrument and system messages.
     *
     * @param context The application context.
     * @param instrumentMessageText A StringBuffer containing the instrument messages.
     * @param systemMessageText A StringBuffer containing the system messages.
     *
     * Notes:
     * - Each non-empty message text gets its own labelled, scrollable section.
     * - If both texts are empty, a single "empty" label is shown instead.
     * - Reads the size limit from "VK_dimension" (default 320x220).
     * - Initializes the font metrics for the dialog.
     */
    public ErrorMessage(final AppContext context, final StringBuffer instrumentMessageText, final StringBuffer systemMessageText)
    {
        super(context, ResourceCache.getString("messageCentreDialogTitle"), false);
        int dialogMessageSections = 0;

        // The base panel gets the message area in the centre (or north) and the buttons in the
        // south.
        super.contentPanel2.setLayout(new BorderLayout());

        okButton = new ImageTextButton(ResourceCache.getString("buttonOk"));
        // Command 1 is the only one actionPerformed handles, and it dismisses the dialog.
        okButton.setCommandId(1);
        okButton.addActionListener(this);
        buttonPanel = new ComponentBorderPanel(okButton);
        // FlowLayout(1) is FlowLayout.CENTER, so the button sits centred.
        buttonPanel.setLayout(new FlowLayout(1));
        buttonPanel.add(okButton);

        if(instrumentMessageText.length() > 0)
        {
            dialogMessageSections++;
        }

        if(systemMessageText.length() > 0)
        {
            dialogMessageSections++;
        }

        contentPanel = new BasePanel();
        // One row per non-empty text, so 2 when both have text and 1 when one does; with both
        // empty the row count is 0, which GridLayout treats as any number of rows in one column,
        // so the notice label still fits.
        contentPanel.setLayout(new GridLayout(dialogMessageSections, 1));

        if(instrumentMessageText.length() > 0)
        {
            instrumentLabel = new InfoLabel(ResourceCache.getString("instrumentMsgCentre"));
            instrumentLabel.setFont(LookAndFeelConfig.smallBoldFont);
            instrumentPanel = new BasePanel();
            instrumentPanel.setLayout(new BorderLayout());
            instrumentText = new FocusableComponent2(true, -1);
            // Caret hidden and component disabled, so the text is shown without being edited.
            instrumentText.setCaretVisible(false);
            instrumentText.setEnabled(false);
            instrumentText.setPainter(BackgroundPainter.INSTANCE);
            instrumentText.setBackground(ThemeColour.control);
            instrumentText.setForeground(ThemeColour.controlText);
            instrumentText.setFont(LookAndFeelConfig.smallBoldFont);
            instrumentText.insertText(instrumentMessageText.toString());
            instrumentScrollPane = new RangeLabelPanel(instrumentText);
            // Pane and scroll bar are wired to each other, the bar scrolling the pane and the pane
            // reporting its range through the bar.
            instrumentScroll = new RecorderScrollBar(1, instrumentScrollPane);
            instrumentScrollPane.setRenderer(instrumentScroll);
            instrumentPanel.add(instrumentLabel, "North");
            instrumentPanel.add(instrumentScrollPane, "Center");
            instrumentPanel.add(instrumentScroll, "East");
            instrumentWrapper = new ComponentBorderPanel(instrumentPanel);
            contentPanel.add(instrumentWrapper);
        }

        if(systemMessageText.length() > 0)
        {
            systemLabel = new InfoLabel(ResourceCache.getString("systemMsgCentre"));
            systemLabel.setFont(LookAndFeelConfig.smallBoldFont);
            systemPanel = new BasePanel();
            systemPanel.setLayout(new BorderLayout());
            systemText = new FocusableComponent2(true, -1);
            systemText.setCaretVisible(false);
            systemText.setEnabled(false);
            systemText.setPainter(BackgroundPainter.INSTANCE);
            systemText.setBackground(ThemeColour.control);
            systemText.setForeground(ThemeColour.controlText);
            systemText.setFont(LookAndFeelConfig.smallBoldFont);
            systemText.insertText(systemMessageText.toString());
            systemScrollPane = new RangeLabelPanel(systemText);
            systemScroll = new RecorderScrollBar(1, systemScrollPane);
            systemScrollPane.setRenderer(systemScroll);
            systemPanel.add(systemLabel, "North");
            systemPanel.add(systemScrollPane, "Center");
            systemPanel.add(systemScroll, "East");
            systemWrapper = new ComponentBorderPanel(systemPanel);
            contentPanel.add(systemWrapper);
        }

        if(instrumentMessageText.length() == 0 && systemMessageText.length() == 0)
        {
            systemLabel = new InfoLabel(ResourceCache.getString("MessageCentreEmpty"));
            systemLabel.setFont(LookAndFeelConfig.smallBoldFont);
            contentPanel.add(systemLabel);
            // North keeps the notice at its natural height instead of stretching it over the whole
            // centre.
            super.contentPanel2.add(contentPanel, "North");
        }
        else
        {
            super.contentPanel2.add(contentPanel, "Center");
        }

        super.contentPanel2.add(buttonPanel, "South");
        // Registered as updatable here; dismiss deregisters it.
        Platform.graphicsUtil.registerUpdatable(okButton, true);
        maxSize = LookAndFeelConfig.getDimension("VK_dimension", 320, 220);
        fontMetrics = LookAndFeelConfig.metricsOf(LookAndFeelConfig.smallBoldFont);

    }

    public void actionPerformed(final ActionEvent actionEvent)
    {
        // Events are expected only from okButton, the one component this dialog listens to.
        final ImageTextButton imageTextButton = (ImageTextButton)actionEvent.getSource();
        switch(imageTextButton.getCommandId())
        {
            case 1:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void dismiss()
    {
        // The button's registration and listener are removed before the base dialog closes.
        Platform.graphicsUtil.deregisterUpdatable(okButton);
        okButton.removeActionListener(this);
        super.dismiss();
    }

    public Dimension getPreferredSize()
    {
        final Dimension dimension = super.getPreferredSize();

        if(dimension.width > maxSize.width)
        {
            dimension.width = maxSize.width;
        }

        if(dimension.width <= maxSize.width)
        {
            dimension.width = dimension.width * 2;
        }

        if(dimension.height > maxSize.height)
        {
            dimension.height = maxSize.height;
        }

        if(dimension.height <= maxSize.height)
        {
            dimension.height = dimension.height * 2;
        }

        return dimension;
    }
}
