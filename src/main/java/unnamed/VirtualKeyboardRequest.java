/*
 * Pooled request that attaches the shared virtual keyboard to an editable item. acquire hands out
 * a request tied to its source, refresh attaches the keyboard and uses it as both the window and
 * the input, and cancel returns the request to a pool of two. The static busy flag allows one
 * request at a time.
 */
package unnamed;

public final class VirtualKeyboardRequest extends WindowTask
{
	public static final VirtualKeyboardRequest[] pool = new VirtualKeyboardRequest[2];
	public static int poolSize = 0;
	public static VirtualKeyboard keyboard = null;
	public static boolean busy;
	public static AppContext keyboardProvider;
	public EditableItem source;
	
	public static void setProvider(AppContext var_provider)
	{
		keyboardProvider = var_provider;
		busy = false;
	}
	
	/**
	 * Returns the keyboard instance for the provider, or null after logging when getInstance
	 * throws.
	 */
	public static VirtualKeyboard wakeAndStop()
	{
		try
		{
			return VirtualKeyboard.getInstance(keyboardProvider);
		}
		catch (Exception var_exception)
		{
			ErrorLog.logError("Error retrieving virtual keyboard: ", var_exception);
			return null;
		}
	}
	
	/**
	 * No use count is checked: the source is dropped, the request is pooled if a slot is free, and
	 * busy is cleared.
	 */
	public synchronized static void release(VirtualKeyboardRequest r)
	{
		r.source = null;
		r.clearRefs();
		if (poolSize < 2)
			pool[poolSize++] = r;
		busy = false;
	}
	
	public static synchronized VirtualKeyboardRequest acquire(EditableItem var_source)
	{
		if (busy)
			return null;
		
		VirtualKeyboardRequest var_r;
		if (poolSize == 0)
			var_r = new VirtualKeyboardRequest();
		else
			var_r = pool[--poolSize];
		
		var_r.source = var_source;
		var_r.resetState(3);
		busy = true;
		return var_r;
	}
	
	private VirtualKeyboardRequest()
	{
		super(3);
	}
	
	public boolean execute()
	{
		return true;
	}
	
	public void refresh()
	{
		// The keyboard is fetched once for each use. The timeout comes from the look-and-feel
		// setting and defaults to 0.
		wakeAndStop().attach(this, this.source);
		this.window = wakeAndStop();
		this.input = wakeAndStop();
		setDepth(LookAndFeelConfig.getInt("Virtualkeyboardtimeout", 0));
		super.refresh();
	}
	
	public WindowTask cancel()
	{
		WindowTask var_cancel = super.cancel();
		release(this);
		return var_cancel;
	}
}
