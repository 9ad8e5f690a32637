/*
 * A package-private holder of walk options; canvasMode starts out false.
 */
package app.architecture;

/**
 * How {@link ModelWalker} walks: in canvas mode it also enters the shapes placed on diagrams.
 */
class WalkOptions {

    boolean canvasMode;
}
