package app.syrarix;

/**
 * Whether the editor that opened a menu lets the element be edited now.
 */
public interface EditPermission {
    /** True when the element (null: the editor's own element) may be edited. */
    boolean isEditable(Object element);
}
