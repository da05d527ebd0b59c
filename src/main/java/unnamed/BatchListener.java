/*
 * Receives batch data from the group batch block. When it differs from the editor's currentBatch,
 * it replaces it, clears edited and calls notifyListeners(-1).
 */
package unnamed;

public final class BatchListener implements ValueHandler {
    public final BatchEditorBase editor;

    BatchListener(BatchEditorBase batchEditorBase) {
        this.editor = batchEditorBase;
    }

    public void handleEvent(BatchInfo data) {
        if (!this.editor.currentBatch.equals(data)) {
            this.editor.currentBatch = data;
            this.editor.edited = false;
            this.editor.notifyListeners(-1);
        }
    }

    public void handleText(String arg0) {
    }
}
