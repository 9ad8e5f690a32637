/*
 * Carries the element that a filtering run works for, so filter code can consult the table or view
 * that lists the results.
 */
package v.modelfilter;

import app.datatable.DiagramElement;

/**
 * The element on whose behalf elements are filtered (e.g. the table that lists them).
 */
public class FilterContext {

  private final DiagramElement element;

  public FilterContext(DiagramElement element) {
    this.element = element;
  }

  public DiagramElement getElement() {
    return element;
  }
}
