/*
 * Gives the model elements inside a container a parent that is narrowed to ModelContainer.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element of the team's agile model that lives inside a container element.
 */
public class TeamModelChild extends NamedModelElement
{
	public TeamModelChild(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}

	/** The containing element; null when the parent holds no children of its own. */
	@Override
	public ModelContainer getParent()
	{
		DiagramElement parent = super.getParent();
		// A parent that exists but is not a ModelContainer also yields null, so null does not
		// prove that the element has no parent.
		return parent instanceof ModelContainer ? (ModelContainer) parent : null;
	}
}
