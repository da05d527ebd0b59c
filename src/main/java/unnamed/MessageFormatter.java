/*
 * Wraps MessageFormat.format so that apostrophes in a pattern print literally. Every single quote
 * is doubled before formatting; for example "can't open {0}" becomes "can''t open {0}" and prints
 * as "can't open X". If any argument is null, the error is logged and the raw pattern is returned
 * unformatted.
 */
package unnamed;

import java.text.MessageFormat;

public class MessageFormatter {
    
    public MessageFormatter() {
    }

    public static String format(String toFormat, Object args[]) {
        // Scans from the end, so the logged index is that of the last null argument.
        for(int i = args.length - 1; i >= 0; i--)
            if(args[i] == null) {
                ErrorLog.logError("PDR14602 Occured: EuMessageFormat.format(): arguments[" + i + "] = null, pattern = " + toFormat, null);
                return toFormat;
            }

        StringBuffer temp = new StringBuffer(toFormat.length() + 4);
        char tempData[] = toFormat.toCharArray();
        int fromPos = 0;
        int toPos = 0;


        while(true) {
            // Copies up to and including each quote, then appends a second quote; the final append
            // copies the tail after the last quote.
            toPos = toFormat.indexOf('\'', fromPos);
            if(toPos != -1) {
                temp.append(tempData, fromPos, toPos + 1 - fromPos);
                fromPos = toPos + 1;
                temp.append('\'');
            } else {
                break;
            }
        }

        toPos = toFormat.length();

        temp.append(tempData, fromPos, toPos - fromPos);
        return MessageFormat.format(temp.toString(), args);


    }
   
    

}
