/*
 * Applies each format choice to every view that getTargets returns, calling the matching
 * ScenarioComponent setter. Every apply method goes through targets, which asks getTargets afresh
 * each time, so the set of views may change between calls.
 */
package app.formatting;

import app.scenario.ScenarioComponent;

/**
 * Applies the formats chosen in a {@link FormatController} to the views that {@link #getTargets()}
 * gives (none while it gives null).
 */
public abstract class FormatListener {

    /** The views the format applies to, or null when there are none. */
    protected abstract ScenarioComponent[] getTargets();

    public void applyFontStyle(byte style) {
        for (ScenarioComponent target : targets())
            target.setFontStyle(style);
    }

    public void applyTextStyle(byte style) {
        for (ScenarioComponent target : targets())
            target.setTextStyle(style);
    }

    public void applyCloudStyle(byte cloud) {
        for (ScenarioComponent target : targets())
            target.setCloudStyle(cloud);
    }

    public void applyCloudBorderStyle(byte cloud) {
        for (ScenarioComponent target : targets())
            target.setCloudBorderStyle(cloud);
    }

    public void applyShapeStyle(byte shape) {
        for (ScenarioComponent target : targets())
            target.setShapeStyle(shape);
    }

    public void applyLineStyle(byte style) {
        for (ScenarioComponent target : targets())
            target.setLineStyle(style);
    }

    public void applyFontSize(int size) {
        for (ScenarioComponent target : targets())
            target.setFontSize(size);
    }

    private ScenarioComponent[] targets() {
        ScenarioComponent[] targets = getTargets();
        // Null means there are no views, so every apply method does nothing.
        if (targets == null)
            return new ScenarioComponent[0];
        // Packs the non-null views to the front of the array getTargets returned, writing into
        // that array itself, then copies the first count; {a, null, b} becomes {a, b}.
        int count = 0;
        for (ScenarioComponent target : targets) {
            if (target != null)
                targets[count++] = target;
        }
        return java.util.Arrays.copyOf(targets, count);
    }
}
