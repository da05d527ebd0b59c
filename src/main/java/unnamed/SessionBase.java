/*
 * Base for classes that work against one client session, which they share through the session
 * field.
 */
package unnamed;

public abstract class SessionBase {
	public ClientContext session;

	public SessionBase(ClientContext session) {
		this.session = session;
	}

	public boolean isReady() {
		return session.isSynced();
	}
}
