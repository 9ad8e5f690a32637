package model.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.datatable.RelationshipElement;
import app.etl.Diagram;
import app.model.ModelRepository;
import app.shape.DiagramShape;

class ModelNodeTest {

    @Test
    void aNodeReadsTheElementItsStereotypesTaggedValuesChildrenRelationshipsAndViews() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement pkg = repository.createNamedElement("Package", "Sales");
        DiagramElement order = pkg.createChild("Class", "Order");
        order.setModelPropertyAsString("documentation", "A customer's order.");
        DiagramElement line = order.createChild("Attribute", "lines");
        DiagramElement entity = repository.createNamedElement("Stereotype", "Entity");
        order.getModelPropertyAsMetaModelElementCollection("stereotypes", true).addMetaModelElement(entity);
        DiagramElement values = repository.createElement("TaggedValueContainer");
        order.setModelPropertyAsCompositeMetaModelElement("taggedValues", values);
        DiagramElement owner = values.createChild("TaggedValue", "owner");
        owner.setModelPropertyAsString("value_string", "Sales desk");
        DiagramElement customer = repository.createNamedElement("Class", "Customer");
        DiagramElement keeper = values.createChild("TaggedValue", "keeper");
        keeper.setModelPropertyAsMetaModelElement("value", customer);
        RelationshipElement uses = (RelationshipElement) repository.createNamedElement("Dependency", "uses");
        uses.setFrom(order);
        uses.setTo(customer);
        Diagram diagram = (Diagram) repository.createNamedElement("ClassDiagram", "Overview");
        new DiagramShape(diagram, order);

        ModelNode node = ModelFactory.getInstance().createNode(order);

        assertEquals("Class", node.getType());
        assertEquals("Order", node.getName());
        assertEquals("Sales", node.getQualifiedName());
        assertEquals("A customer's order.", node.getDocumentation());
        assertTrue(node.hasStereotype(new Stereotype("Entity", null)));
        assertFalse(node.hasStereotype(new Stereotype("Entity", "ERD")));
        assertArrayEquals(new String[] { "Entity" }, node.getStereotypeNames(node.getProperty("stereotypes")));
        TaggedValue[] tagged = node.getTaggedValues();
        assertEquals(2, tagged.length);
        assertEquals("owner", tagged[0].getName());
        assertEquals("Sales desk", tagged[0].getStringValue());
        assertEquals(0, tagged[0].getType());
        assertEquals("keeper", tagged[1].getName());
        assertFalse(tagged[1].hasStringValue());
        assertEquals("Customer", tagged[1].getValueReference());
        assertEquals("lines", node.getChildren()[0].getName());
        assertEquals("Overview", node.getViews()[0].getName());

        // a relationship from the order to the customer is one of the order's from-relationships
        ModelNode[] from = node.getFromRelationships();
        assertEquals(1, from.length);
        assertEquals("Customer", from[0].getToModelElement2().getName());
        assertNull(node.getToRelationships());
        assertEquals(1, ModelFactory.getInstance().createNode(customer).getToRelationships().length);
        assertTrue(node.hasRelationships());

        String report = NodeReport.describe(node);
        assertTrue(report.contains("Relationships from: uses (Dependency to Customer)"), report);
        assertTrue(report.contains("Tagged value owner: Sales desk"), report);
    }

    @Test
    void theReportOfAShapeListsItsDocumentationAssociationsEndsAndViewOnTheCanvas() {
        app.bridge.AppContext context = app.bridge.InspectorPane.start();
        try {
            DiagramElement diagram = context.getCurrentProject().createNamedElement("ClassDiagram", "Orders");
            v.canvas.DiagramCanvas canvas = new v.canvas.DiagramCanvas(diagram);
            DiagramElement clerk = canvas.addShape("Actor", 10, 10);
            DiagramElement association = canvas.connect("Association", clerk, canvas.addShape("UseCase", 200, 10));
            association.createChild("AssociationEnd", "buyer");
            app.bridge.InspectorPane.set(context, clerk, "documentation", "buys");

            String report = NodeReport.describe(ModelFactory.getInstance().createNode(clerk));
            assertTrue(report.contains("Documentation: buys"), report);
            assertTrue(report.contains("Relationships from: (Association to UseCase)"), report);
            assertTrue(report.contains("Views: Orders"), report);
            assertTrue(NodeReport.describe(ModelFactory.getInstance().createNode(association)).contains("Relationship ends from: buyer"));
        } finally {
            context.getMainFrame().dispose();
        }
    }
}
