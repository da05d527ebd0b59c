/*
 * Maps six alignment codes to their key names and back, keeping the codes in keyIndexValues and
 * the names at the same positions in stringLookupTable. Each public method hands both tables to
 * the matching static helper in Enum, so the two arrays must stay the same length and in step.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSAlign extends Enum{

/**
 * Codes 0 to 2 carry an h prefix and 3 to 5 a v prefix. Each code equals its position in both
 * tables, so align_vcentre is 3 and sits at index 3 beside "align_vcentre".
 */
public static final int		align_hleft = 0;
public static final int		align_hcentre = 1;
public static final int		align_hright = 2;
public static final int		align_vcentre = 3;
public static final int		align_vbottom = 4;
public static final int		align_vtop = 5;

public static final String	align_hleftKeyText = "align_hleft";
public static final String	align_hcentreKeyText = "align_hcentre";
public static final String	align_hrightKeyText = "align_hright";
public static final String	align_vcentreKeyText = "align_vcentre";
public static final String	align_vbottomKeyText = "align_vbottom";
public static final String	align_vtopKeyText = "align_vtop";

public static int[] keyIndexValues = {
	align_hleft,
	align_hcentre,
	align_hright,
	align_vcentre,
	align_vbottom,
	align_vtop
};

public static final String[] stringLookupTable = {
	align_hleftKeyText,
	align_hcentreKeyText,
	align_hrightKeyText,
	align_vcentreKeyText,
	align_vbottomKeyText,
	align_vtopKeyText
};

public static String keyText(int lookup){
	return Enum.keyText(lookup, keyIndexValues, stringLookupTable);
}

public static int keyIndex(String lookup){
	return Enum.keyIndex(lookup, keyIndexValues, stringLookupTable);
}

public static int keyIndexIgnoreCase(String lookup){
	return Enum.keyIndexIgnoreCase(lookup, keyIndexValues, stringLookupTable);
}

public static ItemList getList(){
	return Enum.getList(keyIndexValues, stringLookupTable);
}

}
