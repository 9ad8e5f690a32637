/*
 * Holds only constants, and the private constructor keeps the class from being instantiated.
 */
package app.datatable;

/**
 * The texts of a yes/no choice in a grid cell.
 */
public final class BooleanChoices
{
    public static final String YES = "Yes";
    public static final String NO = "No";

    private BooleanChoices()
    {
    }
}
