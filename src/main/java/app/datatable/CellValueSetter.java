package app.datatable;

/**
 * Puts a value typed into a decision table into a condition cell.
 */
interface CellValueSetter
{
    void apply(ConditionCell cell, String value);
}
