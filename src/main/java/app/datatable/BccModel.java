/*
 * Gives typed list views over the canvas model's two collection properties. Each getter builds a
 * fresh view over the stored collection, or returns null when create is false and nothing is
 * stored.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The model of a canvas diagram: its entries ("entries") and the connectors between them ("connectors").
 */
public class BccModel extends NamedModelElement
{
    public BccModel(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    public EntryList getEntryList(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("entries", create);
        return c == null ? null : new EntryList(c);
    }

    public ConnectorList getConnectorList(boolean create)
    {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("connectors", create);
        return c == null ? null : new ConnectorList(c);
    }
}
