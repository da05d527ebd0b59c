package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * One row of the thermocouple life summary of a group: the thermocouple's name and its two life
 * entries, in three columns.
 */
public class GroupItem extends Component {
    public String[] columns;
    public Font font;

    public GroupItem(Font font, ClientContext settings, String group, String name, String first, String second,
                     UpdateListener2 updater) {
        this.font = font;
        this.columns = new String[] { name, first, second };
    }

    public Dimension getPreferredSize() {
        return new Dimension(0, LookAndFeelConfig.metricsOf(font).getHeight() + 4);
    }

    public void paint(Graphics g) {
        FontMetrics metrics = LookAndFeelConfig.metricsOf(font);
        g.setFont(font);
        g.setColor(ThemeColour.controlText);
        int width = getSize().width / columns.length;
        for (int i = 0; i < columns.length; i++) {
            g.drawString(columns[i], i * width + 2, 2 + metrics.getAscent());
        }
    }
}
