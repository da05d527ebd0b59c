/*
 * Shows the message for the trend chart's current time window on one line, with a filled triangle
 * marking that data was read. On an action event it opens a dialog listing up to 60 messages. Both
 * paths open a reader with openHistoryReader, position it with findIndex, read records with
 * readRecord using the window start, decode each through a DataByteArrayInputStream, and then
 * close and release the reader. A locale change reloads the line at the chart's last time.
 * popupShown is static, so one open dialog blocks further dialogs from every instance until
 * onDisable clears it, and under hoverSelect it also blanks painting.
 */
package unnamed;

import mivirio.recorder.uip.MivirioUIClient;
import mivirio.recorder.util.DataByteArrayInputStream;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ReviewMessagePanel
    extends IndicatorBase
    implements ViewStateListener, LocaleListener, ActionListener
{
    public TrendCanvas chart;
    public LongFunction context;
    public UpdateListener2 updater;
    public TextCell messageView;

    public Polygon triangle;
    public FontMetrics fontMetrics;
    /**
     * offset and scrollX hold the triangle's current translation; setBounds moves it by the
     * difference to the new target because Polygon.translate is relative.
     */
    public int offset, scrollX;
    public boolean hasData;
    public int fontHeight;
    public Dimension panelSize;
    public String index;

    public static boolean popupShown;

    public ReviewMessagePanel(UpdateListener2 strategy, TrendCanvas canvas,
                              LongFunction focus, String recordIndex)
    {
        super(false, true, true);
        setFocusTraversableFlag(true);

        updater = strategy;
        chart = canvas;
        context = focus;
        index=recordIndex;

        setFont(LookAndFeelConfig.mediumFont);
        fontMetrics = LookAndFeelConfig.metricsOf(LookAndFeelConfig.mediumFont);
        updater = strategy;
        messageView = new TextCell();
        messageView.setFont(LookAndFeelConfig.mediumFont);
        messageView.setAlignment(1);
        messageView.setTopLeftColors(ThemeColour.controlText,
                               ThemeColour.control);
        updater.registerUpdatable(this, false);
        fontHeight = fontMetrics.getHeight();
        popupShown = false;

        offset = 0;
        scrollX = 0;
        triangle = new Polygon();
        // The triangle starts with its base on y = fontHeight and its apex at the top centre, e.g.
        // fontHeight 14 gives the points (0,14), (7,0) and (14,14).
        triangle.addPoint(0, fontHeight);
        triangle.addPoint(fontHeight/2, 0);
        triangle.addPoint(fontHeight, fontHeight);

        // Preferred height is the font height plus both insets plus 4 pixels; a width of 0 leaves
        // the width to the superclass.
        panelSize =
            new Dimension(0,
                          Math.max(fontHeight, fontMetrics.getHeight()) +
                          getInsetWidth() * 2 + 4);
        LocaleHandler.addListener(this);
        attachListener(this);
        hasData = false;

    }


    ////////////////////////////////////////
    /////  Methods
    ////////////////////////////////////////

    public void deregister()
    {
        LocaleHandler.removeListener(this);
    }

    public Dimension getPreferredSize()
    {
        Dimension answer = super.getPreferredSize();
        answer.height = Math.max(answer.height, panelSize.height);
        answer.width = Math.max(answer.width, panelSize.width);
        return answer;
    }

    public synchronized void setBounds(int x, int y, int width, int height)
    {
        // With a height of 0 or less only the superclass bounds change.
        if (height > 0) {
            int pad = getInsetWidth();
            // Centres the triangle vertically and places its left edge at width - fontHeight - pad
            // - 2, e.g. height 30, fontHeight 14, pad 3 and width 200 give offset 8 and x 181;
            // messageView is then scrollX - 2 wide, 179 here.
            int dy = ((height - fontHeight) / 2) - offset;
            offset += dy;

            int dx = width - fontHeight - scrollX - pad - 2;
            scrollX += dx;
            triangle.translate(dx, dy);

            messageView.setBounds(pad, pad, scrollX - 2,
                                  height - (pad * 2) - 2);
        }
        super.setBounds(x, y, width, height);
    }

    ////////////////////////////////////
    ////  Interface ViewStateListener
    ////////////////////////////////////

    public void onShow()
    {
    }

    public void onHide()
    {
    }

    public void onDisable()
    {
        popupShown = false;
    }

    public void onEnable()
    {
    }

    public void localeChanged()
    {
        loadMessagesAt(chart.getLastTime());
    }

    public synchronized void loadMessagesAt(long time)
    {
        UhhDataBlock dataBlock;
        DataByteArrayInputStream stream;
        HistorySource reader = null;
        long startTime;

        // Text and hasData are cleared first, so a failed read leaves an empty line with no
        // triangle.
        messageView.setText("");

        hasData = false;
        try {
            dataBlock= new UhhDataBlock();
            // The window covers one sample per pixel of chart width, e.g. 300 pixels at a sample
            // period of 1000 start 300000 before time.
            startTime = time - ((long) chart.getSize().width * chart.getSamplePeriod());

            // index is parsed as an int on each call; a non-numeric value throws
            // NumberFormatException, which neither catch here handles.
            reader = openHistoryReader(Integer.parseInt(index));
            if (reader == null) {
                // A null reader means there are no records; an update is still requested so the
                // cleared text is shown.
                updater.requestUpdate(this);
                return;
            }
            reader.findIndex(time);

            reader.readRecord(dataBlock,startTime);
            stream = DataByteArrayInputStream.getStream();
            stream.append(dataBlock.data);
            messageView.setText(stream.readMessage());
            // The stream comes from DataByteArrayInputStream.getStream and is handed back with
            // freeStream after one message is read.
            DataByteArrayInputStream.freeStream(stream);
            reader.readRecord(dataBlock,startTime);
            hasData = true;
        } catch (PolarGridAxis toex) {
            // ignore timeout
        } catch(UhhCheckedException e){
            System.out.println("Review message panel UHH Exception "+e) ;
        }

        // The reader is closed and released after success and after either caught exception.
        if (reader != null) {
            reader.close();
            reader.release();
            reader = null;
        }

        updater.requestUpdate(this);
    }

    //////////////////////////////////////
    ////  Painting
    //////////////////////////////////////

    public void paint(Graphics gc)
    {
        if (isVisible()) {
            // While a dialog is open under hoverSelect nothing is painted, not even the
            // background.
            if (popupShown && ClientFlags.hoverSelect) {
                return;
            }

            super.paint(gc);

            if (hasData) {
                gc.setColor(ThemeColour.controlText);
                gc.fillPolygon(triangle);
            }
            messageView.paint(gc);
        }
    }

    public void actionPerformed(ActionEvent evt)
    {
        // Only one dialog opens at a time: popupShown is set before waiting on the dialog and is
        // cleared only by onDisable.
        if (isAvailable() && !popupShown) {
            StringBuffer buffer;
            ErrorDialog dialog;
            UhhDataBlock dataBlock;
            HistorySource reader = null;
            DataByteArrayInputStream stream;
            long startTime, endTime;
            int eventCount;

            eventCount = 0;
            buffer = new StringBuffer(200);
            try {

                dataBlock = new UhhDataBlock();
                endTime = chart.getLastTime();
                startTime = endTime - ((long) chart.getSize().width * chart.getSamplePeriod());

                reader = openHistoryReader(Integer.parseInt(index));
                if (reader != null) {
                    reader.findIndex(endTime);

                    // eventCount counts completed reads, so an exception on the first read leaves
                    // 0 and the dialog shows "NoErrors", while a later failure keeps the messages
                    // already appended.
                    for (eventCount = 0; eventCount < 60; ++eventCount) {
                        reader.readRecord(dataBlock, startTime);

                        stream = DataByteArrayInputStream.getStream();
                        stream.append(dataBlock.data);

                        buffer.append(stream.readMessage());
                        buffer.append("\n");
                        DataByteArrayInputStream.freeStream(stream);
                    }
                }
            } catch (PolarGridAxis toex) {
                // ignore timeout
            } catch (UhhCheckedException ex) {
                System.out.println("Review message panel UHH Exception " + ex);
            }

            if (reader != null) {
                reader.close();
                reader.release();
                reader = null;
            }

            if (eventCount <= 0) {
                dialog = ErrorDialog.createError("ErrorView", "NoErrors",
                                                 4,
                                                 4);
                dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
            } else {
                dialog = ErrorDialog.createError("ErrorView", buffer,
                                                 4,
                                                 4);
                dialog.setTimeout(LookAndFeelConfig.getInt("Alarmmenutimeout", 0));
            }
            popupShown = true;
            dialog.setCallback(this);
            dialog.awaitResultCode();
        }
    }

    private HistorySource openHistoryReader(final int category)
        throws UhhCheckedException
    {
        HistorySource reader = null;
        int[] indexRange;
        int recordIds[];
        boolean ready = false;

        // With hoverSelect a UhhClient is built without a host, otherwise one for the UI client's
        // host; autoScale picks the source path.
        if (ClientFlags.hoverSelect) {
            reader = new UhhClient();
        } else {
            reader = new UhhClient(MivirioUIClient.host);
        }
        try {
            if (ClientFlags.autoScale) {
                reader.selectSource("/history/history");
            } else {
                reader.selectSource("/history");
            }

            recordIds = reader.getRecordIds();
            // With no records the reader is closed and null is returned; callers check for
            // null.
            if (recordIds.length == 0) {
                return null;
            }

            // Uses the first record id, a window over the whole index range, and a category one
            // less than the argument, e.g. index "1" selects category 0.
            reader.setIndex(recordIds[0]);

            indexRange = reader.getIndexRange();
            reader.setWindow(indexRange[0], indexRange[indexRange.length - 1]);
            reader.setCategory(category - 1);

            reader.seekNext();
            // ready becomes true only after seekNext succeeds; any earlier exception leaves it
            // false, so finally closes and releases the reader.
            ready = true;
            return reader;
        } finally {
            if (!ready) {
                reader.close();
                reader.release();
            }
        }
    }
}
