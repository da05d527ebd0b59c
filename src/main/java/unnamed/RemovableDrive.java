package unnamed;

/**
 * A removable medium (card, USB stick) as a root of the file dialog.
 */
public class RemovableDrive extends AbstractDrive {
	public RemovableDrive(String name, String osPath) {
		super(name, osPath);
	}

	public boolean isRemovable() {
		return true;
	}

	/**
	 * The type name is the resource text under the key "removable".
	 */
	public String getTypeName() {
		return ResourceCache.getStringOrKey("removable");
	}
}
