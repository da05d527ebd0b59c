package unnamed;

import java.math.BigDecimal;

/**
 * Formats one number with a given decimal separator, for LocaleHandler.formatDouble.
 */
public class DecimalFormatter {

    public double value;

    public DecimalFormatter(double value) {
        this.value = value;
    }

    /**
     * Rounds to the given decimals; without fixed decimals trailing zeros are dropped. With
     * autoSize, decimals are dropped one by one while the text is wider than a positive width.
     */
    public String format(int decimals, int width, boolean fixedDecimals, boolean autoSize, char separator) {
        // new BigDecimal(double) throws on NaN and infinities, so those are printed as Java prints
        // them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        String text = format(decimals, fixedDecimals, separator);
        // Example: 1234.567 at 3 decimals in width 6 becomes "1234.57", then "1234.6", which fits.
        // The loop stops at 0 decimals even if the text is still too wide.
        while (autoSize && width > 0 && text.length() > width && decimals > 0) {
            text = format(--decimals, fixedDecimals, separator);
        }
        return text;
    }

    private String format(int decimals, boolean fixedDecimals, char separator) {
        // The exact binary value is rounded, so 2.675 at two decimals gives 2.67. Negative
        // decimals are treated as 0.
        BigDecimal rounded = new BigDecimal(value).setScale(Math.max(decimals, 0), BigDecimal.ROUND_HALF_UP);
        String text = rounded.toPlainString();
        if (!fixedDecimals && text.indexOf('.') >= 0) {
            int end = text.length();
            // The '.' found above stops this loop at the latest, so integer digits are never
            // trimmed; "1.500" becomes "1.5" and "2.000" becomes "2".
            while (text.charAt(end - 1) == '0') {
                end--;
            }
            if (text.charAt(end - 1) == '.') {
                end--;
            }
            text = text.substring(0, end);
        }
        if (text.equals("-0")) {
            text = "0";
        }
        return text.replace('.', separator);
    }
}
