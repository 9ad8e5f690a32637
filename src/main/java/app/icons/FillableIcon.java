package app.icons;

import java.awt.Color;

import javax.swing.Icon;

/**
 * A drawn shape icon whose border and fill can be set.
 */
public interface FillableIcon extends Icon {
    /** Draws the outline in the colour; returns this icon. */
    FillableIcon border(Color color);

    /** Fills the shape with the colour; returns this icon. */
    FillableIcon fill(Color color);

    /** Leaves the shape unfilled. */
    void noFill();
}
