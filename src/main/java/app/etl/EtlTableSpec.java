/*
 * Describes a table's settings entirely through default methods, so an implementation overrides
 * only what it supports. Three settings come in pairs whose defaults call each other: repository,
 * model filters and column scope. An implementation must override one name of each pair, or a call
 * never returns and ends in StackOverflowError. The remaining defaults report nothing (null, false
 * or 0), and the setters and listener hooks keep nothing. The few derived defaults, isEditable,
 * getDataSource, getContainer and getStyle, build on these.
 */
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
public interface EtlTableSpec {
    /** The project the table reads. */
    default ModelRepository getModelRepository() {
        // getModelRepository and getRepository each defer to the other; overriding either one ends
        // the cycle.
        return getRepository();
    }

    /** Same as getModelRepository. */
    default ModelRepository getRepository() {
        return getModelRepository();
    }

    /** The model types (with their qualifiers) of the rows. */
    default ModelFilter[] getModelFilters() {
        // The same cycle runs with getModelTypes, so one of the two must be overridden.
        return getModelTypes();
    }

    /** Same as getModelFilters. */
    default ModelFilter[] getModelTypes() {
        return getModelFilters();
    }

    /** Where the rows are taken from. */
    default ColumnScope getColumnScope() {
        // getColumnScope and getScope form the third such cycle, so one of them must be overridden
        // before either is called.
        return getScope();
    }

    /** Same as getColumnScope. */
    default ColumnScope getScope() {
        return getColumnScope();
    }

    /** The ids of the models, diagrams, labels, steps or artifacts of the scope. */
    default String[] getScopeIds() {
        return null;
    }

    /** Same as getScopeIds. */
    default String[] getNames() {
        // getScopeIds does not call back, so with neither method overridden both return null
        // rather than looping.
        return getScopeIds();
    }

    /** Whether the children of the scope's elements are rows too. */
    default boolean isShowChildren() {
        return false;
    }

    /** Same as isShowChildren. */
    default boolean isDeep() {
        // isDeep follows isShowChildren, so overriding isShowChildren alone changes both, while
        // overriding only isDeep leaves isShowChildren false.
        return isShowChildren();
    }

    /** The element whose type the rows must also match, or null. */
    default MetaModelElement getMetaFilter() {
        return null;
    }

    /** A selection made beforehand that stands for the scope, or null. */
    default SelectedElement[] getPrecomputed() {
        return null;
    }

    default boolean isReadOnly() {
        return false;
    }

    /** Whether the rows may be edited in the table. */
    default boolean isEditable() {
        // By default this is the negation of isReadOnly; overriding only isEditable leaves
        // isReadOnly reporting false.
        return !isReadOnly();
    }

    /** The profile the table's custom property columns come from, or null. */
    default app.datatable.ColumnProfile getProfile() {
        return null;
    }

    /** The project the rows are read from and created in. */
    default ModelRepository getDataSource() {
        // Falls back on getModelRepository, so it needs the same override as that method.
        return getModelRepository();
    }

    /** The columns as the table keeps them, or null. */
    default app.column.Column[] getColumnList() {
        return null;
    }

    // The settings of a grid or table view that a table keeps or fixes itself.

    default String getName() {
        return null;
    }

    /**
     * The default keeps no listener, so no property change reaches it unless an implementation
     * stores its listeners.
     */
    default void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    }

    default void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
    }

    default void onOpen() {
    }

    default void onClose() {
    }

    default void reload() {
    }

    default TableKind getTableKind() {
        return null;
    }

    default v.model.TableSource getTableSource() {
        return null;
    }

    default EtlTable getTable() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    /**
     * setModelFilters drops the filters, so getModelFilters still depends on an override of one of
     * its pair.
     */
    default void setModelFilters(v.modelfilter.ModelFilter[] filters) {
    }

    default String[] getRelationshipTypes() {
        return null;
    }

    default v.model.ColumnLayout getColumnLayout() {
        return null;
    }

    default v.column.ColumnDefinition[] getHiddenColumns() {
        return null;
    }

    default void setHiddenColumns(v.column.ColumnDefinition[] elements) {
    }

    default v.column.ColumnDefinition createColumn() {
        return null;
    }

    default v.model.ColumnSetting[] getDefaultColumnSettings() {
        return null;
    }

    default v.model.ColumnSetting[] getColumnSettings() {
        return null;
    }

    default void setColumnSettings(v.model.ColumnSetting[] columns) {
    }

    default v.model.ColumnSetting getActiveColumnSetting() {
        return null;
    }

    default boolean isColumnsEditable() {
        return false;
    }

    default void setColumns(v.column.ColumnDefinition[] columns) {
    }

    default String[] getElementTypes() {
        return null;
    }

    default void setElementTypes(String[] types) {
    }

    default void setColumnScope(ColumnScope scope) {
    }

    default void setScopeIds(String[] ids) {
    }

    default void setShowChildren(boolean showChildren) {
    }

    default boolean isShowInherited() {
        return false;
    }

    default v.selection.SelectionScope[] getSelectionScopes() {
        return null;
    }

    default boolean isProjectWide() {
        return false;
    }

    default app.datatable.ModelElement createElement(v.modelfilter.ModelFilter filter) {
        return null;
    }

    default v.modeltypes.ModelTypeInfo getTypeInfo() {
        return null;
    }

    /**
     * Row height and frozen column count default to 0, and their setters discard the value, so
     * they change only if both the getter and the setter are overridden.
     */
    default int getRowHeight() {
        return 0;
    }

    default void setRowHeight(int rowHeight) {
    }

    default int getFrozenColumnCount() {
        return 0;
    }

    default void setFrozenColumnCount(int count) {
    }

    /**
     * All the feature switches from here on are off by default.
     */
    default boolean isGridDiagramEnabled() {
        return false;
    }

    default boolean isGroupingEnabled() {
        return false;
    }

    default boolean isFilterEnabled() {
        return false;
    }

    default boolean isSearchEnabled() {
        return false;
    }

    default boolean isAddRowEnabled() {
        return false;
    }

    default boolean isHierarchical() {
        return false;
    }

    default TableOptions getTableOptions() {
        return null;
    }

    default boolean isShowHeader() {
        return false;
    }

    default boolean isShowGridLines() {
        return false;
    }

    default TableHelper createHelper() {
        return null;
    }

    default app.datatable.ModelObject getModelObject() {
        return null;
    }

    default app.datatable.ModelElement getSelectedElement() {
        return null;
    }

    default app.datatable.MetaModelElement getParentElement() {
        return null;
    }

    /** The element new rows are made in: the parent element when it is a model element, else null (the project). */
    default app.datatable.ModelElement getContainer() {
        // With the default getParentElement this is always null; a parent that is a
        // MetaModelElement but not a ModelElement also gives null.
        return getParentElement() instanceof app.datatable.ModelElement ? (app.datatable.ModelElement) getParentElement() : null;
    }

    default app.datatable.ModelElement createChildElement(app.datatable.ModelElement parent, v.modelfilter.ModelFilter filter) {
        return null;
    }

    default void applyChange(app.datatable.ModelElement element, v.model.ModelChange change) {
    }

    default Diagram getSourceDiagram() {
        return null;
    }

    /**
     * beginEdit and endEdit keep no state, so isEditing stays false by default, whatever sessions
     * are passed.
     */
    default void beginEdit(app.edit.EditSession session) {
    }

    default void endEdit(app.edit.EditSession session) {
    }

    default boolean isEditing() {
        return false;
    }

    /**
     * The related diagrams all default to null, so callers see no source, reference, linked,
     * parent or master diagram unless these are overridden.
     */
    default Diagram getReferenceDiagram() {
        return null;
    }

    default Diagram getLinkedDiagram() {
        return null;
    }

    default Diagram getParentDiagram() {
        return null;
    }

    default Diagram getMasterDiagram() {
        return null;
    }

    default v.column.ColumnDefinition[] getColumns() {
        return null;
    }

    /** The sorted columns of a list view, in sort order; null for none. */
    default app.elements.ColumnSortSetting[] getSortSettings() {
        return null;
    }

    /** The kind of table a list view shows: getTableKind, a plain list (etl) when unset. */
    default TableKind getStyle() {
        // A null getTableKind, which is the default, falls back on TableKind.etl, so getStyle
        // never returns null unless it is overridden.
        TableKind kind = getTableKind();
        return kind == null ? TableKind.etl : kind;
    }

    /** The stereotype owning the custom properties a list view adds; null for none. */
    default app.datatable.StereotypeElement getEntryOwner() {
        return null;
    }
}
