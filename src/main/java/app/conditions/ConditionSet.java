package app.conditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions that must all hold ("and").
 */
public class ConditionSet {

  private final List<Condition> conditions = new ArrayList<Condition>();

  public void add(Condition condition) {
    conditions.add(condition);
  }

  public Condition[] getConditions() {
    return conditions.toArray(new Condition[conditions.size()]);
  }

  /** The first condition on the property with the operator, or NULL. */
  public Condition find(String property, Operator operator) {
    for(Condition condition : conditions)
    {
      if(condition.property.equals(property) && condition.operator == operator) return condition;
    }
    return null;
  }

  /** Writes the conditions joined by "&amp;". */
  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    for(Condition condition : conditions)
    {
      if(buffer.length() > 0) buffer.append(FilterParser.AND);
      buffer.append(condition);
    }
    return buffer.toString();
  }
}
