/*
 * Lists the page size choices, from smallest to largest.
 */
package app.print;

/**
 * The size of the pages a diagram is split into when printed or exported.
 */
public enum PageSize {
    SMALL, MEDIUM, LARGE
}
