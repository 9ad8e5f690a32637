/*
 * Source-side copy filter that hides the diagram elements of excluded folders from the copy. The
 * constructor gathers each excluded folder's diagram element into a set once. getElements then
 * removes those elements from whatever the base filter returns for a meta type.
 */
package erd.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import app.copy.CopyFilter;
import app.datatable.DiagramElement;
import app.etl.ModelFolder;
import app.etl.ModelRoot;

class ExclusionFilter extends CopyFilter {

  private final Collection<DiagramElement> excludedObjects;

  // -- constructors ------------------------------------------------

  public ExclusionFilter(
      ModelRoot sourceRoot,
      Collection<ModelFolder> excludedFolders) {
    super(
        sourceRoot,
        false,
        true,
        false);
    // A null folder collection adds nothing to the set, and neither does a folder without a
    // diagram element.
    this.excludedObjects = new HashSet<DiagramElement>();
    if (excludedFolders != null) {
      for (ModelFolder excludedFolder : excludedFolders) {
        DiagramElement excludedElement =
            excludedFolder.getDiagramElement();
        if (excludedElement != null) {
          this.excludedObjects.add(excludedElement);
        }
      }
    }
  }

  @Override
  protected DiagramElement[] getElements(String metaType) {

    DiagramElement[] result =
       super.getElements(metaType);

    // With an empty set, the base array is returned unchanged and no copy is made. Otherwise a
    // new, possibly shorter array keeps the base order.
    if (this.excludedObjects.size() > 0) {
      Collection<DiagramElement> filteredElements =
          new ArrayList<DiagramElement>();
      for (DiagramElement element : result) {
        if (!this.excludedObjects.contains(element)) {
          filteredElements.add(element);
        }
      }
      result = filteredElements.toArray(
          new DiagramElement[filteredElements.size()]);
    }
    return result;
  }

}
