/*
 * Holds the text of one rule argument as the parser left it after trimming.
 */
package app.rules;

/**
 * One argument of a rule read from a rule source.
 */
public class RuleArgument
{
    public final String value;

    public RuleArgument(String value)
    {
        this.value = value;
    }
}
