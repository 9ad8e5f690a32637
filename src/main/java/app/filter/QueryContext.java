/*
 * Classifies where a data table stands and keeps the element that place names, so queries know
 * what they range over. The factory of picks the Kind in a fixed priority: an artifact scope set
 * on the definition, then a followed artifact, then the nearest Diagram or Model among the table's
 * ancestors, else None. Each accessor hands out the stored place only for the kinds it belongs to
 * and null otherwise, so callers use the accessor that matches the kind.
 */
package app.filter;

import app.datatable.ArtifactDefinition;
import app.datatable.DataTableElement;
import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.datatable.Model;
import app.etl.Diagram;
import app.model.ModelRepository;

/**
 * Where a data table stands, which decides the elements its queries cover: on a diagram, in a
 * model, in an artifact's scope, following another artifact, or nowhere in particular.
 */
public class QueryContext
{
    /** The kinds of place. */
    public enum Kind
    {
        None, Diagram, Model, ArtifactScope, FollowArtifact
    }

    /**
     * Chosen once in of and never changed; it decides which accessor returns the place.
     */
    public final Kind kind;

    private final DataTableElement table;

    private final ArtifactDefinition artifactDefinition;

    /**
     * The diagram, model, scope or followed artifact that the kind refers to; null only for None.
     */
    private final DiagramElement place;

    private QueryContext(Kind kind, DataTableElement table, ArtifactDefinition artifactDefinition, DiagramElement place)
    {
        this.kind = kind;
        this.table = table;
        this.artifactDefinition = artifactDefinition;
        this.place = place;
    }

    /**
     * The context of the table: the artifact scope or followed artifact its definition names,
     * else the diagram or model that holds it.
     */
    public static QueryContext of(DataTableElement table, ArtifactDefinition artifactDefinition)
    {
        // An artifact scope wins over a followed artifact when both are set, and either wins over
        // where the table sits.
        if (artifactDefinition != null) {
            MetaModelElement scope = artifactDefinition.getModelPropertyAsMetaModelElement("artifactScope");
            if (scope instanceof DiagramElement) {
                return new QueryContext(Kind.ArtifactScope, table, artifactDefinition, (DiagramElement) scope);
            }
            MetaModelElement followed = artifactDefinition.getModelPropertyAsMetaModelElement("followArtifact");
            if (followed instanceof DiagramElement) {
                return new QueryContext(Kind.FollowArtifact, table, artifactDefinition, (DiagramElement) followed);
            }
        }
        // Walks up from the direct parent; the first Diagram or Model met wins, so a table on a
        // diagram that sits in a model gets Diagram.
        for (DiagramElement parent = table.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof Diagram) {
                return new QueryContext(Kind.Diagram, table, artifactDefinition, parent);
            }
            if (parent instanceof Model) {
                return new QueryContext(Kind.Model, table, artifactDefinition, parent);
            }
        }
        // Reached when the table has no parent or no ancestor is a Diagram or Model; the place is
        // then null.
        return new QueryContext(Kind.None, table, artifactDefinition, null);
    }

    public ArtifactDefinition getArtifactDefinition()
    {
        return this.artifactDefinition;
    }

    public ModelRepository getModelRepository()
    {
        return this.table.getModelRepository();
    }

    /** The diagram of a Diagram context, else null. */
    public Diagram getDiagram()
    {
        // The cast holds because only the Diagram branch of of stores a place under that kind.
        return this.kind == Kind.Diagram ? (Diagram) this.place : null;
    }

    /** The model of a Model context, the followed artifact of a FollowArtifact one, else null. */
    public DiagramElement getScopeElement()
    {
        return this.kind == Kind.Model || this.kind == Kind.FollowArtifact ? this.place : null;
    }

    /** The scope of an ArtifactScope context, else null. */
    public DiagramElement getArtifactScope()
    {
        return this.kind == Kind.ArtifactScope ? this.place : null;
    }
}
