/*
 * Keeps an ordered list of TextLine objects for one shape, and edits change only this list.
 * relayout joins each line's segments into a string and pushes the whole array to the canvas, so
 * changes show only after relayout is called.
 */
package v.canvas;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;

/**
 * The lines of text a shape shows above its name; relayout hands them to the canvas.
 */
public class TextBlock {
	private final DiagramCanvas canvas;
	private final DiagramElement shape;
	private final List<TextLine> lines = new ArrayList<TextLine>();

	public TextBlock(DiagramCanvas canvas, DiagramElement shape) {
		this.canvas = canvas;
		this.shape = shape;
	}

	/** Adds a line of the text at the index and gives it. */
	public TextLine insertLine(String text, int index) {
		TextLine line = new TextLine(text);
		// The index follows List.add: it must be from 0 to the current size, or
		// IndexOutOfBoundsException is thrown.
		lines.add(index, line);
		return line;
	}

	public void removeLine(TextLine line) {
		lines.remove(line);
	}

	public TextLine[] getLines() {
		return lines.toArray(new TextLine[lines.size()]);
	}

	/** Shows the lines as they are now. */
	public void relayout() {
		String[] texts = new String[lines.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = lines.get(i).getText();
		}
		canvas.setTextLines(shape, texts);
	}
}
