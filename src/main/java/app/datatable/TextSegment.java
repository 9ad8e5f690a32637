/*
 * Holds one fixed piece of text, which is set once at construction and never changed.
 */
package app.datatable;

/**
 * A piece of the text of a matrix cell.
 */
public class TextSegment {

	private final String text;

	public TextSegment(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
