/*
 * Adapts a TeamMember element to the WebModel interface. Its position, alias, fields, member and
 * flags are all read and written through RoleField entries, via ModelFields and WebModelStore. The
 * position is the stored webmodelId, and the alias is that number as text. The member is a
 * reference resolved through the "member" field, and the team is the parent element.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.i18n.Messages;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.SyncResult;
import app.welbevia.ValidationResult;
import app.welbevia.WebModel;
import app.welbevia.WebModelStore;

/**
 * A member of a team (model type TeamMember, a child of the team): the member, the role and the role flags.
 */
public class RoleEditor extends TeamModelElement
    implements WebModel
{
    public RoleEditor(PropertyDefinitionSet pSet)
    {
        super(pSet);
    }

    @Override
    public String getLabel()
    {
        return "TeamMember";
    }

    @Override
    public final int getPosition()
    {
        // An unset id reads as -1: no position yet.
        return ModelFields.getIntField(this, RoleField.webmodelId, -1);
    }

    @Override
    public final String getAlias()
    {
        // For example, a stored id of 42 gives the alias "42"; an unset id reads as -1 and gives
        // null.
        int alias = getPosition();
        return (alias == -1) ? null : String.valueOf(alias);
    }

    @Override
    public void setPosition(int newPosition)
    {
        ModelFields.setTextField(this, RoleField.webmodelId, String.valueOf(newPosition), 5);
    }

    @Override
    public FieldSpec[] getFields()
    {
        // Answers the fields in RoleField declaration order.
        return RoleField.values();
    }

    /** The team this member belongs to. */
    public IssueEditor getIssue()
    {
        DiagramElement parent = getParent();
        // Answers null when the parent is missing or of another type.
        return (parent instanceof IssueEditor) ? (IssueEditor) parent : null;
    }

    /** The team member this role is of: the Member its "member" field refers to, or null. */
    public Friend getFriend()
    {
        DiagramElement member = ModelFields.getModelReference(this, RoleField.member);
        return member instanceof Friend ? (Friend) member : null;
    }

    public void setFriend(Friend friend)
    {
        // Stores the member as a reference id in the member field; getFriend resolves it back to
        // the element.
        ModelFields.setReferenceId(this, RoleField.member, friend);
    }

    /** Updates the flags of the member's card; the member's own flags are set by the caller. */
    public SyncResult updateFlags(int flags)
    {
        // Hands the store both the new flags and the current ones as text; for example, flags 4
        // over a current 0 are passed as "4" and "0".
        return WebModelStore.updateStringField(this, RoleField.flags, String.valueOf(flags), String.valueOf(getFlags()), 5);
    }

    public int getFlags()
    {
        // Unset flags read as 0.
        return ModelFields.getIntField(this, RoleField.flags, 0);
    }

    public void setFlags(int flags)
    {
        ModelFields.setTextField(this, RoleField.flags, String.valueOf(flags), 5);
    }

    /** A role must be named, in at most 255 characters. */
    public ValidationResult validateRole(String value)
    {
        // A value made only of spaces counts as empty.
        if (value == null || value.trim().length() == 0) {
            return ValidationResult.error(Messages.get("The role cannot be empty."));
        }
        // The length check counts the untrimmed value, so 250 letters with 10 surrounding spaces
        // fail.
        if (value.length() > 255) {
            return ValidationResult.error(Messages.get("The role is longer than 255 characters."));
        }
        return ValidationResult.ok();
    }
}
