/*
 * A column element that also gives access to the diagram it stands for.
 */
package v.selection;

import app.datatable.ColumnElement;
import app.etl.Diagram;

/**
 * A selectable entry that stands for a diagram ("DiagramMme").
 */
public interface SelectionElement extends ColumnElement {

  Diagram getDiagram();
}
