/*
 * A shared item list holding one item made from an empty string, whose releaseItems does nothing.
 */
package unnamed;

public class BlankHelp extends ItemList {

    public void releaseItems() {
    }

    private BlankHelp() {
        this.setItems(new PooledItem[] { PooledItem.obtain("") });
    }

    public static final BlankHelp INSTANCE;

    static {
        INSTANCE = new BlankHelp();
    }
}
