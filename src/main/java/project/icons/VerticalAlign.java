/*
 * Three vertical positions, top, middle and bottom, that a layer can be aligned to.
 */
package project.icons;

/**
 * Where a layer of a CompositeIcon sits down.
 */
public enum VerticalAlign {
  top, middle, bottom
}
