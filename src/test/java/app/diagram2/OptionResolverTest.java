/*
 * Checks how DefaultOptionResolver and ConstraintFactory turn their own option fields into
 * effective values once addFolder places them in an owner diagram. The styled owner built by
 * styledDiagram supplies the inherited values. A plain Diagram and a resolver that reports no
 * style options show the values used when the owner or the shape carries no styles. Each test adds
 * the shape to its owner before resolving anything, because the inherited values are read from the
 * owner's model properties.
 */
package app.diagram2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.TransformConstraint;
import app.datatable.WidthConstraint;
import app.etl.Diagram;
import app.etl.StyledDiagram;

class OptionResolverTest
{
    /**
     * Builds a fresh owner whose line style 3 and fill index 7 differ from the values used when
     * nothing is inherited, so an assertion of 3 or 7 can only come from this diagram. The arrow
     * flag and the two constraint options feed the other tests.
     */
    private static StyledDiagram styledDiagram()
    {
        StyledDiagram diagram = new StyledDiagram(new PropertyDefinitionSet("ClassDiagram"));
        diagram.setModelPropertyAsInt("lineStyle", 3);
        diagram.setModelPropertyAsBoolean("arrowShown", false);
        diagram.setModelPropertyAsInt("fillIndex", 7);
        diagram.setModelPropertyAsInt("widthOption", 1);
        diagram.setModelPropertyAsInt("offsetOption", 4);
        return diagram;
    }

    @Test
    void styleOptionsInheritFromTheOwnerDiagram()
    {
        DefaultOptionResolver shape = new DefaultOptionResolver("Class");
        styledDiagram().addFolder(shape);
        // With no option set on the shape, the line style is the owner's 3, and the arrow style
        // comes out as 2 while the owner's arrowShown is false.
        assertEquals(3, shape.resolveLineStyle());
        assertEquals(2, shape.resolveArrowStyle());
        // A line style set on the shape itself overrides the owner's.
        shape.lineStyleOption = 5;
        assertEquals(5, shape.resolveLineStyle());
        // fill: 1, not 0, takes the diagram's fill
        shape.fillOption = 1;
        assertEquals(7, shape.resolveFillIndex());
    }

    @Test
    void ownerWithoutStylesAndShapesWithoutStyleOptions()
    {
        DefaultOptionResolver plain = new DefaultOptionResolver("Class");
        new Diagram(new PropertyDefinitionSet("ClassDiagram")).addFolder(plain);
        // Under a plain Diagram the line style resolves to 1, even though readIntValue on that
        // same owner reads 3.
        assertEquals(1, plain.resolveLineStyle());
        assertEquals(3, DefaultOptionResolver.readIntValue(plain.getDiagram()));

        DefaultOptionResolver noStyles = new DefaultOptionResolver("Class") {
            @Override
            public boolean hasStyleOptions() {
                return false;
            }
        };
        // A resolver that reports no style options ignores its own lineStyleOption of 5 and gives
        // 2.
        styledDiagram().addFolder(noStyles);
        noStyles.lineStyleOption = 5;
        assertEquals(2, noStyles.resolveLineStyle());
    }

    @Test
    void constraintsAreDisabledByOptionOne()
    {
        ConstraintFactory factory = new ConstraintFactory("Frame") {};
        styledDiagram().addFolder(factory);
        WidthConstraint width = new WidthConstraint(new PropertyDefinitionSet("WidthConstraint"));
        // With the owner's widthOption of 1 the width constraint is off; the factory's own option
        // of 2 turns it on.
        assertFalse(factory.isConstraintEnabled(width));
        factory.widthOption = 2;
        assertTrue(factory.isConstraintEnabled(width));

        TransformConstraint offset = new TransformConstraint(new PropertyDefinitionSet("TransformConstraint"));
        offset.setModelPropertyAsInt("transformType", 2);
        // A transform constraint of transformType 2 is enabled under the owner's offsetOption of
        // 4, and is turned off once the factory's own offsetOption is 1.
        assertTrue(factory.isConstraintEnabled(offset));
        factory.offsetOption = 1;
        assertFalse(factory.isConstraintEnabled(offset));
    }
}
