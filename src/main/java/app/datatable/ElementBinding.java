/*
 * Pairs a field's FieldValue, which can be read and replaced, with the element it belongs to.
 */
package app.datatable;

import app.etl.FieldValue;

/**
 * A field bound to an element: its value and the element it is reported for.
 */
public interface ElementBinding
{
	FieldValue getValue();

	void setValue(FieldValue value);

	DiagramElement getElement();
}
