package v.model;

import app.datatable.DiagramElement;

/**
 * A user story of a story map, under the user activity of its "userActivity" property.
 */
public interface UserStory extends DiagramElement {
}
