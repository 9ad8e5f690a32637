/*
 * Supplies default editing rules for grid cells, chosen by the column type resolved from the row's
 * model filter and the property. isEditable and checkEditable answer for date and custom-property
 * columns, and saveValue converts an edited value into the stored form and writes it back through
 * the EditContext. A custom property whose spec editor type is unknownAllowEditing first looks up
 * an override EditorSpec from the grid's property registry and falls back to singleline when there
 * is none. A null return means the case is not handled here.
 */
package app.grid;

import java.util.Date;

import app.datatable.ChoiceList;
import app.datatable.ChoiceSource;
import app.edit.EditContext;
import app.properties.PropertyDescriptor;
import app.etl.TableKind;
import app.row.CustomPropertyConfig;
import app.row.EditorSpec;
import app.row.EditorType;
import app.ui.Grid;
import app.util.DateFormats;
import app.values.ValueType;

/**
 * 提供默认的编辑处理方案。
 */
public class DefaultEditHandler extends EditHandler {

    public DefaultEditHandler(ColumnContext context) {
        super(context);
    }

    @Override
    public Outcome<Object> getCustomValue(EditContext row, PropertyDescriptor ele) {
        return null;
    }

    @Override
    public Outcome<Boolean> isEditable(EditContext row, PropertyDescriptor element) {
        // A plain date column is editable only when the grid's table settings are of the etl kind;
        // the read-only date and element-reference types are always refused.
        boolean editing = getGrid().getTableSettings().getKind() == TableKind.etl;
        switch (ColumnTypes.resolveColumnType(row.modelFilter, element)) {
            case date: {
                if (editing) return Outcome.of(true);
                else return Outcome.of(false);
            }
            case date_readonly: {
                return Outcome.of(false);
            }
            case elementRef_readonly: {
                return Outcome.of(false);
            }
            case compositeElementRefs_readonly: {
                return Outcome.of(false);
            }
        }
        // Any other column type gets null rather than an answer.
        return null;
    }

    @Override
    public Outcome<Boolean> checkEditable(EditContext row, PropertyDescriptor element, Object newValue) {
        switch (ColumnTypes.resolveColumnType(row.modelFilter, element)) {
            // A plain date column accepts any newValue.
            case date: {
                return Outcome.of(true);
            }
            case customProperty: {
                // The row's config is looked up by the property's key and label.
                CustomPropertyConfig config = row.getPropertyConfig(element.getKey(), element.getLabel());

                EditorType editorType = config.spec.editorType;
                // An unknownAllowEditing editor takes the override's editor type, or singleline
                // when no override resolves.
                if (editorType == EditorType.unknownAllowEditing) {
                    Grid grid = getGrid();
                    EditorSpec override = config.resolveEditorSpec(grid.getPropertyRegistry(), element);
                    if (override == null) {
                        editorType = EditorType.singleline;
                    } else {
                        editorType = override.editorType;
                    }
                }
                // Only boolean, enum, date and time editors answer true; singleline and any other
                // editor type fall through to null.
                switch (editorType) {
                    case $boolean:
                    case $enum:
                    case $date:
                    case $time: {
                        return Outcome.of(true);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Outcome<Void> saveValue(EditContext row, PropertyDescriptor element, Object newValue) {
        String key = element.getKey();
        switch (ColumnTypes.resolveColumnType(row.modelFilter, element)) {
            case date: {
                // A Date is stored as its epoch-millisecond count in decimal text, so a Date at
                // 1000 ms becomes "1000"; a non-Date value writes nothing but still returns an
                // Outcome.
                if (newValue instanceof Date) {
                    row.setValue(key, String.valueOf(((Date) newValue).getTime()));
                }
                return Outcome.of();
            }
            case customProperty: {
                CustomPropertyConfig config = row.getPropertyConfig(key, element.getLabel());
                ChoiceList choiceList = config.spec.choiceList;
                ChoiceSource choiceSource = config.spec.choiceSource;

                EditorType editorType = config.spec.editorType;
                // This is the same override resolution as in checkEditable, except that the
                // override also replaces the choice list and source; without an override the
                // spec's own list and source stay.
                if (editorType == EditorType.unknownAllowEditing) {
                    Grid grid = getGrid();
                    EditorSpec override = config.resolveEditorSpec(grid.getPropertyRegistry(), element);
                    if (override == null) {
                        editorType = EditorType.singleline;
                    } else {
                        editorType = override.editorType;
                        choiceList = override.choiceList;
                        choiceSource = override.choiceSource;
                    }
                }

                // ChoiceSource可以动态决定ChoiceList
                if (choiceList == null && choiceSource != null) {
                    choiceList = choiceSource.getChoices(row.getOwner().getProject());
                }

                switch (editorType) {
                    case $boolean: {
                        String actualValue = null;
                        // Null and UNSET both store UNSET. "True"/"true" and "False"/"false" map
                        // to the TRUE_VALUE and FALSE_VALUE constants, and any other value is
                        // stored as its toString text, so "TRUE" is kept as "TRUE".
                        if (newValue != null && !ChoiceSource.UNSET.equals(newValue)) {
                            if ("True".equals(newValue) || "true".equals(newValue)) {
                                actualValue = ChoiceSource.TRUE_VALUE;
                            }
                            else if ("False".equals(newValue) || "false".equals(newValue)) {
                                actualValue = ChoiceSource.FALSE_VALUE;
                            }
                            else {
                                actualValue = newValue.toString();
                            }
                        }
                        else {
                            actualValue = ChoiceSource.UNSET;
                        }
                        row.setTypedValue(key, actualValue, ValueType.BOOLEAN, null, null);
                        return Outcome.of();
                    }
                    case $enum: {
                        // Only String values are stored, as text with the resolved choice list;
                        // anything else is ignored but still returns an Outcome.
                        if (newValue instanceof String) {
                            row.setTypedValue(key, (String) newValue, ValueType.TEXT, choiceList, null);
                        }
                        return Outcome.of();
                    }
                    case $date: {
                        // A Date is formatted through DateFormats, while a non-Date value, null
                        // included, stores a null date.
                        if (newValue instanceof Date) {
                            row.setTypedValue(key, DateFormats.formatDate((Date) newValue), ValueType.DATE, null, null);
                        } else {
                            row.setTypedValue(key, null, ValueType.DATE, null, null);
                        }
                        return Outcome.of();
                    }
                    case $time: {
                        // Same as the date case, but formatted as a time and stored with the TIME
                        // value type.
                        if (newValue instanceof Date) {
                            row.setTypedValue(key, DateFormats.formatTime((Date) newValue), ValueType.TIME, null, null);
                        } else {
                            row.setTypedValue(key, null, ValueType.TIME, null, null);
                        }
                        return Outcome.of();
                    }
                }
            }
        }
        // Singleline and other unmatched editor types, and every other column type, return null.
        return null;
    }

}
