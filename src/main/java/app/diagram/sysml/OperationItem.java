/*
 * A ModelItem built from an OperationElement and its item context; no shape is passed in.
 */
package app.diagram.sysml;

import app.datatable.OperationElement;
import app.editor.ItemContext;

/**
 * An item of a compartment that shows one Operation.
 */
class OperationItem extends ModelItem {

  OperationItem(OperationElement element, ItemContext context) {
    super(element, context);
  }
}
