/*
 * Declares a final subclass of UhhCheckedException with no fields, constructors or methods of its
 * own.
 */
package unnamed;

public final class PolarTickAxis extends UhhCheckedException {}
