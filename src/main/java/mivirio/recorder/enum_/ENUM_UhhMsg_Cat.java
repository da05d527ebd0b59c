/*
 * Defines four message category codes, 0 to 3, with their key texts. A static block fills the text
 * table so that it pairs with keyCodes by position before either array is passed to the Enum
 * helpers.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_UhhMsg_Cat extends Enum
{
    public static final int ENUM_UhhMsg_Cat_Iface    =  0;
    public static final int ENUM_UhhMsg_Cat_NavMgr   =  1;
    public static final int ENUM_UhhMsg_Cat_Nav      =  2;
    public static final int ENUM_UhhMsg_Cat_Com      =  3;
    
    public static final String ENUM_UhhMsg_Cat_IfaceKeyText      = "ENUM_UhhMsg_Cat_Iface";
    public static final String ENUM_UhhMsg_Cat_NavMgrKeyText     = "ENUM_UhhMsg_Cat_NavMgr";
    public static final String ENUM_UhhMsg_Cat_NavKeyText        = "ENUM_UhhMsg_Cat_Nav";
    public static final String ENUM_UhhMsg_Cat_ComKeyText        = "ENUM_UhhMsg_Cat_Com";
    
    public static int [] keyCodes = 
    {
    	ENUM_UhhMsg_Cat_Iface ,
    	ENUM_UhhMsg_Cat_NavMgr,
    	ENUM_UhhMsg_Cat_Nav   ,
    	ENUM_UhhMsg_Cat_Com
    };

    /**
     * Sized from keyCodes.length, which is already 4 here because static fields are initialised in
     * textual order; every slot holds null until the static block below runs.
     */
    public final static String [] stringLookupTable = new String[keyCodes.length];

    /**
     * Each assignment must use the index of its code in keyCodes; a code added to keyCodes without
     * a matching line here leaves its text slot null.
     */
    static
    {
    	stringLookupTable[0] = ENUM_UhhMsg_Cat_IfaceKeyText ;
    	stringLookupTable[1] = ENUM_UhhMsg_Cat_NavMgrKeyText;
    	stringLookupTable[2] = ENUM_UhhMsg_Cat_NavKeyText   ;
    	stringLookupTable[3] = ENUM_UhhMsg_Cat_ComKeyText   ;
    }
    public static String keyText(int _UhhMsg_Cat)
    { 
        return Enum.keyText(_UhhMsg_Cat, keyCodes, stringLookupTable); 
    }
    public static int keyIndex(String _UhhMsg_Category)
    { 
        return Enum.keyIndex(_UhhMsg_Category, keyCodes, stringLookupTable); 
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
