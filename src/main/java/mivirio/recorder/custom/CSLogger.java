/*
 * Writes a plain-text log about loading and editing a user screen, held in one static FileWriter
 * shared by all callers. open closes any earlier log, deletes and recreates a file named from the
 * working screen directory, a resource string and the given index, and writes a header. write
 * appends a resolved message with optional detail, and close ends the log. Every write does
 * nothing while no file is open, and I/O errors are swallowed. The public string fields are
 * resource keys that callers pass as StringID.
 */
package mivirio.recorder.custom;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import unnamed.ClientFlags;
import unnamed.LocaleHandler;
import unnamed.ResourceCache;

/*
 * Title:        $Module: CSLogger $
 * Description: A class to provide simple user screen logging.
 */

public class CSLogger
{
        // Custom Handler translations.
        public static String Reading = "CS_Reading";
        /**
         * These fields hold resource keys, not display text; write resolves them through
         * ResourceCache.getStringOrKey. They are not final, so any caller can reassign them.
         */
        public static String LinesSkipped =  "CS_LinesSkipped";
        public static String LoadAborted = "CS_LoadAborted";
        public static String LinesRead = "CS_LinesRead";
        public static String Exception = "CS_FaultLine";

        public static String RecursiveSize = "CS_RecursiveSize";
        public static String InvalidBoundStyle = "CS_InvalidBoundStyle";
        public static String LoadFailed = "CS_LoadFailed";
        public static String NoImage =  "CS_NoImage";
        public static String InvalidColourChannel =  "CS_InvalidColourChannel";
        public static String InvalidDisplayAs =  "CS_InvalidDisplayAs";
        public static String InvalidStyleClass =  "CS_InvalidStyleClass";
        public static String InvalidId =  "CS_InvalidId";
        public static String Copying =  "CS_Copying";
        public static String InvalidPolygon =  "CS_InvalidPolygon";
        public static String UnknownProperty =  "CS_UnknownProperty";
        public static String NoSuchComponent =   "CS_NoSuchComponent";
        public static String InitialisationException =   "CS_InitialisationException";

        public static String InternalError =  "CS_InternalError";
        public static String PositionOutOfBounds = "CS_PositionOutOfBounds";
        public static String InvalidFaceplateLocation = "CS_InvalidFaceplateLocation";

        // Custom Editor Translations
        public static String DeleteComponent = "CS_DeleteComponent";
        public static String ConfirmAreYouSure = "CS_ConfirmAreYouSure";
        public static String ComponentValueChanged =  "CS_ComponentValueChanged";

        public static String DeleteAllComponents =  "CS_DeleteAllComponents";

        public static String SoftSaveError = "CS_SoftSave";
        public static String SaveFailed = "CS_SaveFailed";
        public static String ComponentApply =  "CS_ComponentApply";
        public static String ComponentAdd =  "CS_ComponentAdd";
        public static String UnableToSave = "CS_UnableToSave";

        public static String InvalidPropertyValue = "CS_InvalidPropertyValue";
        public static String UnexpectedError =   "CS_UnexpectedError";
        public static String UnknownComponentType = "CS_UnknownComponentType";
        public static String InvalidFeature = "CS_InvalidFeature";
        public static String NotExist = "CS_NotExist";

        public static String IdTooLong = "CS_IdTooLong";

        public static String NotDeletable = "CS_NotDeletable";

        // Obsolete styles.
        public static String DeprecatedStyle = "CS_DeprecatedStyle";

        // Custom Screen Translations
        public static String OnlyOneTrend = "CS_OnlyOneTrend";
        public static String InvalidColour = "CS_InvalidColour";
        public static String InvalidColourStyle = "ENUM_InvalidColourStyle";
        public static String InvalidVisibleChannel = "CS_InvalidVisibleChannel";
        public static String InvalidVisibleAlarm = "CS_InvalidVisibleAlarm";


        /**
         * Read once when the class loads; the log goes in the directory named by the
         * local_working.screendir system property.
         */
        public static final String LOG_PATH   = System.getProperty("local_working.screendir") + '/';
        public static final String LOG_EXT    = ".log";
        /**
         * Null whenever no log is open; every write checks it first.
         */
        public static FileWriter m_OutputLog = null;
        public static File m_LogFile = null;

        // Output to error file with resource prefix, followed by the exception.
        public static void write(String StringID,java.lang.String thought,Throwable exp )
        {
                // Ensure that the output file has been opened.
                if (m_OutputLog !=null)
                {
                        // The two-argument write ends its line, so the tab and the exception text
                        // that follow form a second, indented line.
                        write(StringID,thought );
                        try
                        {
                                m_OutputLog.write( '\t');
                                m_OutputLog.write( exp.toString() );
                                // The exception and its stack trace are also printed to standard
                                // output, but only while a log is open.
                                System.out.println("Error reading User screen file = "+exp.toString());
                                exp.printStackTrace(System.out);
                                m_OutputLog.write( ClientFlags.lineSeparator);
                        }
                        catch (java.io.IOException f)
                        {
                        }
                }
        }

        //Output to error file with resource prefix.
        public static void write(String StringID,java.lang.String thought)
        {
                try
                {
                        if (m_OutputLog !=null)
                        {
                                m_OutputLog.write(ResourceCache.getStringOrKey(StringID));
                                // A null detail writes the resolved prefix alone on its line.
                                if (thought!=null)
                                {
                                        m_OutputLog.write(thought);
                                }
                                m_OutputLog.write( ClientFlags.lineSeparator);
                        }
                }
                catch (java.io.IOException exp)
                {
                }
        }

        /**
         * Closing first ensures that only one log file is held open at a time.
         */
        public static void open(int VistaIndex)
        {
                // Ensure that last one closed.
                close();
                // open file and write header.

                m_LogFile = new File (LOG_PATH+ ResourceCache.getStringOrKey("UserScreenLog") +VistaIndex+LOG_EXT);
                // Any earlier log for this index is removed before the new one is written.
                m_LogFile.delete();

                try
                {
                        m_OutputLog = new FileWriter(m_LogFile);
                        m_OutputLog.write("#" + ClientFlags.lineSeparator);
                        m_OutputLog.write("# Log file created:");
                        m_OutputLog.write(LocaleHandler.formatDateTime(new Date()) + ClientFlags.lineSeparator);
                        m_OutputLog.write("#" + ClientFlags.lineSeparator);
                }
                catch (java.io.IOException exp)
                {
                        // Assume some weird problem with creating/opening the output file.  Anyway
                        // set file object to null as if open never happened so close will also to
                        // this.

                        m_OutputLog = null;
                }
        }

        public static void close()
        {
                if (m_OutputLog!=null)
                {

                        try
                        {
                                m_OutputLog.close();
                        }
                        catch (IOException exp)
                        {
                        }
                        // Cleared even if close throws, so later writes are skipped until open
                        // runs again.
                        m_OutputLog = null;
                }
        }


}
