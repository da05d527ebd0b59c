package unnamed;

/**
 * Implemented by controls whose icon can be placed around their text.
 */
public interface Styled
{
}
