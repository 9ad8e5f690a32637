/*
 * Sprint-team element shown as a web model. Its position and alias come from
 * VersionField.webmodelId, and VersionField is its field set. The sprint is found as its parent,
 * and the referenced element through the team field. Both lookups return null when the element
 * found has a different type.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.WebModel;

/**
 * A team taking part in a sprint (model type SprintTeam, a child of the sprint): the team, its goal
 * and its capacity.
 */
public class SprintTeam extends TeamModelElement
    implements WebModel {
    public SprintTeam(PropertyDefinitionSet pSet) {
        super(pSet);
    }

    @Override
    public String getLabel() {
        return "SprintTeam";
    }

    @Override
    public final int getPosition() {
        // An unset id reads as -1: no position yet.
        return ModelFields.getIntField(this, VersionField.webmodelId, -1);
    }

    @Override
    public final String getAlias() {
        // A position of -1 means no id yet and gives a null alias; any other number is returned as
        // text.
        int alias = getPosition();
        return (alias == -1) ? null : String.valueOf(alias);
    }

    @Override
    public void setPosition(int newPosition) {
        ModelFields.setTextField(this, VersionField.webmodelId, String.valueOf(newPosition), 5);
    }

    @Override
    public FieldSpec[] getFields() {
        return VersionField.values();
    }

    /** The sprint this team takes part in: its parent. */
    public SprintEditor getSprint() {
        DiagramElement parent = getParent();
        // A parent that is not a SprintEditor, or no parent at all, gives null rather than a
        // failed cast.
        return (parent instanceof SprintEditor) ? (SprintEditor) parent : null;
    }

    /** The team its "team" field refers to, or null. */
    public IssueEditor getIssue() {
        DiagramElement team = ModelFields.getReference(this, VersionField.team);
        return team instanceof IssueEditor ? (IssueEditor) team : null;
    }
}
