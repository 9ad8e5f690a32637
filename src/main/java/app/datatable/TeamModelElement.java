/*
 * Marks named model elements as ModelContainer, which TeamModelChild.getParent requires of a
 * parent; it adds no behaviour.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element of the team's agile model (milestones, task pools...), holding child elements.
 */
public class TeamModelElement extends NamedModelElement implements ModelContainer
{
	public TeamModelElement(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}
}
