/*
 * Exposes an ETL table diagram's fields as a typed list whose items are the EtlField elements of a
 * meta element collection.
 */
package app.elements;

import app.datatable.ElementList;
import app.datatable.MetaElementCollection;

/**
 * The fields of an ETL table diagram's schema.
 */
public class EtlSchema extends ElementList<EtlField>
{
    public EtlSchema(MetaElementCollection items)
    {
        super(items, EtlField.class);
    }

    public EtlField[] getFields()
    {
        return getItems();
    }
}
