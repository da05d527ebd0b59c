package unnamed;

/**
 * A pair of items.
 */
public final class ItemPair {
    /**
     * The first item in the pair.
     */
    public SectionListener key;

    /**
     * The second item in the pair.
     */
    public Object value;

    /**
     * Creates a new ItemPair.
     */
    public ItemPair(SectionListener mainSettingsListener, Object o) {
        // Holds a SectionListener together with any associated object, without copying either.
        key = mainSettingsListener;
        value = o;
    }
}
