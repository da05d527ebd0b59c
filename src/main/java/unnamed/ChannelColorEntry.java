/*
 * Mutable pair of a name and a colour; one row of the ChannelColors table.
 */
package unnamed;

import java.awt.Color;

public final class ChannelColorEntry
{
    public String name;
    public Color color;
    
    public ChannelColorEntry(String name, Color color)
    {
        this.name  = name;
        this.color = color;
    }
}
