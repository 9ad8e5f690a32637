/*
 * Tests type names against the fixed, case-sensitive prefix "AlvoTor", one at a time or for a
 * whole array.
 */
package app.match;

/**
 * Accepts the model type names of the ArchiMate framework (those named "AlvoTor...").
 */
public class NameMatcher
{
    private static final String PREFIX = "AlvoTor";

    /**
     * Whether the type name is an ArchiMate type.
     *
     * @param name the type name
     * @return true for an ArchiMate type
     */
    public boolean accepts(String name)
    {
        // Example: "AlvoTorNode" is accepted, while "alvotorNode" and null are not.
        return name != null && name.startsWith(PREFIX);
    }

    /**
     * Whether every name is accepted; true for none.
     *
     * @param names the type names, may be null
     * @return true when all are ArchiMate types
     */
    public boolean acceptsAll(String[] names)
    {
        // A null or empty array counts as all accepted. Otherwise the first entry that fails,
        // including a null entry, ends the loop with false.
        if (names != null)
        {
            for (String name : names)
            {
                if (!accepts(name))
                {
                    return false;
                }
            }
        }
        return true;
    }
}
