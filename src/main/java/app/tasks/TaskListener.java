package app.tasks;

/**
 * Follows a long task that a command starts, such as the import of a guide-through process.
 */
public interface TaskListener
{
}
