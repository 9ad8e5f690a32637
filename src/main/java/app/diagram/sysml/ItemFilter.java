/*
 * A predicate on model elements, plus a name for the filter.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;

/**
 * Picks the members of a model that a compartment shows.
 */
interface ItemFilter {

  boolean accepts(DiagramElement de);

  String getName();
}
