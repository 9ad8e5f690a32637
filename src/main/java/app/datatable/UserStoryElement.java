/*
 * Adds no behaviour to NamedModelElement; its model type alone sets it apart, and construction
 * passes the definitions up.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element of the design of a user story (model type "UserStoryElement"): a child of the story,
 * named, shown and edited in the story's design tab.
 */
public class UserStoryElement extends NamedModelElement
{
    public UserStoryElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
