/*
 * Checks that setting a condition value on a decision rule inside a transaction creates a
 * ConditionCell under the rule, and that repository undo and redo remove and then restore that
 * same cell instance.
 */
package app.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.model.ModelRepository;
import app.transaction.Transaction;

class DecisionRuleTest
{
    @Test
    void conditionValueMakesACellThatUndoTakesBack()
    {
        ModelRepository repository = ModelRepository.create();
        DecisionRule rule = (DecisionRule) repository.createElement("DecisionRule");
        Condition condition = (Condition) repository.createElement("Condition");

        Transaction transaction = new Transaction();
        transaction.begin();
        // An empty value is expected to create no cell at all.
        rule.setConditionValue(condition, "");
        assertNull(rule.findConditionCell(condition));
        rule.setConditionValue(condition, ">5");
        transaction.commit();

        // The cell only exists after the non-empty value, and one undo below takes back everything
        // done in this transaction.
        ConditionCell cell = rule.findConditionCell(condition);
        assertEquals(">5", cell.getOperator());
        assertSame(rule, cell.getParent());

        repository.undo();
        assertNull(rule.findConditionCell(condition));
        // After undo the cell is gone both from the rule and from id lookup; redo brings back the
        // same instance, not a copy.
        assertNull(repository.findById(cell.getId()));

        repository.redo();
        assertSame(cell, rule.findConditionCell(condition));
        assertEquals(">5", cell.getOperator());
        assertSame(condition, cell.getCondition());
    }
}
