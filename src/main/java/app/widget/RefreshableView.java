/*
 * Implemented by views that rebuild their content whenever refresh is called.
 */
package app.widget;

/**
 * A view that shows its content anew when asked.
 */
public interface RefreshableView {
    void refresh();
}
