/*
 * Holds a cell's text, fixed at construction, and returns it unchanged from toString.
 */
package app.view;

/**
 * The text of a grid cell.
 */
public abstract class StringCellValue
{
    private final String text;

    protected StringCellValue(String text)
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        return this.text;
    }
}
