package mivirio.recorder.enum_;

/*
 * Key text of the items of an EtherNet/IP input or output table: each of its 200 entries is a tag.
 */
public final class ENUM_CSDB_EthernetIPDataItem
	extends Enum
{
	public static final int ENUM_numberOfEthernetIPDataItems = 200;

	public static final String ENUM_EthernetIPTagItemKeyText = "ENUM_EthernetIPTagItem";

	/**
	 * Every index from 0 to 199 yields the same tag text; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String keyText(int i)
	{
		if (i < 0 || i >= ENUM_numberOfEthernetIPDataItems)
			throw new ArrayIndexOutOfBoundsException();
		return ENUM_EthernetIPTagItemKeyText;
	}
}
