/*
 * Maps a property of an element type to the ColumnType that decides how its column displays. Plain
 * properties are matched first by name, then by the type code of their definition in the profile
 * registry for the parent's model type. Custom properties map to customProperty, and anything
 * unmatched maps to normal.
 */
package app.grid;

import app.datatable.ProfileRegistry;
import app.alvotor.PropertyDefinitionSet;
import app.alvotor.PropertyDefinition;
import app.alvotor.ListPropertyDefinition;
import app.lookup.ValueLookup;
import v.modelfilter.ModelFilter;
import app.properties.PropertyDescriptor;

/**
 * Functions for helping deal with column types.
 */
public class ColumnTypes
{
    /**
     * Determine the column type of a property.
     *
     * @param parent The element type the property belongs to.
     * @param property The column selection
     * @return The column type
     */
    public static ColumnType resolveColumnType(ModelFilter parent, PropertyDescriptor property)
    {
        switch (property.getType()) {
            case Property:
                String propertyId = property.getName();
                // The creation and last-modified properties are read-only dates for every element
                // type, checked before any definition lookup.
                if ("pmCreateDateTime".equals(propertyId) || "pmLastModified".equals(propertyId)) {
                    return ColumnType.date_readonly;
                }
                else if (parent.isBuiltInNamed("PERTTask")) {
                    // Only PERTTask start and finish dates are editable dates. Its other
                    // properties continue to the definition lookup.
                    if ("startDate".equals(propertyId) || "finishDate".equals(propertyId)) {
                        return ColumnType.date;
                    }
                }
                // A missing definition set or property definition ends in normal.
                PropertyDefinitionSet propertySet = ProfileRegistry.instance().getDefinitionSet(parent.getModelType());
                if (propertySet != null) {
                    PropertyDefinition definition = propertySet.getProperty(propertyId);
                    if (definition != null) {
                        switch (definition.getType()) {
                            case 9:
                            case 10:
                                return ColumnType.elementRef_readonly;
                            case 7:
                                // Do not mark references as readonly
                                if (!"references".equals(propertyId)) {
                                    return ColumnType.compositeElementRefs_readonly;
                                }
                                break;
                            case 18:
                                // Type code 18 is a fixed-choice column for a list definition and
                                // a free-text choice otherwise.
                                if (definition instanceof ListPropertyDefinition) {
                                    return ColumnType.stringSelection;
                                }
                                return ColumnType.freeStringSelection;
                            case 5:
                                // Type code 5 becomes an int selection only when a value lookup
                                // exists for this model type and property. Otherwise it stays
                                // normal.
                                if (ValueLookup.find(parent.getModelType(), propertyId) != null) {
                                    return ColumnType.intSelection;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case CustomProperty:
                return ColumnType.customProperty;
            default:
                break;
        }
        return ColumnType.normal;
    }
}
