package app.architecture;

/**
 * The options a process is opened and updated with. The update takes them as they are; none is
 * set yet.
 */
public class ProcessOptions
{
}
