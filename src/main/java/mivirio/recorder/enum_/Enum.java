package mivirio.recorder.enum_;

import java.util.MissingResourceException;
import java.util.Vector;

import unnamed.ItemList;
import unnamed.PooledItem;
import unnamed.ResourceCache;

/*****************************************************************************
 * Basic conversion methods for Enumerations.
 *
 * Other Enum classes can derive from this class to implement
 * the various methods required to map the key-string to value
 * and vice-versa.
 *
 ****************************************************************************/
public class Enum
{
	/***********************
	 * Return the corresponding key text for the given key index.
	 *
	 * @param		p_Key							key index.
	 *				p_keyValues						array of key values.
	 *				p_stringLookupTable				array of look-up strings.
	 *
	 * @return		String							key text.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key index not within range.
	 ***********************/
	public static String keyText
		(
			int p_Key,
			int[] p_keyValues,
			String [] p_stringLookupTable
		)
	{
		// The loop is bounded by p_keyValues, so p_stringLookupTable must be at least as long and
		// aligned by index.
		for (int ii=0; ii<p_keyValues.length; ii++)
		{
			if (p_keyValues [ii] == p_Key)
			{
				// Returns the first match only; later entries with the same value are never
				// reached.
				return p_stringLookupTable [ii];
			}
		}
		// Thrown for an unknown value even though no array was indexed out of range; callers catch
		// this type.
		throw new ArrayIndexOutOfBoundsException();
	}

	/***********************
	 * Return the corresponding key index for the given key text.
	 *
	 * @param		p_Key							key text.
	 *				p_keyValues						array of key values.
	 *				p_stringLookupTable				array of look-up strings.
	 *
	 * @return		int								key index.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key text not found.
	 ***********************/
	public static int keyIndex
		(
			String p_Key,
			int[] p_keyValues,
			String [] p_stringLookupTable
		)
	{
		for (int ii=0; ii<p_keyValues.length; ii++)
		{
			// p_Key is the receiver, so a null key throws NullPointerException, while a null table
			// entry simply fails to match.
			if (p_Key.equals (p_stringLookupTable [ii]))
			{
				return p_keyValues [ii];
			}
		}
		// An unknown text is reported with the same exception type as an unknown value.
		throw new ArrayIndexOutOfBoundsException();
	}

	/***********************
	 * Return the corresponding key index for the given key text, ignoring
	 * any case differences.
	 *
	 * @param		p_Key							key text.
	 *				p_keyValues						array of key values.
	 *				p_stringLookupTable				array of look-up strings.
	 *
	 * @return		int								key index.
	 *
	 *  @exception ArrayIndexOutOfBoundsException	key text not found.
	 ***********************/
	public static int keyIndexIgnoreCase
		(
			String p_Key,
			int[] p_keyValues,
			String [] p_stringLookupTable
		)
	{
		for (int ii=0; ii<p_keyValues.length; ii++)
		{
			// Case-insensitive comparison; "ENUM_SINE4MIN" matches "ENUM_Sine4min".
			if (p_Key.equalsIgnoreCase (p_stringLookupTable [ii]))
			{
				return p_keyValues [ii];
			}
		}
		throw new ArrayIndexOutOfBoundsException();
	}


	/*****************************************************************
	 * Establish an "ItemList" object that contains all the
	 * defined values for a given enumerated user variable type.
	 *
	 * @param		p_keyValues						array of key values.
	 *				p_stringLookupTable				array of look-up strings.
	 *
	 * @return A non-null list of "shared" "PooledItem" objects, never "null".
	 ****************************************************************/
	public static ItemList getList
		(
			int[] p_keyValues,
			String [] p_stringLookupTable)
	{
		// Sized for every entry, although skipped entries leave unused capacity.
		final Vector theVector = new Vector(p_keyValues.length);
		int previousKey = 0;
		// Stays false until the first item is added, so the first entry is never compared with the
		// initial previousKey of 0.
		boolean first = false;
		for (int ii = 0; ii < p_keyValues.length; ii++)
		{
			int key = p_keyValues[ii];
			// Drops an entry only when its value equals the last added value, so duplicates are
			// removed only when adjacent: 34,34 gives one item, while 6,...,6 gives two.
			if (!first || (key != previousKey))
			{
				try
				{
					// getRequired throws MissingResourceException when the text has no resource,
					// and the entry is then skipped.
					theVector.addElement(PooledItem.obtain(ResourceCache.getRequired(p_stringLookupTable[ii]), key));
					// Updated only after a successful add, so a skipped entry does not suppress a
					// following entry with the same value.
					previousKey = key;
					first = true;
				}
				catch (MissingResourceException ex)
				{
					// no key text defined; ignore the key value
				}
			}
		}
		// An empty vector still produces a non-null ItemList.
		return new ItemList(theVector);
	}

}
