/*
 * CompositeIcon maps left to no offset, center to half the spare width and right to all of it.
 */
package project.icons;

/**
 * Where a layer of a CompositeIcon sits across.
 */
public enum HorizontalAlign {
  left, center, right
}
