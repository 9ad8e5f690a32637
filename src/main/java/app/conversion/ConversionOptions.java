/*
 * A mutable holder of one conversion flag; conversion is interactive unless setInteractive(false)
 * is called.
 */
package app.conversion;

/**
 * How a project file of an older version is converted: interactive conversion asks the user.
 */
public class ConversionOptions
{
    private boolean interactive = true;

    public boolean isInteractive()
    {
        return this.interactive;
    }

    public void setInteractive(boolean interactive)
    {
        this.interactive = interactive;
    }
}
