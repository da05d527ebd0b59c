/*
 * Maps module names to colours through a fixed table of name and theme-colour pairs built once
 * when the class loads. The table size is cached in count, and colorFor searches the table by
 * name.
 */
package unnamed;

import java.awt.Color;

/** class ChannelColors
  *
  * This class is just a cheesy utility class
  * with a table for colors associated with module names.
  */

public abstract class ChannelColors
{
    public static final ChannelColorEntry[] entries = new ChannelColorEntry[]
    {
        new ChannelColorEntry("NONE", ThemeColour.themeColour(54)),

        new ChannelColorEntry("AI_6",   ThemeColour.themeColour(35)),
        new ChannelColorEntry("1_RELAY",ThemeColour.themeColour(46)),
        new ChannelColorEntry("3_RELAY",ThemeColour.themeColour(46)),
        new ChannelColorEntry("4_RELAY",ThemeColour.themeColour(20)),
        new ChannelColorEntry("EVENT_IP",ThemeColour.themeColour(44)),
        new ChannelColorEntry("AO_2",   ThemeColour.themeColour(26)),
    };

    public static final int count = entries.length;
    
    /**
     * Linear search with exact, case-sensitive name comparison, so the first matching row wins.
     * Any name not in the table, including null, gets Color.red.
     */
    public static Color colorFor(String moduleModelName)
    {
        ChannelColorEntry cur;
        for (int i = 0; i < count; ++i)
        {
            cur = entries[i];
            if (cur.name.equals(moduleModelName))
                return cur.color;
        }
            
        return Color.red;
    }
}
