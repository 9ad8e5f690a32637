package app.conditions;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter: condition sets of which one must hold ("or"), each a set of conditions that must all
 * hold ("and"). Its text form, as read by FilterParser, is e.g. "name='a'&amp;active=true|name='b'".
 */
public class FilterBuilder {

  /** The property that holds the name of a generic or temp model type. */
  public static final String TYPE_PROPERTY = "genericModelType";

  /** The property that holds the type of a diagram. */
  public static final String DIAGRAM_TYPE_PROPERTY = "diagramType";

  private final List<ConditionSet> sets = new ArrayList<ConditionSet>();

  /** Adds the condition to every condition set (to a new one if there is none). */
  public FilterBuilder add(String property, Operator operator, Object value) {
    if(sets.isEmpty()) sets.add(new ConditionSet());
    for(ConditionSet set : sets)
    {
      set.add(new Condition(property, operator, value));
    }
    return this;
  }

  /** Adds a condition set as one more alternative. */
  public FilterBuilder add(ConditionSet set) {
    sets.add(set);
    return this;
  }

  /** Requires the generic or temp model type name. */
  public FilterBuilder withType(String modelName) {
    return add(TYPE_PROPERTY, Operator.Equals, modelName);
  }

  /** Requires the diagram type. */
  public FilterBuilder withDiagramType(String diagramType) {
    return add(DIAGRAM_TYPE_PROPERTY, Operator.Equals, diagramType);
  }

  /** The generic or temp model type name required, or NULL. */
  public String modelName() {
    return valueOf(TYPE_PROPERTY);
  }

  /** The diagram type required, or NULL. */
  public String diagramName() {
    return valueOf(DIAGRAM_TYPE_PROPERTY);
  }

  private String valueOf(String property) {
    for(ConditionSet set : sets)
    {
      Condition condition = set.find(property, Operator.Equals);
      if(condition != null) return condition.getValue();
    }
    return null;
  }

  public ConditionSet[] getConditionSets() {
    return sets.toArray(new ConditionSet[sets.size()]);
  }

  /** TRUE if there is no condition at all. */
  public boolean isEmpty() {
    for(ConditionSet set : sets)
    {
      if(set.getConditions().length > 0) return false;
    }
    return true;
  }

  /** The text form of the filter; "" when empty. */
  public String build() {
    StringBuffer buffer = new StringBuffer();
    for(ConditionSet set : sets)
    {
      if(set.getConditions().length == 0) continue;
      if(buffer.length() > 0) buffer.append(FilterParser.OR);
      buffer.append(set);
    }
    return buffer.toString();
  }

  @Override
  public String toString() {
    return build();
  }
}
