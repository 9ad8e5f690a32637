/*
 * An immutable wrapper around one key string. It does not override equals, so two instances with
 * the same key are not equal.
 */
package app.architecture;

/**
 * Names a process of an architecture by its key.
 */
public class ProcessKey
{
    private final String key;

    public ProcessKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return this.key;
    }
}
