package app.datatable;

/**
 * Compares element references: an id and its resolved element are the same element.
 */
public class ElementMatcher
{
    /** True when both are null, or both stand for the element of one id. */
    public static boolean isSame(MetaModelID a, MetaModelID b)
    {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        return a.getId() != null && a.getId().equals(b.getId());
    }

    /** Like isSame, but two nulls do not match. */
    public static boolean matches(MetaModelID a, MetaModelID b)
    {
        return a != null && b != null && isSame(a, b);
    }
}
