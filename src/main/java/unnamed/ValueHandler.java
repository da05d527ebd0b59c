package unnamed;

/**
 * Receives the batch state and status text of a group from its GroupBatch block.
 */
public interface ValueHandler {
    /**
     * Called with the group's batch state each time its GroupBatch block reports it.
     */
    void handleEvent(BatchInfo batchInfo);

    void handleText(String text);
}
