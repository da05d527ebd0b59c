/*
 * Treats a version without '+' that ends in a letter as pre-release; "5.7" ends in '7', so this
 * returns false.
 */
package unnamed;

public final class VersionSuffixCheck {
    public static boolean isPreReleaseVersion() {
        boolean isPreRelease = false;
        if ("5.7".indexOf('+') == -1) {
            char lastChar = "5.7".charAt(
                    "5.7".length() - 1);
            isPreRelease = Character.isLetter(lastChar);
        }
        return isPreRelease;
    }
}
