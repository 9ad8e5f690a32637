/*
 * Holds one int code for each of fourteen style aspects, each read through its own getter; the
 * fields are protected so subclasses can set them.
 */
package app.diagram2;

/**
 * Style options of a shape. Each is a code: 0 (unset) takes the owner diagram's style, other codes are the shape's own.
 */
public class StyleOptions extends app.etl.ModelNode {
    /**
     * All codes start at 0, so a new instance defers every style to the owner diagram.
     */
    protected int fillOption;
    protected int lineStyleOption;
    protected int arrowStyleOption;
    protected int fontOption;
    protected int textAlignOption;
    protected int markerStyleOption;
    protected int shadowOption;
    protected int glowOption;
    protected int dashOption;
    protected int weightOption;
    protected int opacityOption;
    protected int cornerStyleOption;
    protected int borderStyleOption;
    protected int gradientStyleOption;

    public StyleOptions(String title) {
        super(title);
    }

    /**
     * The getters return the raw code, 0 included; no fallback to the diagram is applied in this
     * class.
     */
    public int getFillOption() {
        return fillOption;
    }

    public int getLineStyleOption() {
        return lineStyleOption;
    }

    public int getArrowStyleOption() {
        return arrowStyleOption;
    }

    public int getFontOption() {
        return fontOption;
    }

    public int getTextAlignOption() {
        return textAlignOption;
    }

    public int getMarkerStyleOption() {
        return markerStyleOption;
    }

    public int getShadowOption() {
        return shadowOption;
    }

    public int getGlowOption() {
        return glowOption;
    }

    public int getDashOption() {
        return dashOption;
    }

    public int getWeightOption() {
        return weightOption;
    }

    public int getOpacityOption() {
        return opacityOption;
    }

    public int getCornerStyleOption() {
        return cornerStyleOption;
    }

    public int getBorderStyleOption() {
        return borderStyleOption;
    }

    public int getGradientStyleOption() {
        return gradientStyleOption;
    }

    /** Whether the shape has style options of its own; shapes without them use code 2 for every style. */
    public boolean hasStyleOptions() {
        // This class always answers true; a subclass may override it to report that the shape has
        // no style options of its own.
        return true;
    }

}
