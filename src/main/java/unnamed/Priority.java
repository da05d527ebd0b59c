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

    /* Named levels callers use; each is one of the four above (HIGH hides, MEDIUM greys, LOW masks, OFF edits). */
    public static final Priority HIDDEN = HIGH, HIGH_PRIORITY = HIGH;
    public static final Priority READ_ONLY = MEDIUM, DISABLED = MEDIUM;
    public static final Priority SECRET = LOW, LOW_PRIORITY = LOW;
    public static final Priority EDITABLE = OFF, ENABLED = OFF, NORMAL = OFF, DEFAULT = OFF, READ_WRITE = OFF;
}
