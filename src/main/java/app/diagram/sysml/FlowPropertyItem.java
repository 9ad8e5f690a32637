/*
 * A ModelItem whose constructor accepts only a FlowPropertyElement, so the row's element type is
 * fixed by construction.
 */
package app.diagram.sysml;

import app.datatable.FlowPropertyElement;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * An item of a compartment that shows one FlowProperty.
 */
class FlowPropertyItem extends ModelItem {

  FlowPropertyItem(DiagramShape owner, FlowPropertyElement element, ItemContext context) {
    super(element, context);
  }
}
