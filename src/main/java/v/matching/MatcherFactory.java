/*
 * Static entry points for building Matchers from outside the package, since Matcher's constructor
 * is package-private. Each call returns a new matcher with no context set.
 */
package v.matching;

import v.model.ModelQuery;
import v.propertyaccess.PropertyProvider;

/**
 * Creates the matchers that test elements against filters.
 */
public class MatcherFactory {

  /** A matcher reading the elements' own properties. */
  public static Matcher create() {
    return new Matcher(new PropertyProvider(null));
  }

  /** A matcher for elements of the query, reading their properties through the provider. */
  public static Matcher create(PropertyProvider provider, ModelQuery query) {
    return new Matcher(provider);
  }
}
