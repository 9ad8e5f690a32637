/*
 * Replaces the contents of a data source's rows collection with a given set of elements; the
 * sprint and sprint team variants only choose which elements that set holds. Every fill removes
 * all existing rows before adding, so calling it twice leaves one copy of each row, not two.
 */
package app.datafill;

import app.datatable.DataSourceElement;
import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.SprintEditor;
import app.datatable.SprintTeamList;

/**
 * Fills the rows ("rows") of the sprint and sprint team data sources of a process port: when the
 * port is made, from the project's sprints and sprint teams (web models it shares with the team
 * server); when a list model trapezoid opens, from the sprint and the sprint team list it opened.
 */
public final class DataSourceFiller
{
    private DataSourceFiller()
    {
    }

    /** Makes the sprint the one row of the source; false, leaving the source as it was, for a sprint without a name. */
    public static boolean fillSprints(DataSourceElement source, SprintEditor sprint)
    {
        String name = sprint.getName();
        // Only null and empty names are refused; a name made of spaces is accepted.
        if (name == null || name.isEmpty())
            return false;
        fill(source, new DiagramElement[] { sprint });
        return true;
    }

    /** Makes the teams of the list the rows of the source. */
    public static void fillSprintTeams(DataSourceElement source, SprintTeamList teams)
    {
        fill(source, teams.toChildrenArray());
    }

    /** Makes the elements the rows of the source. */
    public static void fill(DataSourceElement source, DiagramElement[] rows)
    {
        MetaElementCollection collection = source.getModelPropertyAsMetaModelElementCollection("rows", true);
        // The current rows are taken as an array and removed one by one, so the collection ends up
        // holding exactly the given elements.
        for (DiagramElement row : collection.toMetaModelElementArray())
            collection.removeMetaModelElement(row);
        for (DiagramElement row : rows)
            collection.addMetaModelElement(row);
    }
}
