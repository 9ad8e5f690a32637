/*
 * Links a data model element to a "DBSchema" element through the "schemaLookup" property, by
 * schema name. Setting a name looks the schema up among the project's DBSchema elements and
 * creates one when none matches, so naming an unknown schema adds it to the project.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.model.ModelRepository;

/**
 * An element of a data model that lives in a database schema: its "schemaLookup" property links
 * the schema element ("DBSchema") of the name it is given.
 */
public abstract class SchemaItem extends NamedModelElement
{
    public SchemaItem(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The name of the linked schema, or null. */
    public String getSchemaName()
    {
        MetaModelElement schema = getModelPropertyAsMetaModelElement("schemaLookup");
        return schema instanceof DiagramElement ? ((DiagramElement) schema).getName() : null;
    }

    /**
     * Links the schema of the name: the project's schema element of that name, created when there
     * is none; null unlinks.
     */
    public void setSchemaName(String name)
    {
        DiagramElement schema = null;
        ModelRepository repository = getModelRepository();
        // With a null name or no repository, the property is set to null, which unlinks the
        // schema.
        if (name != null && repository != null) {
            for (DiagramElement candidate : repository.findElements("DBSchema")) {
                // The loop does not stop at a match, so when several schemas share the name, the
                // last one found is linked.
                if (name.equals(candidate.getName()))
                    schema = candidate;
            }
            if (schema == null)
                schema = repository.createNamedElement("DBSchema", name);
        }
        setModelPropertyAsMetaModelElement("schemaLookup", schema);
    }
}
