/*
 * Turns the members of the shape's element into a flat list of rows for an ItemModel. For each
 * provider in a fixed order, the list gets a GroupItem heading followed by that provider's sorted
 * member rows. refresh must run before the list is read, because getItemCount, getItemLabel,
 * getItemElement and getItems all read what the last refresh left. showCompartments takes the same
 * path without a view and shows the result in a dialog.
 */
package app.diagram.sysml;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;
import app.etl.BlockDefinitionDiagramOptions;
import app.etl.Diagram;
import app.i18n.Messages;
import app.shape.DiagramShape;
import app.view.DiagramView;

/**
 * Builds the compartments of a SysML block shape: for each kind of member (operations,
 * receptions, flow properties, participants, bound references) a heading and the members shown.
 * A compartment's mode comes from the block options of the shape's block definition diagram: 1
 * shows the block's own members, 2 hides the compartment, 3 shows nested members too. Shapes on
 * other diagrams show their own members (mode 1).
 */
public class DiagramEditor implements app.editor.ItemModel {

  final DiagramView view;
  final DiagramShape shape;
  /** Whether the shape's compartments are being edited. */
  boolean enabled = true;
  final AttributeOrder attributeOrder = new AttributeOrder();

  ItemContext operationContext;
  ItemContext receptionContext;
  ItemContext flowContext;
  ItemContext participantContext;
  ItemContext boundRefContext;
  ItemContext allocatedFromContext;
  ItemContext allocatedToContext;
  ItemContext nameContext;
  ItemContext typeContext;
  ItemContext ownerContext;
  ItemContext qualifierContext;

  /**
   * The provider order set in the constructor is the order of the compartments in every refresh.
   */
  private final List<ItemProvider> providers = new ArrayList<ItemProvider>();
  private final List<TreeItem> items = new ArrayList<TreeItem>();

  public DiagramEditor(DiagramView view, DiagramShape shape) {
    this.view = view;
    this.shape = shape;
    providers.add(new OperationProvider(this));
    providers.add(new ReceptionProvider(this));
    providers.add(new FlowPropertyProvider(this));
    providers.add(new ParticipantProvider(this));
    providers.add(new BoundReferenceProvider(this));
    for (ItemProvider provider : providers) {
      // Each provider gets its own fresh context, which is later handed to every item it creates.
      provider.setContext(new ItemContext());
    }
  }

  /** The element the shape shows. */
  public DiagramElement getSubject() {
    return shape.getDiagramElement();
  }

  /** Rebuilds the items of the compartments from the subject's members, each compartment in order. */
  public void refresh() {
    // Items are cleared first, so a shape whose element is null ends with no rows rather than
    // stale ones.
    items.clear();
    DiagramElement subject = getSubject();
    if (subject != null) {
      for (ItemProvider provider : providers) {
        Iterator<DiagramElement> children = provider.children(subject);
        // A null iterator skips the compartment entirely, heading included. An iterator with no
        // elements still adds a heading with no rows beneath it.
        if (children != null) {
          items.add(new GroupItem(provider.getLabel()));
          List<TreeItem> group = new ArrayList<TreeItem>();
          while (children.hasNext()) {
            group.add(provider.createItem(children.next(), provider.getContext(), shape));
          }
          // Only the rows of one compartment are sorted, so each heading stays at the top of its
          // own group.
          Collections.sort(group, new ItemComparator(this));
          items.addAll(group);
        }
      }
    }
    // Without a view, as in showCompartments, the items are built but nothing is repainted. With a
    // view, only the paint area's bounds are repainted.
    if (view != null) {
      Rectangle area = view.getPaintArea().getBounds();
      view.getComponent().repaint(area.x, area.y, area.width, area.height);
    }
  }

  /** The items of the compartments as the last refresh built them. */
  public TreeItem[] getItems() {
    // A new array is made on each call, so changing it does not touch the editor's list.
    return items.toArray(new TreeItem[items.size()]);
  }

  private BlockDefinitionDiagramOptions options() {
    Diagram diagram = shape.getDiagram();
    // Only a diagram that is itself a BlockDefinitionDiagramOptions gives options. Any other
    // diagram, or none, yields null, and every mode below then falls back to 1.
    return diagram instanceof BlockDefinitionDiagramOptions ? (BlockDefinitionDiagramOptions)diagram : null;
  }

  int getOperationMode() {
    BlockDefinitionDiagramOptions options = options();
    return options == null ? 1 : options.getBlockOperations();
  }

  int getReceptionMode() {
    BlockDefinitionDiagramOptions options = options();
    // Receptions have a flag rather than a code: a true flag or no options gives 1, a false flag
    // gives 2.
    return options == null || options.isBlockReceptions() ? 1 : 2;
  }

  int getFlowMode() {
    BlockDefinitionDiagramOptions options = options();
    return options == null ? 1 : options.getBlockFlowProperties();
  }

  int getParticipantMode() {
    BlockDefinitionDiagramOptions options = options();
    return options == null ? 1 : options.getBlockParticipantProperties();
  }

  int getBoundRefMode() {
    BlockDefinitionDiagramOptions options = options();
    return options == null ? 1 : options.getBlockBoundReferences();
  }

  String getOperationLabel() {
    return Messages.get("Operations");
  }

  String getReceptionLabel() {
    return Messages.get("Receptions");
  }

  String getFlowLabel() {
    return Messages.get("Flow Properties");
  }

  String getParticipantLabel() {
    return Messages.get("Participants");
  }

  String getBoundRefLabel() {
    return Messages.get("Bound References");
  }

  /** The allocations have no option: their compartments are shown (mode 1). */
  int getFromMode() {
    return 1;
  }

  int getToMode() {
    return 1;
  }

  String getAllocatedFromLabel() {
    return Messages.get("Allocated From");
  }

  String getAllocatedToLabel() {
    return Messages.get("Allocated To");
  }

  /** The columns of a member's row: name, type, owner and qualifier. */
  int getNameColumn() {
    // The column indexes run from 0 to 3 in this order, and the labels below name them.
    return 0;
  }

  int getTypeColumn() {
    return 1;
  }

  int getOwnerColumn() {
    return 2;
  }

  int getQualifierColumn() {
    return 3;
  }

  String getNameLabel() {
    return Messages.get("Name");
  }

  String getTypeLabel() {
    return Messages.get("Type");
  }

  String getOwnerLabel() {
    return Messages.get("Owner");
  }

  String getQualifierLabel() {
    return Messages.get("Qualifier");
  }

  /**
   * Shows the compartments of the element as a shape of its diagram shows them: each heading and
   * the names of its members.
   */
  public static void showCompartments(Component parent, DiagramElement element) {
    if (element == null) {
      JOptionPane.showMessageDialog(parent, Messages.get("Select an element in the model tree."));
      return;
    }
    DiagramElement owner = element.getParent();
    // A parent that is not a Diagram gives a shape with no diagram, so all modes default to 1.
    DiagramShape shape = new DiagramShape(owner instanceof Diagram ? (Diagram)owner : null, element);
    DiagramEditor editor = new DiagramEditor(null, shape);
    // The rows are built here, while the shape still holds the element; the later
    // setDiagramElement(null) does not change the list already built.
    editor.refresh();
    shape.setDiagramElement(null);
    // An empty item list shows a plain message; otherwise the dialog's message is the renderer
    // over these rows.
    Object message = editor.getItemCount() == 0 ? Messages.get("No compartments.") : editor.createRenderer();
    JOptionPane.showMessageDialog(parent, message, Messages.get("Compartments of") + " " + element.getName(), JOptionPane.INFORMATION_MESSAGE);
  }

  /** The tool of the diagram the shape is edited on (a create tool, or another), or null. */
  private Object tool;

  public Object getTool() {
    return tool;
  }

  public void setTool(Object tool) {
    this.tool = tool;
  }

  /** Draws the compartments in plain fonts; while a create tool is on they take no hits. */
  public app.editor.ItemRenderer createRenderer() {
    return new FontOverrideItem(this, shape, this);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public String getItemLabel(int index) {
    TreeItem item = items.get(index);
    // Headings answer their label, and every other row is cast to ModelItem for its element's
    // name. An index outside 0 to getItemCount() - 1 throws IndexOutOfBoundsException.
    return item instanceof GroupItem ? ((GroupItem) item).getLabel() : ((ModelItem) item).getElement().getName();
  }

  @Override
  public DiagramElement getItemElement(int index) {
    TreeItem item = items.get(index);
    // Headings have no element, so they answer null.
    return item instanceof ModelItem ? ((ModelItem) item).getElement() : null;
  }
}
