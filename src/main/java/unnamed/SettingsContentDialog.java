/*
 * Dialog built on BaseDialog with the "Pinyin" title, holding the owning SettingsDialog and an
 * EditableList.
 */
package unnamed;

public class SettingsContentDialog extends BaseDialog
{
    public EditableList list;
    public final SettingsDialog owner;

    public SettingsContentDialog(SettingsDialog owner, EditableList list, AppContext app)
    {
        super(app, ResourceCache.getStringOrKey("Pinyin"), false);
        this.owner = owner;
        this.list = list;
    }
    
}
