package unnamed;

import java.io.IOException;

/**
 * I/O failure whose message is the text of a resource key with one value (usually a file name)
 * put into it.
 */
public class FormattedIOException extends IOException
{
	public FormattedIOException(String key, String value)
	{
		// The value is the only argument formatted into the resource text.
		super(MessageFormatter.format(ResourceCache.getString(key), new Object[] { value }));
	}
}
