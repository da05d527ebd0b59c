/*
 * Maps a channel value or an alarm code to a colour band, then maps each band to a colour.
 * `endStyleDefinition` parses the threshold, alarm, foreground and background lists into arrays;
 * the band lookups and `getColorOfBand` read those arrays, so it must run first. When `m_OnValue`
 * is true, a band is found by comparing the value with the thresholds. Otherwise it is found by an
 * exact match among the alarm codes. `getColorForCode` turns an integer code into a `Color` by
 * checking it against the default, transparent, predefined, blink, feature and system ranges.
 */
package mivirio.recorder.custom;

import java.awt.Color;

import unnamed.ThemeColour;
import unnamed.NumberFormatter;

public class CScolourstyle extends CSstyle
{
    /**
     * True selects threshold bands on the value; false selects alarm-code bands.
     */
    public boolean m_OnValue;

    /**
     * Parsed arrays, null until `endStyleDefinition`; `m_Thresholds` stays null in alarm mode.
     */
    public double[] m_Thresholds;
    public int[] m_Alarms;
    public int[] m_Foregrounds;
    public int[] m_Backgrounds;

    /**
     * Usable band count: the smaller of the threshold (or alarm) count and the foreground count.
     */
    public int m_NumberOfColours;

    /**
     * Colour codes used while the point value is in error; both default to `CSC_DEFAULT`.
     */
    public int pv_error_foreground;
    public int pv_error_background;

    public CSNumericList thresholds;
    public CSNumericList alarms;
    public CSNumericList foregrounds;
    public CSNumericList backgrounds;


    /**
     * -2 yields no colour, and -1 yields the component's or theme's default.
     */
    public static final int CSC_TRANSPARENT = -2;
    public static final int CSC_DEFAULT = -1;

    public static final int CSC_PREDEFINED = 0;
    /**
     * Each `_LAST` is an exclusive upper bound in `getColorForCode`. Example: 103 gives shade
     * colour 3, while 60 falls in the gap below `CSC_BLINK`, logs a warning and yields null.
     */
    public static final int CSC_PREDEFINED_LAST = 56;
    public static final int CSC_BLINK = 100;
    public static final int CSC_BLINK_LAST = 106;
    public static final int CSC_FEATURE = 110;
    public static final int CSC_FEATURE_LAST = 147;
    public static final int CSC_SYSTEM = 150;
    public static final int CSC_SYSTEM_LAST = 176;

    public static CScolourstyle m_DefaultStyle;

    public String getDefaultId()
    {
        return "$cs_default";
    }

    public CScolourstyle()
    {
        thresholds = new CSNumericList("");
        foregrounds = new CSNumericList("");
        backgrounds = new CSNumericList("");
        alarms = new CSNumericList("");

        pv_error_foreground = CSC_DEFAULT;
        pv_error_background = CSC_DEFAULT;

        m_Thresholds = null;
        m_Foregrounds = null;
        m_Backgrounds = null;

        m_NumberOfColours = 0;

        m_OnValue = true;
    }

    /**
     * Version 3 makes `endStyleDefinition` skip the base definition and accept a single band.
     */
    public CScolourstyle(CSNumericList thresholds, CSNumericList alarms, CSNumericList foregrounds,
                  CSNumericList backgrounds, int foreground, int background, boolean onValue)
    {
        this.thresholds = new CSNumericList(thresholds);
        this.alarms = new CSNumericList(alarms);
        this.foregrounds = new CSNumericList(foregrounds);
        this.backgrounds = new CSNumericList(backgrounds);

        this.pv_error_foreground = foreground;
        this.pv_error_background = background;

        this.m_Thresholds = null;
        this.m_Foregrounds = null;
        this.m_Backgrounds = null;

        this.m_NumberOfColours = 0;

        this.m_OnValue = onValue;

        this.version = 3;
    }

    /**
     * Versions below 3 also run the base definition, and versions below 2 pass the legacy flag to
     * the parser. Example: thresholds "0;50;80" with foregrounds "1,2" give 2 bands. Alarm codes
     * are split only on ';' and space, not on commas.
     */
    public void endStyleDefinition() throws Exception
    {
        boolean legacy30000Definition;

        if (version < 3)
           super.endStyleDefinition(); // only for old style versions 1 and 2

        legacy30000Definition = version < 2;

        m_Foregrounds = NumberFormatter.parseIntArray(foregrounds.toString(), ";, ", legacy30000Definition);
        m_Backgrounds = NumberFormatter.parseIntArray(backgrounds.toString(), ";, ", legacy30000Definition);

        if (m_OnValue)
        {
            m_Thresholds = NumberFormatter.parseDoubleArray(thresholds.toString(), ";, ", legacy30000Definition);
            m_NumberOfColours = Math.min(m_Thresholds.length,m_Foregrounds.length);
        }
        else
        {
            // Special delimiter for alarms
            m_Alarms = NumberFormatter.parseIntArray(alarms.toString(), "; ", legacy30000Definition);
            m_NumberOfColours = Math.min(m_Alarms.length,m_Foregrounds.length);
        }

        // Missing backgrounds are padded with `CSC_DEFAULT`. Example: backgrounds "5" with 3 bands
        // becomes {5, -1, -1}.
        if (m_NumberOfColours > 0)
        {
            // Backgrounds can be ommitted if the default system colour is all that is needed.
            if (m_Backgrounds.length < m_NumberOfColours)
            {
                int i, backgrounds[] = new int[m_NumberOfColours];
                for (i=0; i<m_Backgrounds.length; i++)
                    backgrounds[i] = m_Backgrounds[i];
                for (; i<m_NumberOfColours; )
                    backgrounds[i++] = CSC_DEFAULT; // fill with default bg colours
                m_Backgrounds = null;
                m_Backgrounds = backgrounds; // replace original array with one correct size
            }
        }

        // Zero bands always fails, and versions below 3 also need at least 2 bands.
        if ((m_NumberOfColours == 0) || (version < 3 && m_NumberOfColours < 2))
        {
            throw new CSException(10);
        }
    }

    /**
     * Starts at band 1, so `m_Thresholds[0]` is never compared and upper bounds are inclusive.
     * Example: thresholds {0,50,80} with 3 bands: 30 gives 1, 50 gives 1, 90 gives 2. With a
     * single band the loop is skipped and 0 is returned.
     */
    public int getBandNumber(int value)
    {
        if (!m_OnValue)
            return -1;

        int i = 1;
        while (i < m_NumberOfColours)
        {
            if (value <= m_Thresholds[i])
            {
                return i;
            }
            i++;
        }

        return i-1; // more than max, use last colour
    }

    /**
     * Band i covers `m_Thresholds[i]` up to, but not including, `m_Thresholds[i+1]`; the last
     * threshold's band is open-ended. Values below the first threshold, and NaN (which fails
     * `>=`), give -1. Example with {0,50,80} and 3 bands: 30 gives 0, 50 gives 1, 90 gives 2. With
     * only 2 foregrounds, 90 passes both bands and gives -1.
     */
    public int getBandNumber(double value)
    {
        if (!m_OnValue)
            return -1;

        int len = m_Thresholds.length;

        if (m_NumberOfColours < 1)
        {
            return -1;
        }
        if (!(value >= m_Thresholds[0]))
        {
            return -1;
        }

        for (int i = 0; i < m_NumberOfColours; i++)
        {
            if (i >= len - 1 || value < m_Thresholds[i + 1])
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first usable band whose alarm code equals the value exactly, or -1.
     */
    public int getAlarmBandNumber(int value)
    {
        if (m_OnValue)
          return -1;

        if (m_NumberOfColours < 1)
        {
            return -1;
        }

        for (int i = 0; i < m_NumberOfColours; i++)
        {
            if (value == m_Alarms[i])
                return i;
        }
        return -1;
    }

    public static CScolourstyle getDefaultStyle()
    {
        return null;
    }

    /**
     * A band outside the parsed array, such as -1 from a lookup, falls back to the component's own
     * colour code, so `component` must be non-null here.
     */
    public Color getColorOfBand(int band, boolean isForeground, CScomponent component)
    {
        if(isForeground)
        {
            if (m_Foregrounds != null && band >= 0 && band < m_Foregrounds.length)
                return getColorForCode(m_Foregrounds[band], isForeground, component);
            else
                return getColorForCode(component.foreground, isForeground, component);
        }
        else
        {
            if (m_Backgrounds != null && band >= 0 && band < m_Backgrounds.length)
                return getColorForCode(m_Backgrounds[band], isForeground, component);
            else
                return getColorForCode(component.background, isForeground, component);
        }
    }

    public Color getPVErrorColor(boolean isForeground, CScomponent component)
    {
        if(isForeground)
            return getColorForCode(pv_error_foreground,isForeground,component);
        else
            return getColorForCode(pv_error_background,isForeground,component);
    }

    /**
     * The default code uses the component's default colours, or theme control colours when
     * `component` is null. Codes in the gaps between ranges call `setWarning` on the component, so
     * those codes need a non-null component.
     */
    public static Color getColorForCode(int clrCode, boolean isForeground, CScomponent component)
    {
        Color colour = null;

        switch(clrCode)
        {
            case CSC_DEFAULT:{
                if (isForeground) {
                    if (component == null) {
                        colour = ThemeColour.controlText;
                    } else {
                        colour = component.getDefaultForeground();
                    }
                } else {
                    if (component == null) {
                        colour = ThemeColour.control;
                    } else {
                        colour = component.getDefaultBackground();
                    }
                }
                }break;

            default: {
                if (clrCode == CSC_TRANSPARENT){
                    // transparent: no colour
                }else if (clrCode < CSC_PREDEFINED_LAST){
                    colour = ThemeColour.themeColour(clrCode-CSC_PREDEFINED);
                }else if (clrCode < CSC_BLINK_LAST){
                    if (clrCode >= CSC_BLINK){
                        colour = ThemeColour.shadeColour(clrCode-CSC_BLINK);
                    }else{
                        component.setWarning(CSLogger.InvalidColour, "getColour");
                    }
                }else if (clrCode < CSC_FEATURE_LAST){
                    if (clrCode >= CSC_FEATURE){
                        colour = ThemeColour.featureColour(clrCode-CSC_FEATURE);
                    }else{
                        component.setWarning(CSLogger.InvalidColour, "getColour");
                    }
                }else if (clrCode < CSC_SYSTEM_LAST){
                    if (clrCode >= CSC_SYSTEM){
                        colour = ThemeColour.systemColour(clrCode-CSC_SYSTEM);
                    }else{
                        component.setWarning(CSLogger.InvalidColour, "getColour");
                    }
                }
            }
            break;
        }
        return colour;
    }
}
