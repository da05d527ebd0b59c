/*
 * Gives eighteen display kinds codes 0 to 17 and a text each, and routes every lookup through the
 * package's Enum helpers with both tables. The texts are the bare constant names in lower case
 * with no ENUM_ prefix. There is no count constant, so the arrays' length, 18, is the size.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_CSDisplayAs extends Enum
{
  // Keys
  public final static int primitive              = 0;
  /**
   * Codes rise by one from primitive at 0, so each equals its index in displayAsCodes and
   * stringLookupTable.
   */
  public final static int colour                 = 1;
  public final static int text                   = 2;
  public final static int label                  = 3;
  public final static int file                   = 4;
  public final static int style_choice           = 5;
  public final static int component_choice       = 6;
  public final static int user_choice            = 7;
  public final static int class_choice           = 8;
  public final static int channel_choice         = 9;
  public final static int binary_choice          = 10;
  public final static int identifier             = 11;
  public final static int any_group_choice       = 12;
  public final static int event_button_choice     = 13;
  public final static int operator_button_choice  = 14;
  public final static int numeric_list            = 15;
  public final static int colour_list             = 16;
  /**
   * screen_choice, 17, is the highest code. A new kind would take 18 and must be appended to both
   * arrays at that position.
   */
  public final static int screen_choice           = 17;

  // Key Text
  public static final String primitiveKeyText              = "primitive";
  /**
   * Each text repeats its constant's name exactly, underscores included, e.g. "style_choice" for
   * code 5.
   */
  public static final String colourKeyText                 = "colour";
  public static final String textKeyText                   = "text";
  public static final String labelKeyText                  = "label";
  public static final String fileKeyText                   = "file";
  public static final String style_choiceKeyText           = "style_choice";
  public static final String component_choiceKeyText       = "component_choice";
  public static final String user_choiceKeyText            = "user_choice";
  public static final String class_choiceKeyText           = "class_choice";
  public static final String channel_choiceKeyText         = "channel_choice";
  public static final String binary_choiceKeyText          = "binary_choice";
  public static final String identifierKeyText             = "identifier";
  public static final String any_group_choiceKeyText       = "any_group_choice";
  public static final String event_button_choiceKeyText    = "event_button_choice";
  public static final String operator_button_choiceKeyText = "operator_button_choice";
  public static final String numeric_listKeyText           = "numeric_list";
  public static final String colour_listKeyText            = "colour_list";
  public static final String screen_choiceKeyText          = "screen_choice";


  // Item Codes
  public static int [] displayAsCodes =
  {
    primitive,
    colour,
    text,
    label,
    file,
    style_choice,
    component_choice,
    user_choice,
    class_choice,
    channel_choice,
    binary_choice,
    identifier,
    any_group_choice,
    event_button_choice,
    operator_button_choice,
    numeric_list,
    colour_list,
    screen_choice
  };

  /**
   * Same order as displayAsCodes: index 13 holds code 13 and "event_button_choice", and index 16
   * holds code 16 and "colour_list". Keeping the arrays aligned keeps each code with its own text.
   */
  public static final String [] stringLookupTable =
  {
    primitiveKeyText,
    colourKeyText,
    textKeyText,
    labelKeyText,
    fileKeyText,
    style_choiceKeyText,
    component_choiceKeyText,
    user_choiceKeyText,
    class_choiceKeyText,
    channel_choiceKeyText,
    binary_choiceKeyText,
    identifierKeyText,
    any_group_choiceKeyText,
    event_button_choiceKeyText,
    operator_button_choiceKeyText,
    numeric_listKeyText,
    colour_listKeyText,
    screen_choiceKeyText
  };

  /**
   * keyText passes the code, and the three methods below pass the text or nothing. Each one hands
   * that, together with both tables, to the Enum method of the same name.
   */
  public static String       keyText        (int key)       { return Enum.keyText        (key      , displayAsCodes, stringLookupTable); };
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , displayAsCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , displayAsCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (displayAsCodes, stringLookupTable); };
}
