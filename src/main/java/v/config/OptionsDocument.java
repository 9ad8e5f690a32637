/*
 * Keeps options in a LinkedHashMap, so setting an existing name replaces its value but keeps its
 * first insertion position.
 */
package v.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stored options, by name.
 */
public class OptionsDocument {

  private final Map<String, OptionValue> options = new LinkedHashMap<String, OptionValue>();

  public void setOption(String name, String value) {
    options.put(name, new OptionValue(name, value));
  }

  /** The option of the name, or NULL. */
  public OptionValue getOption(String name) {
    return options.get(name);
  }
}
