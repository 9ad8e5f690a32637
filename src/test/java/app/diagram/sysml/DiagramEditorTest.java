/*
 * Checks three parts of the SysML diagram editor on in-memory model elements, with no application
 * context. The first is which items DiagramEditor lists for a block under the diagram's block
 * options. The others are how ItemComparator orders group items against element items, and how
 * AssociationFactory takes an association end's kind from the opposite end's aggregationKind.
 */
package app.diagram.sysml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.Association;
import app.datatable.AssociationEnd;
import app.datatable.Classifier;
import app.datatable.DiagramElement;
import app.datatable.OperationElement;
import app.datatable.ReceptionElement;
import app.editor.TreeItem;
import app.etl.BlockDefinitionDiagramOptions;
import app.shape.DiagramShape;

class DiagramEditorTest
{
    /**
     * Sets the name and returns the same element, so elements can be built and named inline.
     */
    private static DiagramElement named(DiagramElement element, String name)
    {
        element.setName(name);
        return element;
    }

    /**
     * Maps items to element names, with "#" for anything that is not a ModelItem, so the expected
     * arrays show where group items sit.
     */
    private static String[] names(TreeItem[] items)
    {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++)
            names[i] = items[i] instanceof ModelItem ? ((ModelItem) items[i]).getElement().getName() : "#";
        return names;
    }

    @Test
    void compartmentsFollowTheBlockOptionsOfTheDiagram()
    {
        // The block holds operation "start", reception "stop" and nested block "motor"; motor
        // holds operation "spin" and reception "halt".
        Classifier block = new Classifier(new PropertyDefinitionSet("SysMLBlock"));
        DiagramElement start = named(new OperationElement(new PropertyDefinitionSet("Operation")), "start");
        DiagramElement part = named(new Classifier(new PropertyDefinitionSet("SysMLBlock")), "motor");
        DiagramElement spin = named(new OperationElement(new PropertyDefinitionSet("Operation")), "spin");
        block.addChild(start);
        block.addChild(part);
        part.addChild(spin);
        part.addChild(named(new ReceptionElement(new PropertyDefinitionSet("Reception")), "halt"));
        block.addChild(named(new ReceptionElement(new PropertyDefinitionSet("Reception")), "stop"));

        // An anonymous subclass with default settings; the first check relies on those defaults
        // giving mode 1 with receptions shown.
        BlockDefinitionDiagramOptions diagram = new BlockDefinitionDiagramOptions() {};
        DiagramEditor editor = new DiagramEditor(null, new DiagramShape(diagram, block));
        editor.refresh();
        // mode 1: the block's own operations and receptions
        assertEquals("[#, start, #, stop]", java.util.Arrays.toString(names(editor.getItems())));

        // In mode 3 the nested "spin" joins "start"; with receptions off neither "stop" nor "halt"
        // appears, and one group item remains.
        diagram.setBlockOperations(3);
        diagram.setBlockReceptions(false);
        editor.refresh();
        // mode 3 takes nested members too; receptions off
        assertEquals("[#, start, spin]", java.util.Arrays.toString(names(editor.getItems())));

        // Mode 2 with receptions still off lists nothing.
        diagram.setBlockOperations(2);
        editor.refresh();
        assertEquals(0, editor.getItems().length);
    }

    @Test
    void groupItemsCompareEqual()
    {
        ItemComparator comparator = new ItemComparator(null);
        // Any two group items compare equal whatever their names, and a group item sorts before an
        // operation item from either side.
        assertEquals(0, comparator.compare(new GroupItem("a"), new GroupItem("b")));
        OperationItem item = new OperationItem(new OperationElement(new PropertyDefinitionSet("Operation")), null);
        assertTrue(comparator.compare(new GroupItem("a"), item) < 0);
        assertTrue(comparator.compare(item, new GroupItem("a")) > 0);
    }

    @Test
    void associationKindComesFromTheOtherEnd()
    {
        Association association = new Association(new PropertyDefinitionSet("Association"));
        AssociationEnd near = new AssociationEnd(new PropertyDefinitionSet("AssociationEnd"));
        AssociationEnd far = new AssociationEnd(new PropertyDefinitionSet("AssociationEnd"));
        AssociationFactory factory = new AssociationFactory(null);
        association.addChild(near);
        // With a single end the kind is 0; after the far end's aggregationKind becomes 2 it reads
        // 2, and 5 gives 1.
        assertEquals(0, factory.kindOf(near));
        association.addChild(far);
        far.setModelPropertyAsInt("aggregationKind", 2);
        assertEquals(2, factory.kindOf(near));
        far.setModelPropertyAsInt("aggregationKind", 5);
        assertEquals(1, factory.kindOf(near));
    }
}
