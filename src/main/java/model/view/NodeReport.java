/*
 * Builds a plain-text report by asking a node for each fact in a fixed order and writing one
 * "Label: value" line per fact, then shows it in a read-only scrolling text area inside a message
 * dialog. Lists are joined with ", ", and line() turns a null value into an empty string.
 */
package model.view;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.datatable.RelationshipElement;
import app.i18n.Messages;

/**
 * Shows what a read-only node reads of an element: type, name, qualified name, documentation,
 * properties, stereotypes, tagged values, children, relationships with their ends, and views.
 */
public final class NodeReport {
    private NodeReport() {
    }

    /** The report of the node, one fact a line. */
    public static String describe(ModelNode node) {
        StringBuilder text = new StringBuilder();
        line(text, "Type", node.getType());
        line(text, "Name", node.getName());
        line(text, "Qualified name", node.getQualifiedName());
        line(text, "Documentation", node.getDocumentation());
        for (Property property : node.getProperties()) {
            // Name and documentation already have their own lines above, so those properties are
            // not printed twice.
            if ("name".equals(property.getName()) || "documentation".equals(property.getName())) {
                continue;
            } else if ("stereotypes".equals(property.getName())) {
                String[] names = node.getStereotypeNames(property);
                line(text, "Stereotypes", names == null ? "" : String.join(", ", names));
            } else if (node.isReference(property)) {
                ModelNode target = node.getReferencedElement(property);
                line(text, "Property " + property.getName(), target == null ? "" : label(target));
            } else if (node.isCollectionValue(property)) {
                line(text, "Property " + property.getName(), names(node.getChildrenOfValue(property)));
            } else {
                line(text, "Property " + property.getName(), String.valueOf(node.getProxy().getMetaModelElement().getModelPropertyByName(property.getName()).getValue()));
            }
        }
        TaggedValue[] values = node.getTaggedValues();
        if (values != null) {
            for (TaggedValue value : values) {
                // A tagged value with a string value prints that text; otherwise it prints its
                // value reference.
                line(text, "Tagged value " + value.getName(), value.hasStringValue() ? value.getStringValue() : value.getValueReference());
            }
        }
        line(text, "Children", names(node.getChildren()));
        line(text, "Relationships from", relationships(node.getFromRelationships(), "to"));
        line(text, "Relationships to", relationships(node.getToRelationships(), "from"));
        line(text, "Relationship ends from", names(node.getFromRelationshipEnds()));
        line(text, "Relationship ends to", names(node.getToRelationshipEnds()));
        ClassifierView[] views = node.getViews();
        StringBuilder shown = new StringBuilder();
        if (views != null) {
            for (ClassifierView view : views) {
                shown.append(shown.length() > 0 ? ", " : "").append(view.getName());
            }
        }
        line(text, "Views", shown.toString());
        return text.toString();
    }

    /** Shows the report of the element selected in the model tree. */
    public static void show(Component parent, DiagramElement selected) {
        // Without a selection only a prompt is shown and no node is built.
        if (selected == null) {
            JOptionPane.showMessageDialog(parent, Messages.get("Select an element in the model tree."));
            return;
        }
        // createNode starts a fresh ElementCache, so each report shares no cached proxies or views
        // with earlier reports.
        JTextArea area = new JTextArea(describe(ModelFactory.getInstance().createNode(selected)));
        area.setEditable(false);
        JScrollPane scroll = new JScrollPane(area);
        // The preferred size in pixels keeps a long report scrollable instead of growing the
        // dialog.
        scroll.setPreferredSize(new Dimension(520, 320));
        JOptionPane.showMessageDialog(parent, scroll, Messages.get("Element Node") + " " + selected.getName(), JOptionPane.PLAIN_MESSAGE);
    }

    private static void line(StringBuilder text, String label, String value) {
        text.append(label).append(": ").append(value == null ? "" : value).append('\n');
    }

    private static String names(ModelNode[] nodes) {
        StringBuilder names = new StringBuilder();
        if (nodes != null) {
            for (ModelNode node : nodes) {
                names.append(names.length() > 0 ? ", " : "").append(label(node));
            }
        }
        return names.toString();
    }

    /** The node's name, or its type where it has none. */
    private static String label(ModelNode node) {
        return node.getName() == null ? node.getType() : node.getName();
    }

    /** Each relationship as "name (type to/from far end)", the far end being the one the property names. */
    private static String relationships(ModelNode[] nodes, String end) {
        StringBuilder text = new StringBuilder();
        if (nodes != null) {
            for (ModelNode node : nodes) {
                // A proxy that is a RelationshipElement gives its far end directly; any other
                // proxy is read through its meta-model element's property named by end, "to" or
                // "from".
                RelationshipElement relationship = node.getProxy() instanceof RelationshipElement ? (RelationshipElement) node.getProxy() : null;
                MetaModelElement far = relationship == null ? node.getProxy().getMetaModelElement().getModelPropertyAsMetaModelElement(end)
                        : "to".equals(end) ? relationship.getToModelElement() : relationship.getFromModelElement();
                // With name "uses", type "Dependency", end "to" and far element "Orders" this
                // writes "uses (Dependency to Orders)"; a null name drops the name and its space,
                // and a far end that is not a DiagramElement leaves its name empty.
                text.append(text.length() > 0 ? ", " : "").append(node.getName() == null ? "" : node.getName() + " ").append('(').append(node.getType())
                        .append(' ').append(end).append(' ').append(far instanceof DiagramElement ? ((DiagramElement) far).getName() : "").append(')');
            }
        }
        return text.toString();
    }
}
