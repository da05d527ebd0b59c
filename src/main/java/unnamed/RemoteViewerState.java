package unnamed;

/**
 * The remote viewer user screen count held by a RemoteViewerBlock state; the copy constructor
 * takes the count of another state.
 */
public class RemoteViewerState
{
	public int count;

	public RemoteViewerState ()
	{
	}

	/**
	 * Copies only the count, so source must not be null.
	 */
	public RemoteViewerState (final RemoteViewerState source)
	{
		count = source.count;
	}

	public int getCount ()
	{
		return count;
	}

	public void setCount (final int count)
	{
		this.count = count;
	}
}
