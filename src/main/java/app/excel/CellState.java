/*
 * Row or column state in a matrix. Whether the element is expanded is read from and changed
 * through the ContextUtil it was given, not stored here.
 */
package app.excel;

import app.datatable.ColumnElement;

/**
 * The state of a row or column element of a matrix: expandable when it has children, expanded
 * when they are shown after it.
 */
public class CellState {

	private final ContextUtil matrix;
	private final ColumnElement element;

	public CellState(ContextUtil matrix, ColumnElement element) {
		this.matrix = matrix;
		this.element = element;
	}

	public boolean isExpandable() {
		// Whether the element can expand depends only on the child count of its meta-model
		// element.
		return element.getMetaModelElement().childrenCount() > 0;
	}

	public boolean isExpanded() {
		return matrix.isExpanded(element);
	}

	public void setExpanded(boolean expanded) {
		matrix.setExpanded(element, expanded);
	}
}
