/*
 * Contract for form field controls: build places widgets in a container, setters change heading,
 * footer, help URL, data and state, commit pushes edits out and may throw localized errors, and
 * detach removes the widgets.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

public interface FieldControl
{

    public abstract void build(Container container, int constraint, int aligny, int width);

    public abstract Component getComponent();

    public abstract void enableRepaint();

    public abstract void commit(boolean flag)
        throws LocalizedException, LocalizedParseException;

    public abstract void detach(Container container);

    public abstract void setText(String s);

    public abstract void setHelpUrl(String s);

    public abstract void setColumns(int i);

    public abstract void setLabelText(String s);

    public abstract void setData(Object obj);

    public abstract void updateState(Priority accesslevel);

    public abstract void setActive(boolean flag);

    public abstract void setContext(ViewTarget viewtarget);
}
