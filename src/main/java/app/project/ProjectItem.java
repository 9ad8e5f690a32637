/*
 * A named entry for a team-server project; ServerProjectItem implements it.
 */
package app.project;

/**
 * A project of the team server, as the project manager lists it.
 */
public interface ProjectItem {
    String getName();
}
