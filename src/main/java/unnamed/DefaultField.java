/*
 * Text field that always passes true to BaseTextField; defaults: notify on, -1 lines.
 */
package unnamed;

public class DefaultField extends BaseTextField
{

    public DefaultField()
    {
        this(true, -1);
    }

    public DefaultField(boolean notify, int lineCount)
    {
        super(true, notify, lineCount);
    }
}
