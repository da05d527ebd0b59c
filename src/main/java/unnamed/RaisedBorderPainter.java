/*
 * Marker subtype of BorderPainter that declares no methods of its own.
 */
package unnamed;

public interface RaisedBorderPainter extends BorderPainter
{
}
