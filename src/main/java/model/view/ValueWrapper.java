/*
 * Adapts a property definition and its proxy attribute to the Property interface; the name comes
 * from the definition, and package code reads both parts back through the final getters.
 */
package model.view;

import app.alvotor.PropertyDefinition;
import app.proxy.ProxyAttribute;

class ValueWrapper implements Property {
  // Fields:
  private PropertyDefinition definition;
  private ProxyAttribute attribute;
  final ModelFactory factory;
  // Methods:
  final PropertyDefinition getDefinition () {
    return this.definition;
  }
  final ProxyAttribute getAttribute () {
    return this.attribute;
  }

  ValueWrapper(ModelFactory factory, PropertyDefinition pd, ProxyAttribute attr) {
    super();
    this.factory = factory;
    this.definition = pd;
    this.attribute = attr;
  }

  @Override
  public String getName () {
    return definition.getName();
  }
}
