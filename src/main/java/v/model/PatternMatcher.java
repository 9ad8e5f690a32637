/*
 * Tests a name against a list of patterns in which '*' stands for any text, including none.
 * Patterns without '*' are compared exactly, and others through a regular expression built by
 * toRegex.
 */
package v.model;

/**
 * Matches a name against a list of names, each of which may hold '*' for any text.
 */
public class PatternMatcher {

  private final String[] names;

  public PatternMatcher(String[] names) {
    this.names = names;
  }

  /** TRUE if the name matches one of the names. */
  public boolean matches(String name) {
    // A null name or a null pattern list never matches.
    if(name == null || names == null) return false;
    for(String pattern : names)
    {
      // String.matches requires the whole name to match, so "Req*" matches "Requirement" but not
      // "MyRequirement".
      if(pattern.indexOf('*') < 0 ? pattern.equals(name) : name.matches(toRegex(pattern))) return true;
    }
    return false;
  }

  /** The pattern as a regular expression: '*' any text, everything else literal. */
  public static String toRegex(String pattern) {
    StringBuffer regex = new StringBuffer();
    // The -1 limit keeps trailing empty parts, so a trailing '*' still produces ".*". For example,
    // "a*" splits into "a" and "" and gives \Qa\E.*.
    for(String part : pattern.split("\\*", -1))
    {
      // A ".*" goes before every part but the first, plus before the first when the pattern starts
      // with '*'. For example, "a*b" gives \Qa\E.*\Qb\E.
      if(regex.length() > 0 || pattern.startsWith("*")) regex.append(".*");
      if(part.length() > 0) regex.append(java.util.regex.Pattern.quote(part));
    }
    return regex.toString();
  }
}
