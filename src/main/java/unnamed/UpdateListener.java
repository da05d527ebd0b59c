/*
 * Callback for a change at one index of an EditableList.
 */
package unnamed;

//listener interface
public interface UpdateListener

{
    public void handleUpdate(EditableList team, int index) throws LocalizedException;

}
