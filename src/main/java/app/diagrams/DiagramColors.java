/*
 * Maps a table kind to a colour scheme, building a new ColorScheme on each call.
 */
package app.diagrams;

import java.awt.Color;

import app.etl.TableKind;

/**
 * The colours of the kinds of table view.
 */
public final class DiagramColors {

    private DiagramColors() {
    }

    /** The colours a table of the kind is drawn in: ETL tables blue, baggage grids green. */
    public static ColorScheme forKind(TableKind kind) {
        // Only baggage is tested; every other kind, and null, falls through to the ETL colours.
        if (kind == TableKind.baggage) {
            return new ColorScheme(new Color(0xd8f0d8), new Color(0x50a050));
        }
        return new ColorScheme(new Color(0xd0e4f8), new Color(0x4a80c0));
    }
}
