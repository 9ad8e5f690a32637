/*
 * Filter used by OperationProvider that accepts an element only when it is an OperationElement.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.datatable.OperationElement;

class OperationFilter implements ItemFilter {

  final OperationProvider owner;

  OperationFilter(OperationProvider owner) {
    this.owner = owner;
  }

  @Override
  public boolean accepts(DiagramElement de) {
    return de instanceof OperationElement;
  }

  @Override
  public String getName() {
    // Fixed name that this filter reports through getName.
    return "Operation";
  }
}
