/*
 * A ModelItem whose constructor accepts only an AssociationEnd, so the row's element type is fixed
 * by construction.
 */
package app.diagram.sysml;

import app.datatable.AssociationEnd;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * An item of a compartment that shows one AssociationEnd.
 */
class AssociationItem extends ModelItem {

  AssociationItem(DiagramShape owner, AssociationEnd element, ItemContext context) {
    super(element, context);
  }
}
