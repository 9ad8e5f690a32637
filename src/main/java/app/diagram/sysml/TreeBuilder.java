/*
 * A recursive depth-first walk that gathers the accepted children of a model into a collection the
 * caller supplies.
 */
package app.diagram.sysml;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import app.datatable.DiagramElement;

/**
 * Collects the members of a model that a filter accepts.
 */
class TreeBuilder {

  /**
   * Adds the children of the model that the filter accepts to out, in order. When recursive, the
   * children's own children are collected too, each element once (visited holds those done).
   */
  static void collect(ItemFilter filter, Set visited, DiagramElement model, Collection<DiagramElement> out, boolean recursive) {
    // The model is marked before its children are read, so a child that leads back to it is not
    // walked again and cycles end.
    visited.add(model);
    // A null iterator counts as no children. The order is depth first: for A with children B and
    // C, where B has child D, an all-accepting recursive walk gives B, D, C.
    for (Iterator i = model.childIterator(); i != null && i.hasNext();) {
      DiagramElement child = (DiagramElement)i.next();
      if (filter.accepts(child)) {
        out.add(child);
      }
      if (recursive && !visited.contains(child)) {
        collect(filter, visited, child, out, true);
      }
    }
  }
}
