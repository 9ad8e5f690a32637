/*
 * Filter used by FlowPropertyProvider that accepts an element only when it is a
 * FlowPropertyElement.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.datatable.FlowPropertyElement;

class FlowPropertyFilter implements ItemFilter {

  final FlowPropertyProvider owner;

  FlowPropertyFilter(FlowPropertyProvider owner) {
    this.owner = owner;
  }

  @Override
  public boolean accepts(DiagramElement de) {
    return de instanceof FlowPropertyElement;
  }

  @Override
  public String getName() {
    // Fixed name that this filter reports through getName.
    return "SysMLFlowProperty";
  }
}
