package transform.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.datatable.ClassElement;
import app.datatable.ClassMapping;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ModelClass;
import app.datatable.TransformSetting;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

class TransformSettingsDialogTest {

    private final ModelRepository project = new ModelRepository();
    private final Diagram source = (Diagram) project.createNamedElement("ClassDiagram", "Domain");

    /** A schema of the diagram type, defined in a diagram of its own, admitting the element type. */
    private ModelClass schema(String name, String diagramType, String elementType) {
        DiagramElement home = project.createNamedElement("SchemaDiagram", name + " schema");
        ModelClass schema = (ModelClass) project.createNamedElement("ModelClass", name);
        schema.setModelPropertyAsString("diagramType", diagramType);
        home.addChild(schema);
        DiagramElement type = project.createElement("BaggageElementSchema");
        type.setModelPropertyAsString("typeName", elementType);
        schema.addChild(type);
        return schema;
    }

    private static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container && find((Container) child, text) != null)
                return find((Container) child, text);
        }
        return null;
    }

    @Test
    void transformToNewDiagramMakesTheMappedElementsInADiagramOfTheTargetType() throws Exception {
        ModelClass classes = schema("Classes", "ClassDiagram", "Class");
        ModelClass entities = schema("Entities", "ERDiagram", "Entity");
        TransformSetting setting = (TransformSetting) project.createNamedElement("TransformSetting", "Classes to entities");
        setting.setModels(false, classes, entities);
        setting.addClassMapping(new ClassMapping(ClassElement.of(ModelFilter.ofBuiltIn("Class"), classes),
                ClassElement.of(ModelFilter.ofBuiltIn("Entity"), entities)));
        source.createChild("Class", "Customer");

        CompletableFuture<Void> run = CompletableFuture.runAsync(() -> TransformSettingsDialog.openTransform(source, false, null));
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Transform from \"Domain\" to \"...\"".equals(((JDialog) w).getTitle()))
                    dialog = (JDialog) w;
            }
        }
        AbstractButton toNew = find(dialog.getContentPane(), "Transform to new diagram");
        SwingUtilities.invokeAndWait(toNew::doClick);
        run.get(5, TimeUnit.SECONDS);

        DiagramElement[] made = project.findElements("ERDiagram");
        assertEquals(1, made.length);
        assertEquals("Domain", made[0].getName());
        DiagramElement[] copies = made[0].toChildrenArray("Entity");
        assertEquals(1, copies.length);
        assertEquals("Customer", copies[0].getName());
        assertNotNull(copies[0].getModelPropertyAsString("transformSourceId"));
    }
}
