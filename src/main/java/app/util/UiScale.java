/*
 * Computes one scale factor when the class loads and multiplies sizes by it.
 */
package app.util;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Scales sizes by the screen resolution (96 dots per inch is 1).
 */
public final class UiScale {
    private static final UiScale instance = new UiScale();
    private final float factor;

    private UiScale() {
        float f = 1f;
        if (!GraphicsEnvironment.isHeadless()) {
            // The factor never goes below 1; at 144 dpi it is 1.5, so 10 becomes 15. A headless
            // environment skips the toolkit and keeps 1.
            f = Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
        }
        this.factor = f;
    }

    public static UiScale getInstance() {
        return instance;
    }

    public float scale(float size) {
        return size * this.factor;
    }
}
