/*
 * Callback contract for placing a component at the given bounds.
 */
package userstory.map;

import java.awt.Component;

interface BoundsSetter {
    void setBounds(Component component, int x, int y, int width, int height);
}
