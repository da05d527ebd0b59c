/*
 * Turns a ConfigItem into a dialog for picking one character. The ConfigItem constructor loads the
 * choices. A SettingsContentDialog is then created with this object as both owner and list, and
 * sized by two client flags. It gets one DescriptorRow per item, taken from getViewDescriptor,
 * plus Discard and Apply buttons. Apply sets useCharacter so getSelectedChar starts returning the
 * pick; Discard only closes. Locale changes relabel the two buttons.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SettingsDialog
    extends    ConfigItem
    implements ActionListener, LocaleListener
{
    public SettingsContentDialog dialog;
    public Container contentPane;
    public BasePanel gridPanel;
    public BasePanel buttonPanel = new BasePanel();
    public ImageTextButton applyButton = new ImageTextButton();
    public ImageTextButton discardButton = new ImageTextButton();
    public ViewTarget[] rows;

    public SettingsDialog(AppContext app, String pinyin, String font_path)
    {
        // Must run first: it builds list, which getViewDescriptor(0) needs when the rows are
        // created below.
        super(pinyin, font_path);

        dialog = new SettingsContentDialog(this, this, app);
        // Only hoverSelect without showLegend passes 150 by 100; every other flag combination
        // passes 150 by 150.
        if(ClientFlags.hoverSelect){
            if(ClientFlags.showLegend)
                dialog.setFixedSize(LookAndFeelConfig.getDimension("Pinyin_dimension", 150, 150));
            else 
                dialog.setFixedSize(LookAndFeelConfig.getDimension("Pinyin_dimension", 150, 100));
        }
        else
            dialog.setFixedSize(LookAndFeelConfig.getDimension("Pinyin_dimension", 150, 150));

        contentPane = dialog.getContentPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.setFont(LookAndFeelConfig.mediumFont);
        buttonPanel.setLayout(new FlowLayout());
        gridPanel = new BasePanel();
        gridPanel.setLayout(new VerticalGapLayout(0));
        contentPane.add(gridPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        // Grid rows are numbered from 1, one per item, so a ConfigItem gives a single row.
        int count = itemCount();
        int row = 1;
        rows = new ViewTarget[count];

        for (int i = 0; i < rows.length; ++i)
        {
            // Each row is given this object and its item index.
            rows[i] = new DescriptorRow(getViewDescriptor(i), this, i);
            rows[i].addView(gridPanel, row++, 1);
        }

        // Replaces the button instances created by the field initializers with labelled ones.
        discardButton = new ImageTextButton(ResourceCache.getString("buttonDiscard"));
        discardButton.setCommandId(1);
        discardButton.addActionListener(this);
        // Both buttons are inserted at position 0, so Apply, added later, ends up before Discard.
        buttonPanel.add(discardButton, 0);
        applyButton = new ImageTextButton(ResourceCache.getString("buttonApply"));
        applyButton.setCommandId(2);
        applyButton.addActionListener(this);
        buttonPanel.add(applyButton, 0);
        // Registered once here; localeChanged then updates the button texts.
        LocaleHandler.addListener(this);
    }

    public BaseDialog getDialog()
    {
        return dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
        // The event source must be an ImageTextButton; command ids other than 1 and 2 are ignored.
        switch (((ImageTextButton)event.getSource()).getCommandId())
        {
            // Cancel.
            case 1:
                {
                    dialog.closeOwner();

                    break;
                }
            // Apply.
            case 2:
                {
                    // Set before closing, so a caller reading getSelectedChar afterwards gets the
                    // character. Discard leaves the flag unchanged.
                    useCharacter = true;
                    dialog.closeOwner();
                    break;
                }
        }
    }

    public void localeChanged()
    {
        applyButton.setText(ResourceCache.getString("buttonApply"));
        discardButton.setText(ResourceCache.getString("buttonDiscard"));
    }
}
