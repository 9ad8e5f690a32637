/*
 * Keeps string pairs in one Properties table, with the type under the reserved key "type". toText
 * writes the table in the Properties text format, and parse loads such text into a new node.
 */
package app.persist;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

/**
 * A stored record of named text values with a type key, as a queued operation is kept in the
 * project file. toText and parse turn it into text and back.
 */
public class DataNode {
	/**
	 * A put with key "type" also overwrites or removes the type, because it shares the same table.
	 */
	private static final String TYPE = "type";

	private final Properties values = new Properties();

	public DataNode(String type) {
		values.setProperty(TYPE, type);
	}

	/**
	 * Used only by parse, where the loaded text supplies the type; text with no type entry gives
	 * getType null.
	 */
	private DataNode() {
	}

	public String getType() {
		return values.getProperty(TYPE);
	}

	/**
	 * Sets a value; null removes it.
	 */
	public void put(String key, String value) {
		if (value == null)
			values.remove(key);
		else
			values.setProperty(key, value);
	}

	/**
	 * The value of key, or null when it has none.
	 */
	public String get(String key) {
		return values.getProperty(key);
	}

	public String toText() {
		StringWriter out = new StringWriter();
		try {
			values.store(out, null);
		} catch (IOException e) {
			// A StringWriter does not raise IOException, so the checked exception is only rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	public static DataNode parse(String text) {
		DataNode node = new DataNode();
		try {
			// Reads back the escaping that store wrote, so parse(toText()) gives equal values; a
			// read failure surfaces as IllegalArgumentException.
			node.values.load(new StringReader(text));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return node;
	}
}
