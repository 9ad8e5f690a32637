/*
 * Holds the text segments of one element-matrix cell; the array is stored and returned as given,
 * not copied.
 */
package app.cells;

import app.datatable.TextSegment;

/**
 * A cell of an element matrix: the text shown in it, in segments.
 */
public class ElementCell implements Cell {

	private final TextSegment[] segments;

	public ElementCell(TextSegment[] segments) {
		this.segments = segments;
	}

	public TextSegment[] getSegments() {
		return segments;
	}
}
