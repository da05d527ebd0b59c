package unnamed;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Page of the operator menu tree. A context with sub menus is shown as a list of buttons, one per
 * visible child; any other context shows its views with its option keys. Opened contexts are
 * kept on a path so that Back returns to the menu above, after the context has checked its
 * outstanding edits. The page is also the view set of the views it shows. The body scrolls: by its
 * scroll bar, and to the item that takes the focus.
 */
public class MenuScreen extends OptionMenuKeyHandler implements ViewSet, ActionListener, PropertyChangeListener {

    /** exit and back: ask, with the buttons of the close command */
    public static final int CLOSE_COMMAND = 1088;

    public Container panel;
    public Container body;
    public RangeIndicatorPane viewport;
    public Container optionKeys;
    public Label title;
    public Section root;
    public Section current;
    public boolean popup;
    public boolean timeoutCheck;
    /**
     * Contexts above the current one, the nearest last; empty at the top of the tree. keys and
     * buttons run in parallel, as do views and owners.
     */
    public Vector path = new Vector();
    public Vector keys = new Vector();
    public Vector buttons = new Vector();
    public Vector views = new Vector();
    public Vector owners = new Vector();

    public MenuScreen() {
    }

    /**
     * Shows the context on the panel; a popup page is left through its Back key.
     */
    public void attach(Container panel, Section context, boolean popup) {
        this.panel = panel;
        this.root = context;
        this.popup = popup;
        panel.setLayout(new BorderLayout());
        show(context);
    }

    public void putContext(String key, Section context) {
        ImageTextButton button = new ImageTextButton(ResourceCache.getStringOrKey(key));
        button.setName(key);
        button.addActionListener(this);
        // The key and its section share an index, so removeContext drops both with one index.
        keys.addElement(key);
        buttons.addElement(context);
        body.add(button);
    }

    public void removeContext(String key) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            keys.removeElementAt(index);
            buttons.removeElementAt(index);
            Component[] items = body.getComponents();
            // Every button carrying the key as its name is taken off the body.
            for (int i = 0; i < items.length; i++) {
                if (key.equals(items[i].getName())) {
                    body.remove(items[i]);
                }
            }
        }
    }

    public void setTimeoutCheck(boolean check) {
        timeoutCheck = check;
    }

    /** the login timeout may close the page unless it holds edits and the check is off */
    public boolean canLoginTimeout(int clientMode) {
        return timeoutCheck || current == null || !current.edited();
    }

    public void actionPerformed(ActionEvent e) {
        String key = ((Component) e.getSource()).getName();
        try {
            if ("back".equals(key)) {
                back();
            } else if (keys.indexOf(key) >= 0) {
                // The current context is pushed before show, because show closes it and Back pops
                // it again.
                Section child = (Section) buttons.elementAt(keys.indexOf(key));
                path.addElement(current);
                show(child);
            }
        } catch (ParameterException ex) {
            // the context keeps its edits and stays open
        }
    }

    /**
     * Leaves the current context for the one above it, or closes a popup at its root.
     */
    public void back() throws ParameterException {
        // A refused check throws ParameterException before anything changes, so the page and the
        // path stay as they were.
        current.checkForOutstandingEdits(true, CLOSE_COMMAND, 0);
        // At the top of a page that is not a popup, Back only runs the edit check.
        if (path.isEmpty()) {
            if (popup) {
                close();
                MivirioUIClient.mainWindow.showHome();
            }
            return;
        }
        Section parent = (Section) path.lastElement();
        // The parent is popped before show, so show sees the new depth when deciding whether to
        // add the Back key.
        path.removeElementAt(path.size() - 1);
        show(parent);
    }

    /** the Menu key goes up one level; at the top it is passed on */
    public boolean doMenuKey() {
        if (path.isEmpty()) {
            return true;
        }
        try {
            // A refused check still counts as a used key, so the Menu key goes no further.
            back();
        } catch (ParameterException ex) {
        }
        return false;
    }

    public void dispose() {
        close();
    }

    /**
     * Takes the current context off the page.
     */
    public void close() {
        // A second close returns here, so dispose after back or show does nothing more.
        if (current == null) {
            return;
        }
        try {
            if (current.containsSubMenus()) {
                current.depopulateMenu(this);
            } else {
                current.removeOptionKeys(optionKeys);
                current.removeViews(this, body);
            }
        } catch (ParameterException ex) {
            ErrorLog.logError("Unable to remove views of " + current.keyName(), ex);
        }
        current = null;
        // The focus listener goes with the page. show adds it again, and without this removal each
        // show would register it once more.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("focusOwner", this);
        keys.removeAllElements();
        buttons.removeAllElements();
        views.removeAllElements();
        owners.removeAllElements();
        panel.removeAll();
    }

    public void show(Section context) {
        // The old context's buttons, views, keys and listener are removed before the new context
        // puts its own.
        close();
        current = context;
        title = new Label(ResourceCache.getStringOrKey(context.keyName()));
        title.setFont(LookAndFeelConfig.mediumBoldFont);
        panel.add(title, BorderLayout.NORTH);
        body = new BasePanel();
        viewport = new RangeIndicatorPane();
        viewport.add(body);
        RecorderScrollBar bar = new RecorderScrollBar(Adjustable.VERTICAL, viewport);
        viewport.setScrollBar(bar);
        optionKeys = new BasePanel();
        optionKeys.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel.add(viewport, BorderLayout.CENTER);
        panel.add(bar, BorderLayout.EAST);
        panel.add(optionKeys, BorderLayout.SOUTH);
        if (context.containsSubMenus()) {
            // Two columns of buttons, as many rows as needed, with 4-pixel gaps.
            body.setLayout(new GridLayout(0, 2, 4, 4));
            context.populateMenu(this);
        } else {
            body.setLayout(new VerticalGapLayout());
            try {
                context.addViews(this, body);
            } catch (LocalizedException ex) {
                // A context whose views fail still gets its option keys, so Back can still leave
                // it.
                ErrorDialog.createError(context.keyName(), ex, 4, 4).postTask();
            }
            context.addOptionKeys(optionKeys);
        }
        // one step of the bar is one row and the gap below it
        if (body.getComponentCount() > 0) {
            // For example, a first row 30 pixels high gives a step of 34.
            bar.setUnitIncrement(body.getComponent(0).getPreferredSize().height + 4);
        }
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", this);
        // Back is added after the context's keys, and commit relies on it staying last.
        if (popup || !path.isEmpty()) {
            ImageTextButton backKey = new ImageTextButton(ResourceCache.getStringOrKey("buttonBack"));
            backKey.setName("back");
            backKey.addActionListener(this);
            optionKeys.add(backKey);
        }
        panel.validate();
        panel.repaint();
    }

    /** the body scrolls to the item that takes the focus */
    public void propertyChange(PropertyChangeEvent e) {
        Component item = (Component) e.getNewValue();
        if (item != null && body.isAncestorOf(item)) {
            Point at = new Point();
            // Adds the offset of each parent up to the body. isAncestorOf ensures the loop reaches
            // it. An item at (5,10) inside a row at (0,40) gives (5,50).
            for (Component c = item; c != body; c = c.getParent()) {
                at.translate(c.getX(), c.getY());
            }
            viewport.ensureVisible(at.x, at.y, item.getWidth(), item.getHeight());
        }
    }

    /* ViewSet: the views the current context added to the page */

    public void setDescriptorValue(ViewTarget viewTarget, Object value) {
        // Entry i of owners is the owner given with entry i of views.
        views.addElement(viewTarget);
        owners.addElement(value);
    }

    /** commits what the user entered in the views of the given owner */
    public void applyValue(Object owner) throws LocalizedException, LocalizedParseException {
        for (int i = 0; i < views.size(); i++) {
            // Owners are compared by identity, not equals.
            if (owners.elementAt(i) == owner) {
                ((ViewTarget) views.elementAt(i)).reload();
            }
        }
    }

    public void prepare() {
        try {
            // Errors are logged and not thrown.
            refresh();
        } catch (LocalizedException ex) {
            ErrorLog.logError("Unable to refresh " + current.keyName(), ex);
        }
    }

    /** the context's keys are put again, as a change may add or drop one (Options: Autoconfigure); Back stays last */
    public void commit() {
        if (current == null) {
            return; // the page was closed
        }
        current.removeOptionKeys(optionKeys);
        // With the context's keys off, only Back is left, if the page has one.
        Component[] back = optionKeys.getComponents();
        current.addOptionKeys(optionKeys);
        for (int i = 0; i < back.length; i++) {
            // Adding a component that is already in the container moves it to the end, after the
            // context's new keys.
            optionKeys.add(back[i]);
        }
        panel.validate();
        panel.repaint();
    }

    public void validate2() throws LocalizedException {
        refresh();
        commit();
    }

    /** takes the views of the given owner off the container */
    public void attachViews(Object owner, Container container) {
        // Walks backwards so that removing an entry skips none.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (owners.elementAt(i) == owner) {
                ((ViewTarget) views.elementAt(i)).removeFrom(container);
                views.removeElementAt(i);
                owners.removeElementAt(i);
            }
        }
    }

    public void refresh() throws LocalizedException {
        for (int i = 0; i < views.size(); i++) {
            ((ViewTarget) views.elementAt(i)).refresh(false);
        }
        // rows shown or hidden by the refresh are laid out again, and the scroll range follows
        panel.validate();
    }

    public void setDescriptor(ViewTarget target) throws LocalizedException {
        target.refresh(false);
    }

    /* statics used from outside the operator page */

    /** opens the login section as a popup page */
    public static void showLogin(Section loginContext) {
        MivirioUIClient.mainWindow.showContextPage(loginContext);
    }

    /** opens a section (login or operator popup) as a popup page */
    public static void startLogin(Section context) {
        MivirioUIClient.mainWindow.showContextPage(context);
    }

    public static void showPopup(Section context) {
        MivirioUIClient.mainWindow.showContextPage(context);
    }

    /**
     * Runs a command over a context and all below it: outstanding edits are asked about (or the
     * index is taken as the answer); ParameterException means the command was refused.
     */
    public static void runCommand(Section context, boolean ask, int command, int index)
            throws ParameterException {
        context.checkForOutstandingEdits(ask, command, index);
        Section[] children = context.getSubContexts();
        // A null array means the context has no children. Parents are checked before their
        // children, and the first refusal stops the walk.
        for (int i = 0; children != null && i < children.length; i++) {
            runCommand(children[i], ask, command, index);
        }
    }
}
