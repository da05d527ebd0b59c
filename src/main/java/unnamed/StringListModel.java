/*
 * Keeps, per named column, the strings a configuration section gives it, with the column's default
 * standing in when no record names that column. update scans the section's records, gathers each
 * record's second field under every column whose name equals its first field, and replaces only
 * the columns whose strings differ. apply copies a ListEditSession's columns over the current ones
 * and sets edited, which only clearEdits resets. writeTo emits one name/value record per string,
 * column by column.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Named columns of strings, as a configuration section holds them: one "name,value" record per
 * string. A column that the section does not mention holds its default value. Edits are made
 * on a ListEditSession and applied back.
 */
public class StringListModel
{
    /**
     * names and defaults must each hold at least this many entries, indexed the same way, or the
     * constructor and update run past their ends.
     */
    public int columnCount;
    public String[] names;
    public String[] defaults;
    public Column[] columns;
    /**
     * Set by apply and cleared only by clearEdits; update leaves it as it is.
     */
    public boolean edited;

    /**
     * The strings of one column.
     */
    public static class Column
    {
        /**
         * update swaps in a new Vector rather than refilling this one, so a reference taken before
         * an update no longer reflects the column.
         */
        public Vector items = new Vector();

        /**
         * Appends, so whatever the caller's Vector already holds stays in front.
         */
        public void fill(Vector v)
        {
            for(int i = 0; i < items.size(); i++)
                v.addElement(items.elementAt(i));
        }
    }

    public StringListModel(int columnCount, String[] names, String[] defaults)
    {
        this.columnCount = columnCount;
        this.names = names;
        this.defaults = defaults;
        columns = new Column[columnCount];
        for(int i = 0; i < columnCount; i++)
        {
            columns[i] = new Column();
            // Each column starts as [default], the same state update gives a column the section
            // never names.
            columns[i].items.addElement(defaults[i]);
        }
    }

    public Column columnAt(int column)
    {
        return columns[column];
    }

    public String getValue(int column, int row)
    {
        return columns[column].items.elementAt(row).toString();
    }

    /**
     * Whether the column holds exactly the given strings.
     */
    public boolean matches(int column, Vector v)
    {
        Vector items = columns[column].items;
        // Compares by toString and in order, so [a, b] does not match [b, a].
        if(items.size() != v.size())
            return false;
        for(int i = 0; i < items.size(); i++)
            if(!items.elementAt(i).toString().equals(v.elementAt(i).toString()))
                return false;
        return true;
    }

    public void apply(ListEditSession session)
    {
        for(int i = 0; i < columnCount; i++)
        {
            // Clears in place and copies the session's column as strings; an empty session column
            // leaves this column empty, with no default put back.
            columns[i].items.removeAllElements();
            Vector v = session.getColumn(i);
            for(int j = 0; j < v.size(); j++)
                columns[i].items.addElement(v.elementAt(j).toString());
        }
        edited = true;
    }

    public void applyEdits(ListEditSession session)
    {
        apply(session);
    }

    public void clearEdits()
    {
        edited = false;
    }

    /**
     * Takes the records of a configuration section (the first is the section's own header) and
     * returns whether any column changed.
     */
    public boolean update(Vector records)
    {
        Vector[] read = new Vector[columnCount];
        for(int i = 0; i < columnCount; i++)
            read[i] = new Vector();
        // Starts at 1 to skip the header record; records with fewer than two fields are ignored,
        // and a name shared by several columns feeds each of them.
        for(int r = 1; r < records.size(); r++)
        {
            Vector record = (Vector) records.elementAt(r);
            if(record.size() < 2)
                continue;
            String name = record.elementAt(0).toString();
            for(int i = 0; i < columnCount; i++)
                if(names[i].equals(name))
                    read[i].addElement(record.elementAt(1).toString());
        }
        boolean changed = false;
        for(int i = 0; i < columnCount; i++)
        {
            // Example: records (col0, a) and (col0, b) give column 0 the list [a, b], while a
            // column never named gets [default]; only a column whose list then differs from its
            // current one counts as changed.
            if(read[i].size() == 0)
                read[i].addElement(defaults[i]);
            if(!matches(i, read[i]))
            {
                columns[i].items = read[i];
                changed = true;
            }
        }
        return changed;
    }

    public boolean setItems(Vector records)
    {
        return update(records);
    }

    public void writeTo(ConfigWriter w) throws IOException
    {
        for(int i = 0; i < columnCount; i++)
        {
            for(int j = 0; j < columns[i].items.size(); j++)
            {
                w.write(names[i]);
                w.write(columns[i].items.elementAt(j).toString());
                w.endRecord();
            }
        }
    }
}
