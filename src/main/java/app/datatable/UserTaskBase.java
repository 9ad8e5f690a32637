/*
 * Adds nothing to NamedModelElement beyond its type; construction passes the definitions up.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A user task (a card of a user story map).
 */
public class UserTaskBase extends NamedModelElement
{
	public UserTaskBase(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}
}
