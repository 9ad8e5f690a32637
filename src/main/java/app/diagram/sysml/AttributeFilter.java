/*
 * Decides, for an AttributeProviderBase, which elements count as its attribute sub-items. An
 * element is accepted only when it is an attribute, its column's model type equals the provider's
 * model type, and the provider matches its kind.
 */
package app.diagram.sysml;

import app.datatable.AttributeElement;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;

/**
 * Package private class that is used by AttributeProviderBase.
 * AttributeFilter implements the <code>ItemFilter</code> interface. 
 * @see ItemFilter 
 */
class AttributeFilter implements ItemFilter {

  final AttributeProviderBase provider;

  AttributeFilter(AttributeProviderBase provider) {
    this.provider = provider;
  }

  @Override
  public boolean accepts(DiagramElement de) {
    boolean result = false;
    // Non-attributes and attributes without a column are rejected before the provider is asked
    // about kind. The provider's model type must be non-null, because equals is called on it.
    if (de instanceof AttributeElement) {
      AttributeElement a = (AttributeElement)de;
      ColumnElement c = a.getColumn();
      if (c != null && provider.getModelType().equals(c.getModelType())) {
        result = provider.matchesKind(a.getKind());
      }
    }
    return result;
  }

  @Override
  public String getName() {
    return "Attribute";
  }
}
