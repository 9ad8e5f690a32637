/*
 * Writes the connector-matrix header block into the sheet and turns each connector cell into text
 * for the exported grid. fillHeader uses one RowCounter index per row it writes, so the caller's
 * next index lands below the header. formatCell is applied to every matrix value.
 */
package app.excel;

import app.cells.ConnectorCell;
import app.etl.ConnectorMatrix;
import app.icons.IconProvider;
import app.scope.Scope;
import app.scope.ScopeResolver;

/**
 * Exporter for connector matrices.
 */
public class ConnectorExporter extends TableExporter<ConnectorCell> {

	private ConnectorMatrix model;

	/**
	 * Initializes an exporter for the given connector matrix.
	 * 
	 * @param model
	 */
	public ConnectorExporter(ConnectorMatrix model) {
		this.model = model;
	}

	@Override
	public void fillHeader(jxl.write.WritableSheet s, RowCounter rc) {

		Scope scope = ScopeResolver.resolve(model.getScope());
		// Scope None reports the column and row scopes on one row, for example "Project /
		// Diagrams". Any other scope gets a single label row.
		switch (scope) {
		case None:
			// Provide scopes for row and column
			String columnScope = scopeLabel(ScopeResolver.resolve(model.getColumnScope()));
			String rowScope = scopeLabel(ScopeResolver.resolve(model.getRowScope()));
			String agg = columnScope + " / " + rowScope;
			writeStringRow(s, 0, rc.next(),	new String[] { "Scope (Column/Row):", agg });
			break;
		default:
			String lbl = scopeLabel(scope);
			writeStringRow(s, 0, rc.next(),
					new String[] { "Scope:", lbl });
			break;
		}
		
		writeStringRow(s, 0, rc.next(),
				new String[] { "Column:", joinNames(model.getColumnElementIds()) });
		writeStringRow(s, 0, rc.next(),
				new String[] { "Row:", joinNames(model.getRowElementIds()) });
		writeStringRow(s, 0, rc.next(),
				new String[] { "By:",
						ContextUtil.getConnectorTypeLabel((byte) model.getConnectorType()) });
		
		int connectorType = model.getConnectorType();
		// Type 1 adds an include-view row, type 2 adds relationship and include-children rows, and
		// other types add no further rows.
		switch (connectorType) {
		case 1:
			writeStringRow(s, 0, rc.next(), new String[] { "Include view:",	yesNo(model.isIncludeView()) });
			break;

		case 2:
			writeStringRow(s, 0, rc.next(), new String[] { "Relationship:",	formatText(model.getRelationship()) });
			writeStringRow(s, 0, rc.next(), new String[] { "Include children:", yesNo(model.isIncludeChildren()) });
			break;

		}
	}

	@Override
	public String formatCell(ConnectorCell f1) {
		// A null result leaves the sheet cell empty, because writeCell skips null text.
		String s = null;
		if (f1 != null && f1.hasConnector()) {
			s = "Y";
			String type = f1.getType();
			// Without a type the cell reads "Y". With a type T it reads T's display name plus a
			// direction, for example "T (<)" when reversed and "T (>)" otherwise.
			if (type != null) {
				String code = IconProvider.getInstance().getDisplayName(type);
				if (f1.isReversed()) {
					s = code + " (<)";
				} else {
					s = code + " (>)";
				}
			}
		}
		return s;
	}
}
