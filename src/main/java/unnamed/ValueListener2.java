/*
 * Single-method callback that receives a NetworkDescriptor for handling.
 */
package unnamed;

public interface ValueListener2 {
	public abstract void handleValue(NetworkDescriptor buffer);
}
