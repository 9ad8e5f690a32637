/*
 * Callback that receives the name of a changed project property.
 */
package app.project;

/**
 * Told when a property of a project changes (teamwork state, save...).
 */
public interface ProjectListener {
    void projectChanged(String property);
}
