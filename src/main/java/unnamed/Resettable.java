package unnamed;

/**
 * Marks a source whose pages can be read again from the start (the history reader).
 */
public interface Resettable {
}
