/*
 * Holds one separator definition in a final public field, fixed at construction.
 */
package app.artifacts;

import app.datatable.SeparatorDefinition;

/**
 * A separator as a work item's form shows it.
 */
public class SeparatorShape
{
    public final SeparatorDefinition separator;

    public SeparatorShape(SeparatorDefinition separator)
    {
        this.separator = separator;
    }
}
