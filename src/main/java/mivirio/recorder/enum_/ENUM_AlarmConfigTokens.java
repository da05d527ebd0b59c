/*
 * Numbers the tokens of an alarm configuration from 1 to 19 and gives each a text name, for
 * conversion in both directions through the shared Enum helpers. The version tokens fall at 1, 10
 * and 18, each followed by the tokens that carry its name suffix or that come after it up to the
 * next one. The class holds only the two parallel arrays, and each public method forwards to Enum
 * with both.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

public final class ENUM_AlarmConfigTokens extends Enum {
   public static final int ENUM_AlarmVersionToken = 1;
   public static final int ENUM_AlarmNumberOfTokensToken = 2;
   public static final int ENUM_AlarmTypeToken = 3;
   public static final int ENUM_AlarmEnableToken = 4;
   public static final int ENUM_AlarmDwellToken = 5;
   public static final int ENUM_AlarmThresholdToken = 6;
   public static final int ENUM_AlarmHysteresisToken = 7;
   public static final int ENUM_AlarmDigitalToken = 8;
   public static final int ENUM_AlarmIndexToken = 9;
   /**
    * Numbering continues after 9 rather than restarting, so every token across all versions keeps
    * a distinct value. For example, ENUM_AlarmTypeTokenV2 (11) and ENUM_AlarmTypeToken (3) are
    * separate keys.
    */
   public static final int ENUM_AlarmVersion2Token = 10;
   public static final int ENUM_AlarmTypeTokenV2 = 11;
   public static final int ENUM_AlarmEnableTokenV2 = 12;
   public static final int ENUM_AlarmReferenceToken = 13;
   public static final int ENUM_AlarmDeviationToken = 14;
   public static final int ENUM_AlarmAmountToken = 15;
   public static final int ENUM_AlarmChangeTimeToken = 16;
   public static final int ENUM_AlarmAverageTimeToken = 17;
   /**
    * New tokens go after 19 and must be appended to both arrays below at the same position to keep
    * each number paired with its text.
    */
   public static final int ENUM_AlarmVersion3Token = 18;
   public static final int ENUM_AlarmSpSrcToken = 19;

   public static final String ENUM_AlarmVersionTokenKeyText = "ENUM_AlarmVersionToken";
   public static final String ENUM_AlarmNumberOfTokensTokenKeyText = "ENUM_AlarmNumberOfTokensToken";
   public static final String ENUM_AlarmTypeTokenKeyText = "ENUM_AlarmTypeToken";
   public static final String ENUM_AlarmEnableTokenKeyText = "ENUM_AlarmEnableToken";
   public static final String ENUM_AlarmDwellTokenKeyText = "ENUM_AlarmDwellToken";
   public static final String ENUM_AlarmThresholdTokenKeyText = "ENUM_AlarmThresholdToken";
   public static final String ENUM_AlarmHysteresisTokenKeyText = "ENUM_AlarmHysteresisToken";
   public static final String ENUM_AlarmDigitalTokenKeyText = "ENUM_AlarmDigitalToken";
   public static final String ENUM_AlarmIndexTokenKeyText = "ENUM_AlarmIndexToken";
   public static final String ENUM_AlarmVersion2TokenKeyText = "ENUM_AlarmVersion2Token";
   public static final String ENUM_AlarmTypeTokenV2KeyText = "ENUM_AlarmTypeTokenV2";
   public static final String ENUM_AlarmEnableTokenV2KeyText = "ENUM_AlarmEnableTokenV2";
   public static final String ENUM_AlarmReferenceTokenKeyText = "ENUM_AlarmReferenceToken";
   public static final String ENUM_AlarmDeviationTokenKeyText = "ENUM_AlarmDeviationToken";
   public static final String ENUM_AlarmAmountTokenKeyText = "ENUM_AlarmAmountToken";
   public static final String ENUM_AlarmChangeTimeTokenKeyText = "ENUM_AlarmChangeTimeToken";
   public static final String ENUM_AlarmAverageTimeTokenKeyText = "ENUM_AlarmAverageTimeToken";
   public static final String ENUM_AlarmVersion3TokenKeyText = "ENUM_AlarmVersion3Token";
   public static final String ENUM_AlarmSpSrcTokenKeyText = "ENUM_AlarmSpSrcToken";

   /**
    * Listed in value order, so position = value − 1: ENUM_AlarmReferenceToken, 13, is at position
    * 12.
    */
   public static int[] keyValues = {
   ENUM_AlarmVersionToken,
   ENUM_AlarmNumberOfTokensToken,
   ENUM_AlarmTypeToken,
   ENUM_AlarmEnableToken,
   ENUM_AlarmDwellToken,
   ENUM_AlarmThresholdToken,
   ENUM_AlarmHysteresisToken,
   ENUM_AlarmDigitalToken,
   ENUM_AlarmIndexToken,
   ENUM_AlarmVersion2Token,
   ENUM_AlarmTypeTokenV2,
   ENUM_AlarmEnableTokenV2,
   ENUM_AlarmReferenceToken,
   ENUM_AlarmDeviationToken,
   ENUM_AlarmAmountToken,
   ENUM_AlarmChangeTimeToken,
   ENUM_AlarmAverageTimeToken,
   ENUM_AlarmVersion3Token,
   ENUM_AlarmSpSrcToken
   };

   /**
    * Must hold 19 texts in the same order as keyValues. Position 12 here is
    * ENUM_AlarmReferenceTokenKeyText, matching value 13 at position 12 of keyValues.
    */
   public static final String[] stringLookupTable = {
   ENUM_AlarmVersionTokenKeyText,
   ENUM_AlarmNumberOfTokensTokenKeyText,
   ENUM_AlarmTypeTokenKeyText,
   ENUM_AlarmEnableTokenKeyText,
   ENUM_AlarmDwellTokenKeyText,
   ENUM_AlarmThresholdTokenKeyText,
   ENUM_AlarmHysteresisTokenKeyText,
   ENUM_AlarmDigitalTokenKeyText,
   ENUM_AlarmIndexTokenKeyText,
   ENUM_AlarmVersion2TokenKeyText,
   ENUM_AlarmTypeTokenV2KeyText,
   ENUM_AlarmEnableTokenV2KeyText,
   ENUM_AlarmReferenceTokenKeyText,
   ENUM_AlarmDeviationTokenKeyText,
   ENUM_AlarmAmountTokenKeyText,
   ENUM_AlarmChangeTimeTokenKeyText,
   ENUM_AlarmAverageTimeTokenKeyText,
   ENUM_AlarmVersion3TokenKeyText,
   ENUM_AlarmSpSrcTokenKeyText
   };

   /**
    * Hands the token number and both tables to Enum.keyText; this class does no searching of its
    * own.
    */
   public static String keyText( int key ) {
      return Enum.keyText( key,
                 keyValues,
                 stringLookupTable );
   }

   /**
    * Differs from keyIndexIgnoreCase only in which Enum helper receives the same text and the same
    * two tables.
    */
   public static int keyIndex( String keyText ) {
      return Enum.keyIndex( keyText,
                keyValues,
                stringLookupTable );
   }

   public static int keyIndexIgnoreCase( String keyText ) {
      return Enum.keyIndexIgnoreCase( keyText,
                      keyValues,
                      stringLookupTable );
   }

   /**
    * Builds the list from both tables through Enum.getList; nothing in this class filters or
    * reorders entries before the call.
    */
   public static unnamed.ItemList getList() {
      return Enum.getList( keyValues,
               stringLookupTable );
   }
}
