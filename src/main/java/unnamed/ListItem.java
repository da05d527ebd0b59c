package unnamed;

import java.awt.Font;

/**
 * An entry of an alarm summary list: the point's tag under the summary it belongs to and the
 * point's active alarms, as its PointConfig_ block reports their states; shown as a row of the
 * list panel, in the Alarm colour while an alarm is active and in the Not_Alarm colour otherwise.
 */
public class ListItem extends AlarmChannelAdapter
{
    public String summary;
    public String name;
    /** the point's tag (its descriptor), which the row shows */
    public String tag = "";
    public ItemListPanel panel;
    public Font font;
    public ItemView view;
    public PointConfig pointConfig;
    /** alarm states by alarm number (1-based) */
    public int[] states = new int[3];

    public ListItem(ClientContext context, UpdateListener2 updater, String summary, String name, ItemListPanel panel, Font font)
    {
        this.summary = summary;
        this.name = name;
        this.panel = panel;
        this.font = font;
        pointConfig = (PointConfig) context.getBlock("PointConfig_", 1000, name);
        pointConfig.pushConfig(this, this);
    }

    public void setDescriptor(String value)
    {
        tag = value;
        if(view != null)
        {
            view.columns[0] = value;
            view.repaint();
        }
    }

    public void setTotalAlarms(int total)
    {
        // Replaces the array, so earlier states are dropped. A total of 4 gives indices 0 to 4.
        states = new int[total + 1];
    }

    public void setAlarmStatus(int index, int value)
    {
        // A status for an alarm number past the array is ignored.
        if(index < states.length)
            states[index] = value;
        if(view != null)
            showState();
    }

    public void showView()
    {
        // Built once and reused by later showView calls, with the tag known at that time.
        if(view == null)
            view = new ItemView(font, new String[] { tag, summary, "" });
        showState();
        panel.addItemView(view);
    }

    /** the active alarms' numbers in the row's last column, and the row's colour */
    void showState()
    {
        StringBuffer text = new StringBuffer();
        for(int i = 1; i < states.length; i++)
            if(states[i] != 0)
                text.append(ResourceCache.getString("Alarm")).append(' ').append(i).append(' ');
        view.columns[2] = text.toString();
        // Colour 0 while any alarm is active, colour 1 otherwise, as the class describes.
        view.setForeground(ThemeColour.featureColour(text.length() > 0 ? 0 : 1));
        view.repaint();
    }

    public void kill()
    {
        pointConfig.removeEntries(this);
        // After kill, descriptor and status reports no longer touch the row.
        view = null;
    }
}
