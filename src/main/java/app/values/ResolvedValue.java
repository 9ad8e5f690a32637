/*
 * Holds one text in a final field; nothing here checks it for null.
 */
package app.values;

/**
 * A condition's value as it is compared.
 */
public class ResolvedValue {

	public final String text;

	public ResolvedValue(String text) {
		this.text = text;
	}
}
