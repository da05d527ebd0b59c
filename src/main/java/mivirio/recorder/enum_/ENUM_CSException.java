/*
 * Gives twenty named codes, 0 to 19, and a text for each that repeats the name exactly. Lookups
 * between code and text are not done here: each static method passes its argument with
 * exceptionCodes and stringLookupTable to the package's Enum method of the same name. Both arrays
 * list the twenty entries in one order. There is no count constant, so the array length, 20, gives
 * the size.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 * Final, with only static members; it extends the package's Enum class and adds no state of its
 * own.
 */
public final class ENUM_CSException extends Enum
{
  // Keys
  public final static int ENUM_invalidParseState                = 0;
  /**
   * Codes rise by one from 0, so each equals its index in both arrays. For example,
   * ENUM_invalidFeature is 6, and index 6 of stringLookupTable holds "ENUM_invalidFeature".
   */
  public final static int ENUM_componentNotAComponent           = 1;
  public final static int ENUM_styleNotAStyle                   = 2;
  public final static int ENUM_notInUserScreenFile              = 3;
  /**
   * Some names, as here, start with a capital after ENUM_ while most do not. The paired text
   * copies that capital, so the spelling in source is the spelling in the table.
   */
  public final static int ENUM_StyleNotFound                    = 4;
  public final static int ENUM_invalidLine                      = 5;
  public final static int ENUM_invalidFeature                   = 6;
  public final static int ENUM_invalidChannelNumber             = 7;
  public final static int ENUM_RelativeUndefined                = 8;
  public final static int ENUM_versionMatch                     = 9;
  public final static int ENUM_InvalidColourStyle               = 10;
  public final static int ENUM_StyleContainsError               = 11;
  public final static int ENUM_StyleMissingId                   = 12;
  public final static int ENUM_invalidGroupNumber               = 13;
  public final static int ENUM_invalidEventButtonNumber         = 14;
  public final static int ENUM_imageNotAllowed                  = 15;
  public final static int ENUM_invalidScreenNumber              = 16;
  public final static int ENUM_invalidDialog                    = 17;
  public final static int ENUM_invalidScaleValue                = 18;
  /**
   * ENUM_imageNotAllowedDimensions, 19, is the last code; a new one would take 20 and be appended
   * to both arrays. As compile-time constants, these values are copied into any class that reads
   * them, so renumbering means recompiling those classes.
   */
  public final static int ENUM_imageNotAllowedDimensions        = 19;

  // Key Text
  public static final String ENUM_invalidParseStateKeyText                ="ENUM_invalidParseState";
  /**
   * Every text equals its constant's name letter for letter. A name changed in one place but not
   * the other would make the pair disagree.
   */
  public static final String ENUM_componentNotAComponentKeyText           ="ENUM_componentNotAComponent";
  public static final String ENUM_styleNotAStyleKeyText                   ="ENUM_styleNotAStyle";
  public static final String ENUM_notInUserScreenFileKeyText              ="ENUM_notInUserScreenFile";
  public static final String ENUM_StyleNotFoundKeyText                    ="ENUM_StyleNotFound";
  public static final String ENUM_invalidLineKeyText                      ="ENUM_invalidLine";
  public static final String ENUM_invalidFeatureKeyText                   ="ENUM_invalidFeature";
  public static final String ENUM_invalidChannelNumberKeyText             ="ENUM_invalidChannelNumber";
  public static final String ENUM_RelativeUndefinedKeyText                ="ENUM_RelativeUndefined";
  public static final String ENUM_versionMatchKeyText                     ="ENUM_versionMatch";
  public static final String ENUM_InvalidColourStyleKeyText               ="ENUM_InvalidColourStyle";
  public static final String ENUM_StyleContainsErrorKeyText               ="ENUM_StyleContainsError";
  public static final String ENUM_StyleMissingIdKeyText                   ="ENUM_StyleMissingId";
  public static final String ENUM_invalidGroupNumberKeyText               ="ENUM_invalidGroupNumber";
  public static final String ENUM_invalidEventButtonNumberKeyText         ="ENUM_invalidEventButtonNumber";
  public static final String ENUM_imageNotAllowedKeyText                  ="ENUM_imageNotAllowed";
  public static final String ENUM_invalidScreenNumberKeyText              ="ENUM_invalidScreenNumber";
  public static final String ENUM_invalidDialogKeyText                    ="ENUM_invalidDialog";
  public static final String ENUM_invalidScaleValueKeyText                ="ENUM_invalidScaleValue";
  public static final String ENUM_imageNotAllowedDimensionsKeyText        ="ENUM_imageNotAllowedDimensions";

  // Item Codes
  public static int [] exceptionCodes =
  {
    ENUM_invalidParseState,
    ENUM_componentNotAComponent,
    ENUM_styleNotAStyle,
    ENUM_notInUserScreenFile,
    ENUM_StyleNotFound,
    ENUM_invalidLine,
    ENUM_invalidFeature,
    ENUM_invalidChannelNumber,
    ENUM_RelativeUndefined,
    ENUM_versionMatch,
    ENUM_InvalidColourStyle,
    ENUM_StyleContainsError,
    ENUM_StyleMissingId,
    ENUM_invalidGroupNumber,
    ENUM_invalidEventButtonNumber,
    ENUM_imageNotAllowed,
    ENUM_invalidScreenNumber,
    ENUM_invalidDialog,
    ENUM_invalidScaleValue,
    ENUM_imageNotAllowedDimensions
  };

  /**
   * In exceptionCodes order: index 15 pairs code 15 with "ENUM_imageNotAllowed", and index 19
   * pairs code 19 with "ENUM_imageNotAllowedDimensions". An entry put into one array alone would
   * shift every later pair.
   */
  public static final String [] stringLookupTable =
  {
    ENUM_invalidParseStateKeyText,
    ENUM_componentNotAComponentKeyText,
    ENUM_styleNotAStyleKeyText,
    ENUM_notInUserScreenFileKeyText,
    ENUM_StyleNotFoundKeyText,
    ENUM_invalidLineKeyText,
    ENUM_invalidFeatureKeyText,
    ENUM_invalidChannelNumberKeyText,
    ENUM_RelativeUndefinedKeyText,
    ENUM_versionMatchKeyText,
    ENUM_InvalidColourStyleKeyText,
    ENUM_StyleContainsErrorKeyText,
    ENUM_StyleMissingIdKeyText,
    ENUM_invalidGroupNumberKeyText,
    ENUM_invalidEventButtonNumberKeyText,
    ENUM_imageNotAllowedKeyText,
    ENUM_invalidScreenNumberKeyText,
    ENUM_invalidDialogKeyText,
    ENUM_invalidScaleValueKeyText,
    ENUM_imageNotAllowedDimensionsKeyText
  };

  /**
   * Passes the code and both tables to Enum.keyText.
   */
  public static String       keyText        (int key)       { return Enum.keyText        (key      , exceptionCodes, stringLookupTable); };
  /**
   * Passes the text and both tables to Enum.keyIndex; keyIndexIgnoreCase below differs only in the
   * Enum method it calls.
   */
  public static int          keyIndex       (String keyStr) { return Enum.keyIndex       (keyStr   , exceptionCodes, stringLookupTable); };
  public static int          keyIndexIgnoreCase (String keyStr) { return Enum.keyIndexIgnoreCase (keyStr   , exceptionCodes, stringLookupTable); };
  public static ItemList     getList        ()              { return Enum.getList        (exceptionCodes, stringLookupTable); };
}
