/*
 * Checked exception type that adds nothing beyond its own type, so callers must declare or catch
 * it.
 */
package unnamed;

public final class SettingException extends Exception {
}
