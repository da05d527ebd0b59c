/*
 * Empty type with no members; ServiceListener's two-argument constructor accepts one and ignores
 * it.
 */
package unnamed;

public class AccessTag{

}
