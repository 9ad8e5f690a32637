/*
 * A ModelItem whose constructor accepts only an AttributeElement, so the row's element type is
 * fixed by construction.
 */
package app.diagram.sysml;

import app.datatable.AttributeElement;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * An item of a compartment that shows one Attribute.
 */
class AttributeItem extends ModelItem {

  AttributeItem(DiagramShape owner, AttributeElement element, ItemContext context) {
    super(element, context);
  }
}
