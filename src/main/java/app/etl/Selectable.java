/*
 * Interface for items with active, hidden and ready flags, a title, description and icon, a
 * settable handle, a source, a timestamp and refresh.
 */
package app.etl;

import javax.swing.Icon;

public interface Selectable {
    /**
     * Long constant, -1.
     */
    final long UNSET = -1;

    boolean isActive();

    ResourceHandle getHandle();

    void setHandle( ResourceHandle handle );

    void clearHandle();

    String getTitle();

    boolean isHidden();

    ResourceHandle getSource();

    void refresh();

    void setTimestamp( long timestamp );

    long getTimestamp();

    Icon getIcon();

    String getDescription();

    boolean isReady();
}
