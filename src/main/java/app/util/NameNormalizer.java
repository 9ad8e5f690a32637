/*
 * Trims the name and collapses each run of white space, tabs and line breaks included, to one
 * blank; " a \t b " gives "a b", and null stays null.
 */
package app.util;

/**
 * The form names and ids are compared in: trimmed, inner white space as one blank.
 */
public final class NameNormalizer
{
    private NameNormalizer()
    {
    }

    public static String normalize(String name)
    {
        return name == null ? null : name.trim().replaceAll("\\s+", " ");
    }
}
