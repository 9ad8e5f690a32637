package app.architecture;

/**
 * Teamwork state of the current project as the extension bridge reports it.
 */
public enum TeamworkStatus {
    NonTeamworkProject
}
