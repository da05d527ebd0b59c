package unnamed;

/**
	Text field for entering a file name without an extension.
*/
public final class LabelledFileFilter extends TextInputField
{
/**
	Store the filename.
*/
	public void commit(String text)
		throws Exception
	{
		// The name is stored before the base commit runs.
		FileDialogRequest.getFileDialog().setFileName(text);
		super.commit(text);
	}

/**
	Label text for this field.
*/
	public String getValue()
	{
		return ResourceCache.getString("directory_label");
	}

/**
	Only allow file name parts here. That is, disallow dots.
*/
	public boolean acceptsChar(char c)
	{
		// Dots are refused so no extension can be typed.
		if (c == '.')
			return false;
		return super.acceptsChar(c);
	}
}
