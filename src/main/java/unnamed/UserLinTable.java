/*
 * Manages one numbered user linearisation table as a committed UserLinData plus an optional
 * pending copy. That copy is made on the first setValue or loadFile, promoted by commitPending and
 * dropped by discardPending. Items share one index: 0 is the descriptor, 1 the mode, 2 the point
 * count, and 3 to 134 the 132 interleaved x,y values. getValue, describeItem and writeText show
 * pending when it exists, while writeBlock, saveFile and the audit trail's old values use current.
 * parseData fills current from a tokenized reply in the section layout that writeBlock produces.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_UserLinDataItem;
import mivirio.recorder.enum_.ENUM_PvFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

// 'current' holds the committed user linearisation data;
// 'pending' is a working copy of it while edits are made;
// 'invalid' is set when a reply could not be recognised.

public final class UserLinTable {

    /**
     * Shared by every instance, and writeBlock sets it to pad to two digits, e.g. 3 → "03".
     */
    public final static NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    // the following are initially null/false
    public UserLinData current = null;
    public UserLinData pending = null;
    public boolean invalid = false;  // reply was unrecognised

    // set on construction
    public int number;
       
    public UserLinSection session;
    public OptionsSection provider;

    /**
     * current starts as the default table for this number, so its descriptor is formatted with
     * number+1.
     */
    public UserLinTable(int number, UserLinSection session, OptionsSection provider) {
        this.number = number;
        this.provider = provider;
        this.current = new UserLinData(this, this.number);
        this.session = session;
    }
    
    /**
     * Always clears invalid, and returns true only when a pending copy existed and became current.
     */
    public boolean commitPending() {
        boolean dirty = false;
        invalid = false;
        if (pending != null) {
            dirty = true;
            current = pending;
            pending = null;
        }
        return dirty;
    }

    /**
     * When element 0 has more than 3 entries, the reply is flagged and current is left untouched.
     * Otherwise element 1 is a flat token list: index 1 is the block id, and from index 6 come
     * sections made of a verb, a length and that many payload tokens. Returns true when anything
     * was unrecognised.
     */
    public boolean parseData(Vector reply) {

        int limit = 6;

        Vector v0 = (Vector) reply.firstElement();
        if (v0.size() > 3) {
            NumberFormatter.parseInt((StringBuffer) v0.elementAt(3));
            invalid = true;
        } else {
            Vector v1 = (Vector) reply.elementAt(1);
            current.blockId = NumberFormatter.parseInt((StringBuffer) v1.elementAt(1));
            boolean flag = false;
            int verb;
            // skip any sections until the data (1) or mode (2) section
            while ((verb = NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit))) != 1 && verb != 2) {
                invalid = true;
                // Each skipped section moves limit past its payload plus its two header tokens,
                // and any such section flags the reply.
                limit += NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit + 1));
                limit += 2;
            }
            // A mode section (verb 2) supplies the mode at limit+2, then scanning continues to the
            // data section. This matches the extra section writeBlock emits for a nonzero mode.
            if (verb == 2) {
                current.mode = NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit + 2));
                flag = true;
                limit += NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit + 1));
                limit += 2;
                while (NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit)) != 1) {
                    limit += NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit + 1));
                    limit += 2;
                }
            }
            // The data section length counts number, descriptor and mode slot plus two per point,
            // so a length of 7 gives (7-3)/2 = 2 points.
            current.pointCount = (NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit + 1)) - 3) / 2;
            // Replaces this table's number with the one carried in the reply.
            number = NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit + 2));
            current.descriptor = v1.elementAt(limit + 3).toString();
            // The mode slot of the data section is used only when no mode section came first.
            if (!flag) {
               current.mode = NumberFormatter.parseInt((StringBuffer) v1.elementAt(limit + 4));
            }
            // Modes of 6 and above are not accepted: the mode resets to 0 and the reply is
            // flagged.
            if (current.mode >= 6) {
                invalid = true;
                current.mode = 0;
            }
            // data type should be real
            try {
                int i = limit + 5;
                for (int j = 0; j < (current.pointCount * 2); j++) {
                   current.values[j] = NumberFormatter.parseDouble((StringBuffer) v1.elementAt(i++));
                }
            } catch (ArrayIndexOutOfBoundsException t) {
                invalid = true;
            }
        }
        if (invalid) {
            System.out.println("UserLinData " + number + " unrecognised");
        }
        return invalid;
    }


    // nothing to check
    public void checkState() throws SectionDatabaseException {
    }
    
    /**
     * True when any of the 135 items differs between current and pending, so always false while
     * there is no pending copy.
     */
    public boolean hasChanges() {
        boolean flag = false;
        for (int i = 0; i < 135; i++) {
            if (isChanged(i)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    
    /**
     * Items from 3 up compare values[item-3] exactly, e.g. item 4 compares the first y value.
     */
    public boolean isChanged(int item) {
        if (pending == null) {
            return false;
        }
        switch(item) {
            case 0:
                return !current.descriptor.equals(pending.descriptor);
            case 1:
                return current.mode != pending.mode;
            case 2:
                return current.pointCount != pending.pointCount;
            default:
                int k = item - 3;
                return current.values[k] != pending.values[k];
        }
    }
    
    /**
     * Logs one line per changed item, skipping cells with HIGH access, i.e. points beyond the
     * pending point count. Each line holds the prefix 'number+1)descriptor ', the cell from
     * describeItem (pending values), the localized "was" word and the value from current.
     */
    public void writeAuditTrail(AuditTrailLog atl) throws SectionDatabaseException {
        UserLinData edi = null;
        if (pending == null) {
            edi = current;
        } else {
            edi = pending;
        }
        StringBuffer log_buf = new StringBuffer();
        log_buf.setLength(0);
        log_buf.append(number+1);
        log_buf.append(')');
        log_buf.append(current.descriptor);
        log_buf.append(' ');
        // The prefix length is kept so that each item truncates the buffer back to it before
        // appending.
        int len = log_buf.length();
        for (int i = 0; i < 135; i++) {
            if (isChanged(i)) {
                ViewCell v = describeItem(i);
                if (v.getAccess() != Priority.HIGH) {
                    log_buf.setLength(len);
                    log_buf.append(v);
                    log_buf.append(' ');
                    log_buf.append(ResourceCache.getString("auditTrailWasKey"));
                    log_buf.append(' ');
                    log_buf.append(buildItem(i, current).getDisplayText());
                    atl.logObject(log_buf);
                }
            }
        }
    }

    /**
     * Shows pending when present, otherwise current.
     */
    public ViewCell describeItem(int i) throws SectionDatabaseException {
        UserLinData ed = null;
        if (pending == null) {
            ed = current;
        } else {
            ed = pending;
        }
        return buildItem(i, ed);
    }

   
    public ViewCell buildItem(int item, UserLinData ed) 
        throws SectionDatabaseException {

        // Tables numbered at or above provider value 141 get MEDIUM access, lower ones OFF.
        Priority access = Priority.OFF;
        int control = ((Integer) provider.getValue(141)).intValue();
        if (number >= control)
            access = Priority.MEDIUM;

        if (item < 3) {
            String key = ResourceCache.getString(ENUM_CSDB_UserLinDataItem.keyText(item));
            switch (item) {
            case 0:
                return ViewCell.create(readValue(item, ed),
                    key, access, ViewKind.TEXT, isChanged(item), 20);
            case 1:
                return ViewCell.create((ItemList) readValue(item, ed),
                    key, access, ViewKind.CHOICE, isChanged(item), 1);
            case 2:
                return ViewCell.create(readValue(item, ed),
                    key, access, ViewKind.NUMBER, isChanged(item), 2);
            default:
                throw new SectionDatabaseException(4);
            }
        }
        // Maps an item to a point index and axis: item 8 gives offset 5, point index 2, odd so Y,
        // labelled with point number 3.
        int i = (item - 3) / 2;
        Integer num = new Integer(i + 1);
        Object obj[] = {num};
        String s1;
        if (((item - 3) % 2) == 0)
            s1 = MessageFormatter.format(ResourceCache.getString("userLinXDescriptor"), obj);
        else
            s1 = MessageFormatter.format(ResourceCache.getString("userLinYDescriptor"), obj);
        
        try {
            // Points at or past ed.pointCount get HIGH access, which writeText and writeAuditTrail
            // leave out.
            return ViewCell.create(readValue(item, ed), s1, i >= ed.pointCount ? Priority.HIGH : access, ViewKind.NUMBER, ed.mode, isChanged(item), 16);
        } catch (ArrayIndexOutOfBoundsException t) {
            throw new SectionDatabaseException(4);
        }
    }

    public Object getValue(int item) throws SectionDatabaseException {
        UserLinData ed = null;
        if (pending == null)
            ed = current;
        else
            ed = pending;
        return readValue(item, ed);
    }

    public Object readValue(int item, UserLinData ed) throws SectionDatabaseException {
        switch (item) {
        case 0:
            return ed.descriptor;

        case 1:
            // The mode comes back as the PvFormat list with ed.mode selected and only entries 0
            // and 3 checked.
            ItemList list = ENUM_PvFormat.getList();
            list.selectByValue(ed.mode);
            int count = list.size();
            for (int j = 0; j < count; j++)
                list.getItem(j).setChecked((j == 0) || (j == 3));

            return list;

        case 2:
            return new Integer(ed.pointCount);
        }
        // Items below 0 or above 134 index outside values and become error code 4.
        int i = item - 3;
        try {
            return new Double(ed.values[i]);
        } catch (ArrayIndexOutOfBoundsException t) {
            throw new SectionDatabaseException(4);
        }
    }

    public static final String keyText(int item) {
        return ENUM_CSDB_UserLinDataItem.keyText(item);
    }

    /**
     * The first edit copies current into pending, so current stays as it was until commitPending.
     * The object must fit the item: any object for 0, an ItemList for 1, an Integer for 2 and a
     * Double otherwise.
     */
    public void setValue(Object o, int item) throws SectionDatabaseException {
        if (pending == null)
            pending = new UserLinData(this, current);
        switch (item) {
        case 0:
             pending.descriptor = o.toString();
             break;

        case 1:
            pending.mode = ((ItemList)o).getSelectedValue();
            break;
 
        case 2:
            pending.pointCount = ((Integer) o).intValue();
            // The point count is clamped to 2..66, e.g. 1 → 2 and 70 → 66; values past the new
            // count are kept.
            if (pending.pointCount < 2)
                pending.pointCount = 2;
            else
            if (pending.pointCount > 66)
                pending.pointCount = 66;
            break;

        default:
            int i = item - 3;
            try {
                pending.values[i] = LimitedValueField.clampToRange(((Double) o).doubleValue());
            } catch(ArrayIndexOutOfBoundsException t) {
                throw new SectionDatabaseException(4);
            }
            break;
        }
    }

    /**
     * Only pending edits are checked; the committed table is not checked again.
     */
    public void validate() throws SectionDatabaseException {
        if (pending != null) {
            pending.validateOrder();
        }
    }

    // write to file base
    public void writeBlock(ConfigWriter c, int blockId) 
        throws IOException {
        InstrumentConfig p = (InstrumentConfig) session.getDatabase().getCurrentDescriptor();
        numberFormat.setMinimumIntegerDigits(2);
        String n = numberFormat.format(number);
        // Names the block after the two-digit number, e.g. number 3 gives '#(USERLINS-03)' and
        // 'USERL_03'.
        String s1 = new StringBuffer("#(USERLINS-").append(n).append(")").toString();
        c.writeField("BLOCK");
        // The supplied block id is used only when current has none yet, and is then kept for later
        // writes.
        if (current.blockId == 0) {
            current.blockId = blockId;
        } 
        c.writeInt(current.blockId);
        c.writeField(s1);
        c.writeField("USERL_"+n);
        c.writeField("O");
        c.writeField("USERLIN");
        // A nonzero mode goes out as a separate section of verb 2, length 1 and the mode, which
        // parseData reads back.
        if (current.mode != 0) {
            c.writeField("2");
            c.writeField("1");
            c.writeInt(current.mode);
        }
        c.writeField("1");
        // Data section: verb 1, length 3+2n, number, descriptor, a 0 in the mode slot and 2n
        // values, so 2 points give a length of 7.
        c.writeInt(3 + (2 * current.pointCount));
        c.writeInt(number);
        c.writeField(current.descriptor);
        c.writeInt(0);
        for (int i = 0; i < 2 * current.pointCount; i++) {
            c.writeDouble(current.values[i]);
        }
        c.endBlock();
    }

    // write to text base
    public void writeText(Writer f) 
        throws IOException, SectionDatabaseException {
        ((ItemList) getValue(1)).getSelectedValue();
        // Writes every item from describeItem that has MEDIUM or OFF access, one per
        // CRLF-terminated line, and recycles each cell afterwards.
        for (int i = 0; i < 135; i++) {
            ViewCell v = describeItem(i);
            Priority access = v.getAccess();
            if (access == Priority.MEDIUM || access == Priority.OFF) {
                v.writeTo(f);
                f.write("\r\n");
            }
            ViewCell.recycle(v);
        }
    }


    public void discardPending() {
        pending = null;
    }

    /**
     * Reads a point count and that many x,y pairs into pending. On any failure the whole pending
     * copy is discarded, including earlier unconfirmed edits, and LocalizedParseException is
     * thrown.
     */
    public void loadFile(File f) throws IOException,
        LocalizedParseException {

        // Even if we've already committed and unconfirmed changes, 
        // go to pending edit mode and leave the user to confirm.

        if (pending == null)
            pending = new UserLinData(this, current);
        
        FileReader fr = new FileReader(f);
        StreamTokenizer st = new StreamTokenizer(fr);
        // Only signs, digits, '.' and the exponent letters form words, while comma, space, CR and
        // LF separate tokens. Any other character comes back as a non-word token, which the checks
        // below treat as failure.
        st.resetSyntax();
            st.wordChars('+', '+');     // include symbol
            st.wordChars('-', '.');     // include symbol, decimal point
            st.wordChars('0', '9');     // digits
            st.wordChars('E','E');      // exponent
            st.wordChars('e','e');      // exponent
            st.whitespaceChars(',',',');
            st.whitespaceChars(' ',' '); // treat space as whitespace
            st.whitespaceChars('\n','\n'); // treat \n as whitespace
            st.whitespaceChars('\r','\r'); //  and \r too
            st.eolIsSignificant(false);

        // The labelled try lets an out-of-range count leave the block early; a count of 0 marks
        // failure further down.
        loop:
        try {
            // read length
            if (st.nextToken() == StreamTokenizer.TT_WORD)
                pending.pointCount = Integer.parseInt(st.sval);
            else
                pending.pointCount = 0;
            // Counts outside 2..66 fail, since values holds at most 66 points.
            if (pending.pointCount < 2 ||
                pending.pointCount > 66) {
                pending.pointCount = 0;
                break loop;
            }
            // read the data
            for (int i = 0; i < pending.pointCount * 2; i++) {
                // if not a number then failure
                if (st.nextToken() == StreamTokenizer.TT_WORD)
                    pending.values[i] = Double.valueOf(st.sval);
                else {
                    pending.pointCount = 0;
                    break;
                }
            }
        } catch (NumberFormatException numbertoosmallorlarge) {
            pending.pointCount = 0;
        }
        fr.close();

        if (pending.pointCount != 0) {
            // Slots past the loaded points are zeroed so that no earlier values remain.
            for (int i = pending.pointCount * 2;
                i < 132; i++)
                pending.values[i] = 0.0;
            return; // successful
        }
            
        discardPending();
        throw new LocalizedParseException(
            "errorInvalidUserLinFile", 0);
    }

    /**
     * Writes only current: the count followed by a comma, then one 'x,y,' line per point, in the
     * comma-separated layout that loadFile tokenizes. prec is 1 when the mode is 3 and 0
     * otherwise.
     */
    public void saveFile(File to) throws IOException {

        // No need to check for previous pending changes.

        int prec = (current.mode == 3 ? 1 : 0);
        PrintWriter pw = new PrintWriter(new FileOutputStream(to));
        int i;

        pw.println(current.pointCount + ",");

        for (i = 0; i < current.pointCount * 2; i += 2) {

            pw.print(LocaleHandler.formatDouble(
                current.values[i], prec, 
                16, 9, false, false) + ",");

            pw.println(LocaleHandler.formatDouble(
                current.values[i+1], prec, 
                16, 9, false, false) + ",");
        }

        pw.close();
    }

}
