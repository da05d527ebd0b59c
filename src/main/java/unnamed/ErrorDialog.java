package unnamed;

/**
 * A message box task: a MessageDialog with a title, a message and a set of buttons (the
 * MessageDialog button bits, 1 = Yes, 2 = No, 4 = OK, ... 1024 = Cancel) shown through the
 * window stack. The result is the bit of the button pressed, or -1 while none is. Tasks are
 * pooled; release returns one to the pool once it is no longer used.
 */
public final class ErrorDialog extends WindowTask
{
    /**
     * At most four released tasks are kept. Tasks released while the pool is full are not kept.
     */
    public static final ErrorDialog[] pool = new ErrorDialog[4];
    public static int poolSize = 0;

    public MessageDialog dialog;
    public String title;
    public String message;
    public int buttons;
    public int defaultButton;
    public boolean closeable;
    public ViewStateListener callback;

    private ErrorDialog()
    {
        super(1);
    }

    public static synchronized ErrorDialog create(String title, Object message, int buttons, int defaultButton)
    {
        ErrorDialog task;
        if(poolSize == 0)
        {
            task = new ErrorDialog();
        } else
        {
            // Takes the last pooled task and clears its slot, so the pool keeps no reference to a
            // task in use.
            task = pool[--poolSize];
            pool[poolSize] = null;
        }
        // A pooled task starts over here. Every field below is set anew, so nothing of its last
        // message remains.
        task.resetState(1);
        task.title = title == null ? "" : ResourceCache.getStringOrKey(title); // a box without a title (About)
        task.message = textOf(message);
        task.buttons = buttons;
        task.defaultButton = defaultButton;
        task.closeable = true;
        task.callback = null;
        // A kept dialog still holds the previous press. -1 makes releaseMonitor report no button
        // until a new one is pressed.
        if(task.dialog != null)
            task.dialog.pressedButton = -1;
        return task;
    }

    public static ErrorDialog createError(String title, Object message, int buttons, int defaultButton)
    {
        return create(title, message, buttons, defaultButton);
    }

    /**
     * The message is a resource key whose text takes the argument as {0}.
     */
    public static ErrorDialog createError(String title, Object message, Object arg, int buttons, int defaultButton)
    {
        ErrorDialog task = create(title, message, buttons, defaultButton);
        // The message is resolved as a key first, and then the argument fills {0}. For example,
        // "Lost {0}" with "Pen 2" gives "Lost Pen 2".
        task.message = MessageFormatter.format(task.message, new Object[] { textOf(arg) });
        return task;
    }

    public static ErrorDialog createError(String title, Object message, Object arg1, Object arg2, int buttons, int defaultButton)
    {
        ErrorDialog task = create(title, message, buttons, defaultButton);
        task.message = MessageFormatter.format(task.message, new Object[] { textOf(arg1), textOf(arg2) });
        return task;
    }

    public static ErrorDialog createFormattedError(String title, Object message, Object arg1, Object arg2, int buttons, int defaultButton)
    {
        return createError(title, message, arg1, arg2, buttons, defaultButton);
    }

    public static ErrorDialog createExceptionError(String title, Throwable t, int buttons, int defaultButton)
    {
        return create(title, t, buttons, defaultButton);
    }

    public static ErrorDialog createBufferError(String title, Object text, int buttons, int defaultButton)
    {
        return create(title, text, buttons, defaultButton);
    }

    /**
     * A string is looked up as a resource key and used as it is when it is none; an exception
     * gives its localized message.
     */
    public static String textOf(Object o)
    {
        if(o instanceof Throwable)
        {
            Throwable t = (Throwable) o;
            // Some exceptions have no message; toString then gives at least the class name.
            return t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
        }
        if(o instanceof String)
            return ResourceCache.getStringOrKey((String) o);
        // Anything else, null included, is shown as its String.valueOf text, so null reads "null".
        return String.valueOf(o);
    }

    public static synchronized void release(ErrorDialog task)
    {
        // Each show adds a use. Only the release that takes the count to zero clears the task and
        // pools it.
        if(--task.useCount <= 0)
        {
            // Unhooks the kept dialog so that it stops reporting to this task once the task is
            // reused.
            if(task.dialog != null)
                task.dialog.setOwner((WindowTask) null);
            task.clearRefs();
            task.callback = null;
            if(poolSize < pool.length)
                pool[poolSize++] = task;
        }
    }

    /**
     * After a colour theme change the pooled tasks drop their dialogs, which are then built again
     * in the new colours when next shown.
     */
    public static synchronized void refreshColours()
    {
        // Only idle pooled tasks lose their dialogs; a dialog on screen keeps its colours.
        for(int i = 0; i < poolSize; i++)
            pool[i].dialog = null;
    }

    public void setCallback(ViewStateListener callback)
    {
        this.callback = callback;
    }

    public void setLevel(int level)
    {
        setRank(level);
    }

    public void setCloseable(boolean closeable)
    {
        this.closeable = closeable;
    }

    public void setCancellable(boolean cancellable)
    {
        setCloseable(cancellable);
    }

    public void setTimeout(int seconds)
    {
        setDepth(seconds);
    }

    public int getState()
    {
        return getStage();
    }

    /**
     * Shows the message and returns at once. The caller's reference is counted, so its release
     * leaves the message on screen until it is closed.
     */
    public void show()
    {
        // Counted before posting, so a release by the caller cannot pool the task while it is
        // still shown.
        useCount++;
        postTask();
    }

    public void showAsync()
    {
        show();
    }

    public void showError()
    {
        show();
    }

    public void showModeless()
    {
        show();
    }

    /**
     * Shows the message and waits until it is closed.
     */
    public void showModal()
    {
        dispatchAndWait();
    }

    public void display()
    {
        showModal();
    }

    public void open()
    {
        showModal();
    }

    public void showAndWait()
    {
        showModal();
    }

    public void report()
    {
        showModal();
    }

    /**
     * Shows the message, waits until it is closed and returns the button pressed.
     */
    public int awaitResultCode()
    {
        dispatchAndWait();
        // After the wait, the dialog holds the bit of the button pressed, for example 4 for OK.
        return releaseMonitor();
    }

    public int awaitResult()
    {
        return awaitResultCode();
    }

    /**
     * The button pressed so far, -1 while none is.
     */
    public int releaseMonitor()
    {
        return dialog != null ? dialog.getPressedButton() : -1;
    }

    public int getResultCode()
    {
        return releaseMonitor();
    }

    /**
     * The text typed into a message shown with an input field (button bit 0x10000).
     */
    public String getInputText()
    {
        return dialog != null ? dialog.getMessageText() : "";
    }

    public boolean execute()
    {
        if(callback != null)
            callback.onShow();
        return true;
    }

    public void refresh()
    {
        // The dialog is built on the first show and kept across pool reuse until refreshColours
        // drops it.
        if(dialog == null)
            dialog = new MessageDialog(VirtualKeyboardRequest.keyboardProvider);
        dialog.show(title, message, buttons, defaultButton);
        dialog.setOwner(this);
        window = dialog;
        input = dialog;
        if(callback != null)
            callback.onHide();
        super.refresh();
    }

    public synchronized void finish()
    {
        // At stage 4 nothing is done, so onEnable is not sent twice.
        if(getStage() == 4)
            return;
        ViewStateListener listener = callback; // finishing on the dispatch thread pops and releases this task
        super.finish();
        if(listener != null)
            listener.onEnable();
    }

    public WindowTask cancel()
    {
        if(callback != null)
            callback.onDisable();
        WindowTask result = super.cancel();
        // The task may go back to the pool here, so the result is taken first and the task must
        // not be used afterwards.
        release(this);
        return result;
    }
}
