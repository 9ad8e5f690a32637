/*
 * A labeled item type that declares no members of its own.
 */
package app.diagram.editor;

public interface LinkedItem extends Labeled {
    // 中身なし
}
