/*
 * Names the element properties that filters refer to by a fixed column, and gives the text used
 * for each in filter conditions.
 */
package v.model;

/**
 * Properties of model elements that filters name by a fixed column.
 */
public enum ElementColumns {

  /** Whether a member is active. */
  active;

  /** The property name used in filter conditions. */
  public String column() {
    // The constant's own name, so active yields "active".
    return name();
  }
}
