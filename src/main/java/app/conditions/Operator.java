/*
 * Maps each comparison to its filter-text label; fromLabel reverses the lookup by scanning the
 * constants in declaration order.
 */
package app.conditions;

/**
 * The comparison of a condition, with the label it is written with in a filter text.
 */
public enum Operator {

  Equals("="),
  NotEquals("!="),
  LessThan("<"),
  LessThanOrEquals("<="),
  GreaterThan(">"),
  GreaterThanOrEquals(">=");

  /** The text of the operator in a filter, e.g. "!=". */
  public final String label;

  private Operator(String label) {
    this.label = label;
  }

  /** The operator written as the label, or Equals for an unknown label. */
  public static Operator fromLabel(String label) {
    if(label != null)
    {
      for(Operator operator : values())
      {
        // The label is trimmed before comparing, so " <= " finds LessThanOrEquals; matching is
        // exact and case-sensitive.
        if(operator.label.equals(label.trim())) return operator;
      }
    }
    // Null, empty or unmatched labels all give Equals.
    return Equals;
  }
}
