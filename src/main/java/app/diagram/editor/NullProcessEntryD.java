/*
 * A process entry carrying no values: its name, label and id are null and it reports itself as not
 * hidden. The ProcessEntry defaults make the activity and scope ids null and isCreated false.
 */
package app.diagram.editor;

/// 何も値を持たないプロセスエントリ。
class NullProcessEntryD implements ProcessEntry {
    /**
     * The panel passed at construction; the getters below return constants regardless of it.
     */
    final DiagramEditorPanel owner;

    NullProcessEntryD(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    /**
     * 名前を取得する。
     * 
     * @return null
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * ラベルを取得する。
     * 
     * @return null
     */
    @Override
    public String getLabel() {
        return null;
    }

    /**
     * IDを取得する。
     * 
     * @return null
     */
    @Override
    public String getId() {
        return null;
    }

    /**
     * 非表示状態を取得する。
     * 
     * @return false
     */
    @Override
    public boolean isHidden() {
        return false;
    }
}
