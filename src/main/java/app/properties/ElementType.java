package app.properties;

/**
 * What a grid column shows of its elements: a model property, a custom (user-defined) property,
 * or the element's children.
 */
public enum ElementType
{
    Property,
    CustomProperty,
    Children
}
