/*
 * Immutable cell content of a relationship matrix; its toString gives the text the Excel export
 * writes.
 */
package app.excel;

/**
 * A cell of a matrix table: marked where a connector joins the row and the column element, with
 * the connector's type, and reversed where it runs from the column to the row element.
 */
public class CellValue {

	private final boolean marked;
	private final String type;
	private final boolean reversed;

	public CellValue(boolean marked, String type, boolean reversed) {
		this.marked = marked;
		this.type = type;
		this.reversed = reversed;
	}

	public boolean isMarked() {
		return marked;
	}

	public String getType() {
		return type;
	}

	public boolean isReversed() {
		return reversed;
	}

	/** The text of the cell as the Excel export writes it: "&lt;type&gt; (&lt;)" or "(&gt;)", "" when not marked. */
	@Override
	public String toString() {
		// A marked cell of type "Dependency" running from row to column prints "Dependency (>)",
		// and the reversed one prints "Dependency (<)". An unmarked cell prints as empty whatever
		// its type.
		return marked ? type + (reversed ? " (<)" : " (>)") : "";
	}
}
