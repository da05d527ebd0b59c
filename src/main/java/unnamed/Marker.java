package unnamed;

/**
 * Marker interface for persistable objects.
 *
 */

public interface Marker extends Persistable
{
}
