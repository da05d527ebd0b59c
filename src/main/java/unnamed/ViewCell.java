/*
 * A pooled ViewBase for one parameter of a ConfigSectionEditor, addressed by index2. createFull
 * either reuses a recycled cell from a static pool of up to 140 or builds a new one, and the
 * create overloads fill in defaults. notifyListeners writes the cell's value back through the
 * editor, and refresh re-reads it from there. When the cell is attached to an EditableList, the
 * owner's descriptor is merged with the cell's own access and description. removeFrom returns the
 * cell to the pool.
 */
package unnamed;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;

public final class ViewCell extends ViewBase
{
    /**
     * Stack of recycled cells, with poolSize as the count stored. When the pool is full, a
     * recycled cell is simply not kept.
     */
    public static final ViewCell[] POOL = new ViewCell[140];

    public static int poolSize = 0;

    public ConfigSectionEditor editor;

    public int index2;

    public String m_labels[][];

    /**
     * 23 spaces; writeTo pads shorter descriptions with them so the " = " lines up.
     */
    public static final char[] m_pad = {' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '};

    //////////////////
    // constructors //
    //////////////////

    private ViewCell(ConfigSectionEditor pd, int index, Object val, String desc, Priority acc, String fmt, ViewKind type, int len, boolean mod, String units, int fmtd)
    {
        super(type, ViewDescriptor.obtain(type, fmt, desc, val, len, units, acc, mod, fmtd));
        this.editor = pd;
        this.index2 = index;
        this.m_labels = null;
    }

    ///////////////////
    // factory utils //
    ///////////////////

    public static synchronized void recycle(ViewCell c)
    {
        // Releases a kind-E item list and the descriptor before pooling. View and handler should
        // already be cleared; otherwise a message is printed and the cell is pooled anyway. A
        // recycled cell must not be used again until createFull hands it out.
        c.editor = null;
        c.m_labels = null;

        if (c.viewType == ViewKind.VIEW_KIND_E)
        {
            ((ItemList) c.descriptor.value).releaseItems();
        }
        ViewDescriptor.recycle(c.descriptor);
        c.descriptor = null;

        if (poolSize < POOL.length)
        {
            POOL[poolSize++] = c;
        }
        if (c.view != null)
        {
            System.out.println("m_viewHandler not null!");
        }
        if (c.handler != null)
        {
            System.out.println("m_screenHandler not null!");
        }
    }

    public static synchronized ViewCell create(Object val, String desc, Priority acc, ViewKind type, int len, boolean mod, int fmtd)
    {
        // Overloads without an editor pass null and index 0.
        return create(null, 0, val, desc, acc, type, len, mod, fmtd);
    }

    public static synchronized ViewCell create(Object val, String desc, Priority acc, ViewKind type, boolean mod, int fmtd)
    {
        return create(null, 0, val, desc, acc, type, 0, mod, fmtd);
    }

    public static synchronized ViewCell create(Object val, String desc, Priority acc, ViewKind type, boolean mod, String fmt, int fmtd)
    {
        return create(null, 0, val, desc, acc, type, mod, fmt, fmtd);
    }

    public static synchronized ViewCell create(Object val, String desc, Priority acc, ViewKind type, int len, boolean mod, String fmt, int fmtd)
    {
        return create(null, 0, val, desc, acc, type, len, mod, fmt, fmtd);
    }

    public static synchronized ViewCell create(ConfigSectionEditor pd, int index, Object val, String desc, Priority acc, ViewKind type, int len, boolean mod, int fmtd)
    {
        return create(pd, index, val, desc, acc, type, len, mod, "", fmtd);
    }

    public static synchronized ViewCell create(ConfigSectionEditor pd, int index, Object val, String desc, Priority acc, ViewKind type, boolean mod, int fmtd)
    {
        return create(pd, index, val, desc, acc, type, 0, mod, "", fmtd);
    }

    public static synchronized ViewCell create(ConfigSectionEditor pd, int index, Object val, String desc, Priority acc, ViewKind type, boolean mod, String fmt, int fmtd)
    {
        // Passes fmt on as the units argument, with an empty tag.
        return create(pd, index, val, desc, acc, "", type, mod, fmt, fmtd);
    }

    public static synchronized ViewCell create(ConfigSectionEditor pd, int index, Object val, String desc, Priority acc, ViewKind type, int len, boolean mod, String fmt, int fmtd)
    {
        // The String named fmt ends up as the units argument of createFull, with an empty tag.
        return createFull(pd, index, val, desc, acc, "", type, len, mod, fmt, fmtd);
    }

    public static synchronized ViewCell create(ConfigSectionEditor pd, int index, Object val, String desc, Priority acc, String tag, ViewKind type, boolean mod, String units, int fmtd)
    {
        return createFull(pd, index, val, desc, acc, tag, type, 0, mod, units, fmtd);
    }

    public static synchronized ViewCell createFull(ConfigSectionEditor pd, int index, Object val, String desc, Priority acc, String tag, ViewKind type, int len, boolean mod, String units,
            int fmtd)
    {
        ViewCell cell;
        if (poolSize == 0)
        {
            cell = new ViewCell(pd, index, val, desc, acc, tag, type, len, mod, units, fmtd);
        }
        else
        {
            // A pooled cell gets back each field that recycle cleared, and owner is reset. Fields
            // that removeFrom already cleared are not touched.
            cell = POOL[--poolSize];
            POOL[poolSize] = null;
            cell.editor = pd;
            cell.index2 = index;
            cell.m_labels = null;
            cell.viewType = type;
            cell.descriptor = ViewDescriptor.obtain(type, tag, desc, val, len, units, acc, mod, fmtd);
            cell.owner = null;
        }
        return cell;
    }

    public final int getIndex2()
    {
        return index2;
    }

    public final boolean isEnabled()
    {
        return super.descriptor.modified;
    }

    public final Priority getAccess()
    {
        return super.descriptor.access;
    }

    public final Object getValue()
    {
        return super.descriptor.value;
    }

    public void removeFrom(Container container)
    {
        super.removeFrom(container);
        recycle(this);
    }

    public static Priority mergeAccess(Priority access1, Priority access2)
    {
        // HIGH in the second argument wins; otherwise the first is kept. For example, (LOW, HIGH)
        // gives HIGH and (HIGH, LOW) gives HIGH.
        return (access2 == Priority.HIGH) ? access2 : access1;
    }

    public final void setLabels(String[][] labels)
    {
        m_labels = labels;
    }

    public void attachTo(EditableList team, int index)
    {
        // team must be non-null. The cell then adopts the owner's descriptor, keeping its own
        // description and any HIGH access, and recycles the old one.
        super.attachTo(team, index);

        ViewDescriptor pd2 = super.owner.getViewDescriptor(super.index);
        pd2.access = mergeAccess(pd2.access, super.descriptor.access);
        pd2.description = super.descriptor.description;

        ViewDescriptor.recycle(super.descriptor);
        super.descriptor = pd2;
    }

    public final void notifyListeners(Object val) throws LocalizedException
    {
        // The value is stored before the editor write, so the editor reads the new value from this
        // cell. An editor must be set.
        super.descriptor.value = val;
        if (m_labels == null)
        {
            editor.writeParameter(this, index2);
        }
        else
        {
            editor.writeParameters(this, m_labels, index2);
        }
        if (handler != null)
        {
            handler.refresh();
        }
        super.notifyListeners(val);
    }

    ////////////////////////////////
    // getters and setters        //
    ////////////////////////////////

    public final void setDescriptor(ConfigSectionEditor pd)
    {
        editor = pd;
    }

    public final void setIndex(int i)
    {
        index2 = i;
    }

    public final String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(super.descriptor.description);
        sb.append(' ');
        sb.append(getDisplayText());

        return sb.toString();
    }

    public final void refresh(boolean autoUpdate) throws LocalizedException
    {
        // read data from block
        ViewCell cell;
        // The editor returns a temporary cell holding the current value; with labels it is read
        // through updateParameter.
        if (m_labels == null)
        {
            cell = editor.fetchParameter(index2);
        }
        else
        {
            cell = editor.updateParameter(m_labels, index2);
        }
        if (super.owner != null)
        {
            // merge descriptors
            ViewDescriptor pd2 = super.owner.getViewDescriptor(super.index);
            pd2.access = mergeAccess(pd2.access, cell.descriptor.access);
            pd2.description = cell.descriptor.description;
            pd2.format = cell.descriptor.format;

            applyDescriptor(pd2, autoUpdate, false);

            ViewDescriptor.recycle(pd2);
        }
        else
        {
            applyDescriptor(cell.descriptor, autoUpdate, false);
        }
        // discard cell
        cell.viewType = ViewKind.VIEW_KIND_D;
        recycle(cell);
    }

    public void repaint(boolean doRefresh)
    {
        // Keeps the cell's own description, format and any HIGH access over the owner's values;
        // does nothing without an owner.
        if (super.owner != null)
        {

            // merge descriptors
            ViewDescriptor pd2 = super.owner.getViewDescriptor(super.index);
            pd2.access = mergeAccess(pd2.access, super.descriptor.access);
            pd2.description = super.descriptor.description;
            pd2.format = super.descriptor.format;

            applyDescriptor(pd2, false, doRefresh);

            ViewDescriptor.recycle(pd2);
        }
    }

    public final String getDisplayText()
    {
        StringBuffer sb = new StringBuffer();
        if (super.descriptor.type == ViewKind.VIEW_KIND_E)
        {
            sb.append(((ItemList) super.descriptor.value).getSelectedItem().getName());
        }
        else
        {
            // LOW access masks the value with asterisks, but the units are still appended.
            if (super.descriptor.access == Priority.LOW)
            {
                sb.append("******");
            }
            else
            {
                if (super.descriptor.value instanceof Boolean)
                {
                    sb.append(((Boolean) super.descriptor.value).booleanValue() ? ResourceCache.getString("trueKeyText") : ResourceCache.getString("falseKeyText"));
                }
                else if (super.descriptor.value instanceof Double)
                {
                    // Format 0x03 shows one decimal place; any other format shows none.
                    int precision = (super.descriptor.format == 0x03) ? 1 : 0;
                    sb.append(LocaleHandler.formatDouble(((Double) super.descriptor.value).doubleValue(), precision, 16, 9, false, false));
                }
                else
                {
                    sb.append(super.descriptor.value.toString());
                }
            }
        }
        sb.append(super.descriptor.units);
        return sb.toString();
    }

    public final void writeTo(Writer output) throws IOException
    {
        output.write(super.descriptor.description);
        int dLen = super.descriptor.description.length();
        // For example, a 4-character description gets 19 spaces, so " = " starts at column 23.
        // Longer descriptions are written unpadded and uncut.
        if (dLen < m_pad.length)
        {
            output.write(m_pad, 0, m_pad.length - dLen);
        }

        output.write(" = ");
        output.write(getDisplayText());
    }
}
