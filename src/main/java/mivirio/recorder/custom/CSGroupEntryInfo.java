/*
 * Keeps a process-wide, 1-based list of group entries, each registered with the client's
 * GroupConfig block for its group number so that it can hold that group's name. setGroupCount
 * records the wanted size, and getAllGroupInfo rebuilds the list only when that size has changed
 * or no list exists yet. getGroupEntryName then reads names by group number. The static methods
 * that touch the list are synchronized on the class.
 */
package mivirio.recorder.custom;

import unnamed.ClientContext;
import unnamed.GroupViewAdapter;
import unnamed.GroupConfig;

public final class CSGroupEntryInfo extends GroupViewAdapter
{
        public int m_GroupNumber;
        public String m_Name;

        public GroupConfig m_GroupConfigBlockRef;

        // Current number of groups in this system
        public static int m_GroupCount = -1;
        // New number of groups.  This may vary from m_GroupCount.
        public static int m_SetGroupCount = -1;
        public static CSGroupEntryInfo []m_GroupList = null;

        public CSGroupEntryInfo( int GroupNumber, ClientContext CC )
        {
                m_GroupNumber = GroupNumber;
                m_Name = null;
                // The block key is "GroupConfig_" plus the group number; the entry then adds
                // itself to that block.
                m_GroupConfigBlockRef = (GroupConfig) CC.
                                        getBlock( "GroupConfig_", 1000, String.valueOf( GroupNumber ) );
                m_GroupConfigBlockRef.addEntry(this,this);
        }

        public void kill()
        {
                // The null check lets kill run more than once.
                if( m_GroupConfigBlockRef != null )
                {
                        m_GroupConfigBlockRef.removeEntries(this);
                        m_GroupConfigBlockRef = null;
                }
                m_Name = null;
        }

        // Sets how many groups to expect.
        public static synchronized void setGroupCount( int GroupCount )
        {
                m_SetGroupCount = GroupCount;
        }

        static final public synchronized void getAllGroupInfo( ClientContext CC )
        {
                // A repeated call with an unchanged count keeps the existing entries.
                if( ( m_SetGroupCount != m_GroupCount )
                    || ( m_GroupList == null) )
                {
                        m_GroupCount = m_SetGroupCount ;
                        // The list is sized from the count last passed to setGroupCount.
                        m_GroupList = new  CSGroupEntryInfo [ m_GroupCount ];
                        for( int i = 0; i < m_GroupCount; i++ )
                        {
                                // Pauses one second, once, halfway through: with 6 groups, the
                                // pause comes before group 4 (index 3) is created.
                                if ( i == ( m_GroupCount / 2 ))
                                {
                                        try
                                        {
                                                Thread.sleep( 1000 );
                                        }
                                        catch (InterruptedException x)
                                        {
                                        }
                                }
                                m_GroupList [ i ] = new CSGroupEntryInfo( i + 1, CC );
                        }
                }
        }

        public static final int getGroupCount()
        {
                return( m_GroupCount );
        }

        /***
        * Returns the name of the specified group channel.
        * @param GroupNumber integer index into the group channel list
        * @return name of specified group from 1 to size ( inclusive )
        * @exception CSException  with error parameter
        *            13 on illegal group
        */
        static final public synchronized String getGroupEntryName( int GroupNumber )
        throws CSException
        {
                // Valid numbers are 1..m_GroupCount; the returned name is null until setName has
                // been called on that entry.
                if( ( GroupNumber <= 0 ) || ( GroupNumber > m_GroupCount ) )
                {
                        throw new CSException( 13 );
                }
                return m_GroupList[ GroupNumber-1 ].m_Name;
        }

        public void setName( String Name )
        {
                m_Name = Name;
        }
}
