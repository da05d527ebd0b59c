/*
 * Marker subtype of ImagePainter2 that declares no methods of its own.
 */
package unnamed;

public interface ThumbImagePainter extends ImagePainter2
{
}
