/*
 * Reads and writes typed properties on model elements, turning booleans, numbers, colors, dates
 * and element references into and out of the values PropertyAccess keeps under a property name.
 * Each type has one public overload for a WebModel, which keys the property by the FieldSpec's
 * name. A second public overload for a TableRow keys it by the FieldSpec's column name. Both
 * forward to a private DiagramElement overload that does the conversion. The class keeps no state,
 * and a missing or unreadable value comes back as null, a caller default or -1, depending on the
 * type.
 */
package app.team;

import java.util.ArrayList;
import java.util.Collection;

import app.welbevia.WebModel;
import app.welbevia.FieldSpec;
import app.support.ErrorLogger;
import app.datatable.DiagramElement;
import app.model.ModelRepository;
import app.datatable.TableRow;
import v.modelfilter.ModelFilter;
import v.model.ModelQuery;
import app.properties.PropertyAccess;
import app.colors.ColorFormat;

public class ModelFields {
    
    // Text fields
    
    public static void setTextField(WebModel model, FieldSpec field, String value, int documentToUpdateVersion) {
        // Because WebModel overloads use field.getName() and TableRow overloads use
        // field.getColumnName(), one FieldSpec can name different properties on the two kinds of
        // element.
        setTextField(model, field.getName(), value, documentToUpdateVersion);
    }
    
    public static void setTextField(TableRow element, FieldSpec field, String value, int documentToUpdateVersion) {
        setTextField(element, field.getColumnName(), value, documentToUpdateVersion);
    }
    
    private static void setTextField(DiagramElement element, String name, String value, int documentToUpdateVersion) {
        // documentToUpdateVersion is handed to PropertyAccess.setText unchanged;
        // WebModelSync.setField passes 0 here.
        PropertyAccess.setText(element, name, value, documentToUpdateVersion);
    }
    
    public static String getTextField(WebModel model, FieldSpec field) {
        return getTextField(model, field.getName());
    }
    
    public static String getTextField(TableRow element, FieldSpec field) {
        return getTextField(element, field.getColumnName());
    }
    
    private static String getTextField(DiagramElement element, String name) {
        return PropertyAccess.getValue(element, name);
    }

    // Boolean fields
    
    public static void setBooleanField(WebModel model, FieldSpec field, Boolean value) {
        setBooleanField(model, field.getName(), value);
    }
    
    public static void setBooleanField(TableRow element, FieldSpec field, Boolean value) {
        setBooleanField(element, field.getColumnName(), value);
    }
    
    private static void setBooleanField(DiagramElement element, String name, Boolean value) {
        PropertyAccess.setBoolean(element, name, value);
    }
    
    public static Boolean getBooleanField(WebModel model, FieldSpec field) {
        return getBooleanField(model, field.getName());
    }
    
    public static Boolean getBooleanField(TableRow element, FieldSpec field) {
        return getBooleanField(element, field.getColumnName());
    }
    
    private static Boolean getBooleanField(DiagramElement element, String name) {
        // An absent value reads as null. Boolean.parseBoolean gives true only for "true" in any
        // letter case, so any other stored text, including "yes" or "1", reads as false.
        String str = PropertyAccess.getValue(element, name);
        if (str == null) {
            return null;
        }
        try {
            return Boolean.parseBoolean(str);
        } catch (Exception ex) {
            return null;
        }
    }
    
    // Int fields
    
    public static int getIntField(WebModel model, FieldSpec field, int defaultValue) {
        return getIntField(model, field.getName(), defaultValue);
    }
    
    public static int getIntField(TableRow element, FieldSpec field, int defaultValue) {
        return getIntField(element, field.getColumnName(), defaultValue);
    }
    
    private static int getIntField(DiagramElement element, String name, int defaultValue) {
        String str = PropertyAccess.getValue(element, name);
        if (str == null) {
            return defaultValue;
        }
        try {
            // The text is parsed as a float and then cast, so a fraction truncates toward zero:
            // "3.9" gives 3 and "-2.5" gives -2. Absent or non-numeric text yields defaultValue.
            return (int) Float.parseFloat(str);
        } catch (Exception ex) {
            return defaultValue;
        }
    }
    
    // Float fields
    
    public static float getFloatField(WebModel model, FieldSpec field) {
        return getFloatField(model, field.getName());
    }
    
    public static float getFloatField(TableRow element, FieldSpec field) {
        return getFloatField(element, field.getColumnName());
    }
    
    private static float getFloatField(DiagramElement element, String name) {
        // There is no null check, because Float.parseFloat(null) throws NullPointerException and
        // the catch turns it into -1. An absent value and unparseable text therefore both read as
        // -1.
        String str = PropertyAccess.getValue(element, name);
        try {
            return Float.parseFloat(str);
        } catch (Exception ex) {
            return -1f;
        }
    }
    
    // Color fields
    
    public static void setColorField(WebModel model, FieldSpec field, java.awt.Color color) {
        setColorField(model, field.getName(), color);
    }
    
    public static void setColorField(TableRow element, FieldSpec field, java.awt.Color color) {
        setColorField(element, field.getColumnName(), color);
    }
    
    private static void setColorField(DiagramElement element, String name, java.awt.Color color) {
        // A null color removes the property instead of storing an empty value, so getColorField
        // then finds nothing and returns null.
        if (color == null) {
            PropertyAccess.removeValue(element, name);
        } else {
            PropertyAccess.setValue(element, name, ColorFormat.format(color));
        }
    }
    
    public static java.awt.Color getColorField(WebModel model, FieldSpec field) {
        return getColorField(model, field.getName());
    }
    
    public static java.awt.Color getColorField(TableRow element, FieldSpec field) {
        return getColorField(element, field.getColumnName());
    }
    
    private static java.awt.Color getColorField(DiagramElement element, String name) {
        String str = PropertyAccess.getValue(element, name);
        if (str == null) {
            return null;
        }
        try {
            // Color.decode accepts decimal, octal and hex forms such as "#FF0000" or "0xFF0000".
            // Text it cannot read is logged and read as null rather than thrown to the caller.
            return java.awt.Color.decode(str);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            return null;
        }
    }
    
    // Date fields
    
    public static void setDateField(WebModel model, FieldSpec field, java.util.Date timestamp) {
        setDateField(model, field.getName(), timestamp);
    }
    
    public static void setDateField(TableRow element, FieldSpec field, java.util.Date timestamp) {
        setDateField(element, field.getColumnName(), timestamp);
    }
    
    private static void setDateField(DiagramElement element, String name, java.util.Date timestamp) {
        // As with colors, a null date removes the property; otherwise the milliseconds since the
        // epoch from getTime() are stored.
        if (timestamp == null) {
            PropertyAccess.removeValue(element, name);
        } else {
            PropertyAccess.setTimestamp(element, name, timestamp.getTime());
        }
    }
    
    public static java.util.Date getDateField(WebModel model, FieldSpec field) {
        return getDateField(model, field.getName());
    }
    
    public static java.util.Date getDateField(TableRow element, FieldSpec field) {
        return getDateField(element, field.getColumnName());
    }
    
    private static java.util.Date getDateField(DiagramElement element, String name) {
        String timestamp = PropertyAccess.getValue(element, name);
        if (timestamp == null) {
            return null;
        }
        try {
            // The value is read as epoch milliseconds, so "1000" gives a Date one second after the
            // epoch. Zero or negative values read as null, which means the epoch instant itself
            // never comes back as a date.
            long millis = Long.parseLong(timestamp);
            if (millis <= 0) {
                return null;
            }
            return new java.util.Date(millis);
        } catch (Exception ex) {
            // Non-numeric text is logged and read as null.
            ErrorLogger.log(ex);
            return null;
        }
    }
    
    // Reference fields

    public final static void setReferences(WebModel model, FieldSpec field, WebModel[] references) {
        // WebModel[] and TableRow[] reach the private DiagramElement[] overload through array
        // covariance. Each public setter therefore accepts references of its own element kind
        // only, while the getters return plain DiagramElement.
        setReferences(model, field.getName(), references);
    }
    
    public final static void setReferences(TableRow element, FieldSpec field, TableRow[] references) {
        setReferences(element, field.getColumnName(), references);
    }
    
    private final static void setReferences(DiagramElement element, String name, DiagramElement[] references) {
        PropertyAccess.setReferences(element, name, references);
    }
    
    public final static DiagramElement[] getReferences(WebModel model, FieldSpec field) {
        return getReferences(model, field.getName());
    }
    
    public final static DiagramElement[] getReferences(TableRow element, FieldSpec field) {
        return getReferences(element, field.getColumnName());
    }
        
    private final static DiagramElement[] getReferences(DiagramElement element, String name) {
        return PropertyAccess.getReferences(element, name);
    }
    
    public final static void setReference(WebModel model, FieldSpec field, WebModel reference) {
        // This is the single-reference counterpart of setReferences, with the same per-kind
        // restriction on the argument.
        setReference(model, field.getName(), reference);
    }
    
    public final static void setReference(TableRow element, FieldSpec field, TableRow reference) {
        setReference(element, field.getColumnName(), reference);
    }
    
    private final static void setReference(DiagramElement element, String name, DiagramElement reference) {
        PropertyAccess.setReference(element, name, reference);
    }
    
    public final static DiagramElement getReference(WebModel model, FieldSpec field) {
        return getReference(model, field.getName());
    }
    
    public final static DiagramElement getReference(TableRow element, FieldSpec field) {
        return getReference(element, field.getColumnName());
    }
    
    private final static DiagramElement getReference(DiagramElement element, String name) {
        return PropertyAccess.getReference(element, name);
    }
    
    public static void setReferenceId(WebModel model, FieldSpec field, DiagramElement reference) {
        setReferenceId(model, field.getName(), reference);
    }
    
    public static void setReferenceId(TableRow element, FieldSpec field, DiagramElement reference) {
        setReferenceId(element, field.getColumnName(), reference);
    }
    
    private static void setReferenceId(DiagramElement element, String name, DiagramElement reference) {
        // Unlike the color and date setters, a null reference does not remove the property; it
        // stores an empty string. A non-null reference stores reference.getId(), which
        // getModelReference later resolves.
        if (reference == null) {
            PropertyAccess.setValue(element, name, "");
        } else {
            PropertyAccess.setValue(element, name, reference.getId());
        }
    }
    
    public static DiagramElement getModelReference(WebModel model, FieldSpec field) {
        return getModelReference(model, field.getName());
    }

    public static DiagramElement getModelReference(TableRow element, FieldSpec field) {
        return getModelReference(element, field.getColumnName());
    }

    private static DiagramElement getModelReference(DiagramElement element, String name) {
        // The id written by setReferenceId is looked up with findById in the element's own
        // repository. With no repository or no stored value, the result is null.
        ModelRepository repository = element.getModelRepository();
        if (repository == null) {
            return null;
        }
        String ref = PropertyAccess.getValue(element, name);
        if (ref != null) {
            return repository.findById(ref);
        }
        return null;
    }

    public static DiagramElement[] findModelsWithField(DiagramElement element, ModelFilter[] filters, String fieldName) {
        // Returns null when the element has no repository; callers must tell this apart from an
        // empty array, which means no match.
        ModelRepository repository = element.getModelRepository();
        if (repository == null) {
            return null;
        }
        Collection<DiagramElement> elements = new ArrayList();
        // Candidates come from running the filters against a query over the element's repository.
        // If findElementArrayOfAny returns null, the result is an empty array.
        DiagramElement[] findIn = ModelFilter.findElementArrayOfAny(filters, new ModelQuery(repository));
        if (findIn != null) {
            for (DiagramElement found : findIn) {
                // Matching is by identity, not equals: a candidate counts only when its reference
                // named fieldName is this very element object.
                if (element == PropertyAccess.getReference(found, fieldName)) {
                    elements.add(found);
                }
            }
        }
        return elements.toArray(new DiagramElement[elements.size()]);
    }
    
}
