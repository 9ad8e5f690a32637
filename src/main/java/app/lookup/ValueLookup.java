/*
 * Loads the lookup properties once, when the class is first used, and answers label queries from
 * them. find, getValues and getValue each build on the method before.
 */
package app.lookup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The labels of the values of whole-number properties that offer a choice: value n is shown as
 * the n-th label. They are read from the resource value-lookups.properties, one line for each
 * property: {@code ModelType.property=label0,label1,...}.
 */
public class ValueLookup
{
    private static final Properties lookups = new Properties();

    static {
        try (InputStream in = ValueLookup.class.getResourceAsStream("value-lookups.properties")) {
            // A missing resource leaves the table empty, so every find returns null.
            if (in != null) {
                lookups.load(in);
            }
        } catch (IOException e) {
            // no lookups: no property offers a choice
        }
    }

    private final String[] labels;

    private ValueLookup(String[] labels)
    {
        this.labels = labels;
    }

    /** The lookup of the model type's property, or null when it offers no choice. */
    public static ValueLookup find(String modelType, String propertyName)
    {
        String line = lookups.getProperty(modelType + "." + propertyName);
        // Labels are split on commas with no trimming, so "a, b" yields " b" with a leading space;
        // split also drops trailing empty labels.
        return line == null ? null : new ValueLookup(line.split(","));
    }

    /** The labels, by value. */
    public String[] getLabels()
    {
        // Returns a copy, so callers cannot change the labels of the lookup.
        return this.labels.clone();
    }

    /** The labels of the model type's property, or null when it offers no choice. */
    public static String[] getValues(String modelType, String propertyName)
    {
        ValueLookup lookup = find(modelType, propertyName);
        return lookup == null ? null : lookup.getLabels();
    }

    /** The label of value index, or null when there is none. */
    public static String getValue(String modelType, String propertyName, int index)
    {
        String[] labels = getValues(modelType, propertyName);
        // For example, with labels Low,Mid,High, index 1 gives Mid, and index 3 or -1 gives null.
        return labels == null || index < 0 || index >= labels.length ? null : labels[index];
    }
}
