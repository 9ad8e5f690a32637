/*
 * Writes the element-matrix header (code type, scope, and column and row scope names) and renders
 * each element cell as the joined text of its segments. scopeNames resolves scope ids through the
 * matrix's model root before labelling them.
 */
package app.excel;

import app.cells.ElementCell;
import app.datatable.ColumnElement;
import app.datatable.ModelObject;
import app.datatable.ModelRoot;
import app.datatable.ScopeItem;
import app.icons.IconProvider;
import app.datatable.TextSegment;
import app.etl.ElementMatrix;
import app.scope.ScopeResolver;

public class ElementExporter extends TableExporter<ElementCell> {

	private ElementMatrix element;

	/**
	 * Initializes an exporter for the given element matrix.
	 * 
	 * @param element
	 */
	public ElementExporter(ElementMatrix element) {
		this.element = element;
	}

	@Override
	public void fillHeader(jxl.write.WritableSheet s, RowCounter rc) {
		// A missing code type yields null, so only the label cell is written on this row.
		writeStringRow(s, 0, rc.next(), new String[] { "Code Type:",
				element.getCodeType() == null ? null : element.getCodeType()
						.getNickname() });
		writeStringRow(s, 0, rc.next(), new String[] { "Scope:",
				scopeLabel(ScopeResolver.resolveElementScope(element
				.getScope())) });
		writeStringRow(s, 0, rc.next(), new String[] { "Column:",
				scopeNames(false) });
		writeStringRow(s, 0, rc.next(), new String[] { "Row:", scopeNames(true) });
	}

	@Override
	public String formatCell(ElementCell cell) {
		TextSegment[] segments = cell.getSegments();
		String s = null;
		// A missing or empty first segment gives null, which leaves the sheet cell empty.
		// Otherwise every segment's text is joined with no separator.
		if (segments != null && segments.length > 0 && segments[0] != null
				&& segments[0].getText() != null
				&& segments[0].getText().length() > 0) {
			if (segments.length == 1) {
				s = segments[0].getText();
			} else {
				s = "";
				for (TextSegment seg : segments) {
					s += seg.getText();
				}
			}
		}
		return s;
	}

	/**
	 * Joins the names of the row or column scope items.
	 * 
	 * @param isRow
	 *            <code>true</code> for the row scope, <code>false</code> for
	 *            the column scope.
	 * @return
	 */
	private String scopeNames(boolean isRow) {
		String[] items = isRow ? element.getRowScopeIds() : element
				.getColumnScopeIds();

		StringBuffer sb = new StringBuffer();
		ModelRoot root = element.getModelRoot();
		if (items != null) {
			// Ids that don't resolve to a ScopeItem, or whose target id is empty, are skipped.
			// Inside this loop, element names the scope item, not the field.
			for (String object : items) {
				ModelObject obj = root.findById(object);
				if (obj instanceof ScopeItem) {
					ScopeItem element = (ScopeItem) obj;
					String type = element.getTargetId();
					if (type == null || type.length() <= 0) {
						continue;
					}

					switch (element.getKind()) {

					// Kind 1 targets are looked up in the model and labelled as a ColumnElement.
					// Other kinds use the display name of the target id.
					case 1: {

						ModelObject pkg = root.findById(type);
						if (pkg != null) {
							sb.append(", ");
							sb.append(ContextUtil
									.getLabel((ColumnElement) pkg));
						}
						break;
					}
					default: {
						sb.append(", ");
						sb.append(IconProvider.getInstance().getDisplayName(type));
						break;
					}
					}
				}
			}
		}
		// Every entry was prefixed with ", ", so dropping the first prefix gives for example "A,
		// B". No entries give an empty string.
		if (sb.length() > 0) {
			sb.delete(0, ", ".length());
		}
		return sb.toString();
	}
}
