/*
 * Fluent GridBagConstraints: each setter writes one public field and returns this, so calls chain,
 * e.g. create().gridX(1).weightX(1.0).fillHorizontal().
 */
package app.constraints;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid-bag constraints set up call by call.
 */
public class Constraints extends GridBagConstraints {

    public static Constraints create() {
        return new Constraints();
    }

    public Constraints fillHorizontal() {
        fill = HORIZONTAL;
        return this;
    }

    public Constraints gridX(int x) {
        gridx = x;
        return this;
    }

    public Constraints weightX(double weight) {
        weightx = weight;
        return this;
    }

    public Constraints insets(int top, int left, int bottom, int right) {
        // A new Insets is made on each call rather than changing the existing object.
        insets = new Insets(top, left, bottom, right);
        return this;
    }
}
