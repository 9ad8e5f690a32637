/*
 * Collects project elements whose getType is one of the requested type names. It starts from
 * either the repository's root elements or a given root element's children, and optionally
 * descends through every child. All public lookups funnel into collect(modelTypes, deep): the
 * array forms use deep search, iterateTypes only the top level, and iterateTypesDeep every level.
 * Results come in pre-order, each element before its descendants, and each call builds a fresh
 * list, so repeated queries reflect the current project.
 */
package v.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * Looks up the elements of a project by model type: in the whole project, or under a root
 * element. The plain lookups read the top level (the project's top-level elements or the
 * root's children); the deep ones read every level.
 */
public class ModelQuery {

  private final ModelRepository repository;
  /**
   * Null selects the whole project; otherwise the root itself is never tested, only what lies
   * under it.
   */
  private final DiagramElement rootElement;

  /** A query over the whole project. */
  public ModelQuery(ModelRepository repository) {
    this(repository, null);
  }

  /** A query over the elements under the root element. */
  public ModelQuery(ModelRepository repository, DiagramElement rootElement) {
    this.repository = repository;
    this.rootElement = rootElement;
  }

  /** The project the query reads. */
  public ModelRepository root() {
    return repository;
  }

  /** The elements of the model type, at every level. */
  public DiagramElement[] elementsNamed(String modelType) {
    return elementsOfTypes(new String[] { modelType });
  }

  /** The elements of the model types, at every level. */
  public DiagramElement[] elementsOfTypes(String[] modelTypes) {
    List<DiagramElement> result = collect(modelTypes, true);
    return result.toArray(new DiagramElement[result.size()]);
  }

  /** The first element of the model type, or NULL. */
  public DiagramElement element(String modelType) {
    DiagramElement[] found = elementsNamed(modelType);
    // The first element in pre-order, so an ancestor of a matching type is returned before any
    // matching descendant.
    return found.length == 0 ? null : found[0];
  }

  /** The top-level elements of the model type. */
  public Iterator<ColumnElement> iterateType(String modelType) {
    return iterateTypes(new String[] { modelType });
  }

  /** The top-level elements of the model types. */
  public Iterator<ColumnElement> iterateTypes(String[] modelTypes) {
    // The copy widens the element type to ColumnElement for the iterator; the iterator reads a
    // snapshot list, not the live model.
    return new ArrayList<ColumnElement>(collect(modelTypes, false)).iterator();
  }

  /** The elements of the model types, at every level. */
  public Iterator<ColumnElement> iterateTypesDeep(String[] modelTypes) {
    return new ArrayList<ColumnElement>(collect(modelTypes, true)).iterator();
  }

  private List<DiagramElement> collect(String[] modelTypes, boolean deep) {
    // An empty type array matches nothing, so the result is empty.
    List<String> types = Arrays.asList(modelTypes);
    List<DiagramElement> result = new ArrayList<DiagramElement>();
    // These elements form the top level that non-deep lookups are limited to.
    DiagramElement[] top = rootElement == null ? repository.getRootElements() : rootElement.toChildrenArray();
    for(DiagramElement element : top)
    {
      collect(element, types, deep, result);
    }
    return result;
  }

  private static void collect(DiagramElement element, List<String> types, boolean deep, List<DiagramElement> result) {
    // Matching is exact and case-sensitive on getType, so a Baggage element matches "Baggage", not
    // its baggageType. A match is added before its children are visited, which gives the
    // pre-order.
    if(types.contains(element.getType())) result.add(element);
    // Children are searched even when their parent did not match, so types nested under other
    // types are still found.
    if(deep)
    {
      for(DiagramElement child : element.toChildrenArray())
      {
        collect(child, types, deep, result);
      }
    }
  }
}
