/*
 * Holds one message's editable values: the text, the enabled flag, the block index and three
 * parallel nine-entry arrays per slot (type code, value code, numeric value), plus the owning
 * MessageData. One constructor builds defaults for a message number, and the other copies another
 * set for editing. sanitized normalizes the slots against the owner's instrument before the set is
 * committed.
 */
package unnamed;

public class MessageSettings
{

    /**
     * Defaults: the text is the default message text for number i+1 (message 0 shows 1), disabled,
     * block index 0, and every slot zero.
     */
    public MessageSettings(MessageData owner, int i)
    {
        this.owner = owner;
        typeCodes = new int[9];
        valueCodes = new int[9];
        numericValues = new int[9];
        blockIndex = 0;
        Object args[] = {
                new Integer(i + 1)
        };
        text = MessageFormatter.format(ResourceCache.getString("defaultMessageText"), args);
        enabled = false;
        for(int j = 0; j < 9; j++)
        {
            typeCodes[j] = 0;
            valueCodes[j] = 0;
            numericValues[j] = 0;
        }

    }

    /**
     * Copies the text, the flag and the three arrays into new arrays, so edits do not touch the
     * source. blockIndex is not copied and starts at 0, so once these edits are applied,
     * writeMessage falls back to its default index.
     */
    public MessageSettings(MessageData owner, MessageSettings source)
    {
        this.owner = owner;
        typeCodes = new int[9];
        valueCodes = new int[9];
        numericValues = new int[9];
        blockIndex = 0;
        text = source.text;
        enabled = source.enabled;
        for(int i = 0; i < 9; i++)
        {
            typeCodes[i] = source.typeCodes[i];
            valueCodes[i] = source.valueCodes[i];
            numericValues[i] = source.numericValues[i];
        }

    }

    /**
     * Returns this after clearing or remapping the fields each slot's type does not use. It
     * returns a new default set instead when any slot has an unhandled type code. Slots are
     * checked in order, so earlier slots may already be changed when a later unknown type discards
     * the whole set.
     */
    public MessageSettings sanitized()
            throws SectionDatabaseException
    {
        try
        {
            for(int i = 0; i < 9; i++)
                switch(typeCodes[i])
                {
                    default:
                        return new MessageSettings(owner, owner.messageNumber);

                    case 0: // '\0'
                    case 1: // '\001'
                    case 2: // '\002'
                    case 5: // '\005'
                    case 9: // '\t'
                    case 10: // '\n'
                    case 11: // '\013'
                    case 16: // '\020'
                    case 17: // '\021'
                        valueCodes[i] = 0;
                        numericValues[i] = 0;
                        break;

                    case 3: // '\003'
                    case 4: // '\004'
                    case 6: // '\006'
                    case 12: // '\f'
                    case 18: // '\022'
                        // Value codes of these types are translated through the instrument's
                        // mapIndex.
                        valueCodes[i] = MessageData.getInstrument(owner).mapIndex(valueCodes[i]);
                        numericValues[i] = 0;
                        break;

                    case 7: // '\007'
                    case 8: // '\b'
                        if(MessageData.getInstrument(owner).mathsCount == 0)
                        {
                            // These writes go to owner.current, which is this object when called
                            // from MessageData.validate.
                            owner.current.typeCodes[i] = 0;
                            owner.current.valueCodes[i] = 0;
                            numericValues[i] = 0;
                        }
                        break;
                }

            return this;
        }
        catch(ArrayIndexOutOfBoundsException arrayindexoutofboundsexception)
        {
            // Any ArrayIndexOutOfBoundsException in the loop also yields default settings.
            return new MessageSettings(owner, owner.messageNumber);
        }
    }

    public String text;
    public boolean enabled;
    public int typeCodes[];
    public int valueCodes[];
    public int numericValues[];
    public int blockIndex;
    public final MessageData owner;

}
