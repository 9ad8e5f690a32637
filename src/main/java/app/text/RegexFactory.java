/*
 * Builds a case-insensitive, Unicode-aware pattern from filter text, quoting every literal part so
 * that typed regex characters match themselves.
 */
package app.text;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Turns text typed into a filter field into a pattern: the text is found anywhere, ignoring case,
 * and '*' stands for any run of characters.
 */
public class RegexFactory {

    private static final RegexFactory INSTANCE = new RegexFactory();

    /**
     * The shared factory.
     */
    public static RegexFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The pattern of the typed text, or null when there is none to match.
     */
    public Pattern compile(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        StringBuilder regex = new StringBuilder();
        for (String part : text.trim().split("\\*", -1)) {
            // A ".*" goes between parts, and before the first part when the text starts with '*'.
            // For example "a*b" splits into "a" and "b" and gives \Qa\E.*\Qb\E. The -1 limit keeps
            // a trailing empty part, so "a*" ends in .*.
            if (regex.length() > 0 || text.trim().startsWith("*")) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(part));
        }
        try {
            return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } catch (PatternSyntaxException e) {
            return null;
        }
    }
}
