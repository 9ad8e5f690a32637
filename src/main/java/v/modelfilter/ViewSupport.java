package v.modelfilter;

import app.ModelManager;

/**
 * Static helpers that tell what the views of the application can do with a model type or a set
 * of filters.
 */
public final class ViewSupport {

  private ViewSupport() {
  }

  /** TRUE for a built-in model element type (not a relationship or diagram type). */
  public static boolean isModelKind(String modelType) {
    return ModelManager.instance.getSchemaClassByModelType(modelType) == ModelManager.SchemaClass.MODEL;
  }

  /** TRUE for a built-in model element or relationship type, whose elements diagrams show. */
  public static boolean supportsView(String modelType) {
    ModelManager.SchemaClass schemaClass = ModelManager.instance.getSchemaClassByModelType(modelType);
    return schemaClass == ModelManager.SchemaClass.MODEL || schemaClass == ModelManager.SchemaClass.RELATIONSHIP;
  }

  /** TRUE if there are no filters. */
  public static boolean isEmptyFilter(ModelFilter[] filters) {
    return filters == null || filters.length == 0;
  }

  /** TRUE if elements of one of the filters' types can have child elements: model element and generic model types. */
  public static boolean supportsChildren(Iterable<ModelFilter> filters) {
    for (ModelFilter filter : filters) {
      if (filter.kind == FilterKind.GenericModel || filter.kind == FilterKind.TempModel || isModelKind(filter.getModelType())) {
        return true;
      }
    }
    return false;
  }

  /** TRUE if elements of one of the filters' types are shown on diagrams, so that their views can be counted. */
  public static boolean supportsViewCount(Iterable<ModelFilter> filters) {
    for (ModelFilter filter : filters) {
      if (supportsView(filter.getModelType())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Opens the diagram the target is drawn on, among the views, and selects the target there when select is set.
   */
  public static void navigate(app.datatable.DiagramElement target, app.diagram.DiagramPane views, v.config.OptionsDocument settings, boolean select, java.awt.Component invoker) {
    v.canvas.DiagramCanvas canvas = views.openDiagram(target.getParent());
    if (select) {
      canvas.setSelected(target);
    }
  }

  /** Whether elements may be made under the root: none (the project) or one that can be modified. */
  public static boolean canEdit(app.datatable.DiagramElement root) {
    return root == null || root.canModify();
  }

  /** Whether elements may be made under the root of the type: as canEdit, for a model type that holds elements. */
  public static boolean canEdit(app.datatable.DiagramElement root, ModelFilter rootType) {
    return canEdit(root) && (rootType == null || !rootType.getModelType().endsWith("Diagram"));
  }
}
