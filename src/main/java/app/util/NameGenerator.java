/*
 * Gives the next name in a series by adding one to a trailing number, or appending " 2" when there
 * is none.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the next name of a series: "Map" gives "Map 2", "Map 2" gives "Map 3".
 */
public final class NameGenerator {
    private static final NameGenerator INSTANCE = new NameGenerator();
    /**
     * The greedy (.*) leaves only the last space-separated number, so "Map 2 3" gives "Map 2 4";
     * "Map2" has no space and becomes "Map2 2".
     */
    private static final Pattern NUMBERED = Pattern.compile("(.*) (\\d+)");

    /** The shared generator. */
    public static NameGenerator getInstance() {
        return INSTANCE;
    }

    /** The name that follows the given one. */
    public String nextName(String name) {
        Matcher matcher = NUMBERED.matcher(name);
        if (matcher.matches()) {
            // Digits too many for a long make parseLong throw NumberFormatException.
            return matcher.group(1) + " " + (Long.parseLong(matcher.group(2)) + 1);
        }
        return name + " 2";
    }
}
