/*
 * Does the reverse of ValueLookup.getValue: it finds a label among a property's labels and returns
 * its position.
 */
package app.mapping;

import app.lookup.ValueLookup;

/**
 * Turns the label of a mapped value back into the number stored in the model.
 */
public class IndexResolver {

    /**
     * The index of the label among the model type's property values, or null when it is none of
     * them.
     */
    public Integer resolveIndex(String modelType, String propertyName, String label) {
        String[] labels = ValueLookup.getValues(modelType, propertyName);
        if (labels != null) {
            for (int index = 0; index < labels.length; index++) {
                // The match is exact and case-sensitive, the first equal label wins when labels
                // repeat, and a null label never matches.
                if (labels[index].equals(label)) {
                    return index;
                }
            }
        }
        return null;
    }
}
