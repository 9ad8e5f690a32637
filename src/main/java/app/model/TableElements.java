/*
 * Resolves a table element to related elements by reading its "original" and "accountable" model
 * properties, keeping a value only when it has the expected type. Both helpers are static and
 * stateless, and the private constructor keeps the class from being instantiated.
 */
package app.model;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.datatable.TableElement;

/**
 * The table elements a table element stands for.
 */
public final class TableElements
{
    private TableElements()
    {
    }

    /** The table the element derives from, the element itself when it is not derived. */
    public static TableElement getOriginal(TableElement table)
    {
        // A table that is not derived is its own original, so the property is never read for it.
        if (!table.isDerived()) {
            return table;
        }
        MetaModelElement original = table.getModelPropertyAsMetaModelElement("original");
        // A derived table whose "original" is missing or is not a TableElement gives null, so
        // callers must allow for a null result.
        return original instanceof TableElement ? (TableElement) original : null;
    }

    /** The element accountable for the table (whose diagrams hold its settings), or null. */
    public static DiagramElement getAccountable(TableElement table)
    {
        MetaModelElement accountable = table.getModelPropertyAsMetaModelElement("accountable");
        return accountable instanceof DiagramElement ? (DiagramElement) accountable : null;
    }
}
