/*
 * Checked exception raised by PropertyDataParser when data is missing or cannot be parsed, keeping
 * the cause.
 */
package app.properties;

/**
 * The stored property data of an element cannot be read.
 */
public class PropertyDataException extends Exception
{
    public PropertyDataException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
