/*
 * Writes a fixed configuration section to a ConfigWriter: a header, a block of title pages chosen
 * from integer options in an OptionsSection, a static wiring table, and one queue row per channel.
 * The channel count comes from option 183, is read in the constructor and again in reload2, and
 * sets both the length of the title-page-2 label list and the number of queue rows. The section
 * has no editable items, because its item accessors throw or return fixed values, so saveTo is its
 * only output. saveTo writes through two static members, numberFormat and groupTemplate, and it
 * reconfigures or overwrites them on every call, so all instances share them.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public final class ServerCommsManagerSection extends LimitedValueField
{
    /**
     * Section version string "5". It is passed to the base constructor and also becomes part of
     * the second header field.
     */
    public static final String version = Integer.toString(5);
    /**
     * All instances share this format. saveTo sets a minimum of two integer digits before it
     * formats queue numbers, so 3 becomes "03" and 12 stays "12".
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    /**
     * The constructor and reload2 both read this from option 183. It sets the label count written
     * on title page 2 and the number of group queue rows that saveTo writes.
     */
    public int channelCount;

    /**
     * saveTo writes these fields first. The version is appended to the second field, which gives
     * "5]".
     */
    public final static String[] header =
    {
        "[SERVER_COMMS_MANAGER", version + "]"
    };

    /**
     * saveTo writes this table unchanged through writeTable, after the title pages. Plain WIRE
     * rows hold nine fields. A RANGE_WIRE row has a range header followed by a nested WIRE or
     * RANGE_WIRE row, and the nested row reuses a name given in that header, such as gg or ttt.
     * Entries that begin with # are stored as literal text, and nothing in this class evaluates
     * them.
     */
    public final static String[][] wiringTable =
    {
        {"WIRE", "1", "1", "ALL_PVS", "OUT", "0", "SCM", "PVS", "0"},
        {"RANGE_WIRE", "1", "1", "#GR", "0", "1", "gg", "0", "1", "YYY", "WIRE", "1", "1", "GROUP_gg", "ALL", "0", "SCM", "GROUPS", "gg"},
        {"WIRE", "1", "1", "SCM", "DEMARCS", "0", "ARCHIVE", "DEMARCS", "0"},
        {"WIRE", "1", "1", "ALM_STAT", "GLOBAL", "0", "SCM", "GALARM", "0"},
        {"WIRE", "1", "1", "ACK_STAT", "GLOBAL", "0", "SCM", "GACKREQD", "0"},
        {"WIRE", "1", "1", "ALM_STAT", "ALL", "0", "SCM", "ALARM", "0"},
        {"WIRE", "1", "1", "ACK_STAT", "ALL", "0", "SCM", "ACKREQD", "0"},
        {"WIRE", "1", "1", "SYS_ERR", "OUT", "0", "SCM", "SYS_ERR", "0"},
        {"WIRE", "1", "1", "SCM", "ACK", "0", "ACK", "ANY", "0"},
        {"ATTACH_R_QUEUE", "1", "1", "SYSQ", "SCM", "SYSTEMQ", "0"},
        {"ATTACH_W_QUEUE", "1", "#VERSION4_0FEATURE", "SYSQ", "SCM", "WSYSTEMQ", "0"},
        {"ATTACH_W_QUEUE", "1", "#VERSION4_0FEATURE", "ALLGQ", "SCM", "WGRPALLQ", "0"},
        {"WIRE", "1", "1", "BATTERY", "BATTSTAT", "0", "SCM", "BATTSTAT", "0"},
        {"WIRE", "1", "1", "AREANAME", "OUT", "0", "SCM", "AREANAME", "0"},
        {"WIRE", "1", "1", "TS_UNITS", "OUT", "0", "SCM", "TRDUNITS", "0"},
        {"WIRE", "1", "1", "LOCALE", "TIMEZONE", "0", "SCM", "TIMEZONE", "0"},
        {"WIRE", "1", "1", "LOCALE", "TZOFFSET", "0", "SCM", "TZOFFSET", "0"},
        {"WIRE", "1", "1", "LOCALE", "DSTSTART", "0", "SCM", "DSTSTART", "0"},
        {"WIRE", "1", "1", "LOCALE", "DST_END", "0", "SCM", "DST_END", "0"},
        {"WIRE", "1", "1", "LOCALE", "USE_DST", "0", "SCM", "USE_DST", "0"},
        {"WIRE", "1", "1", "LOCALE", "LANGUAGE", "0", "SCM", "LANGUAGE", "0"},
        {"WIRE", "1", "1", "LOCALE", "COUNTRY", "0", "SCM", "COUNTRY", "0"},
        {"WIRE", "1", "1", "ARCHIVE", "ARC_SUSP", "0", "SCM", "ARC_SUSP", "0"},
        {"WIRE", "1", "1", "ARCHIVE", "T_FULL", "0", "SCM", "T_FULL", "0"},
        {"WIRE", "1", "1", "ARCHIVE", "T_LAST", "0", "SCM", "T_LAST", "0"},
        {"WIRE", "1", "1", "ARCHIVE", "M_FREE", "0", "SCM", "M_FREE", "0"},
        {"WIRE", "1", "1", "ARCHIVE", "M_SIZE", "0", "SCM", "M_SIZE", "0"},
        {"WIRE", "1", "1", "ARCHIVE", "XFERPROG", "0", "SCM", "XFERPROG", "0"},
        {"WIRE", "1", "1", "SCM", "SUSP_ARC", "0", "ARCHIVE", "SUSP_ARC", "0"},
        {"WIRE", "1", "#STOP_ARCHIVE", "SCM", "STOP_ARC", "0", "ARCHIVE", "STOP_ARC", "0"},
        {"WIRE", "1", "#FTP", "SCM", "DEMFTP", "0", "ARCHIVE", "DEMFTP", "0"},
        {"WIRE", "1", "#FTP", "ARCHIVE", "FTP_LAST", "0", "SCM", "FTP_LAST", "0"},
        {"WIRE", "1", "#FTP", "ARCHIVE", "FTP_XFER", "0", "SCM", "FTP_XFER", "0"},
        {"WIRE", "1", "#FTP", "SCM", "STOP_FTP", "0", "ARCHIVE", "STOP_FTP", "0"},
        {"RANGE_WIRE", "1", "1", "#TOTALISERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "TPRESET", "ttt", "TOTALttt", "PRESET", "0"},
        {"RANGE_WIRE", "1", "#(MATHS)&(VERSION1_7FEATURE)", "#MATHS", "0", "1", "xxx", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MRESET", "xxx", "MATH_xxx", "RESET", "0"},
        {"RANGE_WIRE", "1", "1", "#COUNTERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "CPRESET", "ttt", "COUNTttt", "PRESET", "0"},
        {"RANGE_WIRE", "1", "1", "#TIMERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "TIMERttt", "DURATION", "0", "SCM", "TDUR", "ttt"},
        {"RANGE_WIRE", "1", "1", "#TIMERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "TIMERttt", "REPEAT", "0", "SCM", "TREPEAT", "ttt"},
        {"RANGE_WIRE", "1", "1", "#TIMERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "TRESET", "ttt", "TIMERttt", "RESET", "0"},
        {"RANGE_WIRE", "1", "1", "#TIMERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "TSTART", "ttt", "TIMERttt", "START", "0"},
        {"RANGE_WIRE", "1", "#VERSION1_7FEATURE", "#GR", "0", "1", "gg", "0", "1", "YYY", "WIRE", "1", "#VERSION1_7FEATURE", "ACK_STAT", "GROUPOUT", "gg", "SCM", "GRACKREQ", "gg"},
        {"RANGE_WIRE", "1", "#VERSION1_7FEATURE", "#GR", "0", "1", "gg", "0", "1", "YYY", "WIRE", "1", "#VERSION1_7FEATURE", "ALM_STAT", "GROUPOUT", "gg", "SCM", "GRALARM", "gg"},
        {"RANGE_WIRE", "1", "#VERSION1_7FEATURE", "#GR", "0", "1", "gg", "0", "1", "YYY", "WIRE", "1", "#VERSION1_7FEATURE", "SCM", "GRACK", "gg", "ACK", "GROUPIN", "gg"},
        {"WIRE", "1", "#VERSION1_7FEATURE", "IALMREF", "KEYTEXT", "0", "SCM", "IALMREF", "0"},
        {"WIRE", "1", "#VERSION1_7FEATURE", "IALMWIRE", "KEYTEXT", "0", "SCM", "IALMWIRE", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MCNET", "ttt", "MCDEVttt", "IP_NET", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MCIPADR", "ttt", "MCDEVttt", "IP_IPADR", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MCMBADR", "ttt", "MCDEVttt", "IP_MBADR", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MCTIMEO", "ttt", "MCDEVttt", "IP_TIMEO", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MCASCAN", "ttt", "MCDEVttt", "IP_ASCAN", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MCDCONF", "ttt", "MCDEVttt", "IP_DCONF", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "MCABORT", "ttt", "MCDEVttt", "IP_ABORT", "0"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "MCDEVttt", "OP_DESC", "0", "SCM", "MC_DESC", "ttt"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "MCDEVttt", "OP_NET", "0", "SCM", "MC_NET", "ttt"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "MCDEVttt", "OP_IPADR", "0", "SCM", "MC_IPADR", "ttt"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "MCDEVttt", "OP_MBADR", "0", "SCM", "MC_MBADR", "ttt"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "MCDEVttt", "OP_PROF", "0", "SCM", "MC_PROF", "ttt"},
        {"RANGE_WIRE", "1", "1", "#MCDEVICE", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "MCDEVttt", "OP_DSTAT", "0", "SCM", "MC_DSTAT", "ttt"},
        {"RANGE_WIRE", "1", "1", "#DEMAND_WRITES", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "AO_CSRC", "ttt", "AW_ttt", "CONSTSRC", "0"},
        {"RANGE_WIRE", "1", "1", "#DEMAND_WRITES", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "AO_WRITE", "ttt", "AW_ttt", "UPDATE", "0"},
        {"RANGE_WIRE", "1", "1", "#DEMAND_WRITES", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "AW_ttt", "STATUS", "0", "SCM", "AI_STAT", "ttt"},
        {"WIRE", "1", "#(AB_SWITCHING)", "ZONEBOR", "OUT", "0", "SCM", "ZONEB", "0"},
        {"WIRE", "1", "#(AB_SWITCHING)", "COLORBOR", "OUT", "0", "SCM", "COLOURB", "0"},
        {"WIRE", "1", "#VERSION3_0FEATURE&SERIAL_COMMS", "SCOMMS", "GLINKERR", "0", "SCM", "GLINKERR", "0"},
        {"WIRE", "1", "#VERSION3_0FEATURE&SERIAL_COMMS", "SCM", "RSTGLERR", "0", "SCOMMS", "RSTGLERR", "0"},
        {"WIRE", "1", "#VERSION3_0FEATURE&SERIAL_COMMS", "SCOMMS", "SLINKERR", "0", "SCM", "SLINKERR", "0"},
        {"WIRE", "1", "#VERSION3_0FEATURE&SERIAL_COMMS", "SCM", "RSTSLERR", "0", "SCOMMS", "RSTSLERR", "0"},
        {"WIRE", "1", "#VERSION4_0FEATURE&SERIAL_COMMS", "SCOMMS_1", "GLINKERR", "0", "SCM", "GLINKER2", "0"},
        {"WIRE", "1", "#VERSION4_0FEATURE&SERIAL_COMMS", "SCM", "RSTGLER2", "0", "SCOMMS_1", "RSTGLERR", "0"},
        {"WIRE", "1", "#JOBS_PACK&(TOTALISERS)", "TGRPPROR", "OUT", "0", "SCM", "TGROUPPR", "0"},
        {"WIRE", "1", "#JOBS_PACK&(COUNTERS)", "CGRPPROR", "OUT", "0", "SCM", "CGROUPPR", "0"},
        {"WIRE", "1", "#JOBS_PACK&(TOTALISERS)", "TGRPENOR", "OUT", "0", "SCM", "TGROUPEN", "0"},
        {"WIRE", "1", "#JOBS_PACK&(COUNTERS)", "CGRPENOR", "OUT", "0", "SCM", "CGROUPEN", "0"},
        {"WIRE", "1", "#JOBS_PACK", "ALENGPOR", "OUT", "0", "SCM", "AGROUPEN", "0"},
        {"WIRE", "1", "#JOBS_PACK", "ALENPTCP", "OUT", "0", "SCM", "APOINTEN", "0"},
        {"RANGE_WIRE", "1", "#JOBS_PACK&(TOTALISERS)", "#TOTALISERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "TENABLE", "ttt", "TOTALttt", "ENABLE", "0"},
        {"RANGE_WIRE", "1", "#JOBS_PACK&(COUNTERS)", "#COUNTERS", "0", "1", "ttt", "0", "1", "YYY", "WIRE", "1", "1", "SCM", "CENABLE", "ttt", "COUNTttt", "ENABLE", "0"},
        {"RANGE_WIRE", "1", "#JOBS_PACK", "#AC", "0", "1", "zz", "0", "0", "a", "RANGE_WIRE", "1", "1", "#CH", "zz", "#AC", "xxxx", "0", "1", "yyy", "WIRE", "1", "1", "SCM", "AENABLE", "xxxx", "ALyyy_zz", "ENABLE_I", "0"},
        {"RANGE_WIRE", "1", "#JOBS_PACK", "#AC", "0", "1", "zz", "0", "0", "a", "RANGE_WIRE", "1", "1", "#MATHS", "#(CH*AC)+zz", "#AC", "xxxx", "0", "1", "yyy", "WIRE", "1", "1", "SCM", "AENABLE", "xxxx", "AMyyy_zz", "ENABLE_I", "0"},
        {"RANGE_WIRE", "1", "#JOBS_PACK", "#AC", "0", "1", "zz", "0", "0", "a", "RANGE_WIRE", "1", "1", "#TOTALISERS", "#((CH+MATHS)*AC)+zz", "#AC", "xxxx", "0", "1", "yyy", "WIRE", "1", "1", "SCM", "AENABLE", "xxxx", "ATyyy_zz", "ENABLE_I", "0"},
        {"RANGE_WIRE", "1", "#JOBS_PACK", "#AC", "0", "1", "zz", "0", "0", "a", "RANGE_WIRE", "1", "1", "#COUNTERS", "#((CH+MATHS+TOTALISERS)*AC)+zz", "#AC", "xxxx", "0", "1", "yyy", "WIRE", "1", "1", "SCM", "AENABLE", "xxxx", "ACyyy_zz", "ENABLE_I", "0"},
        {"//TBD sort out circular wiring"},
        {"ATTACH_R_QUEUE", "1", "#VERSION1_7FEATURE", "ALLGQ", "SCM", "GRPALLQ", "0"},
        {"WIRE", "1", "#MODBUS&VERSION4_0FEATURE", "MODBUS", "SLAVECON", "0", "SCM", "MBSLCON", "0"},
        {"WIRE", "1", "#VERSION4_0FEATURE", "SCM", "DEMMEDIA", "0", "ARCHIVE", "DEMMEDIA", "0"},
        {"WIRE", "1", "#VERSION4_0FEATURE", "ARCHIVE", "STRATEGY", "0", "SCM", "STRATEGY", "0"},
        {"WIRE", "1", "#VERSION4_0FEATURE", "ARCHIVE", "ISCMEDIA", "0", "SCM", "ISCMEDIA", "0"},
        {"WIRE", "1", "#VERSION4_0FEATURE", "TRIAL", "TRIAL_ST", "0", "SCM", "TRIAL_ST", "0"},
        {"WIRE", "1", "#VERSION4_0FEATURE", "TRIAL", "TRIAL_TR", "0", "SCM", "TRIAL_TR", "0"},
        {"WIRE", "1", "#VERSION4_1FEATURE", "LOCALE", "USE_LDF", "0", "SCM", "USE_LDF", "0"}
    };

    /**
     * saveTo reuses this queue row for every channel and overwrites fields 2, 3 and 6 on each pass
     * before writing it. Field 3 therefore stays null until the first save, and after a save the
     * row keeps the values of the last channel written.
     */
    public static final String[] groupTemplate =
    {
        "ATTACH_R_QUEUE", "1", "1", null, "SCM", "GROUPQ", "0"
    };

    /**
     * The constructor, reload2 and saveTo all read options from here. Each option used is cast to
     * Integer and unboxed, so a value of another type throws ClassCastException and a null value
     * throws NullPointerException.
     */
    public OptionsSection settings;
    /**
     * Supplies the batch count and the per-channel labels that are written on title page 2.
     */
    public BatchSection labels;

    /**
     * Any SectionDatabaseException from the base constructor propagates. The channel count is read
     * only after the base class and both fields are set up.
     */
    public ServerCommsManagerSection(final SectionDatabase database,
                                     final SectionDatabase settingsDatabase,
                                     final OptionsSection settings,
                                     final BatchSection labels)
            throws SectionDatabaseException
    {
        // Passes both databases, the name "scm" and the version string to the base class.
        super(database, settingsDatabase, "scm", version);

        // The field must be stored before the channel count is read, because that read goes
        // through this.settings.
        this.settings = settings;
        this.labels = labels;

        // Option 183 holds the channel count
        channelCount = ((Integer)this.settings.getValue(183)).intValue();
    }

    public void initialise()
    {
        // Sets only the inherited enabled flag and resets no other state.
        enabled = true;
    }

    public boolean validate(Vector errors)
    {
        return false;
    }

    public void addViews(ViewSet view, Container contentPane) throws SectionDatabaseException
    {
        // Runs reloadIfRequired before super.addViews, so any reload it triggers happens before
        // views are added to contentPane.
        reloadIfRequired();
        super.addViews(view, contentPane);
    }

    public void reload2()
    {
        // Re-reads option 183 so that a changed channel count applies to later saves. The same
        // cast rules as in the constructor apply.
        channelCount = ((Integer)settings.getValue(183)).intValue();
    }

    public ViewCell getParameter(int index) throws SectionDatabaseException
    {
        // The section has no parameters, so every index is rejected with the same exception code
        // used by getValue, setParameter and setValue.
        throw new SectionDatabaseException(4);
    }

    public Object getItemValue(int index) throws SectionDatabaseException
    {
        // Returns null for any index, whereas getValue throws.
        return null;
    }

    public Object getValue(int index) throws SectionDatabaseException
    {
        throw new SectionDatabaseException(4);
    }

    public boolean isEdited(int index)
    {
        // No items exist, so every index is out of range. getItemKey behaves the same way.
        throw new ArrayIndexOutOfBoundsException();
    }

    public String getItemKey(int index)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    public String keyName()
    {
        // A fixed key for this section type that does not depend on any instance state.
        return "ENUM_ServerCommsManagerSection";
    }

    /**
     * Lock failures are ignored and nothing is reported or retried.
     */
    public void handleLockFailure()
    {
    }

    /**
     * Rejects every write, as setValue does, so nothing in this section can be changed through
     * these setters.
     */
    public void setParameter(ViewCell c, int index) throws SectionDatabaseException
    {
        throw new SectionDatabaseException(4);
    }

    public void setValue(Object v, int index) throws SectionDatabaseException
    {
        throw new SectionDatabaseException(4);
    }

    public int getDescriptor()
    {
        return 0;
    }

    public void saveTo(final ConfigWriter writer) throws IOException
    {
        // This is set on every save because the format is a public static object that other code
        // can reconfigure. It produces two-digit queue numbers such as "07".
        numberFormat.setMinimumIntegerDigits(2);

        writer.writeFields(header);

        // Now write the correct titles for the display
        writer.writeLine("BLOCK");
        // This is the batch count that labels reports at save time, which is not necessarily
        // channelCount.
        writer.writeLine(labels.getBatchCount());

        // Set title page as SCM
        writer.writeLine("1");
        writer.writeLine("SCM");
        writer.writeLine("O");
        writer.writeLine("SCM");

        // Extra title pages depend on the enabled options
        if (((Integer)settings.getValue(236)).intValue() > 0)
        {
            // Each optional title page is written as a page number, an entry count, and then
            // exactly that many entries. Pages run from 8 down to 1, and a page is left out
            // entirely when all the options it checks are zero. Keep the count line in step
            // whenever entries are added or removed.
            writer.writeLine("8");
            writer.writeLine("1");
            writer.writeLine("#SIMULATION");
        }
        if (((Integer)settings.getValue(196)).intValue() > 0)
        {
            writer.writeLine("7");
            writer.writeLine("1");
            writer.writeLine("#USER_SCREENS_LEVEL");
        }
        if (((Integer)settings.getValue(231)).intValue() > 0 ||
                ((Integer)settings.getValue(185)).intValue() > 0)
        {
            // Written when option 231 or option 185 is positive. Because of the short-circuit ||,
            // option 185 is read only when option 231 is zero or less.
            writer.writeLine("6");
            writer.writeLine("3");
            writer.writeLine("#MCDEVICE");
            writer.writeLine("#DEMAND_WRITES");
            writer.writeLine("#EVENT_BUTTONS");
        }
        if (((Integer)settings.getValue(190)).intValue() > 0)
        {
            writer.writeLine("5");
            writer.writeLine("1");
            writer.writeLine("#CIRCULAR_TREND");
        }
        if (((Integer)settings.getValue(181)).intValue() > 0 ||
                ((Integer)settings.getValue(182)).intValue() > 0)
        {
            writer.writeLine("4");
            writer.writeLine("2");
            writer.writeLine("#TIMERS");
            writer.writeLine("#COUNTERS");
        }
        if (((Integer)settings.getValue(179)).intValue() > 0 ||
                ((Integer)settings.getValue(180)).intValue() > 0)
        {
            writer.writeLine("3");
            writer.writeLine("2");
            writer.writeLine("#MATHS");
            writer.writeLine("#TOTALISERS");
        }
        if (((Integer)settings.getValue(188)).intValue() > 0 ||
                ((Integer)settings.getValue(198)).intValue() > 0 ||
                ((Integer)settings.getValue(199)).intValue() > 0)
        {
            writer.writeLine("2");
            // The entry count is written as text. With channelCount 12 this gives "#5+12", which
            // matches the five fixed lines below plus the twelve labels written by the loop.
            writer.writeLine("#5+" + channelCount);
            writer.writeLine("#BATCH");
            writer.writeLine("#REMOTE_VIEWERS");
            writer.writeLine("#USER_SCREENS");
            // Written literally, because this class does not apply the %03d format.
            writer.writeLine("CHAN_%03d");
            writer.writeLine("LOCALE");

            // Reads labels 0 to channelCount-1, one line each, which makes the count written above
            // match the number of lines that follow.
            for (int i = 0; i < channelCount; i++)
            {
                writer.writeLine(labels.getBatchLabel(i));
            }
        }
        // Page 1 is written on every save with four fixed entries, whatever the options are.
        writer.writeLine("1");
        writer.writeLine("4");
        writer.writeLine("#GR");
        writer.writeLine("#CH");
        writer.writeLine("#CH+TOTALISERS+MATHS+COUNTERS");
        writer.writeLine("#AC");

        // Write out wiring
        writer.newLine();
        // The wiring rows follow the title pages after the newLine call and come before the
        // per-channel queue rows.
        writer.writeTable(wiringTable);

        // Now the group queues
        for (int i = 0; i < channelCount; i++)
        {
            // Uses the shared two-digit format. For i = 5 this gives "05", so the row becomes
            // ATTACH_R_QUEUE, 1, #GR-05, GROUPQ05, SCM, GROUPQ, 05.
            final String number = numberFormat.format(i);
            groupTemplate[2] = "#GR-" + number;
            groupTemplate[3] = "GROUPQ" + number;
            groupTemplate[6] = number;
            // The row is filled and written in the same pass because the template is shared.
            // Writing it after the loop would repeat the last channel's values.
            writer.writeFields(groupTemplate);
        }
    }
}
