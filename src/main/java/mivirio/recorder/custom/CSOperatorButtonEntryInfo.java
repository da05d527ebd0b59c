/*
 * Holds counts of configured items read from the area configuration and uses them to decide which
 * operator button types, and which item numbers within each type, are valid. The constructor
 * applies the client's AreaConfig block to this object; the point, timer and acyclic counts live
 * in fields that the setters fill. getOperatorButtonChoice lists, in lookup-table order, each type
 * for which item 1 passes isOperatorButtonValid.
 */
package mivirio.recorder.custom;

import mivirio.recorder.enum_.ENUM_OperatorPopupContext;
import mivirio.recorder.uip.MivirioUIClient;

import unnamed.AreaConfig;
import unnamed.ClientContext;
import unnamed.ConfigAdapter2;
import unnamed.DropDownList;
import unnamed.SectionDatabaseException;
import unnamed.StringVectorField;
import unnamed.ThemeColour;

public final class CSOperatorButtonEntryInfo extends ConfigAdapter2
{
        public ClientContext m_CCM;
        public AreaConfig m_AreaConfigBlockRef;
        /**
         * Per-kind point counts: element 0 bounds types 0-3, element 1 types 4-9, element 2 types
         * 10-14, and element 3 types 15-19.
         */
        public int m_PointCounts[];
        public int m_TimerCounts;
        public int m_AcyclicCounts;

        public CSOperatorButtonEntryInfo( ClientContext CCM )
        {
                m_CCM = CCM;
                m_AreaConfigBlockRef = (AreaConfig) m_CCM.getBlock( "AreaConfig", 1000, "" );
                m_AreaConfigBlockRef.applyTo(this, this);
        }

        final public DropDownList getOperatorButtonChoice()
        {
                StringVectorField choices = new StringVectorField();
                choices.setForeground( ThemeColour.textText );
                String [] lookupTable = ENUM_OperatorPopupContext.stringLookupTable;

                for( int i=0; i< lookupTable.length; i++ )
                {
                        // Item 1 is the lowest valid item, so a type is offered only if at least
                        // one item of its kind exists.
                        if ( isOperatorButtonValid(lookupTable[i], 1))
                        {
                                choices.addItem( lookupTable[ i ] );
                        }
                }

                return( choices );
        }

        public final boolean isOperatorButtonValid( String OperatorButtonType, int Index )
        {
        boolean Valid = false;
                try
                {
                        // The type's position in the lookup table picks which count applies, and
                        // valid items run from 1 to that count. Example: with point counts {8, 0},
                        // type 2 item 3 is valid but type 5 item 1 is not.
                        switch( ENUM_OperatorPopupContext.keyIndex( OperatorButtonType ) )
                        {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                                if (( Index > 0 ) && ( m_PointCounts.length >= 1 ) && ( Index <= m_PointCounts[ 0 ] ))
                                {
                                        Valid = true;
                                }
                                break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                                if (( Index > 0 ) && ( m_PointCounts.length >= 2 ) && ( Index <= m_PointCounts[ 1 ] ))
                                {
                                        Valid = true;
                                }
                                break;
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                                if (( Index > 0 ) && ( m_PointCounts.length >= 3 ) && ( Index <= m_PointCounts[ 2 ] ))
                                {
                                        Valid = true;
                                }
                                break;
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                                if (( Index > 0 ) && ( m_PointCounts.length >= 4 ) && ( Index <= m_PointCounts[ 3 ] ))
                                {
                                        Valid = true;
                                }
                                break;
                        case 20:
                                if (( Index > 0 ) && ( Index <= m_TimerCounts ))
                                {
                                        Valid = true;
                                }
                                break;
                        case 21:
                                if (( Index > 0 ) && ( Index <= m_AcyclicCounts ))
                                {
                                        Valid = true;
                                }
                                break;
                        case 22:
                                try
                                {
                                        // The station count is read from the configuration
                                        // database on every call; if the read throws
                                        // SectionDatabaseException, the item stays invalid.
                                        int Stations = ((Integer) MivirioUIClient.sectionDatabase.getConfigDb().getDataValue( 21, 233 )).intValue();

                                        if (( Index > 0 ) && ( Index <= Stations ))
                                        {
                                                Valid = true;
                                        }
                                }
                                catch(SectionDatabaseException e)
                                {
                                }
                                break;
                        // Types outside the listed positions are never valid.
                        default:
                                break;
                        }
                }
                catch( ArrayIndexOutOfBoundsException e )
                {
                }

                // An array bounds error during the check is caught above and leaves the result
                // false.
                return( Valid );
        }

        public void setAcyclicCounts( int Acyclics )
        {
                m_AcyclicCounts = Acyclics;
        }

        public void setPointCounts( String []PointCounts )
        {
                // The first element is skipped and the rest are parsed as integers, so
                // {"a","8","4"} gives {8, 4}; a non-numeric entry throws NumberFormatException out
                // of this setter.
                m_PointCounts = new int[ PointCounts.length - 1 ];

                for( int i=0; i < m_PointCounts.length; i++ )
                {
                        m_PointCounts[i] = Integer.parseInt( PointCounts[ i + 1] );
                }
        }

        public void setTimerCounts( int Timers )
        {
                m_TimerCounts = Timers;
        }
}
