package unnamed;

import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Event Input Configuration section.
 */
public final class EventInputSection extends LimitedValueField {

    /**Constant number text: 21. */
    public static final String numberText = Integer.toString(21);
    /**Header lines: "[EVENTIP", "21]". */
    public static final String[] headerLines = { "[EVENTIP", numberText + "]" };
    public OptionsSection logger;

    /**
     * Constructs this section.
     * @param map options section provider.
     * @param manager database manager.
     * @param logger options section.
     * @throws SectionDatabaseException if construction fails.
     */
    public EventInputSection(SectionDatabase map, SectionDatabase manager, OptionsSection logger) throws SectionDatabaseException {
        super(map, manager, "EInput", numberText);
        this.logger = logger;
    }

    /**
     * Clears the enabled flag.
     */
    public void initialise() {
        // The section starts disabled and has no pending edits to apply.
        enabled = false;
    }

    /**
     * Always returns false.
     */
    public boolean validate(Vector lines) {
        // Reports every section as recognised without reading it.
        return false;
    }

	/**
	 * Reloads if required and adds the views of this section.
	 */
	public void addViews(ViewSet views, Container panel) throws SectionDatabaseException {
        reloadIfRequired();
        super.addViews(views, panel);
	}

    /**
     * Does nothing.
     */
    public void reload2() throws SectionDatabaseException {
    }

    /**
     * Always throws an exception.
     */
    public ViewCell getParameter(int index) throws SectionDatabaseException {
        // This section exposes no editable parameters; each accessor rejects any index.
        throw new SectionDatabaseException(4);
    }

    /**
     * Always return null.
     */
    public Object getItemValue(int index) throws SectionDatabaseException {
        return null;
    }

    /**
     * Always throws an exception.
     */
    public Object getValue(int index) throws SectionDatabaseException {
        throw new SectionDatabaseException(4);
    }

    /**
     * Always throws an exception.
     */
    public boolean isEdited(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Always throws an exception.
     */
    public String getItemKey(int index) {
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Get this section key name.
     * @return ENUM_EventInputSection
     */
    public String keyName() {
        return "ENUM_EventInputSection";
    }

    /**
     * Does nothing.
     */
    public void handleLockFailure() {
    }

    /**
     * Always throws an exception.
     */
    public void setParameter(ViewCell view, int index) throws SectionDatabaseException {
        throw new SectionDatabaseException(4);
    }

    /**
     * Always throws an exception.
     */
    public void setValue(Object value, int index) throws SectionDatabaseException {
        throw new SectionDatabaseException(4);
    }

    /**
     * Get this section descriptor value. Always returns 0.
     * @return 0
     */
    public int getDescriptor() {
        return 0;
    }

    /**
     * Writes this event input section to a config file.
     * @param config config file writer.
     * @throws IOException if writing fails.
     */
    public void saveTo(ConfigWriter config) throws IOException {
        // Edit index and board count are read once from the current descriptor before anything is
        // written.
        int editIndex = ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex();
        // Options item 259 holds the board count and must be an Integer; a count of 0 writes only
        // the header.
        int boardCount = ((Integer)((InstrumentConfig) getDatabase().getCurrentDescriptor()).optionsSection.getValue(259)).intValue();
        // Each board carries six event inputs.
        int eventCount = 6;
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        config.writeArray(headerLines);
        config.endLine();
        String[] blockName = { "[EVENT_INPUT_{1}", numberText, null };
        // Pads numbers to three digits, so board 1 is written as "001" and input 7 as "EVTIP007".
        format.setMinimumIntegerDigits(3);
        for (int i = 0; i < boardCount; i++) {
            for (int j = 0; j < eventCount; j++) {
                // The block name number is 1-based per board, so all six inputs of a board share
                // one block name.
                blockName[2] = Integer.toString(i + 1) + "]";
                config.writeArray(blockName);
                config.writeString("BLOCK");
                config.writeInt(editIndex);
                config.writeString("#(EVENT_IP_BOARDS-" + format.format(i) + ")");
                config.writeString("EVTIP" + format.format(i * eventCount + j));
                config.writeString("G");
                config.writeString("EVENTIP");
                config.writeString("1");
                config.writeString("1");
                // Global input number across boards, for example board index 1, input 2 gives
                // 1*6+2 = 8.
                config.writeInt(i * eventCount + j);
                config.endLine();
            }
        }
    }
}
