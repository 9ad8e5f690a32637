/*
 * Keeps one mutable GridBagConstraints as the current settings, plus a Margins object for the
 * insets. The setters change these, and build or next hand out independent copies. After reset the
 * cells are absolute, starting at 0,0: next moves right by the cell width and newRow starts the
 * following row.
 */
package app.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Builds {@link GridBagConstraints}: the settings made on the builder hold for every constraints
 * object built after them. Cells are placed one after another in the order of the components
 * (RELATIVE) unless {@link #reset()} started at the first cell, after which {@link #next()} and
 * {@link #newRow()} walk the cells.
 */
public class GridBagBuilder {

    /** The insets of the constraints built next. */
    public final Margins insets = new Margins();

    /**
     * Starts with the GridBagConstraints defaults, where gridx and gridy are RELATIVE.
     */
    private GridBagConstraints constraints = new GridBagConstraints();

    /** A copy of the current settings. */
    public GridBagConstraints build() {
        GridBagConstraints c = (GridBagConstraints) constraints.clone();
        // The insets are cloned too, so later margin changes do not reach constraints already
        // built.
        c.insets = (Insets) insets.clone();
        return c;
    }

    /** Back to the default settings, at the first cell of the first row. */
    public void reset() {
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The margins are zeroed in place, since the field is final and public and callers may
        // hold it.
        insets.set(0, 0, 0, 0);
    }

    /** A copy of the current settings; then moves to the cell after the one built. */
    public GridBagConstraints next() {
        GridBagConstraints c = build();
        // Only an absolute column with a positive width advances: at gridx 2 with width 3 the next
        // cell is 5. RELATIVE (-1) and REMAINDER (0) widths leave gridx as it is.
        if (constraints.gridx >= 0 && constraints.gridwidth > 0) {
            constraints.gridx += constraints.gridwidth;
        }
        return c;
    }

    /** Moves to the first cell of the next row. */
    public void newRow() {
        constraints.gridx = 0;
        // Before any reset gridy is RELATIVE, which is -1, so the first newRow gives row 0.
        constraints.gridy++;
    }

    public void anchor(int anchor) {
        constraints.anchor = anchor;
    }

    public void fill(int fill) {
        constraints.fill = fill;
    }

    public void gridWidth(int gridWidth) {
        constraints.gridwidth = gridWidth;
    }

    public void gridHeight(int gridHeight) {
        constraints.gridheight = gridHeight;
    }

    public void weightX(double weightX) {
        constraints.weightx = weightX;
    }

    public void weightY(double weightY) {
        constraints.weighty = weightY;
    }

    /** One cell wide. */
    public void defaultWidth() {
        constraints.gridwidth = 1;
    }

    /** Up to the last cell of the row: the next component ends the row. */
    public void relativeWidth() {
        constraints.gridwidth = GridBagConstraints.RELATIVE;
    }

    /** The rest of the row: the component ends its row. */
    public void remainderWidth() {
        constraints.gridwidth = GridBagConstraints.REMAINDER;
    }

    /** Insets that are set one side at a time. */
    public static class Margins extends Insets {

        /**
         * Insets is Serializable, so the subclass declares its own version id.
         */
        private static final long serialVersionUID = 1L;

        public Margins() {
            super(0, 0, 0, 0);
        }

        public void top(int top) {
            this.top = top;
        }

        public void left(int left) {
            this.left = left;
        }

        public void bottom(int bottom) {
            this.bottom = bottom;
        }

        public void right(int right) {
            this.right = right;
        }
    }
}
