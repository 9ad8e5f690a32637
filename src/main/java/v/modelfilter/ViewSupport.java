/*
 * Answers capability questions for views and resolves names to elements, all through static
 * methods with no shared state. Type questions ask ModelManager.instance for the schema class of a
 * model type, and filter questions combine those answers over each filter's type or kind. The
 * lookups go through the scopes of a ScopeSet in order and return the first hit, so scope order
 * decides which element a name resolves to. The remaining helpers open diagrams, find or create
 * the template root, and format element names for table cells.
 */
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
    // Only the MODEL schema class counts; relationship and diagram types give false.
    return ModelManager.instance.getSchemaClassByModelType(modelType) == ModelManager.SchemaClass.MODEL;
  }

  /** TRUE for a built-in model element or relationship type, whose elements diagrams show. */
  public static boolean supportsView(String modelType) {
    ModelManager.SchemaClass schemaClass = ModelManager.instance.getSchemaClassByModelType(modelType);
    // Relationships count here although isModelKind rejects them, since diagrams draw both
    // elements and relationships.
    return schemaClass == ModelManager.SchemaClass.MODEL || schemaClass == ModelManager.SchemaClass.RELATIONSHIP;
  }

  /** TRUE if no filter holds a condition: the filters select the elements of their types alone. */
  public static boolean isEmptyFilter(ModelFilter[] filters) {
    // A null filter array is treated as empty and so counts as an empty filter.
    for (ModelFilter filter : filters == null ? new ModelFilter[0] : filters)
    {
      String query = filter.buildQuery().build();
      // A blank or whitespace-only query counts as no condition. The first filter with real
      // conditions ends the loop with false.
      if (query != null && query.trim().length() > 0)
      {
        return false;
      }
    }
    return true;
  }

  /** TRUE if elements of one of the filters' types can have child elements: model element and generic model types. */
  public static boolean supportsChildren(Iterable<ModelFilter> filters) {
    for (ModelFilter filter : filters)
    {
      // GenericModel and TempModel filters pass on their kind alone, with no schema lookup, since
      // their types are user-defined names that ModelManager would not classify as MODEL.
      if (filter.kind == FilterKind.GenericModel || filter.kind == FilterKind.TempModel || isModelKind(filter.getModelType()))
      {
        return true;
      }
    }
    return false;
  }

  /** TRUE if elements of one of the filters' types are shown on diagrams, so that their views can be counted. */
  public static boolean supportsViewCount(Iterable<ModelFilter> filters) {
    for (ModelFilter filter : filters)
    {
      if (supportsView(filter.getModelType()))
      {
        return true;
      }
    }
    return false;
  }

  /** TRUE if one of the filters' types is a use case's counterpart that use cases relate to: requirements, actors and use cases. */
  public static boolean supportsRelatedUseCases(app.datatable.ModelFilterSet filters) {
    // True when any one of the three types is present, for example a set holding only Actor
    // filters.
    return filters.containsType("UseCase") || filters.containsType("Requirement") || filters.containsType("Actor");
  }

  /** TRUE if one of the filters' types can own user stories: use cases. */
  public static boolean supportsUserStories(app.datatable.ModelFilterSet filters) {
    return filters.containsType("UseCase");
  }

  /** TRUE if elements of one of the filters' types can own sub-diagrams: the types shown on diagrams. */
  public static boolean supportsSubDiagrams(app.datatable.ModelFilterSet filters) {
    // Same test as supportsViewCount: the filter set is iterated as ModelFilter objects and passes
    // if any type is a model or relationship type.
    return supportsViewCount(filters);
  }

  /**
   * Opens the diagram the target is drawn on, among the views, and selects the target there when select is set.
   */
  public static void navigate(app.datatable.DiagramElement target, app.diagram.DiagramPane views, v.config.OptionsDocument settings, boolean select, java.awt.Component invoker) {
    // The target's parent is taken as the diagram to open, so the target must be an element drawn
    // directly on a diagram. Selection happens on the canvas returned by the open call.
    v.canvas.DiagramCanvas canvas = views.openDiagram(target.getParent());
    if (select)
    {
      canvas.setSelected(target);
    }
  }

  /** Whether elements may be made under the root: none (the project) or one that can be modified. */
  public static boolean canEdit(app.datatable.DiagramElement root) {
    // A null root stands for the project itself, which is always editable here.
    return root == null || root.canModify();
  }

  /** Whether elements may be made under the root of the type: as canEdit, for a model type that holds elements. */
  public static boolean canEdit(app.datatable.DiagramElement root, ModelFilter rootType) {
    // Diagram types are recognised by the "Diagram" suffix, so with a rootType of "ClassDiagram"
    // this is false even under an editable root.
    return canEdit(root) && (rootType == null || !rootType.getModelType().endsWith("Diagram"));
  }

  /** The scopes to select from: all of them when deep, else the project's own. */
  public static app.datatable.ModelScope[] selectScopes(app.datatable.ScopeSet scopes, boolean deep) {
    app.datatable.ModelScope[] all = scopes.getScopes();
    // Without deep, only the first scope is kept, which is taken as the project's own. An empty
    // array is returned as is so that all[0] is never read.
    return deep || all.length == 0 ? all : new app.datatable.ModelScope[] { all[0] };
  }

  /** The element whose id, or else whose name, is the given one, in the first scope holding one. */
  public static app.datatable.ColumnElement findElementByName(String name, app.datatable.ScopeSet scopes) {
    for (app.datatable.ModelScope scope : scopes.getScopes())
    {
      // The id lookup of a scope is tried before the name scan of that same scope, but scopes are
      // not searched for ids first. A name match in an earlier scope beats an id match in a later
      // one.
      app.datatable.DiagramElement element = scope.findElement(name);
      if (element != null)
      {
        return element;
      }
      for (app.datatable.DiagramElement candidate : scope.getRepository().getAllElements())
      {
        // The first element in the repository's order whose name equals the given name wins; a
        // null name skips the name scan.
        if (name != null && name.equals(candidate.getName()))
        {
          return candidate;
        }
      }
    }
    return null;
  }

  /** The diagrams whose id or name is one of the names. */
  public static app.etl.Diagram[] findDiagramsByNames(String[] names, app.datatable.ScopeSet scopes) {
    java.util.List<app.etl.Diagram> found = new java.util.ArrayList<app.etl.Diagram>();
    // Keeps the order of the names and drops resolved elements that are not diagrams, such as a
    // name that resolves to a model.
    for (app.datatable.ColumnElement element : findByNames(names, scopes))
    {
      if (element instanceof app.etl.Diagram)
      {
        found.add((app.etl.Diagram) element);
      }
    }
    return found.toArray(new app.etl.Diagram[found.size()]);
  }

  /** The models whose id or name is one of the names. */
  public static app.datatable.Model[] findModelsByNames(String[] names, app.datatable.ScopeSet scopes) {
    java.util.List<app.datatable.Model> found = new java.util.ArrayList<app.datatable.Model>();
    for (app.datatable.ColumnElement element : findByNames(names, scopes))
    {
      if (element instanceof app.datatable.Model)
      {
        found.add((app.datatable.Model) element);
      }
    }
    return found.toArray(new app.datatable.Model[found.size()]);
  }

  /**
   * Each name resolves to one element through findElementByName; names that resolve to the same
   * element add it once, and unresolved names are skipped.
   */
  private static java.util.List<app.datatable.ColumnElement> findByNames(String[] names, app.datatable.ScopeSet scopes) {
    java.util.List<app.datatable.ColumnElement> found = new java.util.ArrayList<app.datatable.ColumnElement>();
    // A null names array gives an empty list.
    if (names != null)
    {
      for (String name : names)
      {
        app.datatable.ColumnElement element = findElementByName(name, scopes);
        if (element != null && !found.contains(element))
        {
          found.add(element);
        }
      }
    }
    return found;
  }

  /** The labels (Glossary elements) of the scope whose id or name is one of the names. */
  public static app.datatable.MetaModelID[] findIdentities(String[] names, app.datatable.ModelScope scope) {
    java.util.List<app.datatable.MetaModelID> found = new java.util.ArrayList<app.datatable.MetaModelID>();
    java.util.List<String> wanted = java.util.Arrays.asList(names);
    // Results follow the repository's order of Glossary elements, not the order of the names, and
    // each label is added at most once.
    for (app.datatable.DiagramElement label : scope.getRepository().findElements("Glossary"))
    {
      if (wanted.contains(label.getId()) || wanted.contains(label.getName()))
      {
        found.add(label);
      }
    }
    return found.toArray(new app.datatable.MetaModelID[found.size()]);
  }

  /** Whether the diagram shows the element of the id. */
  public static boolean matchesIdInModel(app.etl.Diagram diagram, String id, app.util.Lookup lookup) {
    // The lookup supplies the diagram's content, and the test is an exact id comparison over
    // everything in it.
    for (app.datatable.DiagramElement element : lookup.getContent(diagram).getAllElements())
    {
      if (element.getId().equals(id))
      {
        return true;
      }
    }
    return false;
  }

  /** The project, then the projects it links to (linked projects are not kept: the project alone). */
  public static app.project.Project[] getLinkedProjects(app.project.Project project, boolean includeSelf, boolean deep) {
    // The result is either the project alone or an empty array, depending only on includeSelf.
    return includeSelf ? new app.project.Project[] { project } : new app.project.Project[0];
  }

  /** The keys the project's links are stored under: the project's name. */
  public static String[] getProjectKeys(app.project.Project project, boolean includeSelf) {
    String name = project.getRepository().getName();
    // A project whose repository has no name gives no keys even with includeSelf.
    return includeSelf && name != null ? new String[] { name } : new String[0];
  }

  /**
   * The name a column of the kind shows for the property: the display name the profile of one of
   * the filter's types gives it, else the name itself (or, with capitalize, the name with its first
   * letter in upper case).
   */
  public static String displayNameOf(app.spec.ElementType kind, String propertyName, app.datatable.ModelFilterSet filter, boolean capitalize) {
    if (propertyName == null)
    {
      return null;
    }
    // Filters are consulted in the set's order, and the first type whose profile defines a display
    // name for the property wins.
    for (ModelFilter type : filter)
    {
      app.alvotor.PropertyDefinitionSet set = app.datatable.ProfileRegistry.getInstance().getDefinitionSet(type.getModelType());
      app.alvotor.PropertyDefinition definition = set == null ? null : set.getDefinition(propertyName);
      if (definition != null && definition.getDisplayName() != null)
      {
        return definition.getDisplayName();
      }
    }
    // With capitalize, "priority" becomes "Priority"; an empty name stays empty, since charAt(0)
    // is only read when there is a character.
    return capitalize && propertyName.length() > 0 ? Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1) : propertyName;
  }

  /** The project's element that holds templates (a "TemplateRoot"); with create, made when missing. */
  public static app.datatable.DiagramElement getTemplateRoot(app.model.ModelRepository project, boolean create) {
    // When several template roots exist, the first in the repository's order is used.
    app.datatable.DiagramElement[] roots = project.findElements("TemplateRoot");
    if (roots.length > 0)
    {
      return roots[0];
    }
    // Without create, a project with no template root gives null.
    return create ? project.createElement("TemplateRoot") : null;
  }

  /**
   * The text a cell shows for a referenced element: its name for view type 0, else its name
   * qualified by the names of its owners ("Owner::Name").
   */
  public static String describe(app.datatable.DiagramElement element, int viewType) {
    // A missing name counts as empty, so the qualified form can start with "::" text only from
    // owners.
    String name = element.getName() == null ? "" : element.getName();
    if (viewType == 0)
    {
      return name;
    }
    StringBuilder text = new StringBuilder(name);
    // Walking upward, each owner's name is inserted at the front. An element "Order" under "Sales"
    // under an unnamed root yields "Sales::Order"; unnamed owners are skipped, not left as empty
    // segments.
    for (app.datatable.DiagramElement owner = element.getParent(); owner != null; owner = owner.getParent())
    {
      if (owner.getName() != null && owner.getName().length() > 0)
      {
        text.insert(0, owner.getName() + "::");
      }
    }
    return text.toString();
  }
}
