/*
 * Splits comma-separated text into trimmed, non-empty names, which it keeps in the public names
 * array. When no name remains, parse keeps the caller's defaults array. normalize rewrites text
 * into the compact comma form.
 */
package app.parsing;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of names separated by commas, e.g. "UseCase, Actor".
 */
public class NameListParser {

	/** The names read, in order. */
	public final String[] names;

	private NameListParser(String[] names) {
		this.names = names;
	}

	/** The names of the text, trimmed, empty ones left out; the defaults when there are none. */
	public static NameListParser parse(String text, String[] defaults) {
		List<String> names = new ArrayList<String>();
		// A null text reads as no names, so the result holds the defaults.
		if (text != null) {
			for (String name : text.split(",")) {
				if (name.trim().length() > 0) {
					names.add(name.trim());
				}
			}
		}
		// For "UseCase, , Actor" the names are {"UseCase","Actor"}; for " , " the defaults array
		// itself is kept, not a copy.
		return new NameListParser(names.isEmpty() ? defaults : names.toArray(new String[names.size()]));
	}

	/** The text with each run of white space made one space and none around the commas. */
	public static String normalize(String text) {
		// For "  A ,  B  C " the result is "A,B C": trim, then each run of white space becomes one
		// space, then the spaces beside a comma are dropped.
		return text.trim().replaceAll("\\s+", " ").replaceAll(" ?, ?", ",");
	}
}
