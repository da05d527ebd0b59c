/*
 * Holds one user linearisation table: a descriptor, a mode, a block id and up to 66 points stored
 * as interleaved x,y pairs in values. One constructor builds the default two-point table and the
 * other copies an existing instance into an edit buffer. validateOrder rejects tables whose x or y
 * values do not strictly increase, naming both offending points in a localized message.
 */
package unnamed;

public class UserLinData {

    public final UserLinTable owner;

    public int blockId;
    public int pointCount;
    public String descriptor;
    public int mode;
    public double values[]; 

    public UserLinData(UserLinTable owner, int index) {
        this.owner = owner;
        blockId = 0;
        // The default table is the two points (0,0) and (1,1), stored as x0,y0,x1,y1.
        pointCount = 2;
        Object obj[] = {new Integer(index + 1)};
        descriptor = MessageFormatter.format(ResourceCache.getString("defaultUserLinDescriptor"), obj);
        mode = 0;
        // 132 slots hold 66 x,y pairs, the same upper limit that setValue and loadFile enforce.
        values = new double[132];
        values[0] = 0.0;
        values[1] = 0.0;
        values[2] = 1.0;
        values[3] = 1.0;
    }

    public UserLinData(UserLinTable owner, UserLinData b) {
        this.owner = owner;
        blockId = 0;
        pointCount = b.pointCount;
        descriptor = b.descriptor;
        mode = b.mode;
        values = new double[132];
        // Only the pointCount*2 entries in use are copied, so later slots start at 0.0; blockId is
        // not copied.
        System.arraycopy(b.values, 0, values,  0, pointCount * 2);
    }

    /**
     * Compares each point with the next one, and i+2 is the 1-based number of the later point.
     * Example: with two points and values {0,0,1,0}, x rises but y does not, so failY(2) reports
     * points 2 and 1.
     */
    public void validateOrder() throws SectionDatabaseException {
        for (int i = 0; i < pointCount - 1; i++) {
            if (values[i * 2] >= values[i * 2 + 2])
                failX(i+2);
            if (values[i * 2 + 1] >= values[i * 2 + 3])
                failY(i+2);
        }
    }
    
    // Complain that the X column is not ordered.

    private final void failX(int i) throws SectionDatabaseException {

        // Formats labels for point i and point i-1, then throws with the descriptor and both
        // labels as the message arguments.
        Integer num = new Integer(i);
        Object obj[] = {num};
        String this_col = MessageFormatter.format(ResourceCache.getString("userLinXDescriptor"), obj);
        num = new Integer(i-1);
        obj = new Object[]{num};
        String last_col = MessageFormatter.format(ResourceCache.getString("userLinXDescriptor"),obj);
        String key = "ErrorNotIncreasing";
        obj = new Object[]{descriptor, this_col, last_col};
        throw new SectionDatabaseException(
            MessageFormatter.format(
                ResourceCache.getString(key), obj));
    }
    
    // Complain that the Y column is not ordered.

    private final void failY(int i) throws SectionDatabaseException {

        Integer num = new Integer(i);
        Object obj[] = {num};
        String this_col = MessageFormatter.format(ResourceCache.getString("userLinYDescriptor"), obj);
        num = new Integer(i-1);
        obj = new Object[]{num};
        String last_col = MessageFormatter.format(ResourceCache.getString("userLinYDescriptor"), obj);
        String key = "ErrorNotIncreasing";
        obj = new Object[]{descriptor, this_col, last_col};

        throw new SectionDatabaseException(
            MessageFormatter.format(
                ResourceCache.getString(key), obj));
    }

}
