/*
 * Declares a final subclass of UhhCheckedException that adds no members of its own.
 */
package unnamed;

public final class PolarGridAxis extends UhhCheckedException {}
