/*
 * Adds nothing to StringCellValue; its type alone marks the text as single-line.
 */
package app.view;

/**
 * Cell text shown on one line.
 */
public class PlainStringValue extends StringCellValue
{
    public PlainStringValue(String text)
    {
        super(text);
    }
}
