package v.model;

import app.datatable.DiagramElement;

/**
 * A user activity of a story map: the backbone column its user stories stand under.
 */
public interface UserActivity extends DiagramElement {
}
