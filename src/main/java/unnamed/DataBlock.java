/*
 * Base for blocks of fields exchanged over one static CommsConnection. readHeader takes the block
 * index and, while no field types are set, a list of field descriptors. matchFields turns these
 * into a types array for setFieldTypes, and onLoaded then runs. Subclasses parse later records in
 * readValues. Every outgoing message starts with a type byte, the current time as a double and a
 * payload length int. Registered entries live in a Vector, with a cached array copy that is
 * cleared whenever the Vector changes.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class DataBlock
{
    /**
     * Assigned from the stream in readHeader and written as the payload of request and delete
     * messages.
     */
    public int index = 0;

    public String blockName = null;

    public int updateRate = 0;

    public Vector entries = null;

    public BlockEntry[] entryArray = null;

    /**
     * One connection shared by every block. It must be set through setSink before sendDelete,
     * sendHeader or send are used.
     */
    public static CommsConnection sink = null;

    public String fieldNames[];

    /**
     * One registered entry. The alias fields refer to the same objects as id, value and extra, but
     * only as set in the constructor, so a later write to one name leaves the others unchanged.
     */
    public class BlockEntry
    {
        public Object id;
        public Object value;
        public Object extra;
        // the names the block classes read the same three slots under
        public Object listener, target, view, owner, attachment;

        BlockEntry(Object id, Object value, Object extra)
        {
            this.id = id;
            this.value = value;
            this.extra = extra;
            listener = target = view = id;
            owner = value;
            attachment = extra;
        }
    }

    public DataBlock(String blockName, int updateRate, String fieldNames[])
    {
        this.blockName = blockName;
        this.updateRate = updateRate;
        this.entries = new Vector();
        this.fieldNames = fieldNames;
    }

    public final void addEntry(Object id, Object v)
    {
        addEntry(id, v, null);
    }

    public synchronized final void addEntry(Object id, Object v, Object e)
    {
        BlockEntry p = new BlockEntry(id, v, e);
        entries.addElement(p);
        // Cleared so the next getEntryArray rebuilds the copy with the new entry included.
        entryArray = null;
    }

    public void onLoaded()
    {
    }

    /**
     * Reads a leading count, then that many items; the result array is reused only when its length
     * equals the count. For example, "2,abc,1.5" gives {"abc", "1.5"}: "abc" comes back as a
     * comma-quoted token and "1.5" as a word. On IOException the error is logged and the array is
     * returned as filled so far.
     */
    public static final String[] parseStrings(String data, String result[])
    {
        try
        {
            java.io.StringReader sr = new java.io.StringReader(data);
            java.io.StreamTokenizer st = new java.io.StreamTokenizer(sr);

            // the rules
            st.whitespaceChars(',', ',');
            st.nextToken();
            int length = (int) st.nval;
            if (result == null || length != result.length)
            {
                result = null;
                result = new String[length];
            }

            // Once the count has been read as a number, digits, '.' and '-' become word
            // characters, so items such as "1.5" or "-3" come back as text in sval rather than as
            // parsed numbers.
            st.ordinaryChars('0', '9');
            st.wordChars('0', '9');

            st.ordinaryChar('.');
            st.wordChars('.', '.');
            st.ordinaryChar('-');
            st.wordChars('-', '-');

            // A comma now opens a quoted token, so the text up to the next comma comes back whole
            // as one string.
            st.quoteChar(',');

            for (int i = 0; i < length; i++)
            {
                st.nextToken();
                result[i] = st.sval;
            }

        }
        catch (java.io.IOException ex)
        {
            ErrorLog.logError(ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Same layout as parseStrings, but the items stay numeric and each is true only when its
     * integer value is 1. For example, "3,1,0,2" gives {true, false, false}.
     */
    public static final boolean[] parseBooleans(String data, boolean result[])
    {
        try
        {
            java.io.StringReader sr = new java.io.StringReader(data);
            java.io.StreamTokenizer st = new java.io.StreamTokenizer(sr);

            // the rules
            st.whitespaceChars(',', ',');
            st.nextToken();
            int length = (int) st.nval;
            if (result == null || length != result.length)
            {
                result = null;
                result = new boolean[length];
            }
            for (int i = 0; i < length; i++)
            {
                st.nextToken();
                result[i] = (((int) st.nval) == 1);
            }
        }
        catch (java.io.IOException ex)
        {
            ErrorLog.logError(ex.getMessage(), ex);
        }
        return result;

    }

    /**
     * Gives -1 when the index is past the end of the types array. It needs a non-negative index
     * and field types already set.
     */
    public final int getFieldType(int index)
    {
        short result = (short) -1;
        short map[] = getFieldTypes();
        if (index < map.length)
        {
            result = map[index];
        }
        return result;
    }

    public abstract short[] getFieldTypes();

    /**
     * Linear search for the first position holding the given type, or -1 when there is none.
     */
    public final int indexOfFieldType(int type)
    {
        int result = -1;
        short map[] = getFieldTypes();
        for (int i = 0; i < map.length; i++)
        {
            if (map[i] == type)
            {
                result = i;
                break;
            }
        }
        return result;
    }

    // indicate if this block should be treated
    public boolean accept(DataByteArrayInputStream dis)
    {
        // The default accepts every record; AreaAlarmBlock calls this before parsing its pairs.
        return true;
    }

    public final int getIndex()
    {
        return index;
    }

    public Vector getEntries()
    {
        return entries;
    }

    // parses the information from the inputstream
    public abstract void readValues(DataByteArrayInputStream dis, long arrivalTime);

    // set the field/type
    public abstract void setFieldTypes(short values[]);

    /**
     * Starts a type-2 message. The length field is the caller's payload length plus 4 for the
     * block index written here, so the returned buffer is ready for the remaining payload.
     */
    public final PooledDataOutput createRequest(int length)
    {
        double now = System.currentTimeMillis();
        PooledDataOutput pdo = PooledDataOutput.obtain();
        pdo.writeByte(2);
        pdo.writeDouble(now);
        pdo.writeInt(length + 4);

        // now write the block info
        pdo.writeInt(index);
        return pdo;
    }

    public final String getBlockName()
    {
        return blockName;
    }

    public int getUpdateRate()
    {
        return updateRate;
    }

    public String toString()
    {
        StringBuffer b = new StringBuffer();
        b.append("BlockName: ").append(blockName);
        b.append(", Index:").append(index);
        b.append(" UpdateRate:").append(updateRate);
        return b.toString();
    }

    /**
     * Has effect only while no field types are set. Each descriptor's 1-based stream index becomes
     * its zero-based position: index 3 sets position 2 and types[2] = 3. Descriptors outside the
     * block's field names are only reported on the console. The array is sized by the descriptor
     * count, so an index inside fieldNames but past that size throws; the exception is logged and
     * rethrown.
     */
    final private void matchFields(Vector fromRecorder)
    {
        if (getFieldTypes() == null)
        {
            Enumeration e = fromRecorder.elements();
            FieldDescriptor fd = null;
            boolean found = false;
            short types[] = null;
            int count = 0;
            try
            {
                types = new short[fromRecorder.size()];
                while (e.hasMoreElements())
                {
                    fd = (FieldDescriptor) e.nextElement();
                    found = false;
                    // field indices in the stream start at 1
                    short i = (short) (fd.getIndex() - 1);

                    if (i >= 0 && i < fieldNames.length)
                    {
                        fd.setPosition(i);
                        types[i] = fd.getIndex();
                        found = true;
                    }

                    if (!found)
                    {
                        System.out.println("In the " + getBlockName() + " Block");
                        System.out.println("No match found for : " + fd.getIndex() + " : " + fd.getFieldName());
                    }
                }
            }
            catch (ArrayIndexOutOfBoundsException ex)
            {
                ErrorLog.logError("Field not recognised" + ex.getMessage(), ex);
                throw ex;
            }
            finally
            {
                // Runs even when the exception escapes, so a partly filled array is still stored
                // and later readHeader calls skip descriptor parsing.
                setFieldTypes(types);
            }
        }
    }

    /**
     * Type-4 message whose payload is only the 4-byte block index.
     */
    public final void sendDelete()
    {
        double now = System.currentTimeMillis();
        PooledDataOutput pdo = PooledDataOutput.obtain();
        pdo.writeByte(4);
        pdo.writeDouble(now);
        pdo.writeInt(4);

        // now write the block info
        pdo.writeInt(index);
        sink.send(pdo);
    }

    public final void sendHeader()
    {
        double now = System.currentTimeMillis();
        PooledDataOutput pdo = PooledDataOutput.obtain();
        // Two bytes per name character plus a terminator, plus 4 for the rate. For example,
        // "AreaAlarm" has 9 characters, giving 4 + 20 = 24.
        int b = 4 + ((blockName.length() + 1) * 2); // name plus terminator
        pdo.writeByte(1);
        pdo.writeDouble(now);
        pdo.writeInt(b);

        pdo.writeNullTerminatedString(blockName);
        pdo.writeInt(updateRate);
        sink.send(pdo);
    }

    /**
     * Returns the payload bytes consumed. That is 4 for the index plus, for each descriptor, two
     * bytes per name character and terminator and 2 + 2 for index and type. When types are already
     * set, the rest of the stream is counted and skipped instead.
     */
    public final int readHeader(DataByteArrayInputStream dis)
    {
        int remaining = 0;
        Vector fromRecorder = new Vector();

        try
        {
            index = dis.readInt();
            remaining += 4;

            if (getFieldTypes() == null)
            {

                // Reads name, index and type triples until the stream is empty. An EOF in the
                // middle of a triple ends parsing and keeps the descriptors already added.
                while (dis.available() > 0)
                {
                    FieldDescriptor fd = new FieldDescriptor(this);
                    fd.setFieldName(dis.readString());
                    remaining += (fd.getFieldName().length() + 1) * 2;
                    fd.setIndex(dis.readShort());
                    remaining += 2;
                    fd.setType(dis.readShort());
                    remaining += 2;
                    fromRecorder.addElement(fd);
                }
            }
            else
            {
                int rest = dis.available();
                remaining += rest;
                dis.skip(rest);
            }

        }
        catch (EOFException ex)
        {
            // dont care
        }
        catch (IOException ex)
        {
            ErrorLog.logError(ex.getMessage(), ex);
        }

        // Runs even after an IO error. When types were already set, matchFields does nothing and
        // only onLoaded has effect.
        matchFields(fromRecorder);
        onLoaded();
        return remaining;
    }

    public final int size()
    {
        return entries.size();
    }

    /**
     * Returns the same cached array until addEntry or invalidateEntryArray clears it.
     */
    final public synchronized BlockEntry[] getEntryArray()
    {
        if (entryArray == null)
        {
            entryArray = new BlockEntry[size()];
            entries.copyInto(entryArray);
        }
        return entryArray;
    }

    final public synchronized void invalidateEntryArray()
    {
        entryArray = null;
        getEntryArray(); // force regeneration
    }

    /**
     * Walks the array snapshot rather than the Vector, so removals do not shift the loop. Every
     * entry whose value equals obj is removed, and each entry must have a non-null value. The
     * snapshot is rebuilt afterwards.
     */
    public synchronized void removeEntries(Object obj)
    {
        getEntryArray();

        for (int i = 0; i < entryArray.length; i++)
        {
            if (entryArray[i].value.equals(obj))
            {
                entries.removeElement(entryArray[i]);
            }
        }
        invalidateEntryArray();
    }

    // removeEntries under the names the block users call it by
    public void removeListener(Object obj)
    {
        removeEntries(obj);
    }

    public void removeView(Object obj)
    {
        removeEntries(obj);
    }

    public void detach(Object obj)
    {
        removeEntries(obj);
    }

    public void unregister(Object obj)
    {
        removeEntries(obj);
    }

    public void unbind(Object obj)
    {
        removeEntries(obj);
    }

    public void send(PooledDataOutput pdo)
    {
        sink.send(pdo);
    }

    public static void setSink(CommsConnection cs)
    {
        sink = cs;
    }

    public CommsConnection getSink()
    {
        return sink;
    }
}
