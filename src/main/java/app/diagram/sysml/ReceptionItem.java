/*
 * A ModelItem built from a ReceptionElement and its item context; no shape is passed in.
 */
package app.diagram.sysml;

import app.datatable.ReceptionElement;
import app.editor.ItemContext;

/**
 * An item of a compartment that shows one Reception.
 */
class ReceptionItem extends ModelItem {

  ReceptionItem(ReceptionElement element, ItemContext context) {
    super(element, context);
  }
}
