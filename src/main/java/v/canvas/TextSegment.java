/*
 * A mutable piece of text; setText changes it in place within its line.
 */
package v.canvas;

/**
 * A run of text of one line of a shape.
 */
public class TextSegment {
	private String text;

	public TextSegment(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
