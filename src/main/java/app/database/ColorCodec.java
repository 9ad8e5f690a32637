package app.database;

import java.awt.Color;

/**
 * Colours as the local store keeps them: an int holding the colour's RGB value.
 */
public final class ColorCodec {

	private ColorCodec() {
	}

	/**
	 * The colour of a stored value; null for null.
	 */
	public static Color decode(Integer value) {
		return value == null ? null : new Color(value.intValue());
	}
}
