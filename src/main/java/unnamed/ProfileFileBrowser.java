/*
 * When the mouse is released on the profile path field, opens a save-style file dialog that shows
 * only names ending in ".uhv", and writes the chosen directory plus file name back into the field.
 */
package unnamed;

import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;

public class ProfileFileBrowser extends MouseAdapter {
	
	private RemoteProfile owner;
	private TextField profileField;
	
	public ProfileFileBrowser(RemoteProfile owner, TextField profileField) {
		this.owner = owner;
		this.profileField = profileField;
	}
	
	public void mouseReleased(MouseEvent event) {
		FileDialog fileDialog;
		
		fileDialog = new FileDialog(owner.getFrame(), "", FileDialog.SAVE);
		fileDialog.setFile(profileField.getText());
		fileDialog.setFilenameFilter(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (name.endsWith(".uhv")) {
					return true;
				}
				return false;
			}
		});
		fileDialog.show();
		// getFile is null when the dialog is dismissed, which leaves the field text unchanged.
		// Focus moves on in either case.
		if (fileDialog.getFile() != null) {
			profileField.setText(fileDialog.getDirectory() + fileDialog.getFile());
		}
		profileField.transferFocus();
	}
	
}
