/*
 * Wraps a named model element whose values all live in named model properties: each accessor reads
 * or writes one property by its string key, so the keys used here must match the ones the
 * definitions declare. The card id is kept as text in the webmodelId field and read back as an
 * int, with -1 when it is absent, and the alias is that id as a string. Child handling goes
 * through the base element's child methods.
 */
package metamodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.datatable.NamedModelElement;
import app.team.ModelFields;
import app.welbevia.FieldSpec;
import app.welbevia.ModelField;
import app.welbevia.SyncWebModel;

/**
 * A user activity of a story map ("UserActivity"): it holds user tasks and epics as children, and
 * its stereotypes, tagged values, sync-mapping and analysis-item models and quality score as
 * properties. As a web model it is saved as a card, its card id being its position.
 */
public class UserActivityModel extends NamedModelElement implements SyncWebModel, v.model.UserActivity {

	public UserActivityModel(PropertyDefinitionSet definitions) {
		super(definitions);
	}

	@Override
	public String getLabel() {
		return "UserActivity";
	}

	/** The id of the card, or -1 while the model has none. */
	@Override
	public final int getPosition() {
		return ModelFields.getIntField(this, ModelField.webmodelId, -1);
	}

	@Override
	public final String getAlias() {
		int position = getPosition();
		// Maps the -1 sentinel to a null alias, so a model without a card has no alias; a position
		// of 12 gives the alias "12".
		return position == -1 ? null : String.valueOf(position);
	}

	@Override
	public void setPosition(int position) {
		// Writes the id as text into the same webmodelId field that getPosition reads back as an
		// int.
		ModelFields.setTextField(this, ModelField.webmodelId, String.valueOf(position), 5);
	}

	@Override
	public FieldSpec[] getFields() {
		// Returns every ModelField constant, in declaration order; values() makes a new array on
		// each call.
		return ModelField.values();
	}

	/** The child of the model type at the index among the children of that type. */
	public DiagramElement getChildAt(String modelType, int index) {
		// The index counts only children of that type; an index outside 0 to count-1 throws
		// ArrayIndexOutOfBoundsException.
		return toChildrenArray(modelType)[index];
	}

	/** Moves the elements of the collection, in its order, after the other children. */
	public void reorderChildren(MetaElementCollection children) {
		// Each child is removed and then added again, which is what moves it behind the rest: with
		// children A, B, C, D and a collection of C then A, the loop leaves B, D, C, A.
		for (DiagramElement child : children.toMetaModelElementArray()) {
			removeChild(child);
			addChild(child);
		}
	}

	/** The views (shapes) that show the element. */
	public ModelView[] toModelViewArray() {
		List<ModelView> views = new ArrayList<ModelView>();
		// The iterator is raw, so each item goes to ModelView untyped; an element shown in no view
		// gives an empty array, never null.
		for (Iterator it = modelViewIterator(); it.hasNext();) {
			views.add(new ModelView(it.next()));
		}
		return views.toArray(new ModelView[views.size()]);
	}

	public StereotypeCollection getStereotypes() {
		return new StereotypeCollection(this);
	}

	public MetaElementCollection getStereotypeModels(boolean create) {
		return getModelPropertyAsMetaModelElementCollection("stereotypes", create);
	}

	/** The tagged values ("taggedValues"), or null. */
	public DiagramElement getTaggedValues() {
		return (DiagramElement) getModelPropertyAsCompositeMetaModelElement("taggedValues");
	}

	public void setTaggedValues(TaggedValueContainerModel taggedValues) {
		setModelPropertyAsCompositeMetaModelElement("taggedValues", taggedValues);
	}

	public MetaElementCollection getSyncMappingModels(boolean create) {
		return getModelPropertyAsMetaModelElementCollection("syncMappingModels", create);
	}

	public MetaElementCollection getAnalysisItemModels(boolean create) {
		return getModelPropertyAsMetaModelElementCollection("analysisItemModels", create);
	}

	public String[] getAnalysisItemDiagramIds() {
		return getModelPropertyAsStringArray("analysisItemDiagramIds");
	}

	public void setAnalysisItemDiagramIds(String[] ids) {
		setModelPropertyAsStringArray("analysisItemDiagramIds", ids);
	}

	public int getQualityScore() {
		return getModelPropertyAsInt("qualityScore");
	}

	public void setQualityScore(int score) {
		setModelPropertyAsInt("qualityScore", score);
	}

	public String getQualityReason() {
		return getModelPropertyAsString("qualityReason");
	}

	public void setQualityReason(String reason) {
		setModelPropertyAsString("qualityReason", reason);
	}
}
