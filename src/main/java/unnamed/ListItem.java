package unnamed;

import java.awt.Font;

/**
 * An entry of an alarm summary list: the point's name under the summary it belongs to, shown as
 * a row of the list panel.
 */
public class ListItem
{
    public String summary;
    public String name;
    public ItemListPanel panel;
    public Font font;
    public ItemView view;

    public ListItem(ClientContext context, UpdateListener2 updater, String summary, String name, ItemListPanel panel, Font font)
    {
        this.summary = summary;
        this.name = name;
        this.panel = panel;
        this.font = font;
    }

    public void showView()
    {
        if(view == null)
            view = new ItemView(font, new String[] { name, summary });
        panel.addItemView(view);
    }

    public void kill()
    {
        view = null;
    }
}
