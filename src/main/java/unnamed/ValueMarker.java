/*
 * Marker interface that only extends Persistable and declares no methods.
 */
package unnamed;

public interface ValueMarker extends Persistable
{
}
