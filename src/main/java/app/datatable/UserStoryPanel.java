/*
 * Passes its property definitions to UserStoryPanelBase and marks the type as a PanelElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

public class UserStoryPanel extends UserStoryPanelBase implements PanelElement
{
	public UserStoryPanel(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}
}
