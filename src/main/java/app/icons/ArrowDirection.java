/*
 * Four constants; ArrowIcon draws Right for any value other than Up, Down and Left.
 */
package app.icons;

/**
 * The way an ArrowIcon points.
 */
public enum ArrowDirection {
    Up, Down, Left, Right
}
