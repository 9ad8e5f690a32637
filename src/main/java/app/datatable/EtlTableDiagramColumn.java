/*
 * Named model element for one ETL table column that also serves as an app.column.Column. Its
 * relation target is resolved on demand from a stored element reference and the element's
 * repository.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A column of an ETL table ("ETLTableDiagramColumn"); a column edited through a data table holds
 * that table as its child.
 */
public class EtlTableDiagramColumn extends NamedModelElement implements app.column.Column {
    public EtlTableDiagramColumn(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The relation a relationship column's new values take: the element of "relationTarget" in this project. */
    public RelationTarget getRelationTarget() {
        MetaModelElement target = getModelPropertyAsMetaModelElement("relationTarget");
        // Null when no target is stored or the column is in no repository. Otherwise each call
        // wraps the target's id and the repository in new objects.
        return target == null || getModelRepository() == null ? null
                : new RelationTarget(new app.modeldata.ElementAddress(target.getId()), new app.project.Project(getModelRepository()));
    }
}
