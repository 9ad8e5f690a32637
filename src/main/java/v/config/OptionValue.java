/*
 * An immutable name and value pair; OptionsDocument makes a new one for each set instead of
 * changing an old one.
 */
package v.config;

/**
 * One stored option: its name and its value as text.
 */
public class OptionValue {

  private final String name;
  private final String value;

  public OptionValue(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
