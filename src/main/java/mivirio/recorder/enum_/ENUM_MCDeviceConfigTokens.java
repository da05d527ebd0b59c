/*
 * Numbers 16 device configuration tokens from 1 (Version) to 16 (ShareSocket), and gives each
 * token a key text spelled like its constant name. The ids and texts sit in two parallel arrays.
 * The four static methods pass both arrays, unchanged, to the same-named helpers in Enum for
 * key-to-text lookup, text-to-key lookup and ItemList building. The ids start at 1 and no count
 * constant is defined, so each id is one more than its position in the arrays.
 */
package mivirio.recorder.enum_;

import unnamed.ItemList;

/**
 This class composes a choice list containing Modbus Central Device Configuration Tokens.
 This list is used to parse data from the Modbus Device Configuration File.
*/

public final class ENUM_MCDeviceConfigTokens extends Enum {
	/**
	 * Counting starts at 1, not 0, so ENUM_DeviceVersionToken sits at index 0 of keyIds but has
	 * the value 1. Each later token adds one to the token before it.
	 */
	static public final int ENUM_DeviceVersionToken							= 1;
	static public final int ENUM_DeviceNumberOfTokensToken					= 1 +ENUM_DeviceVersionToken;
	static public final int ENUM_DeviceEnableToken							= 1 +ENUM_DeviceNumberOfTokensToken;
	/**
	 * The first group runs from 1 to 4 and ends with Online at 4.
	 */
	static public final int ENUM_DeviceOnlineToken							= 1 +ENUM_DeviceEnableToken;
	
	/**
	 * This group holds Descriptor (5) and NetworkType (6).
	 */
	static public final int ENUM_DeviceDescriptorToken						= 1 +ENUM_DeviceOnlineToken;
	static public final int ENUM_DeviceNetworkTypeToken						= 1 +ENUM_DeviceDescriptorToken;
	
	/**
	 * This group holds Address (7) and ModbusAddress (8).
	 */
	static public final int ENUM_DeviceAddressToken							= 1 +ENUM_DeviceNetworkTypeToken;
	static public final int ENUM_DeviceModbusAddressToken					= 1 +ENUM_DeviceAddressToken;
	
	/**
	 * The last group runs from Profile (9) to ShareSocket (16).
	 */
	static public final int ENUM_DeviceProfileToken							= 1 +ENUM_DeviceModbusAddressToken;
	static public final int ENUM_DeviceTimeoutToken							= 1 +ENUM_DeviceProfileToken;
	static public final int ENUM_DeviceRetryToken							= 1 +ENUM_DeviceTimeoutToken;
	static public final int ENUM_DeviceReadBlockSizeToken					= 1 +ENUM_DeviceRetryToken;
	static public final int ENUM_DeviceLoginRequiredToken					= 1 +ENUM_DeviceReadBlockSizeToken;
	static public final int ENUM_DeviceLoginUsernameToken					= 1 +ENUM_DeviceLoginRequiredToken;
	static public final int ENUM_DeviceLoginPasswordToken					= 1 +ENUM_DeviceLoginUsernameToken;
	/**
	 * This is the last token, and no count constant follows it. Because counting began at 1, its
	 * value, 16, also equals the number of tokens.
	 */
	static public final int ENUM_DeviceShareSocketToken						= 1 +ENUM_DeviceLoginPasswordToken;
	
	// do not change order of enumerated list as each entry corresponds with a [key text] in the Configuration file
	
	static public final String ENUM_DeviceVersionTokenKeyText				= "ENUM_DeviceVersionToken";
	/**
	 * Key texts repeat the constant names exactly; for example, token 2 maps to
	 * "ENUM_DeviceNumberOfTokensToken".
	 */
	static public final String ENUM_DeviceNumberOfTokensTokenKeyText		= "ENUM_DeviceNumberOfTokensToken";
	static public final String ENUM_DeviceEnableTokenKeyText				= "ENUM_DeviceEnableToken";
	static public final String ENUM_DeviceOnlineTokenKeyText				= "ENUM_DeviceOnlineToken";
	static public final String ENUM_DeviceDescriptorTokenKeyText			= "ENUM_DeviceDescriptorToken";
	static public final String ENUM_DeviceNetworkTypeTokenKeyText			= "ENUM_DeviceNetworkTypeToken";
	static public final String ENUM_DeviceAddressTokenKeyText				= "ENUM_DeviceAddressToken";
	static public final String ENUM_DeviceModbusAddressTokenKeyText			= "ENUM_DeviceModbusAddressToken";
	static public final String ENUM_DeviceProfileTokenKeyText				= "ENUM_DeviceProfileToken";
	static public final String ENUM_DeviceTimeoutTokenKeyText				= "ENUM_DeviceTimeoutToken";
	static public final String ENUM_DeviceRetryTokenKeyText					= "ENUM_DeviceRetryToken";
	static public final String ENUM_DeviceReadBlockSizeTokenKeyText			= "ENUM_DeviceReadBlockSizeToken";
	static public final String ENUM_DeviceLoginRequiredTokenKeyText			= "ENUM_DeviceLoginRequiredToken";
	static public final String ENUM_DeviceLoginUsernameTokenKeyText			= "ENUM_DeviceLoginUsernameToken";
	static public final String ENUM_DeviceLoginPasswordTokenKeyText			= "ENUM_DeviceLoginPasswordToken";
	/**
	 * The sixteenth and last text, paired with id 16.
	 */
	static public final String ENUM_DeviceShareSocketTokenKeyText			= "ENUM_DeviceShareSocketToken";
	
	/**
	 * Holds all 16 ids in ascending order, with position i holding value i + 1; for example,
	 * keyIds[8] is ENUM_DeviceProfileToken, which is 9. The field is not final, so the Enum
	 * helpers use whichever array it refers to when they are called.
	 */
	static public int[] keyIds = {
		ENUM_DeviceVersionToken,
		ENUM_DeviceNumberOfTokensToken,
		ENUM_DeviceEnableToken,
		ENUM_DeviceOnlineToken,
		
		ENUM_DeviceDescriptorToken,
		ENUM_DeviceNetworkTypeToken,
		
		ENUM_DeviceAddressToken,
		ENUM_DeviceModbusAddressToken,
		
		ENUM_DeviceProfileToken,
		ENUM_DeviceTimeoutToken,
		ENUM_DeviceRetryToken,
		ENUM_DeviceReadBlockSizeToken,
		ENUM_DeviceLoginRequiredToken,
		ENUM_DeviceLoginUsernameToken,
		ENUM_DeviceLoginPasswordToken,
		ENUM_DeviceShareSocketToken};
	
	/**
	 * Runs parallel to keyIds, with the same 16 entries in the same order; the text at position i
	 * belongs to id i + 1. A new token needs its constant, its text, and an entry at the same
	 * place in both arrays.
	 */
	static public final String[] stringLookupTable = {
		ENUM_DeviceVersionTokenKeyText,
		ENUM_DeviceNumberOfTokensTokenKeyText,
		ENUM_DeviceEnableTokenKeyText,
		ENUM_DeviceOnlineTokenKeyText,
		
		ENUM_DeviceDescriptorTokenKeyText,
		ENUM_DeviceNetworkTypeTokenKeyText,
		
		ENUM_DeviceAddressTokenKeyText,
		ENUM_DeviceModbusAddressTokenKeyText,
		
		ENUM_DeviceProfileTokenKeyText,
		ENUM_DeviceTimeoutTokenKeyText,
		ENUM_DeviceRetryTokenKeyText,
		ENUM_DeviceReadBlockSizeTokenKeyText,
		ENUM_DeviceLoginRequiredTokenKeyText,
		ENUM_DeviceLoginUsernameTokenKeyText,
		ENUM_DeviceLoginPasswordTokenKeyText,
		ENUM_DeviceShareSocketTokenKeyText};
	
	
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyText ///////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyText(int key) method returns a String equivalent of the provided key value.
	 */
	static public String keyText(int key){
		// Hands the 1-based token id and both arrays to Enum.keyText, which performs the lookup.
		return Enum.keyText(key, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyIndex //////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyIndex(String keyText) method returns the index associated
	 with a KeyText value in this list
	 */
	static public int keyIndex(String keyText){
		// Passes the text and both arrays to Enum.keyIndex, the case-sensitive form of the text
		// lookup.
		return Enum.keyIndex(keyText, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// keyIndexIgnoreCase ///////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The keyIndexIgnoreCase(String keyText) method returns the index associated
	 with a KeyText value in this list, ignoring text case
	 */
	static public int keyIndexIgnoreCase(String keyText){
		// Uses the same arguments as keyIndex; only the Enum helper it calls differs.
		return Enum.keyIndexIgnoreCase (keyText, keyIds, stringLookupTable);
	}
	///////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////// getList //////////////////
	///////////////////////////////////////////////////////////////////////
	/**
	 The getList() method returns a choice list of the keys in this list.
	 */
	static public ItemList getList (){
		// Builds the ItemList from both arrays through Enum.getList, adding nothing of its own.
		return Enum.getList(keyIds, stringLookupTable);
	}
}
