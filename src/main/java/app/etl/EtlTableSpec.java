package app.etl;

import app.datatable.MetaModelElement;
import app.model.ModelRepository;
import app.selection.SelectedElement;
import v.modelfilter.ModelFilter;

/**
 * The settings of a table of model elements (an ETL table, a grid diagram): the project it reads,
 * the model types of its rows, the scope they are taken from and the scope's names. A table keeps
 * each setting under one of two names; the other reads it.
 */
public interface EtlTableSpec
{
    /** The project the table reads. */
    default ModelRepository getModelRepository()
    {
        return getRepository();
    }

    /** Same as getModelRepository. */
    default ModelRepository getRepository()
    {
        return getModelRepository();
    }

    /** The model types (with their qualifiers) of the rows. */
    default ModelFilter[] getModelFilters()
    {
        return getModelTypes();
    }

    /** Same as getModelFilters. */
    default ModelFilter[] getModelTypes()
    {
        return getModelFilters();
    }

    /** Where the rows are taken from. */
    default ColumnScope getColumnScope()
    {
        return getScope();
    }

    /** Same as getColumnScope. */
    default ColumnScope getScope()
    {
        return getColumnScope();
    }

    /** The ids of the models, diagrams, labels, steps or artifacts of the scope. */
    default String[] getScopeIds()
    {
        return null;
    }

    /** Same as getScopeIds. */
    default String[] getNames()
    {
        return getScopeIds();
    }

    /** Whether the children of the scope's elements are rows too. */
    default boolean isShowChildren()
    {
        return false;
    }

    /** Same as isShowChildren. */
    default boolean isDeep()
    {
        return isShowChildren();
    }

    /** The element whose type the rows must also match, or null. */
    default MetaModelElement getMetaFilter()
    {
        return null;
    }

    /** A selection made beforehand that stands for the scope, or null. */
    default SelectedElement[] getPrecomputed()
    {
        return null;
    }

    default boolean isReadOnly()
    {
        return false;
    }

    /** Whether the rows may be edited in the table. */
    default boolean isEditable()
    {
        return !isReadOnly();
    }

    /** The profile the table's custom property columns come from, or null. */
    default app.datatable.ColumnProfile getProfile()
    {
        return null;
    }

    /** The project the rows are read from and created in. */
    default ModelRepository getDataSource()
    {
        return getModelRepository();
    }

    /** The columns as the table keeps them, or null. */
    default app.column.Column[] getColumnList()
    {
        return null;
    }
}
