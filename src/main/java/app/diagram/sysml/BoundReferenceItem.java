/*
 * A ModelItem whose constructor accepts only a BoundReferenceElement, so the row's element type is
 * fixed by construction.
 */
package app.diagram.sysml;

import app.datatable.BoundReferenceElement;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * An item of a compartment that shows one BoundReference.
 */
class BoundReferenceItem extends ModelItem {

  BoundReferenceItem(DiagramShape owner, BoundReferenceElement element, ItemContext context) {
    super(element, context);
  }
}
