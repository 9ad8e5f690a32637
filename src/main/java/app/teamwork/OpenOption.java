package app.teamwork;

/**
 * An option the teamwork controller passes when it has a project opened.
 */
public enum OpenOption {
}
