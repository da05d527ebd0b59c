/*
 * Builds a choice list of j consecutive integers starting at i, each labelled with its own value,
 * and selects the one whose value is k; for i=5, j=3, k=6 the items are 5, 6, 7 and index 1 is
 * selected.
 */
package unnamed;

public class FixedEnumList extends ItemList
{
    public FixedEnumList(int i, int j, int k)
    {
        PooledItem apooleditem[] = new PooledItem[j];
        for(int l = 0; l < j; l++)
        {
            int i1 = i + l;
            apooleditem[l] = PooledItem.obtain(Integer.toString(i1), i1);
        }

        setItems(apooleditem);
        setSelectedIndex(k - i);
    }
}
