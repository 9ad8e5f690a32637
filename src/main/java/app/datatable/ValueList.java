/*
 * Copies the values both in and out, so no caller's array can change the stored list; null becomes
 * an empty list.
 */
package app.datatable;

/**
 * The values a list property may take, in order.
 */
public class ValueList
{
    private final String[] values;

    public ValueList(String[] values)
    {
        this.values = values == null ? new String[0] : values.clone();
    }

    public String[] getValues()
    {
        return this.values.clone();
    }
}
