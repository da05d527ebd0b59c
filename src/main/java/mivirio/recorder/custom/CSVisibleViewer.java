/*
 * Decides whether one component is shown, and pushes the result through setDynamicVisible only
 * when it differs from the component's m_bIsDynamicVisible. m_WhenVisible picks the rule: mode 2
 * compares incoming values with m_Value, mode 3 shows the component while data is bad or the alarm
 * is active, mode 4 shows it only while data is good and not in alarm, and other modes keep it
 * visible. Status and alarm updates share m_StatusOk and m_bInAlarm, so each rule sees the latest
 * of both.
 */
package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_CSOperator;

import unnamed.AlarmChannelAdapter;

final public class CSVisibleViewer extends AlarmChannelAdapter
{
    public CScomponent m_Component;
    public int m_Operator;
    public double m_Value;
    public int m_WhenVisible;
    public boolean m_StatusOk;
    public double m_LatestValue;
    public boolean m_bIsVisible;
    public boolean m_bInAlarm;
    public int m_AlarmIndex;

    public CSVisibleViewer(final CScomponent pTheComponent, final String pOperatorString,
            final double pValue, final int pWhenVisible, final int pAlarmIndex)
	{
		super();
		m_Component = pTheComponent;
		// The switch in setCurrentValue treats indices 0 to 5 as >, <, >=, <=, == and !=; any
		// other index makes the component visible.
		m_Operator = ENUM_CSOperator.keyIndexIgnoreCase(pOperatorString);
		m_Value = pValue;
		m_WhenVisible = pWhenVisible;
		m_AlarmIndex = pAlarmIndex;
		m_StatusOk = true;                                                 // Data validity.
		m_bIsVisible = true;
		m_bInAlarm = false;
		m_LatestValue = 0.0d;
	}


    public void setCurrentValue(final double pValue)
    {
    	 // Values that arrive while status is bad are dropped, not cached. Example: operator >
    	 // with m_Value 50 makes 60 visible and hides 40.
    	 if ( m_StatusOk && ( m_WhenVisible == 2 ) )
         {
             m_LatestValue = pValue;
             switch (m_Operator)
             {
                 case 0:
                     m_bIsVisible = (pValue > m_Value);
                     break;
                 case 1:
                     m_bIsVisible = (pValue < m_Value);
                     break;
                 case 2:
                     m_bIsVisible = (pValue >= m_Value);
                     break;
                 case 3:
                     m_bIsVisible = (pValue <= m_Value);
                     break;
                 case 4:
                     m_bIsVisible = (pValue == m_Value);
                     break;
                 case 5:
                     m_bIsVisible = (pValue != m_Value);
                     break;
                 default:
                     m_bIsVisible = true;
                     break;
             }
             if (m_bIsVisible != m_Component.m_bIsDynamicVisible )
             {
                 m_Component.setDynamicVisible( m_bIsVisible );
             }
         }
    }


    public void setStatus(final int pStatus)
    {
    	 m_StatusOk = pStatus == 0;
         if ( m_WhenVisible == 3 )
         {
             m_bIsVisible = !m_StatusOk || m_bInAlarm;
         }
         else if ( m_WhenVisible == 4 )
         {
             m_bIsVisible = m_StatusOk && !m_bInAlarm;
         }
         else if ( m_StatusOk && ( m_WhenVisible == 2 ) )
         {
             // When status turns good again, the cached value is re-checked, and setCurrentValue
             // makes its own update, hence the return. In mode 2 a bad status falls to the else
             // branch and forces visibility.
             setCurrentValue( m_LatestValue );
             return;
         }
         else
         {
             m_bIsVisible = true;
         }
         if ( m_bIsVisible != m_Component.m_bIsDynamicVisible )
         {
             m_Component.setDynamicVisible( m_bIsVisible );
         }
    }


    public void setAlarmStatus(final int pChannelEntry, final int pAlarmState)
    {
    	// Only the entry matching m_AlarmIndex counts, and any non-zero state means in alarm;
    	// modes other than 3 and 4 record it without changing visibility.
    	if ( pChannelEntry == m_AlarmIndex )
        {
            m_bInAlarm = pAlarmState != 0;
            if ( m_WhenVisible == 3 )
            {
                m_bIsVisible = !m_StatusOk || m_bInAlarm;
            }
            else if ( m_WhenVisible == 4 )
            {
                m_bIsVisible = m_StatusOk && !m_bInAlarm;
            }
            else
            {
                return;
            }
            if ( m_bIsVisible != m_Component.m_bIsDynamicVisible )
            {
                m_Component.setDynamicVisible( m_bIsVisible );
            }
        }
    }
}
