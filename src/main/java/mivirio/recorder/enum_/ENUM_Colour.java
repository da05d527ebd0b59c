/*
 * Defines 56 colour codes, 0 through 55, plus the sentinel ENUM_MaxColour at 56, each with a key
 * text spelled exactly like its constant name. The codes go into colourValues and the texts into
 * stringLookupTable in the same order, so position i of each array describes code i. Every public
 * method forwards its argument with both arrays to the matching static helper on Enum. keyText
 * takes a code and returns a String, keyIndex and keyIndexIgnoreCase take a name and return an
 * int, and getList returns an ItemList. All state is static, so callers need no instance.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_Colour extends Enum {
 /**
  * Codes start at 0 and step by 1 with no gaps, so ColourRed's 0 is also its position in both
  * lookup arrays, and so on down the list.
  */
 public static final int ColourRed = 0;
 public static final int ColourBlue = 1;
 public static final int ColourGreen = 2;
 public static final int ColourHoney = 3;
 public static final int ColourViolet = 4;
 public static final int ColourRusset = 5;
 public static final int ColourDarkBlue = 6;
 public static final int ColourJade = 7;
 public static final int ColourMagenta = 8;
 public static final int ColourDuskyRose = 9;
 public static final int ColourYellow = 10;
 public static final int ColourPowderBlue = 11;
 public static final int ColourDarkRed = 12;
 public static final int ColourAvocado = 13;
 public static final int ColourIndigo = 14;
 public static final int ColourDarkBrown = 15;
 public static final int ColourAegean = 16;
 public static final int ColourCyan = 17;
 public static final int ColourAubergine = 18;
 public static final int ColourDarkOrange = 19;
 public static final int ColourPaleYellow = 20;
 public static final int ColourHyacinth = 21;
 public static final int ColourDarkGreen = 22;
 public static final int ColourSugarPink = 23;
 public static final int ColourBluebell = 24;
 public static final int ColourOrange = 25;
 public static final int ColourPink = 26;
 public static final int ColourButtersilk = 27;
 public static final int ColourTerracotta = 28;
 public static final int ColourBlueBabe = 29;
 public static final int ColourLime = 30;
 public static final int ColourBlueJive = 31;
 public static final int ColourCucumber = 32;
 public static final int ColourEuroGreen = 33;
 public static final int ColourWheatgerm = 34;
 public static final int ColourSeaBlue = 35;
 public static final int ColourGinger = 36;
 public static final int ColourAquaPool = 37;
 public static final int ColourPaleRed = 38;
 public static final int ColourPaleBlue = 39;
 public static final int ColourLilac = 40;
 public static final int ColourSkyBlue = 41;
 public static final int ColourWildMoss = 42;
 public static final int ColourTurquoise = 43;
 public static final int ColourPaleGreen = 44;
 public static final int ColourCoffee = 45;
 public static final int ColourWicker = 46;
 /**
  * ColourBlack through ColourWhite, codes 47 to 55, are the last nine real entries, running
  * through the gray names in between.
  */
 public static final int ColourBlack = 47;
 public static final int ColourDkDkGray = 48;
 public static final int ColourDarkGray = 49;
 public static final int ColourGray = 50;
 public static final int ColourLtLtDkGray = 51;
 public static final int ColourLtDkGray = 52;
 public static final int ColourLightGray = 53;
 public static final int ColourLtLtGray = 54;
 /**
  * ColourWhite at 55 is the highest real code; the next value, 56, is taken by the sentinel below.
  */
 public static final int ColourWhite = 55;
 /**
  * Sentinel one past the last colour, equal to the count of real colours (56). It is also listed
  * in both arrays, so lookups treat it as an entry (it has no text, so getList leaves it out). Inserting a colour shifts this
  * value and every later code.
  */
 public static final int ENUM_MaxColour = 56;
 /**
  * Each key text is the exact spelling of its constant's name. For example, "ColourHoney" sits at
  * position 3 of stringLookupTable, next to code 3 in colourValues.
  */
 public static final String ColourRedKeyText = "ColourRed";
 public static final String ColourBlueKeyText = "ColourBlue";
 public static final String ColourGreenKeyText = "ColourGreen";
 public static final String ColourHoneyKeyText = "ColourHoney";
 public static final String ColourVioletKeyText = "ColourViolet";
 public static final String ColourRussetKeyText = "ColourRusset";
 public static final String ColourDarkBlueKeyText = "ColourDarkBlue";
 public static final String ColourJadeKeyText = "ColourJade";
 public static final String ColourMagentaKeyText = "ColourMagenta";
 public static final String ColourDuskyRoseKeyText = "ColourDuskyRose";
 public static final String ColourYellowKeyText = "ColourYellow";
 public static final String ColourPowderBlueKeyText = "ColourPowderBlue";
 public static final String ColourDarkRedKeyText = "ColourDarkRed";
 public static final String ColourAvocadoKeyText = "ColourAvocado";
 public static final String ColourIndigoKeyText = "ColourIndigo";
 public static final String ColourDarkBrownKeyText = "ColourDarkBrown";
 public static final String ColourAegeanKeyText = "ColourAegean";
 public static final String ColourCyanKeyText = "ColourCyan";
 public static final String ColourAubergineKeyText = "ColourAubergine";
 public static final String ColourDarkOrangeKeyText = "ColourDarkOrange";
 public static final String ColourPaleYellowKeyText = "ColourPaleYellow";
 public static final String ColourHyacinthKeyText = "ColourHyacinth";
 public static final String ColourDarkGreenKeyText = "ColourDarkGreen";
 public static final String ColourSugarPinkKeyText = "ColourSugarPink";
 public static final String ColourBluebellKeyText = "ColourBluebell";
 public static final String ColourOrangeKeyText = "ColourOrange";
 public static final String ColourPinkKeyText = "ColourPink";
 public static final String ColourButtersilkKeyText = "ColourButtersilk";
 public static final String ColourTerracottaKeyText = "ColourTerracotta";
 public static final String ColourBlueBabeKeyText = "ColourBlueBabe";
 public static final String ColourLimeKeyText = "ColourLime";
 public static final String ColourBlueJiveKeyText = "ColourBlueJive";
 public static final String ColourCucumberKeyText = "ColourCucumber";
 public static final String ColourEuroGreenKeyText = "ColourEuroGreen";
 public static final String ColourWheatgermKeyText = "ColourWheatgerm";
 public static final String ColourSeaBlueKeyText = "ColourSeaBlue";
 public static final String ColourGingerKeyText = "ColourGinger";
 public static final String ColourAquaPoolKeyText = "ColourAquaPool";
 public static final String ColourPaleRedKeyText = "ColourPaleRed";
 public static final String ColourPaleBlueKeyText = "ColourPaleBlue";
 public static final String ColourLilacKeyText = "ColourLilac";
 public static final String ColourSkyBlueKeyText = "ColourSkyBlue";
 public static final String ColourWildMossKeyText = "ColourWildMoss";
 public static final String ColourTurquoiseKeyText = "ColourTurquoise";
 public static final String ColourPaleGreenKeyText = "ColourPaleGreen";
 public static final String ColourCoffeeKeyText = "ColourCoffee";
 public static final String ColourWickerKeyText = "ColourWicker";
 public static final String ColourBlackKeyText = "ColourBlack";
 public static final String ColourDkDkGrayKeyText = "ColourDkDkGray";
 public static final String ColourDarkGrayKeyText = "ColourDarkGray";
 public static final String ColourGrayKeyText = "ColourGray";
 public static final String ColourLtLtDkGrayKeyText = "ColourLtLtDkGray";
 public static final String ColourLtDkGrayKeyText = "ColourLtDkGray";
 public static final String ColourLightGrayKeyText = "ColourLightGray";
 public static final String ColourLtLtGrayKeyText = "ColourLtLtGray";
 public static final String ColourWhiteKeyText = "ColourWhite";
 /**
  * The sentinel also carries a key text, "ENUM_MaxColour". It sits at position 56 of
  * stringLookupTable next to code 56, so the arrays hold 57 pairs in all.
  */
 public static final String ENUM_MaxColourKeyText = "ENUM_MaxColour";
 /**
  * The order must match stringLookupTable entry for entry: ColourWhite at position 55 pairs with
  * "ColourWhite", and ENUM_MaxColour at 56 pairs with its own text. Adding a colour means placing
  * its code before ENUM_MaxColour here, placing its text at the same position there, and raising
  * ENUM_MaxColour by one.
  */
 public static int[] colourValues = { ColourRed, ColourBlue, ColourGreen, ColourHoney, ColourViolet, ColourRusset, ColourDarkBlue, ColourJade, ColourMagenta, ColourDuskyRose, ColourYellow, ColourPowderBlue, ColourDarkRed, ColourAvocado, ColourIndigo, ColourDarkBrown, ColourAegean, ColourCyan, ColourAubergine, ColourDarkOrange, ColourPaleYellow, ColourHyacinth, ColourDarkGreen, ColourSugarPink, ColourBluebell, ColourOrange, ColourPink, ColourButtersilk, ColourTerracotta, ColourBlueBabe, ColourLime, ColourBlueJive, ColourCucumber, ColourEuroGreen, ColourWheatgerm, ColourSeaBlue, ColourGinger, ColourAquaPool, ColourPaleRed, ColourPaleBlue, ColourLilac, ColourSkyBlue, ColourWildMoss, ColourTurquoise, ColourPaleGreen, ColourCoffee, ColourWicker, ColourBlack, ColourDkDkGray, ColourDarkGray, ColourGray, ColourLtLtDkGray, ColourLtDkGray, ColourLightGray, ColourLtLtGray, ColourWhite, ENUM_MaxColour };
 /**
  * The texts are listed in the same order as colourValues. The helpers receive both arrays on
  * every call and nothing here compares their lengths, so an entry left out on one side shifts
  * every pair after it.
  */
 public static final String[] stringLookupTable = { ColourRedKeyText, ColourBlueKeyText, ColourGreenKeyText, ColourHoneyKeyText, ColourVioletKeyText, ColourRussetKeyText, ColourDarkBlueKeyText, ColourJadeKeyText, ColourMagentaKeyText, ColourDuskyRoseKeyText, ColourYellowKeyText, ColourPowderBlueKeyText, ColourDarkRedKeyText, ColourAvocadoKeyText, ColourIndigoKeyText, ColourDarkBrownKeyText, ColourAegeanKeyText, ColourCyanKeyText, ColourAubergineKeyText, ColourDarkOrangeKeyText, ColourPaleYellowKeyText, ColourHyacinthKeyText, ColourDarkGreenKeyText, ColourSugarPinkKeyText, ColourBluebellKeyText, ColourOrangeKeyText, ColourPinkKeyText, ColourButtersilkKeyText, ColourTerracottaKeyText, ColourBlueBabeKeyText, ColourLimeKeyText, ColourBlueJiveKeyText, ColourCucumberKeyText, ColourEuroGreenKeyText, ColourWheatgermKeyText, ColourSeaBlueKeyText, ColourGingerKeyText, ColourAquaPoolKeyText, ColourPaleRedKeyText, ColourPaleBlueKeyText, ColourLilacKeyText, ColourSkyBlueKeyText, ColourWildMossKeyText, ColourTurquoiseKeyText, ColourPaleGreenKeyText, ColourCoffeeKeyText, ColourWickerKeyText, ColourBlackKeyText, ColourDkDkGrayKeyText, ColourDarkGrayKeyText, ColourGrayKeyText, ColourLtLtDkGrayKeyText, ColourLtDkGrayKeyText, ColourLightGrayKeyText, ColourLtLtGrayKeyText, ColourWhiteKeyText, ENUM_MaxColourKeyText };

 /**
  * Forwards the code with both arrays. For example, keyText(ColourJade) passes 7, whose pair is
  * (7, "ColourJade"). The result for a code outside 0 to 56 is decided by Enum.keyText.
  */
 public static String keyText(int index) { return Enum.keyText(index, colourValues, stringLookupTable); }
 /**
  * Passes the name with both arrays to Enum.keyIndex. The name "ColourCyan" corresponds to the
  * pair (17, "ColourCyan").
  */
 public static int keyIndex(String name) { return Enum.keyIndex(name, colourValues, stringLookupTable); }
 /**
  * Uses the same two arrays as keyIndex, but through Enum.keyIndexIgnoreCase. For example,
  * "colourcyan" differs from the stored "ColourCyan" only in letter case.
  */
 public static int keyIndexIgnoreCase(String name) { return Enum.keyIndexIgnoreCase(name, colourValues, stringLookupTable);}
 /**
  * The list is built from both arrays, but leaves out the ENUM_MaxColour sentinel, which has no
  * text.
  */
 public static ItemList getList() { return Enum.getList(colourValues, stringLookupTable); }
} // ENUM_Colour
