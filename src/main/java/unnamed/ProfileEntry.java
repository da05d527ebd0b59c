/*
 * Holds one user name and password pair that RemoteProfile.sendLogin tries in order.
 */
package unnamed;

public class ProfileEntry
{
	private RemoteProfile owner;
	
	public String password;
	public String userName;
	
	public ProfileEntry(RemoteProfile owner, String userName, String password)
	{
		this.owner = owner;
		this.userName = userName;
		this.password = password;
	}
}
