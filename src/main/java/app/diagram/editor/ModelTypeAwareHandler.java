package app.diagram.editor;

import app.datatable.ColumnElement;
import app.json.JsonObject;

/**
 * 要素の情報にモデル種別を加えて JSON に書き出す。
 *
 */
public class ModelTypeAwareHandler extends ElementJsonWriter {
    /**
     * 要素の情報を JSON に書き出し、モデル種別を追加する。
     *
     * @param [in] methods 書き出し先の JSON。
     * @param [in] projectManagementElement 対象要素。
     */
    @Override
    public void write(JsonObject methods, ColumnElement projectManagementElement) {
        // The base fields are written first, and "modelType" is added after them.
        super.write(methods, projectManagementElement);
        methods.put("modelType", projectManagementElement.getModelType());
    }
}
