/*
 * Filter used by ParticipantProvider that accepts an element only when it is a ParticipantElement.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.datatable.ParticipantElement;

class ParticipantFilter implements ItemFilter {

  final ParticipantProvider owner;

  ParticipantFilter(ParticipantProvider owner) {
    this.owner = owner;
  }

  @Override
  public boolean accepts(DiagramElement de) {
    return de instanceof ParticipantElement;
  }

  @Override
  public String getName() {
    // Fixed name that this filter reports through getName.
    return "SysMLParticipantProperty";
  }
}
