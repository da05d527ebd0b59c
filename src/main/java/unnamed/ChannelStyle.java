package unnamed;

/**
 * How a history trace draws a channel that is not highlighted; the trace keeps one per view and
 * reads nothing from it yet.
 */
public class ChannelStyle
{
}
