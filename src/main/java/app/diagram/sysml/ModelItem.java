/*
 * Base of the compartment rows: it keeps the member element and the item context given at
 * construction. DiagramEditor reads a row's label and element through getElement.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;

/**
 * An item of a compartment that shows one member of the model.
 */
class ModelItem extends TreeItem {

  private final DiagramElement element;
  private final ItemContext context;

  ModelItem(DiagramElement element, ItemContext context) {
    this.element = element;
    this.context = context;
  }

  DiagramElement getElement() {
    return element;
  }
}
