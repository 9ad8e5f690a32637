/*
 * Holds three name converters and builds them from settings for letter case, underscores and a
 * table prefix. The factory shares one base converter between columns and schemas and wraps it
 * with the prefix for tables.
 */
package app.naming;

import java.util.function.UnaryOperator;

/**
 * How names change when a data model is converted: the rule for table (and view) names, for
 * column names and for schema names.
 */
public class NamingRules
{
    public final UnaryOperator<String> tableNaming;
    public final UnaryOperator<String> columnNaming;
    public final UnaryOperator<String> schemaNaming;

    public NamingRules(UnaryOperator<String> tableNaming, UnaryOperator<String> columnNaming, UnaryOperator<String> schemaNaming)
    {
        this.tableNaming = tableNaming;
        this.columnNaming = columnNaming;
        this.schemaNaming = schemaNaming;
    }

    /**
     * Rules that turn spaces into underscores when asked, put names in upper case ("upper"),
     * lower case ("lower") or leave the case ("none"), and put the prefix before table names.
     */
    public static NamingRules of(String letterCase, boolean underscores, String tablePrefix)
    {
        UnaryOperator<String> base = name -> {
            if (name == null)
                return null;
            // The name is trimmed first, then each run of whitespace becomes one underscore: " My
            // Table " gives "My_Table".
            String result = underscores ? name.trim().replaceAll("\\s+", "_") : name;
            // Any case value other than "upper" or "lower", including null, leaves the letters as
            // they are.
            if ("upper".equals(letterCase))
                result = result.toUpperCase();
            else if ("lower".equals(letterCase))
                result = result.toLowerCase();
            return result;
        };
        // A null prefix acts as no prefix.
        String prefix = tablePrefix == null ? "" : tablePrefix;
        // The prefix goes in front of the converted name and is not itself case-converted. With
        // prefix "t_", "upper" and underscores, "order item" gives "t_ORDER_ITEM".
        return new NamingRules(name -> name == null ? null : prefix + base.apply(name), base, base);
    }
}
