/*
 * Shows one feature of a numbered channel as text: its current value, descriptor, units, span low
 * or span high, chosen by the `feature` keyword. `register` first matches the keyword against the
 * `ENUM_` list and then against the older key list. If it matches and the channel number is
 * positive, it subscribes an inner viewer to the point value and point config blocks fetched from
 * the shared `m_TheCCM`. The viewer receives pushed values, but formats and displays only those
 * for the selected feature. It also stores the status, open/closed strings, number format and
 * colours that later formatting and `getColour` read. `deregister` removes the subscriptions so a
 * later `register` can subscribe again.
 */
package mivirio.recorder.custom;

import java.awt.Color;

import unnamed.PointConfig;
import unnamed.PointValue;
import unnamed.LocaleHandler;
import unnamed.AlarmChannelAdapter;
import unnamed.ValueModel;

public class CSchanneldata extends CSabstracttext
{

    /**
     * Keyword text matched case-insensitively in `register`; either an `ENUM_` name or an older
     * key name is accepted.
     */
    public String      feature;
    /**
     * -1 means "use `ValueModel.width`" when a number is formatted.
     */
    public int         numeric_width;
    /**
     * -1 means "use `m_RequestedFractionalDigits`", the value pushed through the viewer.
     */
    public int         numeric_decimals;

    /**
     * Last status pushed by the viewer. Only current-value formatting uses it; span features are
     * formatted with status 0.
     */
    public int m_Status;

    public int m_NumberFormatType;

    public String m_OpenString = "";
    public String m_ClosedString = "";
    /**
     * Last numeric value displayed, kept so a change of number format or fractional digits can
     * reformat without waiting for a new value.
     */
    public double m_doubleValue;
    public int m_RequestedFractionalDigits;

    /**
     * Index into `m_FeatureList`, matching the `FEATURE_` constants; `register` sets it to -1 when
     * the keyword matches neither list.
     */
    public int m_Feature;
    /**
     * Set by `setDynamicColours` when a style supplied a non-default colour; while true, colour
     * pushes from the viewer leave the corresponding dynamic colour alone.
     */
    public boolean m_UsingDynamicForeground;
    public boolean m_UsingDynamicBackground;
    /**
     * Colours pushed through the viewer from the point config; the viewer also reports one of them
     * as the default foreground.
     */
    public Color m_Color;
    public Color m_ColorB;
    /**
     * The three dynamic colours are what `getColour` actually returns.
     */
    public Color m_DynamicFore;
    public Color m_DynamicForeB;
    public Color m_DynamicBack;

    /**
     * Non-null means the subscriptions are active; `register` checks it to avoid subscribing
     * twice.
     */
    public PointConfig m_PointConfigBlockRef;
    public PointValue m_PointValueBlockRef;

    public CSChannelDataViewer m_ChannelDataViewer;

    /**
     * Positions must line up with the `FEATURE_` constants and with `m_OldFeatureList`, because
     * `register` stores the matched index as `m_Feature`.
     */
    public static final String m_FeatureList[] =
    {
        "ENUM_channelCurrentValueItem", "ENUM_channelDescriptorItem" ,
        "ENUM_channelUnitsItem", "ENUM_channelSpanLowItem", "ENUM_channelSpanHighItem"
    };

    /**
     * Older keywords, in the same order as `m_FeatureList`, still accepted by `register` but not
     * offered by `getChoiceList`.
     */
    public static final String m_OldFeatureList[] =
    {
        "channelCurrentValueItemKey", "channelDescriptorItemKey",
        "channelUnitsItemKey", "channelSpanLowItemKey", "channelSpanHighItemKey"
    };

    public static final int FEATURE_CURRENT_VALUE = 0;
    public static final int FEATURE_DESCRIPTOR = 1;
    public static final int FEATURE_UNITS = 2;
    public static final int FEATURE_SPAN_LOW = 3;
    public static final int FEATURE_SPAN_HIGH = 4;

    public CSchanneldata()
    {
        super();
        m_Feature       = FEATURE_CURRENT_VALUE;
        feature         = m_FeatureList[m_Feature]; // default
        numeric_width   = -1;
        numeric_decimals = -1;
        width           = 10;
        height          = 10;
    }

    /**
     * Copies only the keyword and the numeric overrides; `m_Feature` is resolved again from
     * `feature` during `register`. `that.feature` must be non-null for `new String`.
     */
    public CSchanneldata(CSchanneldata that)
    {
        super(that);
        feature = new String(that.feature);
        numeric_width = that.numeric_width;
        numeric_decimals = that.numeric_decimals;
    }

    public void delete()
    {
        super.delete();
        m_OpenString    = null;
        m_ClosedString  = null;
    }


    /**
     * Hidden components return before anything, including `super.register`, so they are neither
     * subscribed nor registered.
     */
    public void register()
    {
        if (m_bHidden)
        {
            return;
        }

        //=====================================================//
        // Look up the feature keyword in the 'ENUM_' list.

        m_Feature = -1;
        // Case-insensitive match, so "enum_channelunitsitem" resolves to 2 (`FEATURE_UNITS`).
        for(int i = m_FeatureList.length-1; i >= 0; i--)
        {
            if(m_FeatureList[i].equalsIgnoreCase(feature))
            {
                m_Feature = i;
                break;
            }
        }

        //=====================================================//
        // Fall back to the older keywords without the 'ENUM_' prefix.

        if(m_Feature == -1)
        {
            for(int i = m_OldFeatureList.length-1; i >= 0; i--)
            {
                if(m_OldFeatureList[i].equalsIgnoreCase(feature))
                {
                    m_Feature = i;
                    break;
                }
            }
        }

        // An unmatched keyword logs `InvalidFeature` and returns before `super.register`, leaving
        // the component unregistered.
        if(m_Feature == -1)
        {
            setError(CSLogger.InvalidFeature, feature); // Invalid feature
            return;
        }
        else
        {
            if (null == m_PointConfigBlockRef)
            {
                // With a channel number of 0 or less no viewer is created, so the displayed text
                // is never updated from a point.
                if (m_AbsoluteChannelNumber > 0)
                {
                    // The viewer is created first because both `pushValue` and `pushConfig` are
                    // given it as the receiver of updates.
                    m_ChannelDataViewer = new CSChannelDataViewer();
                    m_PointValueBlockRef = (PointValue) CScomponent.m_TheCCM.getBlock("PointValue_", 1000,String.valueOf(m_AbsoluteChannelNumber));
                    m_PointValueBlockRef.pushValue(m_ChannelDataViewer, this, 0, 0,false);
                    m_PointConfigBlockRef=(PointConfig)CScomponent.m_TheCCM.getBlock("PointConfig_",1000,String.valueOf(m_AbsoluteChannelNumber));
                    m_PointConfigBlockRef.pushConfig(m_ChannelDataViewer,this);
                }
            }
        }

        super.register();
    }

    public void deregister()
    {
        // Only the config reference is tested; `register` sets the value reference together with
        // it.
        if(m_PointConfigBlockRef!=null)
        {
            m_PointConfigBlockRef.removeEntries(this);
            m_PointValueBlockRef.removeEntries(this);

            // Clearing the config reference is what lets the next `register` subscribe again.
            m_PointConfigBlockRef = null;
        }

        super.deregister();
    }

    public String[] getChoiceList()
    {
        return m_FeatureList;
    }

    /**
     * Dynamic colours are worked out from the style colours before the base class stores them.
     */
    public void setColours(Color colour, Color colourB, Color frame)
    {
        setDynamicColours(colour, colourB, frame);
        super.setColours(colour,colourB,frame);
    }

    /**
     * A colour counts as an override only if it is non-null and not the same object (`!=`) as the
     * default. Example: if `colour` is the default and `m_DynamicFore` is already set, the
     * foreground keeps its pushed value. The foreground flag is cleared first, then set if either
     * `colour` or `colourB` overrides; the background either takes `frame` or resets to the
     * default.
     */
    private void setDynamicColours(Color colour, Color colourB, Color frame)
    {
        m_UsingDynamicForeground = false;
        if (colour != null && colour != getDefaultForeground())
        {
            m_UsingDynamicForeground = true;
            m_DynamicFore = colour;
        }
        else if (m_DynamicFore == null)
        {
            m_DynamicFore = getDefaultForeground();
        }

        if (colourB != null && colourB != getDefaultForeground())
        {
            m_UsingDynamicForeground = true;
            m_DynamicForeB = colourB;
        }
        else if (m_DynamicForeB == null)
        {
            m_DynamicForeB = getDefaultForeground();
        }

        if (frame != null && frame != getDefaultBackground())
        {
            m_UsingDynamicBackground = true;
            m_DynamicBack = frame;
        }
        else
        {
            m_UsingDynamicBackground = false;
            m_DynamicBack = getDefaultBackground();
        }
    }

    /**
     * Once a viewer exists, the default foreground is the config colour it was pushed (the B
     * colour while B is active), so style colours are compared against it.
     */
    public Color getDefaultForeground()
    {
        Color colour = null;
        if (m_ChannelDataViewer != null)
        {
            colour = m_ChannelDataViewer.getDefaultForeground();
        }
        else
        {
            colour = super.getDefaultForeground();
        }
        return colour;
    }

    /**
     * `m_ColourBActive` comes from the base class and is set by the viewer; both colour sets share
     * one background.
     */
    public Color getColour(boolean doingForeground)
    {
        if(m_ColourBActive)
        {
            return (doingForeground ? m_DynamicForeB : m_DynamicBack);
        }
        else
        {
            return (doingForeground ? m_DynamicFore : m_DynamicBack);
        }
    }

    public CSComponentPropertyMetaClass getPropertyMetaClass()
    {
        return m_PropertyMetaClass;
    }

    /**
     * Returns an instance from the parent class's meta class rather than this class's.
     */
    public CScomponent superComponent()
    {
        return super.getPropertyMetaClass().getOneOfThese();
    }

    public CScomponent cloneComponent()
    {
        return new CSchanneldata(this);
    }
    /**
     * One meta class shared by all instances, built around a default-constructed instance.
     */
    public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CSchanneldata(), true, 11);


    /**
     * Receiver for point pushes; every setter writes into the enclosing component's fields.
     */
    class CSChannelDataViewer extends AlarmChannelAdapter
    {

        public CSChannelDataViewer()
        {
            super();
        }

        /**
         * Values for features other than the selected one are ignored. Example: with
         * `numeric_width` -1 and `numeric_decimals` 2, the value is formatted to
         * `ValueModel.width` characters with 2 decimals, using the stored number format and
         * open/closed strings.
         */
        private final void setPvText(double value, int nFeatureType)
        {
            if(m_Feature == nFeatureType)
            {
                m_doubleValue = value;
                final int statusToUse = (m_Feature == FEATURE_CURRENT_VALUE ? m_Status : 0);
                setDisplayText(
                    LocaleHandler.formatValue(m_NumberFormatType,
                        statusToUse,
                        value,
                        (numeric_width==-1?
                            ValueModel.width : numeric_width),
                        (numeric_decimals==-1?
                            m_RequestedFractionalDigits : numeric_decimals),
                        m_OpenString, m_ClosedString));
            }
        }

        private final void setText(String value, int nFeatureType)
        {
            if(m_Feature == nFeatureType)
            {
                setDisplayText(value);
            }
        }

        /**
         * Formats a plain double without status or open/closed strings, using the same width and
         * decimal fallbacks as `setPvText`.
         */
        private final void setText(double value, int nFeatureType)
        {
            if(m_Feature == nFeatureType)
            {
                m_doubleValue = value;
                String str = LocaleHandler.formatDouble(value,
                    (numeric_width==-1 ?
                        ValueModel.width : numeric_width),
                    numeric_decimals==-1 ?
                        m_RequestedFractionalDigits :
                        numeric_decimals,
                    true);
                setDisplayText(str);
            }
        }

        private final void setText(int value, int nFeatureType)
        {
            if(m_Feature == nFeatureType)
            {
                setDisplayText(String.valueOf(value));
            }
        }

        public void setCurrentValue(double value)
        {
            setPvText(value,FEATURE_CURRENT_VALUE);
        }

        /**
         * Stored only; it takes effect at the next current-value format and does not redraw by
         * itself.
         */
        public void setStatus(int status)
        {
            m_Status = status;
        }

        /**
         * Minimum, maximum, type, zones and alarm totals are accepted but do not affect the
         * displayed text.
         */
        public void setMinValue(double value)
        {
        }

        public void setMaxValue(double value)
        {
        }

        public void setType(int type)
        {
        }

        public void setSpanLow(double value)
        {
            setPvText(value,FEATURE_SPAN_LOW);
        }

        public void setSpanHigh(double value)
        {
            setPvText(value,FEATURE_SPAN_HIGH);
        }

        public void setZoneLow(double value)
        {
        }

        public void setZoneHigh(double value)
        {
        }

        public void setZoneLowB(double value)
        {
        }

        public void setZoneHighB(double value)
        {
        }

        /**
         * Stored only; the next formatted value uses them.
         */
        public void setOpenString(String value)
        {
            m_OpenString = value;
        }

        public void setClosedString(String value)
        {
            m_ClosedString = value;
        }

        /**
         * On the first push (`m_DynamicFore` still null) the config colour becomes the foreground
         * and the background is set to the default. Later pushes replace only the parts that
         * `setColours` did not override.
         */
        public void setColour(Color colour)
        {
            m_Color = colour;
            Color defaultBg = CSchanneldata.this.getDefaultBackground();

            if (m_DynamicFore == null)
            {
                m_DynamicFore = m_Color;
                m_DynamicBack = defaultBg;  // ensure background is set as well as foreground
            }
            else
            {
                if (!m_UsingDynamicBackground)
                    m_DynamicBack = defaultBg;
                if (!m_UsingDynamicForeground)
                    m_DynamicFore = m_Color;
            }
        }

        /**
         * Same rule as `setColour`, applied to the B colour set.
         */
        public void setColourB(Color colour)
        {
            m_ColorB = colour;
            Color defaultBg = CSchanneldata.this.getDefaultBackground();

            if (m_DynamicForeB == null)
            {
                m_DynamicForeB = m_ColorB;
                m_DynamicBack = defaultBg;  // ensure background is set as well as foreground
            }
            else
            {
                if (!m_UsingDynamicBackground)
                    m_DynamicBack = defaultBg;
                if (!m_UsingDynamicForeground)
                    m_DynamicForeB = m_ColorB;
            }
        }

        /**
         * Reports the config colour as the default, so the enclosing `setDynamicColours` treats a
         * style colour equal to it as no override.
         */
        public Color getDefaultForeground()
        {
            return m_ColourBActive ? m_ColorB : m_Color;
        }

        public void setColourBActive(boolean active)
        {
            m_ColourBActive = active;
        }

        public void setDescriptor(String value)
        {
            setText(value,FEATURE_DESCRIPTOR);
        }

        public void setUnits(String value)
        {
            setText(value,FEATURE_UNITS);
        }

        /**
         * Numeric features are reformatted at once from `m_doubleValue`; for example, a shown 12.5
         * is redrawn in the new format without a new value arriving.
         */
        public void setNumberFormatType(int i)
        {
            m_NumberFormatType = i;
            if (m_Feature == FEATURE_CURRENT_VALUE || m_Feature == FEATURE_SPAN_LOW || m_Feature == FEATURE_SPAN_HIGH)
                setPvText(m_doubleValue,m_Feature);
        }

        /**
         * Same reformatting as `setNumberFormatType`, for a change of digit count.
         */
        public void setRequestedFractionalDigits(int i)
        {
            m_RequestedFractionalDigits = i;
            if (m_Feature == FEATURE_CURRENT_VALUE || m_Feature == FEATURE_SPAN_LOW || m_Feature == FEATURE_SPAN_HIGH)
                setPvText(m_doubleValue,m_Feature);
        }

        public void setTotalAlarms(int value)
        {
        }
    }


}
