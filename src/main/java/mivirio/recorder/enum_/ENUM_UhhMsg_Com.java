/*
 * Defines three message codes, 0 to 2, with key texts that a static block writes into a table
 * sized from keyCodes, and passes both arrays to the Enum helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UhhMsg_Com extends Enum
{
    public static final int ENUM_UhhMsg_Com_C    =  0;
    public static final int ENUM_UhhMsg_Com_JNI   =  1;
    public static final int ENUM_UhhMsg_Com_Skt      =  2;
     
    public static final String ENUM_UhhMsg_Com_CKeyText       = "ENUM_UhhMsg_Com_C";
    public static final String ENUM_UhhMsg_Com_JNIKeyText      = "ENUM_UhhMsg_Com_JNI";
    public static final String ENUM_UhhMsg_Com_SktKeyText        = "ENUM_UhhMsg_Com_Skt";

    public static int [] keyCodes = 
    {
    	ENUM_UhhMsg_Com_C ,
    	ENUM_UhhMsg_Com_JNI,
    	ENUM_UhhMsg_Com_Skt   
    };

    /**
     * Created with keyCodes.length slots, all null until the static block fills them, so keyCodes
     * must stay declared above this line.
     */
    public final static String [] stringLookupTable = new String[keyCodes.length];

    /**
     * Slot i gets the text for keyCodes[i], so slot 2 holds ENUM_UhhMsg_Com_SktKeyText for code 2;
     * the three assignments cover every slot.
     */
    static
    {
    	stringLookupTable[0] = ENUM_UhhMsg_Com_CKeyText ;
    	stringLookupTable[1] = ENUM_UhhMsg_Com_JNIKeyText;
    	stringLookupTable[2] = ENUM_UhhMsg_Com_SktKeyText   ;
    }
    public static String keyText(int _UhhMsg_Com)
    { 
        return Enum.keyText(_UhhMsg_Com, keyCodes, stringLookupTable); 
    }
    public static int keyIndex(String _UhhMsg_Com)
    { 
        return Enum.keyIndex(_UhhMsg_Com, keyCodes, stringLookupTable); 
    }
    public static int keyIndexIgnoreCase(String trendTypeAsciiKey)
    { 
        return Enum.keyIndexIgnoreCase(trendTypeAsciiKey, keyCodes, stringLookupTable); 
    }

    public static ItemList getList()
    {
        return Enum.getList(keyCodes, stringLookupTable);
    }

}
