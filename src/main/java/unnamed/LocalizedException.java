package unnamed;

/**
 * Checked exception whose message is a resource key; the localized message is the key's text,
 * or the message itself where no text is defined for it.
 */
public class LocalizedException extends Exception
{
	public LocalizedException(String key)
	{
		super(key);
	}

	public String getLocalizedMessage()
	{
		// Throwable.toString uses this, so printed exceptions show the text rather than the key.
		return ResourceCache.getStringOrKey(getMessage());
	}
}
