/*
 * Holds a stereotype query as a name plus an architecture name, which may be null for none; both
 * values are fixed at construction.
 */
package model.view;

/**
 * A stereotype asked for by name, within an architecture (profile) or none.
 */
public class Stereotype {
  private final String name;
  private final String architectureName;

  public Stereotype(String name, String architectureName) {
    this.name = name;
    this.architectureName = architectureName;
  }

  public String getName() {
    return this.name;
  }

  public String getArchitectureName() {
    return this.architectureName;
  }
}
