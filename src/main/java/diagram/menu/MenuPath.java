/*
 * Joins menu names with slashes, e.g. File and Export give File/Export.
 */
package diagram.menu;

/**
 * Paths of menu items, as the names of the menus from the top joined by "/".
 */
public final class MenuPath {

    private MenuPath() {
    }

    public static String join(String... names) {
        return String.join("/", names);
    }
}
