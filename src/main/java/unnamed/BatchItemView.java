package unnamed;

import java.awt.Font;

/**
 * One row of the batch summary: a group's batch as its GroupBatch_ block reports it, with the
 * group, whether the batch runs, the first batch field and the last status text. A change between
 * running and stopped asks the list to order its rows again.
 */
public class BatchItemView extends ItemView implements ValueHandler {
    /** whether the batch list starts with running batches first */
    public static boolean defaultShowAll = false;

    /**
     * The GroupBatch_ block this row attached to in the constructor; destroy detaches the row from
     * it.
     */
    public GroupBatch groupBatch;
    public BatchListPanel list;
    public UpdateListener2 updater;
    public boolean running;

    public BatchItemView(Font font, ClientContext context, String group, UpdateListener2 updater,
                         BatchListPanel list, ToggleHolder holder, int mode) {
        // The group fills column 0; columns 1 to 3 (run state, first batch field, status text)
        // stay empty until the block reports.
        super(font, new String[] { group, "", "", "" });
        this.list = list;
        this.updater = updater;
        groupBatch = (GroupBatch) context.getBlock("GroupBatch_", 1000, group);
        groupBatch.onAttach(this, this);
    }

    public void handleEvent(BatchInfo batch) {
        columns[1] = ResourceCache.getString(batch.running ? "batchRunning" : "batchNotRunning");
        columns[2] = batch.fieldData[0];
        // Compared before running is overwritten. Only a change between running and stopped makes
        // the list reorder; any other report just repaints the row.
        boolean changed = batch.running != running;
        running = batch.running;
        if (changed) {
            list.requestRefresh();
        }
        repaint();
    }

    public void handleText(String text) {
        columns[3] = text;
        repaint();
    }

    public boolean isRunning() {
        return running;
    }

    public void destroy() {
        groupBatch.removeEntries(this);
    }
}
