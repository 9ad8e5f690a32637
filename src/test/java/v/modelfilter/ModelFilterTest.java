package v.modelfilter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.conditions.ConditionSet;
import app.conditions.FilterBuilder;
import app.conditions.FilterParser;
import app.conditions.Operator;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.model.GenericModelElement;

class ModelFilterTest
{
    @Test
    void filtersChildrenByTypeAndPattern()
    {
        DiagramElement root = ModelRepository.create().createElement("Package");
        DiagramElement actor = root.createChild("Actor", "Clerk");
        DiagramElement plain = root.createChild("UseCase", "Pay");
        DiagramElement extended = root.createChild("UseCase", "Pay by card");
        extended.setModelPropertyAsBoolean("isExtended", true);
        root.createChild("Requirement", "Fast");

        DiagramElement[] kept = ModelFilter.filterChildren(root, new ModelFilter[] {
                ModelFilter.ofBuiltIn("Actor"), ModelFilter.ofTypeAndPattern("UseCase", "isExtended=true") }, null);

        assertArrayEquals(new DiagramElement[] { actor, extended }, kept);
        assertFalse(ModelFilter.matchesAny(plain, new ModelFilter[] { ModelFilter.ofTypeAndPattern("UseCase", "isExtended=true") }));
    }

    @Test
    void membersAreActiveUnlessTheFilterSaysOtherwise()
    {
        DiagramElement team = ModelRepository.create().createElement("Team");
        DiagramElement active = team.createChild("Member", "Ann");
        active.setModelPropertyAsBoolean("active", true);
        DiagramElement gone = team.createChild("Member", "Bob");
        gone.setModelPropertyAsBoolean("active", false);

        assertArrayEquals(new DiagramElement[] { active },
                ModelFilter.filterChildren(team, new ModelFilter[] { ModelFilter.ofBuiltIn("Member") }, null));
        assertArrayEquals(new DiagramElement[] { gone },
                ModelFilter.filterChildren(team, new ModelFilter[] { ModelFilter.ofTypeAndPattern("Member", "active!=true") }, null));
    }

    @Test
    void createsGenericModelChildrenThatTheFilterFindsAgain()
    {
        DiagramElement root = ModelRepository.create().createElement("Package");
        ModelFilter deliverable = ModelFilter.ofGenericModel("ScrumProjectDeliverable");

        DiagramElement created = ModelFilter.createChild(deliverable, root, null);
        root.createChild("GenericModel", "other");

        assertTrue(created instanceof GenericModelElement);
        assertEquals("ScrumProjectDeliverable", ((GenericModelElement) created).getModelName());
        assertEquals(deliverable, ModelFilter.ofElement(created));
        assertArrayEquals(new DiagramElement[] { created }, ModelFilter.childrenArray(deliverable, root));
    }

    @Test
    void filterTextKeepsQuotedSeparatorsAndOperators()
    {
        FilterBuilder parsed = FilterParser.parse("name='a|b & c'&count>=2|name=x*");

        ConditionSet[] sets = parsed.getConditionSets();
        assertEquals(2, sets.length);
        assertEquals("a|b & c", sets[0].getConditions()[0].getValue());
        assertEquals(Operator.GreaterThanOrEquals, sets[0].getConditions()[1].operator);
        assertEquals("name='a|b & c'&count>=2|name=x*", parsed.build());
    }

    @Test
    void comparesNumbersAsNumbersAndMissingValuesOnlyPassNotEquals()
    {
        DiagramElement root = ModelRepository.create().createElement("Package");
        DiagramElement nine = root.createChild("Requirement", "Nine");
        nine.setModelPropertyAsInt("risk", 9);
        DiagramElement ten = root.createChild("Requirement", "Ten");
        ten.setModelPropertyAsInt("risk", 10);
        DiagramElement none = root.createChild("Requirement", "None");

        assertArrayEquals(new DiagramElement[] { ten },
                ModelFilter.filterChildren(root, new ModelFilter[] { ModelFilter.ofTypeAndPattern("Requirement", "risk>9") }, null));
        assertArrayEquals(new DiagramElement[] { nine, none },
                ModelFilter.filterChildren(root, new ModelFilter[] { ModelFilter.ofTypeAndPattern("Requirement", "risk!=10") }, null));
        assertArrayEquals(new DiagramElement[] { nine, ten },
                ModelFilter.filterChildren(root, new ModelFilter[] { ModelFilter.ofTypeAndPattern("Requirement", "name=T*|name=Ni*") }, null));
    }
}
