/*
 * Editor for a diagram shape whose locked state follows the diagram's settings whenever the
 * shape's source has a DiagramSettings diagram. In all other cases it defers to EditorBase.
 */
package app.diagram.sysml;

import app.etl.Diagram;
import app.document.DiagramSettings;
import app.document.DiagramSource;
import app.editor.EditorBase;
import app.editor.ItemContext;
import app.shape.DiagramShape;

public class ElementEditor extends EditorBase {

  private DiagramShape element;

  public ElementEditor(DiagramShape de, ItemContext context) {
    super(context);
    element = de;
  }

  @Override
  public boolean isLocked() {
    // A null shape, a null source, or a diagram that is not DiagramSettings falls through to the
    // base result. A shape that is a CreateAction locks by the show-details setting, and any other
    // shape locks by show-frame.
    if (element != null) {
      DiagramSource model = element.getSource();
      if (model != null) {
        Diagram diagram = model.getDiagram();
        if (diagram instanceof DiagramSettings) {
          DiagramSettings diagramSettings = (DiagramSettings)diagram;
          if (element instanceof app.action.CreateAction) {
            return diagramSettings.isShowDetails();
          } else {
            return diagramSettings.isShowFrame();
          }
        }
      }
    }
    return super.isLocked();
  }

  @Override
  protected void release() {
    super.release();
    // Clearing the shape after the base release makes later isLocked calls use the base result.
    element = null;
  }
}
