/*
 * Marker subtype of BorderPainter that declares no methods of its own.
 */
package unnamed;

public interface FillBorderPainter extends BorderPainter
{
}
