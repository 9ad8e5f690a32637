/*
 * Draws a diagram element's children and edits them with the mouse, a context menu and the Delete
 * key. Each paint, hit test and size query re-reads the children and splits them with isConnector,
 * so positions and links live only in the model. The component itself keeps only the selection,
 * the drag state, the pending connector source and per-shape text lines. Presses go to
 * mousePressed, which opens showMenu, finishes a pending connector, or selects a shape and starts
 * a drag that mouseReleased saves through moveShape. Every model change runs between begin and
 * commit of the repository's EditSession, and deletes and drag saves first ask LicenseGuard.
 */
package v.canvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import app.ModelManager;
import app.architecture.LicenseGuard;
import app.artifacts.SeparatorShape;
import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.datatable.Part;
import app.datatable.SeparatorDefinition;
import app.datatable.WorkItem;
import app.edit.EditSession;
import app.etl.ModelFolder;
import app.syrarix.SyraRixActions;
import diagram.layout.DiagramItem;
import diagram.layout.DiagramLayouter;
import diagram.layout.LayoutContext;
import diagram.layout.SelectionRequest;

/**
 * The canvas that a diagram is drawn on: each element of the diagram is a box with its name, at the
 * bounds kept in its x, y, width and height properties, or in a row where it has none (an oval
 * where the diagram's presentation option shows its type as a symbol). A child
 * whose "from" and "to" properties name two shapes of the diagram is a connector, drawn as a line
 * between them.
 * <p>
 * A click selects a shape or connector; a drag moves the selected shape. The context menu adds a
 * shape where it was opened, starts the connector tool on a shape (the next click on a shape ends
 * the connector there) and deletes; on an artifact of a work item it begins with the artifact's
 * menu, and on a separator of one it is the separator's menu. The Delete key deletes the selection. Each edit is one
 * transaction of the project, kept in the model.
 */
public class DiagramCanvas extends JComponent {
    /**
     * A shape without a positive width and height goes in slot index of a row at y = GAP; addShape
     * gives new shapes WIDTH by HEIGHT.
     */
    private static final int GAP = 20;
    private static final int WIDTH = 120;
    private static final int HEIGHT = 50;

    /**
     * The model element whose children are this canvas's shapes and connectors.
     */
    private final DiagramElement diagram;
    private DiagramElement selected;
    /** The source shape while the connector tool is on, else null. */
    private DiagramElement connectFrom;
    /**
     * The press point of a left press on a shape; mouseDragged tracks an offset only while it is
     * set.
     */
    private Point dragStart;
    /**
     * The distance dragged so far; getBounds adds it to the selected shape until mouseReleased
     * saves it with moveShape.
     */
    private Point dragOffset;

    public DiagramCanvas(DiagramElement diagram) {
        this.diagram = diagram;
        this.setName(diagram.getName());
        this.setBackground(Color.WHITE);
        this.setOpaque(true);
        this.setFocusable(true);
        // One adapter serves as both listener kinds, because presses and releases reach a mouse
        // listener but drags reach only a motion listener.
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                DiagramCanvas.this.mousePressed(e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (DiagramCanvas.this.dragStart != null) {
                    DiagramCanvas.this.dragOffset = new Point(e.getX() - DiagramCanvas.this.dragStart.x,
                            e.getY() - DiagramCanvas.this.dragStart.y);
                    DiagramCanvas.this.repaint();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                DiagramCanvas.this.mouseReleased(e);
            }
        };
        this.addMouseListener(mouse);
        this.addMouseMotionListener(mouse);
        // The binding is in the focused-component input map, so Delete works only while the canvas
        // has focus; mousePressed requests it.
        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
        this.getActionMap().put("delete", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (DiagramCanvas.this.selected != null) {
                    DiagramCanvas.this.delete(DiagramCanvas.this.selected);
                }
            }
        });
        // Existing shapes get their view here; shapes added later get it in addShape.
        for (DiagramElement shape : this.getShapes()) {
            this.registerView(shape);
        }
    }

    /** Makes the shape a view of its element on this diagram (a model folder), once. */
    private void registerView(DiagramElement shape) {
        // A shape that already has a ModelFolder for this diagram needs none, so repeated calls
        // make no second folder.
        for (java.util.Iterator<?> views = shape.modelViewIterator(); views.hasNext();) {
            Object view = views.next();
            if (view instanceof ModelFolder && ((ModelFolder) view).getDiagram() == this.diagram) {
                return;
            }
        }
        // For other diagram kinds no view is made; the new folder object itself is not kept here.
        if (this.diagram instanceof app.etl.Diagram) {
            new ModelFolder((app.etl.Diagram) this.diagram, shape);
        }
    }

    public DiagramElement getDiagram() {
        return this.diagram;
    }

    /** The bounds of the index-th element of the diagram. */
    public Rectangle getBounds(DiagramElement shape, int index) {
        return boundsOf(shape, index);
    }

    /** The bounds a shape is drawn at, on the canvas of its diagram. */
    public static Rectangle boundsOf(DiagramElement shape) {
        // Static, so the element's model index picks the row slot; the instance getBounds uses the
        // index in the children list instead.
        return boundsOf(shape, shape.getModelIndex());
    }

    private static Rectangle boundsOf(DiagramElement shape, int index) {
        int width = shape.getModelPropertyAsInt("width");
        int height = shape.getModelPropertyAsInt("height");
        // Example: with width 0 and index 2, x = 20 + 2 * (120 + 20) = 300 and y = 20, at a size
        // of 120 by 50.
        if (width <= 0 || height <= 0) {
            return new Rectangle(GAP + index * (WIDTH + GAP), GAP, WIDTH, HEIGHT);
        }
        return new Rectangle(shape.getModelPropertyAsInt("x"), shape.getModelPropertyAsInt("y"), width, height);
    }

    /** The bounds of a shape of this diagram as drawn, or null for an element that is not one. */
    public Rectangle getBounds(DiagramElement shape) {
        // The index in the children list, connectors included, picks the row slot; paint and hit
        // tests both use this method, so what is drawn matches what is hit.
        DiagramElement[] children = this.diagram.toChildrenArray();
        for (int i = 0; i < children.length; i++) {
            if (children[i] == shape && !this.isConnector(children[i])) {
                Rectangle box = this.getBounds(shape, i);
                // During a drag the selected shape is reported at its dragged place, so it is
                // painted there and its connectors follow the pointer before anything is saved.
                if (shape == this.selected && this.dragOffset != null) {
                    box.translate(this.dragOffset.x, this.dragOffset.y);
                }
                return box;
            }
        }
        return null;
    }

    /** True when the child's "from" and "to" properties name two shapes of this diagram. */
    public boolean isConnector(DiagramElement child) {
        // An end that is not a DiagramElement, or whose parent is not this diagram, makes the
        // child count as a shape.
        return this.end(child, "from") != null && this.end(child, "to") != null;
    }

    private DiagramElement end(DiagramElement connector, String propertyName) {
        MetaModelElement end = connector.getModelPropertyAsMetaModelElement(propertyName);
        return end instanceof DiagramElement && ((DiagramElement) end).getParent() == this.diagram
                ? (DiagramElement) end : null;
    }

    /** The children drawn as boxes. */
    public DiagramElement[] getShapes() {
        // Both lists keep the children's order and split them by isConnector, recomputed on every
        // call.
        List<DiagramElement> shapes = new ArrayList<DiagramElement>();
        for (DiagramElement child : this.diagram.toChildrenArray()) {
            if (!this.isConnector(child)) {
                shapes.add(child);
            }
        }
        return shapes.toArray(new DiagramElement[shapes.size()]);
    }

    /** The children drawn as lines. */
    public DiagramElement[] getConnectors() {
        List<DiagramElement> connectors = new ArrayList<DiagramElement>();
        for (DiagramElement child : this.diagram.toChildrenArray()) {
            if (this.isConnector(child)) {
                connectors.add(child);
            }
        }
        return connectors.toArray(new DiagramElement[connectors.size()]);
    }

    /** The line of a connector, between the centres of its two shapes. */
    public Line2D getLine(DiagramElement connector) {
        // Both ends exist for any element that isConnector accepts; for other elements getBounds
        // gives null and this throws.
        Rectangle from = this.getBounds(this.end(connector, "from"));
        Rectangle to = this.getBounds(this.end(connector, "to"));
        return new Line2D.Double(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY());
    }

    /** The shape at the point (the topmost one), else the connector passing near it, else null. */
    public DiagramElement elementAt(Point p) {
        DiagramElement[] shapes = this.getShapes();
        // Shapes are searched from last to first because paint draws later shapes over earlier
        // ones, so the visible one wins; shapes also win over connectors.
        for (int i = shapes.length - 1; i >= 0; i--) {
            if (this.getBounds(shapes[i]).contains(p)) {
                return shapes[i];
            }
        }
        for (DiagramElement connector : this.getConnectors()) {
            // A connector counts as hit within 4 pixels of its segment; the first such connector
            // in children order is returned.
            if (this.getLine(connector).ptSegDist(p) <= 4) {
                return connector;
            }
        }
        return null;
    }

    /** The selected shape or connector, or null. */
    public DiagramElement getSelected() {
        return this.selected;
    }

    public void setSelected(DiagramElement element) {
        this.selected = element;
        this.repaint();
    }

    /** Turns the connector tool on, from the shape: the next click on a shape ends the connector. */
    public void startConnector(DiagramElement from) {
        // No repaint or check happens here; mousePressed ends the tool on the next press, whatever
        // that press hits.
        this.connectFrom = from;
    }

    /** Adds a shape of the model type with its top left corner at x, y. */
    public DiagramElement addShape(String modelType, int x, int y) {
        EditSession session = this.diagram.getModelRepository().getEditSession();
        // Every change below happens between begin and commit, and commit sits in finally, so an
        // exception still closes the transaction.
        session.begin();
        try {
            DiagramElement shape = this.diagram.createChild(modelType);
            if (shape.getName() == null) {
                shape.setName(modelType);
            }
            // Explicit bounds take the new shape out of the row layout at once.
            shape.setModelPropertyAsInt("x", x);
            shape.setModelPropertyAsInt("y", y);
            shape.setModelPropertyAsInt("width", WIDTH);
            shape.setModelPropertyAsInt("height", HEIGHT);
            this.registerView(shape);
            return shape;
        } finally {
            session.commit();
        }
    }

    /** Adds a connector of the model type from one shape of the diagram to another. */
    public DiagramElement connect(String modelType, DiagramElement from, DiagramElement to) {
        EditSession session = this.diagram.getModelRepository().getEditSession();
        session.begin();
        try {
            DiagramElement connector = this.diagram.createChild(modelType);
            // The ends are not checked here; the element is drawn as a connector only if
            // isConnector accepts both ends, and mousePressed makes sure they differ.
            connector.setModelPropertyAsMetaModelElement("from", from);
            connector.setModelPropertyAsMetaModelElement("to", to);
            return connector;
        } finally {
            session.commit();
        }
    }

    /**
     * Moves the shape's top left corner to x, y; a shape drawn in the row gets the bounds it was
     * drawn at.
     */
    public void moveShape(DiagramElement shape, int x, int y) {
        // Read before the properties change, so a shape drawn in the row keeps the size it was
        // drawn with; for a non-shape getBounds gives null and box.width throws.
        Rectangle box = this.getBounds(shape);
        EditSession session = this.diagram.getModelRepository().getEditSession();
        session.begin();
        try {
            shape.setModelPropertyAsInt("x", x);
            shape.setModelPropertyAsInt("y", y);
            shape.setModelPropertyAsInt("width", box.width);
            shape.setModelPropertyAsInt("height", box.height);
        } finally {
            session.commit();
        }
    }

    /**
     * Deletes the element from the model; a shape takes its connectors with it. Nothing is deleted
     * where one of them, or an element under one, may not be edited (LicenseGuard.checkDeletable).
     */
    public void delete(DiagramElement element) {
        List<DiagramElement> going = new ArrayList<DiagramElement>();
        // Connectors at either end go too, so none is left naming a deleted shape; the element
        // itself is added after them.
        for (DiagramElement connector : this.getConnectors()) {
            if (this.end(connector, "from") == element || this.end(connector, "to") == element) {
                going.add(connector);
            }
        }
        going.add(element);
        boolean deletable = true;
        // All checks run in one LicenseGuard batch, and &= evaluates every check even after a
        // refusal; a single refusal cancels the whole delete.
        LicenseGuard.beginBatch();
        try {
            for (DiagramElement gone : going) {
                deletable &= LicenseGuard.checkDeletable(this, gone);
            }
        } finally {
            LicenseGuard.endBatch();
        }
        if (!deletable) {
            return;
        }
        EditSession session = this.diagram.getModelRepository().getEditSession();
        session.begin();
        try {
            for (DiagramElement gone : going) {
                this.diagram.getModelRepository().deleteElement(gone);
            }
        } finally {
            session.commit();
        }
        if (this.selected == element) {
            this.setSelected(null);
        }
    }

    /**
     * Lays out the tree of the selected shape, or the trees of all shapes when none is selected
     * (diagram.layout), in one transaction.
     */
    public void layoutTrees() {
        // A selected connector counts as no selection, so all shapes are laid out.
        DiagramElement[] shapes = this.selected != null && !this.isConnector(this.selected)
                ? new DiagramElement[] { this.selected } : this.getShapes();
        DiagramItem[] items = new DiagramItem[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            // Each shape is wrapped for the diagram.layout package, and the whole diagram is
            // wrapped as the view the selection is laid out in.
            items[i] = new diagram.model.DiagramElement(shapes[i]);
        }
        diagram.model.Diagram view = new diagram.model.Diagram(this.diagram);
        EditSession session = this.diagram.getModelRepository().getEditSession();
        session.begin();
        try {
            new DiagramLayouter().layoutSelection(view, new SelectionRequest(LayoutContext.of(view), items));
        } finally {
            session.commit();
        }
    }

    private void mousePressed(MouseEvent e) {
        // Focus lets the Delete key binding fire afterwards.
        this.requestFocusInWindow();
        DiagramElement hit = this.elementAt(e.getPoint());
        // The BUTTON3 check opens the menu on press even where the platform reports the popup
        // trigger only on release; the press cancels a pending connector and selects what it hit,
        // or clears the selection.
        if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
            this.connectFrom = null;
            this.setSelected(hit);
            this.showMenu(hit, e.getPoint());
            return;
        }
        if (this.connectFrom != null) {
            DiagramElement from = this.connectFrom;
            // The tool ends on this press whether or not a connector results.
            this.connectFrom = null;
            // Only another shape ends the connector; a press on empty space, on the source itself
            // or on a connector falls through to a plain selection.
            if (hit != null && hit != from && !this.isConnector(hit)) {
                Object type = this.askType("Connector type:", ModelManager.instance.getAllRelationshipModelTypes());
                if (type != null) {
                    this.setSelected(this.connect(type.toString(), from, hit));
                }
                return;
            }
        }
        this.setSelected(hit);
        // A drag can start only from a shape; connectors and empty space can be selected but not
        // moved.
        this.dragStart = hit != null && !this.isConnector(hit) ? e.getPoint() : null;
        this.dragOffset = null;
    }

    private void mouseReleased(MouseEvent e) {
        Point offset = this.dragOffset;
        // Drag state is cleared before getBounds, so the box is the undragged one and the offset
        // is added once: a box at 100, 40 dragged by 30, -10 is saved at 130, 30.
        this.dragStart = null;
        this.dragOffset = null;
        // A zero offset or a refused edit saves nothing, and the repaint puts the shape back at
        // its stored place.
        if (offset != null && this.selected != null && (offset.x != 0 || offset.y != 0)
                && LicenseGuard.checkEditable(this, this.selected)) {
            Rectangle box = this.getBounds(this.selected);
            this.moveShape(this.selected, box.x + offset.x, box.y + offset.y);
        }
        this.repaint();
    }

    private void showMenu(DiagramElement hit, Point p) {
        // A shape of a work item is one of its artifacts or separators, with the menu of its kind.
        WorkItem workItem = hit == null || hit instanceof WorkItem ? null : hit.getWorkItem();
        // A separator of a work item gets only the separator menu, without the canvas items.
        if (workItem != null && hit instanceof SeparatorDefinition) {
            SyraRixActions.showSeparatorMenu(this, workItem, workItem, new SeparatorShape((SeparatorDefinition) hit), null, null);
            return;
        }
        // Empty space and work items themselves get a plain menu; the artifact menu receives the
        // hit's parent only when that parent is a Part.
        JPopupMenu menu = workItem == null ? new JPopupMenu()
                : SyraRixActions.createArtifactMenu(this, workItem, hit, hit.getParent() instanceof Part ? (Part) hit.getParent() : null, null, null);
        // The separator only divides the artifact items from the canvas items, so an empty menu
        // gets none.
        if (menu.getComponentCount() > 0) {
            menu.addSeparator();
        }
        if (hit == null) {
            // The new shape's top left corner is the point where the menu was opened.
            menu.add(new JMenuItem("New Shape...")).addActionListener(e -> {
                Object type = this.askType("Model type:", ModelManager.instance.getAllModelTypes());
                if (type != null) {
                    this.setSelected(this.addShape(type.toString(), p.x, p.y));
                }
            });
        } else {
            // A connector cannot start another connector, so it gets only Delete.
            if (!this.isConnector(hit)) {
                menu.add(new JMenuItem("Connect To...")).addActionListener(e -> this.startConnector(hit));
            }
            menu.add(new JMenuItem("Delete")).addActionListener(e -> this.delete(hit));
        }
        menu.show(this, p.x, p.y);
    }

    private Object askType(String message, String[] types) {
        // The first type is preselected, so an empty type list throws here; null comes back when
        // the dialog is cancelled.
        return JOptionPane.showInputDialog(this, message, this.diagram.getName(), JOptionPane.QUESTION_MESSAGE,
                null, types, types[0]);
    }

    @Override
    public Dimension getPreferredSize() {
        // At least 400 by 300; shapes further out enlarge it, with GAP added on the right and
        // bottom: a shape at x 500 with width 120 gives a width of 620 + 20 = 640.
        Rectangle all = new Rectangle(0, 0, 400, 300);
        DiagramElement[] shapes = this.diagram.toChildrenArray();
        for (int i = 0; i < shapes.length; i++) {
            if (!this.isConnector(shapes[i])) {
                // Bounds without the drag offset, so the size does not change during a drag.
                all.add(this.getBounds(shapes[i], i));
            }
        }
        return new Dimension(all.width + GAP, all.height + GAP);
    }

    /**
     * True when the diagram's presentation option for the shape's type ("AlvoTor&lt;Type&gt;", option
     * "&lt;type&gt;DisplayOption", see diagram.displayoptions) shows it as a symbol: 3, or 4 for the
     * vertical one; box is 2, and 0 where none is set.
     */
    public boolean isShownAsSymbol(DiagramElement shape) {
        String type = shape.getModelType();
        if (type == null || !type.startsWith("AlvoTor") || type.length() <= "AlvoTor".length()) {
            return false;
        }
        // Example: type "AlvoTorTask" gives the option "taskDisplayOption", since charAt(7) is the
        // first character after the prefix.
        String option = Character.toLowerCase(type.charAt(7)) + type.substring(8) + "DisplayOption";
        // The option is read from the diagram element, not the shape, so all shapes of one type on
        // a diagram are drawn alike.
        return this.diagram.getModelPropertyAsInt(option) >= 3;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The whole area is filled because the component declares itself opaque.
        g.setColor(this.getBackground());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        FontMetrics metrics = g.getFontMetrics();
        // Connectors are drawn first, so the filled shapes cover the line ends at their centres.
        for (DiagramElement connector : this.getConnectors()) {
            Line2D line = this.getLine(connector);
            g.setColor(connector == this.selected ? Color.BLUE : Color.DARK_GRAY);
            ((Graphics2D) g).draw(line);
            String name = connector.getName();
            if (name != null) {
                g.drawString(name, (int) (line.getX1() + line.getX2()) / 2 + 4, (int) (line.getY1() + line.getY2()) / 2 - 4);
            }
        }
        for (DiagramElement shape : this.getShapes()) {
            Rectangle box = this.getBounds(shape);
            boolean symbol = this.isShownAsSymbol(shape);
            g.setColor(new Color(255, 255, 220));
            if (symbol) {
                g.fillOval(box.x, box.y, box.width, box.height);
            } else {
                g.fillRect(box.x, box.y, box.width, box.height);
            }
            g.setColor(shape == this.selected ? Color.BLUE : Color.DARK_GRAY);
            if (symbol) {
                g.drawOval(box.x, box.y, box.width, box.height);
            } else {
                g.drawRect(box.x, box.y, box.width, box.height);
            }
            if (shape == this.selected) {
                g.drawRect(box.x - 2, box.y - 2, box.width + 4, box.height + 4);
            }
            g.setColor(Color.DARK_GRAY);
            // The label is the shape's string form, which need not be getName; it is centred
            // horizontally, and its baseline comes from the ascent so the text sits near the
            // middle.
            String name = String.valueOf(shape);
            g.drawString(name, box.x + (box.width - metrics.stringWidth(name)) / 2,
                    box.y + (box.height + metrics.getAscent()) / 2 - 2);
            String[] lines = this.textLines.get(shape);
            if (lines != null) {
                for (int i = 0; i < lines.length; i++) {
                    // Line i sits (lines.length - i) line heights above the name, so the last line
                    // is just above it: with 2 lines of height 15, they sit 30 and 15 pixels up.
                    g.drawString(lines[i], box.x + (box.width - metrics.stringWidth(lines[i])) / 2,
                            box.y + (box.height + metrics.getAscent()) / 2 - 2 - (lines.length - i) * metrics.getHeight());
                }
            }
        }
    }

    /**
     * Extra text per shape, kept only in this component and not in the model.
     */
    private final java.util.Map<DiagramElement, String[]> textLines = new java.util.HashMap<DiagramElement, String[]>();

    /** Shows the lines above the shape's name (none for an empty array). */
    public void setTextLines(DiagramElement shape, String[] lines) {
        // An empty array removes the entry rather than storing it; a null array throws here.
        if (lines.length == 0) {
            this.textLines.remove(shape);
        } else {
            this.textLines.put(shape, lines);
        }
        this.repaint();
    }

    /** The lines shown above the shape's name, or none. */
    public String[] getTextLines(DiagramElement shape) {
        String[] lines = this.textLines.get(shape);
        return lines == null ? new String[0] : lines;
    }
}
