/*
 * CellValueSetter that stores the value as a condition cell's operator, first registering
 * "operator" with an active, unpaused EditSession.
 */
package app.datatable;

import app.edit.EditSession;

class OperatorSetter implements CellValueSetter {
    final DecisionRule dr;

    OperatorSetter(DecisionRule dr) {
        this.dr = dr;
    }
    @Override
    public void apply(ConditionCell cell, String value) {
        EditSession pes = EditSession.getCurrent();
        if (pes != null && pes.isActive() && !pes.isPaused()) {
            pes.addPropertyChange(cell.getModelPropertyByName("operator"));
        }
        cell.setOperator(value);
    }
}
