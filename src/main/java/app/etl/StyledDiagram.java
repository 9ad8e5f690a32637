/*
 * Diagram that stores default style and constraint options for its shapes as model properties.
 * Each getter reads one property under a fixed key: int codes go through getModelPropertyAsInt and
 * flags through getModelPropertyAsBoolean. The getters only report the diagram's stored values,
 * and nothing in the class resolves a shape's own setting against them. Changing a key string
 * makes its getter read a different property.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;

/**
 * A diagram that gives the style and constraint options its shapes inherit while their own are unset (0).
 * Each option is a named property of the diagram: an int code, or a flag.
 */
public class StyledDiagram extends Diagram {
    public StyledDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /**
     * This getter and the int getters below follow one pattern: one key per option, read as an
     * int, with no check of range.
     */
    public int getDefaultOption() {
        return getModelPropertyAsInt("defaultOption");
    }

    public int getLineStyle() {
        return getModelPropertyAsInt("lineStyle");
    }

    public int getFontIndex() {
        return getModelPropertyAsInt("fontIndex");
    }

    public int getTextAlign() {
        return getModelPropertyAsInt("textAlign");
    }

    public int getMarkerStyle() {
        return getModelPropertyAsInt("markerStyle");
    }

    public int getWeight() {
        return getModelPropertyAsInt("weight");
    }

    public int getCornerStyle() {
        return getModelPropertyAsInt("cornerStyle");
    }

    public int getBorderStyle() {
        return getModelPropertyAsInt("borderStyle");
    }

    public int getGradientStyle() {
        return getModelPropertyAsInt("gradientStyle");
    }

    public int getWidthOption() {
        return getModelPropertyAsInt("widthOption");
    }

    public int getHeightOption() {
        return getModelPropertyAsInt("heightOption");
    }

    public int getDepthOption() {
        return getModelPropertyAsInt("depthOption");
    }

    public int getStyleOption() {
        return getModelPropertyAsInt("styleOption");
    }

    public int getLayerOption() {
        return getModelPropertyAsInt("layerOption");
    }

    public int getScaleOption() {
        return getModelPropertyAsInt("scaleOption");
    }

    public int getOffsetOption() {
        return getModelPropertyAsInt("offsetOption");
    }

    public int getRotationOption() {
        return getModelPropertyAsInt("rotationOption");
    }

    /**
     * From here on, the options are flags, each read as a boolean under its own key in the same
     * way.
     */
    public boolean isArrowShown() {
        return getModelPropertyAsBoolean("arrowShown");
    }

    public boolean isShadowShown() {
        return getModelPropertyAsBoolean("shadowShown");
    }

    public boolean isGlowShown() {
        return getModelPropertyAsBoolean("glowShown");
    }

    public boolean isDashed() {
        return getModelPropertyAsBoolean("dashed");
    }

    public boolean isOpaque() {
        return getModelPropertyAsBoolean("opaque");
    }

    public boolean isSmoothChecked() {
        return getModelPropertyAsBoolean("smoothChecked");
    }

    public boolean isFlagChecked() {
        return getModelPropertyAsBoolean("flagChecked");
    }

    public boolean isAlignChecked() {
        return getModelPropertyAsBoolean("alignChecked");
    }

    public boolean isVisibleChecked() {
        return getModelPropertyAsBoolean("visibleChecked");
    }

    public boolean isModeChecked() {
        return getModelPropertyAsBoolean("modeChecked");
    }
}
