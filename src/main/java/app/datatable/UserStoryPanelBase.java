/*
 * Adds nothing to NamedModelElement beyond its own type.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The panel of a user story's details.
 */
public class UserStoryPanelBase extends NamedModelElement
{
	public UserStoryPanelBase(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}
}
