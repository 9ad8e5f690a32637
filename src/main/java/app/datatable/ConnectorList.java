/*
 * Typed view that hands out a canvas model's stored connectors as a Connector array.
 */
package app.datatable;

/**
 * The connectors held by a canvas model.
 */
public class ConnectorList extends ElementCollectionView<Connector>
{
    public ConnectorList(MetaElementCollection backing)
    {
        super(backing, Connector.class);
    }

    public Connector[] getConnectors()
    {
        return elements();
    }
}
