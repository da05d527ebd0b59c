package unnamed;

/**
 * Told by ManagementSection when the login timeout (management items 1 and 2) changes.
 */
public interface SettingsListener
{
  /**
   * Called with the new timeout in minutes and its mode.
   */
  public void setLoginTimeout(int minutes, int mode);
}
