/*
 * Lists the two values that a teamwork feature's getProjectMode returns.
 */
package app.actions;

/**
 * How a project made on the server for a feature is kept: as the user's primary copy or as a
 * secondary one.
 */
public enum ProjectMode {
    PRIMARY,
    SECONDARY
}
