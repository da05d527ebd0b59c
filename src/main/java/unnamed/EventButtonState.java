package unnamed;

/**
 * Event button state.
 */
public class EventButtonState {

    /**Button text. */
    public String text;
    /**Button choice index. */
    public int choiceIndex;
    /**Button label. */
    public String label;
    /**Button tag. */
    public String tag;
    public boolean auditKeyEnabled;
    public boolean auditTrailEnabled;
    public int position;
    public final EventButtonData owner;

    /**
     * Constructs a button state for the given owner.
     * The default text is formatted with the given index.
     * @param owner this state's event button data.
     * @param index index of the owning button data.
     */
    public EventButtonState(EventButtonData owner, int index) {
        this.owner = owner;
        // Position 0 marks that none has been loaded; writeConfig then replaces it with the
        // position given there.
        position = 0;
        // The default text is numbered from 1, and label and tag start equal to it.
        Object[] arguments = { new Integer(index + 1) };
        text = MessageFormatter.format(ResourceCache.getString("defaultEventButtonDescriptor"), arguments);
        choiceIndex = 0;
        label = text;
        tag = text;
        auditKeyEnabled = false;
        auditTrailEnabled = false;
    }

    /**Copy constructor.
     * @param owner this new button state's owner.
     * @param source button state to copy values from.
     */
    public EventButtonState(EventButtonData owner, EventButtonState source) {
        this.owner = owner;
        // Position is not copied, so a state built by copying always starts with no loaded
        // position.
        position = 0;
        text = source.text;
        choiceIndex = source.choiceIndex;
        label = source.label;
        tag = source.tag;
        auditKeyEnabled = source.auditKeyEnabled;
        auditTrailEnabled = source.auditTrailEnabled;
    }

    /**
     * Normalizes this button state to match the owner event button data descriptor.  
     * @return the normalized state.
     */
    public EventButtonState normalize() {
        // Changes this state in place and returns it, so callers may keep either reference.
        if (!EventButtonData.getDescriptor(owner).option195Enabled) {
            auditKeyEnabled = false;
            auditTrailEnabled = false;
        }
        return this;
    }
}
