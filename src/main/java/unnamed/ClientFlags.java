/*
 * Holds process-wide settings as mutable public static fields, read directly by other classes such
 * as ActiveField (hoverSelect, touchscreenMode) and GroupAlarmPanel (offlineMode), plus a helper
 * that truncates text. The static initializer runs once, on first use of the class. On Windows CE
 * it keeps what follows the first '=' of pda.ini's first line, and on every platform it caches the
 * line separator.
 */
package unnamed;

import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class ClientFlags {
    public static String lineSeparator = null;
    public static boolean alarmSilenced = false;
    public static boolean dialogOpen = false;
    public static boolean legacyMode = false;
    public static boolean hoverSelect = false;
    public static boolean simulatorMode = false;
    public static boolean isWinCe = false;
    public static boolean validateBlocks = false;
    public static boolean shutdownPending = false;
    public static boolean keypadMode = false;
    public static boolean touchscreenMode = false;
    public static int maxTextLength = 0;
    public static boolean offlineMode = false;
    public static boolean printEnabled = false;
    public static boolean debugLogging = false;
    public static boolean demoMode = false;
    public static String pdaIniValue = null;
    public static boolean restartRequired = false;
    public static boolean showGrid = false;
    public static boolean showLegend = false;
    public static boolean overviewShowLabels = false;
    public static boolean overviewShowUnits = false;
    public static boolean overviewHideAxis = false;
    public static boolean overviewHideGrid = false;
    public static boolean overviewHideLegend = false;
    public static boolean overviewHideWindowTitle = false;
    public static boolean autoScale = false;
    public static boolean showUnits = false;
    public static boolean showLabels = false;
    public static boolean smoothTrends = false;
    public static boolean compactLayout = false;
    public static boolean highlightFocus = false;
    public static boolean remoteLocked = false;
    public static boolean restrictedMode = false;
    public static boolean vtgModel = false;
    public static boolean vtgEmulation = false;
    public static boolean dataManager = false;
    public static boolean smallScreen = false;
    public static int displayMode = 0;
    public static boolean useScreenSize = false;
    public static boolean faceplateFlag = false;
    public static boolean secondaryFlag = false;
    public static boolean tertiaryFlag = false;
    public static boolean quaternaryFlag = false;
    public static boolean flapOverride = false;
    public static boolean nestedHistory = false;
    public static boolean userScreensSupported = false;
    public static boolean needsLayout = false;
    public static boolean thermocoupleSummaryEnabled = false;

    /**
     * Shortens text from the right until it fits maxWidth with two dots added, budgeting the
     * ellipsis as twice the width of '.'. Example: every letter 10 wide, '.' 4 wide, maxWidth 35
     * and "abcdef". The full text at 60 is too wide, and prefixes of 5, 4 and 3 letters plus 8
     * still exceed 35. Two letters give 28, so the result is "ab..". Null, and strings of at most
     * one character, come back unchanged.
     */
    public static String truncateWithEllipsis(String text, int maxWidth, FontMetrics metrics) {
        if (text == null) {
            return null;
        } else {
            int length = text.length();
            if (length <= 1) {
                return text;
            } else if (metrics.stringWidth(text) <= maxWidth) {
                return text;
            } else {
                char[] chars = text.toCharArray();
                int ellipsisWidth = metrics.charWidth('.') * 2;

                // Stops at length 0 when not even one character fits, which gives "..".
                while(--length > 0 && metrics.charsWidth(chars, 0, length) + ellipsisWidth > maxWidth) {
                }

                chars[length++] = '.';
                // The second dot is added only if the array has room, so a two-character text
                // whose first letter fits becomes that letter plus one dot.
                if (length < chars.length) {
                    chars[length++] = '.';
                }

                return String.copyValueOf(chars, 0, length);
            }
        }
    }

    static {
        if (System.getProperty("os.name").equals("Windows CE")) {
            isWinCe = true;

            // Any failure is swallowed and leaves pdaIniValue null, including a missing file or an
            // empty one whose readLine returns null. A line without '=' is kept whole, since
            // indexOf returns -1 and substring starts at 0.
            try {
                File file = new File(System.getProperty("user.dir") + "/pda.ini");
                BufferedReader reader = new BufferedReader(new FileReader(file));
                pdaIniValue = reader.readLine();
                pdaIniValue = pdaIniValue.substring(pdaIniValue.indexOf("=") + 1);
                reader.close();
            } catch (Exception e) {
            }
        }

        lineSeparator = System.getProperty("line.separator");
    }
}
