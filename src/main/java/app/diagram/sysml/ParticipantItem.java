/*
 * A ModelItem whose constructor accepts only a ParticipantElement, so the row's element type is
 * fixed by construction.
 */
package app.diagram.sysml;

import app.datatable.ParticipantElement;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * An item of a compartment that shows one Participant.
 */
class ParticipantItem extends ModelItem {

  ParticipantItem(DiagramShape owner, ParticipantElement element, ItemContext context) {
    super(element, context);
  }
}
