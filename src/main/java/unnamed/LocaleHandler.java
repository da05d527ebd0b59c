/*
 * Holds the process-wide locale, time zone and number and date formats, and formats and parses
 * numbers, durations, dates and times for display against them. The static initializer builds the
 * list of offered locales and the default formats. An instance then loads saved region settings
 * from a file under the working root, receives new settings through handleEvent once init has
 * registered it, and posts them to the AWT event queue so processEvent applies them. applySettings
 * swaps the default Locale and TimeZone, rebuilds the shared formats and notifies registered
 * LocaleListeners. One mutable NumberFormat and one ParsePosition are shared, and most entry
 * points that use them are synchronized on the class, as applySettings is.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_PVStatus;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

public final class LocaleHandler extends Component implements Listener
{
    static {
        // initLocales creates the languages and locales vectors itself through loadLanguages, so
        // it needs nothing set earlier; localeFilePath is assigned only by the static block at the
        // end of the class, which runs after this one, so nothing here may read it.
        initLocales();
        listeners = new Vector();
        LocaleHandler.parsePosition = new ParsePosition(0);
        (LocaleHandler.numberFormat = NumberFormat.getInstance()).setGroupingUsed(false);
        // Until applySettings runs, autoScale chooses the styles: SHORT dates (style 3) with it
        // and MEDIUM (style 2) without, with MEDIUM times in both cases; applySettings later picks
        // the date style from RegionSettings.enabled instead.
        if (ClientFlags.autoScale) {
            LocaleHandler.dateFormat = DateFormat.getDateInstance(3);
            LocaleHandler.timeFormat = DateFormat.getTimeInstance(2);
            LocaleHandler.dateTimeFormat = DateFormat.getDateTimeInstance(3, 2);
        }
        else {
            LocaleHandler.dateFormat = DateFormat.getDateInstance(2);
            LocaleHandler.timeFormat = DateFormat.getTimeInstance(2);
            LocaleHandler.dateTimeFormat = DateFormat.getDateTimeInstance(2, 2);
        }
    }
    
    /**
     * Path of the saved region settings read by the constructor: the local_working.rootdir system
     * property followed by /config/locale.uhl.
     */
    public static final String localeFilePath;
    /**
     * Language codes from the Language bundle, one per entry, so a language listed with several
     * countries appears more than once.
     */
    public static Vector languages;
    /**
     * Locales offered for selection: the bundle's language and country pairs first, then the
     * matching platform locales added by initLocales.
     */
    public static Vector locales;
    /**
     * Shared formatter with grouping off; each formatting call changes its fraction and integer
     * digit settings, so the synchronized wrappers hold the class lock while using it.
     */
    public static NumberFormat numberFormat;
    /**
     * Reused by both parse methods: its index is reset to 0 before each parse and read afterwards
     * to see how far parsing got.
     */
    public static ParsePosition parsePosition;
    public static DateFormat dateFormat;
    public static DateFormat timeFormat;
    public static DateFormat dateTimeFormat;
    /**
     * Null until the first applySettings call, which compares language and country against it to
     * decide whether the default Locale must change.
     */
    public static RegionSettings currentSettings;
    /**
     * LocaleListeners told about each applied setting; guarded by the vector's own monitor, not by
     * the class lock.
     */
    public static Vector listeners;
    /**
     * Date style passed to DateFormat by applySettings and formatDateOnly: 3 (SHORT) or 2
     * (MEDIUM); it stays 0 (FULL) until applySettings first runs.
     */
    public static int dateStyle;
    /**
     * Locale block fetched in init, on which this component registers itself.
     */
    public LocaleSettings localeListener;
    
    /**
     * Applies the saved region settings when the file can be read. On an IOException, such as a
     * missing file, only the resource strings are refreshed, and only when debugLogging is off;
     * the stream is closed in finally whether or not parsing succeeded, and close errors are
     * ignored.
     */
    public LocaleHandler() {
        super();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(LocaleHandler.localeFilePath);
            this.applySettings(new RegionSettings(fileInputStream));
        }
        catch (IOException ex) {
            if (!ClientFlags.debugLogging) {
                ResourceCache.reloadIfLocaleChanged();
            }
        }
        finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                    fileInputStream = null;
                }
                catch (IOException closeError) {}
            }
        }
    }
    
    // Settings arrive from another thread; they are applied on the AWT event thread.
    public void handleEvent(final RegionSettings regionSettings) {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new LocaleChangedEvent(this, regionSettings));
    }
    
    /**
     * Only LocaleChangedEvents are handled, and no event is passed on to the superclass. Any
     * Throwable raised while applying is logged and followed by ErrorLog.exit(-1).
     */
    public final void processEvent(final AWTEvent awtEvent) {
        try {
            if (awtEvent instanceof LocaleChangedEvent) {
                this.applySettings(((LocaleChangedEvent)awtEvent).locale);
            }
        }
        catch (Throwable t) {
            ErrorLog.logError("Unexpected Exception:" + t.getMessage(), t);
            ErrorLog.exit(-1);
        }
    }
    
    /**
     * Sets up delivery: event processing is enabled with an empty mask, and this component
     * registers with the Locale block, passed as both arguments of register.
     */
    public final void init(final ClientContext clientContext) {
        this.enableEvents(0L);
        this.localeListener = (LocaleSettings)clientContext.getBlock("Locale", 1000, "");
        this.localeListener.register(this, this);
    }
    
    /**
     * Listeners are notified in applySettings in the order they were added; because Vector allows
     * duplicates, a listener added twice is notified twice, and removeListener drops only its
     * first occurrence.
     */
    public static final void addListener(final LocaleListener localeListener) {
        synchronized (LocaleHandler.listeners) {
            LocaleHandler.listeners.addElement(localeListener);
        }
    }
    
    /**
     * applySettings replaces the shared date formats and DateFormat instances are not thread-safe,
     * so these three methods take the same class lock that applySettings holds.
     */
    public static final synchronized String formatDate(final Date date) {
        return LocaleHandler.dateFormat.format(date);
    }
    
    public static final synchronized String formatTime(final Date date) {
        return LocaleHandler.timeFormat.format(date);
    }
    
    public static final synchronized String formatDateTime(final Date date) {
        return LocaleHandler.dateTimeFormat.format(date);
    }
    
    /**
     * A nonzero status takes precedence over the value and yields the localized text for that
     * status. Otherwise type picks the rendering: 0 uses NumberFormat rounding, 3 the
     * DecimalFormatter path, 5 a date and 4 a time from epoch milliseconds, and 2 a duration. Type
     * 1 gives two-state text, where 0.49 gives lowText and 0.5 or more gives highText; any other
     * type gives eight question marks.
     */
    public static final synchronized String formatValue(final int type, final int status, final double value, final int width, final int decimals, final String lowText, final String highText) {
        String result = null;
        if (status != 0) {
            result = ResourceCache.getString(ENUM_PVStatus.keyText(status));
        }
        else {
            switch (type) {
                case 0: {
                    result = formatDouble(LocaleHandler.numberFormat, value, 0, width, decimals, true, false);
                    break;
                }
                case 3: {
                    result = formatDouble(LocaleHandler.numberFormat, value, 1, width, decimals, true, false);
                    break;
                }
                case 5: {
                    result = formatDateOnly(LocaleHandler.numberFormat, value, width);
                    break;
                }
                case 4: {
                    result = formatTimeAmPm(LocaleHandler.numberFormat, value, width);
                    break;
                }
                case 1: {
                    result = ((value < 0.5) ? lowText : highText);
                    break;
                }
                case 2: {
                    result = formatDuration(LocaleHandler.numberFormat, value, width);
                    break;
                }
                default: {
                    result = "????????";
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Integers only, and the whole text must be consumed. With '.' as the separator, "12.5" stops
     * at the separator, index 2 is short of length 4, and the exception reports position 2; an
     * empty or non-numeric string stops at index 0 and fails too.
     */
    public static final synchronized Number parseNumber(final String text) throws LocalizedParseException {
        final String upperCase = text.toUpperCase();
        LocaleHandler.numberFormat.setParseIntegerOnly(true);
        LocaleHandler.parsePosition.setIndex(0);
        final Number number = LocaleHandler.numberFormat.parse(upperCase, LocaleHandler.parsePosition);
        // Integer-only mode is switched back off so that parseNumberLenient and the formatting
        // calls on the same shared format handle fractions again.
        LocaleHandler.numberFormat.setParseIntegerOnly(false);
        final int index = LocaleHandler.parsePosition.getIndex();
        if (index == 0 || index != upperCase.length()) {
            throw new LocalizedParseException("errorNumericFormat", index);
        }
        return number;
    }
    
    /**
     * Fractions are accepted here, so "12.5" gives 12.5, but trailing characters still fail:
     * "12.5x" stops at index 4 of 5.
     */
    public static final synchronized Number parseNumberLenient(final String text) throws LocalizedParseException {
        final String upperCase = text.toUpperCase();
        LocaleHandler.parsePosition.setIndex(0);
        final Number number = LocaleHandler.numberFormat.parse(upperCase, LocaleHandler.parsePosition);
        final int index = LocaleHandler.parsePosition.getIndex();
        if (index == 0 || index != upperCase.length()) {
            throw new LocalizedParseException("errorNumericFormat", index);
        }
        return number;
    }
    
    // With a header, the first token gives the number of values that follow.
    public static final synchronized double[] parseDoubles(final String data, final String delimiters, final boolean hasHeader) throws LocalizedParseException {
        // Tokens are split on any of the delimiter characters, and StringTokenizer skips empty
        // tokens between adjacent delimiters.
        final StringTokenizer stringTokenizer = new StringTokenizer(data, delimiters, false);
        int count;
        if (hasHeader) {
            // The header goes through the integer-only parser: "3;1.5;2;4" with delimiter ";"
            // gives a count of 3 and the values 1.5, 2 and 4.
            count = parseNumber(stringTokenizer.nextToken().trim()).intValue();
        }
        else {
            count = stringTokenizer.countTokens();
        }
        final double[] values = new double[count];
        int parsed = 0;
        // Tokens beyond count are ignored; with a header of 4 and only three values the loop stops
        // at 3, and the error carries 3.
        while (parsed < count && stringTokenizer.hasMoreElements()) {
            values[parsed++] = parseNumberLenient(stringTokenizer.nextToken().trim()).doubleValue();
        }
        if (parsed < count) {
            throw new LocalizedParseException("errorInsufficientElements", parsed);
        }
        return values;
    }
    
    // Values that do not fit the width are cut and end with '?'.
    public static final String formatDouble(final NumberFormat format, final double value, final int mode, final int width, final int decimals, final boolean fixedDecimals, final boolean autoSize) {
        // Mode 1 hands the digits to DecimalFormatter with the locale's separator. A result wider
        // than width keeps width-1 characters plus '?', so "123.456" at width 5 becomes "123.?",
        // and a width of 0 or less disables the limit.
        if (mode == 1) {
            // Without a DecimalFormat the separator is unknown, so the result is only question
            // marks: one of them, or width of them when width is larger.
            if (!(format instanceof DecimalFormat)) {
                final StringBuffer sb = new StringBuffer();
                for (int i = 0; i < 1 || i < width; ++i) {
                    sb.append("?");
                }
                final String string = sb.toString();
                ErrorLog.logError("Default number formatter for this locale not DecimalFormat instance in LocaleHandler.formatDouble", null);
                return string;
            }
            final String formatted = new DecimalFormatter(value).format(decimals, width, fixedDecimals, autoSize, ((DecimalFormat)format).getDecimalFormatSymbols().getDecimalSeparator());
            if (width > 0 && formatted.length() > width) {
                final StringBuffer sb2 = new StringBuffer();
                for (int i = 0; i < width - 1; ++i) {
                    sb2.append(formatted.charAt(i));
                }
                sb2.append("?");
                return sb2.toString();
            }
            return formatted;
        }
        else {
            // Other modes use the NumberFormat directly: fixedDecimals pads to exactly decimals
            // fraction digits, otherwise trailing zeros are dropped, and decimals is the maximum
            // either way. These settings stay on the passed format after the call.
            if (fixedDecimals) {
                format.setMinimumFractionDigits(decimals);
            }
            else {
                format.setMinimumFractionDigits(0);
            }
            format.setMaximumFractionDigits(decimals);
            String s = format.format(value);
            if (width > 0 && s.length() > width) {
                int index;
                if (format instanceof DecimalFormat) {
                    index = s.indexOf(((DecimalFormat)format).getDecimalFormatSymbols().getDecimalSeparator());
                }
                else {
                    index = -1;
                    ErrorLog.logError("Default number formatter for this locale not DecimalFormat instance in LocaleHandler.formatDouble", null);
                }
                // The separator lies beyond the last usable column when its index exceeds width-1;
                // "12345.6" at width 4 has it at 5. DecimalFormatter then gets another try with up
                // to 5 decimals, and only a result that is still too wide, or a value with no
                // separator at all, is cut to width-1 characters plus '?'.
                if (index == -1 || index > width - 1) {
                    if (index != -1) {
                        s = new DecimalFormatter(value).format(5, width, false, autoSize, ((DecimalFormat)format).getDecimalFormatSymbols().getDecimalSeparator());
                    }
                    if (index == -1 || s.length() > width) {
                        final StringBuffer sb3 = new StringBuffer();
                        for (int i = 0; i < width - 1; ++i) {
                            sb3.append(s.charAt(i));
                        }
                        sb3.append("?");
                        return sb3.toString();
                    }
                    return s;
                }
                else {
                    // Drop fraction digits so the value fits the width.
                    format.setMaximumFractionDigits(width - (index + 1));
                    // For "1234.567" at width 6 the separator is at 4, so one fraction digit
                    // remains and the result is "1234.6"; at width 5 none remain and it prints
                    // "1235". Lowering the maximum also lowers a higher minimum.
                    return format.format(value);
                }
            }
            return s;
        }
    }
    
    public static final synchronized String formatDouble(final double value, final int width, final int decimals, final boolean fixedDecimals) {
        return formatDouble(value, 0, width, decimals, fixedDecimals, false);
    }
    
    public static final synchronized String formatDouble(final double value, final int mode, final int width, final int decimals, final boolean fixedDecimals, final boolean autoSize) {
        return formatDouble(LocaleHandler.numberFormat, value, mode, width, decimals, fixedDecimals, autoSize);
    }
    
    // A trailing ".0" is removed from each value.
    public static final String formatDoubles(final double[] values, final int mode, final int width, final int decimals, final boolean fixedDecimals, final boolean autoSize, final String delimiter) {
        String result = "";
        if (values != null) {
            for (int i = 0; i < values.length; ++i) {
                if (i > 0) {
                    result = result + delimiter;
                }
                String formatted = formatDouble(values[i], mode, width, decimals, fixedDecimals, autoSize);
                final int length = formatted.length();
                // The shared numberFormat is cast to DecimalFormat to read the separator. "2.0"
                // becomes "2", while "20" and "2.50" are kept; the length check leaves strings of
                // two characters or fewer untouched.
                if (length > 2 && formatted.charAt(length - 1) == '0' && formatted.charAt(length - 2) == ((DecimalFormat)LocaleHandler.numberFormat).getDecimalFormatSymbols().getDecimalSeparator()) {
                    formatted = formatted.substring(0, length - 2);
                }
                result += formatted;
            }
        }
        return result;
    }
    
    // Formats milliseconds as hh:mm:ss; the seconds are dropped when they do not fit the width.
    public static final String formatDuration(final NumberFormat numberFormat, double value, final int width) {
        final StringBuffer sb = new StringBuffer();
        boolean negative = false;
        if (value < 0.0) {
            negative = true;
            value = -value;
        }
        // Milliseconds become whole seconds by truncation after adding half a millisecond:
        // 3725499.6 ms gives 3725.5001 s, truncated to 3725 s, which is 1 h 2 min 5 s and prints
        // "01:02:05".
        value = (value + 0.5) / 1000.0;
        final long totalSeconds = (long)value;
        // Hours are not wrapped at 24, so 100 hours prints "100:00:00".
        final long hours = totalSeconds / 3600L;
        final long minutes = (totalSeconds - hours * 3600L) / 60L;
        final long seconds = totalSeconds % 60L;
        numberFormat.setMinimumFractionDigits(0);
        // Two integer digits give each field a leading zero. Because the format is shared, the
        // minimum is set back to 1 before returning, while the minimum fraction setting stays at
        // 0.
        numberFormat.setMinimumIntegerDigits(2);
        if (negative) {
            sb.append("-");
        }
        sb.append(numberFormat.format(hours));
        sb.append(":");
        sb.append(numberFormat.format(minutes));
        // The length before the seconds is kept so they can be cut off as a whole: "01:02:05" at
        // width 5 becomes "01:02", and at width 3 that is further cut to "01?".
        final int length = sb.length();
        sb.append(":");
        sb.append(numberFormat.format(seconds));
        if (sb.length() > width) {
            sb.setLength(length);
        }
        if (sb.length() > width) {
            sb.setLength(width);
            sb.setCharAt(width - 1, '?');
        }
        numberFormat.setMinimumIntegerDigits(1);
        return sb.toString();
    }
    
    public static final synchronized String formatDuration(final double value, final int width) {
        return formatDuration(LocaleHandler.numberFormat, value, width);
    }
    
    /**
     * Builds its own DateFormat on each call instead of using the shared dateFormat. With
     * autoScale it uses the SHORT style and removes one trailing period; otherwise it uses
     * dateStyle from the last applySettings.
     */
    public static final String formatDateOnly(final NumberFormat numberFormat, final double value, final int width) {
        final Date date = new Date((long)value);
        String s = null;
        if (ClientFlags.autoScale) {
            s = DateFormat.getDateInstance(3).format(date);
            if (s.endsWith(".")) {
                s = s.substring(0, s.length() - 1);
            }
        }
        else {
            s = DateFormat.getDateInstance(LocaleHandler.dateStyle).format(date);
        }
        return s;
    }
    
    // The space before AM/PM is removed.
    public static final String formatTimeAmPm(final NumberFormat numberFormat, final double value, final int width) {
        final Date date = new Date((long)value);
        // MEDIUM time style; "3:04:05 PM" becomes "3:04:05PM", and any other ending, such as a
        // 24-hour time, is returned unchanged.
        String s = DateFormat.getTimeInstance(2).format(date);
        if (s.endsWith(" AM")) {
            s = s.substring(0, s.lastIndexOf(" ")) + "AM";
        }
        else if (s.endsWith(" PM")) {
            s = s.substring(0, s.lastIndexOf(" ")) + "PM";
        }
        return s;
    }
    
    /**
     * Whole number without grouping. A string wider than width keeps width-1 characters and ends
     * with '?', so 123456 at width 4 gives "123?"; the minimum fraction digits of the passed
     * format are reset to 0.
     */
    public static final String formatLong(final NumberFormat numberFormat, final long value, final int width) {
        numberFormat.setMinimumFractionDigits(0);
        String s = numberFormat.format(value);
        if (s.length() > width) {
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < width - 1; ++i) {
                sb.append(s.charAt(i));
            }
            sb.append("?");
            s = sb.toString();
        }
        return s;
    }
    
    public static final synchronized String formatLong(final long value, final int width) {
        return formatLong(LocaleHandler.numberFormat, value, width);
    }
    
    /**
     * Returns the shared vector itself, so a caller's changes to it show up for every other
     * caller.
     */
    public static final Vector getLanguages() {
        return LocaleHandler.languages;
    }
    
    public static final Vector getLocales() {
        return LocaleHandler.locales;
    }
    
    // Adds the country locales of the supported languages that both number and date formats offer.
    private static final void initLocales() {
        loadLanguages();
        final Locale[] numberLocales = NumberFormat.getAvailableLocales();
        final Locale[] dateLocales = DateFormat.getAvailableLocales();
        for (int i = 0; i < numberLocales.length; ++i) {
            for (int j = 0; j < dateLocales.length; ++j) {
                boolean add = false;
                final Locale locale = dateLocales[j];
                // A candidate must appear in both arrays, have a country and no variant, and have
                // a language that the bundle lists.
                if (locale == numberLocales[i] && locale.getVariant().length() == 0 && locale.getCountry().length() != 0) {
                    add = LocaleHandler.languages.contains(locale.getLanguage());
                }
                if (add) {
                    // A candidate is still dropped when locales already holds the same language
                    // and country, so bundle entries and earlier additions are not repeated.
                    for (int k = 0; k < LocaleHandler.locales.size(); ++k) {
                        final Locale known = (Locale)LocaleHandler.locales.elementAt(k);
                        if (locale.getCountry().equals(known.getCountry()) && locale.getLanguage().equals(known.getLanguage())) {
                            add = false;
                        }
                    }
                }
                if (add) {
                    LocaleHandler.locales.addElement(locale);
                    // The break ends the search through the date locales once this number locale
                    // has added an entry, so each number locale adds at most one.
                    break;
                }
            }
        }
    }
    
    // Each bundle entry is "language,country".
    private static final void loadLanguages() {
        // Both vectors are created here, which is why initLocales calls this before it adds
        // anything to locales; entries follow the bundle's key enumeration order, which
        // ResourceBundle does not fix.
        LocaleHandler.locales = new Vector();
        LocaleHandler.languages = new Vector();
        final ResourceBundle bundle = ResourceBundle.getBundle("mivirio.recorder.Language");
        final Enumeration<String> keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            final String entry = (String)bundle.getObject(keys.nextElement());
            final StringTokenizer stringTokenizer = new StringTokenizer(entry, ",");
            // A value such as "en,US" gives the language "en" and the Locale en_US.
            final String language = stringTokenizer.nextToken();
            LocaleHandler.languages.addElement(language);
            LocaleHandler.locales.addElement(new Locale(language, stringTokenizer.nextToken()));
        }
    }
    
    public static final void removeListener(final LocaleListener localeListener) {
        synchronized (LocaleHandler.listeners) {
            LocaleHandler.listeners.removeElement(localeListener);
        }
    }
    
    /**
     * The default Locale changes, and resources reload, only on the first call or when language or
     * country differ; the time zone and all formats are rebuilt every time. The formats are
     * created after Locale.setDefault so that they follow the new locale.
     */
    public static final synchronized void applySettings(final RegionSettings regionSettings) {
        if (LocaleHandler.currentSettings == null || !LocaleHandler.currentSettings.language.equals(regionSettings.language) || !LocaleHandler.currentSettings.country.equals(regionSettings.country)) {
            Locale.setDefault(new Locale(regionSettings.language, regionSettings.country));
            ResourceCache.reloadIfLocaleChanged();
        }
        // The RegionSettings fields map positionally onto createTimeZone's parameters, which go
        // straight to SimpleTimeZone.
        TimeZone.setDefault(createTimeZone(regionSettings.timeZone, regionSettings.revision, regionSettings.dstEnabled, regionSettings.startMonth, regionSettings.startWeek, regionSettings.startDay, regionSettings.startTime, regionSettings.endMonth, regionSettings.endWeek, regionSettings.endDay, regionSettings.endTime));
        LocaleHandler.numberFormat = NumberFormat.getInstance();
        LocaleHandler.numberFormat.setGroupingUsed(false);
        // SHORT date style by default and MEDIUM when the settings' enabled flag is set; times
        // keep MEDIUM.
        LocaleHandler.dateStyle = 3;
        if (regionSettings.enabled) {
            LocaleHandler.dateStyle = 2;
        }
        LocaleHandler.dateFormat = DateFormat.getDateInstance(LocaleHandler.dateStyle);
        LocaleHandler.timeFormat = DateFormat.getTimeInstance(2);
        LocaleHandler.dateTimeFormat = DateFormat.getDateTimeInstance(LocaleHandler.dateStyle, 2);
        // Listeners run while both the class lock and the listener vector's lock are held, and
        // before currentSettings is updated, so inside localeChanged currentSettings still holds
        // the previous settings, or null on the first call.
        synchronized (LocaleHandler.listeners) {
            final Enumeration<LocaleListener> elements = LocaleHandler.listeners.elements();
            while (elements.hasMoreElements()) {
                elements.nextElement().localeChanged();
            }
        }
        LocaleHandler.currentSettings = regionSettings;
    }
    
    /**
     * Without daylight saving the zone is a fixed rawOffset; with it, the start and end arguments
     * follow SimpleTimeZone's rule encoding, in which rawOffset and the start and end times are
     * milliseconds.
     */
    public static TimeZone createTimeZone(final String id, final int rawOffset, final boolean useDaylight, final int startMonth, final int startDay, final int startDayOfWeek, final int startTime, final int endMonth, final int endDay, final int endDayOfWeek, final int endTime) {
        TimeZone simpleTimeZone;
        if (useDaylight) {
            simpleTimeZone = new SimpleTimeZone(rawOffset, id, startMonth, startDay, startDayOfWeek, startTime, endMonth, endDay, endDayOfWeek, endTime);
        }
        else {
            simpleTimeZone = new SimpleTimeZone(rawOffset, id);
        }
        return simpleTimeZone;
    }
    
    /**
     * Reads the separator of the current shared format, so it follows the locale of the last
     * applySettings.
     */
    public static char getDecimalSeparator2() {
        return ((DecimalFormat)LocaleHandler.numberFormat).getDecimalFormatSymbols().getDecimalSeparator();
    }
    
    static {
        localeFilePath = System.getProperty("local_working.rootdir") + "/config/locale.uhl";
    }
}
