/*
 * An exception type that extends UhhCheckedException and adds no members of its own.
 */
package unnamed;

public final class UnitDefinition extends UhhCheckedException {
}
