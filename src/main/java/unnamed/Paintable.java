package unnamed;

/**
 * Implemented by components and renderers that paint themselves.
 */
public interface Paintable
{
}
