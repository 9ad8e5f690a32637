/*
 * Extends ProcessViewHandler and adds no members of its own.
 */
package app.diagram.editor;

public interface ProcessViewHandlerBase extends ProcessViewHandler {
    // 中身なし
}
