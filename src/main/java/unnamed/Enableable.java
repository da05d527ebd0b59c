/*
 * Declares setting a component's enabled state and querying it through isEnabled2.
 */
package unnamed;

public interface Enableable {
	
	public void setEnabled(boolean en);

	public boolean isEnabled2();

}
