package app.commands;

/**
 * A change of one attribute of one element that a table runs when a cell is edited.
 */
public interface Command
{
    /** Sets the attribute to the value. */
    void execute(String value);
}
