package unnamed;

/**
 * Implemented by labels that display a text.
 */
public interface Displayable
{
}
