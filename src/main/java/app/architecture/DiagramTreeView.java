package app.architecture;

/**
 * The diagram tree that a newly created sub diagram is shown in.
 */
public interface DiagramTreeView {
}
