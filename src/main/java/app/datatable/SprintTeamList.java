/*
 * Sprint-team list element whose constructor only passes its property definitions to
 * TeamModelElement; the teams are its children.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The list model of sprint teams behind a trapezoid: its children are the teams of the sprint.
 */
public class SprintTeamList extends TeamModelElement
{
    public SprintTeamList(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }
}
