/*
 * Names the property keys used to read and write breakdown-structure element fields, so callers
 * share one spelling of each; the private constructor keeps the class from being instantiated.
 */
package app.datatable;

/**
 * The built-in properties of the breakdown-structure element (model type "BSElement"): its
 * detail fields and its three yes/no flags.
 */
public final class BsElementTypes {

    public static final String PRIORITY = "priority";
    public static final String STATUS = "status";
    public static final String OWNER = "owner";
    public static final String CATEGORY = "category";
    public static final String KIND = "kind";

    public static final String FIRST_FLAG_PROPERTY = "flag1";
    public static final String SECOND_FLAG_PROPERTY = "flag2";
    public static final String THIRD_FLAG_PROPERTY = "flag3";

    private BsElementTypes() {
    }
}
