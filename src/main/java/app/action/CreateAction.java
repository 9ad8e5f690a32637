package app.action;

/**
 * A tool or action that creates new elements on a diagram.
 */
public interface CreateAction {
}
