package app.conditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the text form of a filter: condition sets separated by "|", conditions of a set by
 * "&amp;", each condition "property operator value" with the operators of Operator. A value may
 * be quoted with single quotes ('a|b'); inside quotes, '' stands for one quote.
 */
public class FilterParser {

  static final char OR = '|';
  static final char AND = '&';

  /** Parses the text; NULL or blank text gives an empty filter. */
  public static FilterBuilder parse(String text) {
    FilterBuilder builder = new FilterBuilder();
    if(text == null || text.trim().length() == 0) return builder;
    for(String setText : split(text, OR))
    {
      ConditionSet set = new ConditionSet();
      for(String conditionText : split(setText, AND))
      {
        if(conditionText.trim().length() == 0) continue;
        set.add(parseCondition(conditionText));
      }
      builder.add(set);
    }
    return builder;
  }

  private static Condition parseCondition(String text) {
    boolean quoted = false;
    for(int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if(c == '\'') quoted = !quoted;
      if(quoted) continue;
      if(c == '=' || c == '<' || c == '>' || (c == '!' && i + 1 < text.length() && text.charAt(i + 1) == '='))
      {
        int end = (i + 1 < text.length() && text.charAt(i + 1) == '=' && c != '=') ? i + 2 : i + 1;
        Operator operator = Operator.fromLabel(text.substring(i, end));
        return new Condition(text.substring(0, i).trim(), operator, unquote(text.substring(end).trim()));
      }
    }
    throw new IllegalArgumentException("No operator in condition: " + text);
  }

  /** Splits at the separator outside quotes. */
  private static List<String> split(String text, char separator) {
    List<String> parts = new ArrayList<String>();
    boolean quoted = false;
    int start = 0;
    for(int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if(c == '\'') quoted = !quoted;
      else if(c == separator && !quoted)
      {
        parts.add(text.substring(start, i));
        start = i + 1;
      }
    }
    parts.add(text.substring(start));
    return parts;
  }

  private static String unquote(String value) {
    if(value.length() >= 2 && value.startsWith("'") && value.endsWith("'"))
    {
      return value.substring(1, value.length() - 1).replace("''", "'");
    }
    return value;
  }

  /** The value as written in a filter text: quoted when it holds a separator, quote or space. */
  static String quote(String value) {
    if(value == null || value.isEmpty()) return "''";
    for(char c : new char[] { OR, AND, '\'', ' ', '=', '<', '>', '!' })
    {
      if(value.indexOf(c) >= 0) return "'" + value.replace("'", "''") + "'";
    }
    return value;
  }
}
