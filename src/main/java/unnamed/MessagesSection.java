package unnamed;

import mivirio.recorder.enum_.ENUM_CSDB_MessageSectionItem;
import mivirio.recorder.sdb.SectionDatabase;

import java.awt.Container;
import java.io.IOException;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * MESSAGE configuration section.
 */
public final class MessagesSection extends LimitedValueField {

    /**Constant section number: 13. */
    public static final String numberText = Integer.toString(13);
    /**Parsing failure flag. */
    public boolean parseFailed = false;
    /**Number of message sections. */
    public int messageCount;
    /**Instrument descriptor. */
    public InstrumentConfig descriptor;
    /**Message items builders. */
    public MessageData[] messages;
    /**Selected message index. */
    public int selected = 0;
    /**Number format. */
    public final static NumberFormat indexFormat = NumberFormat.getInstance(Locale.US);

    /**
     * Creates a new message configuration section builder.
     * @param map options section provider.
     * @param manager database manager.
     * @param descriptor instrument descriptor.
     * @throws SectionDatabaseException if construction fails.
     */
    public MessagesSection(SectionDatabase map, SectionDatabase manager, InstrumentConfig descriptor) throws SectionDatabaseException {
        super(map, manager, "Message", numberText);
        this.descriptor = descriptor;
        // Options item 203 holds the message count and must be an Integer.
        messageCount = ((Integer) (this.descriptor.optionsSection).getValue(203)).intValue();
        messages = new MessageData[messageCount];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = new MessageData(i, this.descriptor);
        }
    }

    /**
     * Applies pending message states and sets the enabled flag if any existed.
     */
    public void initialise() {
        enabled = false;
        for (int i = 0; i < messages.length; i++) {
            // The section is enabled if any message had a pending state to apply.
            enabled |= messages[i].applyPending();
        }
    }

    /**
     * Loads the message selected by the section line.
     * @return true if the data was not recognised.
     */
    public boolean validate(Vector lines) {
        try {
            Vector line = (Vector) lines.firstElement();
            if (line.size() > 2) {
                // The message number in the header is 1-based; 0 or a number above the message
                // count lands in the catch below and counts as a failure.
                int index = NumberFormatter.parseInt((StringBuffer) line.elementAt(2));
                // parseFailed is never reset, so a single failure marks all later loads as failed
                // too.
                parseFailed |= messages[index - 1].load(lines);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            parseFailed = true;
        }
        if(parseFailed) {
        	System.out.println("MessageSection unrecognised");
        }
        return parseFailed;
    }

	/**
	 * Reloads if required and adds the views of this section.
	 */
	public void addViews(ViewSet views, Container panel) throws SectionDatabaseException {
        reloadIfRequired();
        super.addViews(views, panel);
	}

    /**
     * Resizes the message list to the configured message count.
     */
    public void reload2() throws SectionDatabaseException {
        // The count may have changed in the options since construction; messages are kept, added
        // or dropped to match it.
        messageCount = ((Integer) descriptor.optionsSection.getValue(203)).intValue();
        MessageData[] newMessages = new MessageData[messageCount];
        try {
            int i;
            // When the new count is smaller, filling newMessages overruns its length and jumps to
            // the catch, which drops the trailing messages.
            for (i = 0; i < messages.length; i++) {
                newMessages[i] = messages[i];
                newMessages[i].validate();
            }
            for (; i < newMessages.length; i++) {
                newMessages[i] = new MessageData(i, descriptor);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Clamps the selection only on shrinking, where the old index may lie past the new
            // end.
            if (selected >= newMessages.length) {
                selected = 0;
            }
        } finally {
            // Runs even on shrink, so messages always takes the new length.
            messages = newMessages;
        }
    }

    /**
     * Get a view cell for a selected message section parameter.
     * @param index the wanted parameter's index 
     * @return selected cell wrapp.
     * @throws ArrayIndexOutOfBoundsException if the parameter index exeeds bounds.
     * @throws SectionDatabaseException from related message setting.
     */
    public ViewCell getParameter(int index) throws SectionDatabaseException {
        if (index == 0) {
            ItemList list = getChannelList();
            list.selectByValue(selected);
            return ViewCell.create(this, index, list, ResourceCache.getString(ENUM_CSDB_MessageSectionItem.keyText(index)),
                                   Priority.OFF, ViewKind.VIEW_KIND_E, false, 2);
        } 
        else {
            // Parameter 0 is the message selector; parameters from 1 on map to item index-1 of the
            // selected message.
            ViewCell cell = messages[selected].getItem(index - 1);
            cell.setDescriptor(this);
            cell.setIndex(index);
            return cell;
        }
    }

    /**
     * Always returns null.
     */
    public Object getItemValue(int index) throws SectionDatabaseException {
        return null;
    }

    /**
     * Gets the selected message index for index 0, else a value of the selected message.
     */
    public Object getValue(int index) throws SectionDatabaseException {
        if (index == 0) {
           return new Integer(selected);
        } else {
            return messages[selected].getValue(index - 1);
        }
    }

    /**
     * checks this section modification state.
     * @return true if any item of this section have not the database state.
     */
    public boolean edited() {
        // The section has one own parameter, the selector, and isEdited always returns false for
        // it, so only message changes count.
        for (int i = 0; i < 1; i++) {
            if (isEdited(i)) {
                return true;
            }
        }
        for (int i = 0; i < messages.length; i++) {
            if (messages[i].isChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false.
     */
    public boolean isEdited(int index) {
        return false;
    }

    /**
     * Writes current changes to an audit trail.
     * @param log the logger object.
     * @throws SectionDatabaseException from related message setting.
     */
    public void logEdits(AuditTrailLog log) throws SectionDatabaseException {
        for (int i=0; i< messages.length; i++) {
            messages[i].logChanges(log);
        }
    }

    /**
     * Builds a key value selector for a view cell.
     * @return built selector.
     * @throws SectionDatabaseException from reading message data.
     */
    public ItemList getChannelList() throws SectionDatabaseException {
        final String keyFormat = ResourceCache.getString("IdListEntryKey");
        // selected is used as the loop counter and restored afterwards; an exception thrown inside
        // the loop leaves it changed.
        final int previous = selected;
        Object[] args = new Object[2];
        PooledItem[] items = new PooledItem[messages.length];
        StringBuffer buffer = new StringBuffer();
        for (selected=0; selected<messages.length; selected++) {
            args[0] = new Integer(selected + 1);
            args[1] = messages[selected].getValue(0);
            String s = MessageFormatter.format(keyFormat, args);
            // Entries longer than 19 characters are cut to 17 plus "...", which gives 20
            // characters.
            if(s.length() > 19) {
            	buffer.setLength(0);
            	buffer.append(s);
            	buffer.setLength(17);
            	buffer.append("...");
            	s = buffer.toString();
            }
            items[selected] = PooledItem.obtain(s, selected);
        }
        selected = previous;
        return new ItemList(items);
    }

    /**
     * Gets the key text of an item.
     */
    public String getItemKey(int index) {
    	if (index < 1) {
			return ENUM_CSDB_MessageSectionItem.keyText(index);
        } else {
			return MessageData.getKey(index - 1);
        }
    }

    /**
     * Gets this section name.
     * @return "ENUM_MessagesSection"
     */
    public String keyName() {
        return "ENUM_MessagesSection";
    }

    /**
     * Resets editor values to corresponding database states.
     */
    public void handleLockFailure() {
        for (int i = 0; i < messages.length; i++) {
            messages[i].discardPending();
        }
    }

    /**
     * Sets a value from a view cell.
     * @param cell view cell containing data for the parameter called.
     * @param index called parameter index.
     * @throws SectionDatabaseException on view cell paramater.
     */
    public void setParameter(ViewCell cell, int index) throws SectionDatabaseException {
        setValue(cell.getValue(), index);
    }

    /**
     * Sets a value for a parameter of current message data.
     * @param value new value.
     * @param index called parameter index.
     * @throws ArrayIndexOutOfBoundsException if the index selects no parameter.
     * @throws SectionDatabaseException if the selected message index is out of range or from related message setting.
     */
    public void setValue(Object value, int index) throws SectionDatabaseException {
        if (index == 0) {
            int k;
            if (value instanceof ItemList) {
                k = ((ItemList)value).getSelectedValue();
            } 
            else {
                // A non-ItemList value must be an Integer, otherwise a ClassCastException is
                // thrown.
                k = ((Integer) value).intValue();
            }
            // Negative indices raise error 7 and indices past the end raise error 6; selected is
            // left unchanged in both cases.
            if (k < 0)
                throw new SectionDatabaseException(7);
            else if (k >= messages.length) {
                throw new SectionDatabaseException(6);
            } else {
                selected = k;
            }
        } else {
            messages[selected].setValue(value, index - 1);
        }
    }

    /**
     * Gets this message set descriptor.
     * @return 30 if any message is configured, else 0.
     */
    public int getDescriptor() {
        // 30 is returned whenever at least one message is configured.
        if (messageCount > 0) {
            return 30;
        } 
        else {
            return 0;
        }
    }

    /**
     * Writes a message block.
     * @param config config stream writer.
     * @param name message object name
     * @param type message type
     * @param label display name
     * @param topic message label
     * @param position block position
     * @param startX text written after the fixed block fields
     * @throws IOException if writing fails.
     */
    public void writeMessageBlock(ConfigWriter config, String name, String type, String label, String topic, int position, String startX)
        throws IOException {
        config.writeString("BLOCK");
        config.writeInt(position);
        config.writeString(label);
        config.writeString(name);
        config.writeString("O");
        config.writeString(type);
        config.writeInt(2);
        config.writeInt(2);
        config.writeString("#AC");
        config.writeString("#GR");
        config.writeInt(1);
        config.writeInt(14);
        config.writeString(startX);
        config.writeInt(9);
        config.writeInt(80);
        config.writeInt(5);
        config.writeString("#CH");
        config.writeInt(descriptor.channelCount);
        config.writeString("#MATHS");
        config.writeInt(descriptor.mathsCount);
        config.writeString("#TOTALISERS");
        config.writeInt(descriptor.totalizerCount);
        config.writeString("#COUNTERS");
        config.writeInt(descriptor.counterCount);
        config.writeString("#EV");
        config.writeInt(descriptor.option184);
        config.endLine();
        config.writeString("WIRE");
        config.writeString("1");
        config.writeString(label);
        config.writeString("ALL_PVS");
        config.writeString("OUT");
        config.writeString("0");
        config.writeString(name);
        config.writeString("PVS");
        config.writeString("0");
        config.endLine();
        config.writeString("WIRE");
        config.writeString("1");
        config.writeString(topic);
        config.writeString("ALM_STAT");
        config.writeString("ALL");
        config.writeString("0");
        config.writeString(name);
        config.writeString("ALM_STAT");
        config.writeString("0");
        config.endLine();
        config.writeString("WIRE");
        config.writeString("1");
        config.writeString(topic);
        config.writeString("AREANAME");
        config.writeString("OUT");
        config.writeString("0");
        config.writeString(name);
        config.writeString("AREANAME");
        config.writeString("0");
        config.endLine();
    }

    /**
     * Writes this message section and its messages to a config file.
     * @param config config file writer.
     * @throws IOException if writing fails.
     */
    public void saveTo(ConfigWriter config) throws IOException {
        // Pads message names to three digits, so message index 4 is written as "MESSAGE004".
        indexFormat.setMinimumIntegerDigits(3);
        config.writeString("[MESSAGE_");
        config.writeString(numberText + "]");
        config.endLine();
        writeMessageBlock(config, "MESSAGES", "MESSAGES", "#MESSAGES", "#MESSAGES&(EMAIL|VERSION3_4FEATURE)", 1, "#MESSAGES");
        String[] blockName = new String[3];
        // Writes messageCount blocks, which matches messages.length after construction or reload2.
        for (int i = 0; i < messageCount; i++) {
            blockName[0] = "[MESSAGE_{1}";
            blockName[1] = numberText;
            blockName[2] = Integer.toString(i + 1) + "]";
            messages[i].writeMessage(config, blockName, "MESSAGE" + indexFormat.format(i), ((InstrumentConfig) getDatabase().getCurrentDescriptor()).getEditIndex());
        }
    }

    /**
     * Writes a text dump of this message data to selected stream.
     * @param writer the stream to receive data.
     * @throws IOException if I/O operations fail.
     * @throws SectionDatabaseException from related message setting.
     */
    public void dumpTo(Writer writer) throws IOException, SectionDatabaseException {
        final int old = selected;
        // selected is used as the loop counter so getParameter reads each message in turn; the old
        // value is restored at the end.
        for (selected=0; selected<messages.length; selected++) {
            if (selected != 0) {
                writer.write("\r\n--------------------\r\n\r\n");
            }
            for (int i = 0; i < 1; i++) {
                ViewCell c = getParameter(i);
                Priority z = c.getAccess();
                if (z == Priority.MEDIUM || z == Priority.OFF) {
                    c.writeTo(writer);
                    writer.write("\r\n");
                }
                ViewCell.recycle(c);
            }
            messages[selected].writeText(writer);
        }
        selected = old;
    }

    /**
     * Copies parameters from a selected source message
     * to the destination messages of given index range.
     * @param source source message index
     * @param first index of the first destination message
     * @param last index of the last destination message
     * @param example not used.
     * @param trigger not used.
     * @return true if copying a value failed.
     */
    public boolean setEnabled(int source, int first, int last, boolean example, boolean trigger) {
    	// Copies message items 0 to 28; the range is inclusive of both first and last.
    	final int count = 29;
    	boolean failed = false;
    	int next = 0;
    	int i = 0;
    	try {
			// Stops at the first failing item, so earlier destinations stay fully copied and the
			// failing one stays partly copied.
			for (next = first; next <= last; next++) {
				for (i = 0; i < count; i++) {
					Object value = messages[source].getValue(i);
					messages[next].setValue(value, i);
				}
			}
		} catch (SectionDatabaseException e) {
			failed = true;
			ErrorLog.logError("Error copying: message (" + next + "), item (" + i + ")", e);
		} finally {
			// Returning from finally also swallows unchecked exceptions, such as an out-of-range
			// message index; such errors are neither logged nor reported.
			return failed;
		}
    }

	/**
	 * Moves the message selection on keys 3 (previous) and 4 (next).
	 */
	public boolean handlePageFixedKeyPress(int keyCode) {
		int cursor = 0;
		try {
			switch (keyCode) {
			case 3:
				cursor = ((Integer)getValue(0)).intValue() - 1;
				// The selection stops at the first message rather than wrapping around.
				if ((cursor > -1))
					selected = cursor;
				break;
			case 4:
				cursor = ((Integer)getValue(0)).intValue() + 1;
				// The selection stops at the last message rather than wrapping around.
				if ((cursor < messages.length))
					selected = cursor;
				break;
			default:
				break;
			}
		} 
		catch (SectionDatabaseException _ex) {
		}
		// The parent handling runs for every key, whether or not the selection moved.
		return super.handlePageFixedKeyPress(keyCode);
	}
}
