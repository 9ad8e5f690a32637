/*
 * Empty package-private class with no members or behaviour.
 */
package app.excel;

class ExportPlaceholder {
}
