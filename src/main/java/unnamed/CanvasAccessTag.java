package unnamed;

/** Tag parameter of the public constructors of the calibration canvas and its listeners. */
public class CanvasAccessTag {
}
