/*
 * Holds stereotype names together with the AND/OR flag, both kept by the inherited ItemValue.
 */
package app.excel;

/**
 * The stereotypes an element type is narrowed to: their names (a null name stands for "no
 * stereotype"), and whether an element needs all of them (AND) or any one of them (OR).
 */
public class StereotypeSet extends ItemValue
{

    public StereotypeSet()
    {
        // The default has no names and uses OR.
        this(new String[0], false);
    }

    public StereotypeSet(String[] names, boolean and)
    {
        super(names, and);
    }
}
