package app.architecture;

/**
 * A project shared on the team server alongside the current project.
 */
public class SharedProject {
}
