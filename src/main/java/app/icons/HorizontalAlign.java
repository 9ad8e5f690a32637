/*
 * left, center and right give a layer zero, half or all of the spare width.
 */
package app.icons;

/**
 * Where a layer of a CompositeIcon sits across the composite.
 */
public enum HorizontalAlign {
    left, center, right
}
