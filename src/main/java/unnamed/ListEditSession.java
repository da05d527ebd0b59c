/*
 * Holds editable columns taken from a StringListModel: the constructor fills one new Vector per
 * model column, and the other methods read or change those Vectors by column and position.
 * getColumn hands out the live Vector, so changes made through it show up in the session.
 */
package unnamed;

import java.util.Vector;

public class ListEditSession
{
    public StringListModel model;
    public Vector columns[];

    public ListEditSession(StringListModel model1)
    {
        model = model1;
        columns = new Vector[model1.columnCount];
        for(int i = 0; i < model1.columnCount; i++) {
            columns[i] = new Vector();
            model1.columnAt(i).fill(columns[i]);
        }
    }

    public String getItem(int column, int index)
    {
        return columns[column].elementAt(index).toString();
    }

    public int getCount(int column)
    {
        return columns[column].size();
    }

    public Vector getColumn(int column)
    {
        return columns[column];
    }

    public void removeItem(int column, int index)
    {
        columns[column].removeElementAt(index);
    }

    public void replaceItem(int column, String item, int index)
    {
        Vector vector = columns[column];
        // Inside the column the entry is replaced in place; an index equal to the size appends, so
        // size 3 and index 3 gives size 4; a larger index makes insertElementAt throw.
        if(index < vector.size()) {
            vector.removeElementAt(index);
        }
        vector.insertElementAt(new String(item), index);
    }
}
