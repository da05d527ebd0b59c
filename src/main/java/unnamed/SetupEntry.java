package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * An entry in the resource setup file.
 */
public class SetupEntry {

/**
 * The look & feel key.
 */
	public String key;

/**
 * The overriding value.
 */
	public String value;

/**
 * The value the key resolved to when the entry was created.
 */
	public String resolvedValue;

/**
 * Create an entry.
 * @param keyin The resource lookup id.
 * @param valuein The overriding value.
 */
	public SetupEntry(String keyin, String valuein) {
		key=keyin;
		value=valuein;
		// Captures the value the key held before this override, defaulting to the new value if the
		// key is unset, so applyPending can restore it.
		resolvedValue=LookAndFeelConfig.getString(key, valuein);
	}

/**
 * Write the entry to the output stream.
 * @param boi BufferedWriter
 * @throws IOException
 */
public void write(BufferedWriter boi) throws IOException {
	// Written in the key = value form that readEntry reads back.
	boi.write(key+" = "+value+"\n");
	}
}
