/*
 * A checked exception that carries only a message describing the read failure.
 */
package app.loading;

/**
 * An element's saved data could not be read back.
 */
public class ModelLoadException extends Exception
{
    public ModelLoadException(String message)
    {
        super(message);
    }
}
