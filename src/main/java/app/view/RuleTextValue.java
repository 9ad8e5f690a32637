/*
 * Wraps a business rule's text as a cell value and adds nothing to StringCellValue.
 */
package app.view;

/**
 * The text of a business rule, shown wrapped over the lines it needs.
 */
public class RuleTextValue extends StringCellValue
{
    public RuleTextValue(String text)
    {
        super(text);
    }
}
