/*
 * Base for menu forms built from EditableList objects: addViews calls createItems, creates one
 * DescriptorRow per entry in consecutive columns, and subscribes the form to each list. Apply and
 * discard buttons, a paint-driven refresh component and the leave checks in
 * checkForOutstandingEdits and removeViews all route through applyEdits, discardEdits and the
 * ViewSet controller. removeViews clears items and itemViews, so addViews must run before any
 * method that walks items, and again after removal.
 */
package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A menu screen whose rows are the editable entries of its editable lists.
 */
public abstract class FormMenuItem extends ViewBase2 implements
        UpdateListener, ActionListener {

    /**
     * Null until addViews, and null again after removeViews; filled by createItems.
     */
    public EditableList[] items;

    /**
     * Parallel to items: itemViews[i][j] is the row for entry j of list i.
     */
    public ViewTarget[][] itemViews;

    public ViewSet controller;

    /**
     * Invisible component registered with Platform.graphicsUtil; painting it refreshes the
     * controller, so requestRefresh defers the refresh to a paint pass.
     */
    public Component updatable;

    public FormMenuItem(String resourceTag, SectionDatabase db) {
        super(resourceTag, db);
    }

    public void applyEdits() throws LocalizedException {

        for (int i = 0; i < items.length; i++) {
            items[i].commit();
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The source component's name chooses the action; any other name is ignored.
        String action = ((Component) e.getSource()).getName();

        if (action.equals("apply")) {
            refresh(true);
        } else if (action.equals("discard")) {
            refresh(false);
        }
    }

    private void refresh(boolean apply) {
        try {
            if (apply) {
                // The controller applies its value to this form first, then edits are committed,
                // then the controller is refreshed.
                this.controller.applyValue(this);

                applyEdits();

                this.controller.refresh();
            } else {
                discardEdits();
                this.controller.validate2();
            }
        } catch (LocalizedException acex) {
            ErrorDialog.createError("", //$NON-NLS-1$
                    acex.getLocalizedMessage(), 4, 4).awaitResultCode();
        } catch (LocalizedParseException e) {
            ErrorDialog.createError("", //$NON-NLS-1$
                    e.getLocalizedMessage(), 4, 4).awaitResultCode();
        }
    }

    public abstract EditableList[] createItems();

    public void addViews(ViewSet controller, Container panel)
            throws LocalizedException {
        this.updatable = new Component() {

            public void paint(Graphics g) {
                try {
                    FormMenuItem.this.controller.refresh();
                } catch (LocalizedException ex) {
                }
            }

            public void update(Graphics g) {
                paint(g);
            }
        };

        Platform.graphicsUtil.registerUpdatable(
                this.updatable, false, false);

        this.controller = controller;
        this.items = createItems();
        this.itemViews = new ViewTarget[this.items.length][];

        // column runs across all lists: with two lists of 3 and 2 entries, the rows take columns 1
        // to 5.
        for (int i = 0, column = 1; i < this.items.length; i++) {
            int length = this.items[i].itemCount();
            this.itemViews[i] = new ViewTarget[length];

            for (int j = 0; j < length; j++) {
                ViewTarget view = new DescriptorRow(
                        this.items[i].getViewDescriptor(j),
                        this.items[i], j);

                view.setHandler(controller, this);
                view.addView(panel, column++, 1);
                this.itemViews[i][j] = view;
            }

            // Subscribing makes handleUpdate run for this list's changes.
            this.items[i].addListener(this);
        }
    }

    public final boolean checkForOutstandingEdits(boolean handleErrors,
            int flags, int response) throws ParameterException {

        int actionCode;

        // With no edits nothing is asked; every path that does not throw returns true.
        if (edited()) {
            if (handleErrors) {
                actionCode = ErrorDialog.createError(keyName(),
                        ResourceCache.getString("errorEditsOutstanding"), //$NON-NLS-1$
                        flags, 512).awaitResultCode();
            } else {
                actionCode = response;
            }

            // 64 leaves edits untouched, 128 applies them and 512 discards them; any other code
            // aborts with ParameterException.
            switch (actionCode) {
                case 64:
                    break;

                case 128:
                    applyEditsOrAbort();
                    break;

                case 512:
                    discardEdits();
                    break;

                default:
                    throw new ParameterException(0);
            }
        }

        return true;
    }

    /**
     * Applies the edits; a failure is shown and aborts with a ParameterException.
     */
    private void applyEditsOrAbort() throws ParameterException {
        try {
            applyEdits();
        } catch (LocalizedException acex) {
            ErrorDialog.createError("", //$NON-NLS-1$
                    acex.getLocalizedMessage(), 4, 4).awaitResultCode();
            throw new ParameterException(0);
        }
    }

    public void handleUpdate(EditableList list, int  index)
            throws LocalizedException {

        // Only index -1 requests a refresh; other indices are ignored here.
        if (index == -1) {
            requestRefresh();
        }
    }

    public boolean edited() {
        boolean editsExist = false;

        if (this.items != null) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i].edited()) {
                    // Stops at the first edited list; with no items it reports false.
                    return true;
                }
            }
        }

        return editsExist;
    }

    public ViewTarget[][] getItemViews() {
        return this.itemViews;
    }

    public void discardEdits() {

        for (int i = 0; i < this.items.length; i++) {
            this.items[i].discard();
        }
    }

    public void removeViews(ViewSet associate, Container panel)
            throws ParameterException {
        // Deregistering first stops paint-driven refreshes before the teardown below.
        Platform.graphicsUtil.deregisterUpdatable(this.updatable);

        try {
            associate.applyValue(this);
        } catch (LocalizedException acex) {
            ErrorDialog.createError("", //$NON-NLS-1$
                    acex.getLocalizedMessage(), 4, 4).awaitResultCode();
            throw new ParameterException(0);
        } catch (LocalizedParseException e) {
            ErrorDialog.createError("", //$NON-NLS-1$
                    e.getLocalizedMessage(), 4, 4).awaitResultCode();
            throw new ParameterException(0);
        }

        if (edited()) {
            int actionCode = ErrorDialog
                    .createError(
                            keyName(),
                            ResourceCache.getString("errorEditsOutstanding"), //$NON-NLS-1$
                            1664,
                            512).awaitResultCode();

            // Only apply (128) or discard (512) lets removal continue; anything else throws and
            // leaves items and views in place.
            switch (actionCode) {
                case 128:
                    applyEditsOrAbort();
                    break;

                case 512:
                    refresh(false);
                    break;

                default:
                    throw new ParameterException(0);
            }
        }

        // After this, every item is killed and every reference is cleared, so the form needs a
        // fresh addViews before reuse.
        associate.attachViews(this, panel);

        for (int i = 0; i < this.items.length; i++) {
            int length = this.items[i].itemCount();

            for (int j = 0; j < length; j++) {
                this.itemViews[i][j] = null;
            }

            this.itemViews[i] = null;
            this.items[i].kill();
            this.items[i] = null;
        }

        this.items = null;
    }

    public void requestRefresh() {
        Platform.graphicsUtil.requestUpdate(this.updatable);
    }
}
