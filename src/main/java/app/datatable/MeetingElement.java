package app.datatable;

/**
 * A meeting of the team (a daily scrum...), held for a scope element such as a sprint.
 */
public interface MeetingElement extends DiagramElement {
    /** The element the meeting is held for, or null. */
    DiagramElement getScopeElement();
}
