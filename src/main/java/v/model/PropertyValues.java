/*
 * Collects property values by property name in insertion order, and hands them out as a map to
 * apply with a filter's conditions.
 */
package v.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Property values, by property name, given to an element along with a filter's conditions.
 */
public class PropertyValues {

  /**
   * A LinkedHashMap keeps the order of first insertion; putting an existing name again replaces
   * its value without moving it.
   */
  private final Map<String, String> values = new LinkedHashMap<String, String>();

  public void put(String property, String value) {
    values.put(property, value);
  }

  public Map<String, String> asMap() {
    // The live map, not a copy: changes through it affect later reads.
    return values;
  }
}
