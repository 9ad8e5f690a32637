/*
 * Sets a condition cell's text after first recording the cell's "text" property in the current
 * edit session, so the change joins that session.
 */
package app.datatable;

import app.edit.EditSession;

/**
 * Records the text change in the active session before setting it.
 */
class TextSetter implements CellValueSetter
{
    final DecisionRule dr;

    TextSetter(DecisionRule dr)
    {
        this.dr = dr;
    }

    @Override
    public void apply(ConditionCell cell, String value)
    {
        EditSession pes = EditSession.getCurrent();
        // With no current session, or with one that is inactive or paused, the text is still set
        // but the change is not recorded.
        if (pes != null && pes.isActive() && !pes.isPaused()) {
            pes.addPropertyChange(cell.getModelPropertyByName("text"));
        }
        cell.setText(value);
    }
}
