/*
 * Non-modal dialog whose preferred size comes from look-and-feel configuration, 320 by 220 when
 * unset, and which reports edits whenever its attached document's panel is visible.
 */
package unnamed;

import java.awt.Dimension;

public class DocumentPanel extends BaseDialog
{

    public Dimension preferredSize;
    public FileDialog2 document = null;

    public DocumentPanel(AppContext context)
    {
        super(context, "", false);
        preferredSize = LookAndFeelConfig.getDimension("VK_dimension", 320, 220);        
    }

    public void setDocument(FileDialog2 document)
    {
        this.document = document;
    }

    public Dimension getPreferredSize()
    {
        return this.preferredSize;
    }

    public int getFocusIndex()
    {
        // Closes the owner as a side effect before reporting focus index 1.
        closeOwner();
        return 1;
    }

    public boolean containsEdits()
    {
        if (document != null)
        {
            return document.isPanelVisible();
        }
        return false;
    }

}
