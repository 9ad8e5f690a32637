package app.datatable;

/**
 * State shared by the elements deleted in one delete.
 */
public class DeleteContext {
}
