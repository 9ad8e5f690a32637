/*
 * Converts pixel sizes between a 96 dpi design and the actual screen using one factor that is
 * fixed at first use. getInstance creates the single instance lazily under synchronisation; scale
 * and unscale then multiply and divide by that factor.
 */
package app.support;

import java.awt.BasicStroke;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * The display's scale: sizes designed for a 96 dpi screen are multiplied by it, and stored
 * sizes are divided by it so that they do not depend on the screen.
 */
public final class DisplayScale {

    private static DisplayScale instance;

    private final float scale;

    private DisplayScale(float scale) {
        this.scale = scale;
    }

    public static synchronized DisplayScale getInstance() {
        if (instance == null) {
            // A headless environment has no screen, so the factor stays 1. Elsewhere it is dpi/96
            // but never below 1: 144 dpi gives 1.5 and 72 dpi gives 1.
            float s = 1f;
            if (!GraphicsEnvironment.isHeadless()) {
                s = Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
            }
            instance = new DisplayScale(s);
        }
        return instance;
    }

    public float getScale() {
        return scale;
    }

    public int scale(int size) {
        // Rounds to the nearest int, e.g. 10 at 1.5 gives 15.
        return Math.round(size * scale);
    }

    public float scale(float size) {
        return size * scale;
    }

    public int unscale(int size) {
        // Inverse of scale: 15 at 1.5 gives 10.
        return Math.round(size / scale);
    }

    /** The stroke with its dash pattern scaled; its width is kept, callers pass a scaled width. */
    public BasicStroke scaleStroke(BasicStroke stroke) {
        float[] dash = stroke.getDashArray();
        if (dash != null) {
            // Scales a clone, so the dash array read from the stroke is not changed. The phase is
            // scaled too so the dashes keep lining up.
            dash = dash.clone();
            for (int i = 0; i < dash.length; i++) {
                dash[i] = dash[i] * scale;
            }
        }
        return new BasicStroke(stroke.getLineWidth(), stroke.getEndCap(), stroke.getLineJoin(),
                stroke.getMiterLimit(), dash, stroke.getDashPhase() * scale);
    }
}
