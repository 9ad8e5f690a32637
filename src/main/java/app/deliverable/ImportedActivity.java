/*
 * Stores id, name and steps as passed; getSteps returns the stored array itself, not a copy, so
 * writing into it changes the activity.
 */
package app.deliverable;

/**
 * An activity of an imported deliverable with its steps.
 */
public class ImportedActivity
{
    private final String id;

    private final String name;

    private final ImportedStep[] steps;

    public ImportedActivity(String id, String name, ImportedStep[] steps)
    {
        this.id = id;
        this.name = name;
        this.steps = steps;
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public ImportedStep[] getSteps()
    {
        return this.steps;
    }
}
