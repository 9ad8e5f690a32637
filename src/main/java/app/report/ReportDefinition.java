/*
 * Immutable holder of the name, alias and view type read for a report or view entry. ReportEntry
 * and ViewEntry take their name from it and pass its name and alias on to the tables they build.
 */
package app.report;

/**
 * How a deliverable defines a report or view: its name, alias and (for views) view type.
 */
public class ReportDefinition
{
    private final String name;

    private final String alias;

    private final String viewType;

    public ReportDefinition(String name, String alias, String viewType)
    {
        this.name = name;
        this.alias = alias;
        this.viewType = viewType;
    }

    public String getName()
    {
        return this.name;
    }

    public String getAlias()
    {
        return this.alias;
    }

    public String getViewType()
    {
        return this.viewType;
    }
}
