package mivirio.recorder.custom;

import java.awt.Color;

/**
 * This class makes alarm state to colour transformations. Alarm states
 * are transformed to colours via two mappings; firstly from alarm state to a
 * "colour band" number, then to colour via the colour style found in the
 * component colour data structure.
 */
public final class CSColourViewer extends unnamed.AlarmChannelAdapter {
    // local variables.

    // span bottom and top of current value for band calculation.
    public double m_SpanLow;

    /**
     * Span ends may be set in either order; the range is recomputed on each call.
     */
    public double m_SpanHigh;

    // range of the span i.e. m_SpanHigh - m_SpanLow
    public double m_SpanRange;


    public CScomponent m_Component;

    // colour style used to map bands to colours.
    public CScolourstyle m_ColourStyle;

    public int m_GoodBandNumber;

    public int m_BandNumber;

    public boolean m_StatusOk;

    public int m_NumAlarms;
    public int[] m_AlarmStack;
    /**
     * Index of the top alarm on the stack; -1 when the stack is empty.
     */
    public int m_AlarmTos;

    // flag to work the band from the value as a percentage of the span
    public boolean m_BasePercentile;
    
    // type of alarm that we are led by, PV alarm or some other visible alarm.
    public boolean m_bOnValue;

    // flag for PV error condition.
    public boolean m_bInError;

    public CSColourViewer(CScomponent component, CScolourstyle colourstyle,
            boolean basepercentile, boolean onvalue) {
        super();

        m_Component = component;

        m_ColourStyle = colourstyle;

        m_StatusOk = true;

        // no colour band yet, negative number so that a good band number
        // from the controller will get written out.
        m_BandNumber = -1;

        m_BasePercentile = basepercentile;

        m_bOnValue = onvalue;

        m_NumAlarms = 0;
        m_AlarmStack = null;
        m_AlarmTos = -1;

        m_bInError = false;
    }

    /**
     * A new alarm count discards the stack; it is rebuilt at the new size on the next alarm
     * status.
     */
    public void setTotalAlarms(int NumAlarms) {
        if (NumAlarms != m_NumAlarms) {
            m_AlarmStack = null;
            m_AlarmTos = -1;
            m_NumAlarms = NumAlarms;
        }
    }

    public void refresh() {
        // only colour components that are visible.
        if (m_StatusOk) {
            // While the status is good the last known band is reapplied; otherwise error colours
            // are used, but only when visible.
            setComponentColours(m_BandNumber);
        } else if (m_Component.m_bIsDynamicVisible) {
            // colour components for error condition.
            Color thecolour = m_ColourStyle.getPVErrorColor(true, m_Component);

            Color altcolour = m_ColourStyle.getPVErrorColor(false, m_Component);

            m_Component.setColours(thecolour, thecolour, altcolour);
        }
    }

    public void setCurrentValue(double value) {
        if (!m_bOnValue) return;

        int band = -1;

        /*
         * if colour percentile enabled then work a percentile colour band
         * number with current span constraints else just work the colour band
         * using current value.
         */
        if (!m_Component.m_bIsDynamicVisible) {
            band = -1;
        } else if (m_BasePercentile) {
            // A zero span would divide by zero, so the value is ignored and the current band kept.
            if (m_SpanRange == 0.0) return;

            // With span 0 to 200, a value of 50 gives 25 percent; the cast truncates towards zero.
            int percent = (int) ((value - m_SpanLow) * 100.0 / m_SpanRange);
            band = m_ColourStyle.getBandNumber(percent);
        } else {
            band = m_ColourStyle.getBandNumber(value);
        }

        // only colour components on change of band only and if visible.
        if (band != m_BandNumber) {
            if (m_StatusOk) {
                setComponentColours(band);
            }
            m_BandNumber = band;
        }
    }

    private void removeFromAlarmStack(int CurrentAlarm) {
        // remove the prev alarm from the alarm stack
        for (int i = 0; i < m_AlarmTos; i++) {
            if (m_AlarmStack[i] == CurrentAlarm) {
                for (; i < m_AlarmTos; i++)
                    m_AlarmStack[i] = m_AlarmStack[i + 1];
                m_AlarmTos--;
                break;
            }
        }
    }

    public void setAlarmStatus(int currentAlarm, int alarmstate) {
        // Viewers led by the value ignore alarm changes, and viewers led by alarms ignore values.
        if (m_bOnValue) return;

        if ((m_NumAlarms > 0) && (m_AlarmStack == null)) {
            // create alarm stack now we know the number of levels required
            m_AlarmStack = new int[m_NumAlarms];
            m_AlarmTos = -1;
        }

        if (alarmstate != 0) {
            int currentband = m_ColourStyle.getAlarmBandNumber(currentAlarm);
            if (currentband >= 0) {
                // An alarm already on top is not pushed again; one lower down is moved to the top,
                // so the newest active alarm sets the band.
                if ((m_AlarmTos < 0) || (m_AlarmStack[m_AlarmTos] != currentAlarm)) {
                    // remove any previous references to current alarm in stack
                    removeFromAlarmStack(currentAlarm);
                    m_AlarmStack[++m_AlarmTos] = currentAlarm;
                }

                if (currentband != m_BandNumber) {
                    // Band changes made while the status is bad are recorded and applied by
                    // refresh once the status becomes good.
                    if (m_StatusOk) {
                        setComponentColours(currentband);
                    }
                    m_BandNumber = currentband;
                }
            }
        } else {
            if (m_AlarmTos >= 0) {
                // Clearing the top alarm falls back to the band of the next alarm below; clearing
                // any other alarm leaves the colour unchanged.
                if (m_AlarmStack[m_AlarmTos] == currentAlarm) {
                    // pop the top entry
                    // get previous band used from minor alarm
                    // where possible.
                    --m_AlarmTos;
                    int currentband;
                    if (m_AlarmTos >= 0) {
                        int prev_alarm = m_AlarmStack[m_AlarmTos];
                        currentband = m_ColourStyle.getAlarmBandNumber(prev_alarm);
                    } else {
                        currentband = -1; // no alarms left.
                    }
                    if (currentband != m_BandNumber) {
                        if (m_StatusOk) {
                            setComponentColours(currentband);
                        }
                        m_BandNumber = currentband;
                    }
                } else {
                    // remove the alarm from the alarm stack
                    removeFromAlarmStack(currentAlarm);
                }
            }
        }
    }

    private void setComponentColours(int band)
    {
        // only colour components that are visible.
        if (m_Component.m_bIsDynamicVisible) {

            Color thecolour = m_ColourStyle.getColorOfBand(band, true, m_Component);

            Color altcolour = m_ColourStyle.getColorOfBand(band, false, m_Component);

            // apply the band colours to the component.
            m_Component.setColours(thecolour, thecolour, altcolour);
        }
    }

    // set the bottom of span of viewer according to attribute.
    public void setSpanLow(double spanlow) {
        m_SpanLow = spanlow;
        m_SpanRange = m_SpanHigh - m_SpanLow;
    }

    // set the top of span of viewer according to attribute.
    public void setSpanHigh(double spanhigh) {
        m_SpanHigh = spanhigh;
        m_SpanRange = m_SpanHigh - m_SpanLow;
    }

    public void setColourBActive(boolean colourBactive) {
        m_Component.setColourBActive(colourBactive);
    }

    public void setStatus(int status)
    {
        // Any non-zero status counts as an error; colours are repainted only when the good or bad
        // state flips.
        boolean Ok = (status == 0);
        if (Ok != m_StatusOk) {
            m_StatusOk = Ok;
            refresh();
        }
    }
}
