/*
 * ETL table element that table views bind to. Its derived and sync flags are boolean properties,
 * its settings diagram is an element property, and its sync rules are one text. References are
 * fetched from ElementReferences on each call. The first reference is the table's main one, and a
 * view's own reference is matched by the view's name.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.etl.EtlTableSpec;

/**
 * A table element of the model ("ETLTable") that ETL table views are bound to. It keeps its own
 * settings diagram (local diagram), or derives them from an original table; its references name
 * the elements whose rows it shows, and its rule source the sync rules it runs.
 */
public class TableElement extends NamedModelElement
{
    public TableElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** Whether the table takes its settings from its original. */
    public boolean isDerived()
    {
        return getModelPropertyAsBoolean("derived");
    }

    public EtlTableDiagram getLocalDiagram()
    {
        MetaModelElement diagram = getModelPropertyAsMetaModelElement("localDiagram");
        // A stored value that is not an EtlTableDiagram reads as null.
        return diagram instanceof EtlTableDiagram ? (EtlTableDiagram) diagram : null;
    }

    public void setLocalDiagram(EtlTableDiagram diagram)
    {
        setModelPropertyAsMetaModelElement("localDiagram", diagram);
    }

    /** The reference to the element whose rows the table shows, or null. */
    public ElementReference getReference()
    {
        ElementReference[] references = app.references.ElementReferences.getReferences(this);
        // With references [A, B] this returns A; with none, it returns null.
        return references.length == 0 ? null : references[0];
    }

    /** Whether the table names an element per table view. */
    public boolean hasTableReferences()
    {
        // Two or more references mean one per view; exactly one counts as a single shared
        // reference.
        return app.references.ElementReferences.getReferences(this).length > 1;
    }

    /** The reference named after the table view, or null. */
    public ElementReference findReference(EtlTableSpec table)
    {
        // A table view that is not a DiagramElement has no name, so no reference can match it.
        String name = table instanceof DiagramElement ? ((DiagramElement) table).getName() : null;
        for (ElementReference reference : app.references.ElementReferences.getReferences(this)) {
            // The first reference whose name equals the view's name, case-sensitively, is
            // returned.
            if (name != null && name.equals(reference.getName())) {
                return reference;
            }
        }
        return null;
    }

    /** Whether the table runs its sync rules. */
    public boolean isSyncEnabled()
    {
        return getModelPropertyAsBoolean("syncEnabled");
    }

    /** The sync rules, one "name(argument, ...)" a line. */
    public String getRuleSource()
    {
        return getModelPropertyAsString("ruleSource");
    }
}
