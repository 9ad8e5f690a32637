/*
 * Loads every "ModelClass" element of a project once, when the catalog is opened, sorts them by
 * name and answers them filtered by diagram type from that snapshot. Elements added to the project
 * later are not seen until a new catalog is opened. getDiagramTypes merges the application's
 * diagram types with any extra types the schemas name. close replaces the list with an empty one,
 * after which both queries see no schemas.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.ModelManager;
import app.model.ModelRepository;

/**
 * The schemas of a project by diagram type: its "ModelClass" elements, read when the catalog is
 * opened and held until it is closed.
 */
public class SchemaCatalog
{
    private List<ModelClass> schemas = new ArrayList<ModelClass>();

    private SchemaCatalog(ModelRepository project)
    {
        for (DiagramElement element : project.findElements("ModelClass")) {
            schemas.add((ModelClass) element);
        }
        // Null names sort first, then natural String order, in which capitals come before
        // lowercase: for example, "b", null, "A" sort to null, "A", "b".
        schemas.sort(Comparator.comparing(DiagramElement::getName, Comparator.nullsFirst(Comparator.naturalOrder())));
    }

    public static SchemaCatalog open(ModelRepository project)
    {
        return new SchemaCatalog(project);
    }

    /** The schemas for the diagram type, by name. */
    public ModelClass[] getSchemas(String diagramType)
    {
        List<ModelClass> result = new ArrayList<ModelClass>();
        for (ModelClass schema : schemas) {
            // diagramType must not be null; the answer keeps the name order.
            if (diagramType.equals(schema.getDiagramType()))
                result.add(schema);
        }
        return result.toArray(new ModelClass[result.size()]);
    }

    /** The diagram types a schema can be for: those of the application and those of the schemas. */
    public String[] getDiagramTypes()
    {
        List<String> types = new ArrayList<String>(Arrays.asList(ModelManager.instance.getAllDiagramTypes()));
        for (ModelClass schema : schemas) {
            // The application's types keep their order and come first; a schema type not yet
            // listed is appended once.
            if (schema.getDiagramType() != null && !types.contains(schema.getDiagramType()))
                types.add(schema.getDiagramType());
        }
        return types.toArray(new String[types.size()]);
    }

    /** Releases the schemas read. */
    public void close()
    {
        schemas = new ArrayList<ModelClass>();
    }
}
