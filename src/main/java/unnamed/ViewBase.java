/*
 * Binds one described value to an on-screen control. addView picks a FieldControl by view kind and
 * fills it from the descriptor. For updatable descriptors it also registers a Repainter with the
 * graphics utility and listens on the owning EditableList. handleUpdate then schedules a repaint
 * for its own index, and repaint pulls a fresh descriptor from the owner and applies only the
 * parts that differ. removeFrom undoes these registrations.
 */
package unnamed;

import java.awt.Container;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

// base implementation of ViewTarget
public abstract class ViewBase implements ViewTarget, UpdateListener

{
    public ViewKind viewType;
    public FieldControl view;

    public ViewDescriptor descriptor;

    public EditableList owner;
    public ViewSet handler;

    /**
     * Position in the owner list; attachTo sets it and handleUpdate compares against it.
     */
    public int index;
    /**
     * Created on the first addListener call and set back to null by removeFrom.
     */
    public Vector listeners;

    public Repainter repainter;

    ///////////////
    // construct //
    ///////////////

    public ViewBase(ViewKind type, ViewDescriptor pd)
    {
        super();

        this.viewType = type;
        this.descriptor = pd;

    }

    public void addListener(Refreshable2 l)
    {
        if (listeners == null)
        {
            listeners = new Vector();
        }
        synchronized (listeners)
        {
            listeners.addElement(l);
        }
    }

    public void addView(Container container, int x, int y)
    {
        // The width is the default length; kind E uses the item list's longest entry instead.
        int fmt = descriptor.format;
        int len = descriptor.width;
        if (viewType == ViewKind.VIEW_KIND_A)
        {
            view = new TextFieldControl();
        }
        else if (viewType == ViewKind.VIEW_KIND_B)
        {
            view = new AsciiTextViewHandler();
        }
        else if (viewType == ViewKind.VIEW_KIND_C)
        {
            view = new NumericViewHandler(fmt);
        }
        else if (viewType == ViewKind.VIEW_KIND_E)
        {
            view = new ListViewHandler();
            len = ((ItemList) descriptor.value).getMaxLength();
        }
        else if (viewType == ViewKind.VIEW_KIND_D)
        {
            view = new BooleanField();
        }
        else if ((viewType == ViewKind.VIEW_KIND_G) || (viewType == ViewKind.VIEW_KIND_I) || (viewType == ViewKind.VIEW_KIND_H))
        {
            view = new DateTimeField();
        }
        else if (viewType == ViewKind.VIEW_KIND_F)
        {
            view = new ButtonField();
        }
        else if ((viewType == ViewKind.VIEW_KIND_J) || (viewType == ViewKind.VIEW_KIND_K))
        {
            view = new FileField();
        }
        else if (viewType == ViewKind.VIEW_KIND_L)
        {
            view = new ColourSelector();
        }
        else if (viewType == ViewKind.VIEW_KIND_M)
        {
            view = new NumericControl();
        }
        else if (viewType == ViewKind.VIEW_KIND_N)
        {
            view = new ChoiceList(descriptor.valueObject);
        }
        else
        {
            // Only logs; if view is still null, nothing else in addView runs.
            ErrorLog.logError("Unsupported View Type in ParameterDataHandlerAdpator.addView", null);
        }

        if (view != null)
        {
            view.setContext(this);
            view.build(container, x, y, len);
            if (this.descriptor != null)
            {
                view.setHelpUrl(this.descriptor.name);
                view.setText(this.descriptor.description);
                view.setLabelText(descriptor.units);
                view.setActive(descriptor.modified);
                view.updateState(descriptor.access);
                view.setData(descriptor.value);
            }
            view.enableRepaint();
            // Only updatable descriptors get a Repainter, whose paint calls repaint(true) to
            // re-read the owner's descriptor. The owner listener is added here only if attachTo
            // already set an owner; otherwise attachTo adds it later.
            if (descriptor.updatable)
            {
                repainter = new Repainter(this);
                Platform.graphicsUtil.registerUpdatable(repainter, true, false);
                if (owner != null)
                {
                    owner.addListener(this);
                }
            }
        }
    }

    /**
     * Copies each part of pd that differs, or every part when noTest is set, into this descriptor
     * and the control. doUpdate becomes true only when forceUpdate is set and the units or
     * description changed, or access moved to or from HIGH. A change to modified never sets
     * doUpdate.
     */
    public void applyDescriptor(ViewDescriptor pd, boolean noTest, boolean forceUpdate)
    {
        boolean doUpdate = false;

        if (viewType == ViewKind.VIEW_KIND_N)
        {
            descriptor.valueObject = pd.valueObject;
            ((ChoiceList) view).setItems(descriptor.valueObject);
        }

        if (noTest || !descriptor.units.equals(pd.units))
        {
            descriptor.units = pd.units;
            view.setLabelText(descriptor.units);
            doUpdate = forceUpdate;
        }
        if (noTest || !descriptor.description.equals(pd.description))
        {
            descriptor.description = pd.description;
            view.setText(descriptor.description);
            doUpdate = forceUpdate;
        }
        if (noTest || descriptor.modified != pd.modified)
        {
            descriptor.modified = pd.modified;
            view.setActive(descriptor.modified);
        }
        if (noTest || descriptor.access != pd.access)
        {
            if (forceUpdate && ((descriptor.access == Priority.HIGH) || (pd.access == Priority.HIGH)))
            {
                doUpdate = true;
            }
            descriptor.access = pd.access;
            view.updateState(descriptor.access);
        }

        if (noTest || !descriptor.value.equals(pd.value) || descriptor.format != pd.format || !descriptor.locale.equals(pd.locale))
        {
            // For kind E the descriptor holds an ItemList. The replaced list is released after the
            // new one is shown, and when nothing changed the incoming list is released instead, so
            // exactly one of the two is kept.
            Object obsolete = null;
            if (viewType == ViewKind.VIEW_KIND_E)
            {
                obsolete = descriptor.value;
            }

            descriptor.value = pd.value;
            descriptor.format = pd.format;
            descriptor.locale = pd.locale;
            view.setColumns(descriptor.format);
            view.setData(descriptor.value);

            // Repaints the component at once, unless a handler refresh is pending or access is
            // HIGH.
            if (descriptor.updatable && !doUpdate && (descriptor.access != Priority.HIGH))
            {
                Graphics g = GraphicsUtil.getGraphics(view.getComponent());
                if (g != null)
                {
                    view.getComponent().paint(g);
                }
            }

            if (viewType == ViewKind.VIEW_KIND_E)
            {
                ((ItemList) obsolete).releaseItems();
            }
        }
        else
        {

            if (viewType == ViewKind.VIEW_KIND_E)
            {
                ((ItemList) pd.value).releaseItems();
            }
        }

        if (doUpdate && handler != null)
        {
            try
            {
                // A LocalizedException from the refresh is ignored.
                handler.refresh();
            }
            catch (LocalizedException ne)
            {
            }
        }
    }

    public void handleUpdate(EditableList team, int index) throws LocalizedException
    {
        if (this.index == index)
        {
            scheduleUpdate();
        }
    }

    public int getIndex()
    {
        return index;
    }

    public ViewDescriptor getDescriptor()
    {
        return descriptor;
    }

    public void reload() throws LocalizedException, LocalizedParseException
    {
        view.commit(false);
    }

    public void removeFrom(Container container)
    {
        // Relies on descriptor.updatable having the same value it had in addView, since that flag
        // decides what gets undone.
        if (owner != null && descriptor.updatable)
        {
            owner.removeListener(this);
        }
        if (descriptor.updatable)
        {
            Platform.graphicsUtil.deregisterUpdatable(repainter);
        }
        if (view != null)
        {
            view.detach(container);
            view = null;
            handler = null;

        }
        listeners = null;
        owner = null;
        repainter = null;
    }

    public void scheduleUpdate()
    {
        // Does nothing before addView or for non-updatable descriptors.
        if (view != null && descriptor.updatable)
        {

            Platform.graphicsUtil.requestUpdate(repainter);
        }
    }

    /**
     * Moves the listener registration from the previous owner to team. The new owner is registered
     * here only once a control exists; otherwise addView does it.
     */
    public void attachTo(EditableList team, int index)
    {
        if (owner != null && team != owner && descriptor.updatable)
        {
            owner.removeListener(this);
        }

        owner = team;
        this.index = index;
        if (view != null && descriptor.updatable)
        {
            owner.addListener(this);
        }

    }

    /**
     * The handler must be non-null, because it is asked straight away to set the descriptor value
     * for this view.
     */
    public void setHandler(ViewSet handler, Object valueObject)
    {
        this.handler = handler;

        // set model from descriptor
        this.handler.setDescriptorValue(this, valueObject);
    }

    public void notifyListeners(Object val) throws LocalizedException
    {

        if (listeners != null)
        {
            synchronized (listeners)
            {
                for (Enumeration e = listeners.elements(); e.hasMoreElements();)
                {
                    Refreshable2 l = (Refreshable2) e.nextElement();
                    l.refresh();
                }
            }
        }
    }

    public void repaint(boolean doRefresh)
    {
        // Needs an owner. The fetched descriptor is recycled after applyDescriptor has copied its
        // parts out.
        ViewDescriptor pd2 = owner.getViewDescriptor(index);
        applyDescriptor(pd2, false, doRefresh);
        ViewDescriptor.recycle(pd2);
    }

    public abstract void refresh(boolean autoUpdate) throws LocalizedException;
}
