/*
 * Member subtype that also implements SyncWebModel and adds no state or behaviour of its own.
 * Everything comes from Member and its property definitions.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;
import app.welbevia.SyncWebModel;

/**
 * A member of the project's team (model type "Member") under the name that the team's role
 * records use: a person whose role flags in a team are kept by the team's TeamMember children.
 * It is saved as a card.
 */
public class Friend extends Member implements SyncWebModel
{
    public Friend(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
