/*
 * Builds a one-column grid of fixed-size buttons for a CircularTrendChart and passes each click to
 * owner.selectTrace with the button's command id. Since panelSize is 1, exactly one button with
 * command id 1 is made.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ButtonPanel extends BasePanel implements ActionListener {
    public CircularTrendChart owner;
    public Font font;
    public Dimension size;

    public ButtonPanel(CircularTrendChart parent) {
        this.owner = parent;
        this.font = LookAndFeelConfig.extraSmallFont;
        int cornerSize = LookAndFeelConfig.getInt("CTG_inset", 3);
        int width = LookAndFeelConfig.getInt("Login_ButtonWidth", 25);
        int height = LookAndFeelConfig.getInt("CTG_view_button_height", 38);
        // getSize reports this fixed size, six pixels wider and three pixels taller than the
        // button, instead of the laid-out size.
        this.size = new Dimension(width + 6, height + 3);
        int panelSize = 1;
        setLayout(new GridLayout(panelSize, 1));
        for (int i = 0; i < panelSize; i++) {
            ImageTextButton button = new ImageTextButton();
            button.setCommandId(i + 1);
            button.setFont(this.font);
            button.setCornerSize(cornerSize);
            button.setFixedWidth(width);
            button.setFixedHeight(height);
            button.addActionListener(this);
            add(button);
        }
    }

    public Dimension getSize() {
        return this.size;
    }

    public Font getFont() {
        return this.font;
    }

    public void actionPerformed(ActionEvent event) {
        owner.selectTrace(((ImageTextButton) event.getSource()).getCommandId());
    }
}
