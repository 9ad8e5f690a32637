/*
 * Evaluates parsed filters against elements. matches succeeds when the filter is empty or when
 * some non-empty condition set has every condition true. Each value is read first from the given
 * override values, otherwise from the provider's properties. filter parses a filter text once and
 * keeps the matching elements in order, and apply writes the exact "=" values of the first
 * condition set onto an element. compare, same and order hold the operator rules: numeric when
 * both sides parse as doubles, text otherwise, and '*' patterns for equality.
 */
package v.matching;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.conditions.Condition;
import app.conditions.ConditionSet;
import app.conditions.FilterBuilder;
import app.conditions.FilterParser;
import app.conditions.Operator;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import v.model.PatternMatcher;
import v.model.PropertyValues;
import v.modelfilter.FilterContext;
import v.properties.Property;
import v.properties.PropertySet;
import v.propertyaccess.PropertyProvider;

/**
 * Tests elements against a filter (one of its condition sets must hold, each with all its
 * conditions), and gives elements the values that a filter's conditions require.
 * <p>
 * "=" and "!=" compare texts; a value holding '*' matches any text there. "&lt;", "&lt;=", "&gt;"
 * and "&gt;=" compare numbers where both texts are numbers, else the texts. An element without
 * the property only passes "!=".
 */
public class Matcher {

  private final PropertyProvider provider;
  private FilterContext context;

  Matcher(PropertyProvider provider) {
    this.provider = provider;
  }

  public void setContext(FilterContext context) {
    this.context = context;
  }

  /** TRUE if the element meets the filter; given VALUES stand in for the element's own. A match is added to MATCHED. */
  public boolean matches(ColumnElement element, FilterBuilder filter, PropertyValues values, List matched) {
    // An empty filter matches everything; otherwise the loop must find a set that holds.
    boolean result = filter.isEmpty();
    for(ConditionSet set : filter.getConditionSets())
    {
      // A set with no conditions never matches, so a non-empty filter made only of empty sets
      // rejects every element.
      if(set.getConditions().length > 0 && matchesAll(element, set, values))
      {
        result = true;
        break;
      }
    }
    // Matches are appended and the list is never cleared, so one list can collect matches across
    // several calls.
    if(result && matched != null) matched.add(element);
    return result;
  }

  /** TRUE if the element meets the filter. A match is added to MATCHED. */
  public boolean matches(ColumnElement element, FilterBuilder filter, List matched) {
    return matches(element, filter, null, matched);
  }

  /** The elements that meet the filter text, in their order. */
  public DiagramElement[] filter(DiagramElement[] elements, String filterText, PropertyValues values) {
    // The text is parsed once and the result is reused for every element.
    FilterBuilder filter = FilterParser.parse(filterText);
    List<DiagramElement> result = new ArrayList<DiagramElement>();
    for(DiagramElement element : elements)
    {
      if(matches(element, filter, values, null)) result.add(element);
    }
    return result.toArray(new DiagramElement[result.size()]);
  }

  /**
   * Sets on the element the values that the "=" conditions of the filter's first condition set
   * require, then the given values.
   */
  public void apply(DiagramElement element, String filterText, PropertyValues values) {
    // A null element is ignored before any parsing.
    if(element == null) return;
    ConditionSet[] sets = FilterParser.parse(filterText).getConditionSets();
    if(sets.length > 0)
    {
      for(Condition condition : sets[0].getConditions())
      {
        // Only plain equalities are written: the diagram type condition, null values and values
        // holding '*' are skipped because they don't name one value. For conditions status = Done
        // and rank > 2, only status is set.
        if(condition.operator == Operator.Equals && !FilterBuilder.DIAGRAM_TYPE_PROPERTY.equals(condition.property)
            && condition.getValue() != null && condition.getValue().indexOf('*') < 0)
        {
          element.setModelPropertyAsString(condition.property, condition.getValue());
        }
      }
    }
    // Given values are written last, so they override values set from the filter.
    if(values != null)
    {
      for(Map.Entry<String, String> entry : values.asMap().entrySet())
      {
        element.setModelPropertyAsString(entry.getKey(), entry.getValue());
      }
    }
  }

  private boolean matchesAll(ColumnElement element, ConditionSet set, PropertyValues values) {
    // Properties are fetched once per set; a null result makes every property count as missing.
    PropertySet properties = provider.propertiesOf(element);
    for(Condition condition : set.getConditions())
    {
      String actual;
      // An override key that is present with a null value still wins, which makes the property
      // count as missing.
      if(values != null && values.asMap().containsKey(condition.property))
      {
        actual = values.asMap().get(condition.property);
      } else
      {
        Property property = properties == null ? null : properties.getProperty(condition.property);
        actual = property == null ? null : property.stringValue();
      }
      if(!compare(actual, condition.operator, condition.getValue())) return false;
    }
    return true;
  }

  /** Compares the element's value with the condition's value. */
  static boolean compare(String actual, Operator operator, String expected) {
    switch(operator)
    {
      case Equals:
        // A missing value fails "=", even against a pattern.
        return actual != null && same(actual, expected);
      case NotEquals:
        // A missing value passes "!=", and so does a null expected value, because same returns
        // false for it.
        return actual == null || !same(actual, expected);
      default:
        // Missing values fail every ordering operator.
        if(actual == null || expected == null) return false;
        int order = order(actual, expected);
        switch(operator)
        {
          case LessThan: return order < 0;
          case LessThanOrEquals: return order <= 0;
          case GreaterThan: return order > 0;
          // The remaining case is greater-or-equal.
          default: return order >= 0;
        }
    }
  }

  private static boolean same(String actual, String expected) {
    if(expected == null) return false;
    // Patterns are checked before numbers, so "1*" matches "10" as text.
    if(expected.indexOf('*') >= 0) return new PatternMatcher(new String[] { expected }).matches(actual);
    // Numbers compare by value, so "2.0" equals "2".
    if(isNumber(actual) && isNumber(expected)) return Double.parseDouble(actual) == Double.parseDouble(expected);
    return actual.equals(expected);
  }

  private static int order(String actual, String expected) {
    // When both texts are numeric, 10 is greater than 9 by value. Otherwise String.compareTo
    // decides, so "10a" sorts before "9".
    if(isNumber(actual) && isNumber(expected)) return Double.compare(Double.parseDouble(actual), Double.parseDouble(expected));
    return actual.compareTo(expected);
  }

  private static boolean isNumber(String text) {
    try
    {
      // parseDouble also accepts forms such as "1e3" and "NaN", so those count as numbers.
      Double.parseDouble(text);
      return true;
    } catch(NumberFormatException e)
    {
      return false;
    }
  }
}
