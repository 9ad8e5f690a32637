/*
 * Ties a model filter to a transformation model and tests or applies that filter against elements.
 * matches compares an element's model type with the filter's name and each "a=b" term of the
 * filter's qualifier with the element's string property. applyPattern writes the same terms onto
 * an element. Both parse the qualifier afresh through terms on every call.
 */
package app.datatable;

import v.modelfilter.ModelFilter;

/**
 * A class of a transformation model: the elements one filter selects (a model type and the
 * property values of its pattern).
 */
public class ClassElement extends NamedModelElement
{
    private ModelFilter filter;
    private ModelClass model;

    public ClassElement(app.alvotor.PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** A class of the model, selecting what the filter selects, named by the filter. */
    public static ClassElement of(ModelFilter filter, ModelClass model)
    {
        // The element gets a fresh definition set of type ClassElement and takes its name from the
        // filter; a null model leaves it without a repository.
        ClassElement element = new ClassElement(new app.alvotor.PropertyDefinitionSet("ClassElement"));
        element.filter = filter;
        element.model = model;
        element.setName(filter.name);
        element.r_setModelRepository(model == null ? null : model.getModelRepository());
        return element;
    }

    public ModelFilter getFilter()
    {
        return filter;
    }

    public ModelClass getModel()
    {
        return model;
    }

    /** The model type of the class's elements. */
    public String getModelType()
    {
        return filter.name;
    }

    /** Whether the element is of the type and has the property values of the pattern. */
    public boolean matches(DiagramElement element)
    {
        return matches(filter, element);
    }

    /** Whether the element matches the filter's type and pattern ("a=b" terms joined by "and", "," or ";"). */
    public static boolean matches(ModelFilter filter, DiagramElement element)
    {
        // A null filter selects every element, null included, because this check comes before the
        // element check.
        if (filter == null)
            return true;
        if (element == null || !filter.name.equals(element.getModelType()))
            return false;
        for (String[] term : terms(filter)) {
            String value = element.getModelPropertyAsString(term[0]);
            // A missing property reads as the empty text, so a term such as "note=" matches an
            // element that lacks that property.
            if (!term[1].equals(value == null ? "" : value))
                return false;
        }
        return true;
    }

    /** Gives the element the property values of the filter's pattern. */
    public static void applyPattern(ModelFilter filter, DiagramElement element)
    {
        for (String[] term : terms(filter)) {
            try {
                // Numeric values are stored as ints and all others as strings: "prio=2" sets prio
                // to 2, and "status='open'" sets status to the text open.
                element.setModelPropertyAsInt(term[0], Integer.parseInt(term[1]));
            } catch (NumberFormatException e) {
                element.setModelPropertyAsString(term[0], term[1]);
            }
        }
    }

    private static java.util.List<String[]> terms(ModelFilter filter)
    {
        java.util.List<String[]> terms = new java.util.ArrayList<String[]>();
        String pattern = filter.getQualifier();
        if (pattern != null) {
            // Parts are split on "and" between spaces, or on a comma or semicolon; a part with no
            // "=", or with "=" as its first character, is skipped.
            for (String part : pattern.split("\\s+and\\s+|[,;]")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    String value = part.substring(eq + 1).trim();
                    // A value of two or more characters that starts with a quote loses both its
                    // first and its last character.
                    if (value.length() >= 2 && (value.startsWith("'") || value.startsWith("\"")))
                        value = value.substring(1, value.length() - 1);
                    terms.add(new String[] { part.substring(0, eq).trim(), value });
                }
            }
        }
        return terms;
    }
}
