/*
 * Keeps two maps keyed by string, one for diagram views and one for element proxies, so nodes
 * built over one root with this cache get the same ClassifierView and ElementProxy objects for the
 * same keys. Both are plain HashMaps, and entries are never removed.
 */
package model.view;

import java.util.HashMap;
import java.util.Map;

import app.datatable.DiagramElement;
import app.datatable.ViewSource;
import app.etl.IdentifiedElement;
import app.model.ModelRepository;
import app.proxy.ElementProxy;

/**
 * What the nodes reached from one node share: one view for each diagram id and one proxy for
 * each element id and type.
 */
public class ElementCache {
  private final ModelRepository repository;
  private final Map<String, ClassifierView> views = new HashMap<String, ClassifierView>();
  private final Map<String, ElementProxy> proxies = new HashMap<String, ElementProxy>();

  public ElementCache(ModelRepository repository) {
    this.repository = repository;
  }

  ClassifierView getView(String id) {
    return this.views.get(id);
  }

  void putView(String id, ClassifierView view) {
    this.views.put(id, view);
  }

  /** A view of the diagram. */
  ClassifierView createView(IdentifiedElement diagram) {
    return new ClassifierView(diagram.getId(), diagram instanceof ViewSource ? ((ViewSource) diagram).getName() : null);
  }

  /**
   * The proxy of the element of the id whose model type (or element class) is the type, made
   * on first use; null when the project has no such element.
   */
  ElementProxy findProxy(String id, String type) {
    // The key joins id and type with a slash, e.g. "E7/Actor"; a null type gives "E7/null", so an
    // untyped lookup is cached apart from typed ones.
    String key = id + "/" + type;
    ElementProxy proxy = this.proxies.get(key);
    // Misses are not cached, so an absent id queries the repository again on every call; without a
    // repository only proxies already cached are found.
    if (proxy == null && this.repository != null) {
      DiagramElement element = this.repository.findById(id);
      // A null type accepts any element; otherwise the type must equal the element's model type or
      // the full name of its Java class.
      if (element != null && (type == null || type.equals(element.getModelType()) || type.equals(element.getClass().getName()))) {
        proxy = new ElementProxy(element);
        this.proxies.put(key, proxy);
      }
    }
    return proxy;
  }
}
