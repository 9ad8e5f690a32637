package app.etl;

/**
 * A shape with a title of its own.
 */
public class ModelNode extends ModelFolder
{
    private String title;

    public ModelNode(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
