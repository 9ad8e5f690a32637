/*
 * Immutable value of one connector-matrix cell, built once with all three facts and only read
 * afterwards.
 */
package app.cells;

/**
 * A cell of a connector matrix: whether a connector joins the row and the column element, of
 * which type, and whether it runs from the column to the row element.
 */
public class ConnectorCell implements Cell {

	private final boolean connector;
	private final String type;
	private final boolean reversed;

	public ConnectorCell(boolean connector, String type, boolean reversed) {
		this.connector = connector;
		this.type = type;
		this.reversed = reversed;
	}

	public boolean hasConnector() {
		return connector;
	}

	public String getType() {
		return type;
	}

	public boolean isReversed() {
		return reversed;
	}
}
