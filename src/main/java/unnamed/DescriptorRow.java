package unnamed;

import java.awt.Container;

/**
 * This class combines a view and a data list to show the information held in the data list.
 */
public class DescriptorRow extends ViewBase
{
    /**
     * Constructs an instance for a specific ViewDescriptor and list item.
     * @param d The ViewDescriptor specifying what to display in the view
     * @param l The list that holds the item
     * @param ix an edit item index
     **/
    public DescriptorRow(ViewDescriptor d, EditableList l, int ix)
    {
        // The view type comes from the descriptor. attachTo binds the row to item ix, so edits are
        // written back to that index.
        super(d.type, d);
        attachTo(l, ix);
    }

    // ViewBase

    /**
     * Remove the view's resources and its subviews from the container.
     * @param container The <tt>Container</tt> to remove this view from.
     */
    public void removeFrom(Container container)
    {
        super.removeFrom(container);

        // CHOICE rows hold an ItemList as their descriptor value, and its items are released when
        // the view is removed.
        if(viewType==ViewKind.CHOICE)
            ((ItemList)descriptor.value).releaseItems();
    }

    /**
     * Called by subviews when their value is changed. Attempts to update the corresponding data list with the new value.
     *
     * @param newValue the new value given by the subview.
     */
    public void notifyListeners(Object newValue) throws LocalizedException
    {
        // The descriptor is updated before the list. If the list rejects the value with a parse
        // exception, the descriptor keeps the new value and no listeners are told.
        descriptor.value = newValue;
        try
        {
            owner.setValue(index, newValue);
            if(handler!=null)
            {
                // An item with dependants triggers a full handler refresh. Otherwise only this
                // row's descriptor is reapplied.
                if(descriptor.hasDependants)
                    handler.refresh();
                else
                    handler.setDescriptor(this);
            }

            super.notifyListeners(newValue);
        }
        catch(LocalizedParseException lpex)
        {
        }
    } // end notifyListeners

    public void refresh(boolean resized)
        throws LocalizedException
    {
        ViewDescriptor desc = owner.getViewDescriptor(index);

        /* Ensure that the view is redrawn irrespective of whether the value
         * has changed (since it might have been directly manipulated)
         * and that the value is re-formatted - since it might have been
         * left at a different type to the original (e.g. an open ended list)
         */
        applyDescriptor(desc, resized, false);
        // The descriptor comes from the pool and goes straight back. applyDescriptor must not keep
        // a reference to it.
        ViewDescriptor.recycle(desc);
    } // end refresh
}
