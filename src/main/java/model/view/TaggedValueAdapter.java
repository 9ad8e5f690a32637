/*
 * Builds a TaggedValueImpl once at construction and forwards every query to it unchanged, so the
 * adapter only decides how the wrapped value is created.
 */
package model.view;

import app.datatable.TaggedValueElement;
import app.model.ModelRepository;
import app.proxy.ElementProxy;

/**
 * A tagged value child of an element, read through its proxy: names resolve to the "name"
 * attribute.
 */
class TaggedValueAdapter implements TaggedValue {
  private final TaggedValue value;

  TaggedValueAdapter(ModelFactory factory, TaggedValueElement element, ElementCache cache, ModelRepository repository) {
    // A new ElementProxy wraps the element for each adapter rather than coming from the
    // ElementCache, and the resolver is told to read names from the "name" attribute.
    this.value = new TaggedValueImpl(factory, new ElementProxy(element),
        new NameResolverImpl(factory, repository, "name"), cache, repository);
  }

  @Override
  public String getValueReference() {
    return this.value.getValueReference();
  }

  @Override
  public String getName() {
    return this.value.getName();
  }

  @Override
  public String getStringValue() {
    return this.value.getStringValue();
  }

  @Override
  public int getType() {
    return this.value.getType();
  }

  @Override
  public boolean hasValueReference() {
    return this.value.hasValueReference();
  }

  @Override
  public boolean hasStringValue() {
    return this.value.hasStringValue();
  }

  @Override
  public ModelNode getEnumeration() {
    return this.value.getEnumeration();
  }

  @Override
  public ModelNode getDefinition() {
    return this.value.getDefinition();
  }
}
