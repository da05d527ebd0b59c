package unnamed;

import java.awt.Font;

/**
 * One row of the thermocouple life summary of a group: the thermocouple's name and its two life
 * entries, in three columns.
 */
public class GroupItem extends ItemView {

    public GroupItem(Font font, ClientContext settings, String group, String name, String first, String second,
                     UpdateListener2 updater) {
        // The columns are, in order: the name, the first life entry and the second.
        super(font, new String[] { name, first, second });
    }
}
