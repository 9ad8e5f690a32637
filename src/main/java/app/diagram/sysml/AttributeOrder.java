/*
 * Compares two elements by model index, lowest first; Integer.compare avoids the overflow a
 * subtraction of indexes could give.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;

/**
 * Orders the attributes of a compartment as their classifier holds them.
 */
class AttributeOrder {

  int compareAttributes(DiagramElement a, DiagramElement b) {
    return Integer.compare(a.getModelIndex(), b.getModelIndex());
  }
}
