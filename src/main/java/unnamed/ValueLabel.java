/*
 * Marker interface that only extends Persistable and declares no methods.
 */
package unnamed;

public interface ValueLabel extends Persistable
{
}
