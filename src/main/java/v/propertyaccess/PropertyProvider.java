/*
 * Turns a column element into the property set of the element it stands for. The lookup by id in
 * the repository comes first. When there is no repository, or the id finds nothing, the element's
 * meta-model element is used instead. Null results only when both fail.
 */
package v.propertyaccess;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.properties.PropertySet;

/**
 * Reads the properties of elements, resolving them by id in the project where one is given.
 */
public class PropertyProvider {

  private final ModelRepository repository;

  public PropertyProvider(ModelRepository repository) {
    this.repository = repository;
  }

  /** The properties of the element, or NULL if it does not resolve to an element. */
  public PropertySet propertiesOf(ColumnElement element) {
    // A null repository skips the lookup, so the fallback below decides alone.
    DiagramElement resolved = repository == null ? null : repository.findById(element.getId());
    if(resolved == null) resolved = element.getMetaModelElement();
    return resolved == null ? null : new PropertySet(resolved);
  }
}
