/*
 * Read and write access to a component's text; InfoLabel implements both methods.
 */
package unnamed;

public interface TextHolder {
	
	public String getText2();
	
	public void setText3(String s);
}
