/*
 * Numbers 37 colour features, 0 through 36, plus the sentinel MaxColourFeature at 37, and gives
 * each a key text equal to its constant name. colourFeatureValues and stringLookupTable list codes
 * and texts in the same order, so position i of each describes code i. Each of the four public
 * static methods passes its argument with both arrays to the matching helper on Enum, so the class
 * keeps no state beyond these static tables.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_ColourFeature extends Enum {
 /**
  * The first two codes, Alarm at 0 and Not_Alarm at 1, come before any light/dark pair.
  */
 public static final int Alarm = 0;
 public static final int Not_Alarm = 1;
 /**
  * The five VTG light features take codes 2 to 6, and their dark partners take 7 to 11 in the same
  * order. Within this block each dark code is its light code plus 5, so message 2 pairs with 7 and
  * cursorline 6 pairs with 11.
  */
 public static final int VTG_message_colour_light = 2;
 public static final int VTG_time_marker_colour_light = 3;
 public static final int VTG_trendgraph_bg_col_light = 4;
 public static final int VTG_gridline_col_light = 5;
 public static final int VTG_cursorline_col_light = 6;
 public static final int VTG_message_colour_dark = 7;
 public static final int VTG_time_marker_colour_dark = 8;
 public static final int VTG_trendgraph_bg_col_dark = 9;
 public static final int VTG_gridline_col_dark = 10;
 public static final int VTG_cursorline_col_dark = 11;
 /**
  * MessageArea and MessageAreaText, at 12 and 13, split the VTG codes. The VTG minor gridline pair
  * after them does not follow the plus-5 offset.
  */
 public static final int MessageArea = 12;
 public static final int MessageAreaText = 13;
 /**
  * The minor gridline light and dark codes are adjacent, 14 and 15, instead of 5 apart like the
  * VTG codes 2 to 11.
  */
 public static final int VTG_minor_gridline_col_light = 14;
 public static final int VTG_minor_gridline_col_dark = 15;
 /**
  * The CTG features alternate from 16 to 25: each light code is even and its dark partner is the
  * next odd code. For example, CTG_surround_col_light 24 pairs with CTG_surround_col_dark 25.
  */
 public static final int CTG_outer_edge_col_light = 16;
 public static final int CTG_outer_edge_col_dark = 17;
 public static final int CTG_inner_edge_col_light = 18;
 public static final int CTG_inner_edge_col_dark = 19;
 public static final int CTG_major_segline_col_light = 20;
 public static final int CTG_major_segline_col_dark = 21;
 public static final int CTG_minor_segline_col_light = 22;
 public static final int CTG_minor_segline_col_dark = 23;
 public static final int CTG_surround_col_light = 24;
 public static final int CTG_surround_col_dark = 25;
 /**
  * Codes 26 to 31 are the six CPE features, which have no light/dark split.
  */
 public static final int CPE_major_grid_colour = 26;
 public static final int CPE_minor_grid_colour = 27;
 public static final int CPE_shaper_foreground = 28;
 public static final int CPE_shaper_background = 29;
 public static final int CPE_tip_foreground = 30;
 public static final int CPE_tip_background = 31;
 /**
  * Codes 32 to 36 are the last five real features, which also have no light/dark split.
  */
 public static final int title_bar_background = 32;
 public static final int trend_background = 33;
 public static final int history_background = 34;
 public static final int trend_foreground = 35;
 public static final int history_foreground = 36;
 /**
  * Sentinel equal to the number of real features (37); it is still present in both arrays, so
  * lookups include it; it has no text, so getList leaves it out.
  */
 public static final int MaxColourFeature = 37;
 /**
  * Each text repeats its constant's name exactly, so "Alarm" sits at position 0 beside code 0.
  */
 public static final String AlarmKeyText = "Alarm";
 public static final String Not_AlarmKeyText = "Not_Alarm";
 public static final String VTG_message_colour_lightKeyText = "VTG_message_colour_light";
 public static final String VTG_time_marker_colour_lightKeyText = "VTG_time_marker_colour_light";
 public static final String VTG_trendgraph_bg_col_lightKeyText = "VTG_trendgraph_bg_col_light";
 public static final String VTG_gridline_col_lightKeyText = "VTG_gridline_col_light";
 public static final String VTG_cursorline_col_lightKeyText = "VTG_cursorline_col_light";
 public static final String VTG_message_colour_darkKeyText = "VTG_message_colour_dark";
 public static final String VTG_time_marker_colour_darkKeyText = "VTG_time_marker_colour_dark";
 public static final String VTG_trendgraph_bg_col_darkKeyText = "VTG_trendgraph_bg_col_dark";
 public static final String VTG_gridline_col_darkKeyText = "VTG_gridline_col_dark";
 public static final String VTG_cursorline_col_darkKeyText = "VTG_cursorline_col_dark";
 public static final String MessageAreaKeyText = "MessageArea";
 public static final String MessageAreaTextKeyText = "MessageAreaText";
 public static final String VTG_minor_gridline_col_lightKeyText = "VTG_minor_gridline_col_light";
 public static final String VTG_minor_gridline_col_darkKeyText = "VTG_minor_gridline_col_dark";
 public static final String CTG_outer_edge_col_lightKeyText = "CTG_outer_edge_col_light";
 public static final String CTG_outer_edge_col_darkKeyText = "CTG_outer_edge_col_dark";
 public static final String CTG_inner_edge_col_lightKeyText = "CTG_inner_edge_col_light";
 public static final String CTG_inner_edge_col_darkKeyText = "CTG_inner_edge_col_dark";
 public static final String CTG_major_segline_col_lightKeyText = "CTG_major_segline_col_light";
 public static final String CTG_major_segline_col_darkKeyText = "CTG_major_segline_col_dark";
 public static final String CTG_minor_segline_col_lightKeyText = "CTG_minor_segline_col_light";
 public static final String CTG_minor_segline_col_darkKeyText = "CTG_minor_segline_col_dark";
 public static final String CTG_surround_col_lightKeyText = "CTG_surround_col_light";
 public static final String CTG_surround_col_darkKeyText = "CTG_surround_col_dark";
 public static final String CPE_major_grid_colourKeyText = "CPE_major_grid_colour";
 public static final String CPE_minor_grid_colourKeyText = "CPE_minor_grid_colour";
 public static final String CPE_shaper_foregroundKeyText = "CPE_shaper_foreground";
 public static final String CPE_shaper_backgroundKeyText = "CPE_shaper_background";
 public static final String CPE_tip_foregroundKeyText = "CPE_tip_foreground";
 public static final String CPE_tip_backgroundKeyText = "CPE_tip_background";
 public static final String title_bar_backgroundKeyText = "title_bar_background";
 public static final String trend_backgroundKeyText = "trend_background";
 public static final String history_backgroundKeyText = "history_background";
 public static final String trend_foregroundKeyText = "trend_foreground";
 public static final String history_foregroundKeyText = "history_foreground";
 /**
  * The sentinel's text "MaxColourFeature" sits at position 37, so both arrays hold 38 entries.
  */
 public static final String MaxColourFeatureKeyText = "MaxColourFeature";
 /**
  * Must stay parallel to stringLookupTable. A new feature goes before MaxColourFeature here, its
  * text goes at the same position there, and MaxColourFeature rises by one.
  */
 public static int[] colourFeatureValues = { Alarm, Not_Alarm, VTG_message_colour_light, VTG_time_marker_colour_light, VTG_trendgraph_bg_col_light, VTG_gridline_col_light, VTG_cursorline_col_light, VTG_message_colour_dark, VTG_time_marker_colour_dark, VTG_trendgraph_bg_col_dark, VTG_gridline_col_dark, VTG_cursorline_col_dark, MessageArea, MessageAreaText, VTG_minor_gridline_col_light, VTG_minor_gridline_col_dark, CTG_outer_edge_col_light, CTG_outer_edge_col_dark, CTG_inner_edge_col_light, CTG_inner_edge_col_dark, CTG_major_segline_col_light, CTG_major_segline_col_dark, CTG_minor_segline_col_light, CTG_minor_segline_col_dark, CTG_surround_col_light, CTG_surround_col_dark, CPE_major_grid_colour, CPE_minor_grid_colour, CPE_shaper_foreground, CPE_shaper_background, CPE_tip_foreground, CPE_tip_background, title_bar_background, trend_background, history_background, trend_foreground, history_foreground, MaxColourFeature };
 /**
  * The texts are in the same order as colourFeatureValues. For example, position 25 holds
  * "CTG_surround_col_dark" beside code 25.
  */
 public static final String[] stringLookupTable = { AlarmKeyText, Not_AlarmKeyText, VTG_message_colour_lightKeyText, VTG_time_marker_colour_lightKeyText, VTG_trendgraph_bg_col_lightKeyText, VTG_gridline_col_lightKeyText, VTG_cursorline_col_lightKeyText, VTG_message_colour_darkKeyText, VTG_time_marker_colour_darkKeyText, VTG_trendgraph_bg_col_darkKeyText, VTG_gridline_col_darkKeyText, VTG_cursorline_col_darkKeyText, MessageAreaKeyText, MessageAreaTextKeyText, VTG_minor_gridline_col_lightKeyText, VTG_minor_gridline_col_darkKeyText, CTG_outer_edge_col_lightKeyText, CTG_outer_edge_col_darkKeyText, CTG_inner_edge_col_lightKeyText, CTG_inner_edge_col_darkKeyText, CTG_major_segline_col_lightKeyText, CTG_major_segline_col_darkKeyText, CTG_minor_segline_col_lightKeyText, CTG_minor_segline_col_darkKeyText, CTG_surround_col_lightKeyText, CTG_surround_col_darkKeyText, CPE_major_grid_colourKeyText, CPE_minor_grid_colourKeyText, CPE_shaper_foregroundKeyText, CPE_shaper_backgroundKeyText, CPE_tip_foregroundKeyText, CPE_tip_backgroundKeyText, title_bar_backgroundKeyText, trend_backgroundKeyText, history_backgroundKeyText, trend_foregroundKeyText, history_foregroundKeyText, MaxColourFeatureKeyText };

 /**
  * Forwards the code with both arrays. For example, keyText(VTG_gridline_col_dark) passes 10,
  * whose pair is (10, "VTG_gridline_col_dark").
  */
 public static String keyText(int index) { return Enum.keyText(index, colourFeatureValues, stringLookupTable); }
 /**
  * Passes the name with both arrays to Enum.keyIndex. The name "trend_background" corresponds to
  * the pair (33, "trend_background").
  */
 public static int keyIndex(String name) { return Enum.keyIndex(name, colourFeatureValues, stringLookupTable); }
 /**
  * Uses the same arrays as keyIndex, but through Enum.keyIndexIgnoreCase. For example, "ALARM"
  * differs from the stored "Alarm" only in letter case.
  */
 public static int keyIndexIgnoreCase(String name) { return Enum.keyIndexIgnoreCase(name, colourFeatureValues, stringLookupTable);}
 /**
  * Passes all 38 pairs, the sentinel included, to Enum.getList.
  */
 public static ItemList getList() { return Enum.getList(colourFeatureValues, stringLookupTable); }
} // ENUM_ColourFeature
