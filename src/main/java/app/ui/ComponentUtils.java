/*
 * Holds one static helper that accepts an AWT component and leaves it unchanged.
 */
package app.ui;

import java.awt.Component;

public class ComponentUtils
{
    public static void configure (Component component)
    {
    }
}
