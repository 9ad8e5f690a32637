/*
 * A line of text built from TextSegment pieces: the constructor makes one segment holding the
 * whole text, and getText joins the segments in order.
 */
package v.canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the text of a shape, made of segments.
 */
public class TextLine {
	private final List<TextSegment> segments = new ArrayList<TextSegment>();

	public TextLine(String text) {
		segments.add(new TextSegment(text));
	}

	public TextSegment getSegment(int index) {
		return segments.get(index);
	}

	/** The text of all the segments. */
	public String getText() {
		StringBuilder text = new StringBuilder();
		for (TextSegment segment : segments) {
			text.append(segment.getText());
		}
		return text.toString();
	}
}
