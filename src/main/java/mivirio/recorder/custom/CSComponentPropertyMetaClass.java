package mivirio.recorder.custom;

import java.util.Vector;

import unnamed.ResourceCache;
import unnamed.SortKeyed;

/**
 *  Class: CSComponentPropertyMetaClass
 *
 *  Description: Stores a list of CSComponentPropertyDefinitions for
 *  a particular CScomponent.
 */

public class CSComponentPropertyMetaClass implements SortKeyed
{
        // Lists definitions
        public CSComponentPropertyDefinition []  m_PropertyList;

        // Reference to the component this metaclass was created from.
        public CScomponent       m_OneOfThese;

        // List of properties that should not be saved to screen/component file
        public Vector            m_DoNotSaveList;
        /**
         * List of properties that cannot be edited. It is null until setDoNotEditList is called,
         * so callers must check for null.
         */
        public Vector            m_DoNotEditList;

        // Indicates if run-time users can create components of this class
        public boolean           m_NewOneAllowed;

        // The number of instances of this class
        public int               m_InstanceCount;

        // The order this class should be displayed in
        public int               m_Order;
        /**
         * Built lazily by getClassName() and then cached. It is never reset, even if m_OneOfThese
         * were changed later.
         */
        public String            m_ClassName;

        // Various Orders that the components should be displayed in
        public static final int  NOT_SHOWN = 0;
        /**
         * These values are returned by getSortValue(), so a larger number sorts later. Renumbering
         * them changes the order in which classes are listed.
         */
        public static final int  ARC_ORDER = 1;
        public static final int  LINE_ORDER = 2;
        public static final int  OVAL_ORDER = 3;
        public static final int  POLYGON_ORDER = 4;
        public static final int  POLYLINE_ORDER = 5;
        public static final int  RECT_ORDER = 6;
        public static final int  ROUNDRECT_ORDER = 7;
        public static final int  TEXT_ORDER = 8;
        public static final int  IMAGE_ORDER = 9;
        public static final int  BUTTON_ORDER = 10;
        // TidBits
        public static final int  CHANNELDATA_ORDER = 11;;
        public static final int  POINTNUMERICCHANNEL_ORDER = 12;;
        public static final int  HORIZONTALBARGRAPHCHANNEL_ORDER = 13;;
        public static final int  VERTICALBARGRAPHCHANNEL_ORDER = 14;;
        // Contour Components
        public static final int  POINTNUMERICGROUP_ORDER = 15;;
        public static final int  HORIZONTALBARGRAPHGROUP_ORDER = 16;;
        public static final int  VERTICALBARGRAPHGROUP_ORDER = 17;;
        public static final int  HORIZONTALTRENDGROUP_ORDER = 18;;
        public static final int  VERTICALTRENDGROUP_ORDER = 19;;
        public static final int  BATCHSUMMARYPAGE_ORDER = 20;;
        public static final int  ALARMSUMMARYPAGE_ORDER = 21;;

        /**
         * Constructor
         * @param OneOfThese the CScomponent this metaclass describes
         * @param NewOneAllowed can a user create new ones
         * @param order the sort order of this class
         */
        public CSComponentPropertyMetaClass( CScomponent OneOfThese, boolean NewOneAllowed, int order )
        {
                m_OneOfThese = OneOfThese;
                m_NewOneAllowed = NewOneAllowed;

                // The definitions and the two lists start as null rather than empty. Every reader
                // must handle null until the setters are called.
                m_PropertyList = null;
                m_DoNotSaveList = null;
                m_DoNotEditList = null;

                m_InstanceCount = 0;
                m_Order = order;
        }

        /**
         * Releases the property definitions and the do-not-save/edit lists.
         */
        public void emptyContents()
        {
                if (m_PropertyList != null )
                {
                        // Each slot is cleared before the array itself is dropped. Any other
                        // holder of the same array reference also sees the nulled entries.
                        for ( int i = 0; i < m_PropertyList.length; i++)
                        {
                                m_PropertyList[i] = null;
                        }
                        m_PropertyList = null;
                }
                if (m_DoNotSaveList != null )
                {
                        // The Vector is emptied in place before the reference is dropped. Anyone
                        // who got it from getDoNotSaveList() will also see it empty.
                        m_DoNotSaveList.removeAllElements();
                        m_DoNotSaveList = null;
                }
                if (m_DoNotEditList != null )
                {
                        m_DoNotEditList.removeAllElements();
                        m_DoNotEditList = null;
                }
        }

        /**
         * getPropertyList
         * @return CSComponentPropertyDefinition []
         */
        public CSComponentPropertyDefinition[] getPropertyList()
        {
                return(m_PropertyList);
        }

        /**
         * setPropertyList
         * @param propertyList CSComponentPropertyDefinition []
         */
        public void setPropertyList(CSComponentPropertyDefinition[] propertyList)
        {
                m_PropertyList = propertyList;
        }

        /**
         * isNewOneAllowed
         * @return boolean
         */
        public boolean isNewOneAllowed()
        {
                return(m_NewOneAllowed);
        }
        /**
         * Method getDoNotSaveList.
         * @return Vector
         */
        public Vector getDoNotSaveList()
        {
                return m_DoNotSaveList;
        }
        /**
         * Method setDoNotSaveList.
         * @param doNotSaveList Vector
         */
        public void setDoNotSaveList(Vector doNotSaveList)
        {
                // The old Vector is emptied before it is replaced. Passing the same Vector that is
                // already held would therefore clear the new list as well.
                if ( m_DoNotSaveList != null )
                {
                        m_DoNotSaveList.removeAllElements();
                }
                m_DoNotSaveList = doNotSaveList;
        }
        /**
         * Method getDoNotEditList.
         * @return Vector
         */
        public Vector getDoNotEditList()
        {
                return m_DoNotEditList;
        }
        /**
         * Method setDoNotEditList.
         * @param doNotEditList Vector
         */
        public void setDoNotEditList(Vector doNotEditList)
        {
                // Same in-place clearing as setDoNotSaveList. Passing the Vector already held
                // leaves an empty list.
                if ( m_DoNotEditList != null )
                {
                        m_DoNotEditList.removeAllElements();
                }
                m_DoNotEditList = doNotEditList;
        }

        public CScomponent getOneOfThese()
        {
                return(m_OneOfThese);
        }

        public String getClassId()
        {
                // The resource key is "id_" plus the short class name. For example, CSRect gives
                // "id_Rect". The result is lower-cased, so ids compare without case.
                return ResourceCache.getStringOrKey("id_"+getClassName()).toLowerCase();
        }

        public String getClassDesc()
        {
                return ResourceCache.getStringOrKey("desc_"+getClassName());
        }

        /**
         * Strips the package path together with the "CS" prefix. For example,
         * "mivirio.recorder.custom.CSRect" becomes "Rect". Names outside that package are
         * returned in full.
         */
        public static String classUserName(Class c)
        {
                String sClassName=c.getName();
                String sPackageName = "mivirio.recorder.custom.CS";

                if (sClassName.startsWith (sPackageName))
                {
                        sClassName = sClassName.substring(sPackageName.length());
                }
                return(sClassName);
        }

        public String getClassName()
        {
                if (m_ClassName == null)
                {
                        // Needs m_OneOfThese to be non-null; otherwise this line throws
                        // NullPointerException.
                        m_ClassName = classUserName(m_OneOfThese.getClass());
                }
                return m_ClassName;
        }

        /**
        * getInstanceCount
        * @return int
        */
        public int getInstanceCount()
        {
                return m_InstanceCount;
        }

        /**
        * incr instance count.
        * @return void
        */
        public void incrInstanceCount()
        {
                m_InstanceCount++;
        }

        /**
        * decr instance count.
        * @return void
        */
        public void decrInstanceCount()
        {
                // There is no floor here, so unbalanced calls can drive the count below zero.
                m_InstanceCount--;
        }
        /**
        * Method getSortValue.
        * @return int
        * Implementation of getSortValue Method defined in interface SortKeyed.
        */
        public int getSortValue()
        {
                return(m_Order);
        }

        public String toString()
        {
                // Uses the fully qualified class name, unlike getClassName(), and needs
                // m_OneOfThese to be non-null.
                return("Metaclass:"+m_OneOfThese.getClass().getName());
        }

}
