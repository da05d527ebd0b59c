/*
 * Names the root menu's buttons as int keys 0 to 10, plus a count of 11, and maps each key to its
 * text and back. The keys and their texts are put into two arrays in matching order. The four
 * static methods pass those arrays, with the caller's key or text, to the shared Enum helpers, so
 * all lookup logic lives there and this class supplies only data.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

final public class ENUM_RootMenuContent extends Enum {
    
    public static final int RootMenuHomeButtonKey = 0;
    public static final int RootMenuOperatorButtonKey = 1;
    public static final int RootMenuFileButtonKey = 2;
    public static final int RootMenuSpareButtonKey = 3;
    public static final int RootMenuAboutButtonKey = 4;
    public static final int RootMenuUnlockFlapButtonKey = 5;
    public static final int RootMenuRemoveMediaButtonKey = 6;
    public static final int RootMenuGotoViewButtonKey = 7;
    public static final int RootMenuGotoGroupButtonKey = 8;
    public static final int RootMenuLoginButtonKey = 9;
    public static final int RootMenuOptionsButtonKey = 10;
    /**
     * Equals the number of buttons, so a new button needs a value below this one and this count
     * raised by one. It is still listed in both tables, but has no text, so getList leaves it out.
     */
    public static final int RootMenuMaxItems = 11;

    /**
     * Each text spells out the identifier of its int constant exactly, so the text form of a key
     * is the same as its name in code.
     */
    public static final String RootMenuHomeButtonKeyKeyText = "RootMenuHomeButtonKey";
    public static final String RootMenuOperatorButtonKeyKeyText = "RootMenuOperatorButtonKey";
    public static final String RootMenuFileButtonKeyKeyText = "RootMenuFileButtonKey";
    public static final String RootMenuSpareButtonKeyKeyText = "RootMenuSpareButtonKey";
    public static final String RootMenuAboutButtonKeyKeyText = "RootMenuAboutButtonKey";
    public static final String RootMenuUnlockFlapButtonKeyKeyText = "RootMenuUnlockFlapButtonKey";
    public static final String RootMenuRemoveMediaButtonKeyKeyText = "RootMenuRemoveMediaButtonKey";
    public static final String RootMenuGotoViewButtonKeyKeyText = "RootMenuGotoViewButtonKey";
    public static final String RootMenuGotoGroupButtonKeyKeyText = "RootMenuGotoGroupButtonKey";
    public static final String RootMenuLoginButtonKeyKeyText = "RootMenuLoginButtonKey";
    public static final String RootMenuOptionsButtonKeyKeyText = "RootMenuOptionsButtonKey";
    public static final String RootMenuMaxItemsKeyText = "RootMenuMaxItems";

    /**
     * Kept in step with stringLookupTable entry by entry: index 7 holds RootMenuGotoViewButtonKey,
     * value 7, and index 7 of the other table holds its text. Since each value equals its index,
     * reordering either array alone would pair keys with the wrong texts.
     */
    static public int [] keyValues = {
        RootMenuHomeButtonKey,
        RootMenuOperatorButtonKey,
        RootMenuFileButtonKey,
        RootMenuSpareButtonKey,
        RootMenuAboutButtonKey,
        RootMenuUnlockFlapButtonKey,
        RootMenuRemoveMediaButtonKey,
        RootMenuGotoViewButtonKey,
        RootMenuGotoGroupButtonKey,
        RootMenuLoginButtonKey,
        RootMenuOptionsButtonKey,
        RootMenuMaxItems        
    };
    static public final String[] stringLookupTable = {
       RootMenuHomeButtonKeyKeyText,
       RootMenuOperatorButtonKeyKeyText,
       RootMenuFileButtonKeyKeyText,
       RootMenuSpareButtonKeyKeyText,
       RootMenuAboutButtonKeyKeyText,
       RootMenuUnlockFlapButtonKeyKeyText,
       RootMenuRemoveMediaButtonKeyKeyText,
       RootMenuGotoViewButtonKeyKeyText,
       RootMenuGotoGroupButtonKeyKeyText,
       RootMenuLoginButtonKeyKeyText,
       RootMenuOptionsButtonKeyKeyText,
       RootMenuMaxItemsKeyText
    };
    
    // Methods:
    
    static public String keyText(int key) {
        // Adds no check of its own: a key outside 0 to 11 goes to Enum.keyText unchanged, and the
        // result is whatever that helper returns for an unlisted key.
        return Enum.keyText(key,keyValues,stringLookupTable);
    }
    
    public static int keyIndex(String keyText) {
        return Enum.keyIndex(keyText,keyValues,stringLookupTable);
    }
    
    /**
     * Uses the same tables as keyIndex; the two differ only in which Enum helper receives them.
     */
    public static int keyIndexIgnoreCase(String keyText) {
        return Enum.keyIndexIgnoreCase(keyText,keyValues,stringLookupTable);
    }
    
    public static ItemList getList() {
        return Enum.getList(keyValues,stringLookupTable);
    }
    
}
