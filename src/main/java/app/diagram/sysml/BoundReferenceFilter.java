/*
 * Filter used by BoundReferenceProvider that accepts an element only when it is a
 * BoundReferenceElement.
 */
package app.diagram.sysml;

import app.datatable.BoundReferenceElement;
import app.datatable.DiagramElement;

class BoundReferenceFilter implements ItemFilter {

  final BoundReferenceProvider owner;

  BoundReferenceFilter(BoundReferenceProvider owner) {
    this.owner = owner;
  }

  @Override
  public boolean accepts(DiagramElement de) {
    return de instanceof BoundReferenceElement;
  }

  @Override
  public String getName() {
    // Fixed name that this filter reports through getName.
    return "SysMLBoundReference";
  }
}
