package app.icons;

/**
 * Where a layer of a CompositeIcon sits down the composite.
 */
public enum VerticalAlign {
    top, middle, bottom
}
