package unnamed;

/**
 * Converts model values into objects that can be drawn.
 */
public interface ValueMapper
{
	/*
	 * Maps a value to a renderable object
	 */
	Renderable map(Object value);
}
