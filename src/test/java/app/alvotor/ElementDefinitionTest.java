package app.alvotor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.model.ModelRepository;

class ElementDefinitionTest {

    @Test
    void definitionsMakeTheirElementsWithTheSameProperties() {
        ElementDefinition requirement = new RequirementDefinition();
        ElementDefinition resource = new ResourceDefinition();
        ModelRepository repository = new ModelRepository();
        assertTrue(requirement.getElementClass().isInstance(repository.createElement(requirement.getModelType())));
        assertTrue(resource.getElementClass().isInstance(repository.createElement(resource.getModelType())));
        assertArrayEquals(new String[] { "AlvoTorConstraint", "ArchiMateRequirement" }, requirement.getTypeNames());

        PropertyDefinition[] a = requirement.getProperties();
        PropertyDefinition[] b = resource.getProperties();
        assertEquals(7, a.length);
        for (int i = 0; i < a.length; i++) {
            assertEquals(a[i].getPropertyName(), b[i].getPropertyName());
            assertEquals(a[i].getType(), b[i].getType());
        }
        assertArrayEquals(new String[] { "EAProcessStep", "EADetailStep" }, ((ReferenceProperty) a[3]).getReferencedTypes());
    }
}
