package app.conditions;

import app.targets.ElementContext;
import app.values.ResolvedValue;

/**
 * One comparison of a filter: a property, an operator and the value it is compared with.
 */
public class Condition {

  public final String property;
  public final Operator operator;
  private final Object value;

  public Condition(String property, Operator operator, Object value) {
    this.property = property;
    this.operator = operator;
    this.value = value;
  }

  /** The name of the property that is compared. */
  public String getName() {
    return property;
  }

  /** The compared value as text, or NULL. */
  public String getValue() {
    return value == null ? null : String.valueOf(value);
  }

  /** The value as it is compared in the context; NULL for no value. */
  public ResolvedValue resolve(ElementContext context) {
    return value == null ? null : new ResolvedValue(getValue());
  }

  /** Writes the condition as it is read by FilterParser, e.g. "name='x'". */
  @Override
  public String toString() {
    return property + operator.label + FilterParser.quote(getValue());
  }
}
