/*
 * A labeled, identified item type that declares no members of its own.
 */
package app.diagram.editor;

public interface CardItem extends Labeled {
    // 中身なし
}
