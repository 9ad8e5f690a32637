package app.diagram.editor;

import javax.swing.JButton;

import app.datatable.ModelEntry;
import app.i18n.Messages;

/**
 * モデルを開くための選択パネル。
 * 
 */
class OpenProcessPanel extends TransformMode {
    /**
     * コンストラクタ。
     * 
     * @param [in] configureAction 所有アクション。
     */
    OpenProcessPanel(final ConfigureAction configureAction) {
        // The base TransformMode supplies the dialog; this subclass only chooses the texts and
        // what OK and Cancel do.
        super(configureAction);
    }

    /**
     * 選択されたモデルを開く。
     * 
     * @param [in] businessModel 選択されたモデル。
     */
    @Override
    protected void handleSelection(final ModelEntry businessModel) {
        // A selection opens the model at once, without waiting for OK.
        openModel(businessModel);
    }

    /**
     * ＯＫボタンテキストを取得する。
     * 
     * @return OKボタンテキスト。
     */
    @Override
    protected String getOkButtonText() {
        return Messages.get("Open");
    }

    /**
     * ＯＫボタン動作。
     * 
     * @param [in] okButton ＯＫボタン。
     */
    @Override
    protected void onOkPressed(final JButton okButton) {
        // With no model selected, OK does nothing and the panel stays open.
        final ModelEntry businessModel = getSelectedModel();
        if (businessModel != null) {
            openModel(businessModel);
        }
    }

    /**
     * キャンセルボタンテキストを取得する。
     * 
     * @return キャンセルボタンテキスト。
     */
    @Override
    protected String getCancelButtonText() {
        return Messages.get("Cancel");
    }

    /**
     * キャンセルボタン動作。
     * 
     * @param [in] okButton ＯＫボタン。
     * @param [in] cancelButton キャンセルボタン。
     */
    @Override
    protected void onCancelPressed(final JButton okButton, final JButton cancelButton) {
        // Cancel only dismisses the panel. No model is opened.
        dismiss(okButton);
    }
}
