/*
 * Shows a Calendar value as text and turns edited text back into a Calendar for the context's
 * listeners. The DateFormat depends on the descriptor: time only for VIEW_KIND_H, date only for
 * VIEW_KIND_I, and date and time otherwise, with two-digit years widened. It is cached and rebuilt
 * only when the descriptor's locale changes. setData stores and displays a calendar. commit
 * strictly parses the editor's text when it was modified, notifies listeners with a new calendar
 * and redisplays it. On a parse or listener error it either rethrows or shows a dialog, depending
 * on userSubmitted.
 */
package unnamed;

import java.awt.Container;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeField
    extends TextFieldControl
{
    ////////////////////////////////////
    ////  Class variables
    ////
    ////////////////////////////////////

    public static ParsePosition parsePosition = new ParsePosition(0);

    ////////////////////////////////////
    ////  Instance variables
    ////
    ////////////////////////////////////

    public Locale locale;
    public Calendar calendar;
    public DateFormat dateFormat;

    ////////////////////////////////////
    ////  Methods
    ////////////////////////////////////

    public int getMinLength()
    {
        // Returns 2 for VIEW_KIND_I and 3 for VIEW_KIND_H descriptors, and 0 for any other kind or
        // when there is no descriptor.
        ViewDescriptor descriptor = context.getDescriptor();
        if (descriptor != null) {
            if (descriptor.type == ViewKind.VIEW_KIND_I) {
                return 2;
            } else if (descriptor.type == ViewKind.VIEW_KIND_H) {
                return 3;
            }
        }

        return 0;
    }

    public boolean isReadOnly()
    {
        return true;
    }

    /**
     * Widens a two-digit year pattern to four digits by inserting "yy" after the first "y". For
     * example, "dd/MM/yy" becomes "dd/MM/yyyy", and "dd/MM/y" becomes "dd/MM/yyy" (a full year).
     */
    private void ensureYearFormat(DateFormat df)
    {

        String dateString, newString;
        SimpleDateFormat sdf;
        int index;

        if (df instanceof SimpleDateFormat) {
            sdf = (SimpleDateFormat)df;
            dateString = sdf.toPattern();

            if (dateString.indexOf("yyyy") == -1) {
                // With no y in the pattern indexOf gives -1, so "yy" is put in front of the whole
                // pattern.
                index = dateString.indexOf("y");
                newString =
                    dateString.substring(0, index+1) + "yy" +
                        dateString.substring(index + 1);

                sdf.applyPattern(newString);
            }
        } else {
            ErrorLog.logError("Formatter for " + locale.toString()+
                              " not SimpleDateFromat Type", null);
        }
    }

    private DateFormat getFormat()
    {
        ViewDescriptor descriptor = context.getDescriptor();
        // The null check comes first so locale, still null before the first call, is not
        // dereferenced.
        if (dateFormat == null || !locale.equals(descriptor.locale)) {
            locale = descriptor.locale;
            if (descriptor.type == ViewKind.VIEW_KIND_H) {
                dateFormat = DateFormat.getTimeInstance
                    (DateFormat.MEDIUM, locale);
            } else if (descriptor.type == ViewKind.VIEW_KIND_I) {
                dateFormat = DateFormat.getDateInstance
                (LocaleHandler.dateStyle, locale);
                ensureYearFormat(dateFormat);
            } else {
                dateFormat = DateFormat.getDateTimeInstance
                    (LocaleHandler.dateStyle, DateFormat.MEDIUM, locale);
                ensureYearFormat(dateFormat);
            }
        }

        dateFormat.setCalendar(calendar);
        // The calendar is reapplied on every call so the current calendar's settings are used, and
        // non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        dateFormat.setLenient(false);

        return dateFormat;
    }

    ////////////////////////////////////
    ////  Override from Control
    ////
    ////////////////////////////////////

    public void detach(Container container)
    {
        super.detach(container);
        calendar = null;
    }

    public void setData(Object value)
    {
        calendar = (Calendar)value;
        displayCalendar(calendar);
    }

    public void commit(boolean userSubmitted)
        throws LocalizedException, LocalizedParseException
    {
        if (modified) {
            commitValue(userSubmitted,
                        ((BaseTextField)editor).getText());
        }
    }

    ////////////////////////////////////
    ////  Override from TextFieldControl
    ////
    ////////////////////////////////////

    public void commitValue(boolean userSubmitted, String textValue)
        throws LocalizedException, LocalizedParseException
    {
        Date date;
        int index;

        try {
            // Parsing works on a copy, so setTime does not change the object that was passed to
            // setData.
            calendar = (Calendar)calendar.clone();

            // parsePosition is static and shared by every instance, so it is reset to 0 before
            // each parse.
            parsePosition.setIndex(0);
            date = getFormat().parse(textValue, parsePosition);
            index = parsePosition.getIndex();

            // Index 0 means nothing was parsed, and an index short of the length means trailing
            // text was left; both are rejected, e.g. a valid value followed by extra characters.
            if (index == 0 || index != textValue.length()) {
                throw new LocalizedParseException("errorDateTimeFormat", index);
            }

            calendar.setTime(date);
            applyCalendar(calendar, userSubmitted);
        } catch (LocalizedParseException ex) {
            ((FocusableComponent)editor).requestFocus();
            // With userSubmitted false the caller gets the exception; otherwise focus returns to
            // the editor and the error is shown in a dialog and not rethrown.
            if (!userSubmitted) {
                throw ex;
            } else {
                ErrorDialog.createError(getValue(),
                                        ex.getLocalizedMessage(),
                                        4,
                                        4)
                    .awaitResultCode();
            }
        }
    }

    ////////////////////////////////////
    ////  Private
    ////
    ////////////////////////////////////

    private void applyCalendar(Calendar calendar, boolean userSubmitted)
        throws LocalizedException
    {
        if (modified) {
            try {
                context.notifyListeners(calendar);
                // Redisplays the stored calendar, which in commitValue is the same copy just sent,
                // so the editor shows the text in the format's own form.
                displayCalendar(this.calendar);
            } catch (LocalizedException ex) {
                ((FocusableComponent)editor).requestFocus();
                if (!userSubmitted) {
                    throw ex;
                } else {
                    ErrorDialog.createError(getValue(),
                                            ex.getLocalizedMessage(),
                                            4,
                                            4)
                        .awaitResultCode();
                }
            }
        }
    }

    private void displayCalendar(Calendar calendar)
    {
        if (editor != null) {
            ((BaseTextField)editor).insertText
                (lastValue = getFormat().format(calendar.getTime()));
            if( !(context.getDescriptor().modified )) {
                modified = false;
            }
        } else if (display != null) {
            ((BaseControl)display).setText
                (lastValue = getFormat().format(calendar.getTime()));
        }

        // Whichever branch ran, modified ends false, so commit skips parsing until modified is set
        // again.
        modified = false;
    }
}
