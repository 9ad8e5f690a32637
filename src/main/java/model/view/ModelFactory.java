/*
 * Builds the ModelNode implementations and wires each to this factory, a repository and a shared
 * ElementCache. Only the one-argument createNode makes a new cache, so it starts a graph of nodes
 * and the other methods extend an existing one.
 */
package model.view;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.ProxyColumnElement;
import app.model.ModelRepository;
import app.proxy.ElementProxy;

/**
 * Creates the nodes over model elements and their proxies.
 */
public class ModelFactory {
  private static final ModelFactory instance = new ModelFactory();

  public static ModelFactory getInstance() {
    return instance;
  }

  /** A node over the element, with a cache of its own that the nodes reached from it share. */
  public ModelNode createNode(DiagramElement element) {
    // The repository is taken from the element, so every node reached from this one looks up ids
    // in the element's own repository.
    ModelRepository repository = element.getModelRepository();
    return this.createNode(element, new ElementCache(repository), repository);
  }

  /**
   * A node over the column: the element's own node for an element, a proxy node for a proxy
   * column, else null.
   */
  public ModelNode createNode(ColumnElement column, ElementCache cache, ModelRepository repository) {
    // A column that is both a DiagramElement and a ProxyColumnElement gets a ModelElement, since
    // that test comes first; any other column gives null.
    if (column instanceof DiagramElement) {
      return new ModelElement(this, (DiagramElement) column, cache, repository);
    }
    if (column instanceof ProxyColumnElement) {
      return new ChildProxyElement(this, column, repository, cache);
    }
    return null;
  }

  /** A node over an element known only by its proxy, below the parent node (or none). */
  public ModelNode createReference(ElementProxy proxy, ModelNode parent, ElementCache cache, ModelRepository repository) {
    ReferenceElement node = new ReferenceElement(this, proxy, repository, cache);
    // The parent is set after construction; a null parent leaves getParent returning null.
    node.setParent(parent);
    return node;
  }
}
