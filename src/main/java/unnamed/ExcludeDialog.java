/*
 * Builds a two-column form with one label and one check box per item of the list. Each box starts
 * checked only when the item's value is Boolean.TRUE. OK copies every box into the list and
 * commits; any other button discards the list's edits. A failure shows an error and leaves the
 * dialog open; otherwise the owner is closed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the items of an editable list, each with a check box saying whether it is excluded. OK
 * writes the boxes to the list and commits it; Cancel discards the edits.
 */
public class ExcludeDialog extends BaseDialog implements ActionListener
{
    public EditableList list;
    public ToggleCheckBox[] boxes;
    public ImageTextButton okButton;
    public ImageTextButton cancelButton;

    public ExcludeDialog(EditableList list, AppContext context, String title)
    {
        super(context, title, false);
        this.list = list;
        BorderedContainer content = getContentPanel();
        content.setLayout(new BorderLayout());
        BasePanel rows = new BasePanel();
        rows.setLayout(new GridLayout(0, 2));
        // The box count is fixed here, one per item at construction.
        boxes = new ToggleCheckBox[list.itemCount()];
        for(int i = 0; i < boxes.length; i++)
        {
            ViewDescriptor descriptor = list.getViewDescriptor(i);
            boxes[i] = new ToggleCheckBox(Boolean.TRUE.equals(descriptor.value));
            rows.add(new PromptLabel(descriptor.description));
            rows.add(boxes[i]);
        }
        BasePanel buttons = new BasePanel();
        buttons.setLayout(new FlowLayout());
        okButton = new ImageTextButton(ResourceCache.getString("buttonOk"));
        cancelButton = new ImageTextButton(ResourceCache.getString("buttonCancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        buttons.add(okButton);
        buttons.add(cancelButton);
        content.add(rows, "Center");
        content.add(buttons, "South");
    }

    /**
     * Box changes reach the list only on OK, so this reports only edits already in the list.
     */
    public boolean containsEdits()
    {
        return list.edited();
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if(e.getSource() == okButton)
            {
                for(int i = 0; i < boxes.length; i++)
                    list.setValue(i, Boolean.valueOf(boxes[i].isChecked()));
                list.commit();
            } else
            {
                list.discard();
            }
        }
        catch(Exception ex)
        {
            // Returns before closeOwner so the user can try again.
            ErrorDialog.createError(getTitle(), ex, 4, 4).awaitResultCode();
            return;
        }
        closeOwner();
    }
}
