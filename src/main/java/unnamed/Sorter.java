/*
 * Base for a sort strategy bound to one FileItemList and ordering it in place.
 */
package unnamed;

public abstract class Sorter
{
    public final FileItemList owner;
    
    public Sorter(FileItemList owner)
    {
        this.owner = owner;
    }
    public abstract void sort(boolean ascending);
}
