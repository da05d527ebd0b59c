package unnamed;

/**
 * Fixed set of priority levels compared by instance; the constructor is private so no others
 * exist.
 */
public final class Priority {

    public static final Priority HIGH;

    public static final Priority MEDIUM;

    public static final Priority LOW;

    public static final Priority OFF;

    public int value;

    private Priority(final int value) {
        this.value = value;
    }

    static {
        HIGH = new Priority(64);
        MEDIUM = new Priority(32);
        LOW = new Priority(16);
        OFF = new Priority(0);
    }
}
