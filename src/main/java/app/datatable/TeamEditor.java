/*
 * Presents a sprint team member as a web model: its position and alias come from the webmodelId
 * field, its editable fields are the TeamField constants, and its sprint and team are reached
 * through its parent sprint team. getPosition, getAlias and setPosition all work on that one
 * stored field, so a position written by setPosition is what getAlias later returns as text.
 * validateRole checks a role before it is stored.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.i18n.Messages;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ValidationResult;
import app.welbevia.WebModel;

/**
 * A member of a sprint team (model type SprintTeamMember, a child of the sprint team): the member and the role in the sprint.
 */
public class TeamEditor extends TeamModelElement
    implements WebModel
{
    public TeamEditor(PropertyDefinitionSet pSet)
    {
        super(pSet);
    }

    @Override
    public String getLabel()
    {
        return "SprintTeamMember";
    }

    @Override
    public final int getPosition()
    {
        // An unset id reads as -1: no position yet.
        return ModelFields.getIntField(this, TeamField.webmodelId, -1);
    }

    @Override
    public final String getAlias()
    {
        // A stored id of 7 gives "7"; the unset value -1 gives null, so callers can tell that a
        // member has no alias yet.
        int alias = getPosition();
        return (alias == -1) ? null : String.valueOf(alias);
    }

    @Override
    public void setPosition(int newPosition)
    {
        // The position is stored as text in the same field that getPosition reads back as an int.
        ModelFields.setTextField(this, TeamField.webmodelId, String.valueOf(newPosition), 5);
    }

    @Override
    public FieldSpec[] getFields()
    {
        return TeamField.values();
    }

    /** A role must be named, in at most 255 characters. */
    public ValidationResult validateRole(String value)
    {
        // A null, empty or all-blank role such as "   " is refused; the trim is used only for this
        // check.
        if (value == null || value.trim().length() == 0) {
            return ValidationResult.error(Messages.get("The role cannot be empty."));
        }
        // The length counted is that of the untrimmed value: 255 characters pass, 256 fail.
        if (value.length() > 255) {
            return ValidationResult.error(Messages.get("The role is longer than 255 characters."));
        }
        return ValidationResult.ok();
    }

    /** The sprint team this member belongs to: its parent. */
    public SprintTeam getSprintTeam()
    {
        DiagramElement parent = getParent();
        // A member with no parent, or whose parent is not a SprintTeam, gets null, and getSprint
        // and getIssue pass that null on.
        return (parent instanceof SprintTeam) ? (SprintTeam) parent : null;
    }

    /** The sprint of the member's sprint team. */
    public SprintEditor getSprint()
    {
        SprintTeam sprintTeam = getSprintTeam();
        return sprintTeam == null ? null : sprintTeam.getSprint();
    }

    /** The team of the member's sprint team. */
    public IssueEditor getIssue()
    {
        SprintTeam sprintTeam = getSprintTeam();
        return sprintTeam == null ? null : sprintTeam.getIssue();
    }
}
