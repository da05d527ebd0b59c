package unnamed;

/**
 * Marker interface for abstract graphics painters that can be tagged.
 */

public interface Tagged extends ImagePainter2
{
}
