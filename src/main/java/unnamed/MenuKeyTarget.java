package unnamed;

/**
 * A page or window that takes the fixed keys while its task is active on the message stack. A key
 * method returns false when it has used the key, so the key goes no further down the stack; by
 * default a key is passed on.
 */
public interface MenuKeyTarget {

    /**
     * Returning true passes the key down the message stack; an override returns false once it has
     * used the key.
     */
    default boolean moveUp() {
        return true;
    }

    default boolean moveDown() {
        return true;
    }

    default boolean moveLeft() {
        return true;
    }

    default boolean moveRight() {
        return true;
    }

    default boolean doSelectKey() {
        return true;
    }

    default boolean doOptionMenuFixedKey() {
        return true;
    }

    default boolean doMenuKey() {
        return true;
    }

    /**
     * @return -1 when the key was used, 0 to return to the root menu, any other value to pass it on
     */
    default int doRootMenuKey() {
        // By default the key sends the page back to the root menu.
        return 0;
    }

    default boolean canLoginTimeout(int clientMode) {
        return true;
    }

    default boolean canOpenMenu() {
        return true;
    }

    /** the page takes the group fixed keys */
    default boolean isActive() {
        return true;
    }

    /** the page (group screen) index, or -1 when the target is no group page */
    default int getTabIndex() {
        return -1;
    }

    default void dispose() {
    }
}
