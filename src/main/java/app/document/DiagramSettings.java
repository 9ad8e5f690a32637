package app.document;

/**
 * Display settings of a diagram for the compartments of its shapes.
 */
public interface DiagramSettings {
    /** Whether the details of members being created are shown. */
    boolean isShowDetails();

    /** Whether the shapes show a frame around their compartments. */
    boolean isShowFrame();
}
