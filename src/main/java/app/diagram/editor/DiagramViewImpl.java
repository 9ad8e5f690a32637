/*
 * A list of deliverables that serves as a read-only diagram view. Callers fill it through
 * setDeliverables or showDeliverables, and setSelection highlights the rows of given elements. The
 * list model is its only state. Selection matches elements through the model's indexOf, so an
 * element is found only if it is one of the listed deliverables. The view has no diagram file, is
 * never editable, and answers its own bounds as the paint area.
 */
package app.diagram.editor;

import java.awt.BorderLayout;
import java.awt.Shape;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.etl.MapDiagram;
import app.view.DiagramView;

/**
 * The preview of a web map panel: the Deliverable side tab, listing the deliverables of the map's
 * process by name.
 */
class DiagramViewImpl extends JPanel implements DiagramView {
    final DiagramEditorPanel owner;
    final MapDiagram diagram;
    final Diagram processDiagram;
    /**
     * Backing store of the list. Every setDeliverables call clears it and refills it in array
     * order.
     */
    private final DefaultListModel<Deliverable> model = new DefaultListModel<>();
    private final JList<Deliverable> list = new JList<>(this.model);

    DiagramViewImpl(DiagramEditorPanel owner, MapDiagram diagram, Diagram processDiagram) {
        super(new BorderLayout());
        this.owner = owner;
        this.diagram = diagram;
        this.processDiagram = processDiagram;
        this.setName("Deliverable");
        // Each row shows the deliverable's name. The label is opaque only when the row is
        // selected, so the selection background shows on selected rows only.
        this.list.setCellRenderer((l, value, index, selected, focus) -> {
            JLabel label = new JLabel(value.getName());
            label.setOpaque(selected);
            label.setBackground(l.getSelectionBackground());
            return label;
        });
        JScrollPane scroll = new JScrollPane(this.list);
        scroll.setPreferredSize(new java.awt.Dimension(200, 100));
        this.add(scroll, BorderLayout.CENTER);
    }

    @Override
    public app.project.ProjectContext getProject() {
        // Each call wraps the map's project in a new ProjectContext.
        return new app.project.ProjectContext(this.diagram.getProject());
    }

    /** None: the preview shows a web map, which has no diagram file. */
    @Override
    public app.etl.DiagramFile getDiagramFile() {
        return null;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public Shape getPaintArea() {
        return this.getBounds();
    }

    @Override
    public void showDeliverables(Deliverable[] deliverables) {
        this.setDeliverables(deliverables);
        // The first row is selected only when at least one deliverable was given. With null or an
        // empty array, the list stays empty and nothing is selected.
        if (!this.model.isEmpty()) {
            this.list.setSelectedIndex(0);
        }
    }

    @Override
    public void setDeliverables(Deliverable[] deliverables) {
        this.model.clear();
        // Null is treated like an empty array: the list is only cleared.
        if (deliverables != null) {
            for (Deliverable deliverable : deliverables) {
                this.model.addElement(deliverable);
            }
        }
    }

    @Override
    public void setSelection(DiagramElement[] selection, boolean scroll) {
        // The old selection is always cleared first, so a null or empty selection deselects
        // everything. Elements that are not listed are skipped. Example: with rows A, B, C and the
        // selection [C, X], only row 2 ends up selected.
        this.list.clearSelection();
        if (selection != null) {
            for (DiagramElement element : selection) {
                int index = this.model.indexOf(element);
                if (index >= 0) {
                    this.list.addSelectionInterval(index, index);
                    if (scroll) {
                        // Each matched row is scrolled into view in turn, so the view ends at the
                        // last match.
                        this.list.ensureIndexIsVisible(index);
                    }
                }
            }
        }
    }
}
