/*
 * DecisionRule manages a rule's cells and its conclusion. Condition and sub-condition cells are
 * found by identity of their condition, created on demand, and removed when cleared. Each
 * creation, removal or property change is first reported to the current EditSession when one is
 * active and not paused, and only then applied. setConclusion finds the owning BusinessLogic
 * through this rule's referenced-by holders. It reuses an equal ConclusionValue from a sibling
 * rule or creates one, and deletes the old value when no other rule shares it, asking for
 * confirmation first if a sub-condition cell still uses it.
 */
package app.datatable;

import java.util.Iterator;

import app.alvotor.PropertyDefinitionSet;
import app.edit.EditSession;
import app.reference.CollectionPropertyReferencedBy;
import app.reference.ElementPropertyReferencedBy;
import app.undo.ElementExistenceEdit;
import app.util.StringCompare;

public class DecisionRule extends DecisionRuleBase
{
    public DecisionRule(PropertyDefinitionSet dps)
    {
        super(dps);
    }

	/**
	 * OperatorSetter makes the value become the cell's operator.
	 */
	public void setConditionValue(Condition condition, final String value)
    {
        setConditionValueWith(condition, value, new OperatorSetter(this));
    }

    /**
     * A cell is created only for a non-null, non-empty value, so null or "" with no existing cell
     * does nothing. When a cell already exists, the setter is applied even for an empty value.
     * Creation is recorded before the cell is added to the collection (getCells(true) makes one if
     * needed) and bound to its condition.
     */
    protected void setConditionValueWith(Condition condition, final String value, CellValueSetter setter)
    {
        ConditionCell cell = findConditionCell(condition);
        if ((cell == null) && (value != null) && (value.length() > 0)) {
            cell = (ConditionCell) createChild("DMConditionCell");
            EditSession pes = EditSession.getCurrent();
            if (pes != null && pes.isActive() && !pes.isPaused()) {
                pes.record(new ElementExistenceEdit(cell, true));
            }
            MetaElementCollection coll = getCells(true);
            coll.addMetaModelElement(cell);
            cell.setCondition(condition);
        }
        if (cell != null)
            setter.apply(cell, value);
    }

	/**
	 * This takes the same lookup and creation path as setConditionValue but applies the value
	 * through a TextSetter.
	 */
	public void setConditionText(Condition condition, final String text)
    {
        setConditionValueWith(condition, text, new TextSetter(this));
    }

	/**
	 * This is a linear scan that compares the business logic by identity (==) and returns the
	 * first match, or null when there is no cell collection or no match.
	 */
	public SubConditionCell findSubConditionCell(BusinessLogic condition)
    {
        SubConditionCell cell = null;
        MetaElementCollection coll = getCells(false);
        if (coll != null) {
            Iterator iter = coll.metaModelElementIterator("DMSubConditionCell");
            if (iter != null) {
                while (cell == null && iter.hasNext()) {
                    SubConditionCell scc = (SubConditionCell)iter.next();
                    if (scc.getBusinessLogic() == condition)
                        cell = scc;
                }
            }
        }
        return cell;
    }

    /**
     * Same scan as findSubConditionCell, over condition cells, matching the condition by identity.
     */
    public ConditionCell findConditionCell(Condition condition)
    {
        ConditionCell cell = null;
        MetaElementCollection coll = getCells(false);
        if (coll != null) {
            Iterator iter = coll.metaModelElementIterator("DMConditionCell");
            if (iter != null) {
                while (cell == null && iter.hasNext()) {
                    ConditionCell scc = (ConditionCell)iter.next();
                    if (scc.getCondition() == condition)
                        cell = scc;
                }
            }
        }
        return cell;
    }

	/**
	 * A non-null value finds or creates the cell and sets its value. A null value with an existing
	 * cell clears it, removes it, records the removal and deletes it. A null value with no cell
	 * does nothing.
	 */
	public void setSubConditionValue(BusinessLogic condition, ConclusionValue scv)
    {
        SubConditionCell cell = findSubConditionCell(condition);
        if (scv != null) {
            MetaElementCollection coll = getCells(false);
            if (coll == null) {
                // Here the composite collection is created and installed explicitly rather than
                // through getCells(true).
                setCells(coll = new CompositeMetaModelElementCollection());
            }

            if (cell == null) {
                cell = (SubConditionCell) createChild("DMSubConditionCell");
                EditSession pes = EditSession.getCurrent();
                if (pes != null && pes.isActive() && !pes.isPaused()) {
                    pes.record(new ElementExistenceEdit(cell, true));
                }
                coll.addMetaModelElement(cell);
                cell.setBusinessLogic(condition);
            }
            EditSession pes = EditSession.getCurrent();
            if (pes != null && pes.isActive() && !pes.isPaused()) {
                // The value property is registered with the edit session before setValue runs.
                pes.addPropertyChange(cell.getModelPropertyByName("value"));
            }
            cell.setValue(scv);

        } else if (cell != null) {
            EditSession pes = EditSession.getCurrent();
            if (pes != null && pes.isActive() && !pes.isPaused()) {
                pes.addPropertyChange(cell.getModelPropertyByName("value"));
            }
            cell.setValue((ConclusionValue) null);

            MetaElementCollection coll = getCells(false);
            coll.removeMetaModelElement(cell);

            if (pes != null && pes.isActive() && !pes.isPaused()) {
                pes.record(new ElementExistenceEdit(cell, false));
            }

            cell.delete(null);
            // When the last cell is removed, the cells property is set back to null instead of
            // keeping an empty collection.
            if (coll.isMetaModelElementEmpty()) {
                coll = null;
                setCells(coll);
            }
        }
    }

    public void setConclusion(String conclName, String conclValue, ConfirmationCheck check)
    {
        ConclusionValue currCV = getConclusionValue();
        String oldName = null;
        String oldValue = null;
        if (currCV == null) {
            oldName = null;
            oldValue = null;
        } else {
            oldName = currCV.getName();
            oldValue = currCV.getValue();
        }

        // Nothing happens unless the name or the value differs from the current conclusion, with
        // nulls handled by StringCompare.
        if (!StringCompare.isEqual(oldName, conclName) || !StringCompare.isEqual(oldValue, conclValue)) {
            BusinessLogic bLogic = null;

            // The owner is the element behind the first collection holder named
            // "businessLogicInstances". The search stops at that holder even if its element is not
            // a BusinessLogic, and with no owner the method changes nothing.
            Iterator iter = referencedByIterator();
            if (iter != null) {
                boolean done = false;
                while (!done && iter.hasNext()) {
                    Object obj = iter.next();
                    if (obj instanceof CollectionPropertyReferencedBy) {
                        CollectionPropertyReferencedBy pdby = (CollectionPropertyReferencedBy) obj;
                        String pName = pdby.getPropertyName();
                        if ("businessLogicInstances".equals(pName)) {
                            MetaModelElement mme = pdby.getElement();
                            if (mme instanceof BusinessLogic) {
                                bLogic = (BusinessLogic) mme;
                            }
                            done = true;
                        }
                    }
                }
            }
            if (bLogic != null) {

                // first check deleting old value
                boolean deleteOldValue = false;
                boolean process = true;
                // The old value is kept if another DecisionRule references it through
                // "conclusion". Otherwise, if a SubConditionCell references it through "value",
                // check.confirm() decides, and a refusal leaves the rule entirely unchanged.
                if (currCV != null) {
                    iter = currCV.referencedByIterator();
                    if (iter != null) {
                        boolean sharedConcl = false;
                        while (!sharedConcl && iter.hasNext()) {
                            Object obj = iter.next();
                            if (obj instanceof ElementPropertyReferencedBy) {
                                ElementPropertyReferencedBy pdby = (ElementPropertyReferencedBy) obj;
                                String pName = pdby.getPropertyName();
                                if ("conclusion".equals(pName)) {
                                    MetaModelElement mme = pdby.getElement();
                                    sharedConcl = mme != this && (mme instanceof DecisionRule);
                                }
                            }
                        }
                        if (!sharedConcl) {
                            iter = currCV.referencedByIterator();
                            if (iter != null) {
                                boolean historyValue = false;
                                while (!historyValue && iter.hasNext()) {
                                    Object obj = iter.next();
                                    if (obj instanceof ElementPropertyReferencedBy) {
                                        ElementPropertyReferencedBy pdby = (ElementPropertyReferencedBy) obj;
                                        String pName = pdby.getPropertyName();
                                        if ("value".equals(pName)) {
                                            MetaModelElement mme = pdby.getElement();
                                            historyValue = mme instanceof SubConditionCell;
                                        }
                                    }
                                }
                                if (historyValue) {
                                    process = check.confirm();
                                }
                            }
                            if (process) {
                                deleteOldValue = true;
                            }
                        }
                    }
                }

                if (process) {
                    // At least one of name and value must be non-empty. Sibling rules of the same
                    // BusinessLogic are searched for an equal conclusion to share: setting
                    // ("Risk","High") reuses another rule's Risk/High object. This rule's own
                    // current value cannot match, because the earlier check guarantees it differs.
                    if ((conclName != null && conclName.length() > 0 || conclValue != null && conclValue.length() > 0)) {
                        ConclusionValue newConclValue = null;
                        RuleInstanceCollection bLogicValue = bLogic.getRuleInstances(false);
                        if (bLogicValue != null) {
                            Iterator literalIterator = bLogicValue.ruleIterator();
                            if (literalIterator != null) {
                                while (newConclValue == null && literalIterator.hasNext()) {
                                    DecisionRule elem = (DecisionRule) literalIterator.next();
                                    ConclusionValue cv = elem.getConclusionValue();
                                    if (cv != null) {
                                        boolean matches = StringCompare.isEqual(cv.getName(), conclName);
                                        matches = matches && StringCompare.isEqual(cv.getValue(), conclValue);
                                        if (matches) {
                                            newConclValue = cv;
                                        }
                                    }
                                }
                            }
                        }
                        // No match means a new DMConclusionValue child is created, recorded, and
                        // given the name and value.
                        if (newConclValue == null) {
                            newConclValue = (ConclusionValue) createChild("DMConclusionValue");
                            EditSession pes = EditSession.getCurrent();
                            if (pes != null && pes.isActive() && !pes.isPaused()) {
                                pes.record(new ElementExistenceEdit(newConclValue, true));
                            }
                            newConclValue.setName(conclName);
                            newConclValue.setValue(conclValue);
                        }

                        EditSession pes = EditSession.getCurrent();
                        if (pes != null && pes.isActive() && !pes.isPaused()) {
                            pes.addPropertyChange(getModelPropertyByName("conclusion"));
                        }
                        setConclusionValue(newConclValue);
                    } else {
                        EditSession pes = EditSession.getCurrent();
                        if (pes != null && pes.isActive() && !pes.isPaused()) {
                            pes.addPropertyChange(getModelPropertyByName("conclusion"));
                        }
                        setConclusionValue((ConclusionValue) null);
                    }

                    // The old value is deleted only after this rule points to its replacement, and
                    // only when it was found unshared and, where asked, confirmed.
                    if (deleteOldValue) {
                        EditSession pes = EditSession.getCurrent();
                        if (pes != null && pes.isActive() && !pes.isPaused()) {
                            pes.record(new ElementExistenceEdit(currCV, false));
                        }
                        currCV.delete(null);
                    }
                }
            }
        }
    }
}
