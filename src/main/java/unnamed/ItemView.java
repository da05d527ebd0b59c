package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * One row of an item list: its texts in equal columns.
 */
public class ItemView extends Component
{
    public String[] columns;
    public Font font;

    public ItemView(Font font, String[] columns)
    {
        this.font = font;
        this.columns = columns;
        // the lists stand on black (themeColour 47): rows draw in their foreground, white unless set
        setForeground(ThemeColour.window);
    }

    public Dimension getPreferredSize()
    {
        // The width is 0, so the layout sets it. The height leaves 2 pixels above and below the
        // text, which paint draws at 2 + ascent.
        return new Dimension(0, LookAndFeelConfig.metricsOf(font).getHeight() + 4);
    }

    public void paint(Graphics g)
    {
        FontMetrics metrics = LookAndFeelConfig.metricsOf(font);
        g.setFont(font);
        g.setColor(getForeground());
        // Integer division: 100 pixels over 3 columns gives 33 each. Texts are not clipped and can
        // run into the next column.
        int width = getSize().width / columns.length;
        for(int i = 0; i < columns.length; i++)
            g.drawString(columns[i], i * width + 2, 2 + metrics.getAscent());
    }
}
