/*
 * Numbers the tokens of a printer driver configuration line, pairs each with a text, and passes
 * the two parallel tables to Enum for conversion between number and text. Tokens 0 to 2 come
 * first. From 3 upwards the numbers restart for three groups, general, command and style, so one
 * number can stand for up to three tokens. The tables list all 25 tokens, with the groups in that
 * order.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_PrinterDriverConfigTokens extends Enum {

    /**
     * Values 0 to 2 belong to one token each. General tokens use 3 to 5, command tokens 3 to 16
     * and style tokens 3 to 7. For example, 5 is at once ENUM_PrinterNoOfSupportedStyles,
     * ENUM_CommandBytesToken and ENUM_StyleBytesToken, so the number alone does not say which
     * token is meant.
     */
    public static final int ENUM_PrinterVersionToken            = 0,
    ENUM_PrinterLineIdToken           = 1,
    ENUM_PrinterNumberOfTokensToken   = 2,
    // general configuration line tokens
    ENUM_PrinterNameToken             = 3,
    ENUM_PrinterNoOfSupportedCommands = 4,
    ENUM_PrinterNoOfSupportedStyles   = 5,
    // specific command related tokens
    ENUM_CommandIdToken               = 3,
    ENUM_CommandRequiredToken         = 4,
    ENUM_CommandBytesToken            = 5,
    ENUM_CommandLengthToken           = 6,
    ENUM_CommandRspExpectedToken      = 7,
    ENUM_CommandRspHdrToken           = 8,
    ENUM_CommandRspHdrLengthToken     = 9,
    ENUM_CommandRspIsBitsToken        = 10,
    ENUM_CommandRspExpBytesToken      = 11,
    ENUM_CommandRspLenToken           = 12,
    ENUM_CommandRspCheckMask          = 13,
    ENUM_CommandRspCheckValue         = 14,
    ENUM_CommandTimeoutToken          = 15,
    ENUM_CommandDelayToken            = 16,
    // specific style related tokens
    ENUM_StyleIdToken                = 3,
    ENUM_StyleSupportedToken         = 4,
    ENUM_StyleBytesToken             = 5,
    ENUM_StyleLengthToken            = 6,
    ENUM_StyleCarraigeWidthToken     = 7;

    /**
     * Each text spells its constant's name exactly, and the list follows the same four-part order
     * as the int constants above.
     */
    public static final String ENUM_PrinterVersionTokenKeyText               = "ENUM_PrinterVersionToken",
    ENUM_PrinterLineIdTokenKeyText              = "ENUM_PrinterLineIdToken",
    ENUM_PrinterNumberOfTokensTokenKeyText      = "ENUM_PrinterNumberOfTokensToken",
    // general configuration line tokens
    ENUM_PrinterNameTokenKeyText                = "ENUM_PrinterNameToken",
    ENUM_PrinterNoOfSupportedCommandsKeyText    = "ENUM_PrinterNoOfSupportedCommands",
    ENUM_PrinterNoOfSupportedStylesKeyText      = "ENUM_PrinterNoOfSupportedStyles",
    // specific command related tokens
    ENUM_CommandIdTokenKeyText                  = "ENUM_CommandIdToken",
    ENUM_CommandRequiredTokenKeyText            = "ENUM_CommandRequiredToken",
    ENUM_CommandBytesTokenKeyText               = "ENUM_CommandBytesToken",
    ENUM_CommandLengthTokenKeyText              = "ENUM_CommandLengthToken",
    ENUM_CommandRspExpectedTokenKeyText         = "ENUM_CommandRspExpectedToken",
    ENUM_CommandRspHdrTokenKeyText              = "ENUM_CommandRspHdrToken",
    ENUM_CommandRspHdrLengthTokenKeyText        = "ENUM_CommandRspHdrLengthToken",
    ENUM_CommandRspIsBitsTokenKeyText           = "ENUM_CommandRspIsBitsToken",
    ENUM_CommandRspExpBytesTokenKeyText         = "ENUM_CommandRspExpBytesToken",
    ENUM_CommandRspLenTokenKeyText              = "ENUM_CommandRspLenToken",
    ENUM_CommandRspCheckMaskKeyText             = "ENUM_CommandRspCheckMask",
    ENUM_CommandRspCheckValueKeyText            = "ENUM_CommandRspCheckValue",
    ENUM_CommandTimeoutTokenKeyText             = "ENUM_CommandTimeoutToken",
    ENUM_CommandDelayTokenKeyText               = "ENUM_CommandDelayToken",
    // specific style related tokens
    ENUM_StyleIdTokenKeyText                    = "ENUM_StyleIdToken",
    ENUM_StyleSupportedTokenKeyText             = "ENUM_StyleSupportedToken",
    ENUM_StyleBytesTokenKeyText                 = "ENUM_StyleBytesToken",
    ENUM_StyleLengthTokenKeyText                = "ENUM_StyleLengthToken",
    ENUM_StyleCarraigeWidthTokenKeyText         = "ENUM_StyleCarraigeWidthToken";


        /**
         * The table holds 25 entries but only 17 distinct numbers, 0 to 16, because the three
         * groups reuse 3 and up. Only position ties an entry to its text in stringLookupTable, so
         * both tables must keep the same order: first tokens, general, command, style.
         */
        public static int[] keyCodes = { ENUM_PrinterVersionToken, ENUM_PrinterLineIdToken, ENUM_PrinterNumberOfTokensToken,
            // general configuration line tokens
           ENUM_PrinterNameToken,  ENUM_PrinterNoOfSupportedCommands, ENUM_PrinterNoOfSupportedStyles,
            // specific command related tokens
           ENUM_CommandIdToken,       ENUM_CommandRequiredToken,         ENUM_CommandBytesToken,
      ENUM_CommandLengthToken,   ENUM_CommandRspExpectedToken,      ENUM_CommandRspHdrToken,
       ENUM_CommandRspHdrLengthToken,     ENUM_CommandRspIsBitsToken,        ENUM_CommandRspExpBytesToken,
      ENUM_CommandRspLenToken,           ENUM_CommandRspCheckMask,          ENUM_CommandRspCheckValue,
      ENUM_CommandTimeoutToken,          ENUM_CommandDelayToken,


             // specific style related tokens
             ENUM_StyleIdToken,                ENUM_StyleSupportedToken,
             ENUM_StyleBytesToken,        ENUM_StyleLengthToken, ENUM_StyleCarraigeWidthToken};

    /**
     * There are 25 texts, one per keyCodes entry in the same order. Unlike the codes, every text
     * is distinct, so a text names exactly one token.
     */
    public static final String[] stringLookupTable =  {ENUM_PrinterVersionTokenKeyText, ENUM_PrinterLineIdTokenKeyText,
            ENUM_PrinterNumberOfTokensTokenKeyText,
            // general configuration line tokens
            ENUM_PrinterNameTokenKeyText, ENUM_PrinterNoOfSupportedCommandsKeyText, ENUM_PrinterNoOfSupportedStylesKeyText,
            // specific command related tokens
            ENUM_CommandIdTokenKeyText, ENUM_CommandRequiredTokenKeyText, ENUM_CommandBytesTokenKeyText,
            ENUM_CommandLengthTokenKeyText, ENUM_CommandRspExpectedTokenKeyText, ENUM_CommandRspHdrTokenKeyText,
            ENUM_CommandRspHdrLengthTokenKeyText, ENUM_CommandRspIsBitsTokenKeyText, ENUM_CommandRspExpBytesTokenKeyText,
            ENUM_CommandRspLenTokenKeyText, ENUM_CommandRspCheckMaskKeyText, ENUM_CommandRspCheckValueKeyText,
            ENUM_CommandTimeoutTokenKeyText, ENUM_CommandDelayTokenKeyText,
            // specific style related tokens
            ENUM_StyleIdTokenKeyText, ENUM_StyleSupportedTokenKeyText, ENUM_StyleBytesTokenKeyText,
            ENUM_StyleLengthTokenKeyText, ENUM_StyleCarraigeWidthTokenKeyText};


    /**
     * Because codes repeat, which of the tokens sharing a value is matched depends on how Enum
     * searches keyCodes. For 3 the candidates are ENUM_PrinterNameToken, ENUM_CommandIdToken and
     * ENUM_StyleIdToken.
     */
    public static String keyText ( int key )
    { return Enum.keyText (key, keyCodes, stringLookupTable); }

        // this returns the index for the keyword = key. can be used to  verify validity
    public static int keyIndex ( String key )
    { return Enum.keyIndex (key, keyCodes, stringLookupTable); }

    /**
     * The texts differ even when case is ignored, so a text leads to a single position even though
     * several positions carry the same code.
     */
    public static int keyIndexIgnoreCase ( String key )
    { return Enum.keyIndexIgnoreCase (key, keyCodes, stringLookupTable); }

    /**
     * Enum receives all 25 pairs, including several that carry the same number with different
     * texts.
     */
    public static ItemList getList( )
    { return Enum.getList(keyCodes, stringLookupTable); }

}
