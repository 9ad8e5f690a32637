/*
 * Checks ErdConverter's model-to-model copies and the ErdJobs command around them. Tables and
 * related elements carry a "dataModel" number that matches the number given with each ModelRoot;
 * logicalToPhysical copies matching elements into the physical root, renamed by the naming rules,
 * and relinks foreign keys to the copies, while conceptualToLogical keeps names. The last test
 * drives the command's dialogs from the test thread through inDialog and find, on the event
 * thread.
 */
package erd.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Collections;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.datatable.NamedItem;
import app.etl.ModelFolder;
import app.etl.ModelRoot;
import app.model.ModelRepository;
import app.naming.NamingRules;

class ErdConverterTest {

    /**
     * The number must match the one given with the ModelRoot for the element to be converted.
     */
    private static DiagramElement table(DiagramElement parent, String name, int dataModel) {
        DiagramElement table = parent.createChild("DBTable", name);
        table.setModelPropertyAsInt("dataModel", dataModel);
        return table;
    }

    @Test
    void logicalToPhysicalCopiesTablesColumnsAndForeignKeysWithTheNamingRulesButNotExcludedFolders() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement logical = repository.createNamedElement("Model", "Logical");
        DiagramElement physical = repository.createNamedElement("Model", "Physical");
        DiagramElement order = table(logical, "customer order", 1);
        order.createChild("DBColumn", "order id");
        ((NamedItem) order).setSchemaName("sales");
        DiagramElement customer = table(logical, "customer", 1);
        // The draft table sits in a sub-package, and that package is named in the excluded folders
        // below.
        DiagramElement draft = table(logical.createChild("Package", "Drafts"), "draft", 1);
        DiagramElement fk = logical.createChild("DBForeignKey", "places");
        fk.setModelPropertyAsInt("dataModel", 1);
        fk.setModelPropertyAsMetaModelElement("from", customer);
        fk.setModelPropertyAsMetaModelElement("to", order);
        DiagramElement load = logical.createChild("Procedure", "load");
        load.setModelPropertyAsInt("dataModel", 1);
        load.createChild("ProcedureResultSet", "rows").setModelPropertyAsInt("dataModel", 1);
        ModelFolder drafts = new ModelFolder(null, draft);
        // The element count before conversion lets the undo check below show that nothing is left
        // behind.
        int before = repository.getAllElements().size();

        ErdConverter.logicalToPhysical(new ModelRoot(logical, 1), new ModelRoot(physical, 2),
                NamingRules.of("upper", true, "T_"), repository, Collections.singleton(drafts), null);

        // "customer order" with the rules upper, true and "T_" becomes "T_CUSTOMER_ORDER": upper
        // case, the space turned into an underscore, and the prefix added.
        DiagramElement copy = physical.getChildByName("DBTable", "T_CUSTOMER_ORDER");
        assertNotNull(copy);
        assertEquals(2, copy.getModelPropertyAsInt("dataModel"));
        // Columns are renamed the same way but without the table prefix, so "order id" becomes
        // "ORDER_ID", and the schema "sales" becomes "SALES".
        assertEquals("ORDER_ID", copy.toChildrenArray()[0].getName());
        assertEquals("SALES", ((NamedItem) copy).getSchemaName());
        DiagramElement customerCopy = physical.getChildByName("DBTable", "T_CUSTOMER");
        DiagramElement fkCopy = physical.getChildByName("DBForeignKey", "places");
        // The foreign key copy points at the table copies, not the logical tables, and keeps its
        // own name "places" unchanged.
        assertEquals(customerCopy, fkCopy.getModelPropertyAsMetaModelElement("from"));
        assertEquals(copy, fkCopy.getModelPropertyAsMetaModelElement("to"));
        assertEquals(null, physical.getChildByName("DBTable", "T_DRAFT"));
        // a procedure's result set stays under the procedure
        DiagramElement procedure = physical.toChildrenArray("Procedure")[0];
        assertEquals("ProcedureResultSet", procedure.toChildrenArray()[0].getModelType());
        // the logical model keeps its names
        assertEquals("customer order", order.getName());

        // a second run finds the copies instead of making new ones
        ErdConverter.logicalToPhysical(new ModelRoot(logical, 1), new ModelRoot(physical, 2),
                NamingRules.of("upper", true, "T_"), repository, Collections.singleton(drafts), null);
        // Two tables and one foreign key, so the second run added nothing.
        assertEquals(3, physical.toChildrenArray("DBTable").length + physical.toChildrenArray("DBForeignKey").length);

        // the conversion is one step to undo
        repository.undo();
        repository.undo();
        // Two runs, two undos, and the count is back to where it was before the first run.
        assertEquals(before, repository.getAllElements().size());
    }

    @Test
    void conceptualToLogicalKeepsTheNamesAndSetsTheTargetDataModel() {
        ModelRepository repository = ModelRepository.create();
        DiagramElement conceptual = repository.createNamedElement("Model", "Conceptual");
        DiagramElement logical = repository.createNamedElement("Model", "Logical");
        table(conceptual, "customer", 0);
        // This table has dataModel 1, not 0, so the conversion from root 0 skips it.
        table(conceptual, "stray", 1);

        ErdConverter.conceptualToLogical(new ModelRoot(conceptual, 0), new ModelRoot(logical, 1),
                NamingRules.of("upper", true, "T_"), repository);

        // only the conceptual table is converted, and naming rules do not apply in this direction
        assertEquals(1, logical.toChildrenArray().length);
        assertEquals("customer", logical.toChildrenArray()[0].getName());
        assertEquals(1, logical.toChildrenArray()[0].getModelPropertyAsInt("dataModel"));
    }

    /** The first component of the class in the showing dialog, waited for. */
    private static <T> T inDialog(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                T found = window instanceof javax.swing.JDialog && window.isShowing() ? find((java.awt.Container) window, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Searches depth first in component order; a match is returned without looking inside it.
     */
    private static <T> T find(java.awt.Container container, Class<T> type) {
        for (java.awt.Component child : container.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child) : child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void convertDataModelReadsTheDataModelsGivenInTheInspectorAndLeavesOutTheElementsExcludedInItsDialog() throws Exception {
        app.bridge.AppContext context = app.bridge.InspectorPane.start();
        try {
            ModelRepository repository = context.getCurrentProject();
            DiagramElement logical = repository.createNamedElement("Model", "Logical");
            DiagramElement order = logical.createChild("DBTable", "order");
            DiagramElement draft = logical.createChild("DBTable", "draft");
            draft.createChild("DBColumn", "note");
            DiagramElement archive = logical.createChild("Model", "Archive").createChild("DBTable", "old");
            // The data model is set through the inspector, as text, rather than on the element
            // directly.
            app.bridge.InspectorPane.set(context, order, "dataModel", "1");
            app.bridge.InspectorPane.set(context, draft, "dataModel", "1");
            app.bridge.InspectorPane.set(context, archive, "dataModel", "1");

            // The command runs later on the event thread, so the test thread stays free to find
            // and answer the dialogs it shows.
            javax.swing.SwingUtilities.invokeLater(() -> ErdJobs.convert(null, repository, logical));
            javax.swing.JOptionPane pane = inDialog(javax.swing.JOptionPane.class);
            javax.swing.SwingUtilities.invokeAndWait(() -> {
                // Index 2 in the combo box; the assertions below expect the copies to carry data
                // model 2.
                find(pane, javax.swing.JComboBox.class).setSelectedIndex(2);
                javax.swing.JList<?> list = find(pane, javax.swing.JList.class);
                // Entries 1 and 3 are the draft table and the Archive sub-model, as the next
                // assertion confirms; they are the ones left out.
                list.setSelectedIndices(new int[] { 1, 3 });
                assertEquals(java.util.Arrays.asList(draft, archive.getParent()), list.getSelectedValuesList());
                pane.setValue(javax.swing.JOptionPane.OK_OPTION);
            });
            // After the options dialog closes, a second message dialog appears and must be
            // answered before the conversion result can be read.
            javax.swing.JOptionPane message = inDialog(javax.swing.JOptionPane.class);
            javax.swing.SwingUtilities.invokeAndWait(() -> message.setValue(javax.swing.JOptionPane.OK_OPTION));

            // The converted model is added as the second root element.
            DiagramElement physical = repository.getRootElements()[1];
            assertEquals("Converted Model", physical.getName());
            assertEquals(2, physical.getChildByName("DBTable", "order").getModelPropertyAsInt("dataModel"));
            assertEquals(null, physical.getChildByName("DBTable", "draft"));
            // a table left out takes its columns with it, a sub-model its tables
            assertEquals(1, physical.toChildrenArray().length);
        } finally {
            // Disposing in finally keeps a failed test from leaving the main window open.
            context.getMainFrame().dispose();
        }
    }
}
