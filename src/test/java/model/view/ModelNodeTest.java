/*
 * Builds model elements with a package, stereotype, tagged value, child, dependency and diagram
 * view, and checks the text NodeReport.describe gives for the node ModelFactory creates for them.
 * The second test sets documentation through the inspector, draws shapes and an association on a
 * canvas, and checks that the diagram is still listed as a view after the project is saved and
 * opened again.
 */
package model.view;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.datatable.RelationshipElement;
import app.etl.Diagram;
import app.model.ModelRepository;
import app.shape.DiagramShape;

class ModelNodeTest {

    @Test
    void elementNodeReportsTheElementsStereotypesTaggedValuesChildrenRelationshipsAndViews() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement pkg = repository.createNamedElement("Package", "Sales");
        DiagramElement order = pkg.createChild("Class", "Order");
        order.createChild("Attribute", "lines");
        DiagramElement entity = repository.createNamedElement("Stereotype", "Entity");
        order.getModelPropertyAsMetaModelElementCollection("stereotypes", true).addMetaModelElement(entity);
        DiagramElement values = repository.createElement("TaggedValueContainer");
        order.setModelPropertyAsCompositeMetaModelElement("taggedValues", values);
        values.createChild("TaggedValue", "owner").setModelPropertyAsString("value_string", "Sales desk");
        DiagramElement customer = repository.createNamedElement("Class", "Customer");
        RelationshipElement uses = (RelationshipElement) repository.createNamedElement("Dependency", "uses");
        uses.setFrom(order);
        uses.setTo(customer);
        // Showing the class on the diagram "Overview" is what makes it appear under Views.
        new DiagramShape((Diagram) repository.createNamedElement("ClassDiagram", "Overview"), order);

        // what Model > Element Node shows for the element selected
        String report = NodeReport.describe(ModelFactory.getInstance().createNode(order));
        // The qualified name lists only the owning package; the class's own name is not part of
        // it.
        for (String line : new String[] { "Qualified name: Sales", "Stereotypes: Entity", "Tagged value owner: Sales desk",
                "Children: lines", "Relationships from: uses (Dependency to Customer)", "Views: Overview" }) {
            // Adding the line break makes each expected text match a whole line end, not just a
            // prefix.
            assertTrue(report.contains(line + "\n"), report);
        }
    }

    @Test
    void theReportOfAShapeListsItsDocumentationAssociationsEndsAndViewOnTheCanvas() throws Exception {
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
            // The association has no name, so nothing stands before the parenthesis.
            assertTrue(report.contains("Relationships from: (Association to UseCase)"), report);
            assertTrue(report.contains("Views: Orders"), report);
            // The end created under the association is reported on the association's own node.
            assertTrue(NodeReport.describe(ModelFactory.getInstance().createNode(association)).contains("Relationship ends from: buyer"));

            // after the project is reopened, before its diagram is opened again
            java.io.File file = java.io.File.createTempFile("views", ".vpp");
            file.deleteOnExit();
            context.getCurrentProject().saveAs(file);
            // The element is looked up again by id in the reopened project, whose diagram has not
            // been opened yet.
            assertTrue(context.openProject(file.getPath(), false, true, null));
            report = NodeReport.describe(ModelFactory.getInstance().createNode(context.getCurrentProject().findById(clerk.getId())));
            assertTrue(report.contains("Views: Orders"), report);
        } finally {
            context.getMainFrame().dispose();
        }
    }
}
