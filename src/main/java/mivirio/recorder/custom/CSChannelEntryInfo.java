package mivirio.recorder.custom;

import unnamed.ClientContext;
import unnamed.PointConfig;

/**
 * This class provides channel information for a particular channel.
 */
public final class CSChannelEntryInfo extends unnamed.AlarmChannelAdapter {

    // reference to channel name descriptor block.
    public PointConfig m_PointConfigBlockRef;

    // channel entry number in instrument.
    public int m_ChannelNumber;
    
    // type of channel
    public int m_Type;
    
    // ascii descriptor of channel entry.
    public String m_Descriptor;

    // count number of different entry types in instrument.
    public static int[] m_ChannelTypes = null;
    /**
     * -1 means no point counts have been received from the instrument yet.
     */
    public static int  m_ChannelCount  = -1;

    // variables used to hold set up when new instrument fitted
    public static int[] m_SetChannelTypes = null;
    /**
     * Staged count from the most recent setPointCounts call; it is copied to the live count only
     * when the channel list is rebuilt.
     */
    public static int  m_SetChannelCount  = -1;

    // channel descriptor database.
    // updated as each channel entry is instantiated.
    public static CSChannelEntryInfo[] m_ChannelList = null;

    /**
     * Constructor.
     *
     * @param ChannelNumber Instrument database channel number.
     * @param clientContext context used to look up the point configuration block.
     */
    public CSChannelEntryInfo (int ChannelNumber, ClientContext clientContext)
    {
        m_ChannelNumber = ChannelNumber;
        m_Type = -1;
        m_Descriptor = null;
        // Each entry looks up the configuration block keyed by its own channel number and
        // registers itself with it; a block that is not found would fail here.
        m_PointConfigBlockRef = (PointConfig)clientContext.getBlock("PointConfig_", 1000 , (String.valueOf(ChannelNumber) ));
        m_PointConfigBlockRef.pushConfig(this,this);
    }

    /**
     * Kill utility for class
     */
    public void kill ()
    {
        // Repeated calls are harmless because the block reference is cleared after the entries are
        // removed.
        if (m_PointConfigBlockRef != null) 
        {
            m_PointConfigBlockRef.removeEntries(this);
            m_PointConfigBlockRef = null;
        }
        m_Descriptor = null;
        m_Type = -1;
    }

    /**
     * Stores the point counts found in the instrument.
     *
     * @param types array of type counts
     */
    public static synchronized void setPointCounts(String[] types) {
        // build new point list for instrument.
        int tlen = types.length - 1;    // first element is a count of points.
        // A non-numeric element throws NumberFormatException before any static state is changed.
        CSChannelEntryInfo.m_SetChannelCount = Integer.parseInt(types[0]);
        CSChannelEntryInfo.m_SetChannelTypes = new int[tlen];

        for (int i = 0; i < tlen; i++)
          CSChannelEntryInfo.m_SetChannelTypes[i] = Integer.parseInt(types[i + 1]);

        // Only on first contact do the live tables take the new counts directly; after that they
        // wait for getAllChannelInfo.
        if (CSChannelEntryInfo.m_ChannelTypes == null) {
          // first contact with instrument
          CSChannelEntryInfo.m_ChannelTypes = CSChannelEntryInfo.m_SetChannelTypes;
          CSChannelEntryInfo.m_ChannelCount = CSChannelEntryInfo.m_SetChannelCount;
        }

    }

    /**
     * Create the channels found in the instrument.
     *
     * @param clientContext context used to look up the point configuration blocks
     */
    public static final synchronized void getAllChannelInfo(ClientContext clientContext)
    {
        // nothing to do if the channel count is unchanged and the list exists.
        if (  (CSChannelEntryInfo.m_SetChannelCount == CSChannelEntryInfo.m_ChannelCount)
            && (CSChannelEntryInfo.m_ChannelList != null)) return;

        // Live counts are replaced by the staged ones; a count of -1 would make the array
        // allocation below throw.
        CSChannelEntryInfo.m_ChannelTypes = CSChannelEntryInfo.m_SetChannelTypes;
        CSChannelEntryInfo.m_ChannelCount = CSChannelEntryInfo.m_SetChannelCount;

        CSChannelEntryInfo.m_SetChannelTypes = null;   // no more channel info.

        CSChannelEntryInfo[] list = new CSChannelEntryInfo[CSChannelEntryInfo.m_ChannelCount];
        for (int i = 0; i < CSChannelEntryInfo.m_ChannelCount; i++) {
            // With 10 channels the pause comes before creating channel 6, once per rebuild.
            if (i == CSChannelEntryInfo.m_ChannelCount / 2) {
                // pause halfway through creating the channel entries.
                try { Thread.sleep(1000); }
                catch (InterruptedException e) {}
            }

            list[i] =
                new CSChannelEntryInfo(i + 1,clientContext);
        }
        CSChannelEntryInfo.m_ChannelList = list;
    }

    /**
     * returns the absolute channel number, given the CHs relative channel no.
     * and the CHs type.
     *
     * @param int Type.
     * @param int Relative channel number.
     *
     * @return Returns the absolute channel number.
     */
    public static final int getAbsoluteChannelNumber (
        int Type, int RelativeChannel)
    {
        // Throws NullPointerException if no point counts have arrived yet.
        if ((Type < 0) || (Type >= CSChannelEntryInfo.m_ChannelTypes.length))
            return(-1);

        int MaxChannels = CSChannelEntryInfo.m_ChannelTypes[Type];

        if ((RelativeChannel <= 0)
            || (RelativeChannel > MaxChannels))
            return(-1);

        int Channel = 0;
        // Absolute numbers are 1-based and ordered by type; with type counts 4, 3, relative
        // channel 2 of type 1 is 4 + 2 = 6.
        for (int i = 0; i < Type; i++) Channel += CSChannelEntryInfo.m_ChannelTypes[i];

        return(Channel + RelativeChannel);
    }
 
    /**
     * returns the relative channel number, given the CHs absolute channel no.
     * and the CHs type.
     *
     * @param int Type.
     * @param int Absolute channel number.
     *
     * @return Returns the relative channel number.
     */
    public static final int getRelativeChannelNumber (
        int Type, int AbsoluteChannel) throws CSException
    {
        if ((Type < 0) || (Type >= CSChannelEntryInfo.m_ChannelTypes.length))
            throw new CSException(7);

        // Only the overall range is checked, so an absolute channel of a different type can give a
        // result of zero or below.
        if ((AbsoluteChannel <= 0)
            || (AbsoluteChannel > CSChannelEntryInfo.m_ChannelCount))
            throw new CSException(7);

        int Channel = 0;
        for (int i = 0; i < Type; i++) Channel += CSChannelEntryInfo.m_ChannelTypes[i];

        return(AbsoluteChannel - Channel);
    }

    /**
     * returns the type of a channel entry, given its absolute channel no.
     *
     * @param int Absolute channel number.
     *
     * @return Returns the type of the channel entry.
     */
    public static final int getType (int AbsoluteChannelNumber)
        throws CSException
    {
        if ((AbsoluteChannelNumber <= 0)
            || (AbsoluteChannelNumber > CSChannelEntryInfo.m_ChannelCount))
            throw new CSException(7);

        int NumTypes = CSChannelEntryInfo.m_ChannelTypes.length;
        int Channel = 0;

        for (int i = 0; i < NumTypes; i ++)
        {
            Channel += CSChannelEntryInfo.m_ChannelTypes[i];
            // With type counts 4, 3, channel 5 passes the total 4 and stops at 7, giving type 1.
            if (AbsoluteChannelNumber <= Channel)
                return(i);
        }

        // should never come to this.
        throw new CSException(7);
    }

    /**
     * returns the channel count of controller.
     *
     * @return Returns the channel count.
     */
    public static final int getChannelCount ()
    {
        return(CSChannelEntryInfo.m_ChannelCount);
    }      

    /**
     * gives the descriptor of a channel entry.
     *
     * @param AbsoluteChannel Channel number.
     *
     * @return A string describing the point. 
     */
    public static final String getChannelEntryDescriptor (int AbsoluteChannel)
        throws CSException
    {
        if ((AbsoluteChannel <= 0) || (AbsoluteChannel > CSChannelEntryInfo.m_ChannelCount))
            throw new CSException(7);

        // Null until the configuration block has set a descriptor, or after kill.
        return (CSChannelEntryInfo.m_ChannelList[AbsoluteChannel - 1].m_Descriptor);
    }

    public void setType(int value)
    {
        m_Type = value;
    }

    public void setDescriptor (String value)
    {
        m_Descriptor = value;
    }

}
