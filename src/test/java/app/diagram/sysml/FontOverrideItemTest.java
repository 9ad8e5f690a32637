/*
 * Checks that a block compartment renderer draws every line, including the heading and an abstract
 * operation, in a plain font. It also checks that hit testing at a point inside the renderer stops
 * succeeding once a create tool is set on the editor.
 */
package app.diagram.sysml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;

import org.junit.jupiter.api.Test;

import app.action.CreateAction;
import app.alvotor.PropertyDefinitionSet;
import app.datatable.Classifier;
import app.datatable.DiagramElement;
import app.datatable.OperationElement;
import app.editor.ItemRenderer;
import app.shape.DiagramShape;

class FontOverrideItemTest
{
    @Test
    void compartmentLinesAreDrawnPlainAndTakeNoHitsWhileACreateToolIsOn()
    {
        Classifier block = new Classifier(new PropertyDefinitionSet("SysMLBlock"));
        DiagramElement start = new OperationElement(new PropertyDefinitionSet("Operation"));
        start.setName("start");
        start.setModelPropertyAsBoolean("abstract", true);
        block.addChild(start);
        // A null diagram is passed to the shape, so the block is shown with the editor's default
        // compartment options.
        DiagramEditor editor = new DiagramEditor(null, new DiagramShape(null, block));
        editor.refresh();

        ItemRenderer renderer = editor.createRenderer();
        // Sizing the renderer to its preferred size puts the point 2,2 inside its bounds.
        renderer.setSize(renderer.getPreferredSize());

        // the heading and the abstract operation, whose base font would be bold and italic
        assertEquals(2, editor.getItemCount());
        assertEquals("start", editor.getItemLabel(1));
        assertEquals(Font.PLAIN, renderer.getLineFont(0).getStyle());
        assertEquals(Font.PLAIN, renderer.getLineFont(1).getStyle());
        assertTrue(renderer.contains(2, 2));
        // An empty anonymous CreateAction is enough, since only its presence as the current tool
        // is being tested.
        editor.setTool(new CreateAction() {});
        assertFalse(renderer.contains(2, 2));
    }
}
