/*
 * Wraps one AcyclicWriteItem as the sole editable item of a form menu entry, exposing it through
 * getIndex and createItems.
 */
package unnamed;

import java.awt.Container;

/**
 * FormMenuItem holding a single acyclic write item.
 */
public final class AcyclicWriteModel extends FormMenuItem
{
    public AcyclicWriteModel()
    {
        super("", null);

        editor = new AcyclicWriteItem();
    }
    
    public void addViews(ViewSet vs, Container parent) throws LocalizedException  {
        
        // The view set is registered as the item's write listener before the superclass builds the
        // views.
        editor.setWriteListener(vs);
        super.addViews(vs, parent);
    }
    
    public AcyclicWriteItem getIndex()
    {
        return editor;
    }
    
    public EditableList[] createItems()
    {
        EditableList[] ans = {editor};
        return ans;
    }

    public AcyclicWriteItem editor;
}
