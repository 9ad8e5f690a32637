package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.datatable.ReceptionElement;

/**
 * Filter used by ReceptionProvider that accepts an element only when it is a ReceptionElement.
 */
class ReceptionFilter implements ItemFilter {

  final ReceptionProvider owner;

  ReceptionFilter(ReceptionProvider owner) {
    this.owner = owner;
  }

  @Override
  public boolean accepts(DiagramElement de) {
    return de instanceof ReceptionElement;
  }

  @Override
  public String getName() {
    // Fixed name that this filter reports through getName.
    return "Reception";
  }
}
