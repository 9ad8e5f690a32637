/*
 * Computes the screen's scale against 96 dpi, optionally rounded to quarter steps.
 */
package app.support;

import java.awt.Toolkit;

/**
 * The screen's resolution against the standard 96 dpi.
 */
public final class SystemDpi {

    private SystemDpi() {
    }

    /** The screen's scale (1 at 96 dpi); with rounded, to the nearest quarter. */
    public static float getScale(boolean rounded) {
        float scale = Toolkit.getDefaultToolkit().getScreenResolution() / 96f;
        // Example: 110 dpi gives 1.146; times 4 that is 4.58, which rounds to 5, giving 1.25.
        return rounded ? Math.round(scale * 4) / 4f : scale;
    }
}
