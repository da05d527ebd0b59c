/*
 * Contract for a view of one indexed value: placing it in and removing it from an AWT container,
 * adding listeners, binding a ViewSet handler, and reloading or refreshing what it shows.
 */
package unnamed;

import java.awt.Container;

// std view interface
public interface ViewTarget
{

    public void addListener(Refreshable2 listener);

    public void addView(Container container, int x, int y);

    public int getIndex();

    public ViewDescriptor getDescriptor();

    public void reload() throws LocalizedException, LocalizedParseException;

    public void removeFrom(Container container);

    public void setHandler(ViewSet handler, Object descriptor);

    public void notifyListeners(Object val) throws LocalizedException;

    public void refresh(boolean autoUpdate) throws LocalizedException;

}
