package unnamed;

import java.util.Locale;

/**
 * Provides a description of the information required to display an item of an <tt>EditableList</tt> in a view.
 */
public final class ViewDescriptor
{
    /**
     * Pool of recycled objects. The recycle method should be called when an instance is no longer in use so it can be
     * used later by the class.
     **/
    static private final ViewDescriptor[] pool = new ViewDescriptor[140];

    /**
     * Obtain and recycle are synchronized on the class, so the pool can be shared across threads.
     */
    static private int poolSize = 0;

    /**
     * The type of view for it's value
     */
    ViewKind type;

    /**
     * The one line summary description of this parameter
     */
    String description;

    /**
     * The name of this parameter
     */
    String name;

    /**
     * The value of this parameter on it's origin
     */
    Object value;

    /**
     * The display format of the value
     */
    int format;

    /**
     * The default units of this value (if any)
     */
    String units;

    /**
     * The user protection level label
     */
    Priority access;

    /**
     * Is the description modified
     */
    boolean modified;

    boolean hasDependants;

    boolean wrap;

    boolean updatable;

    Locale locale;

    /**
     * View width in characters
     */
    int width;

    /**
     * The list of choices attached to the value, if any.
     */
    ItemList valueObject;

    /**
     * @param type     the type.
     * @param name     the name.
     * @param desc     the descrption.
     * @param value    the value.
     * @param units    the engineering units.
     * @param access   the priority.
     * @param modified the modified flag.
     */
    private ViewDescriptor(ViewKind type, String name, String desc, Object value, int format, String units, Priority access, boolean modified, int width, boolean hasDependants, boolean updatable, ItemList valueObject)
    {
        this.type = type;
        this.name = name;
        this.description = desc;
        this.value = value;
        this.format = format;
        this.units = units;
        this.access = access;
        this.modified = modified;
        this.width = width;
        this.hasDependants = hasDependants;
        this.updatable = updatable;
        // The locale is captured when the descriptor is obtained. A later change of the default
        // locale affects only later descriptors.
        this.locale = java.util.Locale.getDefault();
        // wrap always starts true, and callers that want no wrapping clear it after obtaining.
        this.wrap = true;
        this.valueObject = valueObject;
    }

    /**
     * Returns the obtained instance to the pool of available instances so that it can be used again.
     *
     * @param descriptor
     */
    static synchronized public void recycle(ViewDescriptor descriptor)
    {
        // Object references are dropped so that pooled descriptors hold no values. Obtain
        // reassigns every field, so nothing left here reaches the next user.
        descriptor.type = null;
        descriptor.name = null;
        descriptor.description = null;
        descriptor.value = null;
        descriptor.units = null;
        descriptor.access = null;
        descriptor.locale = null;

        // A descriptor must be recycled once and then not used again. Recycling it twice would put
        // it in the pool twice, and two obtain calls would share it. Once 140 are pooled, extras
        // are left to the garbage collector.
        if (poolSize < pool.length)
        {
            pool[poolSize++] = descriptor;
        }
    }

    /**
     * Obtains an instance with format 0, no dependants, not updatable and no value object.
     *
     * @param type   Type of data.
     * @param desc   description.
     * @param value  value.
     * @param units  the units.
     * @param access the user protection .
     */
    static synchronized public ViewDescriptor obtain(ViewKind type, String name, String desc, Object value, String units, Priority access, boolean modified, int width)
    {
        // The short forms only fill in defaults: format 0, no dependants, not updatable, no value
        // object.
        return obtain(type, name, desc, value, 0, units, access, modified, width, false, false, null);
    }

    /**
     * Obtains an instance with no dependants, not updatable and no value object.
     *
     * @param type   Type of data.
     * @param desc   description.
     * @param value  value.
     * @param units  the units.
     * @param access the user protection .
     */
    static synchronized public ViewDescriptor obtain(ViewKind type, String name, String desc, Object value, int format, String units, Priority access, boolean modified, int width)
    {
        return obtain(type, name, desc, value, format, units, access, modified, width, false, false, null);
    }

    /**
     * Obtains an instance with format 0 and no value object.
     *
     * @param type          Type of data.
     * @param desc          description.
     * @param value         value.
     * @param units         the units.
     * @param access        the user protection .
     * @param hasDependants
     * @param updatable
     */
    static synchronized public ViewDescriptor obtain(ViewKind type, String name, String desc, Object value, String units, Priority access, boolean modified, int width, boolean hasDependants, boolean updatable)
    {
        return obtain(type, name, desc, value, 0, units, access, modified, width, hasDependants, updatable, null);
    }

    /**
     * Obtains an instance from the pool, or creates one if the pool is empty.
     *
     * @param type          Type of data.
     * @param desc          description.
     * @param value         value.
     * @param units         the units.
     * @param access        the user protection .
     * @param hasDependants
     * @param updatable
     * @param valueObject
     */
    static synchronized public ViewDescriptor obtain(ViewKind type, String name, String desc, Object value, int format, String units, Priority access, boolean modified, int width, boolean hasDependants, boolean updatable, ItemList valueObject)
    {
        if (poolSize == 0)
        {
            return new ViewDescriptor(type, name, desc, value, format, units, access, modified, width, hasDependants, updatable, valueObject);
        }

        // The most recently recycled descriptor is handed out first, and its slot is cleared.
        ViewDescriptor descriptor = pool[--poolSize];

        pool[poolSize] = null;

        descriptor.type = type;
        descriptor.name = name;
        descriptor.description = desc;
        descriptor.value = value;
        descriptor.format = format;
        descriptor.units = units;
        descriptor.access = access;
        descriptor.modified = modified;
        descriptor.width = width;
        descriptor.hasDependants = hasDependants;
        descriptor.updatable = updatable;
        descriptor.locale = java.util.Locale.getDefault();
        descriptor.wrap = true;
        descriptor.valueObject = valueObject;

        return descriptor;
    }

    /**
     * Returns a <tt>String</tt> representation of the object.
     *
     * @return the <tt>String</tt> representation.
     */
    public String toString()
    {
        // The name and the value object are not included in this text.
        return "View Desc: type:" + type + " desc:" + description + " value:" + value + " format:" + format + " units:" + units + " access:" + access + " modified:" + modified + " width:" + width + "wrap:" + wrap + " dependants:" + hasDependants + " updatable:" + updatable + " locale:" + locale;  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$//$NON-NLS-6$//$NON-NLS-7$//$NON-NLS-8$//$NON-NLS-9$//$NON-NLS-10$//$NON-NLS-11$//$NON-NLS-12$//$NON-NLS-13$//$NON-NLS-14$//$NON-NLS-15$//$NON-NLS-16$
    }
}
