/*
 * Turns line-oriented rule text into Rule objects with trimmed names and arguments. It is used
 * only through the static parse, since the constructor is private.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rules from a rule source: one rule a line, "name(argument, argument...)".
 */
public final class Rules
{
    private Rules()
    {
    }

    /** The rules of the source, in order; lines that are no rule are skipped. */
    public static Rule[] parse(String source)
    {
        List<Rule> rules = new ArrayList<Rule>();
        if (source != null) {
            for (String line : source.split("\\r?\\n")) {
                line = line.trim();
                // Lines are split on \n or \r\n. A line counts only if it has a name before its
                // first '(' and ends with ')', so "(a)" and "f(a" are skipped, and a null source
                // gives an empty array.
                int open = line.indexOf('(');
                if (open <= 0 || !line.endsWith(")")) {
                    continue;
                }
                List<RuleArgument> arguments = new ArrayList<RuleArgument>();
                String inner = line.substring(open + 1, line.length() - 1).trim();
                if (!inner.isEmpty()) {
                    // The first '(' opens the arguments, so "f(g(x))" has one argument, "g(x)".
                    // String.split keeps inner empty pieces but drops trailing ones: "f(a,,b)"
                    // gives a, "", b, while "f(a,)" gives only a.
                    for (String argument : inner.split(",")) {
                        arguments.add(new RuleArgument(argument.trim()));
                    }
                }
                rules.add(new Rule(line.substring(0, open).trim(), arguments));
            }
        }
        return rules.toArray(new Rule[rules.size()]);
    }
}
