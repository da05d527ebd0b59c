/*
 * Adds nothing to SelectableComponent; GridTable builds on it.
 */
package unnamed;

public abstract class GridTableBase extends SelectableComponent {
}
