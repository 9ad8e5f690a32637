package v.menu;

/**
 * The menu that owns menu items: the top-level items and, through them, their sub-menu items.
 */
public class CellStyle {
}
