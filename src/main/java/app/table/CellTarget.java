/*
 * An immutable pair that findTarget builds from the element under the mouse and the matrix's
 * views.
 */
package app.table;

import app.datatable.DiagramElement;
import app.diagram.DiagramPane;

/**
 * Where a Ctrl-click on a matrix header navigates: the element, and the diagrams that show it.
 */
public class CellTarget {
    public final DiagramElement target;
    public final DiagramPane context;

    public CellTarget(DiagramElement target, DiagramPane context) {
        this.target = target;
        this.context = context;
    }
}
