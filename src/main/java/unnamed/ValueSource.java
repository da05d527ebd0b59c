/*
 * Read access to indexed values and attached data, plus a comparison between two indexes.
 */
package unnamed;

public interface ValueSource
{
    public Object getValue(int index);
    public int    compareValues(int onIndex, int offIndex);
    public Object getData();
}
