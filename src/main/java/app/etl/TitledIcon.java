/*
 * A Swing Icon that also reports a title for the picture it paints.
 */
package app.etl;

import javax.swing.Icon;

/**
 * An icon that carries the title of the picture it shows.
 */
public interface TitledIcon extends Icon {
    String getTitle();
}
