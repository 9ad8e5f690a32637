/*
 * Holds stereotype names with an AND or OR flag and converts them to and from text. asText joins
 * the names with the flag's separator and writes a null name as nothing. parse splits such text
 * back, so ["A", null] with OR becomes "A | " and reads back as ["A", null].
 */
package app.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of stereotype names kept with an element type, with whether all of them (AND) or any one
 * (OR) is meant. Its text joins the names with " & " or " | "; an empty name stands for "no
 * stereotype".
 */
public abstract class ItemValue
{
    protected String[] names;
    protected boolean and;

    protected ItemValue(String[] names, boolean and)
    {
        this.names = names;
        this.and = and;
    }

    /** The names. */
    public String[] getNames()
    {
        return this.names;
    }

    /** Whether all names are needed. */
    public boolean isAnd()
    {
        return this.and;
    }

    /** The names as text, joined with " & " (AND) or " | " (OR). */
    public String asText()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; names != null && i < names.length; i++)
        {
            if (i > 0)
            {
                sb.append(and ? " & " : " | ");
            }
            sb.append(names[i] == null ? "" : names[i]);
        }
        return sb.toString();
    }

    /**
     * Reads text written by {@link #asText} into the value.
     *
     * @param text the text
     * @param value the value to fill
     */
    public static void parse(String text, ItemValue value)
    {
        // The separator is taken from the text itself: any '&' means AND, and otherwise the text
        // is split on '|'. A single name with neither gives one name and OR.
        boolean and = text.indexOf('&') >= 0;
        List<String> names = new ArrayList<String>();
        // A limit of -1 keeps trailing empty parts, so a trailing separator still yields a null
        // name, and empty text gives one null name rather than none.
        for (String part : text.split(and ? "&" : "\\|", -1))
        {
            String name = part.trim();
            names.add(name.length() == 0 ? null : name);
        }
        value.names = names.toArray(new String[names.size()]);
        value.and = and;
    }
}
