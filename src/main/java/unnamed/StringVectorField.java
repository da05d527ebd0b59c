/*
 * Drop-down list that displays each item as its ResourceCache lookup while keeping the raw strings
 * in a parallel Vector, so getText2 returns the raw string of the selected entry rather than the
 * displayed text. addItem, addBlankItem, removeItem and clearItems each update both lists to keep
 * their indexes aligned.
 */
package unnamed;

import java.util.Vector;

public class StringVectorField extends DropDownList
    implements TextHolder
{

    public StringVectorField()
    {
    }

    public void setItems(String as[])
    {
        clearItems();
        // clearItems has set items to null, so a fresh Vector sized to the array is created.
        items = new Vector(as.length);
        for(int i = 0; i < as.length; i++)
            addItem(as[i]);

    }

    public void addItem(String s)
    {
        super.addItem(ResourceCache.getStringOrKey(s));
        addItemInternal(s);
    }

    public void addBlankItem()
    {
        super.addBlankItem();
        addItemInternal("");
    }

    private void addItemInternal(String s)
    {
        if(items == null)
            items = new Vector(10);
        items.addElement(s);
    }

    public void removeItem(String s)
    {
        // The raw string is removed here, and its looked-up display text from the list.
        items.removeElement(s);
        super.removeItem(ResourceCache.getStringOrKey(s));
    }

    public void clearItems()
    {
        if(items != null)
        {
            items.removeAllElements();
            items = null;
        }
        super.clearItems();
    }

    public void setText3(String s)
    {
        // Selects by the looked-up display text, matching how items were added.
        super.setText3(ResourceCache.getStringOrKey(s));
    }

    public String getText2()
    {
        try
        {
            if(items == null)
                return "";
            // An index with no entry, such as -1 when nothing is selected, lands in the catch and
            // gives "".
            return (String)items.elementAt(getSelectedIndex());
        }
        catch(ArrayIndexOutOfBoundsException ex)
        {
            return "";
        }
    }

    public Vector items;
}
