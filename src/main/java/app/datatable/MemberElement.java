/*
 * Keeps a team member's fields in ModelFields under MemberField keys and turns renames and email
 * changes into SyncResult values. The position is the stored webmodelId, read as -1 when absent.
 * getAlias turns the position into text or null, and setPosition writes it back as text.
 * updateName and updateEmail reject bad input without touching the element, and store valid input
 * and report it as saved.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.i18n.Messages;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.SyncResult;
import app.welbevia.WebModel;

/**
 * A member of the team (model type Member): a name and an email.
 */
public class MemberElement extends TeamModelElement
    implements WebModel
{
    public MemberElement(PropertyDefinitionSet pSet)
    {
        super(pSet);
    }

    @Override
    public String getLabel()
    {
        return "Member";
    }

    @Override
    public final int getPosition()
    {
        return ModelFields.getIntField(this, MemberField.webmodelId, -1);
    }

    @Override
    public final String getAlias()
    {
        int alias = getPosition();
        // -1 stands for no id, so a stored 42 gives "42" while an unset id gives null.
        return (alias == -1) ? null : String.valueOf(alias);
    }

    @Override
    public void setPosition(int newPosition)
    {
        ModelFields.setTextField(this, MemberField.webmodelId, String.valueOf(newPosition), 5);
    }

    @Override
    public FieldSpec[] getFields()
    {
        return MemberField.values();
    }

    /** Sets the email of a member being created. */
    public void setEmailForCreate(String email)
    {
        ModelFields.setTextField(this, MemberField.email, email, 5);
    }

    /** Renames the member; a member must be named. */
    public SyncResult updateName(String value)
    {
        // A name of only blanks, such as "   ", is rejected too; an accepted name is stored
        // untrimmed.
        if (value == null || value.trim().length() == 0) {
            return SyncResult.rejected(Messages.get("The name cannot be empty."));
        }
        setName(value);
        return SyncResult.saved();
    }

    /** Sets the email; one that is given must have the form name@host. */
    public SyncResult updateEmail(String value)
    {
        // Null or empty passes and is handed on unchanged. For example "a@b" passes, while "a b@c"
        // and "a@b@c" fail, because whitespace and a second @ are excluded on both sides.
        if (value != null && value.length() > 0 && !value.matches("[^@\\s]+@[^@\\s]+")) {
            return SyncResult.rejected(Messages.get("The email address is not valid."));
        }
        ModelFields.setTextField(this, MemberField.email, value, 5);
        return SyncResult.saved();
    }
}
