/*
 * Shows a group's update rate as a number and a unit abbreviation in a fixed-width text component.
 * The constructor sizes the component for the longest of six unit abbreviations. It then registers
 * a GroupConfig listener whose setUpdateRate converts the cursor with
 * CircularTrendChart.moveCursor and redraws the text through setDisplayValue. refresh removes this
 * panel's entries from the config block.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;

public class SpeedDisplayPanel extends BasePanel {
    public CharWidthComponent display;
    public Font font;
    public BorderedContainer view;
    public GroupConfig config;
    public GroupViewAdapter listener;

    public SpeedDisplayPanel(ClientContext context, String group, BorderedContainer parent) {
        this.view = parent;
        // hLen ends as the length of the longest of the six abbreviations, so any unit fits.
        int hLen = 0;
        int weeksLen = new String(ResourceCache.getString("abbrWeeksPerRev")).length();
        if (weeksLen > 0) {
            hLen = weeksLen;
        }
        int weekLen = new String(ResourceCache.getString("abbrWeekPerRev")).length();
        if (weekLen > hLen) {
            hLen = weekLen;
        }
        int daysLen = new String(ResourceCache.getString("abbrDaysPerRev")).length();
        if (daysLen > hLen) {
            hLen = daysLen;
        }
        int dayLen = new String(ResourceCache.getString("abbrDayPerRev")).length();
        if (dayLen > hLen) {
            hLen = dayLen;
        }
        int hoursLen = new String(ResourceCache.getString("abbrHoursPerRev")).length();
        if (hoursLen > hLen) {
            hLen = hoursLen;
        }
        int hourLen = new String(ResourceCache.getString("abbrHourPerRev")).length();
        if (hourLen > hLen) {
            hLen = hourLen;
        }
        setLayout(new BorderLayout());
        this.font = LookAndFeelConfig.getFont("CTG_speed_font");
        // The three extra columns leave room for a two-digit value and the separating space; for
        // example, a longest abbreviation of 6 characters gives 9 columns.
        this.display = new CharWidthComponent(hLen + 3, this.font, false);
        this.display.setAlignment(34);
        this.display.setBackground(getBackground());
        // Shows 1 with the singular hour key until the config listener delivers a rate.
        setDisplayValue(1);
        add(this.display, "North");
        this.config = (GroupConfig) context.getBlock("GroupConfig_", 1000, group);
        this.listener = new GroupViewAdapter() {
            @Override
            public void setUpdateRate(int cursor) {
                SpeedDisplayPanel.this.setDisplayValue(CircularTrendChart.moveCursor(cursor));
                Platform.graphicsUtil.requestUpdate(SpeedDisplayPanel.this.display);
            }
        };
        this.config.applyTo(this.listener, this);
        Platform.graphicsUtil.registerUpdatable(this.display, false);
    }

    public int getDisplayWidth() {
        return this.display.getPreferredSize().width;
    }

    public Font getFont() {
        return this.font;
    }

    public String getText() {
        return this.display.getText();
    }

    /**
     * Picks the largest whole unit: multiples of 168 become weeks, other multiples of 24 become
     * days, and the rest stay hours. The plural key is used when the divided value exceeds 1. For
     * example, 336 gives 2 with the weeks key, 48 gives 2 with the days key, and 168 gives 1 with
     * the week key.
     */
    public void setDisplayValue(int value) {
        String abbr;
        // Zero passes both checks and is shown as 0 with the singular week key.
        if (value % 24 == 0) {
            if (value % 168 == 0) {
                value /= 168;
                if (value > 1) {
                    abbr = new String("abbrWeeksPerRev");
                } else {
                    abbr = new String("abbrWeekPerRev");
                }
            } else {
                value /= 24;
                if (value > 1) {
                    abbr = new String("abbrDaysPerRev");
                } else {
                    abbr = new String("abbrDayPerRev");
                }
            }
        } else if (value > 1) {
            abbr = new String("abbrHoursPerRev");
        } else {
            abbr = new String("abbrHourPerRev");
        }
        this.display.setText(new String(new StringBuffer().append(String.valueOf(value)).append(" ").append(ResourceCache.getString(abbr)).toString()));
    }

    public void refresh() {
        if (this.config != null) {
            this.config.removeEntries(this);
        }
    }

    /**
     * Paints only when this panel's bounds do not overlap the view's bounds.
     */
    public void paint(Graphics g) {
        if (!getBounds().intersects(this.view.getBounds())) {
            super.paint(g);
        }
    }
}
